// Stand-in for the Google Analytics service's Logger (not the real library).
package com.google.android.gms.analytics;

/**
 * The analytics log. The stand-in writes nothing.
 */
public class Logger {

	public void setLogLevel(LogLevel logLevel) {
	}

	public enum LogLevel {
		VERBOSE
	}
}
