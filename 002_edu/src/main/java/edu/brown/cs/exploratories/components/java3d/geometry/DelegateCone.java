package edu.brown.cs.exploratories.components.java3d.geometry;

import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class DelegateCone extends DelegatePrimitive {

	/**
	 * calcIntersection hard-codes this size (apex at y = 1, base at y = -1, base radius 1);
	 * changing these alone makes picking disagree with the drawn cone.
	 */
	public static final int DEFAULT_CONE_RADIUS = 1;
	public static final int DEFAULT_CONE_HEIGHT = 2;
	
	protected DelegateCone(){
		// DelegatePrimitive's constructor has already run, so setDelegate swaps the null
		// appearance for this object's own.
		super.setDelegate(new com.sun.j3d.utils.geometry.Cone(DEFAULT_CONE_RADIUS, DEFAULT_CONE_HEIGHT, 97, null));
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
		// origin takes the translation, dir (a Vector3d) does not; dir stays unnormalized, so t
		// counts lengths of the transformed direction.
		mat.transform(origin);
		mat.transform(dir);

		// move the apex of the cone to the origin
		origin.sub(new Vector3d(0.0, 1.0, 0.0));
		// Side surface is x² + z² = 0.25y², with 0.25 = (1/2)². Here a holds the origin terms and
		// c the direction terms, so roots divide by c. Example: origin (0, -0.5, -5), dir (0, 0,
		// 1) shifts y to -1.5; a = 24.4375, b = -5, c = 1, d = 0.5625, t = 5.75 and 4.25, so 4.25
		// wins.
		double a = origin.x * origin.x + origin.z * origin.z -
			.25 * origin.y * origin.y;
		double b = origin.x * dir.x + origin.z * dir.z -
			.25 * origin.y * dir.y;

		// ray starts outside the cone, points away from it and is not steeper than its side
		// (a ray steeper than the side can turn back into the cone)
		if (a > 0.0 && b >= 0.0 && dir.y * dir.y <= 4.0 * (dir.x * dir.x + dir.z * dir.z))
			return -1.0;

		double c = dir.x * dir.x + dir.z * dir.z -
			.25 * dir.y * dir.y;
		double d = b * b - a * c;
		if (d < 0.0)
			return -1.0;

		// c is zero when the ray runs parallel to a side line; the equation is then linear,
		// 2b·t + a = 0, and its single root is tested.
		if (c != 0.0){
			double root = Math.sqrt(d);

			// two points on double cone, select only points on
			// entire cone
			double t = (-b + root)/c;
			if (t > 0.0){
				double p = origin.y + t * dir.y;
				if (p < 0.0 && p > -2.0){
					bestDist = t;
				}
			}
			t = (-b - root)/c;
			if (t > 0.0 && (bestDist < 0.0 || t < bestDist)){
				double p = origin.y + t * dir.y;
				if (p < 0.0 && p > -2.0)
					bestDist = t;
			}
		}
		else if (b != 0.0){
			double t = -a / (2.0 * b);
			if (t > 0.0){
				double p = origin.y + t * dir.y;
				if (p < 0.0 && p > -2.0)
					bestDist = t;
			}
		}

		// bottom of cone
		if (dir.y != 0.0){
			// Shifted y = -2 is the base at y = -1; the strict < 1.0 rejects hits exactly on the
			// rim.
			double t = (-2.0 - origin.y)/dir.y;
			if (t > 0.0 && (bestDist < 0.0 || t < bestDist)){
				double xp = origin.x + t * dir.x;
				double zp = origin.z + t * dir.z;
				if (xp * xp + zp * zp < 1.0)
					bestDist = t;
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
		// Besides this null check, a singular path transform such as a zero scale makes the
		// inversion below throw.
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
