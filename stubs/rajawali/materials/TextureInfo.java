/*
 * Stand-in for the Rajawali 3D engine, which no registry here serves (see rajawali.BaseObject3D):
 * a texture is the bitmap it was made from, as no GL texture is uploaded.
 */
package rajawali.materials;

import android.graphics.Bitmap;

/** A texture and the bitmap it shows. */
public class TextureInfo {
	Bitmap bitmap;

	TextureInfo(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
