package edu.brown.cs.exploratories.components.vecmath.point;

import edu.brown.cs.exploratories.components.java3d.axes.AxesFactory;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.HighlightBehavior;
import edu.brown.cs.exploratories.components.test.TestFrame3D;

import java.awt.event.MouseEvent;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.vecmath.Color3f;

/**
 * Highlights a point view while the mouse is over it. On entering, the view's current color and
 * transparency are saved and the highlight values are applied. On leaving, the saved values are
 * put back.
 */
public class PointSolidViewHighlightBehavior extends HighlightBehavior {

	/**
	 * The default highlight color associated with this behavior
	 */
	protected static final Color3f DEFAULT_HIGHLIGHT_COLOR = new Color3f(0.0f,
			0.0f, 0.0f);

	/**
	 * The default highlight transparency associated with this behavior
	 */
	protected static final float DEFAULT_HIGHLIGHT_TRANSPARENCY = 0.7f;

	/**
	 * The default normal color associated with this behavior
	 */
	protected static final Color3f DEFAULT_NORMAL_COLOR = new Color3f(1.0f,
			1.0f, 1.0f);

	/**
	 * The default normal transparency associated with this behavior
	 */
	protected static final float DEFAULT_NORMAL_TRANSPARENCY = 0.0f;

	/**
	 * The point view associated with this behavior
	 */
	private PointSolidView pointView = null;

	/**
	 * The color to use when highlighting the point view
	 */
	private Color3f highlightColor = DEFAULT_HIGHLIGHT_COLOR;

	/**
	 * The transparency to use when highlighting the point view
	 */
	private float highlightTransparency = DEFAULT_HIGHLIGHT_TRANSPARENCY;

	/**
	 * The color to use when restoring the point view
	 */
	private Color3f normalColor = DEFAULT_NORMAL_COLOR;

	/**
	 * The transparency to use when restoring the point view
	 */
	private float normalTransparency = DEFAULT_NORMAL_TRANSPARENCY;

	/**
	 * A flag indicating whether this behavior is currently highlighting
	 */
	private boolean highlighting = false;

	/**
	 * Default constructor
	 */
	public PointSolidViewHighlightBehavior() {
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param canvas
	 *            the canvas to register for mouse motion events with
	 * @param pointView
	 *            the point view to highlight
	 * @throws IllegalArgumentException
	 *             if pointView is null
	 */
	public PointSolidViewHighlightBehavior(Canvas3D canvas,
			PointSolidView pointView) throws IllegalArgumentException {
		super(canvas);
		setPointView(pointView);
	}

	/**
	 * @return the point view associated with this behavior
	 */
	public PointSolidView getPointView() {
		return this.pointView;
	}

	/**
	 * Sets the point view associated with this behavior
	 * 
	 * @param pointView
	 *            the point view to associate with this behavior
	 * @throws IllegalArgumentException
	 *             if pointView is null
	 */
	public void setPointView(PointSolidView pointView)
			throws IllegalArgumentException {
		if (pointView == null) {
			throw new IllegalArgumentException(
					"Null reference passed to param val in PointSolidViewHighlightBehavior.setPointView()");
		}

		this.pointView = pointView;

		// set the normal color to the color of the point view
		setNormalColor(this.pointView.getColor());
		// Throws IllegalArgumentException if the view's transparency lies outside 0.0 to 1.0.
		// These saved values are captured again each time a highlight starts.
		setNormalTransparency(this.pointView.getTransparency());
	}

	/**
	 * @return the color to use when highlighting the point view
	 */
	public Color3f getHighlightColor() {
		return this.highlightColor;
	}

	/**
	 * Sets the color to use when highlighting the point view
	 * 
	 * @param highlightColor
	 *            the color to use when highlighting the point view
	 * @throws IllegalArgumentException
	 *             if highlightColor is null
	 */
	public void setHighlightColor(Color3f highlightColor)
			throws IllegalArgumentException {
		if (highlightColor == null) {
			throw new IllegalArgumentException(
					"Null reference passed to param val in PointSolidViewHighlightBehavior.setHighlightColor()");
		}

		// The reference is stored, not copied, so later changes to the passed Color3f alter the
		// next highlight.
		this.highlightColor = highlightColor;
	}

	/**
	 * @return the transparency to use when highlighting the point view
	 */
	public float getHighlightTransparency() {
		return this.highlightTransparency;
	}

	/**
	 * Sets the transparency to use when highlighting the point view
	 * 
	 * @param highlightTransparency
	 *            the transparency to use when highlighting the point view
	 * @throws IllegalArgumentException
	 *             if highlightTransparency is less than 0.0 or greater than 1.0
	 */
	public void setHighlightTransparency(float highlightTransparency)
			throws IllegalArgumentException {
		// Both ends of the range are accepted: 0.0 and 1.0 pass.
		if (highlightTransparency < 0.0 || highlightTransparency > 1.0) {
			throw new IllegalArgumentException(
					"Invalid value: "
							+ highlightTransparency
							+ " passed to param val in PointSolidViewHighlightBehavior.setHighlightTransparency()");
		}

		this.highlightTransparency = highlightTransparency;
	}

	/**
	 * @return the color to use when restoring the point view
	 */
	protected Color3f getNormalColor() {
		return this.normalColor;
	}

	/**
	 * Sets the color to use when restoring the point view
	 * 
	 * @param normalColor
	 *            the color to use when restoring the point view
	 * @throws IllegalArgumentException
	 *             if normalColor is null
	 */
	protected void setNormalColor(Color3f normalColor)
			throws IllegalArgumentException {
		if (normalColor == null) {
			throw new IllegalArgumentException(
					"Null reference passed to param val in PointSolidViewBehavior.setNormalColor()");
		}

		this.normalColor = normalColor;
	}

	/**
	 * @return the transparency to use when restoring the point view
	 */
	protected float getNormalTransparency() {
		return this.normalTransparency;
	}

	/**
	 * Sets the transparency to use when restoring the point view
	 * 
	 * @param normalTransparency
	 *            the transparency to use when restoring the point view
	 * @throws IllegalArgumentException
	 *             if normalTransparency is less than 0.0 or greater than 1.0
	 */
	protected void setNormalTransparency(float normalTransparency)
			throws IllegalArgumentException {
		if (normalTransparency < 0.0 || normalTransparency > 1.0) {
			throw new IllegalArgumentException(
					"Invalid value: "
							+ normalTransparency
							+ " passed to param val in PointSolidViewHighlightBehavior.setNormalTransparency()");
		}

		this.normalTransparency = normalTransparency;
	}

	/**
	 * @return whether this behavior is currently highlighting
	 */
	public boolean isHighlighting() {
		return this.highlighting;
	}

	/**
	 * Sets whether this behavior is currently highlighting
	 * 
	 * @param highlighting
	 *            whether this behavior is currently highlighting
	 */
	protected void setHighlighting(boolean highlighting) {
		this.highlighting = highlighting;
	}

	/**
	 * Processes a mouse movement notification by creating a pick ray against
	 * the point and highlighting the point if appropriate.
	 * 
	 * @param e
	 *            the mouse motion event to process
	 */
	protected void processMouseMove(MouseEvent e) {
		PickRay pickRay = getPickRay(e);

		// check for an intersection
		PointSolidView pv = getPointView();
		// A null result means the ray missed the point view.
		SceneGraphPath result = pv.pickAny(pickRay);

		// The flag makes each branch run once per entry or exit. Without the !isHighlighting()
		// check, further moves over the point would save the highlight color as the normal color,
		// and the original could not be restored.
		if (result != null && !isHighlighting()) {
			// if we have intersected and are not currently highlighting then
			// start highlighting
			setHighlighting(true);

			// get the current values to restore these constants later
			setNormalColor(pv.getColor());
			// The values are captured when the highlight starts rather than only in setPointView,
			// so a color change made while the point is not highlighted survives the next hover.
			setNormalTransparency(pv.getTransparency());

			// set these new values
			pv.setColor(getHighlightColor());
			pv.setTransparency(getHighlightTransparency());
		}
		else if (result == null && isHighlighting()) {
			// if we have not intersected and are currently highlighting then
			// stop highlighting and restore the original colors
			setHighlighting(false);

			// restore the original values
			pv.setColor(getNormalColor());
			pv.setTransparency(getNormalTransparency());
		}
	}

	/**
	 * Main method used for testing purposes
	 */
	public static void test() {
		Canvas3D canvas = new Canvas3D(null);
		canvas.setSize(200, 200);

		BranchGroup root = new BranchGroup();

		// add in some axes
		root.addChild(AxesFactory.newLabeledLineAxes());

		// add in a point
		Point3dSolidView point = new Point3dSolidView();
		PointSolidViewHighlightBehavior highlight = new PointSolidViewHighlightBehavior(
				canvas, point);
		// A default BoundingSphere is centered at the origin with radius 1; the behavior runs only
		// while the view's activation region meets it.
		highlight.setSchedulingBounds(new BoundingSphere());
		PointFactory.attachBehavior(highlight, point);
		root.addChild(point);

		TestFrame3D tf = new TestFrame3D(canvas, root);
		tf.pack();
	}

	/**
	 * Main method used for testing purposes
	 */
	public static void main(String[] args) {
		test();
	}
}
