/*
 * Stand-in for the Rajawali 3D engine, which no registry here serves (see rajawali.BaseObject3D):
 * a lit textured material.
 */
package rajawali.materials;

/** A material shaded by the object's lights. */
public class DiffuseMaterial extends AMaterial {
}
