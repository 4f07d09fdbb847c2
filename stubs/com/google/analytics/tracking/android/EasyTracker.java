/*
 * Stand-in for Google Analytics' EasyTracker (analytics service, not served here): it only counts
 * the screens that are started and not yet stopped.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

	private static EasyTracker instance;
	private int activeScreens;

	public static EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		// This only counts, whereas the real EasyTracker also reports the screen to Google
		// Analytics.
		activeScreens++;
	}

	public void activityStop(Activity activity) {
		activeScreens--;
	}
}
