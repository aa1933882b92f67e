package edu.brown.cs.exploratories.components.vecmath.vector;

import edu.brown.cs.exploratories.components.java3d.axes.AxesFactory;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.HighlightBehavior;
import edu.brown.cs.exploratories.components.java3d.geometry.Primitive;
import edu.brown.cs.exploratories.components.test.TestFrame3D;

import java.awt.event.MouseEvent;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Material;
import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

/**
 * Shows the vector head in a highlight color and transparency while the mouse pick ray is over the
 * head primitive. When the ray leaves, the head gets back the values it had before. Only the head
 * is changed.
 */
public class VectorSolidViewHeadHighlightBehavior extends HighlightBehavior {

	/* Constants
	 ****************************************************
	 ****************************************************
	 ***************************************************/

	// Default highlight color.
	protected static final Color3f DEFAULT_HIGHLIGHT_COLOR = new Color3f(0.0F, 0.0F, 0.0F);

	// Default highlight transparency.
	protected static final float DEFAULT_HIGHLIGHT_TRANSPARENCY = .7F;

	// Default normal color.
	protected static final Color3f DEFAULT_NORMAL_COLOR = new Color3f(1.0F, 1.0F, 1.0F);

	// Default normal transparency.
	protected static final float DEFAULT_NORMAL_TRANSPARENCY = 0;


	/* Instance Variables
	 *****************************************************
	 *****************************************************
	 ****************************************************/

	// Reference to the vector view that is being picked
	// by the behavior.
	private VectorSolidView vectorView = null;

	// Highlight color.
	private Color3f highlightColor = DEFAULT_HIGHLIGHT_COLOR;

	// Highlight transparency.
	private float highlightTransparency = DEFAULT_HIGHLIGHT_TRANSPARENCY;

	// Normal color.
	private Color3f normalColor = DEFAULT_NORMAL_COLOR;

	// Normal transparency.
	private float normalTransparency = DEFAULT_NORMAL_TRANSPARENCY;

	// True if the vector head is being highlighted.
	private boolean highlighting = false;


	/* Constructors
	 *******************************************************
	 *******************************************************
	 *******************************************************/

	public VectorSolidViewHeadHighlightBehavior() {
		// Leaves the vector view null. setVectorView must be called before any mouse move is
		// processed, since processMouseMove reads the view without a null check.
		super();
	}

	public VectorSolidViewHeadHighlightBehavior(Canvas3D canvas, VectorSolidView vectorView)
			throws IllegalArgumentException {
		// setVectorView rejects a null view and records the head's current color and transparency
		// as the normal values. A head transparency outside 0 to 1 therefore also makes
		// construction fail.
		super(canvas);

		// Store a reference to the vector view that is being
		// picked by the highlighter.
		this.setVectorView(vectorView);

	}


	/* Methods
	 ******************************************************
	 ******************************************************
	 *****************************************************/

	/**
	 * Returns the color of the vector head when it is highlighting.
	 */
	public Color3f getHighlightColor() {
		// Returns the stored object itself. Until setHighlightColor replaces it, this is the
		// shared class default, so changing it affects every instance still using the default.
		return this.highlightColor;
	}


	/**
	 * Returns the highlight transparency for the vector.
	 */
	public float getHighlightTransparency() {
		return this.highlightTransparency;
	}


	/**
	 * Returns the color of the vector head when it is not highlighting.
	 */
	protected Color3f getNormalColor() {
		return this.normalColor;
	}


	/**
	 * Returns the normal transparency value for the vector.
	 */
	protected float getNormalTransparency() {
		return this.normalTransparency;
	}


	/**
	 * Returns the vector view managed by this behavior.
	 */
	public VectorSolidView getVectorView() {
		return this.vectorView;
	}


	/**
	 * Returns true if the vector is being highlighted or false
	 * otherwise.
	 */
	public boolean isHighlighting() {
		return this.highlighting;
	}


	public static void main(String[] args) {
		test();
	}


	/**
	 * Highlights the vector head if a PickRay intersects it.
	 * 
	 * @param evt  The mouse motion/drag event.
	 */
	protected void processMouseMove(MouseEvent evt) {

		// Compute the pick ray.
		PickRay pickRay = this.getPickRay(evt);

		// Will be true if the pick ray hit the vector head primitive.
		boolean rayIntersectedHead = false;

		// Get the vector view that is being managed.
		VectorSolidView vectorView = this.getVectorView();

		// Check to see if the pick ray hit the arrow head
		// primitive of the vector.
		SceneGraphPath path = vectorView.pickAny(pickRay);
		// A null path means the ray hit nothing in the view, so any current highlight is removed
		// below.
		if (path != null) {
			int nodeCount = path.nodeCount();
			Primitive vehPrimitive = vectorView.getHeadPrimitive();
			// The head counts as hit if its primitive appears anywhere along the picked path, not
			// only as the last node.
			for (int i = 0; i < nodeCount; ++i) {
				Object node = path.getNode(i);
				if (node.equals(vehPrimitive)) {
					rayIntersectedHead = true;
					break;
				}
			}
		}

		// If the head was intersected by the ray and im not currently
		// highlighted.
		if (rayIntersectedHead && !this.isHighlighting()) {
			// This branch runs only on the change into the hit state. If the normal values were
			// captured on every move while highlighted, the highlight color would be recorded as
			// the normal one, and the head could never be restored.
			Material headMaterial = vectorView.getHeadAppearance().getMaterial();
			this.setHighlighting(true);
			// The normal values are read from the view before being overwritten. They are re-read
			// at each new highlight, so head color changes made while not highlighted are kept.
			this.setNormalColor(vectorView.getHeadColor());
			this.setNormalTransparency(vectorView.getHeadTransparency());
			vectorView.setHeadColor(this.getHighlightColor());
			vectorView.setHeadTransparency(this.getHighlightTransparency());
			// The material's diffuse color is kept in step with the head color. A head appearance
			// with no material is skipped.
			if (headMaterial != null) {
				headMaterial.setDiffuseColor(this.getHighlightColor());
			}
		} else if (!rayIntersectedHead && this.isHighlighting()) {
			// Restores the values captured when this highlight began. Any change to the highlight
			// color or transparency made meanwhile shows only at the next highlight.
			Material headMaterial = vectorView.getHeadAppearance().getMaterial();
			this.setHighlighting(false);
			vectorView.setHeadColor(this.getNormalColor());
			vectorView.setHeadTransparency(this.getNormalTransparency());
			if (headMaterial != null) {
				headMaterial.setDiffuseColor(this.getNormalColor());
			}
		}
	}


	/**
	 * Sets the highlight color for the vector.
	 * 
	 * @param val  The color of the vector head when highlighting.
	 * 
	 * @exception IllegalArgumentException If a null reference is passed to
	 *  <code>val</code>. 
	 */
	public void setHighlightColor(Color3f val) throws IllegalArgumentException {
		if (val == null) {
			throw new IllegalArgumentException(
					"Null reference passed to param val in VectorSolidViewHeadHighlightBehavior.setHighlightColor()");
		}

		// The color is kept by reference, not copied, so later changes to the caller's object show
		// at the next highlight.
		this.highlightColor = val;
	}


	/**
	 * Sets the highlight transparency for the vector.
	 * 
	 * @param val  A float value representing the transparency of the vector when highlighted.
	 * 
	 * @exception IllegalArgumentException If <code>val</code> is less than 0
	 *  or greater than 1. 
	 */
	public void setHighlightTransparency(float val) throws IllegalArgumentException {
		// Both bounds are inclusive, so 0 and 1 are accepted.
		if ((val < 0) || (val > 1)) {
			throw new IllegalArgumentException(
					"Invalid value: " + val + " passed to param val in VectorSolidViewHeadHighlightBehavior.setHighlightTransparency()");
		}

		this.highlightTransparency = val;
	}


	/**
	 * Sets whether the vector is being highlighted or not.
	 * 
	 * @param val  A true value indicates that the vector is highlighting.
	 */
	protected void setHighlighting(boolean val) {
		this.highlighting = val;
	}


	/**
	 * Sets the normal color of the vector.
	 * 
	 * @param val  The color of the vector.
	 * 
	 * @exception IllegalArgumentException If a null reference is passed to
	 *  <code>val</code>. 
	 */
	protected void setNormalColor(Color3f val) throws IllegalArgumentException {
		if (val == null) {
			throw new IllegalArgumentException(
					"Null reference passed to param val in VectorSolidViewHeadHighlightBehavior.setNormalColor()");
		}

		this.normalColor = val;
	}


	/**
	 * Sets the normal transparency of the vector.
	 * 
	 * @param val  A float value representing the transparency of the vector.
	 * 
	 * @exception IllegalArgumentException If <code>val</code> is less than 0
	 *  or greater than 1. 
	 */
	protected void setNormalTransparency(float val) throws IllegalArgumentException {
		if ((val < 0) || (val > 1)) {
			throw new IllegalArgumentException(
					"Invalid value: " + val + " passed to param val in VectorSolidViewHeadHighlightBehavior.setNormalTransparency()");
		}

		this.normalTransparency = val;
	}


	/**
	 * Sets the vector view that is managed by this behavior.
	 * 
	 * @param val  The vector view managed by this behavior.
	 * 
	 * @exception IllegalArgumentException If a null reference is passed to
	 *  <code>val</code>. 
	 */
	public void setVectorView(VectorSolidView val) throws IllegalArgumentException {
		if (val == null) {
			throw new IllegalArgumentException(
					"Null reference passed to param val in VectorSolidViewHeadHighlightBehavior.setVectorView()");
		}

		this.vectorView = val;
		this.setNormalColor(this.vectorView.getHeadColor());
		this.setNormalTransparency(this.vectorView.getHeadTransparency());
	}


	/**
	 * Demonstrates test usage of VectorSolidViewHeadHighlightBehavior.
	 */
	public static void test() {
		Canvas3D canvas = new Canvas3D(null);
		canvas.setSize(200, 200);

		// Create a BranchGroup to be the root for the scene.
		BranchGroup root = new BranchGroup();

		// Add a Vector3dSolidView.
		Vector3dSolidView vector = new Vector3dSolidView();
		vector.setScalingRadii(true);
		vector.setScalingStemLength(true);
		vector.setScalingHeadLength(true);
		vector.fromVector3d(new Vector3d(0, 3, 1));
		root.addChild(vector);

		// Add the VectorSolidViewHeadHighlightBehavior to the root.
		VectorSolidViewHeadHighlightBehavior highlightBehavior = new VectorSolidViewHeadHighlightBehavior(canvas, vector);
		highlightBehavior.setHighlightColor(new Color3f(0.0F, 1.0F, 0.0F));
		// A Java 3D behavior runs only while its scheduling bounds intersect the view's activation
		// region. Without bounds it would never process events. The default BoundingSphere has
		// radius 1 at the origin.
		highlightBehavior.setSchedulingBounds(new BoundingSphere());
		root.addChild(highlightBehavior);


		// Add axes.
		root.addChild(AxesFactory.newLabeledLineAxes());

		// Display the scene graph.
		TestFrame3D frame = new TestFrame3D(canvas, root);
		frame.pack();
	}
}
