/*
 * Bridges the game's ActionHandler calls to the Android activity: sharing, toasts, and Play Games
 * sign-in, leaderboards and achievements. UI work is posted to the UI thread through
 * runOnUiThread. The leaderboard and achievement viewers open at once when signed in; otherwise
 * they start a sign-in and keep a one-shot callback. The activity's sign-in listener reports the
 * outcome through invokeCallbackRequest, which runs that callback and then clears it.
 */
package pl.talvolor.airtrafficcontrol;

import android.content.Intent;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import pl.talvolor.airtrafficcontrol.handlers.ActionHandler;

/**
 * 
 * Implements neccessary method that has a interface with Android.
 */

public class ActionHandlerAndImpl implements ActionHandler {
	private AndroidApplication appContext;
	private GameHelper gameHelper;	
	/**
	 * Pending sign-in callback. It is set on the UI thread just before sign-in starts and cleared
	 * by invokeCallbackRequest after one use. A second loginGPGS before a result replaces the
	 * earlier callback, which then never runs.
	 */
	private CallbackRequest callbackRequest;
	
	private static final String GOOGLE_PLAY_NAME = "Air Traffic Control";
	
	public ActionHandlerAndImpl(AndroidApplication appContext, GameHelper gameHelper) {
		this.appContext = appContext;
		this.gameHelper = gameHelper; 
	}
	
	@Override
	public void showShareView() {
		// The chooser is started from the UI thread. The shared text is the store listing address
		// and the subject is the game title.
		appContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				String shareSub = GOOGLE_PLAY_NAME;
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
				sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=pl.talvolor.airtrafficcontrol");
				appContext.startActivity(Intent.createChooser(sharingIntent, "Share game with your friends"));
			}
		});
	}

	@Override
	public void showToast(final CharSequence toastMessage) {
		// Toasts must be created on the UI thread, so callers on the game thread can call this
		// directly.
		appContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(appContext, toastMessage, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public boolean getSignedInGPGS() {
		return gameHelper.isSignedIn();
	}

	@Override
	public void loginGPGS(CallbackRequest callbackRequest) {
 		try {
			// The callback is stored and sign-in begins in the same UI-thread runnable. This keeps
			// the callback in place before the sign-in listener can report back through
			// invokeCallbackRequest.
			appContext.runOnUiThread(new Runnable(){
				public void run(){
					ActionHandlerAndImpl.this.callbackRequest = callbackRequest;
					gameHelper.beginUserInitiatedSignIn();
				}
			});	
		}catch(Exception e){}
	}
	
	@Override
	public void submitScoreGPGS(final String leaderboardId, final long score) {
		// Sent without checking sign-in, and no result is reported back. The same holds for
		// unlockAchievementGPGS.
		Games.Leaderboards.submitScore(gameHelper.getApiClient(), leaderboardId, score);
	}

	@Override
	public void unlockAchievementGPGS(final String achievementId) {
		Games.Achievements.unlock(gameHelper.getApiClient(), achievementId);
	}

	@Override
	public void getLeaderboardGPGS(final String leaderboardId) {
		// There are three cases. When signed in, the leaderboard view opens at once with request
		// code 100. When neither signed in nor connecting, sign-in starts and the view opens from
		// onSuccess. While a connection is underway the call does nothing. A failed sign-in is
		// ignored.
		if (gameHelper.isSignedIn()) {
		    appContext.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), leaderboardId),100);
		} else if (!gameHelper.isConnecting()) {
			loginGPGS(new ActionHandler.CallbackRequest() {
				@Override
				public void onSuccess() {
					appContext.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), leaderboardId),100);
				}
				@Override
				public void onFailed() {}
			});
		}		
	}

	@Override
	public void getAllLeaderboardsGPGS() {
		if (gameHelper.isSignedIn()) {
		    appContext.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()),100);
		} else if (!gameHelper.isConnecting()) {
			loginGPGS(new ActionHandler.CallbackRequest() {
				@Override
				public void onSuccess() {
					appContext.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()),100);
				}
				@Override
				public void onFailed() {}
			});
		}		
	}

	@Override
	public void getAchievementsGPGS() {
		if (gameHelper.isSignedIn()) {
		    // Same three-way pattern as getLeaderboardGPGS, using request code 101.
		    appContext.startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()),101);
		} else if (!gameHelper.isConnecting()) {
			loginGPGS(new ActionHandler.CallbackRequest() {
				@Override
				public void onSuccess() {
					appContext.startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()),101);					
				}
				@Override
				public void onFailed() {}
			});
		}		
	}
	
	@Override
	public void invokeCallbackRequest(boolean success) {
		// Null means no sign-in result is awaited, so the call is a no-op. Clearing after the call
		// makes each stored callback run at most once.
		if (callbackRequest != null) {
			if (success)
				callbackRequest.onSuccess();
			else
				callbackRequest.onFailed();
			callbackRequest = null;
		}
	}
}
