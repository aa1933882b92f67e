/*
 * Keeps a dragger's translation in a TransformGroup under the root BranchGroup, with the chosen
 * visual hung beneath it so the visual moves by that translation. The constructor runs init, which
 * sets the pick and capability flags and adds the group. getTranslation reads the group's
 * translation, and setTranslation writes it after offering the change to vetoable listeners, then
 * reports it as a property change. setVisual swaps the visual's BranchGroup under the group in the
 * same veto-then-report order. Action listeners receive TranslationActionEvents that carry their
 * own copy of a translation vector.
 */
package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.awt.event.ActionListenerSupport;
import edu.brown.cs.exploratories.components.java3d.Component3D;
import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyVetoException;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.RestrictedAccessException;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

public class TranslateDraggerImpl
extends DraggerImpl
implements TranslateDragger, Debug.Debugable {

    private static final String CLASSNAME = "edu.brown.cs.exploratories.components.java3d.draggers.TranslateDraggerImpl";
    private static final boolean DEBUG = Debug.getDebugMode(TranslateDraggerImpl.CLASSNAME);

    // The TransformGroup for dragging
    private transient TransformGroup transformGroup;
    
    // The visual
    private Component3D visual;
    
    // ActionListener framework
    private ActionListenerSupport actionSupport;
    
    public TranslateDraggerImpl() {

        // init must run first, because every other method reads or writes transformGroup and init
        // is what creates it.
        init();
        visual = null;
        actionSupport = new ActionListenerSupport(this);
        
    } // C'tor

    /**
     * Copies the translation part of the group's current transform into val, which the caller
     * supplies. A null val is rejected.
     */
    public void getTranslation(final Vector3d val) {
        if (val == null) {
            throw new IllegalArgumentException("Argument val of AbstractTranslateDraggerImpl must be non-null");
        }
        final Transform3D tmp = new Transform3D();
        transformGroup.getTransform(tmp);
        // Only the translational components are written into val; any rotation or scale in the
        // transform is ignored.
        tmp.get(val);
    }
    
    /**
     * A null val is treated as the origin. If a vetoable listener throws PropertyVetoException,
     * the transform is left unchanged and no property change is fired.
     */
    public void setTranslation(Vector3d val) {

        if (DEBUG) {
            Debug.println(CLASSNAME, "setTranslation()", "Entering with val: " + val);
        }
        
        if (val == null) {
            // Do not allow values to be null
            val = new Vector3d();
        }

        // Starting from the current transform keeps any rotation or scale it holds, because
        // setTranslation replaces only the translation part.
        final Transform3D tmp = new Transform3D();
        transformGroup.getTransform(tmp);

        final Vector3d oldTranslation = new Vector3d();
        tmp.get(oldTranslation);

        try {
            if (DEBUG) {
                Debug.println(CLASSNAME, "setTranslation()", "About to fire vetoable change w/ oldTranslation: " + oldTranslation + ", val: " + val);
            }
            // Fired before the scene graph changes, so a veto stops the update.
            fireVetoableChange("translation", oldTranslation, val);

            tmp.setTranslation(val);
            transformGroup.setTransform(tmp);
            
            if (DEBUG) {
                Debug.println(CLASSNAME, "setTranslation()", "About to fire property change w/ oldTranslation: " + oldTranslation + ", val: " + val);
            }
            firePropertyChange("translation", oldTranslation, val);
        }
        catch (final PropertyVetoException ex) {

        } // END tryCatch fire veto, and propagate
        
    } // setTranslation()
    
    public Component3D getVisual() {
        return visual;
    }
    
    /**
     * Listeners may veto first. The old visual is detached before the new one is added. If
     * attaching throws RestrictedAccessException, the dragger ends with no visual and reports null
     * as the new value.
     */
    public void setVisual(final Component3D val) {
        final Component3D oldVisual = visual;
        Component3D newVisual = null;
        try {
            fireVetoableChange("visual", oldVisual, val);
            
            // This will be set to val if we are able to set val successfully
            newVisual = val;
            
            if (visual != null) {
                // Detaching relies on ALLOW_DETACH, which this method grants when it attaches a
                // group.
                visual.getRoot().detach();
            }
            if (val != null) {
                final BranchGroup tmpBranchGroup = val.getRoot();
                try {
                    // The capability is granted before attaching, since a live or compiled group
                    // refuses capability changes and throws. That exception is the one caught
                    // below.
                    if (!tmpBranchGroup.getCapability(BranchGroup.ALLOW_DETACH)) {
                        tmpBranchGroup.setCapability(BranchGroup.ALLOW_DETACH);
                    }
                    transformGroup.addChild(tmpBranchGroup);
                }
                catch (final javax.media.j3d.RestrictedAccessException ex) {
                    // The visual could not be attached, so no visual is used
                    Debug.println("AbstractRotateDraggerImpl.setVisual(): " + ex);
                    newVisual = null;
                }
            }
            // So visual names the group now hanging under transformGroup, or null.
            visual = newVisual;
            firePropertyChange("visual", oldVisual, newVisual);
        }
        catch (final PropertyVetoException ex) {

        } // END tryCatch fire veto, and propagate
        
    } // setVisual()

    public void addActionListener(final ActionListener l) {
        actionSupport.addActionListener(l);
    } // addActionListener()
    
    public void removeActionListener(final ActionListener l) {
        actionSupport.removeActionListener(l);
    } // removeActionListener()
    
    /**
     * Wraps the values in a TranslationActionEvent whose source is the object
     * ActionListenerSupport was built with, this dragger.
     */
    protected void fireTranslationActionEvent(final int id, final String command, final int modifiers, final Vector3d translation) {
        actionSupport.fireActionEvent(new TranslationActionEvent(
                actionSupport.getSource(),
                id,
                command,
                modifiers,
                translation
                ));
    } // fireTranslationActionEvent()
    
    protected void fireTranslationActionEvent(final TranslationActionEvent ev) {
        actionSupport.fireActionEvent(ev);
    } // fireTranslationActionEvent()
    
    private void init() {

        final BranchGroup tmpBranchGroup = getRoot();
        // Pick reporting and local-to-vworld read allow picking code and subclasses to find this
        // root and read its world transform during a drag. Both must be set before the graph goes
        // live.
        tmpBranchGroup.setPickable(true);
        tmpBranchGroup.setCapability(BranchGroup.ENABLE_PICK_REPORTING);
        tmpBranchGroup.setCapability(BranchGroup.ALLOW_LOCAL_TO_VWORLD_READ);

        transformGroup = new TransformGroup();
        // Children write and extend let setVisual detach and add visuals on a live group.
        // Transform read and write let getTranslation and setTranslation work after it is live.
        transformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
        transformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
        transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        tmpBranchGroup.addChild(transformGroup);

    } // init()
    
    /**
     * The translation is copied on construction and copied out again by getTranslation, so later
     * changes to either vector leave the event unchanged.
     */
    public static class TranslationActionEvent
    extends ActionEvent {
        
        private Vector3d translation;
        
        public TranslationActionEvent(final Object source, final int id, final String command, final Vector3d translation) {
            super(source, id, command);
            this.translation = new Vector3d();
            this.translation.set(translation);
        } // C'tor

        public TranslationActionEvent(final Object source, final int id, final String command, final int modifiers, final Vector3d translation) {
            super(source, id, command, modifiers);
            this.translation = new Vector3d();
            this.translation.set(translation);
        } // C'tor
        
        /**
         * Writes the stored translation into the caller's vector, which must be non-null.
         */
        public void getTranslation(final Vector3d translation) {
            translation.set(this.translation);
        }
        
    } // TranslationActionEvent
    
} // TranslateDraggerImpl
