package edu.brown.cs.exploratories.components.vecmath.vector;

import edu.brown.cs.exploratories.components.awt.event.ActionListenerSupport;
import edu.brown.cs.exploratories.components.java3d.axes.Axes;
import edu.brown.cs.exploratories.components.java3d.axes.AxesFactory;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.RotationActionEvent;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.TrackballRotateBehavior;
import edu.brown.cs.exploratories.components.java3d.behaviors.picking.PickObject;
import edu.brown.cs.exploratories.components.java3d.popup.PopupSphere;
import edu.brown.cs.exploratories.components.test.TestFrame3D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Vector3d;

/** This class is used to interactively rotate a Vector3dSolidView using
 * the mouse to select and drag its head.
 */
public class Vector3dSolidViewTrackballRotateBehavior
    extends TrackballRotateBehavior
{
        //////////////////////
        // CONSTANT SECTION //
        //////////////////////

    /** Action command string for the vector rotation
     */
    public static final String VECTOR_3D_ROTATION_COMMAND = "Vector3d Rotation";
    /**
     * These values become the ActionEvent ids, and listeners tell press, drag and release apart by
     * getID(). Press and drag send a RotationActionEvent that carries an AxisAngle4d. Release
     * sends a plain ActionEvent, so only the first two may be cast.
     */
    public static final int MOUSE_PRESS_ID = 0;
    public static final int MOUSE_DRAG_ID = 1;
    public static final int MOUSE_RELEASE_ID = 2;

        ///////////////////////
        // ATTRIBUTE SECTION //
        ///////////////////////

    /** Cached reference to the vector view we're supposed to rotate.
     */
    private Vector3dSolidView vectorView = null;

    /** Used to notify all listeners of the rotation events.
     */
    private ActionListenerSupport actionSupport = new ActionListenerSupport(this);

    /**
     * Created where it is declared so the two-argument constructor can pass its primitive to
     * setSphere before any other setup.
     */
    private PopupSphere popupSphere = new PopupSphere();

        /////////////////////////////
        // CONSTRUCTOR SUPPORT     //
        /////////////////////////////

    /** Creates an unitialized TrackballRotateBehavior.  The
     * pickobject and sphere must be set before functionality can be
     * established.
     */
    public Vector3dSolidViewTrackballRotateBehavior()
    {
        // do nothing
    } // end of Vector3dSolidViewTrackballRotateBehavior()

    /** Creates a TrackballRotateBehavior that rotates the vector view
     * v.
     *
     * @param po is the object responsible for picking objects on
     * mouse events.
     *
     * @param v is the Vector3dSolidView this behavior will rotate.
     *
     * @exception IllegalArgumentException if v is null
     *
     * @see edu.brown.cs.exploratories.components.java3d.behaviors.picking.PickObject PickObject
     * @see Vector3dSolidView Vector3dSolidView
     */
    public Vector3dSolidViewTrackballRotateBehavior(PickObject po,
                                                    Vector3dSolidView v)
        throws IllegalArgumentException
    {
        super();
        setPickObject(po);
        setSphere(popupSphere.getPopupPrimitive());
        // The view must be set before updateBounds, which reads the vector's length to size the
        // sphere.
        setVectorView(v);
        updateBounds();
    } // end of Vector3dSolidViewTrackballRotateBehavior(PickObject, Vector3dSolidView)

        ////////////////////
        // FUNCTION SECTION
        ////////////////////

    /** Adds the action listener an image on this mouse
     * rotate behavior performs some action.
     *
     * @param al the listener.
     *
     * @exception IllegalArgumentException if al is null,
     *
     */
    public void addActionListener(ActionListener al)
        throws IllegalArgumentException
    {
        getActionSupport().addActionListener(al);
    } // end of addActionListener(ActionListener)

    /** Calculates the axis angle to transform vector from into vector to.
     *
     * @param from is the initial vector.
     *
     * @param to is the target vector.
     *
     * @return an axis angle used to rotate from into to.
     *
     * @exception IllegalArgumentException if from or to is null.
     *
     */
    protected AxisAngle4d calcRotation(Vector3d from, Vector3d to)
        throws IllegalArgumentException
    {
        if (from == null)
        {
            throw new IllegalArgumentException("Null reference passed to param from "+
                                               "in Vector3dSolidViewTrackballRotateBehavior.calcRotation()");
        }
        if (to == null)
        {
            throw new IllegalArgumentException("Null reference passed to param to "+
                                               "in Vector3dSolidViewTrackballRotateBehavior.calcRotation()");
        }
        Vector3d cross = new Vector3d();
        double angle = 0.0;
        AxisAngle4d result = new AxisAngle4d();
        // The axis is from × to, normalized, so a right-handed turn by the angle below carries
        // from toward to.
        cross.cross(from, to);
        if (cross.lengthSquared() == 0.0)
        {
            // Parallel vectors: any axis perpendicular to from will do.
            cross.cross(from, Math.abs(from.x) < Math.abs(from.y) ?
                        new Vector3d(1.0, 0.0, 0.0) : new Vector3d(0.0, 1.0, 0.0));
        }
        cross.normalize();
        // Dividing by both lengths makes the angle independent of magnitude, and acos gives it in
        // [0, π]. For example, from (1,0,0) and to (0,1,0) give axis (0,0,1) and angle π/2.
        double cos = from.dot(to) / (from.length() * to.length());
        angle = Math.acos(Math.max(-1.0, Math.min(1.0, cos)));
        result.set(cross.x,
                   cross.y,
                   cross.z,
                   angle);
        return result;
    } // end of calcRotation(Vector3d, Vector3d)

    /** Returns the action support implementation used to handle action listener
     * support for this class.
     *
     * @return the action support implementation.
     */
    protected ActionListenerSupport getActionSupport()
    {
        return this.actionSupport;
    } // end of getActionSupport()

    /**
     * Its primitive is the pick sphere set in the constructor, and attachBehavior adds this sphere
     * to the view's behavior group.
     */
    public PopupSphere getPopupSphere()
    {
        return this.popupSphere;
    } // end of getPopupSphere()

    /** Returns the Vector3dSolidView this behavior affects.
     * @return the vector view this behavior affects.
     */
    public Vector3dSolidView getVectorView()
    {
        return this.vectorView;
    } // end of getVectorView()

    /**
     * Opens the interactive test frame.
     */
    public static void main(String[] args)
    {
        test();
    } // end of main(String[])

    /** Processes a drag event of the mouse.
     * @param me the mouse event.
     */
    protected void processMouseDrag(MouseEvent me)
    {
        // Each drag gives the rotation from the view's current direction to the new intersection,
        // not from the previous drag point, so listeners apply it to the current vector.
        Vector3d v = calcIntersectionVector(me);
        if (v != null)
        {
            // This works on a copy, so the normalize below leaves the view's vector untouched.
            Vector3d vec = new Vector3d(getVectorView().toVector3d());
            vec.normalize();
            AxisAngle4d aa = calcRotation(vec, v);
            ActionEvent ae =
                new RotationActionEvent(this, MOUSE_DRAG_ID, VECTOR_3D_ROTATION_COMMAND, aa);
            getActionSupport().fireActionEvent(ae);
        }
    } // end of processMouseDrag(MouseEvent)

    /** Processes a press event of the mouse.  All
     * picking code is handled here.
     * @param me the mouse event.
     */
    protected void processMousePress(MouseEvent me)
    {
        // Resize the sphere before picking so its radius matches the vector's current length.
        updateBounds();
        if (pickNode(me, getVectorView().getHeadPrimitive()))
        {
            // the vector head was picked, start rotating
            setDragging(true);
            // Dragging is already on even if this returns null. In that case no press event fires,
            // but release still will.
            Vector3d v = calcIntersectionVector(me);
            if (v != null)
            {
                setLastIntersectionVector(v);
                Vector3d vec = new Vector3d(getVectorView().toVector3d());
                vec.normalize();
                AxisAngle4d aa = calcRotation(vec, v);
                ActionEvent ae =
                    new RotationActionEvent(this, MOUSE_PRESS_ID, VECTOR_3D_ROTATION_COMMAND, aa);
                getActionSupport().fireActionEvent(ae);
            }
        }
    } // end of processMousePress(MouseEvent)

    /** Processes a release (not a click) of the mouse.
     *
     * @param me is the mouse event to process.
     *
     */
    protected void processMouseRelease(MouseEvent me)
    {
        // Release is reported only after a press that picked the head, and the event carries no
        // rotation.
        if (isDragging())
        {
            // mouse released without being clicked,
            // notify listeners the mouse up has occured.
            setDragging(false);
            ActionEvent ae =
                new ActionEvent(this, MOUSE_RELEASE_ID, VECTOR_3D_ROTATION_COMMAND);
            getActionSupport().fireActionEvent(ae);
        }
    } // end of processMouseRelease(MouseEvent)

    /** Removes the action listener an image on this mouse
     * rotate behavior performs some action.
     *
     * @param al the listener.
     *
     * @exception IllegalArgumentException if al is null,
     *
     */
    public void removeActionListener(ActionListener al)
        throws IllegalArgumentException
    {
        getActionSupport().removeActionListener(al);
    } // end of removeActionListener(ActionListener)

    private void setPopupSphere(PopupSphere val)
        throws IllegalArgumentException
    {
        if (val == null)
        {
            throw new IllegalArgumentException("Null reference passed to param val "+
                                               "in Vector3dSolidViewTrackballRotateBehavior.setPopupSphere()");
        }
        this.popupSphere = val;
    } // end of setPopupSphere(PopupSphere)

    /** Sets the Vector3dSolidView this behavior affects.
     * @param val the vector view this behavior affects.
     * @exception IllegalArgumentException if val is null.
     */
    public void setVectorView(Vector3dSolidView val)
        throws IllegalArgumentException
    {
        if (val == null)
        {
            throw new IllegalArgumentException("Null reference passed to param val "+
                                               "in Vector3dSolidViewTrackballRotateBehavior.setVectorView()");
        }
        this.vectorView = val;
    } // end of setVectorView(Vector3dSolidView)

    /** Tests the functionality of this class.
     */
    public static void test()
    {
        class TestClass
        implements ActionListener
        {
            public Canvas3D canvas = new Canvas3D(null);
            public BranchGroup objRoot = new BranchGroup();
            private PickObject pickObject = new PickObject(canvas, objRoot);
            private Vector3dSolidView vectorView = new Vector3dSolidView();
            private Vector3dSolidViewTrackballRotateBehavior rotator =
                new Vector3dSolidViewTrackballRotateBehavior(pickObject, vectorView);
            private Axes axes = AxesFactory.newLabeledLineAxes();

            public TestClass()
            {
                canvas.setSize(200, 200);
                rotator.setSchedulingBounds(new BoundingSphere());
                rotator.addActionListener(this);
                rotator.setEventModifierMask(InputEvent.BUTTON1_MASK);
                // turn on the popup sphere to show pick area
                rotator.getPopupSphere().setPopupActive(true);
                // Puts the behavior and its popup sphere under the view so the sphere is shown
                // with it.
                VectorFactory.attachBehavior(rotator, vectorView);

                // The length is √10 ≈ 3.16, so the next press sizes the popup sphere to that
                // radius.
                Vector3d initialVector = new Vector3d(0.0, 1.0, 3.0);

                vectorView.fromVector3d(initialVector);

                objRoot.addChild(vectorView);
                objRoot.addChild(axes);
            } // end of TestClass()

            public void actionPerformed(ActionEvent ae)
            {
                int id = ae.getID();
                // Press and drag both rotate the view's current vector by the event's axis angle.
                // Press also shows the sphere and release hides it.
                if (id == MOUSE_PRESS_ID)
                {
                    // pop up the sphere zone
                    rotator.getPopupSphere().setPopupOn(true);
                    AxisAngle4d aa = ((RotationActionEvent)ae).getRotation();
                    Transform3D trans = new Transform3D();
                    trans.setRotation(aa);
                    Vector3d vec = new Vector3d(vectorView.toVector3d());
                    trans.transform(vec);
                    vectorView.fromVector3d(vec);
                }
                else
                if (id == MOUSE_DRAG_ID)
                {
                    AxisAngle4d aa = ((RotationActionEvent)ae).getRotation();
                    Transform3D trans = new Transform3D();
                    trans.setRotation(aa);
                    Vector3d vec = new Vector3d(vectorView.toVector3d());
                    trans.transform(vec);
                    vectorView.fromVector3d(vec);
                }
                else
                if (id == MOUSE_RELEASE_ID)
                {
                    // shut off the popup sphere
                    rotator.getPopupSphere().setPopupOn(false);
                }
            } // end of actionPerformed(ActionEvent)
        }; // end of class TestClass

        TestClass tc = new TestClass();
        TestFrame3D frame = new TestFrame3D(tc.canvas, tc.objRoot);
        frame.pack();
    } // end of test()

    /** Updates the bounding scope of this Vector3dSolidViewTrackballRotateBehavior based on the size of the
     * associated Vector3dSolidView.
     */
    protected void updateBounds()
    {
        // The radius equals the vector length so the head lies on the sphere surface. For example,
        // (0,1,3) gives √10 ≈ 3.16.
        double len = getVectorView().toVector3d().length();
        getPopupSphere().setRadius(len);
    } // end of updateBounds()


} // end of class Vector3dSolidViewTrackballRotateBehavior
