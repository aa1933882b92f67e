package edu.brown.cs.exploratories.components.vecmath.vector;

import edu.brown.cs.exploratories.components.java3d.axes.AxesFactory;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.HighlightBehavior;
import edu.brown.cs.exploratories.components.java3d.geometry.Primitive;
import edu.brown.cs.exploratories.components.test.TestFrame3D;

import java.awt.event.MouseEvent;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

/**
 * A specialized HighlightBehavior that highlights the head of a VectorSolidView by 
 * changing the color of the head upon a mouse move over.
 * Methods are provided to access and set the highlight color, and access the current normal color.
 */
public class VectorSolidViewHeadHighlightBehavior extends HighlightBehavior
{
	/** The default highlight color */
	protected static final Color3f DEFAULT_HIGHLIGHT_COLOR = new Color3f(0f, 0f, 0f);
	/** The default highlight transparency */
	protected static final float DEFAULT_HIGHLIGHT_TRANSPARENCY = 0.7f;
	/** The default normal color */
	protected static final Color3f DEFAULT_NORMAL_COLOR = new Color3f(1f, 1f, 1f);
	/** The default normal transparency */
	protected static final float DEFAULT_NORMAL_TRANSPARENCY = 0f;

	/** The vector view */
	private VectorSolidView vectorView = null;
	/** The highlight color */
	private Color3f highlightColor = DEFAULT_HIGHLIGHT_COLOR;
	/** The highlight transparency */
	private float highlightTransparency = DEFAULT_HIGHLIGHT_TRANSPARENCY;
	/** 
	 * The normal color of the vector view. A new vector view could be set to an old highlighted color
	 * so this is not just the default.
	 */
	private Color3f normalColor = DEFAULT_NORMAL_COLOR;
	/** The normal transparency of the vector view. */
	private float normalTransparency = DEFAULT_NORMAL_TRANSPARENCY;
	
	/** Are we in highlighting mode? */
	private boolean highlighting = false;
		
	// methods /////////////////////////////////////////////////////////////////
	/** Constructs an empty instance */
	public VectorSolidViewHeadHighlightBehavior()
	{
		// No vector view is set here, so setVectorView must be called before any mouse move is
		// processed; processMouseMove reads the view without a null check.
		super();
	}
	
	/** 
	 * Constructs an instance with the specified Canvas3D and VectorSolidView.
	 * @param canvas the canvas
	 * @param view the vector view
	 * @throws IllegalArgumentException if view is null
	 */
	public VectorSolidViewHeadHighlightBehavior(Canvas3D canvas, VectorSolidView view)
	throws IllegalArgumentException
	{
		// The canvas goes to HighlightBehavior, which supplies the pick ray for mouse events on
		// it.
		super(canvas);
		// Going through the setter applies its null check and captures the head's current color
		// and transparency as the normal values.
		setVectorView(view);
	}

	/** @return the vector view */
	public VectorSolidView getVectorView(){ return vectorView; }
	/** 
	 * @param val the vector view
	 * @throws IllegalArgumentException if val is null
	 */
	public void setVectorView(VectorSolidView val)
	throws IllegalArgumentException
	{ 
		if (val == null)
			throw new IllegalArgumentException(
				"Null reference passed to param val in " +
				"VectorSolidViewHeadHighlightBehavior.setVectorView()");
		// The head's color and transparency at this moment become what a later un-highlight
		// restores to.
		this.vectorView = val;
		
		// reset normal color
		setNormalColor(this.vectorView.getHeadColor());
		
		// reset normal transparency
		setNormalTransparency(this.vectorView.getHeadTransparency());
	}

	/** @return the highlight color */
	public Color3f getHighlightColor(){ return highlightColor; }
	/** 
	 * Sets the highlight color
	 * @param val the highlight color
	 * @throws IllegalArgumentException if val is null
	 */
	public void setHighlightColor(Color3f val)
	throws IllegalArgumentException
	{ 
		if (val == null)
			throw new IllegalArgumentException(
				"Null reference passed to param val in " +
				"VectorSolidViewHeadHighlightBehavior.setHighlightColor()");
		// Stored by reference, not copied, so later changes to the passed Color3f change the
		// highlight too.
		highlightColor = val;
	}
	
	/** @return the highlight transparency */
	public float getHighlightTransparency(){ return highlightTransparency; }
	/** 
	 * Sets the highlight transparency
	 * @param val the highlight transparency
	 * @throws IllegalArgumentException if val is outside 0..1
	 */
	public void setHighlightTransparency(float val)
	throws IllegalArgumentException
	{ 
		// Both ends are allowed: 0 is fully opaque, 1 fully transparent, and the default 0.7 lies
		// between.
		if (val < 0.0 || val > 1.0)
			throw new IllegalArgumentException(
				"Invalid value: "+val+" passed to param val in " +
				"VectorSolidViewHeadHighlightBehavior.setHighlightTransparency()");
		highlightTransparency = val;
	}

	/** @return the normal color */
	protected Color3f getNormalColor(){ return normalColor; }
	/** 
	 * Sets the normal color
	 * @param val the normal color
	 * @throws IllegalArgumentException if val is null
	 */
	protected void setNormalColor(Color3f val)
	throws IllegalArgumentException
	{ 
		if (val == null)
			throw new IllegalArgumentException(
				"Null reference passed to param val in " +
				"VectorSolidViewHeadHighlightBehavior.setNormalColor()");
		normalColor = val;
	}
	
	/** @return the normal transparency */
	protected float getNormalTransparency(){ return normalTransparency; }
	/** 
	 * Sets the normal transparency
	 * @param val the normal transparency
	 * @throws IllegalArgumentException if val is outside 0..1
	 */
	protected void setNormalTransparency(float val)
	throws IllegalArgumentException
	{ 
		// Same inclusive 0..1 range as the highlight transparency; the head's own transparency
		// must meet it or setVectorView throws.
		if (val < 0.0 || val > 1.0)
			throw new IllegalArgumentException(
				"Invalid value: "+val+" passed to param val in " +
				"VectorSolidViewHeadHighlightBehavior.setNormalTransparency()");
		normalTransparency = val;
	}
	
	/** @return are we highlighting? */
	public boolean isHighlighting(){ return highlighting; }
	
	/** 
	 * @param val true if we are highlighting
	 */
	protected void setHighlighting(boolean val){ highlighting = val; }

	/**
	 * Change to the highlight color on mouse move over.
	 * @param evt the MouseEvent
	 * @see HighlightBehavior#processMouseMove(MouseEvent)
	 */
	protected void processMouseMove(MouseEvent evt)
	{
		PickRay pickRay = getPickRay(evt);
		VectorSolidView val = getVectorView();
		// The view must be a BranchGroup subclass or this cast throws. The pick is limited to this
		// view's subgraph and returns one hit path, or null when the ray misses it.
		SceneGraphPath path = ((BranchGroup)val).pickAny(pickRay);

		// hit vector view?
		boolean hitOn = false;
		
		// process hit
		if (path != null)
		{
			// Only the head counts: a path that reaches the view through any other node, such as
			// the stem, leaves hitOn false.
			int nodeCount = path.nodeCount();
			Primitive head = val.getHeadPrimitive();
			for (int i = 0; i < nodeCount; i++)
			if (path.getNode(i).equals(head))
			{
				// head primitive was hit
				hitOn = true;
				break;
			}
		}
			
		// Acting only on a change of state matters: saving the normal values again on every move
		// over the head would record the highlight color as the normal one. Saving just before
		// highlighting also picks up head color changes made since setVectorView.
		if (hitOn && !isHighlighting())
		{
			// hit with no highlight so far, set highlight

			// set highlight true
			setHighlighting(true);

			// update normal color
			setNormalColor(val.getHeadColor());

			// update normal transparency
			setNormalTransparency(val.getHeadTransparency());
			
			// change color
			val.setHeadColor(getHighlightColor());

			// change transparency
			val.setHeadTransparency(getHighlightTransparency());
		} else {
			// Restores the values saved when the highlight began; moves that keep the same state
			// change nothing.
			if (!hitOn && isHighlighting())
			{
				// no hit with highlight, reset
		
				// reset highlight
				setHighlighting(false);

				// reset the color
				val.setHeadColor(getNormalColor());

				// reset the transparency
				val.setHeadTransparency(getNormalTransparency());
			}
		}

	} // END processMouseMove
	
    /** Testing method. */
	public static void test()
	{
		Canvas3D canvas = new Canvas3D(null);
		canvas.setSize(200, 200);
			
		BranchGroup scene = new BranchGroup();
		
		// create vector view component
		Vector3dSolidView v = new Vector3dSolidView();
		v.setScalingRadii(true);
		v.setScalingStemLength(true);
		v.setScalingHeadLength(true);
		v.fromVector3d(new Vector3d(0.0, 3.0, 1.0));
		scene.addChild(v);
			
		// create Behavior
		VectorSolidViewHeadHighlightBehavior b = new VectorSolidViewHeadHighlightBehavior(canvas, v);
		b.setHighlightColor(new Color3f(0f, 1f, 0f)); // green highlighting
		// A default BoundingSphere is centered at the origin with radius 1; the behavior only runs
		// while the view's activation region meets these bounds.
		b.setSchedulingBounds(new BoundingSphere());
		scene.addChild(b);
		
		// create axes
		scene.addChild(AxesFactory.newLabeledLineAxes());
		
		TestFrame3D frame = new TestFrame3D(canvas, scene);
		frame.pack();
	}
	
	public static void main(String[] args) { test(); }

} // END VectorSolidViewHeadHighlightBehavior
