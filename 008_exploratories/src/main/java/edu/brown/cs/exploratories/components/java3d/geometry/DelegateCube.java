package edu.brown.cs.exploratories.components.java3d.geometry;

import com.sun.j3d.utils.geometry.Box;

import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
  *  Concrete DelegatePrimitive that's intended to look like a 
  * cube which uses a Box as an implementation delegate.
  */
public class DelegateCube extends DelegatePrimitive
   {
    /**
      *  The default side length of a DelegateCube.
      */
   public static final int DEFAULT_CUBE_SIDE_LENGTH = 2;

    /**
      *  Creates a default DelegateCube.
      */
   protected DelegateCube()
      {
      // Box takes half-extents. The cast binds before the division, so 2 / 2 is the float 1.0 and
      // the cube spans -1 to 1 on each axis, the bounds tested below.
      super.setDelegate(new Box((float) DEFAULT_CUBE_SIDE_LENGTH / 2, 
         (float) DEFAULT_CUBE_SIDE_LENGTH / 2, 
         (float) DEFAULT_CUBE_SIDE_LENGTH / 2, 97,
             null));
      }

    /**
      *  Returns whether the specified PickRay intersects this DelegateCube.
      */
   public final boolean intersect(SceneGraphPath sgp, PickRay ray)
      {
      double[] t = new double[1];
      return this.intersect(sgp, ray, t);
      }

    /**
      *  Returns whether the specified PickRay intersects this 
      * DelegateCube.  The distance along the ray (or -1.0 if there is
      * no intersection) is stored in t[0].
      */
   public final boolean intersect(SceneGraphPath sgp, PickRay ray, 
      double[] t)
      {
      Transform3D vworldToObj;
      vworldToObj = new Transform3D();
      // The inverse of the path's local-to-vworld transform carries the ray into the cube's frame
      // without changing its parameter t.
      Transform3D sgpToVworld = sgp.getTransform();
      // Raised as an Error, so catch (Exception) does not see it.
      if (sgpToVworld == null) throw 
         new Error("Null transform associated with path");
      vworldToObj.invert(sgpToVworld);
      t[0] = DelegateCube.calcIntersection(vworldToObj, ray);
      // Zero counts as a hit; only a negative distance is a miss.
      if (t[0] < 0.0) return false;
      else return true;
      }

    /**
      *  Returns the distance along the specified PickRay at which it 
      *  intersects this DelegateCube (-1.0 is returned if and only if the PickRay
      *  does not intersect this DelegateCube).
      */
   public final double intersect(PickRay ray)
      {
      Transform3D objToVworld, vworldToObj;
      objToVworld = new Transform3D();
      vworldToObj = new Transform3D();
      this.getLocalToVworld(objToVworld);
      // Uses this node's own transform, not a picked path.
      vworldToObj.invert(objToVworld);
      return DelegateCube.calcIntersection(vworldToObj, ray);
      }

    /**
      *  Returns the distance along the specified PickRay at which it 
      *  intersects this DelegateCube, after applying the transform vworldToObj
      *  to the ray (-1.0 is returned iff the PickRay
      *  does not intersect this DelegateCube).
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
      //quick rejection of rays starting outside the cube's
      //   bounding sphere (radius squared 3) and pointing away from it
      double c = 
         start.x * start.x + 
            start.y * start.y + 
         start.z * start.z - 3.0;
      double b = 
         start.x * direction.x + start.y * direction.y + start.z * direction.z;
      if (c > 0.0 && b >= 0.0) return -1.0;
      else {
         double tMin = -1.0, t;
         // Per axis only the face the ray enters through is tested: x = -1 when direction.x is
         // positive, otherwise x = 1. Example: from (0, 0, -5) along +z, the z step finds t = 4 at
         // (0, 0, -1), inside the face.
         if (-direction.x < 0.0) t = (-1.0 - start.x) / direction.x;
         else t = (1.0 - start.x) / direction.x;
         if (t > 0.0) {
            //check if y and z of intersection are inside the face
            double y = start.y + t * direction.y;
            double z = start.z + t * direction.z;
            if (-1.0 <= y && y <= 1.0 && -1.0 <= z && z <= 1.0) tMin = t;
            }
         if (-direction.y < 0.0) t = (-1.0 - start.y) / direction.y;
         else t = (1.0 - start.y) / direction.y;
         // A later face replaces tMin only if its t is positive and smaller, so the nearest hit
         // wins.
         if (t > 0.0 && (tMin < 0.0 || t < tMin)) {
            //check if x and z of intersection are inside the face
            double x = start.x + t * direction.x;
            double z = start.z + t * direction.z;
            if (-1.0 <= x && x <= 1.0 && -1.0 <= z && z <= 1.0) {
               tMin = t;
               }
            }
         if (-direction.z < 0.0) t = (-1.0 - start.z) / direction.z;
         else t = (1.0 - start.z) / direction.z;
         if (t > 0.0 && (tMin < 0.0 || t < tMin)) {
            //check if x and y of intersection are inside the face
            double x = start.x + t * direction.x;
            double y = start.y + t * direction.y;
            if (-1.0 <= x && x <= 1.0 && -1.0 <= y && y <= 1.0) {
               tMin = t;
               }
            }
         // -1.0 when no face was hit ahead of the start.
         return tMin;
         }
      }

   }
