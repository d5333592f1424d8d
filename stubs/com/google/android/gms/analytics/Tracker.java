// Stand-in for the Google Analytics service's Tracker (not the real library).
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps every hit sent to it, in order, in sentHits. The screen name set last is added to each hit
 * under "&cd".
 */
public class Tracker {
	public final List<Map<String, String>> sentHits = new ArrayList<Map<String, String>>();
	private String screenName;

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Map<String, String> sentHit = new HashMap<String, String>(hit);
		if (screenName != null)
			sentHit.put("&cd", screenName);
		sentHits.add(sentHit);
	}
}
