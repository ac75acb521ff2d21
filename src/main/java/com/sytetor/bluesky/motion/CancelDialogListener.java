/*
 * Handler for the free image list dialog's 'not now' button: it only cancels the dialog, whichever
 * button was pressed.
 */
package com.sytetor.bluesky.motion;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	
	final ImageListPreferenceFree preference;

	CancelDialogListener(final ImageListPreferenceFree imageListPreferenceFree) {
		this.preference = imageListPreferenceFree;
	}

    public void onClick(DialogInterface dialog, int which) {
    	dialog.cancel();
    }
}
