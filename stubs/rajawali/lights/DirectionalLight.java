/*
 * Stand-in for the Rajawali 3D engine, which no registry here serves (see rajawali.BaseObject3D):
 * a light's settings, lighting nothing as nothing is drawn.
 */
package rajawali.lights;

/** A light shining along a direction. */
public class DirectionalLight {
	final float directionX, directionY, directionZ;
	private float red = 1, green = 1, blue = 1;
	private float power = 1;

	public DirectionalLight(float directionX, float directionY, float directionZ) {
		this.directionX = directionX;
		this.directionY = directionY;
		this.directionZ = directionZ;
	}

	public void setColor(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public void setPower(float power) {
		this.power = power;
	}
}
