/*
 * Builds six coordinate-axis segments, one each for positive and negative x, y and z, as a Java3D
 * subtree under the root that Component3DImpl supplies. It exposes each segment, and whether that
 * segment is shown, as vetoable bean properties that announce their changes. init gives every slot
 * a Switch holding a TransformGroup, which carries a fixed rotation that turns the segment toward
 * its direction, and hangs each Switch off the root. Axis setters detach the previous segment and
 * add the new one under the slot's TransformGroup, while the visibility setters flip the slot's
 * Switch between showing all children and none. Every setter first fires a vetoable change, and
 * when a listener vetoes it the setter returns quietly with nothing changed.
 */
package edu.brown.cs.exploratories.components.java3d.axes;

import edu.brown.cs.exploratories.components.java3d.Component3DImpl;
import edu.brown.cs.exploratories.components.java3d.primitive.LineImpl;
import edu.brown.cs.exploratories.components.util.Debug;

import java.beans.PropertyVetoException;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Group;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.MultipleParentException;
import javax.media.j3d.Node;
import javax.media.j3d.RestrictedAccessException;
import javax.media.j3d.SceneGraphObject;
import javax.media.j3d.Switch;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;

/**
 * Implementation of the Axes interface for the Java3D library.
 * 
 */
public class AxesImpl 
    extends Component3DImpl
    implements Axes, Debug.Debugable
{

    /**
     * Class name
     */
    private static final String 
        CLASSNAME = 
            "edu.brown.cs.exploratories.components.java3d.axes.AxesImpl";
    
    /**
     * Debug mode
     */
    private static final boolean 
        DEBUG = Debug.getDebugMode(CLASSNAME);
    
    /**
     * Switch group for positive x axis
     */
    private transient Switch positiveXAxisSwitch;
    
    /**
     * Transform group for positive x axis
     */
    private transient TransformGroup positiveXAxisTransformGroup;

    /**
     * Positive x axis
     */
    private Axis positiveXAxis;
    
    /**
     * Positive x axis on
     */
    private boolean positiveXAxisOn;
    
    /**
     * Switch group for negative x axis
     */
    private transient Switch negativeXAxisSwitch;
    
    /**
     * Transform group for negative x axis
     */
    private transient TransformGroup negativeXAxisTransformGroup;

    /**
     * Negative x axis
     */
    private Axis negativeXAxis;
    
    /**
     * Negative x axis on
     */
    private boolean negativeXAxisOn;
    
    /**
     * Switch group for positive y axis
     */
    private transient Switch positiveYAxisSwitch;
    
    /**
     * Transform group for positive y axis
     */
    private transient TransformGroup positiveYAxisTransformGroup;

    /**
     * Positive y axis
     */
    private Axis positiveYAxis;
    
    /**
     * Positive y axis on
     */
    private boolean positiveYAxisOn;
    
    /**
     * Switch group for negative y axis
     */
    private transient Switch negativeYAxisSwitch;
    
    /**
     * Transform group for negative y axis
     */
    private transient TransformGroup negativeYAxisTransformGroup;

    /**
     * Negative y axis
     */
    private Axis negativeYAxis;
    
    /**
     * Negative y axis on
     */
    private boolean negativeYAxisOn;
    
    /**
     * Switch group for positive z axis
     */
    private transient Switch positiveZAxisSwitch;
    
    /**
     * Transform group for positive z axis
     */
    private transient TransformGroup positiveZAxisTransformGroup;

    /**
     * Positive z axis
     */
    private Axis positiveZAxis;
    
    /**
     * Positive z axis on
     */
    private boolean positiveZAxisOn;
    
    /**
     * Switch group for negative z axis
     */
    private transient Switch negativeZAxisSwitch;
    
    /**
     * Transform group for negative z axis
     */
    private transient TransformGroup negativeZAxisTransformGroup;

    /**
     * Negative z axis
     */
    private Axis negativeZAxis;
    
    /**
     * Negative z axis on
     */
    private boolean negativeZAxisOn;
    
    /**
     * Constructs axes.
     */
    public AxesImpl()
    {    
        // init has to run before any setter, because it creates the six Switch and TransformGroup
        // pairs that the setters dereference. Calling setPositiveXAxisOn or setPositiveXAxis
        // before it would throw a NullPointerException on a null group.
        init();
        
        //Create positive X Axis
        {
            // Red (RGB 1, 0, 0) marks x. The negative x block below reuses the same colour, so
            // both halves of an axis look alike and only the slot's rotation tells them apart.
            ColoringAttributes coloro = 
                new ColoringAttributes();
            coloro.setColor(
                (float) 1.0,
                (float) 0.0,
                (float) 0.0);
    
            LineAttributes loro =
                new LineAttributes();
            // A line width of 2 is used for all six segments.
            loro.setLineWidth(2);
    
            // Each segment gets its own Appearance, ColoringAttributes and LineAttributes rather
            // than sharing one, so later edits to one segment's appearance leave the other five
            // untouched.
            Appearance aro = 
                new Appearance();
            aro.setColoringAttributes(coloro);
            aro.setLineAttributes(loro);
            // This line primitive is what the axis draws; it is handed to the Axis as its visual.
            LineImpl axisvis = 
                new LineImpl();
            axisvis.setAppearances(aro);

            Axis pax = 
                new AxisImpl();
            pax.setVisual(axisvis);
            // All six segments have length 3.0, so opposite halves match and only their slot
            // rotations differ.
            pax.setLength(3.0);
            
            // Goes through the same vetoable setter that outside callers use, so the segment's
            // root is attached under the positive x TransformGroup and a change event is fired.
            setPositiveXAxis(pax);
            // The positive halves start shown (Switch.CHILD_ALL). The negative halves below are
            // attached but start hidden.
            setPositiveXAxisOn(true);
        }

        //Create positive Y Axis
        {
            // Green (RGB 0, 1, 0) marks y, shared with the negative y block.
            ColoringAttributes coloro = 
                new ColoringAttributes();
            coloro.setColor(
                (float) 0.0,
                (float) 1.0,
                (float) 0.0);
    
            LineAttributes loro =
                new LineAttributes();
            loro.setLineWidth(2);
    
            Appearance aro = 
                new Appearance();
            aro.setColoringAttributes(coloro);
            aro.setLineAttributes(loro);
            LineImpl axisvis = 
                new LineImpl();
            axisvis.setAppearances(aro);

            Axis pax = 
                new AxisImpl();
            pax.setVisual(axisvis);
            pax.setLength(3.0);
            
            // The positive y slot's TransformGroup, set up in init, turns this segment a quarter
            // turn about z, so the geometry built here is the same as for x apart from its colour.
            setPositiveYAxis(pax);
            setPositiveYAxisOn(true);
        }

        //Create positive Z Axis
        {
            // Blue (RGB 0, 0, 1) marks z, shared with the negative z block.
            ColoringAttributes coloro = 
                new ColoringAttributes();
            coloro.setColor(
                (float) 0.0,
                (float) 0.0,
                (float) 1.0);
    
            LineAttributes loro =
                new LineAttributes();
            loro.setLineWidth(2);
    
            Appearance aro = 
                new Appearance();
            aro.setColoringAttributes(coloro);
            aro.setLineAttributes(loro);
            LineImpl axisvis = 
                new LineImpl();
            axisvis.setAppearances(aro);

            Axis pax = 
                new AxisImpl();
            pax.setVisual(axisvis);
            pax.setLength(3.0);
            
            // The positive z slot's rotation of minus a quarter turn about y points this segment
            // along +z.
            setPositiveZAxis(pax);
            setPositiveZAxisOn(true);
        }

        //Create negative X Axis
        {
            // The negative x segment is built exactly like the positive one; the half turn about y
            // on its TransformGroup is what reverses its direction.
            ColoringAttributes coloro = 
                new ColoringAttributes();
            coloro.setColor(        
                (float) 1.0,
                (float) 0.0,
                (float) 0.0);
    
            LineAttributes loro =
                new LineAttributes();
            loro.setLineWidth(2);
    
            Appearance aro = 
                new Appearance();
            aro.setColoringAttributes(coloro);
            aro.setLineAttributes(loro);
            LineImpl axisvis = 
                new LineImpl();
            axisvis.setAppearances(aro);

            Axis pax = 
                new AxisImpl();
            pax.setVisual(axisvis);
            pax.setLength(3.0);
            
            // The segment is attached now even though it starts hidden, so turning it on later
            // only needs a Switch change and no rebuilding of the scene graph.
            setNegativeXAxis(pax);
            // false selects Switch.CHILD_NONE, so this half stays in the graph but is not drawn
            // until setNegativeXAxisOn(true) is called.
            setNegativeXAxisOn(false);
        }

        //Create negative Y Axis
        {
            ColoringAttributes coloro = 
                new ColoringAttributes();
            coloro.setColor(
                (float) 0.0,
                (float) 1.0,
                (float) 0.0);
    
            LineAttributes loro =
                new LineAttributes();
            loro.setLineWidth(2);
    
            Appearance aro = 
                new Appearance();
            aro.setColoringAttributes(coloro);
            aro.setLineAttributes(loro);
            LineImpl axisvis = 
                new LineImpl();
            axisvis.setAppearances(aro);

            Axis pax = 
                new AxisImpl();
            pax.setVisual(axisvis);
            pax.setLength(3.0);
            
            setNegativeYAxis(pax);
            // Negative y starts hidden like the other negative halves.
            setNegativeYAxisOn(false);
        }

        //Create negative Z Axis
        {
            ColoringAttributes coloro = 
                new ColoringAttributes();
            coloro.setColor(
                (float) 0.0,
                (float) 0.0,
                (float) 1.0);
    
            LineAttributes loro =
                new LineAttributes();
            loro.setLineWidth(2);
    
            Appearance aro = 
                new Appearance();
            aro.setColoringAttributes(coloro);
            aro.setLineAttributes(loro);
            LineImpl axisvis = 
                new LineImpl();
            axisvis.setAppearances(aro);

            Axis pax = 
                new AxisImpl();
            pax.setVisual(axisvis);
            pax.setLength(3.0);
            
            setNegativeZAxis(pax);
            // After this line all six slots hold a segment, and only the three positive halves are
            // shown.
            setNegativeZAxisOn(false);
        }
    }
    
    /**
     * @return Positive x-axis
     */
    public Axis getPositiveXAxis()
    {
        // This is null when the last accepted assignment was null or when attaching the given axis
        // threw one of the two exceptions handled in the setter.
        return positiveXAxis;
    }
    
    /**
     * @param axis Set positive x-axis
     */
    public void setPositiveXAxis(final Axis axis)
    {
        // The old value is captured before the veto check so that both the vetoable event and the
        // later change event report the same starting state.
        Axis oldvalue = 
            positiveXAxis;
        Axis newvalue = 
            null;
        
        try
        {
            // A listener can reject the change by throwing PropertyVetoException. Control then
            // jumps to the empty catch at the end, so the old segment stays attached and no change
            // event is fired.
            fireVetoableChange(
                "positiveXAxis",
                oldvalue,
                axis);
            
            // Detaching the current root first frees its place in the slot, so passing the same
            // axis again can be re-added without a MultipleParentException. The detach depends on
            // ALLOW_DETACH, which the branch below sets when the axis is attached.
            if (positiveXAxis != null)
            {
                positiveXAxis.getRoot().detach();
            }
            
            if (axis != null)
            {
                // The axis root is used both as a SceneGraphObject, to check its capabilities, and
                // as a Node, to add it as a child.
                SceneGraphObject sgo = 
                    (SceneGraphObject) axis.getRoot();

                try
                {
                    // ALLOW_DETACH is set only when it is missing, so that the detach call above
                    // succeeds the next time this slot is replaced. Java3D throws
                    // RestrictedAccessException when capabilities are changed on a live or
                    // compiled node, and that case is caught below.
                    if (!sgo.getCapability(BranchGroup.
                        ALLOW_DETACH))
                    {
                        sgo.setCapability(BranchGroup.
                            ALLOW_DETACH);
                    }
                                                        
                    ((Group) positiveXAxisTransformGroup).
                        addChild((Node) sgo);
                    
                    // newvalue is set only after addChild succeeds, so the stored field names an
                    // axis only when that axis is actually under the TransformGroup.
                    newvalue = 
                        axis;
                }
                catch (RestrictedAccessException raee)
                {
                    // On either failure the message is printed and newvalue stays null. The old
                    // root has already been detached by this point, so the slot ends up empty and
                    // listeners receive the change from the old value to null.
                    Debug.println(
                        "J3DAxesImpl.setPositiveXAxis(): " +
                        raee);
                }
                catch (MultipleParentException mpe)
                {
                    // Java3D throws MultipleParentException when the root already has a parent,
                    // for example when one axis object is passed to two slots.
                    Debug.println(
                        "J3DAxesImpl.setPositiveXAxis(): " +
                        mpe);
                }
            }

            // A null argument also ends here: the previous segment is detached and the field
            // becomes null.
            positiveXAxis = 
                newvalue;

            // The event is fired after the field is written, so a listener that calls
            // getPositiveXAxis sees the new value.
            firePropertyChange(
                "positiveXAxis",
                oldvalue,
                newvalue);
        }
        catch (PropertyVetoException pve)
        {
        }
    }

    /**
     * @return Positive x-axis on
     */
    public boolean isPositiveXAxisOn()
    {
        // This reports the last value that was not vetoed; the Switch state follows it.
        return positiveXAxisOn;
    }
    
    /**
     * @param b Set positive x-axis on
     */
    public void setPositiveXAxisOn(final boolean b)
    {
        boolean oldvalue = 
            positiveXAxisOn;
        boolean newvalue;
        
        try
        {
            // A veto leaves both the flag and the Switch as they were, because the catch below is
            // empty.
            fireVetoableChange(
                "positiveXAxisOn",
                oldvalue,
                b);
            
            newvalue = 
                b;

            // The flag is stored before the Switch is changed so that the branch below reads the
            // accepted value.
            positiveXAxisOn = 
                newvalue;
            
            // CHILD_ALL draws the TransformGroup and the axis under it, while CHILD_NONE draws
            // nothing but keeps them attached. Changing this while the scene is live is allowed
            // because init gave the Switch ALLOW_SWITCH_WRITE.
            if (positiveXAxisOn)
            {
                positiveXAxisSwitch.setWhichChild(Switch.CHILD_ALL);
            }
            else
            {
                positiveXAxisSwitch.setWhichChild(Switch.CHILD_NONE);
            }

            // This event is fired after the Switch has changed, so the scene already matches the
            // reported value.
            firePropertyChange(
                "positiveXAxisOn",
                oldvalue,
                newvalue);
        }
        catch (PropertyVetoException pve)
        {
        }
    }

    /**
     * @return Negative x-axis
     */
    public Axis getNegativeXAxis()
    {
        // The negative x segment starts as the hidden segment created in the constructor.
        return negativeXAxis;
    }
    
    /**
     * @param axis Set negative x-axis
     */
    public void setNegativeXAxis(final Axis axis)
    {
        Axis oldvalue = 
            negativeXAxis;
        Axis newvalue = 
            null;
        
        try
        {
            // The veto check comes before any scene change, so a rejected assignment never
            // detaches the current negative x segment.
            fireVetoableChange(
                "negativeXAxis",
                oldvalue,
                axis);
            
            if (negativeXAxis != null)
            {
                // The old root is detached from the negative x TransformGroup, whose half turn
                // about y belongs to the slot and not to the axis, so the new axis inherits it.
                negativeXAxis.getRoot().detach();
            }
            
            if (axis != null)
            {
                SceneGraphObject sgo = 
                    (SceneGraphObject) axis.getRoot();

                try
                {
                    // ALLOW_DETACH is needed so a later replacement can detach this root.
                    if (!sgo.getCapability(BranchGroup.
                        ALLOW_DETACH))
                    {
                        sgo.setCapability(BranchGroup.
                            ALLOW_DETACH);
                    }
                                                        
                    ((Group) negativeXAxisTransformGroup).
                        addChild((Node) sgo);
                    
                    // Recorded only once the axis sits under the rotated negative x group.
                    newvalue = 
                        axis;
                }
                catch (RestrictedAccessException raee)
                {
                    // As with the positive x slot, a failure here leaves the negative x slot empty
                    // and the field null.
                    Debug.println(
                        "J3DAxesImpl.setNegativeXAxis(): " +
                        raee);
                }
                catch (MultipleParentException mpe)
                {
                    Debug.println(
                        "J3DAxesImpl.setNegativeXAxis(): " +
                        mpe);
                }
            }

            // This field is null for a null argument or a failed attach.
            negativeXAxis = 
                newvalue;

            // The event is fired after the field is updated.
            firePropertyChange(
                "negativeXAxis",
                oldvalue,
                newvalue);
        }
        catch (PropertyVetoException pve)
        {
        }
    }

    /**
     * @return Negative x-axis on
     */
    public boolean isNegativeXAxisOn()
    {
        // This starts false, because the constructor hides every negative half.
        return negativeXAxisOn;
    }
    
    /**
     * @param b Set negative x-axis on
     */
    public void setNegativeXAxisOn(final boolean b)
    {
        boolean oldvalue = 
            negativeXAxisOn;
        boolean newvalue;
        
        try
        {
            fireVetoableChange(
                "negativeXAxisOn",
                oldvalue,
                b);
            
            newvalue = 
                b;

            negativeXAxisOn = 
                newvalue;
            
            // Showing this slot makes the segment point along −x through the TransformGroup's half
            // turn.
            if (negativeXAxisOn)
            {
                negativeXAxisSwitch.setWhichChild(Switch.CHILD_ALL);
            }
            else
            {
                negativeXAxisSwitch.setWhichChild(Switch.CHILD_NONE);
            }

            // This event follows the Switch update.
            firePropertyChange(
                "negativeXAxisOn",
                oldvalue,
                newvalue);
        }
        catch (PropertyVetoException pve)
        {
        }
    }

    /**
     * @return Positive y-axis
     */
    public Axis getPositiveYAxis()
    {
        // This returns the segment attached under the positive y group, which is rotated a quarter
        // turn about z.
        return positiveYAxis;
    }
    
    /**
     * @param axis Set positive y-axis
     */
    public void setPositiveYAxis(final Axis axis)
    {
        Axis oldvalue = 
            positiveYAxis;
        Axis newvalue = 
            null;
        
        try
        {
            // Vetoing here leaves the positive y segment in place.
            fireVetoableChange(
                "positiveYAxis",
                oldvalue,
                axis);
            
            if (positiveYAxis != null)
            {
                // Detaching first lets the same axis be assigned again without a parent conflict.
                positiveYAxis.getRoot().detach();
            }
            
            if (axis != null)
            {
                SceneGraphObject sgo = 
                    (SceneGraphObject) axis.getRoot();

                try
                {
                    // The ALLOW_DETACH check and set happen before addChild, while the node is not
                    // yet attached here.
                    if (!sgo.getCapability(BranchGroup.
                        ALLOW_DETACH))
                    {
                        sgo.setCapability(BranchGroup.
                            ALLOW_DETACH);
                    }
                                                        
                    ((Group) positiveYAxisTransformGroup).
                        addChild((Node) sgo);
                    
                    // This is assigned only after a successful addChild.
                    newvalue = 
                        axis;
                }
                catch (RestrictedAccessException raee)
                {
                    // A RestrictedAccessException leaves the positive y slot empty.
                    Debug.println(
                        "J3DAxesImpl.setPositiveYAxis(): " +
                        raee);
                }
                catch (MultipleParentException mpe)
                {
                    // A MultipleParentException appears if this root already hangs under another
                    // slot.
                    Debug.println(
                        "J3DAxesImpl.setPositiveYAxis(): " +
                        mpe);
                }
            }

            // The field is written before the event is fired.
            positiveYAxis = 
                newvalue;

            firePropertyChange(
                "positiveYAxis",
                oldvalue,
                newvalue);
        }
        catch (PropertyVetoException pve)
        {
        }
    }

    /**
     * @return Positive y-axis on
     */
    public boolean isPositiveYAxisOn()
    {
        // This starts true.
        return positiveYAxisOn;
    }
    
    /**
     * @param b Set positive y-axis on
     */
    public void setPositiveYAxisOn(final boolean b)
    {
        boolean oldvalue = 
            positiveYAxisOn;
        boolean newvalue;
        
        try
        {
            fireVetoableChange(
                "positiveYAxisOn",
                oldvalue,
                b);
            
            newvalue = 
                b;

            positiveYAxisOn = 
                newvalue;
            
            if (positiveYAxisOn)
            {
                // CHILD_ALL shows the positive y segment, and the Switch keeps it attached in both
                // states.
                positiveYAxisSwitch.setWhichChild(Switch.CHILD_ALL);
            }
            else
            {
                positiveYAxisSwitch.setWhichChild(Switch.CHILD_NONE);
            }

            // The new state is announced after the scene has been updated.
            firePropertyChange(
                "positiveYAxisOn",
                oldvalue,
                newvalue);
        }
        catch (PropertyVetoException pve)
        {
        }
    }
    
    /**
     * @return Negative y-axis
     */
    public Axis getNegativeYAxis()
    {
        // The negative y segment sits under a minus quarter turn about z.
        return negativeYAxis;
    }
    
    /**
     * @param axis Set negative y-axis
     */
    public void setNegativeYAxis(final Axis axis)
    {
        Axis oldvalue = 
            negativeYAxis;
        Axis newvalue = 
            null;
        
        try
        {
            // A rejected change keeps the negative y segment attached and unchanged.
            fireVetoableChange(
                "negativeYAxis",
                oldvalue,
                axis);
            
            if (negativeYAxis != null)
            {
                // The old root is removed before the new one is added, because a slot's
                // TransformGroup is meant to hold one axis root at a time.
                negativeYAxis.getRoot().detach();
            }
            
            if (axis != null)
            {
                SceneGraphObject sgo = 
                    (SceneGraphObject) axis.getRoot();

                try
                {
                    // ALLOW_DETACH makes the next detach of this root possible.
                    if (!sgo.getCapability(BranchGroup.
                        ALLOW_DETACH))
                    {
                        sgo.setCapability(BranchGroup.
                            ALLOW_DETACH);
                    }
                                                        
                    ((Group) negativeYAxisTransformGroup).
                        addChild((Node) sgo);
                    
                    // The axis is stored only after it is in the scene.
                    newvalue = 
                        axis;
                }
                catch (RestrictedAccessException raee)
                {
                    // On failure the old root is already gone and the field becomes null.
                    Debug.println(
                        "J3DAxesImpl.setNegativeYAxis(): " +
                        raee);
                }
                catch (MultipleParentException mpe)
                {
                    Debug.println(
                        "J3DAxesImpl.setNegativeYAxis(): " +
                        mpe);
                }
            }

            // This is null after a null argument or a caught exception.
            negativeYAxis = 
                newvalue;

            firePropertyChange(
                "negativeYAxis",
                oldvalue,
                newvalue);
        }
        catch (PropertyVetoException pve)
        {
        }
    }

    /**
     * @return Negative y-axis on
     */
    public boolean isNegativeYAxisOn()
    {
        // This starts false.
        return negativeYAxisOn;
    }
    
    /**
     * @param b Set negative y-axis on
     */
    public void setNegativeYAxisOn(final boolean b)
    {
        boolean oldvalue = 
            negativeYAxisOn;
        boolean newvalue;
        
        try
        {
            fireVetoableChange(
                "negativeYAxisOn",
                oldvalue,
                b);
            
            newvalue = 
                b;

            negativeYAxisOn = 
                newvalue;
            
            if (negativeYAxisOn)
            {
                // Turning the slot on shows the segment along −y.
                negativeYAxisSwitch.setWhichChild(Switch.CHILD_ALL);
            }
            else
            {
                negativeYAxisSwitch.setWhichChild(Switch.CHILD_NONE);
            }

            // This event is fired after the field and the Switch agree.
            firePropertyChange(
                "negativeYAxisOn",
                oldvalue,
                newvalue);
        }
        catch (PropertyVetoException pve)
        {
        }
    }
    
    /**
     * @return Positive z-axis
     */
    public Axis getPositiveZAxis()
    {
        // The positive z segment lives under minus a quarter turn about y.
        return positiveZAxis;
    }
    
    /**
     * @param axis Set positive z-axis
     */
    public void setPositiveZAxis(final Axis axis)
    {
        Axis oldvalue = 
            positiveZAxis;
        Axis newvalue = 
            null;
        
        try
        {
            // A veto stops the change before any detach.
            fireVetoableChange(
                "positiveZAxis",
                oldvalue,
                axis);
            
            if (positiveZAxis != null)
            {
                // Freeing the slot first also allows the same axis to be reassigned.
                positiveZAxis.getRoot().detach();
            }
            
            if (axis != null)
            {
                SceneGraphObject sgo = 
                    (SceneGraphObject) axis.getRoot();

                try
                {
                    // The capability is added only when it is absent.
                    if (!sgo.getCapability(BranchGroup.
                        ALLOW_DETACH))
                    {
                        sgo.setCapability(BranchGroup.
                            ALLOW_DETACH);
                    }
                                                        
                    ((Group) positiveZAxisTransformGroup).
                        addChild((Node) sgo);
                    
                    // This value is set only when addChild returns normally.
                    newvalue = 
                        axis;
                }
                catch (RestrictedAccessException raee)
                {
                    // The printed message names the failing setter, and the slot is left empty.
                    Debug.println(
                        "J3DAxesImpl.setPositiveZAxis(): " +
                        raee);
                }
                catch (MultipleParentException mpe)
                {
                    Debug.println(
                        "J3DAxesImpl.setPositiveZAxis(): " +
                        mpe);
                }
            }

            // The field is updated before the event is fired.
            positiveZAxis = 
                newvalue;

            firePropertyChange(
                "positiveZAxis",
                oldvalue,
                newvalue);
        }
        catch (PropertyVetoException pve)
        {
        }
    }

    /**
     * @return Positive z-axis on
     */
    public boolean isPositiveZAxisOn()
    {
        // This starts true.
        return positiveZAxisOn;
    }
    
    /**
     * @param b Set positive z-axis on
     */
    public void setPositiveZAxisOn(final boolean b)
    {
        boolean oldvalue = 
            positiveZAxisOn;
        boolean newvalue;
        
        try
        {
            fireVetoableChange(
                "positiveZAxisOn",
                oldvalue,
                b);
            
            newvalue = 
                b;

            positiveZAxisOn = 
                newvalue;
            
            if (positiveZAxisOn)
            {
                // CHILD_ALL makes the blue positive z segment visible.
                positiveZAxisSwitch.setWhichChild(Switch.CHILD_ALL);
            }
            else
            {
                positiveZAxisSwitch.setWhichChild(Switch.CHILD_NONE);
            }

            // The change is announced after the scene update.
            firePropertyChange(
                "positiveZAxisOn",
                oldvalue,
                newvalue);
        }
        catch (PropertyVetoException pve)
        {
        }
    }
    
    /**
     * @return Negative z-axis
     */
    public Axis getNegativeZAxis()
    {
        // The negative z segment lives under a quarter turn about y.
        return negativeZAxis;
    }
    
    /**
     * @param axis Set negative z-axis
     */
    public void setNegativeZAxis(final Axis axis)
    {
        Axis oldvalue = 
            negativeZAxis;
        Axis newvalue = 
            null;
        
        try
        {
            // A veto leaves this slot untouched.
            fireVetoableChange(
                "negativeZAxis",
                oldvalue,
                axis);
            
            if (negativeZAxis != null)
            {
                // The previous root is detached before the new one is attached.
                negativeZAxis.getRoot().detach();
            }
            
            if (axis != null)
            {
                SceneGraphObject sgo = 
                    (SceneGraphObject) axis.getRoot();

                try
                {
                    // ALLOW_DETACH is needed for the next replacement.
                    if (!sgo.getCapability(BranchGroup.
                        ALLOW_DETACH))
                    {
                        sgo.setCapability(BranchGroup.
                            ALLOW_DETACH);
                    }
                                                        
                    ((Group) negativeZAxisTransformGroup).
                        addChild((Node) sgo);
                    
                    // The axis is stored only when it was added successfully.
                    newvalue = 
                        axis;
                }
                catch (RestrictedAccessException raee)
                {
                    // On failure the negative z slot stays empty and listeners are told the value
                    // is null.
                    Debug.println(
                        "J3DAxesImpl.setNegativeZAxis(): " +
                        raee);
                }
                catch (MultipleParentException mpe)
                {
                    Debug.println(
                        "J3DAxesImpl.setNegativeZAxis(): " +
                        mpe);
                }
            }

            // The field is written before the event is fired.
            negativeZAxis = 
                newvalue;

            firePropertyChange(
                "negativeZAxis",
                oldvalue,
                newvalue);
        }
        catch (PropertyVetoException pve)
        {
        }
    }

    /**
     * @return Negative z-axis on
     */
    public boolean isNegativeZAxisOn()
    {
        // This starts false.
        return negativeZAxisOn;
    }
    
    /**
     * @param b Set negative z-axis on
     */
    public void setNegativeZAxisOn(final boolean b)
    {
        boolean oldvalue = 
            negativeZAxisOn;
        boolean newvalue;
        
        try
        {
            fireVetoableChange(
                "negativeZAxisOn",
                oldvalue,
                b);
            
            newvalue = 
                b;

            negativeZAxisOn = 
                newvalue;
            
            if (negativeZAxisOn)
            {
                // Shows the segment along −z.
                negativeZAxisSwitch.setWhichChild(Switch.CHILD_ALL);
            }
            else
            {
                negativeZAxisSwitch.setWhichChild(Switch.CHILD_NONE);
            }

            // The last step in the pattern shared by every visibility setter: veto check, store,
            // update the Switch, then notify.
            firePropertyChange(
                "negativeZAxisOn",
                oldvalue,
                newvalue);
        }
        catch (PropertyVetoException pve)
        {
        }
    }
    
    /**
     * Initialize component
     */
    private void init()
    {
        // This is the root supplied by Component3DImpl. It is made unpickable right after this,
        // and the six Switches are added to it in the order +x, −x, +y, −y, +z, −z.
        BranchGroup root = 
            super.getRoot();
        
        //Root node not pickable
        ((Node) root).setPickable(false);

        //Setup positive X Axis
        {
            // Each slot gets its own Switch so its visibility can be toggled without detaching
            // anything. ALLOW_SWITCH_WRITE lets setWhichChild run after the scene is live.
            positiveXAxisSwitch = 
                new Switch();
            
            //Setup Switch
            ((SceneGraphObject) positiveXAxisSwitch).setCapability(
                Switch.ALLOW_SWITCH_WRITE);
            
            // ALLOW_CHILDREN_WRITE and ALLOW_CHILDREN_EXTEND let the axis setters remove and add
            // the axis root after the scene is live. The positive x group keeps the identity
            // transform, so its segment is drawn in its own frame unchanged.
            positiveXAxisTransformGroup =
                new TransformGroup();
            
            //Setup TransformGroup
            ((SceneGraphObject) positiveXAxisTransformGroup).setCapability(
                Group.ALLOW_CHILDREN_WRITE);
            ((SceneGraphObject) positiveXAxisTransformGroup).setCapability(
                Group.ALLOW_CHILDREN_EXTEND);

            //Tie TransformGroup to Switch
            ((Group) positiveXAxisSwitch).
                addChild(positiveXAxisTransformGroup);

            //Tie Switch to root
            ((Group) root).addChild(positiveXAxisSwitch);
        }

        //Setup negative X Axis
        {
            // The negative x Switch is set up like the positive one.
            negativeXAxisSwitch = 
                new Switch();
            
            //Setup Switch
            ((SceneGraphObject) negativeXAxisSwitch).setCapability(
                Switch.ALLOW_SWITCH_WRITE);
            
            // This group gets the same child capabilities, plus the rotation below.
            negativeXAxisTransformGroup =
                new TransformGroup();
            
            //Setup TransformGroup
            ((SceneGraphObject) negativeXAxisTransformGroup).setCapability(
                Group.ALLOW_CHILDREN_WRITE);
            ((SceneGraphObject) negativeXAxisTransformGroup).setCapability(
                Group.ALLOW_CHILDREN_EXTEND);

            //rotation PI about Y axis
            AxisAngle4d axisangle = 
                new AxisAngle4d(
                    (double) 0.0,
                    (double) 1.0,
                    (double) 0.0,
                    (double) Math.PI);
            // The rotation is a half turn about y, where x' = x·cosπ + z·sinπ = −x. A point (3, 0,
            // 0) in the segment's frame therefore lands at (−3, 0, 0).
            Transform3D trans = 
                new Transform3D();
            trans.setRotation(axisangle);

            // No ALLOW_TRANSFORM_WRITE capability is set, so Java3D rejects any rewrite of this
            // rotation once the scene is live; each slot's direction is fixed at construction.
            negativeXAxisTransformGroup.setTransform(trans);
            
            ((Group) negativeXAxisSwitch).
                addChild(negativeXAxisTransformGroup);

            //Tie Switch to root
            ((Group) root).addChild(negativeXAxisSwitch);
        }

        //Setup positive Y Axis
        {
            // This Switch is for positive y.
            positiveYAxisSwitch = 
                new Switch();
            
            //Setup Switch
            ((SceneGraphObject) positiveYAxisSwitch).setCapability(
                Switch.ALLOW_SWITCH_WRITE);
            
            // This group receives the quarter turn about z below.
            positiveYAxisTransformGroup =
                new TransformGroup();
            
            //Setup TransformGroup
            ((SceneGraphObject) positiveYAxisTransformGroup).setCapability(
                Group.ALLOW_CHILDREN_WRITE);
            ((SceneGraphObject) positiveYAxisTransformGroup).setCapability(
                Group.ALLOW_CHILDREN_EXTEND);

            //rotation PI/2 about Z axis
            AxisAngle4d axisangle = 
                new AxisAngle4d(
                    (double) 0.0,
                    (double) 0.0,
                    (double) 1.0,
                    (double) (Math.PI / 2.0));
            // The rotation is π/2 about z, where x' = x·cos − y·sin and y' = x·sin + y·cos. The
            // point (3, 0, 0) maps to (0, 3, 0).
            Transform3D trans = 
                new Transform3D();
            trans.setRotation(axisangle);

            // The transform is set before the group joins the root.
            positiveYAxisTransformGroup.setTransform(trans);
            
            ((Group) positiveYAxisSwitch).
                addChild(positiveYAxisTransformGroup);

            //Tie Switch to root
            ((Group) root).addChild(positiveYAxisSwitch);
        }
        
        //Setup negative Y Axis
        {
            // This Switch is for negative y.
            negativeYAxisSwitch = 
                new Switch();
            
            //Setup Switch
            ((SceneGraphObject) negativeYAxisSwitch).setCapability(
                Switch.ALLOW_SWITCH_WRITE);
            
            // This group receives minus a quarter turn about z.
            negativeYAxisTransformGroup =
                new TransformGroup();
            
            //Setup TransformGroup
            ((SceneGraphObject) negativeYAxisTransformGroup).setCapability(
                Group.ALLOW_CHILDREN_WRITE);
            ((SceneGraphObject) negativeYAxisTransformGroup).setCapability(
                Group.ALLOW_CHILDREN_EXTEND);

            //rotation -PI/2 about Z axis
            AxisAngle4d axisangle = 
                new AxisAngle4d(
                    (double) 0.0,
                    (double) 0.0,
                    (double) 1.0,
                    (double) -(Math.PI / 2.0));
            // The rotation is −π/2 about z, where y' = x·sin(−π/2) = −x. The point (3, 0, 0) maps
            // to (0, −3, 0).
            Transform3D trans = 
                new Transform3D();
            trans.setRotation(axisangle);

            negativeYAxisTransformGroup.setTransform(trans);
            
            ((Group) negativeYAxisSwitch).
                addChild(negativeYAxisTransformGroup);

            //Tie Switch to root
            ((Group) root).addChild(negativeYAxisSwitch);
        }

        //Setup positive Z Axis
        {
            // This Switch is for positive z.
            positiveZAxisSwitch = 
                new Switch();
            
            //Setup Switch
            ((SceneGraphObject) positiveZAxisSwitch).setCapability(
                Switch.ALLOW_SWITCH_WRITE);
            
            // This group receives minus a quarter turn about y.
            positiveZAxisTransformGroup =
                new TransformGroup();
            
            //Setup TransformGroup
            ((SceneGraphObject) positiveZAxisTransformGroup).setCapability(
                Group.ALLOW_CHILDREN_WRITE);
            ((SceneGraphObject) positiveZAxisTransformGroup).setCapability(
                Group.ALLOW_CHILDREN_EXTEND);

            //rotation -PI/2 about Y axis
            AxisAngle4d axisangle = 
                new AxisAngle4d(
                    (double) 0.0,
                    (double) 1.0,
                    (double) 0.0,
                    (double) -(Math.PI / 2.0));
            // The rotation is −π/2 about y, where z' = −x·sin(−π/2) = x. The point (3, 0, 0) maps
            // to (0, 0, 3), which is why the sign is negative for the positive z slot.
            Transform3D trans = 
                new Transform3D();
            trans.setRotation(axisangle);

            positiveZAxisTransformGroup.setTransform(trans);
            
            ((Group) positiveZAxisSwitch).
                addChild(positiveZAxisTransformGroup);

            //Tie Switch to root
            ((Group) root).addChild(positiveZAxisSwitch);
        }
        
        //Setup negative Z Axis
        {
            // This Switch is for negative z.
            negativeZAxisSwitch = 
                new Switch();
            
            //Setup Switch
            ((SceneGraphObject) negativeZAxisSwitch).setCapability(
                Switch.ALLOW_SWITCH_WRITE);
            
            // This group receives a quarter turn about y.
            negativeZAxisTransformGroup =
                new TransformGroup();
            
            //Setup TransformGroup
            ((SceneGraphObject) negativeZAxisTransformGroup).setCapability(
                Group.ALLOW_CHILDREN_WRITE);
            ((SceneGraphObject) negativeZAxisTransformGroup).setCapability(
                Group.ALLOW_CHILDREN_EXTEND);

            //rotation PI/2 about Y axis
            AxisAngle4d axisangle = 
                new AxisAngle4d(
                    (double) 0.0,
                    (double) 1.0,
                    (double) 0.0,
                    (double) (Math.PI / 2.0));
            // The rotation is π/2 about y, where z' = −x·sin(π/2) = −x. The point (3, 0, 0) maps
            // to (0, 0, −3).
            Transform3D trans = 
                new Transform3D();
            trans.setRotation(axisangle);

            // This completes the last slot; its Switch is added to the root after all five others.
            negativeZAxisTransformGroup.setTransform(trans);
            
            ((Group) negativeZAxisSwitch).
                addChild(negativeZAxisTransformGroup);

            //Tie Switch to root
            ((Group) root).addChild(negativeZAxisSwitch);
        }    
    }
}
