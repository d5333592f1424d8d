// Stand-in for the Google Mobile Ads service's AdView (not the real library).
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * A banner view. The stand-in is an empty view: it has no ads to draw and no listener to answer.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest adRequest) {
	}
}
