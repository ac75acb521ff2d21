/*
 * Stand-in for the Rajawali 3D engine, which no registry here serves (see rajawali.BaseObject3D):
 * the live wallpaper service whose engine drives a RajawaliRenderer. In place of a GL thread it
 * calls the renderer on the main looper: onSurfaceCreated when the surface comes, then onDrawFrame
 * at the renderer's frame rate while the surface is there and visible. It draws nothing.
 */
package rajawali.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import rajawali.renderer.RajawaliRenderer;

/** A wallpaper service whose engines run a RajawaliRenderer. */
public abstract class Wallpaper extends WallpaperService {

	/** Hands the preferences to the renderer and runs it with the surface's life. */
	protected class WallpaperEngine extends Engine implements Runnable {
		protected final RajawaliRenderer mRenderer;
		private final Handler handler = new Handler(Looper.getMainLooper());
		private boolean hasSurface;
		private boolean visible;

		/**
		 * The context and antiAlias are ignored and no GL surface view is made, where Rajawali's
		 * engine builds one and asks for a multisampled config when antiAlias is true.
		 */
		public WallpaperEngine(SharedPreferences preferences, Context context,
				RajawaliRenderer renderer, boolean antiAlias) {
			mRenderer = renderer;
			renderer.setSharedPreferences(preferences);
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
			mRenderer.onSurfaceCreated(null, null);
			hasSurface = true;
			updateFrames();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			this.visible = visible;
			updateFrames();
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			super.onTouchEvent(event);
			mRenderer.onTouchEvent(event);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep,
				float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset,
					yPixelOffset);
			mRenderer.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset,
					yPixelOffset);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			hasSurface = false;
			updateFrames();
			mRenderer.onSurfaceDestroyed();
			super.onSurfaceDestroyed(holder);
		}

		@Override
		public void onDestroy() {
			hasSurface = false;
			updateFrames();
			super.onDestroy();
		}

		/** One frame, then the next one after the renderer's frame time. */
		@Override
		public void run() {
			mRenderer.onDrawFrame(null);
			handler.postDelayed(this, 1000 / mRenderer.getFrameRate());
		}

		private void updateFrames() {
			// Removing first keeps at most one frame posted, so repeated surface or visibility
			// calls never start a second loop.
			handler.removeCallbacks(this);
			if (hasSurface && visible) {
				handler.post(this);
			}
		}
	}
}
