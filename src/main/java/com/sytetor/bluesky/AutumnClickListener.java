/*
 * A preference click handler that starts an ACTION_VIEW intent for a market: URI through the
 * SettingPro activity it was given, then reports the click as handled.
 */
package com.sytetor.bluesky;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens the market page of Autumn Pro when its recommended-app entry is clicked.
 */
final class AutumnClickListener implements Preference.OnPreferenceClickListener {
	
	final SettingPro activity;
	
	AutumnClickListener(final SettingPro activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sytetor.autumn.pro")));
		// Returning true stops Preference.performClick from also firing any intent set on the
		// preference itself.
		return true;
	}
}
