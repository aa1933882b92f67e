package ff;

import edu.brown.cs.exploratories.components.awt.event.ActionListenerSupport;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.RotationActionEvent;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.TrackballRotateBehavior;
import edu.brown.cs.exploratories.components.java3d.behaviors.picking.PickObject;
import edu.brown.cs.exploratories.components.java3d.popup.PopupSphere;
import edu.brown.cs.exploratories.components.vecmath.point.PointSolidView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.vecmath.AxisAngle4d;
import javax.vecmath.Vector3d;

/**
 * Rotates a point view with a virtual trackball. Each rotation goes to action listeners as the
 * turn from internal_vector to the point where the mouse meets the popup sphere.
 */
public class PointSolidViewTrackballRotateBehavior extends
	TrackballRotateBehavior {

    // command name associated with action events fired by this behavior
    public static final String POINT_3D_ROTATION_COMMAND = "Point3d Rotation";

    // constants identifying bevahior action events (MouseEvent IDs)
    public static final int MOUSE_PRESS_ID = 0;
    public static final int MOUSE_DRAG_ID = 1;
    public static final int MOUSE_RELEASE_ID = 2;

    // point view we are rotating
    // this point view value must be set before the behavior is live
    private PointSolidView pointView = null;
    // action listener support
    private ActionListenerSupport actionSupport = null;
    // popup sphere primitive
    private PopupSphere popupSphere = null;

    // internal base view
    private Vector3d internal_vector = new Vector3d(0, 1.5, 0);

    // default constructor
    // sets up the action listener support
    public PointSolidViewTrackballRotateBehavior() {
	actionSupport = new ActionListenerSupport(this);
	// set up the standard popup for this behavior
	popupSphere = new PopupSphere();
    }

    // "do everything" constructor
    public PointSolidViewTrackballRotateBehavior(PickObject pickObj,
	    PointSolidView pointView) throws IllegalArgumentException {
	// this() must run first, because it creates popupSphere. Its primitive is handed to setSphere,
	// and updateBounds sets its radius.
	this();
	setPickObject(pickObj);
	setSphere(popupSphere.getPopupPrimitive());
	setPointView(pointView);
	updateBounds();
    }

    // access/mutator methods for the internal vector
    public Vector3d getInternalVector() {
	return internal_vector;
    }

    public void setInternalVector(Vector3d inVector) {
	// Stored by reference. The sphere radius follows its length only at the next updateBounds
	// call, which happens on each mouse press.
	internal_vector = inVector;
    }

    // accessor method for the point view
    public PointSolidView getPointView() {
	return pointView;
    }

    // mutator method for the point view
    public void setPointView(PointSolidView val)
	    throws IllegalArgumentException {
	if (val == null) {
	    throw new IllegalArgumentException(
		    "Null reference passed to param val in PointSolidViewTrackballRotateBehavior.setPointView()");
	}
	pointView = val;
    }

    // access method for the action event support
    protected ActionListenerSupport getActionSupport() {
	return actionSupport;
    }

    public PopupSphere getPopupSphere() {
	return popupSphere;
    }

    private void setPopupSphere(PopupSphere val)
	    throws IllegalArgumentException {
	if (val == null) {
	    throw new IllegalArgumentException(
		    "Null reference passed to param val in PointSolidViewTrackballRotateBehavior.setPopupSphere()");
	}
	popupSphere = val;
    }

    // public routine to add an action listener
    public void addActionListener(ActionListener l)
	    throws IllegalArgumentException {
	getActionSupport().addActionListener(l);
    }

    // public routine to remove an action listener
    public void removeActionListener(ActionListener l)
	    throws IllegalArgumentException {
	getActionSupport().removeActionListener(l);
    }

    // recalculate the bounding sphere radius
    protected void updateBounds() {
	    // The sphere radius equals the internal vector's length; the default (0, 1.5, 0) gives
	    // 1.5.
	    double length = internal_vector.length();
	    getPopupSphere().setRadius(length);

     }

    // calculate the resultant rotation between two vectors
    // within/along the bounding sphere
    protected AxisAngle4d calcRotation(Vector3d src, Vector3d dst)
	    throws IllegalArgumentException {
	if (src == null) {
	    throw new IllegalArgumentException(
		    "Null reference passed to param from in PointSolidViewTrackballRotateBehavior.calcRotation()");
	}
	if (dst == null) {
	    throw new IllegalArgumentException(
		    "Null reference passed to param to in PointSolidViewTrackballRotateBehavior.calcRotation()");
	}

	// src and dst need not be unit vectors, since the axis is normalized and the dot product is
	// divided by both lengths. For src (0, 1, 0) and dst (1, 0, 0) the cross product is (0, 0, -1)
	// and the dot is 0, giving a quarter turn (pi/2) about -z.
	Vector3d cross = new Vector3d();
	double dot = 0;
	double angle = 0;
	AxisAngle4d rtn = new AxisAngle4d();

	// Parallel vectors give a zero cross product; then any axis perpendicular to src is used.
	cross.cross(src, dst);
	if (cross.lengthSquared() == 0) {
	    cross.cross(src, new Vector3d(1, 0, 0));
	    if (cross.lengthSquared() == 0) {
		cross.cross(src, new Vector3d(0, 1, 0));
	    }
	}
	cross.normalize();

	dot = src.dot(dst) / (src.length() * dst.length());
	dot = Math.max(-1.0, Math.min(1.0, dot));
	angle = Math.acos(dot);

	rtn.set(cross.x, cross.y, cross.z, angle);
	return rtn;
    }

    // handle mouse pressed events
    protected void processMousePress(MouseEvent mouseEvent) {
	// Refreshing the bounds here picks up any change made through setInternalVector since the last
	// press.
	updateBounds();
	// do the pick test for and perform the rotation action
	boolean picked = pickNode(mouseEvent, pointView.getPoint());
	if (picked) {
	    // determine wether the rubber band renderer should be activated
	    setDragging(true);

	    // determine the bounding sphere intersection of the mouse press
	    Vector3d boundsIntersect = calcIntersectionVector(mouseEvent);

	    if (boundsIntersect != null) {
		setLastIntersectionVector(boundsIntersect);


		// The press also fires a rotation, measured the same way as in a drag, so listeners get a
		// rotation from the first event.
		Vector3d vector = new Vector3d(internal_vector);
		vector.normalize();

		AxisAngle4d rotation = calcRotation(vector, boundsIntersect);

		// fire an action event signaling that a point rotation transaction
		// has
		// begun
		RotationActionEvent actionEvent = new RotationActionEvent(this,
			MOUSE_PRESS_ID, POINT_3D_ROTATION_COMMAND, rotation);
		getActionSupport().fireActionEvent(actionEvent);
	    }
	}
    }

    // handle mouse dragged events
    // the rotation is measured from the internal vector, not the last intersection
    protected void processMouseDrag(MouseEvent mouseEvent) {
	Vector3d boundsIntersect = calcIntersectionVector(mouseEvent);

	if (boundsIntersect != null) {
	  Vector3d vector = new Vector3d(internal_vector);


	    vector.normalize();

	    AxisAngle4d rotation = calcRotation(vector, boundsIntersect);

	    // fire a rotation transaction with the new rotation
	    RotationActionEvent actionEvent = new RotationActionEvent(this,
		    MOUSE_DRAG_ID, POINT_3D_ROTATION_COMMAND, rotation);
	    getActionSupport().fireActionEvent(actionEvent);
	}
    }

    // handle mouse released events
    protected void processMouseRelease(MouseEvent mouseEvent) {
	// determine wether the rubber band renderer should be activated
	setDragging(false);

	// fire an action event signalling that the mouse has been released
	ActionEvent actionEvent = new ActionEvent(this, MOUSE_RELEASE_ID,
		POINT_3D_ROTATION_COMMAND);
	// Fired even when the press did not pick the point.
	getActionSupport().fireActionEvent(actionEvent);
    }
}
