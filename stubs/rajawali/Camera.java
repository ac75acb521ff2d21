/*
 * Stand-in for the Rajawali 3D engine, which no registry here serves (see BaseObject3D): the
 * camera is a scene node whose position the app sets.
 */
package rajawali;

/** The renderer's camera. */
public class Camera extends BaseObject3D {
}
