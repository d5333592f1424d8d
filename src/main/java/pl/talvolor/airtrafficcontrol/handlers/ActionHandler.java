/*
 * Platform services the game can call: a share view, toasts, and GPGS sign-in, score, achievement
 * and leaderboard requests.
 */
package pl.talvolor.airtrafficcontrol.handlers;

public interface ActionHandler {

	void showShareView();

	void showToast(CharSequence toastMessage);

	boolean getSignedInGPGS();

	void loginGPGS(CallbackRequest callbackRequest);

	void submitScoreGPGS(String leaderboardId, long score);

	void unlockAchievementGPGS(String achievementId);

	void getLeaderboardGPGS(String leaderboardId);

	void getAllLeaderboardsGPGS();

	void getAchievementsGPGS();

    void invokeCallbackRequest(boolean success);

    /**
     * Two outcomes, success or failure, for a request such as loginGPGS.
     */
    interface CallbackRequest {
        void onSuccess();
        void onFailed();
    }
}
