// Stand-in for the Google Mobile Ads service's AdListener (not the real library).
package com.google.android.gms.ads;

/**
 * Receives the ad events of an InterstitialAd. Every event does nothing unless overridden.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}
