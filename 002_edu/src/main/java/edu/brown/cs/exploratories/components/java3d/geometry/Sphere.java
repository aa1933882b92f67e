package edu.brown.cs.exploratories.components.java3d.geometry;

import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public abstract class Sphere extends Primitive {


  // Static setup data //

  public static final int DEFAULT_SPHERE_RADIUS =1;


  // Object methods //

  protected Sphere( ) {
    super();
  }



  // Intersection support //

  public static final double calcIntersection(Transform3D sphereToWorld, PickRay pickRay) {
    /* Determines if the pick ray intersects the unit sphere in local coords.  If it does,
     * the smallest positive root along the ray is returned, otherwise -1 is returned. */


     // Transform ray to sphere's local coordinate system
    Point3d  rayOrigin = new Point3d( );  // Ray origin in world coordinates
    Vector3d rayDirection = new Vector3d( ); // Ray direction in world coordinates
    pickRay.get(rayOrigin, rayDirection);
    // The transform passed in must map world coordinates into the sphere's local frame; both
    // callers pass an inverse. Vectors are transformed without translation, so t along the local
    // ray is also t along the world ray.
    sphereToWorld.transform(rayOrigin);       // Transform to local coordinates
    sphereToWorld.transform(rayDirection);

    // First test - is origin within sphere?
    final double c = // Positive if rayOrigin is outside the sphere
      rayOrigin.x * rayOrigin.x + rayOrigin.y * rayOrigin.y + rayOrigin.z * rayOrigin.z - 1;
    // This is the dot product of origin and direction. It is half the linear term of a*t^2 + 2*b*t
    // + c = 0, so a sign of b >= 0 means the ray points away from the center.
    final double b = // Calculate dot product
      rayOrigin.x * rayDirection.x + rayOrigin.y * rayDirection.y + rayOrigin.z * rayDirection.z;

     // If rayOrigin is outside the sphere and the ray points away from the center then
     // no intersections can occur
    if (c > 0 && b >= 0) {
      return -1;
    }

    // Determine the roots of the ray-sphere intersection
    final double a =
      rayDirection.x * rayDirection.x + rayDirection.y * rayDirection.y + rayDirection.z * rayDirection.z;
    // Half-b form: the roots are (-b ± sqrt(b*b - a*c)) / a. Origin (0,0,-3) and direction (0,0,1)
    // give a=1, b=-3, c=8, discriminant 1, roots 4 and 2, so 2 is returned.
    final double discriminant = b * b - a * c;

    if (discriminant < 0) { // No intersection
      return -1;
    }

    // If the origin is inside the sphere (c < 0), one root is negative and the positive exit root
    // is returned. A root of exactly 0 is never reported.
    double intersectionAmount = -1; // No intersection
    final double sqrt = Math.sqrt(discriminant);
    final double mag1 = (-b + sqrt) / a;
    if (mag1 > 0) {
        intersectionAmount = mag1;
    }
    final double mag2 = (-b - sqrt) / a;
    // The smaller positive root is kept, which is the nearer hit along the ray.
    if (mag2 > 0 && (intersectionAmount < 0 || mag2 < intersectionAmount)) {
        intersectionAmount = mag2;
    }

    return intersectionAmount;
  }



  public final double intersect(PickRay pickRay) {
    /* Determines if pick ray intersects this visual object's Shape.  If it does, then
     * a positive distance to the intersection is returned, otherwise a negative value is
     * returned.  Only the Shape object is explicitly checked, not it's children. */
    final Transform3D sphereToWorld = new Transform3D();  //  Shape is 2.0 units in diameter

    final Transform3D worldToSphere = new Transform3D();
    this.getLocalToVworld(sphereToWorld);
    worldToSphere.invert(sphereToWorld);
    return calcIntersection(worldToSphere, pickRay);
  }



  public final boolean intersect(SceneGraphPath sceneGraphPath, PickRay pickRay) {
    /* Checks if the PickRay passed in intersects the Node passed in.  Does so explicitly,
     * not checking any of the Node's children. */

    return intersect(sceneGraphPath, pickRay, new double[1]);
  }



  /**
   * intersectedDistance must have at least one slot, and slot 0 is always overwritten.
   */
  public final boolean intersect(SceneGraphPath sceneGraphPath, PickRay pickRay, double[] intersectedDistance) {
    /* Checks if the PickRay passed in intersects the Node passed in.  Does so explicitly, not
     * checking any of the Node's children.  The distance to the intersection is returned in
     * the first slot of the intersectedDistance array.  If no intersection occurs, a negative
     * value (-1) is stored there. */

    final Transform3D sceneToLocal = new Transform3D();
    // The path's transform is inverted to bring the ray into local coordinates. A null transform
    // raises an Error rather than returning false.
    final Transform3D transform = sceneGraphPath.getTransform();
    if (transform != null) {
      // Transform is non-null
      sceneToLocal.invert(transform); // Computes inverse of transform
    } else {
      // Null transform
      throw new Error("Null transform associated with path");
    }
    intersectedDistance[0] = calcIntersection(sceneToLocal, pickRay);
    if (intersectedDistance[0] >= 0) {
      return true;
    } else {
      return false;// no intersection
    }
  }

} // End Sphere
