/*
 * Tests a pick ray against a unit sphere centred on the local origin. The ray is first mapped into
 * local space by an inverse transform. The path-based intersect methods invert the path's
 * transform, and intersect(PickRay) inverts this node's local-to-vworld transform. All of them use
 * calcIntersection, which returns the ray parameter of the hit or -1 on a miss.
 */
package edu.brown.cs.exploratories.components.java3d.geometry;

import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * A java3d Shape3D geometric primitive. Can be displayed stylistically, but
 * emphasis on functional use.
 * 
 * 
 */
public abstract class Sphere extends Primitive 
  {
  /**
   * Default rendering radius - 1.
   */
  public static final int DEFAULT_SPHERE_RADIUS = 1;

  protected Sphere()
    {
    super();
    }

  public final boolean intersect(SceneGraphPath path, PickRay pickRay)
    {
    return intersect(path, pickRay, new double[1]);
    }

  /**
   * d must have at least one slot; d[0] receives the ray parameter, or -1 on a miss.
   */
  public final boolean intersect(SceneGraphPath path, PickRay pickRay, double[] d)
    {
    Transform3D invert = new Transform3D();
    Transform3D transform = path.getTransform();
    if (transform == null)
      {
      throw new Error("Null transform associated with path");
      }
    invert.invert(transform);
    d[0] = calcIntersection(invert, pickRay);
    if (d[0] >= 0)
      {
      return true;
      }
    return false;
    }

  public final double intersect(PickRay pickRay)
    {
    Transform3D l2v = new Transform3D();
    Transform3D v2l = new Transform3D();
    getLocalToVworld(l2v);
    v2l.invert(l2v);
    return calcIntersection(v2l, pickRay);
    }

  public static final double calcIntersection(Transform3D transform,
      PickRay pickRay)
    {
    Point3d origin = new Point3d();
    Vector3d direction = new Vector3d();
    pickRay.get(origin, direction);
    transform.transform(origin);
    transform.transform(direction);

    // check if we can use early exit
    double cc = origin.x * origin.x + origin.y * origin.y + origin.z * origin.z - 1;
    double b = origin.x * direction.x + origin.y * direction.y + origin.z
        * direction.z;

    // A positive cc puts the origin outside the sphere, and b >= 0 means the ray points away from
    // it, so no hit is possible.
    if (cc > 0 && b >= 0) return -1;

    // calculate the distance
    double a = direction.x * direction.x + direction.y * direction.y + direction.z
        * direction.z;
    // Solves a*t*t + 2*b*t + cc = 0. For example, origin (0,0,-3) and direction (0,0,1) give a=1,
    // b=-3, cc=8 and discr=1.
    double discr = b * b - a * cc;
    if (discr < 0) return -1;

    double t = -1;
    double dist = Math.sqrt(discr);
    double t0 = (-b + dist) / a;
    if (t0 > 0)
      {
      t = t0;
      }

    // Keeps the smallest positive root, so the example gives t=2, not 4; from inside the sphere
    // only the exit root is positive.
    t0 = (-b - dist) / a;
    if (t0 > 0 && (t < 0 || t0 < t))
      {
      t = t0;
      }
    return t;
    }
  }
