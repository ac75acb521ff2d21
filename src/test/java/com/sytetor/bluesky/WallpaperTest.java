/*
 * Runs ServiceFree and ServicePro under Robolectric as the system would. The service is created,
 * its engine gets a surface and becomes visible, and frames are produced by advancing the main
 * looper's clock. Engine, renderer and scene state is read by reflection through get, which
 * SettingsTest reuses, so these checks depend on private field names in the app's renderer and in
 * the 3D engine classes.
 */
package com.sytetor.bluesky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rajawali.BaseObject3D;
import rajawali.renderer.RajawaliRenderer;

/** The live wallpapers, run as Android runs them: service, engine, frames. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private static final String FREE = "bluesky_setting_free";
	private static final String PRO = "bluesky_setting_pro";

	private WallpaperService.Engine engine;
	private RajawaliRenderer renderer;

	/**
	 * Walks from the object's class up through its superclasses until one declares the field, so
	 * fields inherited from a renderer base class are found too. Throws AssertionError if no class
	 * declares it. Primitive fields come back boxed; for example, an int field is returned as an
	 * Integer.
	 */
	static Object get(Object target, String name) {
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(target);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	/** Creates the engine, gives it a visible surface and runs the first frame. */
	private void start(Class<? extends WallpaperService> service) {
		// create runs the service's onCreate; the engine then comes from onCreateEngine, as the
		// system gets it.
		engine = Robolectric.buildService(service).create().get().onCreateEngine();
		// The calls follow the platform's order: the engine is created, then its surface is
		// created, then it is made visible.
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onVisibilityChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		// The renderer is read only after the first frame has run, so the scene it builds is
		// already in place.
		renderer = (RajawaliRenderer) get(engine, "mRenderer");
	}

	private static void frames(int count) {
		// Treats 16 ms of main-looper time as one frame, the interval these tests expect the
		// engine to draw at. For example, frames(70) advances 1120 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
	}

	private BaseObject3D object(String name) {
		return (BaseObject3D) get(renderer, name);
	}

	/**
	 * Sends a down event at the first x and a move event to each later x, all at y 100 and time 0.
	 * No up event is sent.
	 */
	private void drag(float... xs) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xs[0], 100, 0));
		for (int i = 1; i < xs.length; i++) {
			engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, xs[i], 100, 0));
		}
	}

	/**
	 * The Z distance cloudRow1 moves in one frame. The tests compare it with 0.01 + 0.001 ×
	 * clouds_speed.
	 */
	private float cloudStep() {
		float z = object("cloudRow1").getZ();
		frames(1);
		return object("cloudRow1").getZ() - z;
	}

	/**
	 * The colour of the planet texture's top-left pixel, which shows which planet_data image is
	 * loaded.
	 */
	private int planetColor() {
		Bitmap bitmap = (Bitmap) get(get(renderer, "planetTexture"), "bitmap");
		return bitmap.getPixel(0, 0);
	}

	@Test
	public void freeWallpaperBuildsTheSceneAndAnimatesIt() {
		// A clouds_speed of 50 makes the expected cloud step 0.01 + 0.001 × 50 = 0.06 per frame.
		prefs(FREE).edit().putInt("clouds_speed", 50).commit();
		start(ServiceFree.class);

		assertTrue(get(renderer, "preferences") == prefs(FREE));
		assertEquals(15, ((List<?>) get(renderer, "mChildren")).size());
		for (int row = 1; row <= 10; row++) {
			assertEquals(5, ((List<?>) get(object("cloudRow" + row), "children")).size());
		}
		assertEquals(24f, renderer.getCamera().getZ(), 0f);

		float planet = object("planetSphere").getRotY();
		float moon = object("moonSphere").getRotY();
		float airplane = object("airplanePlane").getX();
		float cloudFly = object("cloudFlyPlane").getX();
		assertEquals(0.01f + 0.001f * 50, cloudStep(), 1e-4f);
		// With no speeds stored, the checks expect 20. That gives the planet a turn of −(0.2 +
		// 0.3) = −0.5 per frame and the moon 0.3 + 0.4 = 0.7 the other way.
		assertEquals(-(0.2f + 0.015f * 20), object("planetSphere").getRotY() - planet, 1e-4f);
		assertEquals(0.3f + 0.02f * 20, object("moonSphere").getRotY() - moon, 1e-4f);
		assertEquals(0.05f, object("airplanePlane").getX() - airplane, 1e-4f);
		assertEquals(0.011f, object("cloudFlyPlane").getX() - cloudFly, 1e-4f);

		// Row 10 starts at Z 24 and passes 28 after 67 frames of 0.06: it starts again at 0.
		frames(70);
		assertTrue(object("cloudRow10").getZ() < 0.5f);
		// Row 9 has not wrapped yet, so it still sits above 26.
		assertTrue(object("cloudRow9").getZ() > 26f);
	}

	@Test
	public void proWallpaperReadsOnlyItsOwnFile() {
		// The two files hold different speeds. A step of 0.01 + 0.001 × 10 = 0.02 shows that only
		// the pro file was read.
		prefs(FREE).edit().putInt("clouds_speed", 90).commit();
		prefs(PRO).edit().putInt("clouds_speed", 10).commit();
		start(ServicePro.class);

		assertTrue(get(renderer, "preferences") == prefs(PRO));
		assertEquals(15, ((List<?>) get(renderer, "mChildren")).size());
		assertEquals(0.01f + 0.001f * 10, cloudStep(), 1e-4f);
	}

	@Test
	public void dragPansTheCameraAndAutoCenterBringsItBack() {
		start(ServicePro.class);
		// A 400 px move to the left pans the camera toward positive X. After 600 more frames,
		// auto-centre brings it back to within 0.01 of 0.
		drag(500, 100);
		frames(30);
		assertTrue(renderer.getCamera().getX() > 0.5f);
		frames(600);
		assertEquals(0f, renderer.getCamera().getX(), 0.01f);

		// One long move (1500 px, as when the first of two far-apart fingers lifts) still decays.
		drag(0, 1500);
		frames(2000);
		assertEquals(0f, renderer.getCamera().getX(), 0.01f);
	}

	@Test
	public void withoutAutoCenterTheCameraStays() {
		// With auto_center off, a 100 px move to the right leaves the camera below −0.2. It stays
		// there, to within 1e-4, over 120 more frames.
		prefs(PRO).edit().putBoolean("auto_center", false).commit();
		start(ServicePro.class);
		drag(400, 500);
		frames(300);
		float panned = renderer.getCamera().getX();
		assertTrue(panned < -0.2f);
		frames(120);
		assertEquals(panned, renderer.getCamera().getX(), 1e-4f);
	}

	@Test
	public void cameraIsHeldToSixEitherWay() {
		prefs(PRO).edit().putBoolean("auto_center", false).commit();
		start(ServicePro.class);
		// Moves totalling 4000 px to the right go far past the limit, yet the camera stops exactly
		// at −6. The moves back, ending 5000 px to the left, stop it exactly at +6.
		drag(0, 1000, 2000, 3000, 4000);
		frames(60);
		assertEquals(-6f, renderer.getCamera().getX(), 0f);
		drag(4000, 3000, 2000, 1000, 0, -1000, -2000, -3000, -4000, -5000);
		frames(300);
		assertEquals(6f, renderer.getCamera().getX(), 0f);
	}

	@Test
	public void movesOfOnePixelAddNothing() {
		start(ServicePro.class);
		// Every move here is 1 px one way or the other, and none of them shifts the camera.
		drag(500, 501, 502, 501);
		frames(10);
		assertEquals(0f, renderer.getCamera().getX(), 0f);
	}

	@Test
	public void settingsReachTheRunningWallpaper() {
		start(ServicePro.class);
		SharedPreferences prefs = prefs(PRO);
		// The colour the planet shows when no planet_data is stored.
		assertEquals(Color.rgb(30, 90, 200), planetColor());

		prefs.edit().putBoolean("planet_bool", false).putBoolean("moon_bool", false)
				.putInt("planet_zoom", 4).putInt("moon_zoom", 5).putString("planet_data", "3")
				.putInt("clouds_speed", 0).commit();
		// The sky bitmap is captured before the background changes, so the check below can tell it
		// was replaced by a new bitmap.
		Object sky = get(get(renderer, "backgroundTexture"), "bitmap");
		prefs.edit().putString("background", "1").commit();
		// One frame is enough for all of these changes to reach the scene.
		frames(1);
		// The hidden planet and moon are moved to X −40 rather than removed. Zooms 4 and 5 give
		// them Z 12 and 17.
		assertEquals(-40f, object("planetSphere").getX(), 0f);
		assertEquals(-40f, object("moonSphere").getX(), 0f);
		assertEquals(12f, object("planetSphere").getZ(), 0f);
		assertEquals(17f, object("moonSphere").getZ(), 0f);
		assertEquals(Color.rgb(40, 160, 60), planetColor());
		assertNotSame(sky, get(get(renderer, "backgroundTexture"), "bitmap"));
		// A clouds_speed of 0 leaves only the base step of 0.01.
		assertEquals(0.01f, cloudStep(), 1e-4f);

		prefs.edit().putBoolean("planet_bool", true).putBoolean("moon_bool", true)
				.putString("planet_data", "4").putInt("planet_speed", 0).commit();
		float planet = object("planetSphere").getRotY();
		frames(1);
		// Shown again, the planet and moon return to X −3 and 3.
		assertEquals(-3f, object("planetSphere").getX(), 0f);
		assertEquals(3f, object("moonSphere").getX(), 0f);
		assertEquals(Color.rgb(200, 160, 40), planetColor());
		// A planet_speed of 0 leaves only the base turn of −0.2 per frame.
		assertEquals(-0.2f, object("planetSphere").getRotY() - planet, 1e-4f);
	}

	@Test
	public void freeWallpaperWritesLockedChoicesBackToOne() {
		start(ServiceFree.class);
		// While the engine runs, a committed "3" for either locked key reads back as "1".
		prefs(FREE).edit().putString("background_free", "3").commit();
		prefs(FREE).edit().putString("planet_data_free", "3").commit();
		assertEquals("1", prefs(FREE).getString("background_free", null));
		assertEquals("1", prefs(FREE).getString("planet_data_free", null));
	}

	@Test
	public void surfaceDestroyedReleasesTheSceneAndANewSurfaceBuildsItAgain() {
		start(ServiceFree.class);
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());

		// Losing the surface empties the scene and the texture list, unloads the cloud material
		// and drops the bitmaps.
		assertTrue(((List<?>) get(renderer, "mChildren")).isEmpty());
		assertTrue(((List<?>) get(get(renderer, "mTextureManager"), "textures")).isEmpty());
		assertTrue((Boolean) get(get(renderer, "cloudMaterial1"), "unloaded"));
		assertNull(get(renderer, "cloudBitmap1"));
		assertNull(get(renderer, "planetBitmap"));
		// With no surface, ten frames leave cloudRow1 where it was.
		float z = object("cloudRow1").getZ();
		frames(10);
		assertEquals(z, object("cloudRow1").getZ(), 0f);

		// A new surface rebuilds all 15 children, and the clouds move again.
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		assertEquals(15, ((List<?>) get(renderer, "mChildren")).size());
		assertTrue(cloudStep() > 0);
	}
}
