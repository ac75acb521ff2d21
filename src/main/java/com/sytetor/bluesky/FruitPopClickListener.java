/*
 * A preference click handler that starts an ACTION_VIEW intent for a market: URI through the
 * SettingFree activity it was given, then reports the click as handled.
 */
package com.sytetor.bluesky;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens the market page of Fruit Pop when its recommended-app entry is clicked.
 */
final class FruitPopClickListener implements Preference.OnPreferenceClickListener {
	
	final SettingFree activity;
	
	FruitPopClickListener(final SettingFree activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.sytetor.fruitpop")));
		// Returning true stops Preference.performClick from also firing any intent set on the
		// preference itself.
		return true;
	}
}
