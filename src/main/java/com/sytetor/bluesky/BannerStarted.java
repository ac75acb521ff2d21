/*
 * Builds its content in code instead of from a layout. A single ImageView of the banner drawable
 * fills the window, and that image's click listener is given this activity so it can close it.
 */
package com.sytetor.bluesky;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.sytetor.bluesky.free.R;

/**
 * Launcher screen showing a banner; a tap on the banner closes it.
 */
public class BannerStarted extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView banner = new ImageView(this);
		banner.setImageResource(R.drawable.banner);
		banner.setOnClickListener(new FinishOnClickListener(this));
		setContentView(banner);
	}
}
