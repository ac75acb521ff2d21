/*
 * A dialog button handler that ignores which dialog and button fired it and always calls
 * onVoteAppPro(null) on the SettingFree activity it holds.
 */
package com.sytetor.bluesky;

import android.content.DialogInterface;

/**
 * The promo dialog's upgrade button: opens the pro's market page through SettingFree.
 */
final class UpgradeDialogClickListener implements DialogInterface.OnClickListener {
	final SettingFree activity;

	UpgradeDialogClickListener(final SettingFree activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		activity.onVoteAppPro(null);
	}
}
