package ff;

import edu.brown.cs.exploratories.components.awt.event.ActionListenerSupport;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.FilmPlaneTranslateBehavior;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.TranslationActionEvent;
import edu.brown.cs.exploratories.components.java3d.behaviors.picking.PickObject;
import edu.brown.cs.exploratories.components.java3d.popup.PopupCylinder;
import edu.brown.cs.exploratories.components.vecmath.point.PointSolidView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.media.j3d.BranchGroup;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

// class that moves a Point3D along some previously specified vector
public class PointDragAlongVectorBehavior extends FilmPlaneTranslateBehavior {

    // command name associated with action events fired by this behavior
    public static final String POINT_TRANSLATION_COMMAND = "Point Translation Along Vector";
    // constants identifying bevahior action events (MouseEvent IDs)
    public static final int MOUSE_PRESS_ID = 0;
    /**
     * These values are passed as the ActionEvent ID, so listeners can tell the press, drag and
     * release phases apart.
     */
    public static final int MOUSE_DRAG_ID = 1;
    public static final int MOUSE_RELEASE_ID = 2;

    // point view whose point we are moving
    // this point solid view value must be set before the behavior is live
    private PointSolidView pointView = null;
    // action listener support
    private ActionListenerSupport actionSupport = null;
    //vector along which the point can be moved
    public Vector3d trans_vector = new Vector3d(0.0, 1.0, 0.0);

    // popup support
    private PopupCylinder popopCylinder = null;

    // default constructor
    // sets up the action listener support
    public PointDragAlongVectorBehavior() {
        actionSupport = new ActionListenerSupport(this);
        // set up the standard popup for this behavior
        popopCylinder = new PopupCylinder();
    }

    // "do everything" constructor
    public PointDragAlongVectorBehavior(PickObject pickObj, PointSolidView pointView)
	    throws IllegalArgumentException {
	// setPointView rejects null before pointView.getPoint() is reached, so a null view raises
	// IllegalArgumentException rather than NullPointerException.
	this();
	setPickObject(pickObj);
	setPointView(pointView);
	setPrimitive(pointView.getPoint());
    }

    // accessor for the trns vector
    public Vector3d getTransVector() {
	return trans_vector;
    }

    // set the vector along which the point can be moved
    public void setTransVector(Vector3d vector) {
	// The vector is kept by reference and is not normalized. Its length scales every step, so a
	// vector of length 2 moves the point twice the drag distance.
	trans_vector = vector;
    }

    // accessor for the internal popup cylinder
    public PopupCylinder getPopupCylinder() {
	return popopCylinder;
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
		    "Null reference passed to param val in PointDragAlongVectorBehavior.setPointView()");
	}
	pointView = val;
	pointView.setCapability(BranchGroup.ALLOW_LOCAL_TO_VWORLD_READ);
    }

    // access method for the action event support
    protected ActionListenerSupport getActionSupport() {
	return actionSupport;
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

    // subclass hook to handle mouse pressed events
    protected void processMousePress(MouseEvent mouseEvent) {
	// do the pick test to determine if we will perform the translation action
	boolean picked = pickNode(mouseEvent, getPrimitive());
	// An event is fired only when the pick hits the point and an intersection is found. Drag steps
	// are then measured from the intersection stored here.
	if (picked) {
	    // determine wether the rubber band renderer should be activated
	    setDragging(true);

	    // determine the point of intersection of the mouse press with the
	    // point
	    Point3d prim_intersect = calcPrimitiveIntersection(mouseEvent);

	    if (prim_intersect != null) {
		setLastIntersection(prim_intersect);

		// fire an action event signaling that a point translation transaction
		// has
		// begun
		ActionEvent actionEvent = new ActionEvent(this,
			MOUSE_PRESS_ID, POINT_TRANSLATION_COMMAND);
		getActionSupport().fireActionEvent(actionEvent);
	    }
	}
    }

    // subclass hook to handle mouse dragged events (worker method)
    protected void processMouseDrag(MouseEvent mouseEvent) {
	Point3d planeIntersect = calcPlaneIntersection(mouseEvent);

	if (planeIntersect != null) {
	    Point3d lastPlaneInt = getLastIntersection();
	    // get the vector whose length is the delta of the intersection
	    // points
	    Vector3d trVector = new Vector3d();
	    // Only the length of the plane movement is used; trans_vector replaces its direction.
	    trVector.sub(planeIntersect, lastPlaneInt);
	    //translate along the specified vector by the drag distance, negated
	    //when the mouse moved against the vector
	    double trLength = trVector.length();
	    // The sign comes from the projection onto trans_vector. A delta of (0.3, -0.4, 0) has
	    // length 0.5 and becomes -0.5, and with trans_vector (0, 1, 0) the event carries
	    // (0, -0.5, 0). A drag perpendicular to trans_vector moves in the positive direction.
	    if (trVector.dot(trans_vector)<0) {
		trLength*=-1;
	    }
	    Vector3d tempVec = new Vector3d(trans_vector);
	    tempVec.scale(trLength);

	    // Resetting the reference each time makes every drag event carry only the step since the
	    // previous event, not the total since the press.
	    setLastIntersection(planeIntersect);

	    // fire a translation transaction with the new translation
	    TranslationActionEvent actionEvent = new TranslationActionEvent(this,
		    MOUSE_DRAG_ID, POINT_TRANSLATION_COMMAND, tempVec);
	    getActionSupport().fireActionEvent(actionEvent);
	}
    }

    // subclass hook to handle mouse released events (worker method)
    protected void processMouseRelease(MouseEvent mouseEvent) {
	// determine wether the rubber band renderer should be activated
	setDragging(false);

	// fire an action event signalling that the mouse has been released
	ActionEvent actionEvent = new ActionEvent(this, MOUSE_RELEASE_ID,
		POINT_TRANSLATION_COMMAND);
	// The release event is fired whether or not the press picked the point.
	getActionSupport().fireActionEvent(actionEvent);
    }
}
