/*
 * Wraps one Java3D utility primitive as a child node and keeps its Appearance in step with this
 * group's. The constructor builds a depth-buffered Appearance and marks the node pickable.
 * Subclass constructors then call setDelegate, which runs after this constructor, so the delegate
 * receives that Appearance. Later setAppearance calls reach the delegate too.
 */
package edu.brown.cs.exploratories.components.java3d.geometry;

import javax.media.j3d.Appearance;
import javax.media.j3d.Node;
import javax.media.j3d.RenderingAttributes;

public abstract class DelegatePrimitive extends Primitive {

	private com.sun.j3d.utils.geometry.Primitive delegate = null;
	private Appearance appearance = null;

	protected DelegatePrimitive() throws IllegalArgumentException{
		this.appearance = new Appearance();
		RenderingAttributes ra = new RenderingAttributes();
		ra.setDepthBufferEnable(true);
		
		this.appearance.setRenderingAttributes(ra);
		
		this.setCapability(Node.ENABLE_PICK_REPORTING);
		this.setPickable(true);
	}
	
	protected com.sun.j3d.utils.geometry.Primitive getDelegate(){
		return delegate;
	}
	
	@Override
	public Appearance getAppearance() {
		return this.appearance;
	}

	@Override
	public void setAppearance(Appearance app) throws IllegalArgumentException {
		if (app == null){
			throw new IllegalArgumentException("Null reference passed to param val in Primitive.setAppearance()");
		}
		this.appearance = app;
		// Before setDelegate runs, the delegate is null; the stored Appearance is applied once a
		// delegate is attached.
		if (this.getDelegate() != null){
			this.getDelegate().setAppearance(app);
		}
		
	}
	
	protected void setDelegate(com.sun.j3d.utils.geometry.Primitive del) throws IllegalArgumentException{
		if (del == null)
			throw new IllegalArgumentException("Null reference passed to param val in Primitive.setDelegate()");
		
		delegate = del;
		// Applies the current Appearance, which is the default depth-buffered one unless
		// setAppearance ran earlier.
		del.setAppearance(this.getAppearance());
		this.addChild(del);
	}

}
