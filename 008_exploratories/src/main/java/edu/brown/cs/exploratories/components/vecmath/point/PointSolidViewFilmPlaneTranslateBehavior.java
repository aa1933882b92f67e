package edu.brown.cs.exploratories.components.vecmath.point;

import edu.brown.cs.exploratories.components.awt.event.ActionListenerSupport;
import edu.brown.cs.exploratories.components.java3d.axes.Axes;
import edu.brown.cs.exploratories.components.java3d.axes.AxesFactory;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.FilmPlaneTranslateBehavior;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.TranslationActionEvent;
import edu.brown.cs.exploratories.components.java3d.behaviors.picking.PickObject;
import edu.brown.cs.exploratories.components.test.TestFrame3D;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Drags a point view across the film plane. Listeners get a press event with ID MOUSE_PRESS_ID
 * when a drag starts. They get a TranslationActionEvent with ID MOUSE_DRAG_ID for each drag step,
 * and a plain event with ID MOUSE_RELEASE_ID when the drag ends. All three use
 * POINT_TRANSLATION_COMMAND, so listeners must tell them apart by getID(); only drag events can be
 * cast to TranslationActionEvent.
 */
public class PointSolidViewFilmPlaneTranslateBehavior extends
		FilmPlaneTranslateBehavior {
	/**
	 * The command string associated with this behavior (used for action
	 * commands)
	 */
	public static final String POINT_TRANSLATION_COMMAND = "Point Translation";

	/**
	 * The integer associated with a mouse press event
	 */
	public static final int MOUSE_PRESS_ID = 0;

	/**
	 * The integer associated with a mouse drag event
	 */
	public static final int MOUSE_DRAG_ID = 1;

	/**
	 * The integer associated with a mouse release event
	 */
	public static final int MOUSE_RELEASE_ID = 2;

	/**
	 * The point view used with this behavior
	 */
	private PointSolidView pointView = null;

	/**
	 * The action support object in charge of routing action events to this
	 * class' action listeners
	 */
	private ActionListenerSupport actionSupport = new ActionListenerSupport(
			this);

	/**
	 * Default constructor
	 */
	public PointSolidViewFilmPlaneTranslateBehavior() {
	}

	/**
	 * Constructor
	 * 
	 * @param pickObject
	 *            the pick object to do picking against
	 * @param pointView
	 *            the point view whose intersection with the film plane we will
	 *            be calculating
	 * @throws IllegalArgumentException
	 *             if pointView is null
	 */
	public PointSolidViewFilmPlaneTranslateBehavior(PickObject pickObject,
			PointSolidView pointView) throws IllegalArgumentException {
		super();
		setPickObject(pickObject);
		// The view is set before getPoint() is called, so a null view is reported as
		// IllegalArgumentException instead of failing on the dereference.
		setPointView(pointView);
		// processMousePress picks against this primitive.
		setPrimitive(pointView.getPoint());
	}

	/**
	 * @return the point view used with this behavior
	 */
	public PointSolidView getPointView() {
		return this.pointView;
	}

	/**
	 * Sets the point view used with this behavior
	 * 
	 * @param pointView
	 *            the point view used with this behavior
	 * @throws IllegalArgumentException
	 *             if pointView is null
	 */
	public void setPointView(PointSolidView pointView)
			throws IllegalArgumentException {
		if (pointView == null) {
			throw new IllegalArgumentException(
					"Null reference passed to param val in PointSolidViewFilmPlaneTranslateBehavior.setPointView()");
		}

		this.pointView = pointView;

		// all appropriate capabilities
		this.pointView.setCapability(BranchGroup.ALLOW_LOCAL_TO_VWORLD_READ);
	}

	/**
	 * @return the action support object used in this class
	 */
	protected ActionListenerSupport getActionSupport() {
		return this.actionSupport;
	}

	/**
	 * Adds an ActionListener to this object's internal list of action
	 * listeners.
	 * 
	 * @param al
	 *            <code>ActionListener</code> the listener to be added.
	 * @throws IllegalArgumentException
	 *             if al is null.
	 */
	public void addActionListener(ActionListener al)
			throws IllegalArgumentException {
		getActionSupport().addActionListener(al);
	}

	/**
	 * Removes the specified object from this object's internal list of action
	 * listeners.
	 * 
	 * @param al
	 *            <code>ActionListener</code> the listener to be removed.
	 * @throws IllegalArgumentException
	 *             if al is null or not present in the listener list.
	 */
	public void removeActionListener(ActionListener al)
			throws IllegalArgumentException {
		getActionSupport().removeActionListener(al);
	}

	/**
	 * Performs default processing of the given mouse event. We will cast a pick
	 * ray for this mouse event against the point and possible start a drag
	 * 
	 * @param e
	 *            the MouseEvent to process
	 */
	protected void processMousePress(MouseEvent e) {
		// Dragging starts whenever the primitive is picked. The press event goes out only when an
		// intersection is found, and that intersection becomes the starting point the first drag
		// step measures from.
		if (pickNode(e, getPrimitive())) {
			setDragging(true);

			Point3d intersection = calcPrimitiveIntersection(e);

			if (intersection != null) {
				setLastIntersection(intersection);

				// fire an action event since we have now started a drag
				ActionEvent ae = new ActionEvent(this, MOUSE_PRESS_ID,
						POINT_TRANSLATION_COMMAND);
				getActionSupport().fireActionEvent(ae);
			}
		}

	}

	/**
	 * Performs default processing of the given mouse event. We will compute
	 * the translation between the last and the current film plane
	 * intersection and fire it to the action listeners
	 * 
	 * @param e
	 *            the MouseEvent to process
	 */
	protected void processMouseDrag(MouseEvent e) {
		Point3d intersection = calcPlaneIntersection(e);

		if (intersection != null) {
			// take vector difference between last point and intersection
			Point3d lastPoint = getLastIntersection();
			Vector3d differeVector = new Vector3d();
			// The difference is taken before the last intersection is replaced, so each event
			// carries only this step's movement. Last (1,1,1) and current (1.5,1,1) give
			// (0.5,0,0); a listener adds the steps to get the total movement.
			differeVector.sub(intersection, lastPoint);

			setLastIntersection(intersection);

			TranslationActionEvent tae = new TranslationActionEvent(this,
					MOUSE_DRAG_ID, POINT_TRANSLATION_COMMAND, differeVector);
			getActionSupport().fireActionEvent(tae);
		}
	}

	/**
	 * Performs default processing of the given mouse event. This will take care
	 * of setting the dragging variable to false if we were in the process of
	 * translating the point.
	 * 
	 * @param e
	 *            the MouseEvent to process
	 */
	protected void processMouseRelease(MouseEvent e) {
		// A release with no drag in progress fires nothing, so every release event follows a press
		// that picked the point.
		if (isDragging()) {
			setDragging(false);

			// fire an action event since we have now stopped a drag
			ActionEvent ae = new ActionEvent(this, MOUSE_RELEASE_ID,
					POINT_TRANSLATION_COMMAND);
			getActionSupport().fireActionEvent(ae);
		}
	}

	/**
	 * Main method used for testing purposes
	 */
	public static void test() {
		class TestClass implements ActionListener {
			public Canvas3D canvas = new Canvas3D(null);

			public BranchGroup objRoot = new BranchGroup();

			// the pick object to do the picking with
			private PickObject pickObject = new PickObject(canvas, objRoot);

			// the point to use in the test
			private Point3dSolidView pointView = new Point3dSolidView();

			// the behavior to use in the test
			private PointSolidViewFilmPlaneTranslateBehavior translator = new PointSolidViewFilmPlaneTranslateBehavior(
					pickObject, pointView);

			// the axes object to use in the test
			private Axes axes = AxesFactory.newLabeledLineAxes();

			public TestClass() {
				canvas.setSize(200, 200);

				// add the behavior
				translator.setSchedulingBounds(new BoundingSphere());
				translator.addActionListener(this);
				PointFactory.attachBehavior(translator, pointView);

				// add to the scene
				objRoot.addChild(pointView);
				// set its location
				pointView.fromPoint3d(new Point3d(1.0, 1.0, 1.0));

				objRoot.addChild(axes);
			}

			public void actionPerformed(ActionEvent ae) {
				// get the translation vector from the action event
				if (ae.getID() == MOUSE_DRAG_ID) {
					// Only drag events carry a translation vector; press and release events are
					// plain ActionEvents and would fail this cast.
					Vector3d translation = ((TranslationActionEvent) ae)
							.getTranslationVector();
					Transform3D transformer = new Transform3D();
					transformer.setTranslation(translation);
					// load the current point into a new point and transform it
					Point3d point = new Point3d(pointView.toPoint3d());
					// With only a translation set, this adds the vector to the point, so (1,1,1)
					// moved by (0.5,0,0) becomes (1.5,1,1). The work is done on a copy, which
					// leaves whatever toPoint3d returned untouched.
					transformer.transform(point);
					// load the changed point into the point view
					pointView.fromPoint3d(point);
				}
			}
		}

		TestClass test = new TestClass();
		TestFrame3D frame3d = new TestFrame3D(test.canvas, test.objRoot);
		frame3d.pack();
	}

	/**
	 * Main method used for testing purposes
	 */
	public static void main(String[] args) {
		test();
	}

}
