package edu.brown.cs.exploratories.components.java3d.geometry;

import com.sun.j3d.utils.geometry.Box;

import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class DelegateCube extends DelegatePrimitive {

	/**
	 * calcIntersection hard-codes faces at plus and minus 1, matching the 2/2 = 1 half-extents; an
	 * odd length would truncate, as 3/2 = 1.
	 */
	public static final int DEFAULT_CUBE_SIDE_LENGTH = 2;
	
	protected DelegateCube(){
		super.setDelegate(new Box(DEFAULT_CUBE_SIDE_LENGTH/2, DEFAULT_CUBE_SIDE_LENGTH/2, 
				DEFAULT_CUBE_SIDE_LENGTH/2, 97, null));
	}//end constructor
	
	
	/**
	 * This method computes the geometric intersection of the picking
	 * ray.
	 *
	 * @param ptr a PickRay object to intersect this object
	 * with. 
	 *
	 * @return the distance to the closest intersection, or -1.0 if
	 * there is none.
	 *
	 * @exception none
	 *
	 */
	
	public final double intersect(PickRay ptr){
		Transform3D temp1 = new Transform3D();
		Transform3D temp2 = new Transform3D();
		
		this.getLocalToVworld(temp1);
		temp2.invert(temp1);
		
		return calcIntersection(temp2, ptr);
	}

	
	/**
	 * This is a static routine to compute the intersection
	 * of a PickRay with a defined transform.
	 *
	 * @param mat this is the transform to intersect the ray with.
	 * @param ptr this is the picking ray
	 *
	 * @return -1 if no intersection or the distance of the intersection
	 * pt from the origin ray position.
	 *
	 * @see PickRay
	 *
	 * @exception None.
	 */
	
	public static final double calcIntersection(Transform3D mat,
								PickRay ptr){
		
		Point3d origin =  new Point3d();
		Vector3d dir = new Vector3d();
		ptr.get(origin, dir);

		double bestDist = -1.0;
		// origin takes the translation, dir (a Vector3d) does not; dir is not renormalized, so t
		// counts lengths of the transformed direction.
		mat.transform(origin);
		mat.transform(dir);

		// reject rays that start outside the bounding sphere (radius squared 3) and point away
		// from it
        double extremeNum =  origin.x * origin.x + origin.y
		    * origin.y + origin.z * origin.z - 3.0;
        double extremeDenom = origin.x * dir.x + origin.y * dir.y +
			origin.z * dir.z;
        if (extremeNum > 0.0 && extremeDenom >= 0.0)
            return -1.0;

        // Per axis only the face the ray meets first is tried: moving toward +x means x = -1,
        // otherwise x = 1.
        double t;

        // test the face of each axis that the ray reaches first
        if (-dir.x < 0.0) {
            // segment intersects plane x = -1
            t = (-1.0 - origin.x)/dir.x;
        } else {
            // segment intersects plane x = 1
            t = (1.0 - origin.x)/dir.x;
        }
        // Closed bounds: a hit exactly on an edge counts, unlike the strict rims of the cylinder
        // and cone.
        if (t > 0.0) {
            double yp = origin.y + t * dir.y;
			double zp = origin.z + t * dir.z;
            if (yp >= -1.0 && yp <= 1.0 && zp >= -1.0 && zp <= 1.0) {
              bestDist = t;
            }
        }


        // A zero component divides by zero without throwing; the infinite or NaN t fails t > 0 or
        // yields a NaN or infinite coordinate that fails the range checks.
        if (-dir.y < 0.0) {
            // segment intersects plane y = -1
            t = (-1.0 - origin.y)/dir.y;
        } else {
            // segment intersects plane y = 1
            t = (1.0 - origin.y)/dir.y;
        }
        // Only a nearer positive t replaces the result, so the smallest face hit wins.
        if (t > 0.0 && (bestDist < 0 || t < bestDist)) {
            double xp = origin.x + t * dir.x;
			double zp = origin.z + t * dir.z;
			if (xp >= -1.0 && xp <= 1.0 && zp >= -1.0 && zp <= 1.0) {
              bestDist = t;
            }
        }

        if (-dir.z < 0.0) {
            // segment intersects plane z = -1
            t = (-1.0 - origin.z)/dir.z;
        } else {
            // segment intersects plane z = 1
            t = (1.0 - origin.z)/dir.z;
        }
        if (t > 0.0 && (bestDist < 0 || t < bestDist)) {
            double xp = origin.x + t * dir.x;
			double yp = origin.y + t * dir.y;
			if (xp >= -1.0 && xp <= 1.0 && yp >= -1.0 && yp <= 1.0) {
				bestDist = t;
			}
		}
		// Example: origin (-3, 0.5, 0), dir (1, 0, 0) meets x = -1 at t = 2 with y = 0.5, z = 0;
		// the y and z tests divide by zero and drop out, giving 2.0.
		return bestDist;
	}

	
	/**
	 * This method computes the geometric intersection of the picking
	 * ray. It returns true if there is an intersection and false
	 * otherwise.
	 *
	 * @param path is the current path to the node for this node.
	 * This will be needed to calculate the intersection with scaling
	 * and translating of this node.
	 *
	 * @param ptr is the PickRay object to compute the intersection
	 * with this object.
	 */
	
	public final boolean intersect(SceneGraphPath path, PickRay ptr){
		double[] distance = new double[1];

		return (intersect(path, ptr, distance));
	}

	/**
	 * This method computes the geometric intersection of the picking
	 * ray. It returns true if there is an intersection and false
	 * otherwise.
	 *
	 * @param path is the current path to the node for this node.
	 * This will be needed to calculate the intersection with scaling
	 * and translating of this node.
	 *
	 * @param ptr is the PickRay object to compute the intersection
	 * with this object.
	 *
	 * @param dist is the distance from the origin of the pickray to
	 * the point of intersection. Will be -1 if there is no intersection.
	 * The closest intersection will be selected first.
	 *
	 * @return true if there is an intersection and false otherwise.
	 *
	 * @exception none.
	 *
	 */
	
	public final boolean intersect(SceneGraphPath path, PickRay ptr,
							 double[] dist){
		Transform3D mat = new Transform3D();
		Transform3D temp;

		/**
		 * When the transform is null an error is thrown.
		 */

		temp = path.getTransform();
		if (temp == null)
			throw new Error("Null transform associated with path");

		/**
		 * This grabs the transform and moves the position of the
		 * PickRay object. The pickbounds will need to be moved for
		 * the appropriate place. But it should work like this.
		 */

		mat.invert(temp);
		dist[0] = calcIntersection(mat, ptr);
		if (dist[0] >= 0.0)
			return true;
		else
			return false;
	}

	
}
