/*
 * Stand-in for the Rajawali 3D engine, which no registry here serves (see rajawali.BaseObject3D):
 * a sphere of the given radius. Nothing is drawn, so no vertices are made.
 */
package rajawali.primitives;

import rajawali.BaseObject3D;

/** A sphere split into segmentsW by segmentsH cells. */
public class Sphere extends BaseObject3D {
	final float radius;
	final int segmentsW, segmentsH;

	public Sphere(float radius, int segmentsW, int segmentsH) {
		this.radius = radius;
		this.segmentsW = segmentsW;
		this.segmentsH = segmentsH;
	}
}
