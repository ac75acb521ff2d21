/*
 * Settings screen for the free edition: it binds its preference XML to the bluesky_setting_free
 * file, shows a banner ad, wires the promotion and share entries to their click handlers, and pops
 * an upgrade dialog on each creation. The ad view is paused, resumed and destroyed along with the
 * activity, and start and stop are reported to the analytics tracker. The preference-change
 * listener is registered in onCreate and removed in onDestroy.
 */
package com.sytetor.bluesky;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.FrameLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.sytetor.bluesky.free.R;
import com.sytetor.bluesky.motion.IconPreferenceScreen;

public class SettingFree extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {	
	
	private AdView adView;	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
                
        setContentView(R.layout.setting_free);
        
        PreferenceManager prefMgr = getPreferenceManager();
        // This must be set before addPreferencesFromResource so the inflated preferences read and
        // write this file, the same one ServiceFree opens.
        prefMgr.setSharedPreferencesName("bluesky_setting_free");
        addPreferencesFromResource(R.xml.setting_free);
   
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this); 
		
        adView = (AdView) this.findViewById(R.id.adView);
		// Ad requests from the emulator and the listed device are served as test ads.
		AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).addTestDevice("3402125B44D69514").build();
		adView.loadAd(adRequest);	
		
        // The casts assume the XML declares these keys as IconPreferenceScreen; a missing key
        // gives null and the next line throws a NullPointerException.
        IconPreferenceScreen refruitpop = (IconPreferenceScreen) findPreference("re_fruitpop");
        refruitpop.setIcon(this.getResources().getDrawable(R.drawable.re_fruitpop));
        refruitpop.setOnPreferenceClickListener(new FruitPopClickListener(this));
        
        IconPreferenceScreen rebubblemania = (IconPreferenceScreen) findPreference("re_bubblemania");
        rebubblemania.setIcon(this.getResources().getDrawable(R.drawable.re_bubblemania));  
        rebubblemania.setOnPreferenceClickListener(new BubbleManiaClickListener(this));
        
        PreferenceScreen shareapp  = (PreferenceScreen) findPreference("share_app");        
        shareapp.setOnPreferenceClickListener(new ShareAppClickListener(this));
        
        // Built on every onCreate, so the upgrade prompt appears again whenever the activity is
        // recreated, for example after rotation.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);  
        builder.setIcon(R.drawable.ic_launcher_pro);
        builder.setTitle(R.string.promo_title);   
        FrameLayout frameLayout = new FrameLayout(this);
        // Inflating into the FrameLayout attaches the upgrade layout to it, giving the dialog a
        // custom body.
        getLayoutInflater().inflate(R.layout.upgrade, frameLayout);
        // The positive button is 'not now' and only cancels; the negative button is 'upgrade' and
        // goes to UpgradeDialogClickListener.
        builder.setView(frameLayout)            
        	   .setPositiveButton(R.string.promo_notnow, new DismissDialogListener(this))
        	   .setNegativeButton(R.string.promo_upgrade, new UpgradeDialogClickListener(this));         
        builder.create().show();        
    }
    
	public void onStart() {
		super.onStart();	
		
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	public void onStop() {
		super.onStop();		
		
		EasyTracker.getInstance(this).activityStop(this);		
		
	    // GC
		System.gc();
	}
	
    @Override
    protected void onDestroy() {    	
    	getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    	// Releases the ad view before the activity itself is torn down.
    	adView.destroy();
    	super.onDestroy(); 
    	// GC
    	System.gc();
    	finish();
    }
    
    @Override
	protected void onPause() {
    	// Ad refresh stops while the screen is not in front and restarts in onResume.
    	adView.pause();
		super.onPause();		
	}
	
	@Override
	protected void onResume() {
		adView.resume();
		super.onResume();	
	}    
       
	/**
	 * Public with a single View parameter, the form an android:onClick attribute in a layout
	 * calls; it opens the pro edition's store page.
	 */
	public void onVoteAppPro(View view) {		
    	Uri uri = Uri.parse("market://details?id=com.sytetor.bluesky.pro");    	
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);		
		startActivity(intent);   	
    }
    
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) { 
    }   
}
