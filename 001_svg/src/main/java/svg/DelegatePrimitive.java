/*
 * Base group node that owns one appearance and forwards drawing to one utility-library primitive.
 * A subclass constructor must call setDelegate, and from then on each setAppearance call is passed
 * on to that delegate.
 */
package svg;

import javax.media.j3d.Appearance;
import javax.media.j3d.Node;
import javax.media.j3d.RenderingAttributes;

public abstract class DelegatePrimitive extends Primitive{
	
	private com.sun.j3d.utils.geometry.Primitive delegate;
	private Appearance appearance;

	protected DelegatePrimitive() throws IllegalArgumentException {
		delegate = null;
		appearance = null;
		
		//Set new appearance to allow for changing transparency
		appearance = new Appearance();
		RenderingAttributes ra = new RenderingAttributes();
		// The default appearance turns on depth buffering, so hidden surfaces of the delegate stay
		// hidden.
		ra.setDepthBufferEnable(true);
		appearance.setRenderingAttributes(ra);
		
		//Pick reporting and picking
		this.setCapability(Node.ENABLE_PICK_REPORTING);
		this.setPickable(true);
	}
	
	protected com.sun.j3d.utils.geometry.Primitive getDelegate(){return delegate;}
	
	protected void setDelegate(com.sun.j3d.utils.geometry.Primitive delegate) 
	throws IllegalArgumentException{
		if(delegate==null)throw new IllegalArgumentException("Null reference passed to param val " + 
				"in Primitive.setDelegate()");
		
		this.delegate = delegate;
		this.delegate.setAppearance(this.getAppearance());
		this.addChild(delegate);
	}

	public Appearance getAppearance() { return appearance; }

	public void setAppearance(Appearance val) throws IllegalArgumentException {
		if(val==null)throw new IllegalArgumentException("Null reference passed to param val " + 
				"in Primitive.setAppearance()");
		this.appearance = val;
		com.sun.j3d.utils.geometry.Primitive dlgt = this.getDelegate();
		// Before setDelegate runs, the delegate is null. The appearance is then only stored, and
		// setDelegate applies it when it attaches the delegate.
		if(dlgt!=null){
			dlgt.setAppearance(appearance);
		}
	}

}
