package edu.brown.cs.exploratories.components.java3d.geometry;

import com.sun.j3d.utils.geometry.Box;

import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;

/**
 * Unlike DelegateCube, which PrimitiveFactory returns, this cube's intersection tests never report
 * a hit.
 */
public class Cube extends Primitive {

	public static final int DEFAULT_CUBE_SIDE_LENGTH = 2;
	
	public Cube(){
		// Box takes half-extents: 2/2 gives 1 on each axis, a 2x2x2 cube. Integer division would
		// turn an odd length such as 3 into 1.
		super.setDelegate(new Box(DEFAULT_CUBE_SIDE_LENGTH/2, DEFAULT_CUBE_SIDE_LENGTH/2, 
				DEFAULT_CUBE_SIDE_LENGTH/2, 65, null));
	}//end constructor
	
	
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
		
		// The inverse maps the ray into local space, but calcIntersection ignores it, so any ray
		// yields -1.0.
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
		// Scratch slot; the distance is discarded and only the hit flag returned.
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
		// A path without a transform throws an Error before the test, although the test could only
		// miss.
		if (temp == null)
			throw new Error("Null transform associated with path");

		/**
		 * This grabs the transform and moves the position of the
		 * PickRay object. The pickbounds will need to be moved for
		 * the appropriate place. But it should work like this.
		 */

		mat.invert(temp);
		dist[0] = calcIntersection(mat, ptr);
		// Always false, since calcIntersection returns -1.0.
		if (dist[0] >= 0.0)
			return true;
		else
			return false;
	}

	
}
