/*
 * A dialog button handler for an ImageListPreferenceFree. It reaches the activity through that
 * preference's context field, casts it to SettingFree and calls onVoteAppPro(null) there.
 */
package com.sytetor.bluesky.motion;

import android.content.DialogInterface;

import com.sytetor.bluesky.SettingFree;

/**
 * The locked list's upgrade button: opens the pro's market page through the SettingFree screen
 * that shows the preference.
 */
final class UpgradePrefClickListener implements DialogInterface.OnClickListener {
	
	final ImageListPreferenceFree preference;

	UpgradePrefClickListener(final ImageListPreferenceFree imageListPreferenceFree) {
		this.preference = imageListPreferenceFree;
	}

	/**
	 * The cast throws ClassCastException if the preference's context is anything other than a
	 * SettingFree.
	 */
	public void onClick(DialogInterface dialog, int which) {
		((SettingFree) preference.context).onVoteAppPro(null);
	}
}
