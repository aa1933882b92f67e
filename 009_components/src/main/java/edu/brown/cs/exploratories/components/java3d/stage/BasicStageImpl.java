/*
 * A stage scene graph with a white background, a white ambient light and a grey directional light
 * shining along (-1,-1,0), plus a Switch that holds the axes. setAxes swaps the axes subgraph
 * under that Switch, and setAxesOn shows or hides it. Both setters fire a vetoable change first
 * and then a property change; a veto is swallowed and leaves state unchanged. The constructor and
 * readExternal call init before touching the axes, because init creates axesSwitch. Only axes and
 * axesOn are serialized; the transient scene nodes are rebuilt by init.
 */
package edu.brown.cs.exploratories.components.java3d.stage;

import edu.brown.cs.exploratories.components.java3d.Component3DImpl;
import edu.brown.cs.exploratories.components.java3d.axes3d.Axes;
import edu.brown.cs.exploratories.components.java3d.axes3d.AxesImpl;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.RestrictedAccessException;
import javax.media.j3d.Switch;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 * Basic 3D drawing stage.
 * This implementation of the Stage interface provides a basic stage equipped with axes;
 * Background and Light objects are also provided.
 */
public class BasicStageImpl extends Component3DImpl implements BasicStage {

	/**
	 * Create a new BasicStageImpl.
	 */
	public BasicStageImpl() {
		init();
		// setAxes adds to axesSwitch, which exists only after init, so this order cannot be
		// swapped.
		setAxes(new AxesImpl());	// must be after init()
		setAxesOn(true);
	}
	
	
	//
	// Behavior
	//
	
	public Axes getAxes() {return axes;}
	public void setAxes(Axes val) {
		// Setting the same reference again fires no events.
		if (axes != val) {
			Axes oldVal = axes;
			try {
				// A veto throws PropertyVetoException, skipping the rest so the old axes stay
				// attached.
				fireVetoableChange("axes", oldVal, val);
				if (oldVal != null) {
					// Removes the previous axes root from the switch; this relies on ALLOW_DETACH,
					// which was ensured when that root was added.
					oldVal.getRoot().detach();
					}
				if (val != null) {
					try {
						BranchGroup axesRoot = val.getRoot();
						// Setting a capability on a live or compiled node throws
						// RestrictedAccessException, which is handled below.
						if (!axesRoot.getCapability(BranchGroup.ALLOW_DETACH)) {
							axesRoot.setCapability(BranchGroup.ALLOW_DETACH);
							}
						axesSwitch.addChild(axesRoot);
					} catch (RestrictedAccessException e) {
						System.err.println(e);
						// On failure no axes are stored, and listeners see null as the new value.
						val = null;
					}
					}
				axes = val;
				firePropertyChange("axes", oldVal, val);
			} catch (PropertyVetoException e) {}
		}
	}
	
	public boolean isAxesOn() {return axesOn;}
	public void setAxesOn(boolean val) {
		if (axesOn != val) {
			boolean oldVal = axesOn;
			try {
				fireVetoableChange("axesOn", new Boolean(oldVal), new Boolean(val));
				axesOn = val;
				if (axesOn) {
					// CHILD_ALL shows the axes and CHILD_NONE hides them; writing this needs the
					// ALLOW_SWITCH_WRITE capability set in init.
					axesSwitch.setWhichChild(Switch.CHILD_ALL);
				} else {
					axesSwitch.setWhichChild(Switch.CHILD_NONE);
				}
				firePropertyChange("axesOn", new Boolean(oldVal), new Boolean(val));
			} catch (PropertyVetoException e) {}
		}
	}
	
	
	//
	// Implementation
	//
	
	private void init() {
		BranchGroup root = getRoot();
		BoundingSphere sphere;
		// The background's application bounds are the default BoundingSphere, centred at the
		// origin with radius 1.
		background = new Background(1f, 1f, 1f);
		background.setApplicationBounds(new BoundingSphere());
		root.addChild(background);
		// Both lights affect only geometry inside a 1000-unit sphere around the origin.
		sphere = new BoundingSphere(new Point3d(), 1000);
		AmbientLight ambientLight = new AmbientLight(true, new Color3f(1f, 1f, 1f));
		ambientLight.setInfluencingBounds(sphere);
		root.addChild(ambientLight);
		DirectionalLight directionalLight = new DirectionalLight(true, new Color3f(0.5f, 0.5f, 0.5f), new Vector3f(-1f, -1f, 0f));
		directionalLight.setInfluencingBounds(sphere);
		root.addChild(directionalLight);
		axesSwitch = new Switch();
		// These capabilities let setAxes add and remove children and let setAxesOn change the
		// visible child after the switch is live.
		axesSwitch.setCapability(Switch.ALLOW_CHILDREN_EXTEND);
		axesSwitch.setCapability(Switch.ALLOW_CHILDREN_WRITE);
		axesSwitch.setCapability(Switch.ALLOW_SWITCH_WRITE);
		root.addChild(axesSwitch);
	}
	
	
	//
	// Object serialization
	//
	
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		// The axes are written with writeObject, so the Axes implementation must be serializable.
		out.writeObject(axes);
		out.writeBoolean(axesOn);
	}
	
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		// Rebuilds the transient background, lights and switch before the axes are restored into
		// them.
		init();
		setAxes((Axes)in.readObject());
		setAxesOn(in.readBoolean());	
		// setAxesOn does nothing when the value is unchanged, so the state is applied directly to
		// the freshly built switch. Otherwise, with axesOn already true, the new switch would keep
		// its default and the axes would not show.
		axesSwitch.setWhichChild(axesOn ? Switch.CHILD_ALL : Switch.CHILD_NONE);
	}
	
	
	/**
	 * Transient scene-graph node recreated by init and not serialized.
	 */
	private transient Switch axesSwitch;
	// properties
	private Axes axes;
	/**
	 * Starts false; the constructor and readExternal set the real value through setAxesOn.
	 */
	private boolean axesOn;
	// standard children of all stages
	private transient Background background;
	private transient AmbientLight ambientLight;
	private transient DirectionalLight directionalLight;
	
}
