/*
 * Drives the camera applet through its own widgets. start builds the applet with a stub that
 * supplies the two parameters, then runs init. It reads the private cameraView field by reflection
 * and keeps the view and its camera. Tests type into NumericTextFields and press Enter, move
 * sliders, or send rotation and translation events to panels. They then check the camera's values
 * and where frustum points land, using the view's viewing transform (world) and counter transform
 * (shown). Components are found by a recursive, depth-first walk of the applet.
 */
package edu.brown.cs.exploratories.applets.camera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.RotationActionEvent;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.TranslationActionEvent;
import edu.brown.cs.exploratories.components.java3d.camera.Camera;
import edu.brown.cs.exploratories.components.swing.NumericTextField;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Point3d;
import javax.vecmath.Tuple3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.Test;

/** The camera applet's jobs, on the applet as init() builds it from its two parameters. */
class PerspectiveCameraAppletTest {

	/**
	 * Values for the projectionType and appletType parameters. The other appletType tried here is
	 * "Parameters Applet", which has neither PosPanel nor InterpolatorPanel.
	 */
	static final String PERSPECTIVE = "Perspective Projection";
	static final String PARALLEL = "Parallel Projection";
	static final String TRANSFORMATION = "Transformation Applet";

	/**
	 * Replaced by each start call, so in a loop these fields always refer to the applet built
	 * last.
	 */
	PerspectiveCameraApplet applet;
	Camera camera;
	CameraSolidView view;

	@Test
	void bothProjectionTypesAndBothAppletTypesStart() throws Exception {
		for (String projection : new String[] {PERSPECTIVE, PARALLEL}) {
			for (String type : new String[] {"Parameters Applet", TRANSFORMATION}) {
				start(projection, type);
				assertEquals(PARALLEL.equals(projection), view instanceof ParallelCameraSolidView);
				assertEquals(TRANSFORMATION.equals(type), !all(applet, PosPanel.class).isEmpty());
				assertEquals(TRANSFORMATION.equals(type), !all(applet, InterpolatorPanel.class).isEmpty());
			}
		}
	}

	@Test
	void typedFieldOfViewWidensTheFrustum() throws Exception {
		start(PERSPECTIVE, TRANSFORMATION);
		List<NumericTextField> fields = fields(FovPanel.class);
		// Field indexes follow layout order: in FovPanel, 0 is the width and 1 is the height.
		type(fields.get(0), "3");
		type(fields.get(1), "1.5");

		assertEquals(3.0, camera.getFOVWidth(), 1e-9);
		assertEquals(1.5, camera.getFOVHeight(), 1e-9);
		// far 2: the far face's corner (1, 1, -1) lies at (2 * width, 2 * height, -2)
		assertClose(new Point3d(6, 3, -2), world(new Point3d(1, 1, -1)));
	}

	/** Fault: the sliders took 3.9 for their 4.0 span, and setting one wrote that back. */
	@Test
	void fieldOfViewSlidersAndFieldsKeepTheirValues() throws Exception {
		start(PERSPECTIVE, TRANSFORMATION);
		type(fields(FovPanel.class).get(0), "3");
		assertEquals(3.0, camera.getFOVWidth(), 1e-9);
		assertEquals("3.0", fields(FovPanel.class).get(0).getText());

		// A slider value of 10 gives a height of 1.0 and shows "1.0" in the matching field, so
		// slider and field stay in step.
		slider(FovPanel.class, 1).setValue(10);
		assertEquals(1.0, camera.getFOVHeight(), 1e-9);
		assertEquals("1.0", fields(FovPanel.class).get(1).getText());
	}

	/** Fault: a width or height between two slider steps came back from the slider truncated. */
	@Test
	void fieldOfViewBetweenSliderStepsStays() throws Exception {
		start(PERSPECTIVE, TRANSFORMATION);
		// Set on the camera directly, not through a widget, and read straight back.
		camera.setFOVWidth(2.45);
		camera.setFOVHeight(1.25);

		assertEquals(2.45, camera.getFOVWidth(), 1e-9);
		assertEquals(1.25, camera.getFOVHeight(), 1e-9);
	}

	@Test
	void typedClippingMovesTheFacesAndNearStaysBelowFar() throws Exception {
		start(PERSPECTIVE, TRANSFORMATION);
		List<NumericTextField> fields = fields(ClipPanel.class);
		// Far is typed first so that near 1 lands below it. With the default look along -z, far 3
		// puts the far face at world z -3.
		type(fields.get(1), "3");
		type(fields.get(0), "1");

		assertEquals(1.0, camera.getNearClippingDistance(), 1e-9);
		assertEquals(3.0, camera.getFarClippingDistance(), 1e-9);
		assertEquals(-3.0, world(new Point3d(1, 1, -1)).z, 1e-9);
		Point3d nearCorner = new Point3d();
		// Vertex 0 of the outward frustum lies on the near face, so its world z equals minus the
		// near distance.
		view.outwardFrustumGeometry.getCoordinate(0, nearCorner);
		assertEquals(-1.0, world(nearCorner).z, 1e-6);

		// Value 35 asks for a near distance beyond the far distance of 3.0; near ends at 2.9,
		// which is 0.1 below far.
		slider(ClipPanel.class, 0).setValue(35);
		assertEquals(2.9, camera.getNearClippingDistance(), 1e-9);
	}

	/** Fault: a distance between two slider steps came back from the slider truncated. */
	@Test
	void clippingBetweenSliderStepsStaysAndTypedNearStaysBelowFar() throws Exception {
		start(PERSPECTIVE, TRANSFORMATION);
		camera.setFarClippingDistance(2.75);
		camera.setNearClippingDistance(0.25);
		assertEquals(0.25, camera.getNearClippingDistance(), 1e-9);
		assertEquals(2.75, camera.getFarClippingDistance(), 1e-9);

		// Typed near 3 exceeds far 2.75, so near becomes 2.65, again 0.1 below far.
		type(fields(ClipPanel.class).get(0), "3");
		assertEquals(2.65, camera.getNearClippingDistance(), 1e-9);
	}

	@Test
	void typedUpVectorIsNormalisedAndRollsTheFrustum() throws Exception {
		start(PERSPECTIVE, TRANSFORMATION);
		// Typing 1 into x turns up (0,1,0) into (1,1,0), which is normalised to about (0.707,
		// 0.707, 0). The field shows one decimal, "0.7".
		type(fields(UpPanel.class).get(0), "1");

		double h = Math.sqrt(0.5);
		assertClose(new Vector3d(h, h, 0), camera.getUpVector());
		assertEquals("0.7", fields(UpPanel.class).get(0).getText());
		// The canonical +y direction, mapped into the world, must match the new up vector, so the
		// frustum rolls with it.
		assertClose(new Vector3d(h, h, 0), direction(new Point3d(0, 0, -1), new Point3d(0, 1, -1)));
	}

	/** Fault: an all-zero up vector was normalised to NaN and reached the camera. */
	@Test
	void typedZeroUpVectorKeepsTheCameraUp() throws Exception {
		start(PERSPECTIVE, TRANSFORMATION);
		// Typing 0 into y makes the up vector all zero; the camera keeps (0,1,0) and the field
		// goes back to "1.0".
		type(fields(UpPanel.class).get(1), "0");

		assertClose(new Vector3d(0, 1, 0), camera.getUpVector());
		assertEquals("1.0", fields(UpPanel.class).get(1).getText());
	}

	/** A trackball drag of the up arrow, then Enter in a field, keeps the dragged vector. */
	@Test
	void draggedUpVectorReachesTheCameraAndItsFields() throws Exception {
		start(PERSPECTIVE, TRANSFORMATION);
		UpPanel up = panel(UpPanel.class);
		Object rotator = get(up, "rotator");
		// A quarter turn about z is sent with id 1, then an identity rotation with id 2. Up
		// (0,1,0) turned 90 degrees about z is (-1,0,0).
		up.actionPerformed(new RotationActionEvent(rotator, 1, "", new AxisAngle4d(0, 0, 1, Math.PI / 2)));
		up.actionPerformed(new RotationActionEvent(rotator, 2, "", new AxisAngle4d()));
		assertClose(new Vector3d(-1, 0, 0), camera.getUpVector());

		// Enter with no edit re-reads all three fields, so they must already hold the dragged
		// vector or the camera would fall back.
		fields(UpPanel.class).get(0).postActionEvent();
		assertClose(new Vector3d(-1, 0, 0), camera.getUpVector());
	}

	@Test
	void typedLookVectorIsNormalisedAndTurnsTheFrustum() throws Exception {
		start(PERSPECTIVE, TRANSFORMATION);
		// Typing 1 into x turns look (0,0,-1) into (1,0,-1), normalised to about (0.707, 0,
		// -0.707). The canonical -z axis must follow it.
		type(fields(LookPanel.class).get(0), "1");

		double h = Math.sqrt(0.5);
		assertClose(new Vector3d(h, 0, -h), camera.getLookVector());
		assertClose(new Vector3d(h, 0, -h), direction(new Point3d(), new Point3d(0, 0, -1)));
	}

	/** Fault: an all-zero look vector was normalised to NaN and reached the camera. */
	@Test
	void typedZeroLookVectorKeepsTheCameraLook() throws Exception {
		start(PERSPECTIVE, TRANSFORMATION);
		// Typing 0 into z makes the look vector all zero; the camera keeps (0,0,-1) and the field
		// shows "-1.0".
		type(fields(LookPanel.class).get(2), "0");

		assertClose(new Vector3d(0, 0, -1), camera.getLookVector());
		assertEquals("-1.0", fields(LookPanel.class).get(2).getText());
	}

	@Test
	void typedAndDraggedPositionMovesTheApex() throws Exception {
		start(PERSPECTIVE, TRANSFORMATION);
		List<NumericTextField> fields = fields(PosPanel.class);
		type(fields.get(0), "1");
		type(fields.get(1), "2");
		type(fields.get(2), "3");
		assertClose(new Point3d(1, 2, 3), camera.getPosition());
		assertClose(new Point3d(1, 2, 3), world(new Point3d()));

		PosPanel pos = panel(PosPanel.class);
		// The event carries an offset, not a target: (1,0,0) moves position (1,2,3) to (2,2,3).
		pos.actionPerformed(new TranslationActionEvent(get(pos, "translator"), 1, "", new Vector3d(1, 0, 0)));
		assertClose(new Point3d(2, 2, 3), camera.getPosition());
	}

	@Test
	void eachSliderStageFinishesTheStepItNames() throws Exception {
		start(PERSPECTIVE, TRANSFORMATION);
		// The camera sits at (1,2,3) and looks along +x. The far corner in the world, minus that
		// position, is what stage 1 must leave.
		camera.setPosition(new Point3d(1, 2, 3));
		camera.setLookVector(new Vector3d(1, 0, 0));
		Point3d farCorner = world(new Point3d(1, 1, -1));
		Point3d moved = new Point3d(farCorner);
		moved.sub(new Point3d(1, 2, 3));

		// Slider values 10 to 40 end stages 1 to 4. After stage 2 the corner is (2*1, 2*0.5, -2):
		// far 2 times the default width 1 and height 0.5, along -z. Stage 3 makes x and y equal,
		// (2,2,-2), and stage 4 gives the canonical corner (1,1,-1). At 50 the label is empty and
		// the corner stays put.
		assertStage(10, InterpolatorPanel.STAGE_1_TITLE, moved);
		assertStage(20, InterpolatorPanel.STAGE_2_TITLE, new Point3d(2 * 1, 2 * 0.5, -2));
		assertStage(30, InterpolatorPanel.STAGE_3_TITLE, new Point3d(2, 2, -2));
		assertStage(40, InterpolatorPanel.STAGE_4_TITLE, new Point3d(1, 1, -1));
		assertStage(50, "", new Point3d(1, 1, -1));
		Point3d nearCorner = new Point3d();
		view.outwardFrustumGeometry.getCoordinate(0, nearCorner);
		// In the final canonical pose the near corner sits at (1,1,0).
		assertClose(new Point3d(1, 1, 0), nearCorner);
	}

	/** Fault: the align stage started from the zero quaternion, so mid-way it shrank the frustum and the house. */
	@Test
	void alignStageTurnsFrustumAndHouseRigidly() throws Exception {
		for (String projection : new String[] {PERSPECTIVE, PARALLEL}) {
			start(projection, TRANSFORMATION);
			camera.setLookVector(new Vector3d(1, 0, 0));
			JSlider slider = slider(InterpolatorPanel.class, 0);
			// At value 10 stage 1 is done. The origin distances of a far corner and a house vertex
			// are measured here, and a rigid turn partway through the next stage must keep both.
			slider.setValue(10);
			double frustum = shown(new Point3d(1, 1, -1)).distance(new Point3d());
			double house = houseCorner().distance(new Point3d());

			slider.setSnapToTicks(false); // as mid-drag: the slider snaps on release
			slider.setValue(15);
			assertEquals(frustum, shown(new Point3d(1, 1, -1)).distance(new Point3d()), 1e-6, projection);
			assertEquals(house, houseCorner().distance(new Point3d()), 1e-6, projection);
		}
	}

	void assertStage(int position, String label, Point3d farCorner) throws Exception {
		slider(InterpolatorPanel.class, 0).setValue(position);
		// The first label in InterpolatorPanel names the stage just finished.
		assertEquals(label, all(panel(InterpolatorPanel.class), JLabel.class).get(0).getText());
		assertClose(farCorner, shown(new Point3d(1, 1, -1)));
	}

	void start(String projection, String type) throws Exception {
		Map<String, String> parameters = Map.of("projectionType", projection, "appletType", type);
		applet = new PerspectiveCameraApplet();
		// Only getParameter carries data; the other stub methods return null or do nothing, and
		// init runs with that stub.
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return parameters.get(name); }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		applet.init();
		// cameraView is private to MainPanel and is read by reflection. The view's camera and
		// transform fields are then used directly from this package.
		view = (CameraSolidView) get(panel(MainPanel.class), "cameraView");
		camera = view.camera;
	}

	/** A canonical frustum point as the frustum stands in the world. */
	Point3d world(Point3d canonical) {
		Point3d p = new Point3d(canonical);
		// Maps canonical frustum coordinates into the world: the origin is the apex (the camera
		// position), and (1,1,-1) is a far corner.
		view.viewingTransform.transform(p);
		return p;
	}

	/** A canonical frustum point as shown, after the slider's counter transform. */
	Point3d shown(Point3d canonical) {
		Point3d p = world(canonical);
		view.viewingCounterTransform.transform(p);
		return p;
	}

	Point3d houseCorner() {
		Point3d p = new Point3d();
		// Vertex 0 of the scene object's geometry stands for a corner of the house.
		view.sceneObjectGeometry.getCoordinate(0, p);
		return p;
	}

	Vector3d direction(Point3d from, Point3d to) {
		Vector3d d = new Vector3d();
		d.sub(world(to), world(from));
		// Normalised so that only the direction is compared, whatever the frustum's scale.
		d.normalize();
		return d;
	}

	/** The applet's shown panel of the given class. */
	<T extends Container> T panel(Class<T> type) {
		// Returns the first match in depth-first layout order; get(0) throws if the applet
		// contains no such panel.
		return all(applet, type).get(0);
	}

	List<NumericTextField> fields(Class<? extends Container> panel) {
		return all(panel(panel), NumericTextField.class);
	}

	JSlider slider(Class<? extends Container> panel, int index) {
		return all(panel(panel), JSlider.class).get(index);
	}

	/** The components of the given class inside c, in layout order. */
	static <T> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			// A container is tested before its children, so an outer match comes ahead of any
			// matches nested inside it.
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	/** Types the text into the field and presses Enter. */
	static void type(NumericTextField field, String text) {
		field.setText(text);
		// postActionEvent notifies the field's action listeners, as pressing Enter would.
		field.postActionEvent();
	}

	static void assertClose(Tuple3d expected, Tuple3d actual) {
		// epsilonEquals passes when every component differs by at most 1e-6.
		assertTrue(expected.epsilonEquals(actual, 1e-6), "expected " + expected + " but was " + actual);
	}

	static Object get(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's runtime class, not its superclasses, so the
		// field must be declared in that exact class.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
