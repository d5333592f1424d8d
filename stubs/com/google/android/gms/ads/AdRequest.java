// Stand-in for the Google Mobile Ads service's AdRequest (not the real library).
package com.google.android.gms.ads;

/**
 * An ad request. The stand-in carries nothing.
 */
public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
