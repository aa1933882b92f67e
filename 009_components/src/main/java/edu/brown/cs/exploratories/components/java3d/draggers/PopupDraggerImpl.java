/*
 * Shows a visual component and pops up a dragger next to it when the pointer picks the visual. Two
 * Java 3D switches sit under the root: one holds a transform group that parents the visual, and
 * the other parents the dragger. setPopupState turns each switch fully on or off. A listener on
 * the visual and a listener on the dragger set the inVisual and inDragger flags, and updateState
 * turns those flags into a popup state. init must run before setPopupState, setVisual or
 * setDragger, because they all write to the switches and the transform group it creates.
 */
package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.java3d.Component3D;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickAdapter;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickEnteredEvent;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickExitedEvent;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickReleasedEvent;
import edu.brown.cs.exploratories.components.util.Debug;

import java.beans.PropertyVetoException;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.RestrictedAccessException;
import javax.media.j3d.Switch;
import javax.media.j3d.TransformGroup;

public class PopupDraggerImpl extends DraggerImpl 
implements Debug.Debugable, PopupDragger {
    private static final String CLASSNAME = 
        "edu.brown.cs.exploratories.components.java3d.draggers.PopupDraggerImpl";
    /**
     * Read once, when the class loads. It gates every trace line below, so turning tracing on
     * needs no code change.
     */
    private static final boolean DEBUG = 
        Debug.getDebugMode(
        "edu.brown.cs.exploratories.components.java3d.draggers.PopupDraggerImpl");
  
    /**
     * Null only until the constructor's setPopupState call.
     */
    private PopupDragger.PopupState popupState;
    
    /**
     * Parent of visualTransformGroup. Its whichChild value shows or hides the visual as a whole.
     */
    private Switch visualSwitch;
    /**
     * Sits between the visual's root and the switch, so subclasses can move the visual by writing
     * this group's transform without touching the visual itself.
     */
    private TransformGroup visualTransformGroup;
    private Component3D visual;
    
    /**
     * Holds the dragger's root directly, so showing or hiding the dragger never alters its own
     * transforms.
     */
    private Switch draggerSwitch;
    private Dragger dragger;
    
    /**
     * Registered on the current visual. It sets inVisual on a valid pick enter and clears it on
     * exit.
     */
    private PopupDraggerMousePickEnteredListener 
        popupDraggerMousePickEnteredListener;
    
    /**
     * Registered on the current dragger. It sets inDragger on enter and clears it on exit or
     * release.
     */
    private PopupDraggerMousePickExitedListener 
        popupDraggerMousePickExitedListener;
    
    /**
     * Either flag being true keeps the dragger shown. See updateState.
     */
    private boolean inDragger;
    private boolean inVisual;
    
    // ////////////////////////////////////////////////////////////////////////
    // Constructors
    // ////////////////////////////////////////////////////////////////////////
    
    public PopupDraggerImpl() {
        // init has to come first, because setPopupState calls setWhichChild on switches that init
        // creates.
        init();
        
        // popupState is still null here, so any non-null default differs from it and the switches
        // get set.
        setPopupState(PopupDragger.DEFAULT_POPUP_STATE);
    }
  
    // ////////////////////////////////////////////////////////////////////////
    // PopupDragger Impl -- exposed to client
    // ////////////////////////////////////////////////////////////////////////
    
    public PopupState getPopupState() {
        if (DEBUG) Debug.println(getClass(), 
            "getPopupState", "Entering");
        if (DEBUG) Debug.println(getClass(), 
            "getPopupState", "Exiting");
        return popupState;
    }

    public void setPopupState(PopupState popupState) {
        if (DEBUG) Debug.println(getClass(), 
            "setPopupState", "Entering");
         
        PopupDragger.PopupState oldValue = this.popupState;
        // Setting the state it already has does nothing and fires no events.
        if (popupState != oldValue) {
            try {
                // A veto throws straight to the catch, so neither the field nor the switches
                // change.
                fireVetoableChange("popupState", oldValue, popupState);
            
                this.popupState = popupState;
                
                // Each named state maps to CHILD_NONE or CHILD_ALL on the two switches. Any other
                // value, including VISUAL_VISIBLE_DRAGGER_VISIBLE, shows both.
                if (this.popupState == 
                    PopupDragger.PopupState.VISUAL_HIDDEN_DRAGGER_HIDDEN) {
                    visualSwitch.setWhichChild(Switch.CHILD_NONE);
                    draggerSwitch.setWhichChild(Switch.CHILD_NONE);
                }
                else if (this.popupState == 
                    PopupDragger.PopupState.VISUAL_VISIBLE_DRAGGER_HIDDEN) {
                    visualSwitch.setWhichChild(Switch.CHILD_ALL);
                    draggerSwitch.setWhichChild(Switch.CHILD_NONE);
                }
                else if (this.popupState == 
                    PopupDragger.PopupState.VISUAL_HIDDEN_DRAGGER_VISIBLE) {
                    visualSwitch.setWhichChild(Switch.CHILD_NONE);
                    draggerSwitch.setWhichChild(Switch.CHILD_ALL);
                }
                else {
                    visualSwitch.setWhichChild(Switch.CHILD_ALL);
                    draggerSwitch.setWhichChild(Switch.CHILD_ALL);
                }
                
                // Fired only after both switches are updated, so listeners see a scene that
                // already matches the new value.
                firePropertyChange("popupState", oldValue, this.popupState);
            } catch (PropertyVetoException e) {
                
                //Exception thrown, don't change
            }
        }
        if (DEBUG) Debug.println(getClass(), "setPopupState", "Exiting");
    }

    public Dragger getDragger() {
        if (DEBUG) Debug.println(
                getClass(), "getDragger", "Entering");
        if (DEBUG) Debug.println(
                getClass(), "getDragger", "Exiting");
        return dragger;
    }

    /**
     * Protected; subclasses expose typed overloads that call this one. The old dragger is detached
     * and unhooked before the new one is attached, so the switch holds at most one dragger root.
     */
    protected void setDragger(Dragger dragger) {
        if (DEBUG) Debug.println(
            getClass(), 
            "setDragger", 
            "Entering");
        
        Dragger oldValue = this.dragger;
        
        try {
            fireVetoableChange("dragger", oldValue, dragger);
            
            if (this.dragger != null) {
                // Works because any dragger root accepted by an earlier call was given
                // ALLOW_DETACH below.
                this.dragger.getRoot().detach();
                this.dragger.removeMousePickListener(
                    popupDraggerMousePickExitedListener);
            }
            
            if (dragger != null) {
                BranchGroup draggerBranchGroup = dragger.getRoot();
                try {
                    // The capability is set only when missing, because Java 3D throws
                    // RestrictedAccessException when capabilities are set on a live or compiled
                    // branch group. A root that already allows detach can therefore be live.
                    if (!draggerBranchGroup.getCapability(
                        BranchGroup.ALLOW_DETACH)) {
                        draggerBranchGroup.setCapability(
                            BranchGroup.ALLOW_DETACH);
                    }
                    // Pick reporting on this branch group lets the pick utilities report hits on
                    // it, which the exited listener depends on.
                    draggerBranchGroup.setPickable(true);
                    draggerBranchGroup.setCapability(
                        BranchGroup.ENABLE_PICK_REPORTING);
                    
                    dragger.addMousePickListener(
                        popupDraggerMousePickExitedListener);
                    // Attached last, after the listener is registered. The draggerSwitch's
                    // ALLOW_CHILDREN_EXTEND makes this legal while the scene is live.
                    draggerSwitch.addChild(draggerBranchGroup);
                } catch (RestrictedAccessException e) {
                    Debug.println(
                    "AbstractRotateDraggerImpl.setdragger(): " + e); 
                    // The old dragger is already detached at this point, so the component ends up
                    // with no dragger and the property event reports null.
                    dragger = null;
                }
            }
            this.dragger = dragger;
            
            firePropertyChange("dragger", oldValue, this.dragger);
        } catch (PropertyVetoException e) {
            //Exception thrown, don't change
        }
        if (DEBUG) Debug.println(
            getClass(), 
                "setDragger", 
                "Exiting");
    }

    public Component3D getVisual() {
        if (DEBUG) Debug.println(
                getClass(), "getVisual", "Entering");
        if (DEBUG) Debug.println(
                getClass(), "getVisual", "Exiting");
        return visual;
    }

    /**
     * Same steps as setDragger, but the root goes under visualTransformGroup and gets the entered
     * listener. The old visual is detached first, so only one visual is attached at a time.
     */
    public void setVisual(Component3D visual) {
        if (DEBUG) Debug.println(getClass(), 
                "setVisual", "Entering");
        
        Component3D oldValue = this.visual;
        
        try {
            fireVetoableChange("visual", oldValue, visual);
            
            if (this.visual != null) {
                this.visual.getRoot().detach();
                this.visual.removeMousePickListener(
                    popupDraggerMousePickEnteredListener);
            }
            
            if (visual != null) {
                BranchGroup visualBranchGroup = visual.getRoot();

                try {
                    if (!visualBranchGroup.getCapability(
                        BranchGroup.ALLOW_DETACH)) {
                        visualBranchGroup.setCapability(
                                BranchGroup.ALLOW_DETACH);
                    }
                    visualBranchGroup.setPickable(true);
                    visualBranchGroup.setCapability(
                        BranchGroup.ENABLE_PICK_REPORTING);
                    
                    visual.addMousePickListener(
                        popupDraggerMousePickEnteredListener);
                    visualTransformGroup.addChild(visualBranchGroup);
                } catch (RestrictedAccessException e) {
                    Debug.println("PopupDraggerImpl.setVisual(): "+e);
                    // As in setDragger, a rejected root leaves no visual, and the event reports
                    // null.
                    visual = null;
                }
            }
            this.visual = visual;
            
            firePropertyChange("visual", oldValue, this.visual);
        } catch (PropertyVetoException e) {
            //Exception thrown, don't change
        }
        if (DEBUG) Debug.println(getClass(), 
                "setVisual", "Exiting");
    }
    
    // ////////////////////////////////////////////////////////////////////////
    // PopupDraggerImpl -- not exposed to client
    // ////////////////////////////////////////////////////////////////////////
    
    protected TransformGroup getVisualTransformGroup() {
        // Subclasses write a transform here to make the visual follow the dragger's rotation or
        // translation.
        return visualTransformGroup;
    }
    
    // ////////////////////////////////////////////////////////////////////////
    // Helper Methods
    // ////////////////////////////////////////////////////////////////////////
    
    private void init() {
        if (DEBUG) Debug.println(getClass(), 
                "init", "Entering");
        
        // The root comes from DraggerImpl. Both switches hang under it, visual first and dragger
        // second.
        BranchGroup root = getRoot();
    
        visualSwitch = new Switch();
        // Without this capability, setWhichChild would fail once the scene is live.
        visualSwitch.setCapability(Switch.ALLOW_SWITCH_WRITE);
        visualTransformGroup = new TransformGroup();
        // Transform read and write allow subclasses to set the visual's pose while live. The
        // children capabilities let setVisual add and detach visual roots while live.
        visualTransformGroup.setCapability(
            TransformGroup.ALLOW_TRANSFORM_READ);
        visualTransformGroup.setCapability(
            TransformGroup.ALLOW_TRANSFORM_WRITE);
        visualTransformGroup.setCapability(
            TransformGroup.ALLOW_CHILDREN_WRITE);
        visualTransformGroup.setCapability(
            TransformGroup.ALLOW_CHILDREN_EXTEND);
        visualTransformGroup.setCapability(
            TransformGroup.ALLOW_CHILDREN_READ);
        
        visualSwitch.addChild(visualTransformGroup);
        root.addChild(visualSwitch);
        
        draggerSwitch = new Switch();
        draggerSwitch.setCapability(Switch.ALLOW_SWITCH_WRITE);
        // These are Group capability bits reached through BranchGroup, and they apply to a Switch
        // as well. They let setDragger add and remove dragger roots while live.
        draggerSwitch.setCapability(BranchGroup.ALLOW_CHILDREN_WRITE);
        draggerSwitch.setCapability(BranchGroup.ALLOW_CHILDREN_EXTEND);
        root.addChild(draggerSwitch);
        
        // Each listener is created once, and setVisual and setDragger remove the same instances
        // they added, so these objects must not be replaced.
        popupDraggerMousePickEnteredListener = 
            new PopupDraggerMousePickEnteredListener();
        popupDraggerMousePickExitedListener = 
            new PopupDraggerMousePickExitedListener();
        
        if (DEBUG) Debug.println(getClass(), 
                "init", "Exiting");
    }
    
    /**
     * Keeps the visual visible in both outcomes. For example, entering the dragger with inVisual
     * false still gives VISUAL_VISIBLE_DRAGGER_VISIBLE, and releasing it later with inVisual false
     * gives VISUAL_VISIBLE_DRAGGER_HIDDEN. The hidden-visual states are therefore reached only by
     * calling setPopupState directly.
     */
    private void updateState() {
        if (inDragger || inVisual) {
            setPopupState(
                PopupDragger.PopupState.VISUAL_VISIBLE_DRAGGER_VISIBLE);
        }
        else {
            setPopupState(
                PopupDragger.PopupState.VISUAL_VISIBLE_DRAGGER_HIDDEN);
        }
    }
    
    // ////////////////////////////////////////////////////////////////////////
    // (Inner) Classes
    // ////////////////////////////////////////////////////////////////////////
    
    private class PopupDraggerMousePickExitedListener extends MousePickAdapter {

        /**
         * Ending a drag clears inDragger, even if the pointer is still on the dragger. The dragger
         * then stays up only while inVisual is true.
         */
        public void mousePickReleased(MousePickReleasedEvent event) {
            if (DEBUG) Debug.println(getClass(), 
                "mousePickReleased", "Entering");  
            
            inDragger = false;
            
            updateState();
            
            if (DEBUG) Debug.println(getClass(), 
                "mousePickReleased", "Exiting");
        }
        
        public void mousePickEntered(MousePickEnteredEvent event) {
            if (DEBUG) Debug.println(getClass(), 
                "mousePickEntered", "Entering"); 
            
            inDragger = true;

            updateState();
            
            if (DEBUG) Debug.println(getClass(), 
                "mousePickEntered", "Exiting");
        }
        
        public void mousePickExited(MousePickExitedEvent event) {
            if (DEBUG) Debug.println(getClass(), 
                "mousePickExited", "Entering"); 
            
            inDragger = false;

            updateState();
            
            if (DEBUG) Debug.println(getClass(), 
                "mousePickExited", "Exiting");
        }
    }

    /**
     * Only entering is filtered through isValidInputEvent. Exiting always clears inVisual, so the
     * flag cannot stay stuck on.
     */
    private class PopupDraggerMousePickEnteredListener extends MousePickAdapter {
        
        public void mousePickEntered(MousePickEnteredEvent event) {
            if (DEBUG) Debug.println(getClass(), 
                "mousePickEntered", "Entering"); 
            
            if (isValidInputEvent(event.getMouseEvent())) {
                inVisual = true;
                
                updateState();
            }
            
            if (DEBUG) Debug.println(getClass(), 
                "mousePickEntered", "Exiting");
        }
        
        public void mousePickExited(MousePickExitedEvent event) {
            inVisual = false;
            
            updateState();
        }
    }  
}
