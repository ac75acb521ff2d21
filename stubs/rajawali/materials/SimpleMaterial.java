/*
 * Stand-in for the Rajawali 3D engine, which no registry here serves (see rajawali.BaseObject3D):
 * a plain textured material.
 */
package rajawali.materials;

/** A material that shows its texture as it is. */
public class SimpleMaterial extends AMaterial {
	final int parameters;

	public SimpleMaterial() {
		this(0);
	}

	public SimpleMaterial(int parameters) {
		this.parameters = parameters;
	}
}
