/*
 * Builds an ACTION_SEND intent of type text/plain that carries the pro app's Play Store URL. It
 * wraps that intent in a chooser titled with the clicked preference's title and starts it through
 * the SettingPro activity.
 */
package com.sytetor.bluesky;

import android.content.Intent;
import android.preference.Preference;

/**
 * Offers the pro app's market link to any app that shares plain text.
 */
final class ShareAppProClickListener implements Preference.OnPreferenceClickListener {
	
	final SettingPro activity;
	
	ShareAppProClickListener(final SettingPro activity) {
		this.activity = activity;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.sytetor.bluesky.pro");
		// createChooser makes Android list the sharing apps every time, even if the user has set a
		// default one.
		activity.startActivity(Intent.createChooser(intent, preference.getTitle()));
		return true;
	}
}
