/*
 * View click handler that asks for garbage collection and then finishes the banner activity it was
 * constructed with.
 */
package com.sytetor.bluesky;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
	
	final BannerStarted activity;
	
	FinishOnClickListener(final BannerStarted activity) {
		this.activity = activity;
	}	

	@Override
	public void onClick(View v) {			
		// GC
 		System.gc();
		activity.finish();		
	}	
}
