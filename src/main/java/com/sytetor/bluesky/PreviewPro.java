/*
 * Sets no content view. onCreate only shows an AlertDialog with the pro icon, title and preview
 * message, and an ExitDialogListener holding this activity handles its OK button.
 */
package com.sytetor.bluesky;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.sytetor.bluesky.free.R;

/**
 * Pro launcher screen: a dialog telling where the wallpaper is set; its button closes the screen.
 */
public class PreviewPro extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new AlertDialog.Builder(this)
				.setIcon(R.drawable.ic_launcher_pro)
				.setTitle(R.string.app_name_pro)
				.setMessage(R.string.preview_message)
				.setPositiveButton(android.R.string.ok, new ExitDialogListener(this))
				.show();
	}
}
