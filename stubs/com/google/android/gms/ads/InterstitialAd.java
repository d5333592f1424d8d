// Stand-in for the Google Mobile Ads service's InterstitialAd (not the real library).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad. A load succeeds at once and reports loaded. A shown ad reports opened, and
 * closed later on the main looper, as if the user closed it.
 */
public class InterstitialAd {
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		loaded = true;
		if (adListener != null)
			adListener.onAdLoaded();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		if (!loaded)
			return;
		loaded = false;
		if (adListener != null) {
			adListener.onAdOpened();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					adListener.onAdClosed();
				}
			});
		}
	}
}
