package edu.brown.cs.exploratories.components.java3d.behaviors.interactors;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.PickRay;
import javax.media.j3d.Transform3D;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * This method defines an abstract behavior which can highlight children
 * by a mouse-over
 */

public abstract class HighlightBehavior extends Behavior {

    /**
     * Trigger for various mouse amd/or KeyBoard
     */
    private WakeupOnAWTEvent mouseTrigger = null;

    /**
     * Canvas3D wherein this highlight behavior will be rendered
     */
    private Canvas3D canvas = null;

    /**
     * This constructor creates a default instance of this class
     * with the properties set
     */

    public HighlightBehavior() {
        // The canvas stays null until setCanvas is called, and getPickRay reads it.
        super();
    }

    /**
     * This constructor creates an instance of this class by settin
     * the target canvas
     * @param canvas canvas onto which this behavior will be rendered
     * @throws IllegalArgumentException thrown if a null reference is passed to
     * the argument canvas
     */

    public HighlightBehavior(Canvas3D canvas) 
        throws IllegalArgumentException {

        this.setCanvas(canvas);
    }

    /**
     * @return target canvas onto which this behavior will be rendered
     */
    protected Canvas3D getCanvas() {
        return this.canvas;
    }

    /**
     * This protected method returns the pick ray for the associated
     * mouse event
     * The implementation of this privaet method is slightly different from
     * the one seen in the pick method
     * @param mouseEvent the mouse event for which a pick-ray will be calculated
     * @return pick ray for the specified mouse event
     * @throws IllegalArgumentException thrown if a null reference is passed to the
     * argument mouseEvent
     */
    protected PickRay getPickRay(MouseEvent mouseEvent) 
    throws IllegalArgumentException {

        // These are pixel coordinates relative to the canvas that fired the event.
        int mouse_x = mouseEvent.getX();
        int mouse_y = mouseEvent.getY();

        // Canvas and the transform from the image plate to the virtual world
        Canvas3D canvas = this.getCanvas();
        Transform3D to_vworld = new Transform3D();
        Transform3D plateToVworld = new Transform3D();
        canvas.getVworldToImagePlate(to_vworld);
        // The canvas supplies world-to-plate, and inverting it gives plate-to-world for the two
        // points below.
        plateToVworld.invert(to_vworld);

        Point3d eyePosn = new Point3d();
        canvas.getCenterEyeInImagePlate(eyePosn);
        plateToVworld.transform(eyePosn);
        Point3d mousePosn = new Point3d();
        canvas.getPixelLocationInImagePlate(mouse_x, mouse_y, mousePosn);
        // The eye and the pixel are both taken in image-plate coordinates and then moved into the
        // virtual world, so the ray's direction is correct in world space.
        plateToVworld.transform(mousePosn);
        Vector3d direction = new Vector3d();
        // The direction is not normalized. Its length is the eye-to-pixel distance, so ray
        // parameters scale with it: eye (0,0,0.4) and pixel (0.1,0,0) give (0.1,0,−0.4).
        direction.sub(mousePosn, eyePosn);
        PickRay pickRay = new PickRay(eyePosn, direction);
        return pickRay;
    }

    /**
     * Provides initialization for this Behavior
     */

    public void initialize() {
        // AWT reports motion with a button held as MOUSE_DRAGGED, so highlighting does not update
        // while dragging.
        this.mouseTrigger = new WakeupOnAWTEvent(MouseEvent.MOUSE_MOVED);
        this.wakeupOn(mouseTrigger);
    }

    /**
     * This abstract prtoected method implmeents the method which will
     * be called if a mouse move event is detected
     * @param mouseEvent the very mouseEvent generating this processing step
     */
    protected abstract void processMouseMove(MouseEvent mouseEvent);


    /**
     * This method processes the mouse trigger, dispatching mouse move events
     * @param criteria a list of alerts of childern which
     * have triggered the taski to be notifed
     */

    public void processStimulus(Enumeration criteria) {

        //process conditions
        while (criteria.hasMoreElements()) {
            WakeupCriterion wakeup =
                (WakeupCriterion) criteria.nextElement();

            if ( wakeup instanceof WakeupOnAWTEvent) {
                AWTEvent[] events =
                    ((WakeupOnAWTEvent) wakeup).getAWTEvent();

                    for (int i = 0; i < events.length; i++) {
                        int mouseEventType = events[i].getID ();

                        // The ID is checked again because a batch is filtered by event type before
                        // it is cast.
                        if (mouseEventType == MouseEvent.MOUSE_MOVED) {

                            MouseEvent mouseEvent = (MouseEvent) events[i];
                            //apply the event
                            processMouseMove(mouseEvent);
                        }
                    }
            }

        }

        //reset wakup conditions to a mouse-move event
        this.wakeupOn(mouseTrigger);
    }

    /**
     * Mutator method for setting the canvas onto which 
     * this behavior will be rendered
     * @param canvas target canvas for this behavior to operate on
     * @throws IllegalArgumentException thrown if a null reference is passed to the
     * arumgnet canvas
     */
    protected void setCanvas(Canvas3D canvas) 
    throws IllegalArgumentException {

        if (canvas == null) {
            throw new IllegalArgumentException(
                "Null reference passed to param val in HighlightBehavior." + 
                "setCanvas()"
            );
        }
        this.canvas = canvas;
    }
}
