/*
 * Null-safe wrapper around a platform ActionHandler. Each method forwards to the wrapped
 * implementation when one was given and otherwise does nothing, so game code can call it the same
 * way on platforms without these services.
 */
package pl.talvolor.airtrafficcontrol.handlers;

public class ActionHandlerAdapter implements ActionHandler {

    /**
     * Set once in the constructor; null is allowed and turns every call into a no-op.
     */
    ActionHandler actionHandler = null;

    public ActionHandlerAdapter(ActionHandler actionHandlerImpl) {
        this.actionHandler = actionHandlerImpl;
    }

    @Override
    public void showShareView() {
        if (actionHandler != null) {
            actionHandler.showShareView();
        }
    }

    @Override
    public void showToast(CharSequence toastMessage) {
        if (actionHandler != null) {
            actionHandler.showToast(toastMessage);
        }
    }

    @Override
    public boolean getSignedInGPGS() {
        // Without an implementation, the player counts as not signed in.
        return actionHandler != null ? actionHandler.getSignedInGPGS() : false;
    }

    @Override
    public void loginGPGS(CallbackRequest callbackRequest) {
        if (actionHandler != null) {
            actionHandler.loginGPGS(callbackRequest);
        }
    }

    @Override
    public void submitScoreGPGS(String leaderboardId, long score) {
        if (actionHandler != null) {
            actionHandler.submitScoreGPGS(leaderboardId, score);
        }
    }

    @Override
    public void unlockAchievementGPGS(String achievementId) {
        if (actionHandler != null) {
            actionHandler.unlockAchievementGPGS(achievementId);
        }
    }

    @Override
    public void getLeaderboardGPGS(String leaderboardId) {
        if (actionHandler != null) {
            actionHandler.getLeaderboardGPGS(leaderboardId);
        }
    }

    @Override
    public void getAllLeaderboardsGPGS() {
        if (actionHandler != null) {
            actionHandler.getAllLeaderboardsGPGS();
        }
    }

    @Override
    public void getAchievementsGPGS() {
        if (actionHandler != null) {
            actionHandler.getAchievementsGPGS();
        }
    }

    @Override
    public void invokeCallbackRequest(boolean success) {
        // Also a no-op without an implementation; the success flag is only passed along.
        if (actionHandler != null) {
            actionHandler.invokeCallbackRequest(success);
        }
    }

}
