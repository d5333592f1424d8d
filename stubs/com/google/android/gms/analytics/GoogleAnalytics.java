// Stand-in for the Google Analytics service's GoogleAnalytics (not the real library).
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * Entry point of the analytics service. Its trackers keep their hits instead of sending them.
 */
public class GoogleAnalytics {
	private static final GoogleAnalytics instance = new GoogleAnalytics();
	private final Logger logger = new Logger();

	public static GoogleAnalytics getInstance(Context context) {
		return instance;
	}

	public Logger getLogger() {
		return logger;
	}

	/**
	 * The configuration resource is not read.
	 */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}

	public void reportActivityStart(Activity activity) {
	}

	public void reportActivityStop(Activity activity) {
	}
}
