/*
 * Rotate dragger base that holds its rotation as the transform of a transform group under its
 * root, with the visual as that group's child. getRotation reads the rotation back from the group.
 * setRotation changes it with veto and change events, which PopupRotateDraggerImpl's listener
 * turns into visual updates. Action listeners are kept in an ActionListenerSupport and receive
 * RotationActionEvents. Externalization writes the visual, the rotation and the listener support
 * in a fixed order; readExternal reads them in that same order and rebuilds the group first.
 */
package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.awt.event.ActionListenerSupport;
import edu.brown.cs.exploratories.components.java3d.Component3D;
import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.RestrictedAccessException;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;

public class RotateDraggerImpl extends DraggerImpl 
    implements RotateDragger, Debug.Debugable {
    private static final String CLASSNAME = 
        "edu.brown.cs.exploratories.components.java3d.draggers.RotateDraggerImpl";
    private static final boolean DEBUG = 
        Debug.getDebugMode(
        "edu.brown.cs.exploratories.components.java3d.draggers.RotateDraggerImpl");
  
    /**
     * Transient, and not written by writeExternal either. readExternal rebuilds it through init.
     */
    private transient TransformGroup transformGroup;
    private Component3D visual;
    /**
     * Created with this dragger, and its getSource supplies the event source.
     */
    private ActionListenerSupport actionSupport;
    
    // ////////////////////////////////////////////////////////////////////////
    // Constructors
    // ////////////////////////////////////////////////////////////////////////
    
    public RotateDraggerImpl() {
        // Builds the transform group that getRotation, setRotation and setVisual all use.
        init();
        
        visual = null;
        
        actionSupport = new ActionListenerSupport(this);
    }
 
    // ////////////////////////////////////////////////////////////////////////
    // RotateDragger Impl -- exposed to client
    // ////////////////////////////////////////////////////////////////////////
    
    public void getRotation(Quat4d rotationQuat4d) {
        // The caller supplies the quaternion to fill. Null is rejected instead of being allocated
        // for the caller.
        if (rotationQuat4d == null) throw new IllegalArgumentException();
        Transform3D rotationTransform3d = new Transform3D();
        transformGroup.getTransform(rotationTransform3d);
        // Takes only the rotation out of the group's transform. normalize then gives a unit
        // quaternion even if the transform has drifted.
        rotationTransform3d.get(rotationQuat4d);
        rotationQuat4d.normalize();
    }
    
    // ////////////////////////////////////////////////////////////////////////
    // RotateDraggerImpl Impl -- not exposed to client
    // ////////////////////////////////////////////////////////////////////////
    
    protected void setRotation(Quat4d rotationQuat4d) {
        if (DEBUG) Debug.println(
            CLASSNAME, 
            "setRotation()", 
            "Entering with val: "+rotationQuat4d);
        
        // Null means no rotation. An angle of 0 about y gives the quaternion (0, 0, 0, 1), which
        // is the identity.
        if (rotationQuat4d == null) {
            rotationQuat4d = new Quat4d();
            rotationQuat4d.set(new AxisAngle4d(0, 1, 0, 0));
        }
        
        // The current rotation is read first so both events can report the old value.
        Transform3D oldTransform3d = new Transform3D();
        transformGroup.getTransform(oldTransform3d);
        Quat4d oldQuat4d = new Quat4d();
        oldTransform3d.get(oldQuat4d);
        
        try {
            fireVetoableChange("rotation", oldQuat4d, rotationQuat4d);
            
            // setRotation changes only the rotational part, so any translation and scale already
            // in the group are kept.
            oldTransform3d.setRotation(rotationQuat4d);
            transformGroup.setTransform(oldTransform3d);
            
            // PopupRotateDraggerImpl listens for this property to make its visual follow.
            firePropertyChange("rotation", oldQuat4d, rotationQuat4d);
        } catch (PropertyVetoException e) {
            //Exception thrown, don't change
        }
        
        if (DEBUG) Debug.println(
            CLASSNAME, 
            "setRotation()", 
            "Exiting");
    }
 
    public Component3D getVisual() {
        return visual;
    }
    
    /**
     * Same veto, detach and attach steps as PopupDraggerImpl.setVisual, but the root goes under
     * the rotating group, so the visual turns with the dragger.
     */
    public void setVisual(Component3D visual) {
        if (DEBUG) Debug.println(
            CLASSNAME, 
            "setVisual()", 
            "Entering with val: "+visual);
        
        Component3D oldValue = this.visual;
        
        try {
            fireVetoableChange("visual", oldValue, visual);
            
            if (this.visual != null) {
                this.visual.getRoot().detach();
            }
            
            if (visual != null) {
                BranchGroup visualBranchGroup = visual.getRoot();
                
                try {
                    // Set only when missing, because capabilities cannot be set on a live or
                    // compiled branch group. ALLOW_DETACH lets the next setVisual call remove this
                    // root.
                    if (!visualBranchGroup.getCapability(
                        BranchGroup.ALLOW_DETACH)) {
                        visualBranchGroup.setCapability(
                            BranchGroup.ALLOW_DETACH);
                    }
                    transformGroup.addChild(visualBranchGroup);
                } catch (RestrictedAccessException e) {
                    Debug.println(
                    "AbstractRotateDraggerImpl.setVisual(): " + e); 
                    // The old visual is already detached, so after this failure the dragger has no
                    // visual.
                    visual = null;
                }
            }
            this.visual = visual;
            
            firePropertyChange("visual", oldValue, this.visual);
        } catch (PropertyVetoException e) {
            //Exception thrown, don't change
        }
        
        if (DEBUG) Debug.println(
            CLASSNAME, 
            "setVisual()", 
            "Exiting");
    }
    
    /**
     * Lets subclasses read or write the rotating group directly, without going through
     * setRotation's events.
     */
    protected TransformGroup getTransformGroup() {
        return transformGroup;
    }
    
    // ////////////////////////////////////////////////////////////////////////
    // Externalizable implementation -- not exposed to client
    // ////////////////////////////////////////////////////////////////////////
    
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
        // The superclass state is written first, then the visual, rotation and listener support.
        // readExternal must read them in exactly this order.
        super.writeExternal(out);
  
        out.writeObject(visual);
        // The rotation is written as a quaternion because the transform group itself is not
        // serializable here.
        Quat4d rotationQuat4d = new Quat4d();
        getRotation(rotationQuat4d);
        out.writeObject(rotationQuat4d);
        out.writeObject(actionSupport);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
	    super.readExternal(in);

	    // Builds a new transform group under the root before setVisual and setRotation below use
	    // it.
	    init();
	    
        setVisual((Component3D)in.readObject());
        
        Quat4d rotationQuat4d = (Quat4d)(in.readObject());
        // Going through setRotation fires veto and change events, and a null quaternion becomes
        // the identity.
        setRotation(rotationQuat4d);
        
        // Read last, so action listeners are replaced after the visual and rotation are restored.
        actionSupport = (ActionListenerSupport)in.readObject();
	}
    
    // ////////////////////////////////////////////////////////////////////////
    // Listener (un)registration
    // ////////////////////////////////////////////////////////////////////////
    
    public void addActionListener(ActionListener listener) {
        actionSupport.addActionListener(listener);
    }

    public void removeActionListener(ActionListener listener) {
        actionSupport.removeActionListener(listener);
    }
    
    /**
     * Wraps the parameters in a RotationActionEvent whose source comes from actionSupport, then
     * hands it to the overload below.
     */
    protected void fireRotationActionEvent(
        int id, String command, int modifiers, Vector3d axis, double theta) {
        fireRotationActionEvent(
            new RotationActionEvent(actionSupport.getSource(), 
                id, command, modifiers, axis, theta));
    }
    
    protected void fireRotationActionEvent(RotationActionEvent event) {
        actionSupport.fireActionEvent(event);
    }
    
    // ////////////////////////////////////////////////////////////////////////
    // Helper Methods
    // ////////////////////////////////////////////////////////////////////////
    
    private void init() {
        // The root is made pickable with pick reporting, so picks on the dragger are reported.
        // ALLOW_LOCAL_TO_VWORLD_READ lets its world transform be read while live.
        BranchGroup root = getRoot();
        root.setPickable(true);
        root.setCapability(BranchGroup.ENABLE_PICK_REPORTING);
        root.setCapability(BranchGroup.ALLOW_LOCAL_TO_VWORLD_READ);
             
        transformGroup = new TransformGroup();
        // Transform read and write serve getRotation and setRotation while live. Children extend
        // and write let setVisual add and detach the visual's root.
        transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        transformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
        transformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
        root.addChild(transformGroup);
    }
    
    // ////////////////////////////////////////////////////////////////////////
    // (Inner) Classes
    // ////////////////////////////////////////////////////////////////////////
    
    public static class RotationActionEvent extends ActionEvent {
        private Vector3d axis;
        private double theta;
        
        public RotationActionEvent(Object source, int id, 
                String command, Vector3d axis, double theta) {
            super(source, id, command);
            // The axis is copied into the event's own vector, so later changes to the caller's
            // vector do not alter the event.
            this.axis = new Vector3d();
            this.axis.set(axis);
            this.theta = theta;
        }
        
        public RotationActionEvent(Object source, int id, String command,
                int modifiers, Vector3d axis, double theta) {
            super(source, id, command, modifiers);
            this.axis = new Vector3d();
            this.axis.set(axis);
            this.theta = theta;
        }
        
        /**
         * Copies the axis into the caller's vector, so callers cannot change the event's axis.
         */
        public void getAxis(Vector3d v) {
            v.set(axis);
        }
        
        public double getTheta() {
            return theta;
        }
    }
}
