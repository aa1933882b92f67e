package edu.brown.cs.exploratories.components.java3d.geometry;

import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
  *  Concrete DelegatePrimitive that's intended to look like a 
  * sphere which uses a Sphere as an implementation delegate.
  */
public class DelegateSphere extends DelegatePrimitive
   {
    /**
      *  The default radius of a DelegateSphere.
      */
   public static final int DEFAULT_SPHERE_RADIUS = 1;

    /**
      *  Creates a default DelegateSphere.
      */
   protected DelegateSphere()
      {
      // Radius 1 centred on the origin, the unit sphere calcIntersection tests.
      super.setDelegate(new com.sun.j3d.utils.geometry.Sphere(
         (float) DEFAULT_SPHERE_RADIUS, 97, null));
      }

    /**
      *  Returns whether the specified PickRay intersects this DelegateSphere.
      */
   public final boolean intersect(SceneGraphPath sgp, PickRay ray)
      {
      double[] t = new double[1];
      return this.intersect(sgp, ray, t);
      }

    /**
      *  Returns whether the specified PickRay intersects this DelegateSphere.
      *  The distance along the ray (or -1.0 if there is no intersection)
      *  is stored in t[0].
      */
   public final boolean intersect(SceneGraphPath sgp, PickRay ray, 
      double[] t)
      {
      Transform3D vworldToObj;
      vworldToObj = new Transform3D();
      Transform3D sgpToVworld = sgp.getTransform();
      // A path without a transform cannot be mapped into object space and raises an Error.
      if (sgpToVworld == null) throw 
         new Error("Null transform associated with path");
      vworldToObj.invert(sgpToVworld);
      t[0] = DelegateSphere.calcIntersection(vworldToObj, ray);
      if (t[0] < 0.0) return false;
      else return true;
      }

    /**
      *  Returns the distance along the specified PickRay at which it 
      *  intersects this DelegateSphere (-1.0 is returned if and only if the PickRay
      *  does not intersect this DelegateSphere).
      */
   public final double intersect(PickRay ray)
      {
      Transform3D objToVworld, vworldToObj;
      objToVworld = new Transform3D();
      vworldToObj = new Transform3D();
      this.getLocalToVworld(objToVworld);
      vworldToObj.invert(objToVworld);
      return DelegateSphere.calcIntersection(vworldToObj, ray);
      }

    /**
      *  Returns the distance along the specified PickRay at which it 
      *  intersects this DelegateSphere, after applying the transform vworldToObj
      *  to the ray (-1.0 is returned iff the PickRay
      *  does not intersect this DelegateSphere).
      */
   public static final double calcIntersection(
      Transform3D vworldToObj, PickRay ray)
      {
      Point3d start;
      Vector3d direction;
      start = new Point3d();
      direction = new Vector3d();
      ray.get(start, direction);
      vworldToObj.transform(start);
      vworldToObj.transform(direction);
      //quick rejection of rays starting outside the sphere
      //   and pointing away from it
      double c = 
         start.x * start.x + start.y * start.y + start.z * start.z - 1.0f;
      // c is |start|² - 1, positive outside. b is start·direction, negative while the ray heads
      // toward the centre.
      double b = 
         start.x * direction.x + start.y * direction.y + start.z * direction.z;
      if (c > 0.0 && b >= 0.0) return -1.0;
      else{
         // a = |direction|², so the hits solve a·t² + 2b·t + c = 0 with roots (-b ± √(b² - a·c)) /
         // a.
         double a = 
            direction.x * direction.x + direction.y * direction.y 
               + direction.z * direction.z;
         double underRadical;
         double t0 = -1.0, t1 = -1.0;
         if ((underRadical = b * b - a * c) >= 0.0){
            double radical = Math.sqrt(underRadical);
            // The far root is taken first, and the near one replaces it only if positive, so a ray
            // starting inside keeps the exit point. Example: from the origin along (1, 0, 0), a =
            // 1, b = 0, c = -1, so the roots are 1 and -1 and 1 is returned.
            t0 = (-b + radical) / a;
            if (t0 > 0.0) t1 = t0;
            t0 = (-b - radical) / a;
            if (t0 > 0.0 && (t1 < 0.0 || t0 < t1)) t1 = t0;
            }
         // -1.0 on a miss or when both roots are at or behind the start.
         return t1;
         }
      }

   }
