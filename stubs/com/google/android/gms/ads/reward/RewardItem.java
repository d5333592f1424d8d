// Stand-in for the Google Mobile Ads service's RewardItem (not the real library).
package com.google.android.gms.ads.reward;

/**
 * The reward a watched video grants.
 */
public interface RewardItem {

	int getAmount();
}
