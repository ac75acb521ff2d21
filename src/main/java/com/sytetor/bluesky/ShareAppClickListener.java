/*
 * Builds an ACTION_SEND intent of type text/plain that carries the free app's Play Store URL. It
 * wraps that intent in a chooser titled with the clicked preference's title and starts it through
 * the SettingFree activity.
 */
package com.sytetor.bluesky;

import android.content.Intent;
import android.preference.Preference;

/**
 * Offers the free app's market link to any app that shares plain text.
 */
final class ShareAppClickListener implements Preference.OnPreferenceClickListener {
	
	final SettingFree activity;
	
	ShareAppClickListener(final SettingFree activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.sytetor.bluesky.free");
		// createChooser makes Android list the sharing apps every time, even if the user has set a
		// default one.
		activity.startActivity(Intent.createChooser(intent, preference.getTitle()));
		return true;
	}
}
