/*
 * Dialog button handler that only cancels the dialog it is attached to, whichever button was
 * pressed.
 */
package com.sytetor.bluesky;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final SettingFree activity;

	DismissDialogListener(final SettingFree activity) {
		this.activity = activity;
	}

    public void onClick(DialogInterface dialog, int whichButton) {
    	dialog.cancel();
    } 
};
