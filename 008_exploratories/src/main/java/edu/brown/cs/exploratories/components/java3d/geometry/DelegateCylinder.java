package edu.brown.cs.exploratories.components.java3d.geometry;

import com.sun.j3d.utils.geometry.Cylinder;

import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
  *  Concrete Primitive that's intended to look like a cylinder which uses
  *  a Cylinder as an implementation delegate.
  */
public class DelegateCylinder extends DelegatePrimitive
   {
    /**
      *  The default radius of a DelegateCylinder.
      */
   public static final float DEFAULT_CYLINDER_RADIUS = 1.0f;

    /**
      *  The default height of a DelegateCylinder.
      */
   public static final float DEFAULT_CYLINDER_HEIGHT = 2.0f;

    /**
      *  Creates a default DelegateCylinder.
      */
   protected DelegateCylinder()
      {
      // Java3D's Cylinder is centred on the origin, so radius 1 and height 2 span y = -1 to 1. The
      // body range and cap planes below use these values.
      super.setDelegate(
         new Cylinder(DEFAULT_CYLINDER_RADIUS, DEFAULT_CYLINDER_HEIGHT,
            97, null));
      }

    /**
      *  Returns whether the specified PickRay intersects this DelegateCylinder.
      */
   public final boolean intersect(SceneGraphPath sgp, PickRay ray)
      {
      double[] t = new double[1];
      return this.intersect(sgp, ray, t);
      }

    /**
      *  Returns whether the specified PickRay intersects this DelegateCylinder.
      *  The distance along the ray (or -1.0 if there is no intersection)
      *  is stored in t[0].
      */
   public final boolean intersect(SceneGraphPath sgp, PickRay ray, 
      double[] t)
      {
      Transform3D vworldToObj;
      vworldToObj = new Transform3D();
      Transform3D sgpToVworld = sgp.getTransform();
      // A path with no transform is an Error, not an exception.
      if (sgpToVworld == null) throw 
         new Error("Null transform associated with path");
      vworldToObj.invert(sgpToVworld);
      t[0] = DelegateCylinder.calcIntersection(vworldToObj, ray);
      if (t[0] < 0.0) return false;
      else return true;
      }

    /**
      *  Returns the distance along the specified PickRay at which it 
      *  intersects this DelegateCylinder (-1.0 is returned if and only if the PickRay
      *  does not intersect this DelegateCylinder).
      */
   public final double intersect(PickRay ray)
      {
      Transform3D objToVworld, vworldToObj;
      objToVworld = new Transform3D();
      vworldToObj = new Transform3D();
      this.getLocalToVworld(objToVworld);
      vworldToObj.invert(objToVworld);
      return DelegateCylinder.calcIntersection(vworldToObj, ray);
      }

    /**
      *  Returns the distance along the specified PickRay at which it 
      *  intersects this DelegateCylinder, after applying the transform vworldToObj
      *  to the ray (-1.0 is returned iff the PickRay
      *  does not intersect this DelegateCylinder).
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
      //quick rejection of rays starting outside the infinite cylinder
      //   and pointing away from it
      double c = 
         start.x * start.x + start.z * start.z - 1.0f;
      // c is x² + z² - 1 at the start, positive outside the infinite cylinder of radius 1. b is
      // half the rate at which that value changes along the ray.
      double b = 
         start.x * direction.x + start.z * direction.z;
      if (c > 0.0 && b >= 0.0) return -1.0;
      else{
         // The roots of a·t² + 2b·t + c = 0 are where the ray meets the infinite cylinder.
         // Example: start (0, 0, -5), direction (0, 0, 1) gives a = 1, b = -5, c = 24 and b² - a·c
         // = 1. The roots are 6 and 4, both at y = 0, so 4 (the side at z = -1) is returned.
         double a = direction.x * direction.x + direction.z * direction.z;
         double underRadical;
         double t0 = -1.0, t1 = -1.0, t;
         if ((underRadical = b * b - a * c) >= 0.0){
            double radical = Math.sqrt(underRadical);
            // a is zero for a ray parallel to the y axis. The body is then skipped to avoid
            // dividing by zero, leaving only the caps.
            if (a != 0.0){
               //  always check body of cylinder for intersection
               t0 = (-b + radical) / a;
               // A body hit counts only strictly between the caps.
               if (t0 > 0.0 && 
                     -1.0f < (t = start.y + t0 * direction.y) && 
                     t < 1.0f) t1 = t0;
               t0 = (-b - radical) / a;
               if (t0 > 0.0 && (t1 < 0.0 || t0 < t1) && 
                        -1.0f < (t = start.y + t0 * direction.y) && 
                                 t < 1.0f) t1 = t0;
               }
            /*  Only check ends of cylinder if not (parallel to X-Z plane); 
                  otherwise must be smarter  */
            if (direction.y != 0.0) 
               {
               /*  Intersection is only in top or bottom of cylinder if:
                     1) t0 > 0.0 
                     2) no (previous intersection at lesser distance) 
                           has been detected
                     3) Intersection point has x^2 + z^2 < 1.0  */
               t0 = (1.0f - start.y) / direction.y;
                  if (t0 > 0.0 && (t1 < 0.0 || t0 < t1) &&
                        start.x * start.x + start.z * start.z + 
                        2.0 * t0 * (start.x * direction.x + 
                           start.z * direction.z) + t0 * t0 * 
                                 (direction.x * direction.x + 
                                  direction.z * direction.z) < 1.0f) t1 = t0;
               // Bottom cap at y = -1, with the same x² + z² < 1 disc test as the top. It replaces
               // t1 only when nearer.
               t0 = (-1.0f - start.y) / direction.y;
                  if (t0 > 0.0 && (t1 < 0.0 || t0 < t1) &&
                        start.x * start.x + start.z * start.z + 
                        2.0 * t0 * (start.x * direction.x + 
                           start.z * direction.z) + t0 * t0 * 
                                 (direction.x * direction.x + 
                                  direction.z * direction.z) < 1.0f) t1 = t0;
               }
            }
         // -1.0 when no body or cap hit had positive t.
         return t1;
         }
      }

   }
