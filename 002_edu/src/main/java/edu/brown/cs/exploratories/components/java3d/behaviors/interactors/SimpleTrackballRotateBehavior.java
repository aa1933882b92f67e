package edu.brown.cs.exploratories.components.java3d.behaviors.interactors;

import edu.brown.cs.exploratories.components.java3d.behaviors.picking.PickObject;
import edu.brown.cs.exploratories.components.java3d.geometry.Primitive;
import edu.brown.cs.exploratories.components.java3d.geometry.PrimitiveFactory;
import edu.brown.cs.exploratories.components.java3d.popup.PopupSphere;
import edu.brown.cs.exploratories.components.test.TestFrame3D;

import java.awt.event.MouseEvent;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

/**
 * Prelimenary implmentation of a trckball rotate behavior based on the
 * trackball rotation behavior we saw in the pick example.
 */

public class SimpleTrackballRotateBehavior extends TrackballRotateBehavior {

    /**
     * The object-level tansfrom group associated with this class
     */
    private TransformGroup objectTransformGroup = null;

    /**
     * Popup used to display the trackball
     */
    private PopupSphere popupSphere = new PopupSphere();

    /**
     * Target of the rotation
     */
    private Node target = null;

    /**
     * This constructor creates a default isntance of this class
     */

    public SimpleTrackballRotateBehavior() {
        // This leaves the target, transform group and pick object unset. The first press then
        // fails in pickNode, which rejects a null target.
        super();
    }

    /**
     * This constructor creates an instance of this class
     * by assigning this objects class variable with the specified 
     * pickObject and node
     * @param pickObject the specified pick object which will hold
     * intersection information
     * @param target the node which will be used to identify if the user
     * is currently activating the behavior
     * @param objectTransform the objecs transformation group info
     * @throws IllegalArgumentException thrown if null references are passed to any of the arguments
     */

    public SimpleTrackballRotateBehavior(
         PickObject pickObject, Node target, TransformGroup objectTransform)
         throws IllegalArgumentException {

         this.setPickObject(pickObject);
         // The popup sphere is created by its field initializer, so it exists here.
         this.setSphere(this.getPopupSphere().getPopupPrimitive());
         this.setTarget(target);
         // The popup sphere is sized to enclose the target, so that any press on the target
         // meets the sphere.
         this.updateBounds();

         //set the transform
         this.setObjectTransformGroup(objectTransform);

    }

    /**
     * This method calculates the final axis-angle rotation that should
     * be used to rotate the transform group corresponding with this class
     * @param lastIntersectionVector the last-intersection vectro recorded by
     * this behavior
     * @param currentIntersectionVector the current intersection vector
     * @return the rotation carrying the last intersection vector onto the
     * current one
     */
    protected AxisAngle4d calcRotation(Vector3d lastIntersectionVector, Vector3d currentIntersectionVector) {

        //get rotate out the axis
        //Spherical coordinate
        Vector3d cross_prod = new Vector3d();      // Cross product of start & end vectors
        double azimuth_angle = 0.0;    // Horizontal rotation angle
        double elevation_angle = 0.0;  // Vertical rotation angle

        AxisAngle4d axis_angle = new AxisAngle4d();

        //create the cross product
        cross_prod.cross(lastIntersectionVector, currentIntersectionVector);
        
        // The angle comes from the normalized dot product and lies in [0, π]. For last (1,0,0) and
        // current (0,1,0), the dot is 0 and the angle is π/2. Rounding can push the cosine of
        // equal vectors past 1, so it is clamped to [-1, 1] first.
        double cos =
            lastIntersectionVector.dot(currentIntersectionVector) /
            (lastIntersectionVector.length() * currentIntersectionVector.length());
        double angleRad = Math.acos(Math.max(-1.0, Math.min(1.0, cos)));

        // The axis is the raw cross product, with length |a||b|·sin(angle). In the example above
        // it is (0,0,1), a quarter turn about z.
        axis_angle.set(
            cross_prod.x,
            cross_prod.y,
            cross_prod.z,
            angleRad
        );

        return axis_angle;
    }

    /**
     * This accessor method gets the obejcts tranformGroup (which presumedly
     * holds the node which will be transformed
     * @return the objects transformGroup used by this class to hold
     * node-transformation information 
     */

    public TransformGroup getObjectTransformGroup() {
        return this.objectTransformGroup;
    }

    /**
     * This accessor method gets the popup spehre object describing the scene
     * @return the popup sphere geometry used by this class to give visual
     * feedback
     */

        public PopupSphere getPopupSphere() {
            return this.popupSphere;
        }

    /**
     * This accessor method
     * @return the target node which if picked, will cause this behavior
     * to bne picked
     */
    public Node getTarget() {
        return this.target;
    }

    /**
     * This static method runs a test suite for this behavior class
     */
    public static void main(String[] args) {
        test();
    }

    /**
     * This method execute the proess dragging behavior phase of this drag-and-trop
     * binding behavior
     */
    protected void processMouseDrag(MouseEvent event) {

        //get the current intersection
        Vector3d currentIntersectionVector =
            this.calcIntersectionVector(event);

        //apply it if not null
        if (currentIntersectionVector != null) {

            //calculate the rotation
            AxisAngle4d rotation = calcRotation(this.getLastIntersectionVector(), currentIntersectionVector);

            //create a transform for the rotation
            Transform3D shift = new Transform3D();
            // Each drag step rotates only from the previous vector to the current one, so the
            // rotations accumulate step by step.
            shift.setRotation(rotation);

            //get the current transform3D
            Transform3D current = new Transform3D();
            // Reading and writing the group's transform while it is live requires
            // ALLOW_TRANSFORM_READ and ALLOW_TRANSFORM_WRITE, and the test sets both.
            this.getObjectTransformGroup().getTransform(current); 
            // Transform3D.mul sets shift = shift × current, so the new rotation is applied after
            // the existing transform, in the parent's frame.
            shift.mul(current);

            //apply the shifted transform
            this.getObjectTransformGroup().setTransform(shift);

            //record a last intersection
            this.setLastIntersectionVector(currentIntersectionVector);

        }

    }

    /**
     * This method executes teh process mouse press behavior stage
     * of this drag and drop scenario
     */
    protected void processMousePress(MouseEvent event) {

        //assumes only one target is encountered
        if (this.pickNode(event, this.getTarget())) {

            //the shape has been picked
            this.setDragging(true);

            //now get the last picked intersection vector
            Vector3d lastPickPoint = this.calcIntersectionVector(event);
            // Only a hit replaces the stored vector. Dragging has already been switched on either
            // way.
            if (lastPickPoint != null) {
                this.setLastIntersectionVector(lastPickPoint);
            }
        }
    }

    /**
     * This method executes behavior code for a mouse-release event
     */
    protected void processMouseRelease(MouseEvent mouseEvent) {
        // Any release ends the drag, wherever the pointer is.
        this.setDragging(false);
    }

    /**
     * This method explicitly assigns this objects transform group
     * wiht the specified tranformGourp
     * @param objectTransformGroup the transformGroup which contain
     * the node to be transfrmed
     * @throws IllegalArgumentException thrown if a null reference is passed
     * to the argument tranformGroup
     */

    public void setObjectTransformGroup(TransformGroup objectTransformGroup)
        throws IllegalArgumentException {

        if (objectTransformGroup == null) {
            throw new IllegalArgumentException(
                "Null reference passed to param val in " +
                "SimpleTrackballRotateBehavior." +
                "SimpleTrackballRotateBehavior()"
            );
        }

        this.objectTransformGroup = objectTransformGroup;
    }

    /**
     * mutator mathod for assigning this maps popup-sphere with the specified
     * popup sphere
     */

    private void setPopupSphere(PopupSphere popupSphere) 
        throws IllegalArgumentException {

        if (popupSphere == null) {
            throw new IllegalArgumentException(
                "Null reference passed to param val in " +
                "SimplTrackballRotateBehavior." +
                "setPopupSphere()"
            );
        }

        this.popupSphere = popupSphere;
    }

    /**
     * This mutator methd assigns the tarhet of this node
     * which can be pickged up to cause the rotatoin to be activated
     * @param target the intended target
     * @throws IllegalArgumentException thrown if a null reference is
     * passed to the argument target
     */

    public void setTarget(Node target) 
    throws IllegalArgumentException {

        if (target == null) {
            throw new IllegalArgumentException(
                "Null reference passed to param val in " +
                "SimpleTrackballRotateBehavior.setTarget()"
            );
        }

        this.target = target;
        this.target.setCapability(Node.ALLOW_AUTO_COMPUTE_BOUNDS_READ);
    }

    /**
     * Test suite for this class
     */
    public static void test() {
        // Create a Canvas3D
        Canvas3D canvas = new Canvas3D(null);
        canvas.setSize(200, 200);
        
        //create a branch grouo
        BranchGroup top = new BranchGroup();

        //create a tranform grouo which holds the object
        TransformGroup objectTransformGroup = new TransformGroup();
        objectTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        // The behavior reads and writes this transform after the graph is live, so both
        // capabilities must be set before that.
        objectTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

        //pick object
        PickObject pickObject = new PickObject(canvas, top);

        //create a cone
        Primitive testPrimitive = PrimitiveFactory.newCone();
        testPrimitive.setBoundsAutoCompute(true);
        testPrimitive.setCapability(Node.ALLOW_AUTO_COMPUTE_BOUNDS_READ);
        testPrimitive.setCapability(Node.ALLOW_BOUNDS_READ);

        //change the appearance so we can verify that the rotation actually alters
        // the appearance of a primitive
        Appearance testApp = testPrimitive.getAppearance();
        ColoringAttributes testColoringAttributes = new ColoringAttributes();
        testColoringAttributes.setColor(new Color3f(1.0f, 0.0f, 0.0f));
        testApp.setColoringAttributes(testColoringAttributes);

        //create the behavior which will enable rotationg
        SimpleTrackballRotateBehavior rotateBehavior = new SimpleTrackballRotateBehavior(pickObject, testPrimitive, objectTransformGroup);

        //assign scheduling area
        rotateBehavior.setSchedulingBounds(new BoundingSphere());

        //add the popup sphere beside the object transform group: it stays still, so drags on it
        // are measured in the parent's frame, in which the rotations are applied
        PopupSphere testSphere = rotateBehavior.getPopupSphere();
        testSphere.setPopupActive(true);
        testSphere.setPopupOn(true);
        // shown, but not picked, so that a press on the cone inside it picks the cone
        testSphere.setPickable(false);

        // All children are attached before the frame takes the graph, while top is not yet live.
        top.addChild(objectTransformGroup);
        objectTransformGroup.addChild(testPrimitive);
        top.addChild(testSphere);
        // The behavior sits under the group it rotates. Its default unit scheduling sphere at the
        // origin therefore moves with the object.
        objectTransformGroup.addChild(rotateBehavior);

        //make it appear on the screen
        TestFrame3D testFrame = new TestFrame3D(canvas, top);
        testFrame.pack();
    }

    /**
     * This method updates the popup sphere radius to the target's bounds
     *
     */
    protected void updateBounds() {

        //get our target
        Node target = this.getTarget();

        //get the shape's bound
        Bounds objectBounds =  target.getBounds();
        // Arbitrary bounds are converted into a sphere. Only its radius is used below, and its
        // centre is ignored.
        BoundingSphere objectSphere = new BoundingSphere(objectBounds);

        //get the object atributes
        double objectRadius = objectSphere.getRadius();

        //reflect this change in the sphere
        PopupSphere thrustSphere = this.getPopupSphere();
        // The popup sphere is resized to enclose the target but is not moved to the target's
        // bounds centre.
        thrustSphere.setRadius(objectRadius); 
    }
}
