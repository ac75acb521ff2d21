/*
 * Stand-in for the Rajawali 3D engine, whose old rajawali.* API no registry here serves. It draws
 * nothing: it only holds the scene an app builds (positions, scale, rotation, children, material,
 * textures, lights, blending), so the app's own scene code runs for real.
 */
package rajawali;

import java.util.ArrayList;
import java.util.List;

import rajawali.lights.DirectionalLight;
import rajawali.materials.AMaterial;
import rajawali.materials.TextureInfo;

/** A scene node: its transform, children, material, textures, lights and blending settings. */
public class BaseObject3D implements Cloneable {
	private float x, y, z;
	private float rotY;
	private float scaleY = 1;
	private List<BaseObject3D> children = new ArrayList<BaseObject3D>();
	private AMaterial material;
	private List<TextureInfo> textures = new ArrayList<TextureInfo>();
	private List<DirectionalLight> lights = new ArrayList<DirectionalLight>();
	private boolean transparent;
	private boolean blendingEnabled;
	private int blendSrc, blendDst;

	public void setPosition(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getX() { return x; }
	public void setX(float x) { this.x = x; }
	public float getY() { return y; }
	public void setY(float y) { this.y = y; }
	public float getZ() { return z; }
	public void setZ(float z) { this.z = z; }
	public float getRotY() { return rotY; }
	public void setRotY(float rotY) { this.rotY = rotY; }
	public float getScaleY() { return scaleY; }
	public void setScaleY(float scaleY) { this.scaleY = scaleY; }

	public void addChild(BaseObject3D child) {
		children.add(child);
	}

	public void setMaterial(AMaterial material) {
		this.material = material;
	}

	public void addTexture(TextureInfo texture) {
		textures.add(texture);
	}

	public void removeTexture(TextureInfo texture) {
		textures.remove(texture);
	}

	public void addLight(DirectionalLight light) {
		lights.add(light);
	}

	public void setTransparent(boolean transparent) {
		this.transparent = transparent;
	}

	public void setBlendingEnabled(boolean blendingEnabled) {
		this.blendingEnabled = blendingEnabled;
	}

	public void setBlendFunc(int blendSrc, int blendDst) {
		this.blendSrc = blendSrc;
		this.blendDst = blendDst;
	}

	/** A copy with the same shape, transform, material, textures, lights and blending; no children. */
	@Override
	public BaseObject3D clone() {
		try {
			BaseObject3D copy = (BaseObject3D) super.clone();
			copy.children = new ArrayList<BaseObject3D>();
			copy.textures = new ArrayList<TextureInfo>(textures);
			copy.lights = new ArrayList<DirectionalLight>(lights);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
