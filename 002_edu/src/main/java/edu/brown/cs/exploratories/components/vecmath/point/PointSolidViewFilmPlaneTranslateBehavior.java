/*
 * Turns mouse presses, drags and releases on one point view into action events that say how far
 * the point was dragged. A press that picks the point's primitive records where the ray hit it.
 * Each later drag intersects the film plane, fires the difference from the last recorded hit, and
 * records the new hit. A release fires a closing event. The behavior never moves the point itself:
 * listeners apply each delta, as the test listener does, so they see a press, a series of
 * incremental drag vectors, then a release.
 */
package edu.brown.cs.exploratories.components.vecmath.point;

import edu.brown.cs.exploratories.components.awt.event.ActionListenerSupport;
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

public class PointSolidViewFilmPlaneTranslateBehavior
	extends FilmPlaneTranslateBehavior {

	/**
	 * All three event kinds carry this same command string, so listeners tell them apart by the
	 * event ID below.
	 */
	public static final String POINT_TRANSLATION_COMMAND =
		"Point Translation";

	/**
	 * IDs passed as the ActionEvent id: press 0, drag 1, release 2. Only drag events are
	 * TranslationActionEvents that carry a vector.
	 */
	public static final int MOUSE_PRESS_ID = 0;

	public static final int MOUSE_DRAG_ID = 1;

	public static final int MOUSE_RELEASE_ID = 2;

	private PointSolidView pointView = null;

	private ActionListenerSupport actionSupport = null;

	public PointSolidViewFilmPlaneTranslateBehavior() {

		super();
		// Both constructors create the listener support, so add and remove work even before a
		// point view is set.
		actionSupport = new ActionListenerSupport(this);
	}

	public PointSolidViewFilmPlaneTranslateBehavior(
		PickObject pickObject, PointSolidView pointView)
		throws IllegalArgumentException {

		super();
		actionSupport = new ActionListenerSupport(this);
		setPickObject(pickObject);
		setPointView(pointView);
		// The point's primitive is what processMousePress tests the pick against.
		setPrimitive(pointView.getPoint());
	}

	public void addActionListener(ActionListener l)
		throws IllegalArgumentException {

		getActionSupport().addActionListener(l);
	}

	protected ActionListenerSupport getActionSupport() {

		return actionSupport;
	}

	public PointSolidView getPointView() {

		return pointView;
	}

	public static void main(String[] args) {

		test();
	}

	protected void processMouseDrag(MouseEvent me) {

		Point3d domainPt = null;
		Point3d lastPt = null;
		Vector3d translationVec = null;
		TranslationActionEvent translationEv = null;

		domainPt = calcPlaneIntersection(me);
		// If the ray misses the plane, nothing fires and the last hit stays as it was, so the next
		// successful drag reports the whole movement since that hit.
		if (domainPt != null) {
			lastPt = getLastIntersection();
			translationVec = new Vector3d();
			// Delta is the current hit minus the previous one. For example, last (1, 0, 0) and now
			// (1.5, 0.2, 0) give (0.5, 0.2, 0).
			translationVec.sub(domainPt, lastPt);
			// The stored hit is updated before firing, so each drag vector is relative to the
			// previous event and is not a total since the press.
			setLastIntersection(domainPt);
			translationEv =
				new TranslationActionEvent(
					this,
					MOUSE_DRAG_ID,
					POINT_TRANSLATION_COMMAND,
					translationVec);
			getActionSupport().fireActionEvent(translationEv);
		}
	}

	protected void processMousePress(MouseEvent me) {

		ActionEvent ev = null;
		Point3d pt = null;

		// Dragging starts only when the pick hits this point's primitive; presses elsewhere are
		// ignored.
		if (pickNode(me, getPrimitive())) {
			setDragging(true);
			pt = calcPrimitiveIntersection(me);
			// With no primitive hit point, dragging is still on but no press event fires and the
			// last hit is not reset.
			if (pt != null) {
				setLastIntersection(pt);
				ev =
					new ActionEvent(
						this,
						MOUSE_PRESS_ID,
						POINT_TRANSLATION_COMMAND);
				getActionSupport().fireActionEvent(ev);
			}
		}
	}

	protected void processMouseRelease(MouseEvent me) {

		ActionEvent ev = null;

		// The release event fires whether or not a press on the point started a drag.
		setDragging(false);
		ev =
			new ActionEvent(
				this,
				MOUSE_RELEASE_ID,
				POINT_TRANSLATION_COMMAND);
		getActionSupport().fireActionEvent(ev);
	}

	public void removeActionListener(ActionListener l)
		throws IllegalArgumentException {

		getActionSupport().removeActionListener(l);
	}

	public void setPointView(PointSolidView pointView)
		throws IllegalArgumentException {

		if (pointView == null) {
			throw new IllegalArgumentException(
				"Null reference passed to param val in PointSolidViewFilmPlaneTranslateBehavior.setPointView()");
		}
		this.pointView = pointView;
		// In Java 3D this capability lets the node's local-to-virtual-world transform be read
		// while the scene is live.
		this.pointView.setCapability(BranchGroup.ALLOW_LOCAL_TO_VWORLD_READ);
	}

	public static void test() {

		TestFrame3D frame = null;

		class TestClass implements ActionListener {

			public Canvas3D canvas = new Canvas3D(null);

			public BranchGroup objRoot = new BranchGroup();

			private PickObject pickObject =
				new PickObject(canvas, objRoot);

			private Point3dSolidView pointView =
				new Point3dSolidView();

			private PointSolidViewFilmPlaneTranslateBehavior translator =
				new PointSolidViewFilmPlaneTranslateBehavior(
					pickObject,
					pointView);

			public TestClass() {

				canvas.setSize(200, 200);
				translator.setSchedulingBounds(new BoundingSphere());
				translator.addActionListener(this);
				PointFactory.attachBehavior(translator, pointView);
				objRoot.addChild(pointView);
			}

			public void actionPerformed(ActionEvent e) {

				TranslationActionEvent tE = null;
				Vector3d translationVec = null;
				Transform3D translation = null;
				Point3d pointData = null;

				// The test listener handles only drag events and moves the point by each delta
				// through a translation transform.
				if (e.getID() == MOUSE_DRAG_ID) {
					tE = (TranslationActionEvent) e;
					translationVec = tE.getTranslationVector();
					translation = new Transform3D();
					translation.setTranslation(translationVec);
					// The coordinates are copied, transformed, then written back through
					// fromPoint3d.
					pointData = new Point3d(pointView.toPoint3d());
					translation.transform(pointData);
					pointView.fromPoint3d(pointData);
				}
			}

		}

		TestClass tc = new TestClass();

		frame = new TestFrame3D(tc.canvas, tc.objRoot);
		frame.pack();
	}

}
