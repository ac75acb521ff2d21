/*
 * Dialog button handler that cancels its dialog and then finishes the preview activity it was
 * built with, closing that screen.
 */
package com.sytetor.bluesky;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final PreviewPro activity;

	ExitDialogListener(final PreviewPro activity) {
		this.activity = activity;
	}

    @Override
	public void onClick(DialogInterface dialog, int whichButton) {    		
    	// cancel dialog
    	dialog.cancel();    		
    	activity.finish();
    } 
};
