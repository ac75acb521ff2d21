/*
 * Stand-in for the Rajawali 3D engine, which no registry here serves (see rajawali.BaseObject3D):
 * a flat rectangle of the given size. Nothing is drawn, so no vertices are made.
 */
package rajawali.primitives;

import rajawali.BaseObject3D;

/** A width by height rectangle split into segmentsW by segmentsH cells. */
public class Plane extends BaseObject3D {
	final float width, height;
	final int segmentsW, segmentsH;

	public Plane(float width, float height, int segmentsW, int segmentsH) {
		this.width = width;
		this.height = height;
		this.segmentsW = segmentsW;
		this.segmentsH = segmentsH;
	}
}
