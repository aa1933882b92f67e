package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.java3d.draggers.visuals.DefaultRotateSphericalDraggerVisual;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickAdapter;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickPressedEvent;
import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.awt.Canvas;
import java.awt.event.MouseEvent;

import javax.media.j3d.Canvas3D;
import javax.swing.event.MouseInputAdapter;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Quat4d;

/**
 * A concrete implementation of the {@link RotateSphericalDragger RotateSphericalDragger} interface. 
 * Consult the {@link RotateSphericalDragger RotateSphericalDragger} interface for the
 * methods revealed by this class.
 */
public class RotateSphericalDraggerImpl
        extends RotateDraggerImpl
        implements RotateSphericalDragger, Debug.Debugable, Verbose.Verboseable {

    //****************************************************************
    // Class variables
    //****************************************************************

    /**
     * A String representation of the classname of this class, used
     * in identifying debug messages.
     */
    private static final String CLASSNAME =
            "edu.brown.cs.exploratories.components.java3d.draggers.RotateSphericalDraggerImpl";

    /** 
     * Set to <code>true</code> if debugging for this file is being done.
     */
    private static final boolean DEBUG = 
            Debug.getDebugMode(CLASSNAME);

    /** 
     * Set to <code>true</code> if "verbose" output for this file is being done.
     */
    private static final boolean VERBOSE = 
            Verbose.getVerboseMode(CLASSNAME);

    /**
     * The starting horizontal angle (in radians) of this Dragger.
     */
    private static final double DEFAULT_HORIZONTAL_ANGLE = 0;

    /**
     * The starting vertical angle (in radians) of this Dragger.
     */
    private static final double DEFAULT_VERTICAL_ANGLE = 0;

    //****************************************************************
    // Member variables
    //****************************************************************

    /**
     * The MouseMotionListener used to rotate this RotateSphericalDragger.
     */
    private RotateSphericalMouseMotionListener mouseMotionListener;

    // temporary values used after a mouse-pick event to store information about
    // the state of this Dragger before the drag began.
    private transient double startX;
    private transient double startY;
    private transient double startHorizontalAngle;
    private transient double startVerticalAngle;

    /**
     * Every write to these two goes through the setters, which keep horizontalAngle within
     * -2*PI..2*PI and clamp verticalAngle; the listeners write only the start* fields directly.
     */
    private double horizontalAngle; // in radians
    private double verticalAngle;   // in radians, between MIN_VERTICAL_ANGLE and MAX_VERTICAL_ANGLE

    private double r;
    private double centerX;
    private double centerY;

    //****************************************************************
    // Constructors
    //****************************************************************

    /**
     * Constructs a new RotateSphericalDraggerImpl.
     */
    public RotateSphericalDraggerImpl() {
        // add the mouse listener that handles mouse pick events
        addMousePickListener(new RotateSphericalMousePickListener());

        // create the MouseMotionListener used to rotate this RotateSphericalDragger
        mouseMotionListener = new RotateSphericalMouseMotionListener(this);

        // initialize our rotation state
        setHorizontalAngle(DEFAULT_HORIZONTAL_ANGLE);
        // Each setter rebuilds the rotation, so the rebuild inside setHorizontalAngle runs while
        // verticalAngle still holds its field default of 0.0.
        setVerticalAngle(DEFAULT_VERTICAL_ANGLE);
        updateRotation();

        // set this Dragger's default visual representation
        setVisual(new DefaultRotateSphericalDraggerVisual());
    }

    //****************************************************************
    // State methods
    //****************************************************************

    public double getHorizontalAngle() {
        return horizontalAngle;
    }

    /**
     * Values inside -2*PI..2*PI are kept as given, so 3*PI/2 and -PI/2 both stay as they are even
     * though they describe the same turn. Every call rebuilds the rotation.
     */
    public void setHorizontalAngle(double horizontalAngle) {
        // wrap angles beyond a full turn back into -2*PI -> 2*PI
        if(horizontalAngle < Math.toRadians(-360) || horizontalAngle > Math.toRadians(360)) {
            // Java's % on doubles keeps the sign of the dividend: 7*PI/2 becomes 3*PI/2, and
            // -5*PI/2 becomes -PI/2.
            horizontalAngle = horizontalAngle % Math.toRadians(360);
        }
        this.horizontalAngle = horizontalAngle;
        updateRotation();
    }

    public double getVerticalAngle() {
        return verticalAngle;
    }

    /**
     * Out-of-range angles are clamped to the nearest bound, not rejected; every call rebuilds the
     * rotation.
     */
    public void setVerticalAngle(double verticalAngle) {
        // clamp to lie between MIN_VERTICAL_ANGLE and MAX_VERTICAL_ANGLE
        if(verticalAngle < MIN_VERTICAL_ANGLE) {
            verticalAngle = MIN_VERTICAL_ANGLE;
        } else if(verticalAngle > MAX_VERTICAL_ANGLE) {
            verticalAngle = MAX_VERTICAL_ANGLE;
        }
        this.verticalAngle = verticalAngle;
        updateRotation();		
    }

    private void updateRotation() {
        // use the new angles to reset our rotation state
        Quat4d horizontalRotation = new Quat4d();
        // A turn about -Y by an angle equals a turn about +Y by the negated angle.
        horizontalRotation.set(new AxisAngle4d(0.0, -1.0, 0.0, getHorizontalAngle()));
        Quat4d verticalRotation = new Quat4d();
        verticalRotation.set(new AxisAngle4d(0.0, 0.0, 1.0, getVerticalAngle()));
        Quat4d rotation = new Quat4d();
        // In q = horizontal * vertical, the tilt about Z is applied first and the turn about -Y
        // second, so the horizontal turn always happens about the fixed vertical axis. Swapping
        // the operands gives a different rotation.
        rotation.mul(horizontalRotation, verticalRotation);

        // update our rotation
        setRotation(rotation);
    }

    //****************************************************************
    // Helper Classes
    //****************************************************************

    /**
     * A MouseMotionListener that rotates RotateSphericalDraggers.
     */
    private static class RotateSphericalMouseMotionListener
            extends MouseInputAdapter {

        /**
         * The RotateSphericalDragger that this RotateSphericalMouseMotionListener will listen to
         */
        private final RotateSphericalDraggerImpl dragger;

        /**
         * Constructs a new RotateSphericalMouseMotionListener.
         * @param dragger The RotateSphericalDragger that this RotateSphericalMouseMotionListener will listen to
         */
        private RotateSphericalMouseMotionListener(RotateSphericalDraggerImpl dragger) {
            this.dragger = dragger;
        }

        /**
         * This listener is attached in mousePickPressed and detaches itself here, so it only sees
         * events between a pick and the matching release.
         */
        public void mouseReleased(MouseEvent event) {
            // only handle events with the correct modifiers
            if(dragger.isValidInputEvent(event)) {
                Canvas3D source = (Canvas3D)event.getSource();

                // unregister this listener from the native Canvas3D on which the mousePressed() event originated
                source.removeMouseMotionListener(dragger.mouseMotionListener);
                // It was added both as a motion listener and as a mouse listener, so both
                // registrations are removed. Otherwise later plain drags on the canvas would keep
                // rotating this dragger.
                source.removeMouseListener(dragger.mouseMotionListener);

                // reset the drag-state that was set in mousePressed()
                dragger.startHorizontalAngle = 0.0;
                dragger.startVerticalAngle = 0.0;
            }
        }

        /**
         * Offsets are measured from the press position, not from the previous drag event, so
         * repeated events do not accumulate rounding drift.
         */
        public void mouseDragged(MouseEvent event) {
            // only handle events with the correct modifiers
            if(dragger.isValidInputEvent(event)) {
                // get the source of the event: the Canvas3D we're rotating on
                Canvas3D source = (Canvas3D)event.getSource();

                // figure out the relative change in the position of the cursor, using the state variable
                // that was set in mousePressed()
                double dx = event.getX() - dragger.startX;
                double dy = event.getY() - dragger.startY;

                // This is the part that makes the rotation on the drags. Translate planar displacement into
                // an angle on the sphere. A full horizontal drag across the window results in a full turn,
                // a full vertical drag in a half turn.
                double newHorizontalAngle = (2.0 * Math.PI) * dx / source.getWidth();
                // Example: on an 800 px wide canvas, a 200 px drag gives 2*PI*200/800 = PI/2. On a
                // 600 px high canvas, a 300 px drag gives PI*300/600 = PI/2 before clamping.
                double newVerticalAngle = Math.PI * dy / source.getHeight();
               
                // Our angles of rotation are relative to this Dragger's current rotation state, so "compose" 
                // the current rotation angles with the newly-drag feed rotations
                dragger.setHorizontalAngle(-(dragger.startHorizontalAngle + newHorizontalAngle));
                // The start angles were stored negated, so this yields startAngle - delta.
                // Starting at 0.5 rad with delta PI/2 gives 0.5 - PI/2, so dragging right or down
                // lowers the angles.
                dragger.setVerticalAngle(-(dragger.startVerticalAngle + newVerticalAngle));
            }
        }
    }

    /**
     * A MousePickListener that initiates dragging for Draggers.
     */
    private class RotateSphericalMousePickListener
            extends MousePickAdapter {

        /**
         * Saves the drag start, then attaches the motion listener to the whole canvas so the drag
         * keeps working after the cursor leaves the picked geometry.
         */
        public void mousePickPressed(MousePickPressedEvent event) {
            if(DEBUG) Debug.println(CLASSNAME + ".RotateSphericalMousePickListener", 
                    "mousePickPressed()", "Entering with event: " + event);

            // only handle this event if it was caused with the correct modifiers
            MouseEvent mouseEvent = event.getMouseEvent();
            if(isValidInputEvent(mouseEvent)) {
                // get the native java3d canvas from the MousePickEvent
                Canvas canvas = event.getCanvas();

                // Save the initial mouse position, so that we can determine
                // displacements. Also, we need to store the rotation state of this dragger, since our new
                // angles are relative to this one.
                RotateSphericalDraggerImpl.this.startX = mouseEvent.getX();
                RotateSphericalDraggerImpl.this.startY = mouseEvent.getY();
                // Stored negated; mouseDragged negates the sum again, which restores the sign.
                RotateSphericalDraggerImpl.this.startHorizontalAngle = -RotateSphericalDraggerImpl.this.horizontalAngle;
                RotateSphericalDraggerImpl.this.startVerticalAngle = -RotateSphericalDraggerImpl.this.verticalAngle;

                // Register the mouse motion listener to do the rotation
                canvas.addMouseMotionListener(RotateSphericalDraggerImpl.this.mouseMotionListener);
                // It is also registered as a mouse listener so its mouseReleased is called and can
                // detach both registrations.
                canvas.addMouseListener(RotateSphericalDraggerImpl.this.mouseMotionListener);
            }

            if(DEBUG) Debug.println(CLASSNAME + ".RotateSphericalMousePickListener", "mousePickPressed()", "Exiting");
        }
    }
}
