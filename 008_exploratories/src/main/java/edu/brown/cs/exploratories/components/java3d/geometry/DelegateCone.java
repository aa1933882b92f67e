package edu.brown.cs.exploratories.components.java3d.geometry;

import com.sun.j3d.utils.geometry.Cone;

import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
  *  Concrete Primitive that's intended to look like a cone which uses
  *  a Cone as an implementation delegate.
  */
public class DelegateCone extends DelegatePrimitive
   {
    /**
      *  The default radius of a DelegateCone.
      */
   public static final int DEFAULT_CONE_RADIUS = 1;

    /**
      *  The default height of a DelegateCone.
      */
   public static final int DEFAULT_CONE_HEIGHT = 2;

    /**
      *  Creates a default DelegateCone.
      */
   protected DelegateCone()
      {
      // Java3D's Cone is centred on the origin, so radius 1 and height 2 put the apex at y = 1 and
      // the base disc at y = -1. calcIntersection hard-codes these sizes.
      super.setDelegate(
         new Cone((float) DEFAULT_CONE_RADIUS, (float) DEFAULT_CONE_HEIGHT,
            97, null));
      }

    /**
      *  Returns whether the specified PickRay intersects this DelegateCone.
      */
   public final boolean intersect(SceneGraphPath sgp, PickRay ray)
      {
      // Scratch slot for the distance, which this overload discards.
      double[] t = new double[1];
      return this.intersect(sgp, ray, t);
      }

    /**
      *  Returns whether the specified PickRay intersects this DelegateCone.
      *  The distance along the ray (or -1.0 if there is no intersection)
      *  is stored in t[0].
      */
   public final boolean intersect(SceneGraphPath sgp, PickRay ray, 
      double[] t)
      {
      Transform3D vworldToObj;
      vworldToObj = new Transform3D();
      // The path's transform maps this shape's local coordinates into the virtual world. Its
      // inverse brings the world-space ray into the shape's own frame. Start and direction go
      // through the same linear map, so the t found there is also the parameter of the world-space
      // ray.
      Transform3D sgpToVworld = sgp.getTransform();
      // A missing transform is raised as an Error, not an exception, so handlers for Exception do
      // not catch it.
      if (sgpToVworld == null) throw 
         new Error("Null transform associated with path");
      vworldToObj.invert(sgpToVworld);
      t[0] = DelegateCone.calcIntersection(vworldToObj, ray);
      // A distance of zero counts as a hit; only the -1.0 miss value gives false.
      if (t[0] < 0.0) return false;
      else return true;
      }

    /**
      *  Returns the distance along the specified PickRay at which it 
      *  intersects this DelegateCone (-1.0 is returned if and only if the PickRay
      *  does not intersect this DelegateCone).
      */
   public final double intersect(PickRay ray)
      {
      Transform3D objToVworld, vworldToObj;
      objToVworld = new Transform3D();
      vworldToObj = new Transform3D();
      // Uses this node's own local-to-vworld transform instead of a picked path.
      this.getLocalToVworld(objToVworld);
      vworldToObj.invert(objToVworld);
      return DelegateCone.calcIntersection(vworldToObj, ray);
      }

    /**
      *  Returns the distance along the specified PickRay at which it 
      *  intersects this DelegateCone, after applying the transform vworldToObj
      *  to the ray (-1.0 is returned iff the PickRay
      *  does not intersect this DelegateCone).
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
      // Transforming a Vector3d applies rotation and scale but no translation, as a direction
      // requires.
      vworldToObj.transform(direction);
      //subtract <0.0, 1.0, 0.0> from start (moves apex of
      //cone to y = 0.0 and base to y = -2.0)
      Vector3d v = new Vector3d(0.0, 1.0, 0.0);
      start.sub(v);
      //quick rejection of rays starting outside the surface,
      //  pointing away from it and not steeper than its side
      //  (a ray steeper than the side can turn back into the cone)
      double c = start.x * start.x + start.z * start.z 
            - 0.25 * start.y * start.y;
      // After the shift the surface is x² + z² = 0.25·y², since radius 1 over height 2 is a slope
      // of 1/2. c is that expression at the start, positive outside. b is half its rate of change
      // along the ray.
      double b = 
            start.x * direction.x + start.z * direction.z 
            - 0.25 * start.y * direction.y;
      if (c > 0.0 && b >= 0.0 && direction.y * direction.y <= 
            4.0 * (direction.x * direction.x + direction.z * direction.z)) return -1.0;
      else{
         // Together these give a·t² + 2b·t + c = 0 for points start + t·direction on the double
         // cone, with roots (-b ± √(b² - a·c)) / a.
         double a = 
            direction.x * direction.x + direction.z * direction.z 
            - 0.25 * direction.y * direction.y;
         double underRadical;
         double t0 = -1.0, t1 = -1.0, t;
         // Example: start (0, -1, -5) after the shift, direction (0, 0, 1). Then a = 1, b = -5, c
         // = 24.75 and b² - a·c = 0.25, so the roots are 5.5 and 4.5. Both lie at y = -1, so 4.5
         // is returned, where z = -0.5 matches the radius 0.5 halfway down.
         if ((underRadical = b * b - a * c) >= 0.0){
            // a is zero when the ray runs parallel to the cone's slope. The equation is then
            // linear, 2b·t + c = 0, so its single root is used instead of dividing by zero.
            double radical = Math.sqrt(underRadical);
            /*  there are two candidate intersections with the body 
                  of the cone; check both  */
            if (a != 0.0){
               t0 = (-b + radical) / a;
               /*  keep a root only if its point lies between the 
                     base plane (y = -2.0) and the apex (y = 0.0)  */
               if (t0 > 0.0 && -2.0 < 
                     (t = start.y + t0 * direction.y) && 
                     t < 0.0) t1 = t0;
               // The nearer root replaces the first only if it is also positive and inside the
               // height range. t1 stays -1.0 when neither qualifies.
               t0 = (-b - radical) / a;
               if (t0 > 0.0 && (t1 < 0.0 || t0 < t1) && -2.0 < 
                     (t = start.y + t0 * direction.y) && 
                     t < 0.0) t1 = t0;
               }
            else if (b != 0.0){
               t0 = -c / (2.0 * b);
               if (t0 > 0.0 && -2.0 < 
                     (t = start.y + t0 * direction.y) && 
                     t < 0.0) t1 = t0;
               }
            /*  Only check base of cone if not 
                  (parallel to plane); otherwise must be smarter  */
            if (direction.y != 0.0) 
               {
               /*  Intersection is only in base of cone if:
                     1) t0 > 0.0 
                     2) no previous intersection at 
                           lesser distance has been detected
                     3) Intersection point lies in plane y = -2.0
                     4) Intersection point has 
                     x^2 + z^2 < (radius of cone)^2  */
               t0 = (-2.0 - start.y) / direction.y;
                  // Expands (start.x + t0·dir.x)² + (start.z + t0·dir.z)² < 1, the base radius
                  // squared.
                  if (t0 > 0.0 && (t1 < 0.0 || t0 < t1) &&
                        start.x * start.x + start.z * start.z + 
                        2.0 * t0 * (start.x * direction.x + 
                           start.z * direction.z) + t0 * t0 *
                                 (direction.x * direction.x + 
                                 direction.z * direction.z) < 1.0) t1 = t0;
               }
            }
         // -1.0 when no candidate had positive t, so a ray starting exactly on the surface is not
         // reported.
         return t1;
         }
      }

   }
