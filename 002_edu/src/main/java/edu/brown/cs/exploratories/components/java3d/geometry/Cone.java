package edu.brown.cs.exploratories.components.java3d.geometry;

import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;

/**
 * Unlike DelegateCone, which PrimitiveFactory returns, this cone's intersection tests never report
 * a hit.
 */
public class Cone extends Primitive {

	/**
	 * These match the size built below; nothing in this class reads them for picking.
	 */
	public static final int DEFAULT_CONE_RADIUS = 1;
	public static final int DEFAULT_CONE_HEIGHT = 2;
	
	public Cone(){
		super.setDelegate(new com.sun.j3d.utils.geometry.Cone(DEFAULT_CONE_RADIUS, DEFAULT_CONE_HEIGHT, 65, null));
	}
	
	/**
	 * This method computes the geometric intersection of the picking
	 * ray. Currently it returns -1.0 to indicate that
	 * it doesn't intersect
	 *
	 * @param ptr a PickRay object to intersect this object
	 * with. 
	 *
	 * @return -1.0 always for mesh primitives.
	 *
	 * @exception none
	 *
	 */
	
	public final double intersect(PickRay ptr){
		Transform3D temp1 = new Transform3D();
		Transform3D temp2 = new Transform3D();
		
		// The inverse would map the ray into the cone's local space, but calcIntersection ignores
		// it, so the result is -1.0 for any ray.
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
	 * @return -1.0 always; no intersection is computed for this primitive.
	 *
	 * @see PickRay
	 *
	 * @exception None.
	 */
	
	public static final double calcIntersection(Transform3D mat,
								PickRay ptr){
		return -1.0;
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
		// Scratch output slot; the distance is dropped and only the hit flag returned.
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
		// A path with no transform throws an Error before any test runs, even though the result
		// here would be a miss.
		if (temp == null)
			throw new Error("Null transform associated with path");

		/**
		 * This grabs the transform and moves the position of the
		 * PickRay object. The pickbounds will need to be moved for
		 * the appropriate place. But it should work like this.
		 */

		mat.invert(temp);
		dist[0] = calcIntersection(mat, ptr);
		// calcIntersection always yields -1.0, so this is always false.
		if (dist[0] >= 0.0)
			return true;
		else
			return false;
	}
	
	
}
