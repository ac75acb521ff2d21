/*
 * Stand-in for the Google Analytics SDK, which no registry here serves. It sends nothing: it only
 * counts the activities started and not yet stopped.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

/** Follows the app's activities. */
public final class EasyTracker {
	private static EasyTracker instance;
	private int activeActivities;

	private EasyTracker() {
	}

	/**
	 * Ignores the context, which the real SDK uses to set up its tracker.
	 */
	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		activeActivities++;
	}

	public void activityStop(Activity activity) {
		activeActivities--;
	}
}
