/*
 * Settings screen for the pro edition: it binds its preference XML to the bluesky_setting_pro file
 * that ServicePro reads, gives three promotion entries icons and click handlers, and wires the
 * share entry. Start and stop are reported to the analytics tracker, and the preference-change
 * listener added in onCreate is removed in onDestroy.
 */
package com.sytetor.bluesky;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.google.analytics.tracking.android.EasyTracker;
import com.sytetor.bluesky.free.R;
import com.sytetor.bluesky.motion.IconPreferenceScreen;

public class SettingPro extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener { 	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.setting_pro);        
        
        PreferenceManager prefMgr = getPreferenceManager();
        // Set before inflating the XML so the preferences are stored in the pro file and not in
        // the default one.
        prefMgr.setSharedPreferencesName("bluesky_setting_pro");
        addPreferencesFromResource(R.xml.setting_pro);
        
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        
        // Each lookup is cast to IconPreferenceScreen, so the XML must declare these keys with
        // that type; a missing key makes the setIcon call throw.
        IconPreferenceScreen reflower = (IconPreferenceScreen) findPreference("re_flower_pro");
        reflower.setIcon(this.getResources().getDrawable(R.drawable.re_flower_pro));
        reflower.setOnPreferenceClickListener(new FlowerClickListener(this));
        
        IconPreferenceScreen rewaterfall = (IconPreferenceScreen) findPreference("re_waterfall_pro");
        rewaterfall.setIcon(this.getResources().getDrawable(R.drawable.re_waterfall_pro));        
        rewaterfall.setOnPreferenceClickListener(new WaterfallClickListener(this));
        
        IconPreferenceScreen reautumn = (IconPreferenceScreen) findPreference("re_autumn_pro");
        reautumn.setIcon(this.getResources().getDrawable(R.drawable.re_autumn_pro));
        reautumn.setOnPreferenceClickListener(new AutumnClickListener(this));              
        
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        
        // share_app must be a PreferenceScreen in the pro settings XML for this cast to hold.
        PreferenceScreen shareapp  = (PreferenceScreen) findPreference("share_app");        
        shareapp.setOnPreferenceClickListener(new ShareAppProClickListener(this));     
    }
    
	public void onStart() {
		super.onStart();	
		
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	public void onStop() {
		super.onStop();		
		
		EasyTracker.getInstance(this).activityStop(this);
	}
	
    @Override
    protected void onDestroy() {    	
    	getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    	super.onDestroy();  
    }
	
	@Override
	protected void onResume() {
		super.onResume();	
	}
	
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) { 
    }
}
