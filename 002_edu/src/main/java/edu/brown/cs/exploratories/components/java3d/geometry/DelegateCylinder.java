package edu.brown.cs.exploratories.components.java3d.geometry;

import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class DelegateCylinder extends DelegatePrimitive {

	/**
	 * calcIntersection hard-codes radius 1 and caps at y = 1 and y = -1; changing these alone
	 * makes picking disagree with the drawn cylinder.
	 */
	public static final float DEFAULT_CYLINDER_RADIUS = 1;
	public static final float DEFAULT_CYLINDER_HEIGHT = 2;
	
	protected DelegateCylinder(){
		super.setDelegate(new com.sun.j3d.utils.geometry.Cylinder(DEFAULT_CYLINDER_RADIUS, DEFAULT_CYLINDER_HEIGHT, 97, null));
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
		// origin takes the translation, dir (a Vector3d) does not; t is in lengths of the
		// transformed, unnormalized dir.
		mat.transform(origin);
		mat.transform(dir);

		double a, b;
		// a, b and c are the origin, mixed and direction terms of the infinite cylinder x² + z² =
		// 1; roots divide by c. Example: origin (-3, 0, 0), dir (1, 0, 0) gives a = 8, b = -3, c =
		// 1, d = 1, t = 4 and 2, so 2.0.
		a = origin.x * origin.x + origin.z * origin.z -
				1.0;
		b = origin.x * dir.x + origin.z * dir.z;

		// ray starts outside the cylinder and points away from it
		if (a > 0.0 && b >= 0.0)
			return -1.0;

		double c = dir.x * dir.x + dir.z * dir.z;
		double d = b * b - a * c;
		if (d < 0.0)
			return -1.0;

		// c is zero for a ray parallel to the y axis; the side is skipped and only the caps can
		// hit.
		if (c != 0.0){
			double root = Math.sqrt(d);

			// two points on cylinder
			double t = (-b + root)/c;
			if (t > 0.0){
				double p = origin.y + t * dir.y;
				if ( p  > -1.0 && p < 1.0)
                    bestDist = t;
			}

			// try other intersection of line and cylinder
			t = (-b - root)/c;
			if (t > 0.0 && (bestDist < 0 || t < bestDist)){
				double p = origin.y + t * dir.y;
				if (p  > -1.0 && p < 1.0)
					bestDist = t;
			}
		}

		// top and bottom caps
		if (dir.y != 0.0){
			// Both caps are tried and the nearer positive t kept; dir.y == 0 skips them. Strict
			// bounds reject exact rim hits.
			double t = (1.0 - origin.y) / dir.y;
			if (t > 0.0 && (bestDist < 0 || t < bestDist)){
				double xp = origin.x + t * dir.x;
				double zp = origin.z + t * dir.z;
				if (xp * xp + zp * zp < 1.0)
					bestDist = t;
			}

			t = (-1.0 - origin.y)/dir.y;
			if (t > 0.0 && (bestDist < 0 || t < bestDist)){
				double xp = origin.x + t * dir.x;
				double zp = origin.z + t * dir.z;
				if (xp * xp + zp * zp < 1.0)
					bestDist = t;
			}

		}
		
		return bestDist;
	}

	public final double intersect(PickRay ptr){
		Transform3D temp1 = new Transform3D();
		Transform3D temp2 = new Transform3D();
		
		this.getLocalToVworld(temp1);
		temp2.invert(temp1);
		
		return calcIntersection(temp2, ptr);
	}
	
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
