/*
 * Tests the form factor applet without a window. The tests drive its controller the way the scene
 * does: trackball rotations and point drags are fired as action events through each behaviour's
 * ActionListenerSupport, radio buttons are clicked, and camera mouse handlers are called directly.
 * Expected values follow the disc formula: START_FF is area / (π·d²) for patch 2 facing patch 1 at
 * distance 1.5, scaled by cos θi and cos θj. Private state such as the patch manager, the info
 * panel's fraction and the graph data is read by reflection.
 */
package ff;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.RotationActionEvent;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.TranslationActionEvent;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.LineArray;
import javax.media.j3d.Transform3D;
import javax.swing.DebugGraphics;
import javax.swing.JRadioButton;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The form factor applet's jobs, on the applet as its main() builds it. */
class FFAppletTest {

	/** Patch 2 is a disc of diameter 0.5; at the start it faces patch 1 from 1.5 above. */
	static final double AREA = Math.PI * 0.25 * 0.25;
	/**
	 * AREA = π·0.0625 ≈ 0.19635, so START_FF = 0.0625 / 2.25 ≈ 0.02778.
	 */
	static final double START_FF = AREA / (Math.PI * 1.5 * 1.5);

	FFApplet applet;
	FFAppPanel panel;
	FFController controller;
	FFSceneManager scene;
	FFPatchManager patches;

	@BeforeEach
	void build() throws Exception {
		applet = new FFApplet();
		panel = (FFAppPanel) applet.getComponent(0);
		// The controller is the first action listener on the "thetai" radio button.
		controller = (FFController) radio("thetai").getActionListeners()[0];
		scene = controller.scene_manager;
		// The patch manager has no getter on the controller, so field reads it by reflection.
		patches = (FFPatchManager) field(controller, "patch_manager");
	}

	@Test
	void thetaIDragOrbitsPatch2FacingPatch1AndUpdatesGraphBarAndColour() throws Exception {
		double a = Math.PI / 3;
		dragPoint(a);

		Point3d ref = patches.getPlane2Model().getRefPoint();
		// Patch 2 orbits patch 1 at radius 1.5; for a = π/3 it sits at about (−1.299, 0.75, 0).
		assertTrue(ref.epsilonEquals(new Point3d(-1.5 * Math.sin(a), 1.5 * Math.cos(a), 0), 1e-9), ref.toString());
		assertEquals(Math.cos(a), patches.getCosThetai(), 1e-9);
		assertEquals(1.0, patches.getCosThetaj(), 1e-9);
		// For a = π/3, ff = 0.5 · 0.02778 ≈ 0.01389, and it should appear in the model, the graph
		// and the info bar alike.
		double ff = Math.cos(a) * START_FF;
		assertEquals(ff, patches.calcFFRatio(), 1e-9);
		assertEquals(a, graph().current_point.x, 1e-9);
		assertEquals(ff, graph().current_point.y, 1e-9);
		assertEquals(ff, shownFormFactor(), 1e-9);
		// For this ff the colour is PATCH2_COLOR scaled by 0.01389 / 0.03 ≈ 0.463.
		assertTrue(patch2Colour(ff).epsilonEquals(patches.getPlane2SolidView().getColor(), 1e-6f));
	}

	@Test
	void thetaIPastHalfPiIsRefused() throws Exception {
		// A 100° turn goes past π/2, so the position, cos θi and the trackball's 1.5-long vector
		// must all stay at their start values.
		dragPoint(Math.toRadians(100));

		assertTrue(patches.getPlane2Model().getRefPoint().epsilonEquals(new Point3d(0, 1.5, 0), 1e-9));
		assertEquals(1.0, patches.getCosThetai(), 1e-9);
		assertEquals(1.5, scene.getPointTrackballRotate().getInternalVector().length(), 1e-9);
	}

	@Test
	void thetaJDragTiltsPatch2() {
		radio("thetaj").doClick();
		double b = Math.PI / 4;
		// This rotation is passed straight to the controller, with the vector trackball as its
		// source, instead of being fired through the behaviour.
		controller.actionPerformed(new RotationActionEvent(scene.getVectorTrackballRotate(), 1, "Vector3d Rotation",
				new AxisAngle4d(0, 0, 1, b)));

		assertTrue(patches.getPlane2Model().getRefPoint().epsilonEquals(new Point3d(0, 1.5, 0), 1e-9));
		assertEquals(Math.cos(b), patches.getCosThetaj(), 1e-9);
		assertEquals(b, graph().current_point.x, 1e-9);
		assertEquals(Math.cos(b) * START_FF, graph().current_point.y, 1e-9);
	}

	@Test
	void distanceDragMovesPatch2AlongYKeepingHalfAUnit() throws Exception {
		radio("distance").doClick();
		// Moving from 1.5 up by 1.0 gives distance 2.5, so the shown form factor is 0.0625 / 6.25
		// = 0.01.
		dragAlongY(1.0);
		assertTrue(patches.getPlane2Model().getRefPoint().epsilonEquals(new Point3d(0, 2.5, 0), 1e-9));
		assertEquals(2.5, graph().current_point.x, 1e-9);
		assertEquals(AREA / (Math.PI * 2.5 * 2.5), shownFormFactor(), 1e-9);

		// From 2.5, a step of −2.3 would reach 0.2, but the patch is held at 0.5.
		dragAlongY(-2.3);
		assertTrue(patches.getPlane2Model().getRefPoint().epsilonEquals(new Point3d(0, 0.5, 0), 1e-9));
		assertEquals(0.5, patches.getDistance(), 1e-9);
	}

	/**
	 * A drag below half a unit stops patch 2 there: the line ends there and patch 2's disc is drawn
	 * there.
	 */
	@Test
	void distanceDragBelowHalfAUnitPutsTheLineEndAndPatch2AtHalfAUnit() {
		radio("distance").doClick();
		// From 1.5, a step of −1.3 would reach 0.2, so the line end and the disc are both expected
		// at 0.5.
		dragAlongY(-1.3);

		Point3d end = new Point3d();
		((LineArray) patches.getLine().getGeometry()).getCoordinate(1, end);
		assertTrue(end.epsilonEquals(new Point3d(0, 0.5, 0), 1e-6), end.toString());
		Transform3D shown = new Transform3D();
		patches.getPlane2SolidView().getTransformGroup().getTransform(shown);
		Vector3d at = new Vector3d();
		shown.get(at);
		assertTrue(at.epsilonEquals(new Vector3d(0, 0.5, 0), 1e-9), at.toString());
	}

	@Test
	void radioClickResetsPatch2ConeAndGraph() throws Exception {
		dragPoint(Math.PI / 4);
		radio("distance").doClick();

		assertTrue(patches.getPlane2Model().getRefPoint().epsilonEquals(new Point3d(0, 1.5, 0), 1e-9));
		Vector3d normal = patches.getPlane2Model().getNormal();
		normal.normalize();
		assertTrue(normal.epsilonEquals(new Vector3d(0, -1, 0), 1e-9));
		assertNull(graph().current_point);
		assertTrue(((Map) field(graph(), "sorted_data")).isEmpty());
		// After the reset the photon view's second transform is back to identity.
		assertEquals(new Transform3D(), scene.getPhotonViz().getTransform2());
	}

	/** Fault: the bar kept the last drag's form factor and patch 2 its colour after a switch. */
	@Test
	void radioSwitchShowsFormFactorAndColourOfTheResetGeometry() throws Exception {
		dragPoint(Math.PI / 3);
		radio("distance").doClick();
		assertEquals(START_FF, shownFormFactor(), 1e-9);
		assertTrue(patch2Colour(START_FF).epsilonEquals(patches.getPlane2SolidView().getColor(), 1e-6f));

		dragAlongY(2.0);
		radio("thetai").doClick();
		assertEquals(START_FF, shownFormFactor(), 1e-9);
		assertTrue(patch2Colour(START_FF).epsilonEquals(patches.getPlane2SolidView().getColor(), 1e-6f));
	}

	/** Fault: below 0.001 the label showed the first significant digit as the fourth decimal. */
	@Test
	void smallFormFactorShowsItsFourthDecimal() {
		// At four decimals 4.5E-5 rounds to 0.0000 and 3.0E-4 shows as 0.0003.
		assertEquals("Form Factor: 0.0000", shownLabel(4.5E-5));
		assertEquals("Form Factor: 0.0003", shownLabel(3.0E-4));
	}

	@Test
	void rightDragOrbitsAndZoomsTheCamera() {
		Canvas3D canvas = (Canvas3D) panel.getComponent(0);
		canvas.setSize(400, 300);
		FFCamera camera = null;
		for (Object listener : canvas.getMouseListeners()) {
			if (listener instanceof FFCamera) camera = (FFCamera) listener;
		}
		double start = new Vector3d(camera.getEyePt()).length();

		// The press is at the centre of the 400×300 canvas; a 15-pixel drag down is expected to
		// push the eye out to 1.1 times its start distance.
		camera.mousePressed(rightMouse(canvas, MouseEvent.MOUSE_PRESSED, 200, 150));
		camera.mouseDragged(rightMouse(canvas, MouseEvent.MOUSE_DRAGGED, 200, 165));
		assertEquals(start * 1.1, new Vector3d(camera.getEyePt()).length(), 1e-9);

		Point3d before = new Point3d(camera.getEyePt());
		// The press is near the left edge, so the drag must move the eye but keep its distance.
		camera.mousePressed(rightMouse(canvas, MouseEvent.MOUSE_PRESSED, 10, 150));
		camera.mouseDragged(rightMouse(canvas, MouseEvent.MOUSE_DRAGGED, 60, 150));
		assertNotEquals(before, camera.getEyePt());
		assertEquals(start * 1.1, new Vector3d(camera.getEyePt()).length(), 1e-9);
	}

	/** A trackball drag on the popup sphere, turning patch 2 by angle a about z, as the behaviour fires it. */
	void dragPoint(double a) {
		PointSolidViewTrackballRotateBehavior trackball = scene.getPointTrackballRotate();
		trackball.getActionSupport().fireActionEvent(new RotationActionEvent(trackball, 1,
				PointSolidViewTrackballRotateBehavior.POINT_3D_ROTATION_COMMAND, new AxisAngle4d(0, 0, 1, a)));
	}

	/** A drag step of patch 2's point along the guide, as the behaviour fires it. */
	void dragAlongY(double dy) {
		PointDragAlongVectorBehavior drag = scene.getPointDrag();
		drag.getActionSupport().fireActionEvent(new TranslationActionEvent(drag, 1,
				PointDragAlongVectorBehavior.POINT_TRANSLATION_COMMAND, new Vector3d(0, dy, 0)));
	}

	/** The label an info panel draws for the form factor ff, caught from its offscreen image. */
	static String shownLabel(double ff) {
		List<String> drawn = new ArrayList<>();
		// The anonymous subclasses record every string drawn through the graphics of the panel's
		// offscreen image, and the first one drawn is returned as the label.
		FFPhotonInfoPanel info = new FFPhotonInfoPanel() {
			public Image createImage(int w, int h) {
				return new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB) {
					public Graphics getGraphics() {
						return new DebugGraphics(super.getGraphics()) {
							public void drawString(String s, int x, int y) {
								drawn.add(s);
							}
						};
					}
				};
			}
		};
		info.setSize(500, 40);
		info.setFFFraction(ff);
		info.draw(new BufferedImage(500, 40, BufferedImage.TYPE_INT_RGB).getGraphics());
		return drawn.get(0);
	}

	static Color3f patch2Colour(double ff) {
		Color3f colour = new Color3f(FFController.PATCH2_COLOR);
		// Scales the base colour by ff / 0.03, so a form factor of 0.03 gives the full
		// PATCH2_COLOR.
		colour.scale((float) (ff / 0.03));
		return colour;
	}

	static MouseEvent rightMouse(Component c, int id, int x, int y) {
		// A right-button mouse event at (x, y) with time 0 and a single click.
		return new MouseEvent(c, id, 0, InputEvent.BUTTON3_MASK, x, y, 1, false, MouseEvent.BUTTON3);
	}

	FFLineGraph graph() {
		return (FFLineGraph) panel.getGraphPanel();
	}

	double shownFormFactor() throws Exception {
		return (Double) field(panel.getInfoPanel(), "form_factor_fraction");
	}

	JRadioButton radio(String command) {
		return find(panel, command);
	}

	static JRadioButton find(Container c, String command) {
		for (Component child : c.getComponents()) {
			if (child instanceof JRadioButton && command.equals(((JRadioButton) child).getActionCommand())) {
				return (JRadioButton) child;
			}
			// Returns the match from the first child subtree that holds one.
			if (child instanceof Container && find((Container) child, command) != null) {
				return find((Container) child, command);
			}
		}
		return null;
	}

	static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, not at its superclasses.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
