/*
 * Draws an animated sky scene with Rajawali: a background image, a rotating planet and moon, an
 * airplane and a drifting cloud sprite, and ten rows of cloud tiles that move along Z and loop
 * back to their start. initScene reads the shared preferences, decodes every bitmap, builds the
 * objects and registers the renderer as a preference listener. onDrawFrame then advances every
 * animation once per frame, using speeds derived from those settings. onSharedPreferenceChanged
 * only stores new values and raises dirty flags, and onDrawFrame performs the matching texture
 * swaps and moves. Horizontal drags feed a decaying scroll velocity that pans the camera, and
 * onSurfaceDestroyed releases textures, materials, children and bitmaps.
 */
package com.sytetor.bluesky;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.sytetor.bluesky.free.R;

import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.BaseObject3D;
import rajawali.lights.DirectionalLight;
import rajawali.materials.DiffuseMaterial;
import rajawali.materials.SimpleMaterial;
import rajawali.materials.TextureInfo;
import rajawali.primitives.Plane;
import rajawali.primitives.Sphere;
import rajawali.renderer.RajawaliRenderer;

/**
 * The renderer is its own preference listener, so changes reach it only after initScene has
 * registered it. All animation state lives in the fields below and is shared between the draw
 * loop, the listener and the touch handler.
 */
public final class BlueSkyRenderer  extends RajawaliRenderer implements SharedPreferences.OnSharedPreferenceChangeListener
{		
	/**
	 * Assigned from the inherited preferences in initScene, which registers this renderer on it as
	 * the change listener.
	 */
	private SharedPreferences sharedPreferences;
	/**
	 * Supplies the one value per respawn that places the airplane or the flying cloud in
	 * onDrawFrame.
	 */
	private Random random = new Random();

	// Clouds textures
	private Bitmap cloudBitmap1;	
	private Bitmap cloudBitmap2;	
	private Bitmap cloudBitmap3;
	private Bitmap cloudBitmap4;
	private Bitmap cloudBitmap5;
	/**
	 * One material per cloud image; the five bitmaps above and these go to the five row-1 tiles,
	 * and every other row's tiles are clones of those tiles.
	 */
	private SimpleMaterial cloudMaterial1, cloudMaterial2, cloudMaterial3, cloudMaterial4, cloudMaterial5;
	
	// Cloud rows, 1 to 10
	private BaseObject3D cloudRow1, cloudRow2, cloudRow3, cloudRow4, cloudRow5;
	/**
	 * Ten containers of five tiles each; setting a row's Z, Y and Y scale moves all of its tiles
	 * together.
	 */
	private BaseObject3D cloudRow6, cloudRow7, cloudRow8, cloudRow9, cloudRow10;

	// Cloud rows tiles
	private BaseObject3D cloudRow1Tile1, cloudRow1Tile2, cloudRow1Tile3, cloudRow1Tile4, cloudRow1Tile5;
	/**
	 * Tiles are 4x4 planes at x 8, 4, 0, -4 and -8 inside their row, so a row spans x -10 to 10
	 * before its own x offset.
	 */
	private BaseObject3D cloudRow2Tile1, cloudRow2Tile2, cloudRow2Tile3, cloudRow2Tile4, cloudRow2Tile5;
	private BaseObject3D cloudRow3Tile1, cloudRow3Tile2, cloudRow3Tile3, cloudRow3Tile4, cloudRow3Tile5;
	private BaseObject3D cloudRow4Tile1, cloudRow4Tile2, cloudRow4Tile3, cloudRow4Tile4, cloudRow4Tile5;
	private BaseObject3D cloudRow5Tile1, cloudRow5Tile2, cloudRow5Tile3, cloudRow5Tile4, cloudRow5Tile5;
	private BaseObject3D cloudRow6Tile1, cloudRow6Tile2, cloudRow6Tile3, cloudRow6Tile4, cloudRow6Tile5;
	private BaseObject3D cloudRow7Tile1, cloudRow7Tile2, cloudRow7Tile3, cloudRow7Tile4, cloudRow7Tile5;
	private BaseObject3D cloudRow8Tile1, cloudRow8Tile2, cloudRow8Tile3, cloudRow8Tile4, cloudRow8Tile5;
	private BaseObject3D cloudRow9Tile1, cloudRow9Tile2, cloudRow9Tile3, cloudRow9Tile4, cloudRow9Tile5;
	private BaseObject3D cloudRow10Tile1, cloudRow10Tile2, cloudRow10Tile3, cloudRow10Tile4, cloudRow10Tile5;

	/**
	 * Last touch move in pixels divided by touchSensitivity; it also raises the inertia decay
	 * factor in onDrawFrame and keeps its value until the next move.
	 */
	private float touchDelta = 0.0f; 
	/**
	 * Row Y scale at creation and after each respawn; onDrawFrame grows it up to maxScaleY.
	 */
	private float initialScaleY = 0.4f;
	private float maxScaleY = 1.0f;
	/**
	 * Rows alternate between these x offsets, so tiles of neighbouring rows are staggered by 2
	 * units.
	 */
	private float leftRowX = -1.0f;
	private float rightRowX = 1.0f;
	/**
	 * rowBaseY is the resting height every row is clamped to; rowResetY is the lower height a row
	 * restarts from after passing Z 28, from which it rises back to rowBaseY.
	 */
	private float rowBaseY = -1.2f;
	private float rowResetY = -1.5f;
	/**
	 * Added to planetSphere only, so no other object is lit by it.
	 */
	private DirectionalLight sunLight;
	private BaseObject3D backgroundPlane;
	/**
	 * Kept so onDrawFrame can load a new sky image into this same texture when backgroundDirty is
	 * set.
	 */
	private TextureInfo backgroundTexture;
	/**
	 * backgroundBitmap and skyBitmap both receive the result of loadSkyBitmap, so they refer to
	 * one bitmap.
	 */
	private Bitmap backgroundBitmap;
	private Bitmap skyBitmap;
	private SimpleMaterial backgroundMaterial;

	// Flying objects - airplane and cloud
	private BaseObject3D airplanePlane;
	private BaseObject3D cloudFlyPlane;
	private Bitmap airplaneBitmap;
	private Bitmap cloudFlyBitmap;
	private SimpleMaterial airplaneMaterial;
	private SimpleMaterial cloudFlyMaterial;

	// Objects - planet
	private BaseObject3D planetSphere;
	/**
	 * planetBitmap and planetDataBitmap both receive the result of loadPlanetBitmap, so they refer
	 * to one bitmap.
	 */
	private Bitmap planetBitmap;
	private Bitmap planetDataBitmap;
	/**
	 * Kept so onDrawFrame can load a new planet image into this same texture handle.
	 */
	private TextureInfo planetTexture;
	
	// Objects - moon
	private BaseObject3D moonSphere;
	private Bitmap moonBitmap;
	
	/**
	 * Divisor from pixels to touchDelta: a 35 px move gives 0.001.
	 */
	int touchSensitivity = 35000;
	/**
	 * Id of the first pointer in the latest event; only that pointer's X is followed.
	 */
	private int pointerId = -1;

	/**
	 * Per-frame steps, rebuilt at the start of every onDrawFrame from the speed preferences.
	 */
	private float cloudYSpeed;
	private float cloudZSpeed;
	private float cloudScaleSpeed;
	private float cloudFlySpeedX;
	private float airplaneSpeedY;
	private float airplaneSpeedX;
	private float planetRotSpeed;
	private float moonRotSpeed;

	/**
	 * lastTouchX is the tracked pointer's previous X; scrollVelocity is the per-frame change of
	 * cameraOffset, which stays within -1 to 1 and is scaled by 6 into camera X.
	 */
	private float lastTouchX;
	private float scrollVelocity;
	private float cameraOffset;

	// Scene related
	Canvas scratchCanvas = null;
	private int screenWidth = 0;
	private int screenHeight = 0;
	/**
	 * Set in initScene from the display size; they choose the sky image and the width of the
	 * background plane.
	 */
	private boolean landscape = false;
	private boolean smallScreen = false;
	
	// Preferences
	private boolean backgroundDirty = false;
	/**
	 * Raised by onSharedPreferenceChanged and cleared by onDrawFrame once it has applied the
	 * change in the draw loop.
	 */
	private boolean planetDataDirty = false;
	private boolean planetZoomDirty = false;
	private boolean moonZoomDirty = false;
	private boolean autoCenter;
	private boolean zoomScene;
	private boolean planetEnabled;
	private boolean moonEnabled;
	private int cloudsSpeed;
	private int planetSpeed;
	private int moonSpeed;
	private int planetZoom;
	private int moonZoom;
	/**
	 * Parsed from string preferences; Integer.parseInt throws NumberFormatException if a stored
	 * value is not a number.
	 */
	private int backgroundChoice;
	private int backgroundFreeChoice;
	private int planetDataChoice;
	private int planetDataFreeChoice;	
	/**
	 * Shared by every decode; with inScaled false, set in initScene before the first decode,
	 * bitmaps keep the resource's pixel size instead of being scaled for screen density.
	 */
	public BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

	/**
	 * Asks the base renderer for 60 frames per second; every speed in onDrawFrame is a step per
	 * frame, so the on-screen speed follows the frame rate actually reached.
	 */
	public BlueSkyRenderer(Context context)
	{
		super(context);
		setFrameRate(60);
	}

	/**
	 * Choices 1, 2 and 3 pick their own images, and any other value, including 0 or 4, falls
	 * through to the fourth. The bitmap is stored in planetDataBitmap and also returned, so
	 * callers that assign it to planetBitmap leave both fields pointing at the same object.
	 */
	private Bitmap loadPlanetBitmap(int choice) 
	{
		// Planet data choice
		planetDataBitmap = null;
		
		if (choice == 1)
		{
			planetDataBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.planetdata_1, decodeOptions);
		}
		else if (choice == 2)
		{
			planetDataBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.planetdata_2, decodeOptions);
		}
		else if (choice == 3)
		{
			planetDataBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.planetdata_3, decodeOptions);
		}
		else
		{
			   planetDataBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.planetdata_4, decodeOptions);
		}
		
		Log.i("Renderer", "loadPlanetBitmap()");
		
		return planetDataBitmap;
	}
	
	/**
	 * Chooses one of four sky images from orientation and screen size alone; for example, a
	 * 1280x800 landscape display has a height under 900 and gets the small tablet image. Like
	 * loadPlanetBitmap, it both stores and returns the bitmap.
	 */
	private Bitmap loadSkyBitmap(boolean isLandscape, boolean smallScreen)
	{
		skyBitmap = null;
		
		if (isLandscape)
		{
			if (smallScreen)
			{
		       skyBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sky1_tablet_small, decodeOptions);
			}
			else
			{
		       skyBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sky1_tablet, decodeOptions);				
			}
		}
		else
		{
			if (smallScreen)
			{
				skyBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sky1_small, decodeOptions);
			}
			else
			{
				skyBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.sky1, decodeOptions);
			}
		}
		
		Log.i("Renderer", "loadSkyBitmap()");
		
		return	skyBitmap;
	}
	
	/**
	 * Builds the whole scene in one pass: display size and preferences first, then bitmap
	 * decoding, then object creation inside a try block. The bitmaps must exist before the try,
	 * because every addTexture call there uses them.
	 */
	@Override
	protected final void initScene()
	{
		// Sun light
		sunLight = new DirectionalLight(-0.2f, -0.1f, -0.4f); // direction the light is coming from
		sunLight.setColor(1.0f, 1.0f, 1.0f);
		sunLight.setPower(1.5f);

		// These sizes are read only here, and the landscape and smallScreen flags derived from
		// them are not updated anywhere else in this class.
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();	
		screenHeight = display.getHeight();

		// Landscape means strictly wider than tall, so a square display counts as portrait.
		if (screenWidth > screenHeight)
		{
			landscape = true;
		}
		else
		{
			landscape = false;			
		}
		
		// The threshold applies to the height in the current orientation: a 1280x800 display is
		// small in landscape but not in portrait, where its height is 1280.
		if (screenHeight < 900)
		{
			smallScreen = true;
		}
		else
		{
			smallScreen = false;
		}
		
		// Get preferences
		sharedPreferences = preferences;
		// Registered before the values are read, so later changes reach onSharedPreferenceChanged,
		// which turns them into dirty flags for onDrawFrame.
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);

		// Load preferences
		autoCenter = preferences.getBoolean("auto_center", true);
		// The defaults apply when a key is unset; background and planet_data are stored as strings
		// and parsed, while the rest are stored as booleans or ints.
		zoomScene = preferences.getBoolean("zoom_scene", true);
		moonEnabled = preferences.getBoolean("moon_bool", true);
		planetEnabled = preferences.getBoolean("planet_bool", true);
		backgroundChoice = Integer.parseInt(preferences.getString("background", "1"));	
		planetDataChoice = Integer.parseInt(preferences.getString("planet_data", "1"));	
		cloudsSpeed = preferences.getInt("clouds_speed",20);
		planetSpeed = preferences.getInt("planet_speed",20);
		moonSpeed = preferences.getInt("moon_speed",20);
		planetZoom = preferences.getInt("planet_zoom",0);
		moonZoom = preferences.getInt("moon_zoom",0);

		// Scene camera
		getCamera().setZ(24);

		// Decode options
		decodeOptions.inScaled = false;

		// Load bitmaps
		// Clouds bitmaps
		cloudBitmap1 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cloud1, decodeOptions);
		// Decoded before any scene object exists; the try block below only wraps these bitmaps
		// into textures.
		cloudBitmap2 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cloud2, decodeOptions);
		cloudBitmap3 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cloud3, decodeOptions);
		cloudBitmap4 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cloud4, decodeOptions);		
		cloudBitmap5 = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cloud5, decodeOptions);
		airplaneBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.airplane2, decodeOptions);
		cloudFlyBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cloud_fly2, decodeOptions);
		moonBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.moondata, decodeOptions);
    
		// Planet bitmap
		planetBitmap = loadPlanetBitmap(planetDataChoice);
         
		// Load sky bitmap
		backgroundBitmap = loadSkyBitmap(landscape, smallScreen);

		// Create materials
		backgroundMaterial = new SimpleMaterial();
		// Only the planet gets a DiffuseMaterial, and only the planet has the sun light added;
		// every other object uses a SimpleMaterial.
		airplaneMaterial = new SimpleMaterial(4);
		cloudFlyMaterial = new SimpleMaterial();
		cloudMaterial1 = new SimpleMaterial();
		cloudMaterial2 = new SimpleMaterial();
		cloudMaterial3 = new SimpleMaterial();
		cloudMaterial4 = new SimpleMaterial();
		cloudMaterial5 = new SimpleMaterial();
		DiffuseMaterial planetMaterial = new DiffuseMaterial();
		
		Log.i("Renderer", "initScene() width:" + screenWidth + "; height:" + screenHeight);

		try 
		{
			 // Planet
			 planetSphere = new Sphere(3, 40, 40);
			 // Planet Z is 3 per zoom step: zoom 0 keeps it at Z 0 and zoom 5 brings it to Z 15.
			 // onDrawFrame uses the same formula when planet_zoom changes.
			 float zSize = (float) planetZoom * 3;
			 planetSphere.setPosition(-3f, 4f, zSize);
			 planetSphere.addLight(sunLight);
			 planetSphere.setTransparent(true);
			 planetSphere.setBlendingEnabled(true);
			 // The blend result is source plus destination times one minus the source colour, so
			 // black texels leave what is behind unchanged and white texels give white. The flying
			 // cloud, every cloud tile and the background use the same function.
			 planetSphere.setBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
			 planetSphere.setMaterial(planetMaterial);
			 // The handle goes into a field because onDrawFrame later reloads a new planet image
			 // into it.
			 planetTexture = mTextureManager.addTexture(planetBitmap);  
			 planetSphere.addTexture(planetTexture);
			 addChild(planetSphere);

			 // Moon
			 moonSphere = new Sphere(0.8f, 30, 30);
			 // Moon Z is 2 plus 3 per zoom step, so zoom 2 gives Z 8, matching the update in
			 // onDrawFrame.
			 float zMoon = 2.0f + (float) moonZoom * 3;
			 moonSphere.setPosition(3.0f, 2.0f, zMoon);
			 moonSphere.setMaterial(new SimpleMaterial());
			 moonSphere.addTexture(mTextureManager.addTexture(moonBitmap));		    
			 addChild(moonSphere);

			 // Airplane
			 airplanePlane = new Plane(3f, 1f, 1, 1);
			 // Starts left of and below centre; onDrawFrame moves it up and to the right and
			 // respawns it once Y reaches 24.
			 airplanePlane.setPosition(-8.0f, -3.0f, 6.0f);
			 airplanePlane.setMaterial(airplaneMaterial);
			 airplanePlane.addTexture(mTextureManager.addTexture(airplaneBitmap));		    
			 addChild(airplanePlane);

			 // Cloud flying
			 cloudFlyPlane = new Plane(6f, 4f, 1, 1);
			 // Starts at x -8; onDrawFrame moves it only along X and respawns it past X 14.
			 cloudFlyPlane.setPosition(-8.0f, 3.0f, 0.0f);
			 cloudFlyPlane.setTransparent(true);
			 cloudFlyPlane.setBlendingEnabled(true);
			 cloudFlyPlane.setBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
			 cloudFlyPlane.setMaterial(cloudFlyMaterial);
			 cloudFlyPlane.addTexture(mTextureManager.addTexture(cloudFlyBitmap));		    
			 addChild(cloudFlyPlane);
			 
			 //Row 1
			 cloudRow1 = new BaseObject3D();

			 // Row 1 is built tile by tile with its own blend settings and textures; tiles of the
			 // later rows are clones of these five.
			 cloudRow1Tile1 = new Plane(4f, 4f, 1, 1);	    	
			 cloudRow1Tile1.setX(8.0f);
			 cloudRow1Tile1.setTransparent(true);
			 cloudRow1Tile1.setBlendingEnabled(true);
			 cloudRow1Tile1.setBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
			 cloudRow1Tile1.setMaterial(cloudMaterial1);
			 cloudRow1Tile1.addTexture(mTextureManager.addTexture(cloudBitmap1));		    
			 cloudRow1.addChild(cloudRow1Tile1);
			 
			 cloudRow1Tile2 = new Plane(4f, 4f, 1, 1);
			 cloudRow1Tile2.setX(4.0f);
			 cloudRow1Tile2.setTransparent(true);
			 cloudRow1Tile2.setBlendingEnabled(true);
			 cloudRow1Tile2.setBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
			 cloudRow1Tile2.setMaterial(cloudMaterial2);
			 cloudRow1Tile2.addTexture(mTextureManager.addTexture(cloudBitmap2));		    
			 cloudRow1.addChild(cloudRow1Tile2);

			 cloudRow1Tile3 = new Plane(4f, 4f, 1, 1);
			 cloudRow1Tile3.setX(0.0f);
			 cloudRow1Tile3.setTransparent(true);
			 cloudRow1Tile3.setBlendingEnabled(true);
			 cloudRow1Tile3.setBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
			 cloudRow1Tile3.setMaterial(cloudMaterial3);
			 cloudRow1Tile3.addTexture(mTextureManager.addTexture(cloudBitmap3));		    
			 cloudRow1.addChild(cloudRow1Tile3);

			 cloudRow1Tile4 = new Plane(4f, 4f, 1, 1);
			 cloudRow1Tile4.setX(-4.0f);
			 cloudRow1Tile4.setTransparent(true);
			 cloudRow1Tile4.setBlendingEnabled(true);
			 cloudRow1Tile4.setBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
			 cloudRow1Tile4.setMaterial(cloudMaterial4);
			 cloudRow1Tile4.addTexture(mTextureManager.addTexture(cloudBitmap4));		    
			 cloudRow1.addChild(cloudRow1Tile4);

			 cloudRow1Tile5 = new Plane(4f, 4f, 1, 1);
			 cloudRow1Tile5.setX(-8.0f);
			 cloudRow1Tile5.setTransparent(true);
			 cloudRow1Tile5.setBlendingEnabled(true);
			 cloudRow1Tile5.setBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
			 cloudRow1Tile5.setMaterial(cloudMaterial5);
			 cloudRow1Tile5.addTexture(mTextureManager.addTexture(cloudBitmap5));		    
			 cloudRow1.addChild(cloudRow1Tile5);

			 // Row 1 starts farthest back, at Z 0 and the resting height, offset to the right.
			 cloudRow1.setZ(0);
			 cloudRow1.setY(rowBaseY);			 
			 cloudRow1.setX(rightRowX);
			 addChild(cloudRow1);
  
			 // Row 2
			 cloudRow2 = new BaseObject3D();

			 // Rows 2 to 5 place the cloned tiles in row 1's left-to-right order rotated by one to
			 // four slots. Rows 7 to 10 use that order reversed and then rotated by zero to three
			 // slots, and row 6 has an order of its own, so no two rows show the clouds in the
			 // same sequence.
			 cloudRow2Tile1 = cloudRow1Tile1.clone();	    	
			 cloudRow2Tile1.setX(4.0f);
			 cloudRow2.addChild(cloudRow2Tile1);

			 cloudRow2Tile2 = cloudRow1Tile2.clone();
			 cloudRow2Tile2.setX(0.0f);
			 cloudRow2.addChild(cloudRow2Tile2);

			 cloudRow2Tile3 = cloudRow1Tile3.clone();
			 cloudRow2Tile3.setX(-4.0f);
			 cloudRow2.addChild(cloudRow2Tile3);

			 cloudRow2Tile4 = cloudRow1Tile4.clone();
			 cloudRow2Tile4.setX(-8.0f);
			 cloudRow2.addChild(cloudRow2Tile4);

			 cloudRow2Tile5 = cloudRow1Tile5.clone();
			 cloudRow2Tile5.setX(8.0f);
			 cloudRow2.addChild(cloudRow2Tile5);

			 // Rows are 3 units apart in Z up to row 7 at Z 18, then 2 apart up to row 10 at Z 24,
			 // and they alternate between leftRowX and rightRowX.
			 cloudRow2.setZ(3);
			 cloudRow2.setY(rowBaseY);			 

			 cloudRow2.setX(leftRowX);
			 addChild(cloudRow2);

			 // Row 3
			 cloudRow3 = new BaseObject3D();

			 cloudRow3Tile1 = cloudRow1Tile1.clone();	    	
			 cloudRow3Tile1.setX(0.0f);
			 cloudRow3.addChild(cloudRow3Tile1);

			 cloudRow3Tile2 = cloudRow1Tile2.clone();
			 cloudRow3Tile2.setX(-4.0f);
			 cloudRow3.addChild(cloudRow3Tile2);

			 cloudRow3Tile3 = cloudRow1Tile3.clone();
			 cloudRow3Tile3.setX(-8.0f);
			 cloudRow3.addChild(cloudRow3Tile3);

			 cloudRow3Tile4 = cloudRow1Tile4.clone();
			 cloudRow3Tile4.setX(8.0f);
			 cloudRow3.addChild(cloudRow3Tile4);

			 cloudRow3Tile5 = cloudRow1Tile5.clone();
			 cloudRow3Tile5.setX(4.0f);
			 cloudRow3.addChild(cloudRow3Tile5);

			 cloudRow3.setZ(6);
			 cloudRow3.setY(rowBaseY);			 
			 cloudRow3.setX(rightRowX);

			 addChild(cloudRow3);

			 // Row 4
			 cloudRow4 = new BaseObject3D();

			 cloudRow4Tile1 = cloudRow1Tile1.clone();	    	
			 cloudRow4Tile1.setX(-4.0f);
			 cloudRow4.addChild(cloudRow4Tile1);

			 cloudRow4Tile2 = cloudRow1Tile2.clone();
			 cloudRow4Tile2.setX(-8.0f);
			 cloudRow4.addChild(cloudRow4Tile2);

			 cloudRow4Tile3 = cloudRow1Tile3.clone();
			 cloudRow4Tile3.setX(8.0f);
			 cloudRow4.addChild(cloudRow4Tile3);

			 cloudRow4Tile4 = cloudRow1Tile4.clone();
			 cloudRow4Tile4.setX(4.0f);
			 cloudRow4.addChild(cloudRow4Tile4);

			 cloudRow4Tile5 = cloudRow1Tile5.clone();
			 cloudRow4Tile5.setX(0.0f);
			 cloudRow4.addChild(cloudRow4Tile5);

			 cloudRow4.setZ(9);
			 cloudRow4.setY(rowBaseY);			 
			 cloudRow4.setX(leftRowX);

			 addChild(cloudRow4);

			 // Row 5
			 cloudRow5 = new BaseObject3D();

			 cloudRow5Tile1 = cloudRow1Tile1.clone();	    	
			 cloudRow5Tile1.setX(-8.0f);
			 cloudRow5.addChild(cloudRow5Tile1);

			 cloudRow5Tile2 = cloudRow1Tile2.clone();
			 cloudRow5Tile2.setX(8.0f);
			 cloudRow5.addChild(cloudRow5Tile2);

			 cloudRow5Tile3 = cloudRow1Tile3.clone();
			 cloudRow5Tile3.setX(4.0f);
			 cloudRow5.addChild(cloudRow5Tile3);

			 cloudRow5Tile4 = cloudRow1Tile4.clone();
			 cloudRow5Tile4.setX(0.0f);
			 cloudRow5.addChild(cloudRow5Tile4);

			 cloudRow5Tile5 = cloudRow1Tile5.clone();
			 cloudRow5Tile5.setX(-4.0f);
			 cloudRow5.addChild(cloudRow5Tile5);

			 cloudRow5.setZ(12);
			 cloudRow5.setY(rowBaseY);			 
			 cloudRow5.setX(rightRowX);

			 addChild(cloudRow5);

			 // Row 6
			 cloudRow6 = new BaseObject3D();

			 cloudRow6Tile1 = cloudRow1Tile1.clone();	    	
			 cloudRow6Tile1.setX(8.0f);
			 cloudRow6.addChild(cloudRow6Tile1);

			 cloudRow6Tile2 = cloudRow1Tile2.clone();
			 cloudRow6Tile2.setX(-8.0f);
			 cloudRow6.addChild(cloudRow6Tile2);

			 cloudRow6Tile3 = cloudRow1Tile3.clone();
			 cloudRow6Tile3.setX(4.0f);
			 cloudRow6.addChild(cloudRow6Tile3);

			 cloudRow6Tile4 = cloudRow1Tile4.clone();
			 cloudRow6Tile4.setX(0.0f);
			 cloudRow6.addChild(cloudRow6Tile4);

			 cloudRow6Tile5 = cloudRow1Tile5.clone();
			 cloudRow6Tile5.setX(-4.0f);
			 cloudRow6.addChild(cloudRow6Tile5);

			 cloudRow6.setZ(15);
			 cloudRow6.setY(rowBaseY);			 
			 cloudRow6.setX(leftRowX);
			 addChild(cloudRow6);

			 // Row 7
			 cloudRow7 = new BaseObject3D();

			 cloudRow7Tile1 = cloudRow1Tile1.clone();	    	
			 cloudRow7Tile1.setX(-8.0f);
			 cloudRow7.addChild(cloudRow7Tile1);

			 cloudRow7Tile2 = cloudRow1Tile2.clone();
			 cloudRow7Tile2.setX(-4.0f);
			 cloudRow7.addChild(cloudRow7Tile2);

			 cloudRow7Tile3 = cloudRow1Tile3.clone();
			 cloudRow7Tile3.setX(0.0f);
			 cloudRow7.addChild(cloudRow7Tile3);

			 cloudRow7Tile4 = cloudRow1Tile4.clone();
			 cloudRow7Tile4.setX(4.0f);
			 cloudRow7.addChild(cloudRow7Tile4);

			 cloudRow7Tile5 = cloudRow1Tile5.clone();
			 cloudRow7Tile5.setX(8.0f);
			 cloudRow7.addChild(cloudRow7Tile5);

			 cloudRow7.setZ(18);
			 cloudRow7.setY(rowBaseY);			 
			 cloudRow7.setX(rightRowX);
			 addChild(cloudRow7);

			 // Row 8
			 cloudRow8 = new BaseObject3D();

			 cloudRow8Tile1 = cloudRow1Tile1.clone();	    	
			 cloudRow8Tile1.setX(-4.0f);
			 cloudRow8.addChild(cloudRow8Tile1);

			 cloudRow8Tile2 = cloudRow1Tile2.clone();
			 cloudRow8Tile2.setX(0.0f);
			 cloudRow8.addChild(cloudRow8Tile2);

			 cloudRow8Tile3 = cloudRow1Tile3.clone();
			 cloudRow8Tile3.setX(4.0f);
			 cloudRow8.addChild(cloudRow8Tile3);

			 cloudRow8Tile4 = cloudRow1Tile4.clone();
			 cloudRow8Tile4.setX(8.0f);
			 cloudRow8.addChild(cloudRow8Tile4);

			 cloudRow8Tile5 = cloudRow1Tile5.clone();
			 cloudRow8Tile5.setX(-8.0f);
			 cloudRow8.addChild(cloudRow8Tile5);

			 cloudRow8.setZ(20);
			 cloudRow8.setY(rowBaseY);			 
			 cloudRow8.setX(leftRowX);
			 addChild(cloudRow8);

			 // Row 9
			 cloudRow9 = new BaseObject3D();

			 cloudRow9Tile1 = cloudRow1Tile1.clone();	    	
			 cloudRow9Tile1.setX(0.0f);
			 cloudRow9.addChild(cloudRow9Tile1);

			 cloudRow9Tile2 = cloudRow1Tile2.clone();
			 cloudRow9Tile2.setX(4.0f);
			 cloudRow9.addChild(cloudRow9Tile2);

			 cloudRow9Tile3 = cloudRow1Tile3.clone();
			 cloudRow9Tile3.setX(8.0f);
			 cloudRow9.addChild(cloudRow9Tile3);

			 cloudRow9Tile4 = cloudRow1Tile4.clone();
			 cloudRow9Tile4.setX(-8.0f);
			 cloudRow9.addChild(cloudRow9Tile4);

			 cloudRow9Tile5 = cloudRow1Tile5.clone();
			 cloudRow9Tile5.setX(-4.0f);
			 cloudRow9.addChild(cloudRow9Tile5);

			 cloudRow9.setZ(22);
			 cloudRow9.setY(rowBaseY);			 
			 cloudRow9.setX(rightRowX);
			 addChild(cloudRow9);

			 // Row 10
			 cloudRow10 = new BaseObject3D();

			 cloudRow10Tile1 = cloudRow1Tile1.clone();	    	
			 cloudRow10Tile1.setX(4.0f);
			 cloudRow10.addChild(cloudRow10Tile1);

			 cloudRow10Tile2 = cloudRow1Tile2.clone();
			 cloudRow10Tile2.setX(8.0f);
			 cloudRow10.addChild(cloudRow10Tile2);

			 cloudRow10Tile3 = cloudRow1Tile3.clone();
			 cloudRow10Tile3.setX(-8.0f);
			 cloudRow10.addChild(cloudRow10Tile3);

			 cloudRow10Tile4 = cloudRow1Tile4.clone();
			 cloudRow10Tile4.setX(-4.0f);
			 cloudRow10.addChild(cloudRow10Tile4);

			 cloudRow10Tile5 = cloudRow1Tile5.clone();
			 cloudRow10Tile5.setX(0.0f);
			 cloudRow10.addChild(cloudRow10Tile5);

			 cloudRow10.setZ(24);
			 cloudRow10.setY(rowBaseY);			 
			 cloudRow10.setX(leftRowX);
			 addChild(cloudRow10);
			 
			 // Background plane
			 if (landscape)
			 {
			    // The plane is 46 units wide in landscape and 26 in portrait, and 20 tall in both.
			    backgroundPlane = new Plane(46f, 20f, 1, 1);
			 }
			 else
			 {
				backgroundPlane = new Plane(26f, 20f, 1, 1);				 
			 }
			 
			 // The background sits at Z 0, the depth at which every row respawns.
			 backgroundPlane.setPosition(0.0f, 0.0f, 0.0f);
			 backgroundPlane.setTransparent(true);
			 backgroundPlane.setBlendingEnabled(true);
			 backgroundPlane.setBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_COLOR);
			 backgroundPlane.setMaterial(backgroundMaterial);
			 // Kept in a field so onDrawFrame can reload the sky image into the same texture.
			 backgroundTexture = mTextureManager.addTexture(backgroundBitmap);
			 backgroundPlane.addTexture(backgroundTexture);		    
			 addChild(backgroundPlane);

			 // Scale clouds
			 cloudRow1.setScaleY(initialScaleY);
			 // Every row starts at the reduced Y scale; onDrawFrame grows each one by
			 // cloudScaleSpeed per frame until it reaches maxScaleY.
			 cloudRow2.setScaleY(initialScaleY);
			 cloudRow3.setScaleY(initialScaleY);
			 cloudRow4.setScaleY(initialScaleY);
			 cloudRow5.setScaleY(initialScaleY);
			 cloudRow6.setScaleY(initialScaleY);
			 cloudRow7.setScaleY(initialScaleY);
			 cloudRow8.setScaleY(initialScaleY);
			 cloudRow9.setScaleY(initialScaleY);
			 cloudRow10.setScaleY(initialScaleY);

			 Log.i("Renderer", "initScene() try()");
		} 
		catch (Exception e) 
		{
			// A failure anywhere in the try is only printed; objects added before it stay in the
			// scene, and fields assigned after it stay null.
			e.printStackTrace();
		}
	}

	/**
	 * Renders through the base class, then advances every animation by one step and applies any
	 * pending preference changes. Speeds are rebuilt from the preference values on each call, so a
	 * new clouds_speed, planet_speed or moon_speed takes effect on the next frame without needing
	 * a flag.
	 */
	@Override 
	public final void onDrawFrame(GL10 gl)
	{		
		super.onDrawFrame(gl);
		
		// At the default speed of 20, the per-frame steps are: Z 0.03, scale 0.003, Y 0.0015,
		// flying cloud 0.005, airplane 0.02 in X and 0.01 in Y, planet turn 0.5 and moon turn 0.7.
		// At speed 0 the airplane stops, while the clouds keep moving at their base rates.
		cloudZSpeed = 0.01f + cloudsSpeed * 0.001f;
		cloudScaleSpeed = 0.001f + cloudsSpeed * 0.0001f;
		cloudYSpeed = 0.0005f + cloudsSpeed * 0.00005f;
		cloudFlySpeedX = 0.001f + cloudsSpeed * 0.0002f;		
		airplaneSpeedY = cloudsSpeed * 0.0005f;
		airplaneSpeedX = cloudsSpeed * 0.001f;
		planetRotSpeed = 0.2f + 0.015f * planetSpeed; 
		moonRotSpeed = 0.3f + 0.02f * moonSpeed; 

		// Row 1 - move along the Z axis towards the camera
		cloudRow1.setZ(cloudRow1.getZ() + cloudZSpeed);
		// Every row follows these same steps. After a respawn, Y rises from -1.5 to -1.2 in 200
		// frames at 0.0015 per frame, and the scale grows from 0.4 to 1.0 in 200 frames at 0.003.
		// Z needs about 933 frames at 0.03 to go from 0 to 28.
		cloudRow1.setY(cloudRow1.getY() + cloudYSpeed);		
		cloudRow1.setScaleY(cloudRow1.getScaleY() + cloudScaleSpeed);
		
		// The respawn check runs before the clamps, so on the respawn frame Y is -1.5, which is
		// below rowBaseY, and the Y clamp leaves it there.
		if (cloudRow1.getZ() >= 28.0f)
		{
			cloudRow1.setZ(0.0f);
			cloudRow1.setY(rowResetY);
			cloudRow1.setScaleY(initialScaleY);		
		}
		
		// Clamping after the step keeps the stored scale at or below maxScaleY.
		if (cloudRow1.getScaleY() >= maxScaleY)
		{
			cloudRow1.setScaleY(maxScaleY);			
		}
		
		// Rows never rise above rowBaseY. Rows created in initScene already start at that height,
		// so only respawned rows show the rise.
		if (cloudRow1.getY() >= rowBaseY)
		{
			cloudRow1.setY(rowBaseY);			
		}
		
		// Row 2 - move along the Z axis towards the camera
		cloudRow2.setZ(cloudRow2.getZ() + cloudZSpeed);
		cloudRow2.setY(cloudRow2.getY() + cloudYSpeed);		
		cloudRow2.setScaleY(cloudRow2.getScaleY() + cloudScaleSpeed);
		
		if (cloudRow2.getZ() >= 28.0f)
		{
			cloudRow2.setZ(0.0f);
			cloudRow2.setY(rowResetY);
			cloudRow2.setScaleY(initialScaleY);		
		}
		
		if (cloudRow2.getScaleY() >= maxScaleY)
		{
			cloudRow2.setScaleY(maxScaleY);			
		}
		
		if (cloudRow2.getY() >= rowBaseY)
		{
			cloudRow2.setY(rowBaseY);			
		}

		// Row 3
		cloudRow3.setZ(cloudRow3.getZ() + cloudZSpeed);
		cloudRow3.setY(cloudRow3.getY() + cloudYSpeed);		
		cloudRow3.setScaleY(cloudRow3.getScaleY() + cloudScaleSpeed);
		
		if (cloudRow3.getZ() >= 28.0f)
		{
			cloudRow3.setZ(0.0f);
			cloudRow3.setY(rowResetY);
			cloudRow3.setScaleY(initialScaleY);		
		}
				
		if (cloudRow3.getScaleY() >= maxScaleY)
		{
			cloudRow3.setScaleY(maxScaleY);			
		}
		
		if (cloudRow3.getY() >= rowBaseY)
		{
			cloudRow3.setY(rowBaseY);			
		}

		// Row 4
		cloudRow4.setZ(cloudRow4.getZ() + cloudZSpeed);
		cloudRow4.setY(cloudRow4.getY() + cloudYSpeed);		
		cloudRow4.setScaleY(cloudRow4.getScaleY() + cloudScaleSpeed);
		
		if (cloudRow4.getZ() >= 28.0f)
		{
			cloudRow4.setZ(0.0f);
			cloudRow4.setY(rowResetY);
			cloudRow4.setScaleY(initialScaleY);		
		}
		
		if (cloudRow4.getScaleY() >= maxScaleY)
		{
			cloudRow4.setScaleY(maxScaleY);			
		}
		
		if (cloudRow4.getY() >= rowBaseY)
		{
			cloudRow4.setY(rowBaseY);			
		}

		// Row 5
		cloudRow5.setZ(cloudRow5.getZ() + cloudZSpeed);
		cloudRow5.setY(cloudRow5.getY() + cloudYSpeed);		
		cloudRow5.setScaleY(cloudRow5.getScaleY() + cloudScaleSpeed);
		
		if (cloudRow5.getZ() >= 28.0f)
		{
			cloudRow5.setZ(0.0f);
			cloudRow5.setY(rowResetY);
			cloudRow5.setScaleY(initialScaleY);		
		}
		
		if (cloudRow5.getScaleY() >= maxScaleY)
		{
			cloudRow5.setScaleY(maxScaleY);			
		}
		
		if (cloudRow5.getY() >= rowBaseY)
		{
			cloudRow5.setY(rowBaseY);			
		}

		// Row 6
		cloudRow6.setZ(cloudRow6.getZ() + cloudZSpeed);
		cloudRow6.setY(cloudRow6.getY() + cloudYSpeed);		
		cloudRow6.setScaleY(cloudRow6.getScaleY() + cloudScaleSpeed);
		
		if (cloudRow6.getZ() >= 28.0f)
		{
			cloudRow6.setZ(0.0f);
			cloudRow6.setY(rowResetY);
			cloudRow6.setScaleY(initialScaleY);		
		}
		
		if (cloudRow6.getScaleY() >= maxScaleY)
		{
			cloudRow6.setScaleY(maxScaleY);			
		}
		
		if (cloudRow6.getY() >= rowBaseY)
		{
			cloudRow6.setY(rowBaseY);			
		}

		// Row 7
		cloudRow7.setZ(cloudRow7.getZ() + cloudZSpeed);
		cloudRow7.setY(cloudRow7.getY() + cloudYSpeed);		
		cloudRow7.setScaleY(cloudRow7.getScaleY() + cloudScaleSpeed);
		
		if (cloudRow7.getZ() >= 28.0f)
		{
			cloudRow7.setZ(0.0f);
			cloudRow7.setY(rowResetY);
			cloudRow7.setScaleY(initialScaleY);		
		}
		
		if (cloudRow7.getScaleY() >= maxScaleY)
		{
			cloudRow7.setScaleY(maxScaleY);			
		}
		
		if (cloudRow7.getY() >= rowBaseY)
		{
			cloudRow7.setY(rowBaseY);			
		}

		// Row 8
		cloudRow8.setZ(cloudRow8.getZ() + cloudZSpeed);
		cloudRow8.setY(cloudRow8.getY() + cloudYSpeed);		
		cloudRow8.setScaleY(cloudRow8.getScaleY() + cloudScaleSpeed);
		
		if (cloudRow8.getZ() >= 28.0f)
		{
			cloudRow8.setZ(0.0f);
			cloudRow8.setY(rowResetY);
			cloudRow8.setScaleY(initialScaleY);		
		}
		
		if (cloudRow8.getScaleY() >= maxScaleY)
		{
			cloudRow8.setScaleY(maxScaleY);			
		}
		
		if (cloudRow8.getY() >= rowBaseY)
		{
			cloudRow8.setY(rowBaseY);			
		}

		// Row 9
		cloudRow9.setZ(cloudRow9.getZ() + cloudZSpeed);
		cloudRow9.setY(cloudRow9.getY() + cloudYSpeed);		
		cloudRow9.setScaleY(cloudRow9.getScaleY() + cloudScaleSpeed);
		
		if (cloudRow9.getZ() >= 28.0f)
		{
			cloudRow9.setZ(0.0f);
			cloudRow9.setY(rowResetY);
			cloudRow9.setScaleY(initialScaleY);		
		}
		
		if (cloudRow9.getScaleY() >= maxScaleY)
		{
			cloudRow9.setScaleY(maxScaleY);			
		}
		
		if (cloudRow9.getY() >= rowBaseY)
		{
			cloudRow9.setY(rowBaseY);			
		}

		// Row 10
		cloudRow10.setZ(cloudRow10.getZ() + cloudZSpeed);
		cloudRow10.setY(cloudRow10.getY() + cloudYSpeed);		
		cloudRow10.setScaleY(cloudRow10.getScaleY() + cloudScaleSpeed);
		
		if (cloudRow10.getZ() >= 28.0f)
		{
			cloudRow10.setZ(0.0f);
			cloudRow10.setY(rowResetY);
			cloudRow10.setScaleY(initialScaleY);		
		}
		
		if (cloudRow10.getScaleY() >= maxScaleY)
		{
			cloudRow10.setScaleY(maxScaleY);			
		}
		
		if (cloudRow10.getY() >= rowBaseY)
		{
			cloudRow10.setY(rowBaseY);			
		}
				
		// Scroll inertia from touch events. Faster moves glide longer, but the factor stays under 1
		// so that even a move of 1400 px or more decays.
		scrollVelocity *= Math.min(0.96f + Math.abs(touchDelta), 0.99f);
		// The decay factor is 0.96 plus the size of touchDelta, capped at 0.99. A 350 px move
		// gives 0.97, and the cap is reached at a touchDelta of 0.03, which is a 1050 px move at
		// touchSensitivity 35000. touchDelta keeps its last value, so the factor stays raised
		// after the finger stops. Below this threshold the velocity is snapped to zero, so it
		// stops instead of shrinking forever.
		final float scrollVelocityDelta = 0.000001f;
  
		if (Math.abs(scrollVelocity) < scrollVelocityDelta)
		{
			scrollVelocity = 0; 
		}
  
		// The velocity is subtracted, so a finger moving right, which gives negative deltaX and
		// negative velocity, raises cameraOffset.
		cameraOffset += -scrollVelocity;
  
		// The offset is held within -1 to 1, so camera X stays within -6 to 6.
		if (cameraOffset > 1) 
		{
			cameraOffset = 1;
		}
  
		if (cameraOffset < -1) 
		{
			cameraOffset = -1;
		}

		// Camera X moves opposite to the offset: an offset of 0.5 puts the camera at X -3.
		mCamera.setX(-cameraOffset * 6);
              
		// Auto-centre pulls the offset 0.001 per frame toward zero after the camera has been
		// placed, so each pull shows on the next frame. From a full offset of 1, the camera takes
		// 1000 frames to return to centre.
		if (autoCenter == true)
		{
			if (cameraOffset > 0) cameraOffset += -0.001f;
			if (cameraOffset < 0) cameraOffset += 0.001f;
		}

		// Fly objects
		airplanePlane.setX(airplanePlane.getX() + airplaneSpeedX);
		// The airplane moves two units right for each unit up; at speed 20 it takes about 2700
		// frames to climb from Y -3 to 24.
		airplanePlane.setY(airplanePlane.getY() + airplaneSpeedY);

		// The airplane respawns once Y reaches 24. A single random value rx drives both
		// coordinates, so the start lies on a line from (-6, -4) toward (-2, -1); for example, rx
		// 0.5 gives (-4, -2.5).
		if (airplanePlane.getY() >= 24.0f)
		{
			float rx = random.nextFloat();
			
			float startX = -6.0f + rx * 4.0f;
			float startY = -4.0f + rx * 3.0f; 
			
			airplanePlane.setX(startX);
			airplanePlane.setY(startY);
		}

		// From its start at -8, the flying cloud reaches X 14 after 4400 frames at speed 20.
		cloudFlyPlane.setX(cloudFlyPlane.getX() + cloudFlySpeedX);
		
		// The flying cloud respawns past X 14, again with one random value for both axes, giving X
		// in [-11, -6) and Y in [1, 5); for example, rx 0.2 gives (-10, 1.8).
		if (cloudFlyPlane.getX() >= 14.0f)
		{
			float rx = random.nextFloat();
			
			float startX = -11.0f + rx * 5.0f;
			float startY = 1.0f + rx * 4.0f; 
			
			cloudFlyPlane.setX(startX);
			cloudFlyPlane.setY(startY);
		}

		// Planets
		if (planetDataDirty == true)
		{
			// The listener has asked for a new planet image: the bitmap is decoded and loaded into
			// the existing planetTexture handle, which is detached from the sphere while
			// updateTexture runs and then attached again.
			planetBitmap = loadPlanetBitmap(planetDataChoice);
			planetSphere.removeTexture(planetTexture);
			mTextureManager.updateTexture(planetTexture, planetBitmap);
			planetSphere.addTexture(planetTexture);
			planetDataDirty = false;
		}

		// The planet turns by -planetRotSpeed and the moon by +moonRotSpeed each frame, so they
		// spin in opposite directions.
		planetSphere.setRotY(planetSphere.getRotY() - planetRotSpeed);
		moonSphere.setRotY(moonSphere.getRotY() + moonRotSpeed);

		// Zoom changes move the spheres along Z with the same formulas as initScene: 3 per step
		// for the planet, and 3 per step plus 2 for the moon.
		if (planetZoomDirty == true)
		{
			planetSphere.setZ(3.0f * planetZoom);
			planetZoomDirty = false;
		}

		if (moonZoomDirty == true)
		{
			moonSphere.setZ(3.0f * moonZoom + 2);
			moonZoomDirty = false;
		}
				
		// A disabled moon or planet stays in the scene and is parked at X -40. Because these
		// checks run every frame, enabling it again restores X 3 or -3 on the next frame.
		if (moonEnabled == true)
		{
			moonSphere.setX(3.0f);
		}
		else
		{
			moonSphere.setX(-40.0f);
		}

		if (planetEnabled == true)
		{
			planetSphere.setX(-3.0f);
		}
		else
		{
			planetSphere.setX(-40.0f);
		}

		// Sky bitmap
		if (backgroundDirty == true)
		{
		   // The reload chooses the image through loadSkyBitmap from landscape and smallScreen,
		   // then loads it into the existing backgroundTexture handle.
		   backgroundBitmap = loadSkyBitmap(landscape, smallScreen);
		   backgroundPlane.removeTexture(backgroundTexture);
		   mTextureManager.updateTexture(backgroundTexture, backgroundBitmap);
		   backgroundPlane.addTexture(backgroundTexture);
		   backgroundDirty = false;
		}
	}
  
	/**
	 * Forwards the offsets to the base renderer unchanged; the camera pan in onDrawFrame is driven
	 * only by onTouchEvent.
	 */
	@Override
	public final void onOffsetsChanged(
			float xOffset,
			float yOffset,
			float xOffsetStep,
			float yOffsetStep,
			int xPixelOffset,
			int yPixelOffset)
	{
		super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
	}

	/**
	 * Each call handles one changed key: it stores the new value, and for background, planet_data,
	 * planet_zoom and moon_zoom it also raises a flag that onDrawFrame consumes. Keys not listed
	 * here are ignored.
	 */
	@Override
	public final void onSharedPreferenceChanged(SharedPreferences prefs, String key)
	{              
		if (key.equals("background"))
		{
			backgroundChoice = Integer.parseInt(prefs.getString("background", "1"));		
			backgroundDirty = true;
		}

		if (key.equals("planet_data"))
		{
			planetDataChoice = Integer.parseInt(prefs.getString("planet_data", "1"));		
			planetDataDirty = true;
		}

		if (key.equals("background_free"))
		{
			// Any positive value is written back as "1" and committed, while zero or negative
			// values are left as stored; planet_data_free below follows the same rule.
			backgroundFreeChoice = Integer.parseInt(prefs.getString("background_free", "1"));
			if (backgroundFreeChoice > 0)
			{
				  SharedPreferences.Editor preferenceEditor = prefs.edit();
				  preferenceEditor.putString("background_free", "1");
				  preferenceEditor.commit();
			}
		}
		
		if (key.equals("planet_data_free"))
		{
			planetDataFreeChoice = Integer.parseInt(prefs.getString("planet_data_free", "1"));
			if (planetDataFreeChoice > 0)
			{
				  SharedPreferences.Editor preferenceEditor = prefs.edit();
				  preferenceEditor.putString("planet_data_free", "1");
				  preferenceEditor.commit();
			}
		}
		
		if (key.equals("zoom_scene"))
		{
              zoomScene = prefs.getBoolean("zoom_scene", true);		
		}

		if (key.equals("auto_center"))
		{
              autoCenter = prefs.getBoolean("auto_center", true);		
		}
		
		if (key.equals("planet_bool"))
		{
              planetEnabled = prefs.getBoolean("planet_bool", true);		
		}

		if (key.equals("moon_bool"))
		{
              moonEnabled = prefs.getBoolean("moon_bool", true);		
		}
		
		if (key.equals("clouds_speed"))
		{
			// The value is only stored here; onDrawFrame rebuilds every cloud and airplane speed
			// from it on the next frame.
			cloudsSpeed = prefs.getInt("clouds_speed", 20);			  
		}
		
		if (key.equals("planet_speed"))
		{
			planetSpeed = prefs.getInt("planet_speed", 20);	
		}

		if (key.equals("moon_speed"))
		{
			moonSpeed = prefs.getInt("moon_speed", 20);			
		}
		
		if (key.equals("planet_zoom"))
		{
			  // The flag makes onDrawFrame recompute the planet's Z as 3 times this value;
			  // moon_zoom below does the same with the moon formula.
			  planetZoom = prefs.getInt("planet_zoom", 50);
			  planetZoomDirty = true;
		}

		if (key.equals("moon_zoom"))
		{
			  moonZoom = prefs.getInt("moon_zoom", 50);	
			  moonZoomDirty = true;
		}
	}  

	/**
	 * Logs the call and defers to the base class.
	 */
	@Override  
	public final void onSurfaceCreated(GL10 gl, EGLConfig config)  
	{  
		Log.i("Renderer", "onSurfaceCreated()");
		super.onSurfaceCreated(gl, config);  
	}  
  
	/**
	 * Releases what initScene created: resets the texture manager, unloads the cloud, background,
	 * airplane and flying-cloud materials, detaches the objects and recycles the bitmaps. If any
	 * step inside the try throws, the rest of that cleanup is skipped.
	 */
	@Override  
	public final void onSurfaceDestroyed() 
	{ 
		Log.i("Renderer", "onSurfaceDestroyed()");
		try 
		{  
			mTextureManager.reset();		    
			backgroundMaterial.unload();
			airplaneMaterial.unload();
			cloudFlyMaterial.unload();
			cloudMaterial1.unload();
			cloudMaterial2.unload();
			cloudMaterial3.unload();
			cloudMaterial4.unload();
			cloudMaterial5.unload();
		 	    		    
			// Remove all objects
			removeChild(cloudRow1);
			removeChild(cloudRow2);
		    removeChild(cloudRow3);  
		    removeChild(cloudRow4);  
		    removeChild(cloudRow5);

		    removeChild(cloudRow6);		    				    
		    removeChild(cloudRow7);
		    removeChild(cloudRow8);
		    removeChild(cloudRow9);  
		    removeChild(cloudRow10);  

		    removeChild(backgroundPlane);  	    
		    removeChild(planetSphere);  
		    removeChild(moonSphere);  
		    removeChild(airplanePlane);  
		    removeChild(cloudFlyPlane);  
		    
		    // Recycle bitmaps
		    cloudBitmap1.recycle();
		    // backgroundBitmap and skyBitmap are one object, as are planetBitmap and
		    // planetDataBitmap, so each of those bitmaps is recycled through both names.
		    cloudBitmap2.recycle();
		    cloudBitmap3.recycle();
		    cloudBitmap4.recycle();
		    cloudBitmap5.recycle();
		    airplaneBitmap.recycle();
		    cloudFlyBitmap.recycle();
		    backgroundBitmap.recycle();
		    moonBitmap.recycle();
		    planetBitmap.recycle();
		    skyBitmap.recycle();
		    skyBitmap = null;
		    planetDataBitmap.recycle();
		    planetDataBitmap = null; 
			    		  
		    moonBitmap = null;
		    planetBitmap = null;
		    backgroundBitmap = null;
		    cloudFlyBitmap = null;
		    airplaneBitmap = null;
		    
		    cloudBitmap1 = null;
		    cloudBitmap2 = null;
		    cloudBitmap3 = null;
			cloudBitmap4 = null;
			cloudBitmap5 = null;
			
			System.gc();
		    
		    Log.i("Renderer", "onSurfaceDestroyed() try() success ");
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		// These calls sit outside the try, so the scene graph is cleared and the base class is
		// notified even when the cleanup above has failed.
		clearChildren();
		super.onSurfaceDestroyed();
	}
  
	/**
	 * Follows horizontal drags of the first pointer and adds to scrollVelocity, which onDrawFrame
	 * turns into camera pan; a null event changes nothing.
	 */
	@Override
	public final void onTouchEvent(MotionEvent event) 
	{ 
		if (event != null) 
		{
			int actionType = event.getAction();
			// pointerId is taken from index 0 and then looked up again, so the index used is
			// always that of the first pointer in this event.
			pointerId = event.getPointerId(0);
			int pointerIndex = event.findPointerIndex(pointerId);

			// ACTION_MASK strips the pointer-index bits. Only down and move are handled; up,
			// cancel and extra-pointer actions change nothing.
			switch (actionType & MotionEvent.ACTION_MASK) 
			{
				case MotionEvent.ACTION_DOWN: 
				{
					// This sets the starting point for the next move's delta; without it, the
					// first move would be measured from the previous gesture's last X.
					lastTouchX = event.getX(pointerIndex);
					break;
				}
    
				case MotionEvent.ACTION_MOVE: 
				{
					final float previousTouchX = lastTouchX;
					lastTouchX = event.getX(pointerIndex);
    
					if (previousTouchX - lastTouchX != 0) 
					{
						// deltaX is positive when the finger moves left. A move from X 500 to 570
						// gives deltaX -70, touchDelta -0.002 and a velocity change of -0.001999.
						// onDrawFrame subtracts the velocity, so cameraOffset rises by about that
						// much and the camera moves toward negative X.
						final float deltaX = previousTouchX - lastTouchX;
						touchDelta = deltaX / touchSensitivity;    
       
						// Moves of one pixel or less update touchDelta but add nothing to the
						// velocity. The 0.000001 term shrinks each push slightly toward zero in
						// both directions.
						if (deltaX < -1.0f) 
						{
							scrollVelocity += 0.000001f + touchDelta;
						}
    
						if (deltaX > 1.0f) 
						{
							scrollVelocity += -0.000001f + touchDelta;
						}
					}
					break;
				}
			}
		}	
	}
}
