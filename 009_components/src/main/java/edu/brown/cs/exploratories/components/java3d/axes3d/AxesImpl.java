package edu.brown.cs.exploratories.components.java3d.axes3d;

import edu.brown.cs.exploratories.components.java3d.Component3DImpl;
import edu.brown.cs.exploratories.components.java3d.primitive.LineImpl;
import edu.brown.cs.exploratories.components.util.Debug;

import java.beans.PropertyVetoException;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.RestrictedAccessException;
import javax.media.j3d.Switch;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;

/**
 * <p>Implementation of <code>Axes</code> interface.</p>
 *
 * @see Axes
 */
public class AxesImpl
	extends Component3DImpl
	implements Axes, Debug.Debugable {

	//
	// Constants
	//

	private static final String CLASSNAME =
		"edu.brown.cs.exploratories.components.java3d.axes3d.AxesImpl";
	private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);

	protected static final boolean DEFAULT_POSITIVE_X_AXIS_ON = true;
	protected static final boolean DEFAULT_NEGATIVE_X_AXIS_ON = false;

	protected static final boolean DEFAULT_POSITIVE_Y_AXIS_ON = true;
	protected static final boolean DEFAULT_NEGATIVE_Y_AXIS_ON = false;

	protected static final boolean DEFAULT_POSITIVE_Z_AXIS_ON = true;
	protected static final boolean DEFAULT_NEGATIVE_Z_AXIS_ON = false;

	protected static final Color3f DEFAULT_X_AXIS_COLOR =
		new Color3f(1.0f, 0.0f, 0.0f);
	protected static final Color3f DEFAULT_Y_AXIS_COLOR =
		new Color3f(0.0f, 1.0f, 0.0f);
	protected static final Color3f DEFAULT_Z_AXIS_COLOR =
		new Color3f(0.0f, 0.0f, 1.0f);

	protected static final float DEFAULT_AXIS_LINE_WIDTH = 2.0f;
	protected static final float DEFAULT_AXIS_LENGTH = 3.0f;

	//
	// Data members
	//

	private transient Switch positiveXAxisSwitch;
	private transient TransformGroup positiveXAxisTransformGroup;  // never null
	private Axis positiveXAxis;
	private boolean positiveXAxisOn;

	private transient Switch negativeXAxisSwitch;
	private transient TransformGroup negativeXAxisTransformGroup;  // never null
	private Axis negativeXAxis;
	private boolean negativeXAxisOn;

	private transient Switch positiveYAxisSwitch;
	private transient TransformGroup positiveYAxisTransformGroup;  // never null
	private Axis positiveYAxis;
	private boolean positiveYAxisOn;

	private transient Switch negativeYAxisSwitch;
	private transient TransformGroup negativeYAxisTransformGroup;  // never null
	private Axis negativeYAxis;
	private boolean negativeYAxisOn;

	private transient Switch positiveZAxisSwitch;
	private transient TransformGroup positiveZAxisTransformGroup;  // never null
	private Axis positiveZAxis;
	private boolean positiveZAxisOn;

	private transient Switch negativeZAxisSwitch;
	private transient TransformGroup negativeZAxisTransformGroup;  // never null
	private Axis negativeZAxis;
	private boolean negativeZAxisOn;

	//
	// Constructor(s)
	//

	public AxesImpl ()
		{
		// The base class runs first and supplies the root that init() fills. init() must run
		// before any setter below, because the setters add to the transform groups and flip the
		// switches it creates.
		super();

		// init
		init();

		{
		// Create default positive X axis
		ColoringAttributes coloringAttributes = new ColoringAttributes();
		// Each axis gets its own ColoringAttributes, LineAttributes and Appearance instances, so
		// no two axes share these objects. The default colors are pure red, green and blue for X,
		// Y and Z.
		coloringAttributes.setColor(DEFAULT_X_AXIS_COLOR);

		LineAttributes lineAttributes = new LineAttributes();
		// LineAttributes widths are in pixels, so axes stay 2 pixels wide at any zoom.
		lineAttributes.setLineWidth(DEFAULT_AXIS_LINE_WIDTH);

		Appearance appearance = new Appearance();
		appearance.setColoringAttributes(coloringAttributes);
		appearance.setLineAttributes(lineAttributes);

		LineImpl axis = new LineImpl();
		axis.setAppearances(appearance);

		Axis defaultAxis = new AxisImpl();
		defaultAxis.setVisual(axis);
		// The length is in scene units. The rotations set up in init() turn this same length into
		// each of the six directions.
		defaultAxis.setLength(DEFAULT_AXIS_LENGTH);
		// If a listener vetoes or the root is already in another tree, the slot stays null after
		// this call.
		this.setPositiveXAxis(defaultAxis);

		// Turn default positive X axis on
		this.setPositiveXAxisOn(true);
		}

		{
		// Create default positive Y axis
		ColoringAttributes coloringAttributes = new ColoringAttributes();
		coloringAttributes.setColor(DEFAULT_Y_AXIS_COLOR);

		LineAttributes lineAttributes = new LineAttributes();
		lineAttributes.setLineWidth(DEFAULT_AXIS_LINE_WIDTH);

		Appearance appearance = new Appearance();
		appearance.setColoringAttributes(coloringAttributes);
		appearance.setLineAttributes(lineAttributes);

		LineImpl axis = new LineImpl();
		axis.setAppearances(appearance);

		Axis defaultAxis = new AxisImpl();
		defaultAxis.setVisual(axis);
		defaultAxis.setLength(DEFAULT_AXIS_LENGTH);
		this.setPositiveYAxis(defaultAxis);

		// Turn default positive Y axis on
		this.setPositiveYAxisOn(true);
		}

		{
		// Create default positive Z axis
		ColoringAttributes coloringAttributes = new ColoringAttributes();
		coloringAttributes.setColor(DEFAULT_Z_AXIS_COLOR);

		LineAttributes lineAttributes = new LineAttributes();
		lineAttributes.setLineWidth(DEFAULT_AXIS_LINE_WIDTH);

		Appearance appearance = new Appearance();
		appearance.setColoringAttributes(coloringAttributes);
		appearance.setLineAttributes(lineAttributes);

		LineImpl axis = new LineImpl();
		axis.setAppearances(appearance);

		Axis defaultAxis = new AxisImpl();
		defaultAxis.setVisual(axis);
		defaultAxis.setLength(DEFAULT_AXIS_LENGTH);
		this.setPositiveZAxis(defaultAxis);

		// Turn default positive Z axis on
		this.setPositiveZAxisOn(true);
		}

		{
		// Create default negative X axis
		ColoringAttributes coloringAttributes = new ColoringAttributes();
		// Negative axes reuse the color constant of their positive counterpart. They get a
		// separate ColoringAttributes instance, so recoloring one half leaves the other alone.
		coloringAttributes.setColor(DEFAULT_X_AXIS_COLOR);

		LineAttributes lineAttributes = new LineAttributes();
		lineAttributes.setLineWidth(DEFAULT_AXIS_LINE_WIDTH);

		Appearance appearance = new Appearance();
		appearance.setColoringAttributes(coloringAttributes);
		appearance.setLineAttributes(lineAttributes);

		LineImpl axis = new LineImpl();
		axis.setAppearances(appearance);

		Axis defaultAxis = new AxisImpl();
		defaultAxis.setVisual(axis);
		defaultAxis.setLength(DEFAULT_AXIS_LENGTH);
		// The visual is attached even though it starts hidden, so turning it on later only needs a
		// switch change.
		this.setNegativeXAxis(defaultAxis);

		// Turn default negative X axis off
		this.setNegativeXAxisOn(false);
		}

		{
		// Create default negative Y axis
		ColoringAttributes coloringAttributes = new ColoringAttributes();
		coloringAttributes.setColor(DEFAULT_Y_AXIS_COLOR);

		LineAttributes lineAttributes = new LineAttributes();
		lineAttributes.setLineWidth(DEFAULT_AXIS_LINE_WIDTH);

		Appearance appearance = new Appearance();
		appearance.setColoringAttributes(coloringAttributes);
		appearance.setLineAttributes(lineAttributes);

		LineImpl axis = new LineImpl();
		axis.setAppearances(appearance);

		Axis defaultAxis = new AxisImpl();
		defaultAxis.setVisual(axis);
		defaultAxis.setLength(DEFAULT_AXIS_LENGTH);
		this.setNegativeYAxis(defaultAxis);

		// Turn default negative Y axis off
		this.setNegativeYAxisOn(false);
		}

		{
		// Create default negative Z axis
		ColoringAttributes coloringAttributes = new ColoringAttributes();
		coloringAttributes.setColor(DEFAULT_Z_AXIS_COLOR);

		LineAttributes lineAttributes = new LineAttributes();
		lineAttributes.setLineWidth(DEFAULT_AXIS_LINE_WIDTH);

		Appearance appearance = new Appearance();
		appearance.setColoringAttributes(coloringAttributes);
		appearance.setLineAttributes(lineAttributes);

		LineImpl axis = new LineImpl();
		axis.setAppearances(appearance);

		Axis defaultAxis = new AxisImpl();
		defaultAxis.setVisual(axis);
		defaultAxis.setLength(DEFAULT_AXIS_LENGTH);
		this.setNegativeZAxis(defaultAxis);

		// Turn default negative Z axis off
		this.setNegativeZAxisOn(false);
		}
		}

	//
	// Implementation: Axes interface
	//

	/**
	 * Gets the positive X axis visual.
	 * A null return value means that there is no visual.
	 *
	 * @return  Positive X axis visual.  May be null.
	 *
	 * @see Axis
	 */
	public Axis getPositiveXAxis() {
		return positiveXAxis;
		}

	/**
	 * Sets the positive X axis visual.
	 * A null value removes the visual from the scene graph.
	 * This will cause the positiveXAxis property to change.
	 *
	 * @param  positiveXAxis  Positive X axis visual.  May be null to remove positive X axis
	 *
	 * @see Axis
	 */
	public void setPositiveXAxis(Axis positiveXAxis) {
		// The old value is kept so both events report it. A veto leaves the scene graph, the field
		// and the listeners untouched, and the caller gets no signal.
		Axis oldAxis = this.positiveXAxis;
		try {
			// The veto check comes before any scene change, so a rejected value never reaches the
			// graph.
			this.fireVetoableChange("positiveXAxis",
				oldAxis, positiveXAxis);

			// Remove existing visual from scene graph
			if (this.positiveXAxis != null)
				this.positiveXAxis.getRoot().detach();

			// Add new visual to scene graph
			if (positiveXAxis != null) {
				// The old visual is already detached at this point. If attaching fails below, the
				// slot ends empty rather than keeping the old visual.
				BranchGroup root = positiveXAxis.getRoot();
				// On a live or compiled root, setCapability throws RestrictedAccessException, and
				// the catch below handles that too. ALLOW_DETACH is granted here so that a later
				// replacement can call detach() on this root.
				try {
					// Enable use of detach() to remove node
					if (!root.getCapability(BranchGroup.ALLOW_DETACH))
						root.setCapability(BranchGroup.ALLOW_DETACH);

					// Attach new visual
					this.positiveXAxisTransformGroup.addChild(root);
				}
				catch (javax.media.j3d.RestrictedAccessException exception) {
					// Attempted to add a node already in another tree.
					Debug.println("J3DAxesImpl.setPositiveXAxis(): " + exception);
					// Clearing the argument makes the saved field and the change event both carry
					// null. Vetoable listeners were asked about the original value, not this one.
					positiveXAxis = null;
				}
				catch (javax.media.j3d.MultipleParentException exception) {
					Debug.println("J3DAxesImpl.setPositiveXAxis(): " + exception);
					positiveXAxis = null;
				}
			}

			// Save value
			this.positiveXAxis = positiveXAxis;
			// Fired only after the field is saved, so listeners reading getPositiveXAxis() see the
			// new value.
			this.firePropertyChange("positiveXAxis",
				oldAxis, positiveXAxis);
			}
		catch (PropertyVetoException exception) {
			// Vetoed
			}
		}

	/**
	 * Gets the state of positive X axis visual.
	 *
	 * @return  true if the positive X axis visual is on or
	 *		false if the positive X visual is off.
	 *
	 * @see Axis
	 */
	public boolean isPositiveXAxisOn() {
		return positiveXAxisOn;
		}

	/**
	 * Turns on or off the positive X axis visual.
	 *
	 * @param  positiveXAxisOn  true to turn on positive X axis visual or
	 *			false to turn off positive X axis visual
	 *
	 * @see Axis
	 */
	public void setPositiveXAxisOn(boolean positiveXAxisOn) {
		// The on flag is independent of the visual. Turning it on with a null axis shows an empty
		// switch, and setting a new axis keeps the current on state.
		boolean oldOn = this.positiveXAxisOn;
		try {
			// The veto comes first, so a rejected request leaves both the flag and the switch
			// unchanged.
			this.fireVetoableChange("positiveXAxisOn",
				oldOn, positiveXAxisOn);

			// Save value
			this.positiveXAxisOn = positiveXAxisOn;

			// Show/hide visual
			if (positiveXAxisOn)
				// Show positive X axis
				this.positiveXAxisSwitch.setWhichChild(Switch.CHILD_ALL);
			else
				// Hide positive X axis
				this.positiveXAxisSwitch.setWhichChild(Switch.CHILD_NONE);

			// Fired after the switch changes, so the scene already matches the event.
			this.firePropertyChange("positiveXAxisOn",
				oldOn, positiveXAxisOn);
			}
		catch (PropertyVetoException exception) {
			// Vetoed
			}
		}

	/**
	 * Gets the negative X axis visual.
	 * A null return value means that there is no visual.
	 *
	 * @return  Negative X axis visual.  May be null.
	 *
	 * @see Axis
	 */
	public Axis getNegativeXAxis() {
		return negativeXAxis;
		}

	/**
	 * Sets the negative X axis visual.
	 * A null value removes the visual from the scene graph.
	 * This will cause the negativeXAxis property to change.
	 *
	 * @param  negativeXAxis  Negative X axis visual.  May be null to remove negative X axis
	 *
	 * @see Axis
	 */
	public void setNegativeXAxis(Axis negativeXAxis) {
		// Same sequence as setPositiveXAxis: veto, detach the old root, attach the new one, save,
		// then notify.
		Axis oldAxis = this.negativeXAxis;
		try {
			this.fireVetoableChange("negativeXAxis",
				oldAxis, negativeXAxis);

			// Remove existing visual from scene graph
			if (this.negativeXAxis != null)
				this.negativeXAxis.getRoot().detach();

			// Add new visual to scene graph
			if (negativeXAxis != null) {
				BranchGroup root = negativeXAxis.getRoot();
				try {
					// Enable use of detach() to remove node
					if (!root.getCapability(BranchGroup.ALLOW_DETACH))
						root.setCapability(BranchGroup.ALLOW_DETACH);

					// Attach new visual
					this.negativeXAxisTransformGroup.addChild(root);
				}
				catch (javax.media.j3d.RestrictedAccessException exception) {
					// Attempted to add a node already in another tree.
					Debug.println("J3DAxesImpl.setNegativeXAxis(): " + exception);
					// A failed attach leaves the negative X slot empty.
					negativeXAxis = null;
				}
				catch (javax.media.j3d.MultipleParentException exception) {
					Debug.println("J3DAxesImpl.setNegativeXAxis(): " + exception);
					negativeXAxis = null;
				}
			}

			// Save value
			this.negativeXAxis = negativeXAxis;
			this.firePropertyChange("negativeXAxis",
				oldAxis, negativeXAxis);
			}
		catch (PropertyVetoException exception) {
			// Vetoed
			}
		}

	/**
	 * Gets the state of negative X axis visual.
	 *
	 * @return  true if the negative X axis visual is on or
	 *		false if the negative X visual is off.
	 *
	 * @see Axis
	 */
	public boolean isNegativeXAxisOn() {
		return negativeXAxisOn;
		}

	/**
	 * Turns on or off the negative X axis visual.
	 *
	 * @param  negativeXAxisOn  true to turn on negative X axis visual or
	 *			false to turn off negative X axis visual
	 *
	 * @see Axis
	 */
	public void setNegativeXAxisOn(boolean negativeXAxisOn) {
		// Same rules as setPositiveXAxisOn. Hiding keeps the visual attached, unlike passing null
		// to setNegativeXAxis.
		boolean oldOn = this.negativeXAxisOn;
		try {
			this.fireVetoableChange("negativeXAxisOn",
				oldOn, negativeXAxisOn);

			// Save value
			this.negativeXAxisOn = negativeXAxisOn;

			// Show/hide visual
			if (negativeXAxisOn)
				// Show negative X axis
				this.negativeXAxisSwitch.setWhichChild(Switch.CHILD_ALL);
			else
				// Hide negative X axis
				this.negativeXAxisSwitch.setWhichChild(Switch.CHILD_NONE);

			this.firePropertyChange("negativeXAxisOn",
				oldOn, negativeXAxisOn);
			}
		catch (PropertyVetoException exception) {
			// Vetoed
			}
		}

	/**
	 * Gets the positive Y axis visual.
	 * A null return value means that there is no visual.
	 *
	 * @return  Positive Y axis visual.  May be null.
	 *
	 * @see Axis
	 */
	public Axis getPositiveYAxis() {
		return positiveYAxis;
		}

	/**
	 * Sets the positive Y axis visual.
	 * A null value removes the visual from the scene graph.
	 * This will cause the positiveYAxis property to change.
	 *
	 * @param  positiveYAxis  Positive Y axis visual.  May be null to remove positive Y axis
	 *
	 * @see Axis
	 */
	public void setPositiveYAxis(Axis positiveYAxis) {
		// Same sequence as setPositiveXAxis, attaching under the group that init() rotates toward
		// +Y.
		Axis oldAxis = this.positiveYAxis;
		try {
			this.fireVetoableChange("positiveYAxis",
				oldAxis, positiveYAxis);

			// Remove existing visual from scene graph
			if (this.positiveYAxis != null)
				this.positiveYAxis.getRoot().detach();

			// Add new visual to scene graph
			if (positiveYAxis != null) {
				BranchGroup root = positiveYAxis.getRoot();
				try {
					// Enable use of detach() to remove node
					if (!root.getCapability(BranchGroup.ALLOW_DETACH))
						root.setCapability(BranchGroup.ALLOW_DETACH);

					// Attach new visual
					this.positiveYAxisTransformGroup.addChild(root);
				}
				catch (javax.media.j3d.RestrictedAccessException exception) {
					// Attempted to add a node already in another tree.
					Debug.println("J3DAxesImpl.setPositiveYAxis(): " + exception);
					// A failed attach leaves the positive Y slot empty.
					positiveYAxis = null;
				}
				catch (javax.media.j3d.MultipleParentException exception) {
					Debug.println("J3DAxesImpl.setPositiveYAxis(): " + exception);
					positiveYAxis = null;
				}
			}

			// Save value
			this.positiveYAxis = positiveYAxis;
			this.firePropertyChange("positiveYAxis",
				oldAxis, positiveYAxis);
			}
		catch (PropertyVetoException exception) {
			// Vetoed
			}
		}

	/**
	 * Gets the state of positive Y axis visual.
	 *
	 * @return  true if the positive Y axis visual is on or
	 *		false if the positive Y visual is off.
	 *
	 * @see Axis
	 */
	public boolean isPositiveYAxisOn() {
		return positiveYAxisOn;
		}

	/**
	 * Turns on or off the positive Y axis visual.
	 *
	 * @param  positiveYAxisOn  true to turn on positive Y axis visual or
	 *			false to turn off positive Y axis visual
	 *
	 * @see Axis
	 */
	public void setPositiveYAxisOn(boolean positiveYAxisOn) {
		// Same rules as setPositiveXAxisOn.
		boolean oldOn = this.positiveYAxisOn;
		try {
			this.fireVetoableChange("positiveYAxisOn",
				oldOn, positiveYAxisOn);

			// Save value
			this.positiveYAxisOn = positiveYAxisOn;

			// Show/hide visual
			if (positiveYAxisOn)
				// Show positive Y axis
				this.positiveYAxisSwitch.setWhichChild(Switch.CHILD_ALL);
			else
				// Hide positive Y axis
				this.positiveYAxisSwitch.setWhichChild(Switch.CHILD_NONE);

			this.firePropertyChange("positiveYAxisOn",
				oldOn, positiveYAxisOn);
			}
		catch (PropertyVetoException exception) {
			// Vetoed
			}
		}

	/**
	 * Gets the negative Y axis visual.
	 * A null return value means that there is no visual.
	 *
	 * @return  Negative Y axis visual.  May be null.
	 *
	 * @see Axis
	 */
	public Axis getNegativeYAxis() {
		return negativeYAxis;
		}

	/**
	 * Sets the negative Y axis visual.
	 * A null value removes the visual from the scene graph.
	 * This will cause the negativeYAxis property to change.
	 *
	 * @param  negativeYAxis  Negative Y axis visual.  May be null to remove negative Y axis
	 *
	 * @see Axis
	 */
	public void setNegativeYAxis(Axis negativeYAxis) {
		// Same sequence as setPositiveXAxis, attaching under the group rotated toward -Y.
		Axis oldAxis = this.negativeYAxis;
		try {
			this.fireVetoableChange("negativeYAxis",
				oldAxis, negativeYAxis);

			// Remove existing visual from scene graph
			if (this.negativeYAxis != null)
				this.negativeYAxis.getRoot().detach();

			// Add new visual to scene graph
			if (negativeYAxis != null) {
				BranchGroup root = negativeYAxis.getRoot();
				try {
					// Enable use of detach() to remove node
					if (!root.getCapability(BranchGroup.ALLOW_DETACH))
						root.setCapability(BranchGroup.ALLOW_DETACH);

					// Attach new visual
					this.negativeYAxisTransformGroup.addChild(root);
				}
				catch (javax.media.j3d.RestrictedAccessException exception) {
					// Attempted to add a node already in another tree.
					Debug.println("J3DAxesImpl.setNegativeYAxis(): " + exception);
					// A failed attach leaves the negative Y slot empty.
					negativeYAxis = null;
				}
				catch (javax.media.j3d.MultipleParentException exception) {
					Debug.println("J3DAxesImpl.setNegativeYAxis(): " + exception);
					negativeYAxis = null;
				}
			}

			// Save value
			this.negativeYAxis = negativeYAxis;
			this.firePropertyChange("negativeYAxis",
				oldAxis, negativeYAxis);
			}
		catch (PropertyVetoException exception) {
			// Vetoed
			}
		}

	/**
	 * Gets the state of negative Y axis visual.
	 *
	 * @return  true if the negative Y axis visual is on or
	 *		false if the negative Y visual is off.
	 *
	 * @see Axis
	 */
	public boolean isNegativeYAxisOn() {
		return negativeYAxisOn;
		}

	/**
	 * Turns on or off the negative Y axis visual.
	 *
	 * @param  negativeYAxisOn  true to turn on negative Y axis visual or
	 *			false to turn off negative Y axis visual
	 *
	 * @see Axis
	 */
	public void setNegativeYAxisOn(boolean negativeYAxisOn) {
		// Same rules as setPositiveXAxisOn.
		boolean oldOn = this.negativeYAxisOn;
		try {
			this.fireVetoableChange("negativeYAxisOn",
				oldOn, negativeYAxisOn);

			// Save value
			this.negativeYAxisOn = negativeYAxisOn;

			// Show/hide visual
			if (negativeYAxisOn)
				// Show negative Y axis
				this.negativeYAxisSwitch.setWhichChild(Switch.CHILD_ALL);
			else
				// Hide negative Y axis
				this.negativeYAxisSwitch.setWhichChild(Switch.CHILD_NONE);

			this.firePropertyChange("negativeYAxisOn",
				oldOn, negativeYAxisOn);
			}
		catch (PropertyVetoException exception) {
			// Vetoed
			}
		}

	/**
	 * Gets the positive Z axis visual.
	 * A null return value means that there is no visual.
	 *
	 * @return  Positive Z axis visual.  May be null.
	 *
	 * @see Axis
	 */
	public Axis getPositiveZAxis() {
		return positiveZAxis;
		}

	/**
	 * Sets the positive Z axis visual.
	 * A null value removes the visual from the scene graph.
	 * This will cause the positiveZAxis property to change.
	 *
	 * @param  positiveZAxis  Positive Z axis visual.  May be null to remove positive Z axis
	 *
	 * @see Axis
	 */
	public void setPositiveZAxis(Axis positiveZAxis) {
		// Same sequence as setPositiveXAxis, attaching under the group rotated toward +Z.
		Axis oldAxis = this.positiveZAxis;
		try {
			this.fireVetoableChange("positiveZAxis",
				oldAxis, positiveZAxis);

			// Remove existing visual from scene graph
			if (this.positiveZAxis != null)
				this.positiveZAxis.getRoot().detach();

			// Add new visual to scene graph
			if (positiveZAxis != null) {
				BranchGroup root = positiveZAxis.getRoot();
				try {
					// Enable use of detach() to remove node
					if (!root.getCapability(BranchGroup.ALLOW_DETACH))
						root.setCapability(BranchGroup.ALLOW_DETACH);

					// Attach new visual
					this.positiveZAxisTransformGroup.addChild(root);
				}
				catch (javax.media.j3d.RestrictedAccessException exception) {
					// Attempted to add a node already in another tree.
					Debug.println("J3DAxesImpl.setPositiveZAxis(): " + exception);
					// A failed attach leaves the positive Z slot empty.
					positiveZAxis = null;
				}
				catch (javax.media.j3d.MultipleParentException exception) {
					Debug.println("J3DAxesImpl.setPositiveZAxis(): " + exception);
					positiveZAxis = null;
				}
			}

			// Save value
			this.positiveZAxis = positiveZAxis;
			this.firePropertyChange("positiveZAxis",
				oldAxis, positiveZAxis);
			}
		catch (PropertyVetoException exception) {
			// Vetoed
			}
		}

	/**
	 * Gets the state of positive Z axis visual.
	 *
	 * @return  true if the positive Z axis visual is on or
	 *		false if the positive Z visual is off.
	 *
	 * @see Axis
	 */
	public boolean isPositiveZAxisOn() {
		return positiveZAxisOn;
		}

	/**
	 * Turns on or off the positive Z axis visual.
	 *
	 * @param  positiveZAxisOn  true to turn on positive Z axis visual or
	 *			false to turn off positive Z axis visual
	 *
	 * @see Axis
	 */
	public void setPositiveZAxisOn(boolean positiveZAxisOn) {
		// Same rules as setPositiveXAxisOn.
		boolean oldOn = this.positiveZAxisOn;
		try {
			this.fireVetoableChange("positiveZAxisOn",
				oldOn, positiveZAxisOn);

			// Save value
			this.positiveZAxisOn = positiveZAxisOn;

			// Show/hide visual
			if (positiveZAxisOn)
				// Show positive Z axis
				this.positiveZAxisSwitch.setWhichChild(Switch.CHILD_ALL);
			else
				// Hide positive Z axis
				this.positiveZAxisSwitch.setWhichChild(Switch.CHILD_NONE);

			this.firePropertyChange("positiveZAxisOn",
				oldOn, positiveZAxisOn);
			}
		catch (PropertyVetoException exception) {
			// Vetoed
			}
		}

	/**
	 * Gets the negative Z axis visual.
	 * A null return value means that there is no visual.
	 *
	 * @return  Negative Z axis visual.  May be null.
	 *
	 * @see Axis
	 */
	public Axis getNegativeZAxis() {
		return negativeZAxis;
		}

	/**
	 * Sets the negative Z axis visual.
	 * A null value removes the visual from the scene graph.
	 * This will cause the negativeZAxis property to change.
	 *
	 * @param  negativeZAxis  Negative Z axis visual.  May be null to remove negative Z axis
	 *
	 * @see Axis
	 */
	public void setNegativeZAxis(Axis negativeZAxis) {
		// Same sequence as setPositiveXAxis, attaching under the group rotated toward -Z.
		Axis oldAxis = this.negativeZAxis;
		try {
			this.fireVetoableChange("negativeZAxis",
				oldAxis, negativeZAxis);

			// Remove existing visual from scene graph
			if (this.negativeZAxis != null)
				this.negativeZAxis.getRoot().detach();

			// Add new visual to scene graph
			if (negativeZAxis != null) {
				BranchGroup root = negativeZAxis.getRoot();
				try {
					// Enable use of detach() to remove node
					if (!root.getCapability(BranchGroup.ALLOW_DETACH))
						root.setCapability(BranchGroup.ALLOW_DETACH);

					// Attach new visual
					this.negativeZAxisTransformGroup.addChild(root);
				}
				catch (javax.media.j3d.RestrictedAccessException exception) {
					// Attempted to add a node already in another tree.
					Debug.println("J3DAxesImpl.setNegativeZAxis(): " + exception);
					// A failed attach leaves the negative Z slot empty.
					negativeZAxis = null;
				}
				catch (javax.media.j3d.MultipleParentException exception) {
					Debug.println("J3DAxesImpl.setNegativeZAxis(): " + exception);
					negativeZAxis = null;
				}
			}

			// Save value
			this.negativeZAxis = negativeZAxis;
			this.firePropertyChange("negativeZAxis",
				oldAxis, negativeZAxis);
			}
		catch (PropertyVetoException exception) {
			// Vetoed
			}
		}

	/**
	 * Gets the state of negative Z axis visual.
	 *
	 * @return  true if the negative Z axis visual is on or
	 *		false if the negative Z visual is off.
	 *
	 * @see Axis
	 */
	public boolean isNegativeZAxisOn() {
		return negativeZAxisOn;
		}

	/**
	 * Turns on or off the negative Z axis visual.
	 *
	 * @param  negativeZAxisOn  true to turn on negative Z axis visual or
	 *			false to turn off negative Z axis visual
	 *
	 * @see Axis
	 */
	public void setNegativeZAxisOn(boolean negativeZAxisOn) {
		// Same rules as setPositiveXAxisOn.
		boolean oldOn = this.negativeZAxisOn;
		try {
			this.fireVetoableChange("negativeZAxisOn",
				oldOn, negativeZAxisOn);

			// Save value
			this.negativeZAxisOn = negativeZAxisOn;

			// Show/hide visual
			if (negativeZAxisOn)
				// Show negative Z axis
				this.negativeZAxisSwitch.setWhichChild(Switch.CHILD_ALL);
			else
				// Hide negative Z axis
				this.negativeZAxisSwitch.setWhichChild(Switch.CHILD_NONE);

			this.firePropertyChange("negativeZAxisOn",
				oldOn, negativeZAxisOn);
			}
		catch (PropertyVetoException exception) {
			// Vetoed
			}
		}

	//
	// Private methods
	//

	private void init() {
		// This builds six Switch-over-TransformGroup branches under the component root, one per
		// half axis. Every axis visual is later attached beneath its TransformGroup, so an axis
		// can be replaced without rebuilding the branch.
		BranchGroup root = super.getRoot();
		// Turning picking off at the root also makes every child under it unpickable, so the axes
		// never answer pick queries.
		root.setPickable(false);

		{
		// Create positive X axis switch
		this.positiveXAxisSwitch = new Switch();
		// ALLOW_SWITCH_WRITE lets setWhichChild run after the root goes live. A new Switch starts
		// at CHILD_NONE, so a branch stays hidden until its on-setter runs.
		this.positiveXAxisSwitch.setCapability(Switch.ALLOW_SWITCH_WRITE);

		// Create default X axis transform group
		this.positiveXAxisTransformGroup = new TransformGroup();
		// ALLOW_CHILDREN_WRITE permits detaching an axis root while live, and
		// ALLOW_CHILDREN_EXTEND permits adding one. The positive X group keeps the identity
		// transform, so its visual is drawn unrotated.
		this.positiveXAxisTransformGroup.
			setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
		this.positiveXAxisTransformGroup.
			setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);

		// Add transform group to switch
		this.positiveXAxisSwitch.addChild(this.positiveXAxisTransformGroup);

		// Add switch to root of component
		root.addChild(this.positiveXAxisSwitch);
		}

		{
		// Create negative X axis switch
		this.negativeXAxisSwitch = new Switch();
		// Same switch capability as the positive X branch.
		this.negativeXAxisSwitch.setCapability(Switch.ALLOW_SWITCH_WRITE);

		// Create default X axis transform group
		this.negativeXAxisTransformGroup = new TransformGroup();
		// The same two child capabilities are needed so the negative X setter can swap visuals
		// while live.
		this.negativeXAxisTransformGroup.
			setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
		this.negativeXAxisTransformGroup.
			setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);

		// Transform X axis to point in negative X direction
		AxisAngle4d axisAngle = new AxisAngle4d(0.0d, 1.0d, 0.0d, Math.PI);
		Transform3D transform = new Transform3D();
		// A rotation of pi about (0,1,0) maps (1,0,0) to (-1,0,0).
		transform.setRotation(axisAngle);
		this.negativeXAxisTransformGroup.setTransform(transform);

		// Add transform group to switch
		this.negativeXAxisSwitch.addChild(this.negativeXAxisTransformGroup);

		// Add switch to root of component
		root.addChild(this.negativeXAxisSwitch);
		}

		{
		// Create positive Y axis switch
		this.positiveYAxisSwitch = new Switch();
		// Same switch capability as the positive X branch.
		this.positiveYAxisSwitch.setCapability(Switch.ALLOW_SWITCH_WRITE);

		// Create default Y axis transform group
		this.positiveYAxisTransformGroup = new TransformGroup();
		// The same two child capabilities are needed so the positive Y setter can swap visuals
		// while live.
		this.positiveYAxisTransformGroup.
			setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
		this.positiveYAxisTransformGroup.
			setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);

		// Transform X axis to point in positive Y direction
		AxisAngle4d axisAngle = new AxisAngle4d(0.0d, 0.0d, 1.0d, Math.PI / 2.0d);
		Transform3D transform = new Transform3D();
		// A rotation of pi/2 about (0,0,1) maps (1,0,0) to (0,1,0).
		transform.setRotation(axisAngle);
		this.positiveYAxisTransformGroup.setTransform(transform);

		// Add transform group to switch
		this.positiveYAxisSwitch.addChild(this.positiveYAxisTransformGroup);

		// Add switch to root of component
		root.addChild(this.positiveYAxisSwitch);
		}

		{
		// Create negative Y axis switch
		this.negativeYAxisSwitch = new Switch();
		// Same switch capability as the positive X branch.
		this.negativeYAxisSwitch.setCapability(Switch.ALLOW_SWITCH_WRITE);

		// Create default Y axis transform group
		this.negativeYAxisTransformGroup = new TransformGroup();
		// The same two child capabilities are needed so the negative Y setter can swap visuals
		// while live.
		this.negativeYAxisTransformGroup.
			setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
		this.negativeYAxisTransformGroup.
			setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);

		// Transform X axis to point in negative Y direction
		AxisAngle4d axisAngle = new AxisAngle4d(0.0d, 0.0d, 1.0d, -Math.PI / 2.0d);
		Transform3D transform = new Transform3D();
		// A rotation of -pi/2 about (0,0,1) maps (1,0,0) to (0,-1,0).
		transform.setRotation(axisAngle);
		this.negativeYAxisTransformGroup.setTransform(transform);

		// Add transform group to switch
		this.negativeYAxisSwitch.addChild(this.negativeYAxisTransformGroup);

		// Add switch to root of component
		root.addChild(this.negativeYAxisSwitch);
		}

		{
		// Create positive Z axis switch
		this.positiveZAxisSwitch = new Switch();
		// Same switch capability as the positive X branch.
		this.positiveZAxisSwitch.setCapability(Switch.ALLOW_SWITCH_WRITE);

		// Create default Z axis transform group
		this.positiveZAxisTransformGroup = new TransformGroup();
		// The same two child capabilities are needed so the positive Z setter can swap visuals
		// while live.
		this.positiveZAxisTransformGroup.
			setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
		this.positiveZAxisTransformGroup.
			setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);

		// Transform X axis to point in positive Z direction
		AxisAngle4d axisAngle = new AxisAngle4d(0.0d, 1.0d, 0.0d, -Math.PI / 2.0d);
		Transform3D transform = new Transform3D();
		// A rotation of -pi/2 about (0,1,0) maps (1,0,0) to (0,0,1): x' = x cos + z sin = 0, z' =
		// -x sin + z cos = 1.
		transform.setRotation(axisAngle);
		this.positiveZAxisTransformGroup.setTransform(transform);

		// Add transform group to switch
		this.positiveZAxisSwitch.addChild(this.positiveZAxisTransformGroup);

		// Add switch to root of component
		root.addChild(this.positiveZAxisSwitch);
		}

		{
		// Create negative Z axis switch
		this.negativeZAxisSwitch = new Switch();
		// Same switch capability as the positive X branch.
		this.negativeZAxisSwitch.setCapability(Switch.ALLOW_SWITCH_WRITE);

		// Create default Z axis transform group
		this.negativeZAxisTransformGroup = new TransformGroup();
		// The same two child capabilities are needed so the negative Z setter can swap visuals
		// while live.
		this.negativeZAxisTransformGroup.
			setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
		this.negativeZAxisTransformGroup.
			setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);

		// Transform X axis to point in negative Z direction
		AxisAngle4d axisAngle = new AxisAngle4d(0.0d, 1.0d, 0.0d, Math.PI / 2.0d);
		Transform3D transform = new Transform3D();
		// A rotation of pi/2 about (0,1,0) maps (1,0,0) to (0,0,-1). This is the opposite sign
		// from the positive Z branch.
		transform.setRotation(axisAngle);
		this.negativeZAxisTransformGroup.setTransform(transform);

		// Add transform group to switch
		this.negativeZAxisSwitch.addChild(this.negativeZAxisTransformGroup);

		// Add switch to root of component
		root.addChild(this.negativeZAxisSwitch);
		}
		}
	}
