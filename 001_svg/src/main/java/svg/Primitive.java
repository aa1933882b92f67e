package svg;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.PickRay;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.SceneGraphPath;

/**
 * This class is a Group all of the primitives
 *
 */
public abstract class Primitive extends Group{
	
	/////////////////////////////////////////
	//			Public Methods
	////////////////////////////////////////
	
	/**
	 * This method returns true if the visual element is intersected by the PickRay
	 * specified in pickRay
	 * @param path The scene graph path to the object with which this geometry is
	 * associated
	 * @param pickRay The pick ray to perform the intersect with
	 * @return True if this object is intersected. False otherwise
	 */
	public abstract boolean intersect(SceneGraphPath path, PickRay pickRay);
	
	/**
	 * Same as above method, except that the distance from the ray origin
	 * to the intersection point is also returned
	 * @param path The path to the associated object
	 * @param pickRay The pick ray 
	 * @param distance The distance from the ray origin to the intersect point
	 * @return True if the visual element is intersected, false otherwise
	 */
	public abstract boolean intersect(SceneGraphPath path, PickRay pickRay,
            double[] distance);
	
	/**
	 * Pick against this node.  If the ray intersects this node a non-negative
	 * distance value will be returned indicating the vworld coordinate distance from the 
	 * pick ray origin to the point of intersection.  A negative value would be
	 * returned to indicate no intersection with this node
	 * @param pickRay The pick ray to intersect with
	 * @return A non-negative number is returned if there is an intersection.
	 * Negative number indicates no intersection.
	 */
	public abstract double intersect(PickRay pickRay);
	
	/////////////////////////////////////////
	//			Protected Methods
	////////////////////////////////////////
	protected Primitive() throws IllegalArgumentException {
		// These private fields belong to Primitive alone. A subclass that declares its own
		// delegate and appearance, as DelegatePrimitive does, keeps separate copies that these
		// methods never touch.
		delegate = null;
		appearance = null;
		
		this.setCapability(Node.ENABLE_PICK_REPORTING);
		this.setPickable(true);
		
		// The appearance is created here so that it exists when a subclass constructor calls
		// setDelegate. Depth buffering is switched on for it.
		appearance = new Appearance();
		RenderingAttributes ra = new RenderingAttributes();
		ra.setDepthBufferEnable(true);
		appearance.setRenderingAttributes(ra);
	}
	
	/**
	 * The actual primitive element that is being delegated to
	 * @return The actual primitive element tht is being delegated to
	 */
	protected com.sun.j3d.utils.geometry.Primitive getDelegate(){return delegate;}
	
	/**
	 * The protected method that is invoked in the constructor of a concrete subclass.
	 * This is used to identify the actual primitive object to which this object will
	 * delegate to
	 * @param delegate The actual primitive object to which this object will delegate to
	 */
	protected void setDelegate(com.sun.j3d.utils.geometry.Primitive delegate) 
	throws IllegalArgumentException{
		// Call this only once. A second call adds another child, while only the newest delegate is
		// tracked here and receives appearance changes.
		if(delegate==null)throw new IllegalArgumentException("Null reference passed to param val " + 
				"in Primitive.setDelegate()");
		
		this.delegate = delegate;
		// getAppearance may be overridden, so the delegate gets whatever appearance the subclass
		// returns.
		this.delegate.setAppearance(this.getAppearance());
		this.addChild(delegate);
	}
	
	/////////////////////////////////////////
	//			Public Methods
	////////////////////////////////////////
	/**
	 * Returns the only appearance that is associated with each of the Shape3Ds contained within
	 * this Node group
	 * @return The only appearance in this Node group
	 */
	public Appearance getAppearance() { return appearance; }

	/**
	 * Sets the only appearance that is used by all the child Shape3Ds of this Node group.
	 * This method throws an IllegalArgumentException if the passed in value evaluates to null
	 * @param val The appearance to use
	 * @throws IllegalArgumentException
	 */
	public void setAppearance(Appearance val) throws IllegalArgumentException {
		if(val==null)throw new IllegalArgumentException("Null reference passed to param val " + 
				"in Primitive.setAppearance()");
		this.appearance = val;
		com.sun.j3d.utils.geometry.Primitive dlgt = this.getDelegate();
		// Before a delegate is set, the new appearance is only stored, and setDelegate applies it
		// later.
		if(dlgt!=null){
			dlgt.setAppearance(appearance);
		}
	}
	
	/////////////////////////////////////////
	//		      Private Fields
	////////////////////////////////////////
	private com.sun.j3d.utils.geometry.Primitive delegate;
	private Appearance appearance;
	

}
