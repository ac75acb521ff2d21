/*
 * Robolectric tests that run each launcher activity through create, start and resume with setup(),
 * tap the one control it offers, and then check that the activity asked to finish.
 */
package com.sytetor.bluesky;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The two launcher screens. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void bannerClosesWhenTapped() {
		Activity activity = Robolectric.buildActivity(BannerStarted.class).setup().get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		assertFalse(activity.isFinishing());
		// The banner is the only child of android.R.id.content, because BannerStarted makes it the
		// whole content view.
		content.getChildAt(0).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void previewProDialogButtonClosesDialogAndScreen() {
		Activity activity = Robolectric.buildActivity(PreviewPro.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// AlertDialog's button handler dismisses through a message posted to the main looper;
		// idling the looper runs it, and the finish, before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(activity.isFinishing());
	}
}
