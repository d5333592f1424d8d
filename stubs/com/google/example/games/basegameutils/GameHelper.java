// Stand-in for the Google Play Games sign-in helper GameHelper (not the real library).
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Signs the player in and reports the outcome to its listener. Sign-in needs a network connection:
 * with one it succeeds, without one it fails with a sign-in error.
 */
public class GameHelper {
	public static final int CLIENT_GAMES = 1;

	private final Activity activity;
	private final GoogleApiClient apiClient = new GoogleApiClient();
	private GameHelperListener listener;
	private boolean connectOnStart = true;
	private boolean signedIn;
	private boolean signInError;

	public GameHelper(Activity activity, int clientsToUse) {
		this.activity = activity;
	}

	public void setConnectOnStart(boolean connectOnStart) {
		this.connectOnStart = connectOnStart;
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	public void onStart(Activity activity) {
		if (connectOnStart)
			beginUserInitiatedSignIn();
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void beginUserInitiatedSignIn() {
		NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		signedIn = network != null && network.isConnected();
		signInError = !signedIn;
		if (signedIn)
			listener.onSignInSucceeded();
		else
			listener.onSignInFailed();
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public boolean isConnecting() {
		return false;
	}

	public boolean hasSignInError() {
		return signInError;
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public interface GameHelperListener {

		void onSignInFailed();

		void onSignInSucceeded();
	}
}
