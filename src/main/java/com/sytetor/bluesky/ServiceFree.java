/*
 * Live wallpaper service for the free edition: each new engine gets a fresh renderer and reads its
 * settings from the free preferences file.
 */
package com.sytetor.bluesky;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;

import rajawali.wallpaper.Wallpaper;

public class ServiceFree extends Wallpaper {	
	
    /**
     * Static, so each engine creation replaces the renderer shared by every instance of this
     * service.
     */
    static private BlueSkyRenderer renderer;     
    public final String prefsName = "bluesky_setting_free"; 
    protected GLSurfaceView surfaceView;    
    
    @Override     
    public WallpaperService.Engine onCreateEngine() {       
        renderer = new BlueSkyRenderer(this);   
        renderer.setSurfaceView(surfaceView);  
        // The file name matches the one SettingFree binds its preferences to, so the engine sees
        // the user's choices.
        return new WallpaperEngine(getSharedPreferences(prefsName, MODE_PRIVATE), this.getBaseContext(),         
        		renderer, false);     
    }	
}
