package edu.brown.cs.exploratories.components.java3d.behaviors.interactors;

import edu.brown.cs.exploratories.components.java3d.behaviors.picking.PickObject;
import edu.brown.cs.exploratories.components.java3d.geometry.Primitive;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Node;
import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.media.j3d.WakeupOr;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Translation behavior is an abstract class which implements
 * the trnaslation behavior of Primitive contained by a PickObject
 * as a function of a mouse drag event.
 *
 * It is implemented to operate in the x and y directions
 * To achieve different directions of translation, the pickRay
 * can be intersected with a plane other than the film plane.
 * This exercise is left to the implementer.
 */

public abstract class FilmPlaneTranslateBehavior extends Behavior {

    /**
     * Null modifier mask
     */
    public static final int NULL_MODIFIER_MASK = -1;

    /**
     * Trigger for various mouse amd/or KeyBoard
     */
    private WakeupOr mouseTrigger = null;

    /**
     * true if a drag is currently occurring
     */
    private boolean dragging = false;

    /**
     * specify which modifiers users
     * must have pressed to activate this behavior
     * Default to accepting all event modifiers
     */
    private int eventModifierMask = NULL_MODIFIER_MASK;;

    /**
     * Pick object which will handle picking for this behavior
     */
    private PickObject pickObject = null;

    /**
     * Last intersection with the film plane
     */
    private Point3d lastIntersection = null;

    /**
     * The current translation primitive,
     * it is primitive that this node will be translated with respoect to
     */
    private Primitive primitive = null;

    /**
     * This constructor creates a default instance of this class
     * with the properties set
     */

    public FilmPlaneTranslateBehavior() {
        // This constructor leaves pickObject and primitive null. setPickObject and setPrimitive
        // must be called before any picking or intersection method runs, or those methods fail
        // when they dereference them.
        super();
    }

    /**
     * This constructor sets this objects pickobject and primitive with
     * the specified objects
     * @param pickObject a pick object which will identify this object as
     * a pic target
     * @param primitive a pimtive which will be trnaslated
     * @throws IllegalArgumentException thrown if null references are passed
     * to any of the arguments 
     */
    public FilmPlaneTranslateBehavior(PickObject pickObject, Primitive primitive)
        throws IllegalArgumentException {

        //set the picklobject
        this.setPickObject(pickObject);

        //set the primitive
        this.setPrimitive(primitive);
    }

    /**
     * This protected method attempts to calculate an intersection
     * between the pickray (defined by event x and y) and the film plane
     * @param event A mouseEvent with current mouse position
     * @return A 3d point on the film plane corresponding to eventxy
     * 
     */
    protected Point3d calcPlaneIntersection(MouseEvent event)
    throws IllegalArgumentException {

        if (event == null) {
            throw new IllegalArgumentException(
                "Null reference passed to param event in " +
                "FilmPlaneTranslateBehavior.calcPlaneIntersection()"
            );
        }

        //get pick ray
        PickObject pickObject = getPickObject();
        // The ray runs from the viewer through the pixel under the mouse.
        PickRay pickRay = pickObject.generatePickRay(event.getX(), event.getY());

        //get the last intersection
        Point3d lastIntersection = this.getLastIntersection();
        // lastIntersection starts out null and must have been set through setLastIntersection
        // before this method is used. The subtraction below reads it.
        Canvas3D canvas = pickObject.getCanvas();

        // Create a vector for the normal to the Virtual Display
        Transform3D to_vworld = new Transform3D();
        canvas.getImagePlateToVworld(to_vworld);
        Vector3d plateZaxis = new Vector3d(0, 0, -1);
        // Transform3D.transform on a Vector3d applies no translation, so this gives the image
        // plate's -Z direction in world space. That direction is the normal of the film plane.
        to_vworld.transform(plateZaxis);

        //This is the pick-ray
        Point3d rayOrigin = new Point3d();
        Vector3d rayDirection = new Vector3d();
        pickRay.get(rayOrigin, rayDirection);
    
        //compute difference between last intersection and rayOrigin (pick origin)
        Vector3d lastDiff = new Vector3d();
        // The plane passes through the last intersection. Measuring from the ray origin to that
        // point feeds the plane equation below.
        lastDiff.sub(lastIntersection, rayOrigin);

        // Solving n·(o + t·d − p) = 0 for t gives t = n·(p − o) / n·d. For example, with n =
        // (0,0,−1), p − o = (0,0,−5) and d = (0,0,−1), tn = 5, td = 1 and t = 5.
        double tn = plateZaxis.dot( lastDiff);
        double td = plateZaxis.dot(rayDirection);

        /* Check for divide by 0 */
        double t = -1.0d;
        try {
            t = (tn / td);
        }
        catch (ArithmeticException e) {
            t = -1.0d;
        }

        /* if t is not positive, there is no intersection
            in the positive ray direction */
        if (t <= 0) {
            // A plane at or behind the ray origin gives no forward hit, and callers receive null.
            return null;
        }

        Point3d pickPoint = new Point3d();
        // The result is origin + t·direction, which lies on the plane parallel to the film plane
        // through the last intersection.
        pickPoint.scaleAdd(t, rayDirection, rayOrigin);

        return pickPoint;
    }

    /**
     * This protected method calculates the intersection Point3d between
     * the pick ray defined by the specified mouse event, and the
     * primitive associated with this object
     * @param event The mouse event to create a corresponding pick ray
     * @return The intersection Point3d between the pick ray generated
     * from the mouse event and the shape
     * @throws IllegalArgumentException thrown if a null reference in encoutnered
     * for the event param
     */
    protected Point3d calcPrimitiveIntersection(MouseEvent event)
        throws IllegalArgumentException {

        if (event == null) {
            throw new IllegalArgumentException(
                "Null reference passed to param event in " +
                "FilmPlaneTranslateBehavior.calcIntersection()"
            );
        }

        //get primitive
        Primitive primitive = this.getPrimitive();

        //get pick ray
        PickObject pickObject = this.getPickObject();
        // This uses the same pick-ray construction as calcPlaneIntersection, so both results are
        // measured along the same ray.
        PickRay pickRay = pickObject.generatePickRay(event.getX(), event.getY());

        //ask intersection point with primitive
        double t = primitive.intersect(pickRay);

        // A negative parameter from the primitive is treated as a miss. Zero counts as a hit at
        // the ray origin.
        if (t >= 0) {

            //This is the pick-ray
            Point3d rayOrigin = new Point3d();
            Vector3d rayDirection = new Vector3d();
            pickRay.get(rayOrigin, rayDirection);

            //This is the closet non-self intersection
            Point3d pickPoint = new Point3d();
            // t is in units of rayDirection's length, so the point is rayOrigin + t·rayDirection.
            pickPoint.scaleAdd(t, rayDirection, rayOrigin);

            return pickPoint;
        }

        return null;
    }
                                                                                                                                                             

    /**
     * This accessor method gets the currrent event mask used by this
     * instance of this class to intercept mouse events
     * @return The current event mask used by this instance
     * of this class to intercept and filter mouse events
     */
    public int getEventModifierMask() {
        return this.eventModifierMask;
    }

    /**
     * Accessor method for getting the last intersecdtion of this class
     * @return the last intersection for this behavior
     */

    public Point3d getLastIntersection() {
        return this.lastIntersection;
    }

    /**
     *  Retrieves the PickObject assciated with this Behavior
     *
     * @return  The PickObject associated with this Behavior
     */

    public PickObject getPickObject() {
        return this.pickObject;
    }

    /**
     * This accessor method gets the current translation primitive
     * @return The current translation primitive used by this object
     */

    public Primitive getPrimitive() {
        return primitive;
    }

    /**
     * Provides initialization for this Behavior
     */

    public void initialize() {

        //create
        WakeupOnAWTEvent mousePress = new WakeupOnAWTEvent(MouseEvent.MOUSE_PRESSED);
        WakeupOnAWTEvent mouseDrag = new WakeupOnAWTEvent(MouseEvent.MOUSE_DRAGGED);
        WakeupOnAWTEvent mouseRelease = new WakeupOnAWTEvent(MouseEvent.MOUSE_RELEASED);

        //put the presses in an array
        WakeupCriterion[] events = new WakeupCriterion[3];
        // The three wakeups are ORed so that any single press, drag or release wakes the behavior.
        events[0] = mousePress;
        events[1] = mouseDrag;
        events[2] = mouseRelease;

        //condense into mouse events
        this.mouseTrigger = new WakeupOr(events);

        //initialize wakup conditions to the mouse events
        this.wakeupOn(mouseTrigger);
    }

    /**
     * This accessor method determines if this behavior is
     * aware of a current mouse drag event
     * @return true if a mouse drag event is in progress
     */

    public boolean isDragging() {
        return (this.dragging);
    }


    /**
     * This method determines isf the pick ray defined by the pixel at the
     * specified event was picked on the specified node
     * @param event the mouse event to use determining if we picked on the node
     * @param node the node we wil lbe checking for picking
     * @throws IllegalArgumentException thrown if any arguments are passed with
     * null references
     */
    protected boolean pickNode(MouseEvent event, Node node)
        throws IllegalArgumentException {

        if (event == null) {
            throw new IllegalArgumentException(
                "Null reference passed to param event in " +
                "FilmPlaneTranslateBehavior.pickNode()"
            );
        }

        if (node == null) {
            throw new IllegalArgumentException(
                "Null reference passed to param node in " +
                "FilmPlaneTranslateBehavior.pickNode()"
            );
        }

        // The method stays false when nothing is picked or when the node does not appear on the
        // closest path.
        boolean retVal = false;
        PickObject pickObject = this.getPickObject();

        if (pickObject == null) {
            // Reached when the no-argument constructor was used and setPickObject was never
            // called.
            throw new Error("PickObject not set");
        }

        // Only the closest hit's path is searched. A node lying behind another picked object is
        // not reported.
        SceneGraphPath scenePath = pickObject.pickClosest(
            event.getX (), event.getY (), PickObject.USE_BOUNDS
        );

        if (scenePath != null) {

            //search the picked path for the specified node
            int numNodes = scenePath.nodeCount();
            Node node2 = null;
            for (int i = 0; i < numNodes; i++) {
                node2 = scenePath.getNode(i);
                // The method returns on the first node along the path that equals the argument.
                if (node2.equals(node)) {
                    return true;
                }
            }
        }

        return retVal;
    }

    /**
     * This abstract protected method is called on mouse drag events
     * @param event the mouse event that triggered the processing
     */

    protected abstract void processMouseDrag(MouseEvent event);

    /**
     * This abstract protected method is called on mouse down events
     * @param event the mouse event that triggered the processing
     */

    protected abstract void processMousePress(MouseEvent event);

    /**
     * This abstract protected method id calle donm mouse up events
     * @param event the mouse event that triggered the processing
     */

    protected abstract void processMouseRelease(MouseEvent event);

    /**
     * This method processes the mouse trigger methods,
     * dispatching mouse presses, drags (while dragging) and releases
     * @param critera a list of alerts of childern which
     * have triggered the taski to be notifed
     */

    public void processStimulus(Enumeration critera) {

        //process conditions
        while (critera.hasMoreElements()) {
            WakeupCriterion wakeup = 
                (WakeupCriterion) critera.nextElement();

            // Only AWT wakeups are handled; other criteria are skipped.
            if ( wakeup instanceof WakeupOnAWTEvent) {
                AWTEvent[] events =
                    ((WakeupOnAWTEvent) wakeup).getAWTEvent();

                    // One wakeup can carry several batched events, and they are dispatched in
                    // arrival order.
                    for (int i = 0; i < events.length; i++) {
                        int mouseEventType = events[i].getID ();
                        
                        if (mouseEventType == MouseEvent.MOUSE_PRESSED) {

                            //apply the event
                            MouseEvent mouseEvent = (MouseEvent) events[i];
                            // Presses always reach the subclass, which decides whether to start a
                            // drag by calling setDragging.
                            processMousePress(mouseEvent);
                        }

                        //process the mouse drag only if we are currently
                        //dragging
                        else if (mouseEventType == MouseEvent.MOUSE_DRAGGED && this.isDragging()) {

                            // Drag events are dropped until a subclass has set dragging to true.
                            MouseEvent mouseEvent = (MouseEvent) events[i];
                            processMouseDrag(mouseEvent);
                        }

                        else if (mouseEventType == MouseEvent.MOUSE_RELEASED) {
                            MouseEvent mouseEvent = (MouseEvent) events[i];
                            // Releases always reach the subclass, even when no drag was in
                            // progress.
                            processMouseRelease(mouseEvent);
                        }
                    }
            }
        }

        // Java3D wakeup conditions fire once. Without re-arming, this behavior would never run
        // again.
        this.wakeupOn(mouseTrigger);
    }

    /**
     * This method sets whether this behavior is dragging
     * @param dragging True if this behavior is dragging, false otherwise
     */

    protected void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    /**
     * This acessor method sets the event mask used by this BranchGroup to
     * control whether or not it receives events of a certain modifier
     * For clients who do not wish modifier masks, use the NULL_MODIFIER_MASK
     * which will intercept all events which this branch group would be susceptible to
     * @param eventModifierMask the specified modifier mask to set
     */

    public void setEventModifierMask(int eventModifierMask) {
        this.eventModifierMask = eventModifierMask;
    }

    /**
     * Accessor method for setting the last intersection of the film plane
     * @param lastIntersection the last intersection set by this behavior
     * @throws IllegalArgumentException thrown if a null reference is passed to the
     * argument lastIntersection
     */

    protected void setLastIntersection(Point3d lastIntersection)
    throws IllegalArgumentException {

        if (lastIntersection == null) {
            throw new IllegalArgumentException(
                "Null reference passed to para val in " +
                "FilmPlaneTranslateBehavior.setLastIntersection()"
            );
        }
        // The point is stored by reference, not copied, so later changes by the caller show up
        // here.
        this.lastIntersection = lastIntersection;
    }

    /**
     * @param pickObject the new value for this object's PickObject
     * @throws IllegalArgumentException thrown if a null reference is passed to
     * the argument val
     */
    public void setPickObject(PickObject pickObject)
        throws IllegalArgumentException {

        if (pickObject == null) {
            throw new IllegalArgumentException(
                "Null reference passed to param val in FilmPlaneTranslateBehavior." +
                "setPickObject()"
            );
        }

        this.pickObject = pickObject;
    }

    /**
     * This mutator method allows clients to set the primitive with which
     * this node will be translated with respect to
     * the specified primitive is the only one which can be accessed
     * by this node,
     * it is worth noting that all branch graphs upwards will not be scanned
     * for this primitive.
     * @param primitive the specified primitive to set as a class variabel
     * @throws IllegalArgumentException thrown if a null reference is passed
     * to the argument primitive
     */

    public void setPrimitive(Primitive primitive) 
    throws IllegalArgumentException {

        if (primitive == null) {
            throw new IllegalArgumentException(
                "Null reference passed to param val in " + 
                "FilmPlaneTranslateBehavior.setPrimitive()"
            );
        }

        this.primitive = primitive;

        // setCapability fails on a node that is already live or compiled. The primitive must be
        // passed in before it becomes part of a live graph.
        this.primitive.setCapability(Primitive.ALLOW_LOCAL_TO_VWORLD_READ);
    }
}
