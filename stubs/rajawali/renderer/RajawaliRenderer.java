/*
 * Stand-in for the Rajawali 3D engine, which no registry here serves (see rajawali.BaseObject3D).
 * It draws nothing: it holds the scene the subclass builds in initScene and takes the callbacks
 * the wallpaper engine gives it, so the subclass's own scene, animation, touch and settings code
 * runs for real.
 */
package rajawali.renderer;

import android.content.Context;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import rajawali.BaseObject3D;
import rajawali.Camera;
import rajawali.materials.TextureManager;

/** The scene, its camera and textures, and the hooks a subclass fills in. */
public abstract class RajawaliRenderer {
	protected Context mContext;
	protected SharedPreferences preferences;
	protected Camera mCamera = new Camera();
	protected TextureManager mTextureManager = new TextureManager();
	protected GLSurfaceView mSurfaceView;
	private final List<BaseObject3D> mChildren = new ArrayList<BaseObject3D>();
	private int frameRate = 60;

	public RajawaliRenderer(Context context) {
		mContext = context;
	}

	/** Builds the scene; called each time a surface is created. */
	protected abstract void initScene();

	public void setSharedPreferences(SharedPreferences preferences) {
		this.preferences = preferences;
	}

	public void setSurfaceView(GLSurfaceView surfaceView) {
		mSurfaceView = surfaceView;
	}

	/**
	 * Only stores the rate, where Rajawali also restarts its frame timer; Wallpaper.run reads it
	 * for each delay, so a change applies after the frame already posted.
	 */
	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	public int getFrameRate() {
		return frameRate;
	}

	public Camera getCamera() {
		return mCamera;
	}

	public void addChild(BaseObject3D child) {
		mChildren.add(child);
	}

	public void removeChild(BaseObject3D child) {
		mChildren.remove(child);
	}

	public void clearChildren() {
		mChildren.clear();
	}

	/**
	 * Only builds the scene, while Rajawali's renderer also sets up GL state here; Wallpaper
	 * passes null for gl and config.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		initScene();
	}

	/** One frame: the subclass moves its scene; there is nothing to draw here. */
	public void onDrawFrame(GL10 gl) {
	}

	public void onSurfaceDestroyed() {
	}

	public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
			int xPixelOffset, int yPixelOffset) {
	}

	public void onTouchEvent(MotionEvent event) {
	}
}
