/*
 * Stand-in for the Rajawali 3D engine, which no registry here serves (see rajawali.BaseObject3D):
 * a material compiles no shader here; it only knows whether it has been unloaded.
 */
package rajawali.materials;

/** The common part of the materials. */
public abstract class AMaterial {
	private boolean unloaded;

	/** Releases the material; the renderer must set a new one before drawing with it again. */
	public void unload() {
		unloaded = true;
	}
}
