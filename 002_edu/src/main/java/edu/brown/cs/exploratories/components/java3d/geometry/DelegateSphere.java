package edu.brown.cs.exploratories.components.java3d.geometry;

import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class DelegateSphere extends DelegatePrimitive {

	/**
	 * calcIntersection hard-codes radius 1; changing this alone makes picking disagree with the
	 * drawn sphere.
	 */
	public static final int DEFAULT_SPHERE_RADIUS = 1;
	
	protected DelegateSphere(){
		super.setDelegate(new com.sun.j3d.utils.geometry.Sphere(DEFAULT_SPHERE_RADIUS, 97, null));
	}
	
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
		// origin gets the translation, dir (a Vector3d) does not; dir is not renormalized, so t
		// counts lengths of the transformed dir.
		mat.transform(origin);
		mat.transform(dir);

		// skip rays that start outside the sphere and point away from it
        double extremeNum = origin.x * origin.x + origin.y * origin.y +
			origin.z * origin.z - 1.0;
        double extremeDenom = origin.x * dir.x + origin.y * dir.y +
			origin.z * dir.z;
        // Proceeds when the ray starts inside or on the sphere, or heads toward its center.
        if (extremeNum <= 0.0 || extremeDenom < 0.0) {
            double a = dir.x * dir.x + dir.y * dir.y + dir.z * dir.z;
            double b = extremeDenom;
            double c = extremeNum;
            // Half-b form of |o + t*dir|² = 1: t = (-b ± sqrt(b² - ac)) / a with b = o·dir.
            // Example: origin (0, 0, -3), dir (0, 0, 1): a = 1, b = -3, c = 8, d = 1, t = 4 and 2,
            // so 2.0 is returned.
            double d = b * b - a * c;
            // a negative discriminant means the ray misses the sphere
            if (d >= 0.0) {
                // A tangent ray (d = 0) gives equal roots and counts as a hit.
                double root = Math.sqrt(d);
                double t = (-b + root)/a;
                // From inside the sphere only the far root is positive, so that exit point is the
                // result.
                if (t > 0.0) {
					bestDist = t;
                }

                t = (-b - root)/a;
                if (t > 0.0 && (t < bestDist || bestDist < 0)) {
                    bestDist = t;
                }
            }
        }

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
