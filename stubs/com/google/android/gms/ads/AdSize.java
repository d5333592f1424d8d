// Stand-in for the Google Mobile Ads service's AdSize (not the real library).
package com.google.android.gms.ads;

/**
 * A banner size. Only the smart banner is used.
 */
public class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
