/*
 * Live wallpaper service for the pro edition: each new engine gets a fresh renderer and reads its
 * settings from the pro preferences file.
 */
package com.sytetor.bluesky;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;

import rajawali.wallpaper.Wallpaper;

public class ServicePro extends Wallpaper {
	
	/**
	 * Static, so each engine creation replaces the renderer shared by every instance of this
	 * service.
	 */
	static private BlueSkyRenderer renderer;     
    public final String prefsName = "bluesky_setting_pro"; 
    protected GLSurfaceView surfaceView;    
    
    @Override     
    public WallpaperService.Engine onCreateEngine() {       
        renderer = new BlueSkyRenderer(this);   
        renderer.setSurfaceView(surfaceView);  
        // The file name matches the one SettingPro binds its preferences to, so the engine sees
        // the user's choices.
        return new WallpaperEngine(getSharedPreferences(prefsName, MODE_PRIVATE), this.getBaseContext(),         
        		renderer, false);     
    }	
}
