package edu.brown.cs.exploratories.components.java3d.geometry;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;

/**
 * Base for pickable shapes held as Java 3D groups. Across subclasses a ray test returns a
 * non-negative distance for a hit and -1.0 for a miss, and the boolean forms report whether that
 * distance is at least zero. setAppearance rejects null with IllegalArgumentException, and the
 * distance forms test against the shape's own local geometry after undoing the node's transform.
 */
public abstract class Primitive extends Group {

	/**
	 * Primitive base class used for creating other primitives to the canvas
	 */
	protected Primitive() throws IllegalArgumentException{
		
	}//end constructor
	
	/**
	 * Returns the appearance attribute for the primitive shape
	 * @return appearance of the primitive
	 */
	public abstract Appearance getAppearance();
	
	/**
	 * Sets the appearance of the primitive shape
	 * @param app Appearance to set on the primitive
	 * @throws IllegalArgumentException - Thrown if the parameter is null
	 */
	public abstract void setAppearance(Appearance app) throws IllegalArgumentException;

	/**
	 * This method computes the geometric intersection of the picking
	 * ray.
	 *
	 * @param ptr a PickRay object to intersect this object
	 * with. 
	 *
	 * @return the distance to the intersection, or -1.0 if there
	 * is none.
	 *
	 * @exception none
	 *
	 */
	public abstract double intersect(PickRay ptr);
		
	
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
	public abstract boolean intersect(SceneGraphPath path, PickRay ptr);
	  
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
	public abstract boolean intersect(SceneGraphPath path, PickRay ptr, double[] dist);
		
	
}//end Primitive
