/*
 * Stand-in for the Rajawali 3D engine, which no registry here serves (see rajawali.BaseObject3D):
 * keeps the textures the renderer made until it resets them.
 */
package rajawali.materials;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Makes, updates and releases the renderer's textures. */
public class TextureManager {
	private final List<TextureInfo> textures = new ArrayList<TextureInfo>();

	public TextureInfo addTexture(Bitmap bitmap) {
		TextureInfo texture = new TextureInfo(bitmap);
		textures.add(texture);
		return texture;
	}

	/** The texture shows the new bitmap from now on. */
	public void updateTexture(TextureInfo texture, Bitmap bitmap) {
		texture.bitmap = bitmap;
	}

	/** Releases every texture made so far. */
	public void reset() {
		// Only drops each bitmap reference and empties the list, while Rajawali's reset also
		// deletes the GL textures.
		for (TextureInfo texture : textures) {
			texture.bitmap = null;
		}
		textures.clear();
	}
}
