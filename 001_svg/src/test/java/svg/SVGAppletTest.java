/*
 * Tests the radiosity applet end to end. open builds it in a MainFrame the way its main does,
 * takes the GUI manager and controller from the component tree, and waits for the matrix view's
 * first paint. Each test clicks buttons by their label, moves sliders or dispatches mouse events
 * on the Canvas3D. It then reads back the status text, patch radiosities, form factors or screen
 * pixels. Swing changes go through invokeAndWait so they finish on the event thread before the
 * assertions read state, and every wait polls for up to ten seconds.
 */
package svg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.j3d.utils.applet.MainFrame;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.media.j3d.Canvas3D;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives SVGApplet hosted in MainFrame as its main does, through its buttons and sliders. */
class SVGAppletTest
{
	private SVGApplet applet;
	private MainFrame frame;
	private SVGGUIManager gui;
	private SVGController controller;

	@BeforeEach
	void open() throws Exception
	{
		applet = new SVGApplet();
		frame = new MainFrame(applet, 600, 800);
		// The applet's first child is the GUI manager.
		gui = (SVGGUIManager) applet.getComponent(0);
		// The controller is taken as the first item listener registered on the animate checkbox.
		controller = (SVGController) gui.getAnimCheckbox().getItemListeners()[0];
		waitFor(() -> gui.getMatViz().mBackupBuffer != null); // the matrix view's first paint
	}

	@AfterEach
	void close() throws Exception
	{
		// Pauses any animation a test started, on the event thread, before the frame is disposed.
		onScreen(() -> controller.getAlgoAnimation().pause());
		frame.dispose();
	}

	// ---- jobs

	@Test
	void gatheringStepsPlaysPausesAndResets() throws Exception
	{
		// At density 1 the scene has 1 + 4·1·1 = 5 patches, by the count checked in
		// shadingAndMeshDensityFollowTheControls.
		mesh(1);
		click("> >");
		assertEquals("Iteration: 0; Patch 0 Gathering Radiosity from Patch 1", status());
		// With inset 0 the pixel read is the top-left corner of the cell at column 1, row 0.
		assertEquals(0x00ff00, matrixPixel(1, 0, 0), "green cursor on row 0, column 1");
		drag(gui.getAnimationSlider(), 9); // row 1 (the floor) has gathered, row 2 not yet
		assertTrue(radiosity(1).x > 0);
		assertEquals(0f, radiosity(2).y); // the green wall
		click(">");
		// Playing advances frames on its own, so the test polls the frame counter instead of
		// sleeping for a fixed time.
		waitFor(() -> controller.getAlgoAnimation().getFrame() >= 20);
		click("| |");
		assertEquals(SVGAlgorithmAnimation.PAUSED, controller.getAlgoAnimation().getState());
		click("| < <");
		assertEquals(0, controller.getAlgoAnimation().getFrame());
		assertEquals("Press the '>' button to begin the animation.", status());
	}

	@Test
	void shootingStepsAndShowsTotalOrUnshotRadiosity() throws Exception
	{
		mesh(1);
		click("Shooting");
		click("> >");
		click("> >");
		assertEquals("Patch 0 Shooting Radiosity to Patch 1", status());
		assertEquals(0x00ff00, matrixPixel(0, 1, 0), "green cursor on column 0, row 1");
		click(">");
		waitFor(() -> controller.getAlgoAnimation().getFrame() >= 7); // the light has shot
		click("| |");
		click("Unshot Radiosity");
		assertEquals(new Color3f(0, 0, 0), radiosity(0));
		click("Total Radiosity");
		assertEquals(new Color3f(1, 1, 1), radiosity(0));
		drag(gui.getAnimationSlider(), gui.getAnimationSlider().getMaximum());
		Color3f[] animated = radiosities();
		click("Animate");
		click("Show Solution");
		// The animated end state and the direct solution only have to agree within 0.05 per colour
		// component.
		assertClose(radiosities(), animated, 0.05);
	}

	@Test
	void showSolutionSolvesByGatheringAndByShooting() throws Exception
	{
		click("Animate");
		click("Show Solution");
		Color3f[] gathered = radiosities();
		assertTrue(gathered[1].x > 0.3, "lit floor");
		click("Shooting");
		click("Show Solution");
		assertClose(radiosities(), gathered, 0.1); // shooting stops with unshot radiosity below 0.05
		click("Unshot Radiosity");
		for (Color3f unshot : radiosities())
			assertTrue(unshot.x < 0.05 && unshot.y < 0.05 && unshot.z < 0.05);
	}

	@Test
	void shadingAndMeshDensityFollowTheControls() throws Exception
	{
		click("Animate");
		for (int res = 1; res <= 5; res++)
		{
			// The lambda needs an effectively final copy of the loop variable.
			int r = res;
			onScreen(() -> gui.getMeshSlider().setValue(r)); // as the arrow keys move it
			// For example, res 1 gives 5 patches and res 5 gives 1 + 100 = 101.
			assertEquals(1 + 4 * res * res, patches().size());
			click("Show Solution");
			click("Gouraud");
			click("Flat");
		}
		SVGPatch floor = patches().get(1);
		// Flat shading gives vertices 0 and 2 of the floor the same colour; after Gouraud they
		// differ.
		assertEquals(floor.getVertexColor(0), floor.getVertexColor(2));
		click("Gouraud");
		assertNotEquals(floor.getVertexColor(0), floor.getVertexColor(2));
		Canvas3D canvas = find(applet, Canvas3D.class, c -> true);
		// gridPixels counts outline-grey pixels on screen, so more than 500 means the grid is
		// drawn; the two Grid clicks hide it and then show it again.
		waitFor(() -> gridPixels(canvas) > 500);
		click("Grid");
		waitFor(() -> gridPixels(canvas) == 0);
		click("Grid");
		waitFor(() -> gridPixels(canvas) > 500);
	}

	@Test
	void rightDragOrbitsOutsideTheCentreAndZoomsInside() throws Exception
	{
		Canvas3D canvas = find(applet, Canvas3D.class, c -> true);
		// The camera is found among the canvas's mouse listeners.
		SVGCamera camera = (SVGCamera) Arrays.stream(canvas.getMouseListeners()).filter(SVGCamera.class::isInstance).findFirst().get();
		// The assertions below treat (0, 0.5, 0) as the point the camera orbits around and zooms
		// toward.
		Point3d focus = new Point3d(0, 0.5, 0);
		Point3d eye = new Point3d(camera.getEyePt());
		waitFor(() -> canvas.getView().getFrameNumber() > 0); // the canvas has been drawn
		// A press near the corner, away from the centre, must orbit: the eye moves but keeps its
		// distance to the focus.
		rightDrag(canvas, 5, 5, 60, 5);
		assertNotEquals(eye, camera.getEyePt());
		assertEquals(eye.distance(focus), camera.getEyePt().distance(focus), 1e-6);
		int x = canvas.getWidth() / 2, y = canvas.getHeight() / 2;
		// A press at the canvas centre dragged 20 pixels down must zoom out by more than 5%.
		rightDrag(canvas, x, y, x, y + 20);
		assertTrue(camera.getEyePt().distance(focus) > eye.distance(focus) * 1.05);
	}

	// ---- rules

	@Test
	void steppingOntoTheDiagonalHidesThePointerWithoutFailing() throws Exception
	{
		for (int i = 0; i < 18; i++) // frame 18 is patch 1 from patch 1
			click("> >");
		assertEquals("Iteration: 0; Patch 1 Gathering Radiosity from Patch 1", status());
		click("Shooting");
		click("> >"); // the light shoots to itself first
		assertEquals("Patch 0 Shooting Radiosity to Patch 0", status());
	}

	@Test
	void gatheringAnimatedToItsEndGivesTheGaussSeidelSolution() throws Exception
	{
		mesh(1);
		drag(gui.getAnimationSlider(), gui.getAnimationSlider().getMaximum());
		Color3f[] animated = radiosities();
		click("Animate");
		click("Show Solution");
		assertClose(radiosities(), animated, 0.001); // 6 sweeps against 25
	}

	@Test
	void shootingHasFramesAtMeshDensity4() throws Exception
	{
		mesh(4);
		click("Shooting");
		// Only the frame count and the first step are checked at this density.
		assertTrue(controller.getAlgoAnimation().getNumFrames() > 65);
		click("> >");
		assertEquals(1, controller.getAlgoAnimation().getFrame());
	}

	@Test
	void matrixViewColoursEachCellByItsReceivingPatch() throws Exception
	{
		mesh(1);
		click("> >");
		// Inset 5 reads inside the cell, away from the corner pixel where the cursor colour is
		// checked in other tests.
		assertNotEquals(0, matrixPixel(0, 1, 5), "gathering: the floor's cell in the light's column");
		click("Shooting");
		click("> >");
		assertNotEquals(0, matrixPixel(0, 1, 5), "shooting: light to floor");
	}

	@Test
	void gatheringMeshChangeThenShadingShowsTheNewMesh() throws Exception
	{
		click("> >");
		mesh(3);
		click("Gouraud");
		click("Flat");
		// Density 3 gives 1 + 36 = 37 patches, so 36 is the last index: the light stays white and
		// the last patch is still unlit.
		assertEquals(new Color3f(1, 1, 1), radiosity(0));
		assertEquals(new Color3f(0, 0, 0), radiosity(36));
	}

	@Test
	void topWallPatchesSeeTheLightInFrontOfTheFarWall() throws Exception
	{
		mesh(4);
		click("Animate");
		click("Show Solution"); // gathering computes every form factor
		SVGMatrix ff = controller.getPatchManager().getFormFactors();
		SVGPatch light = patches().get(0);
		for (SVGPatch p : patches())
			if (p.getPosition().y > 0.8 && Math.abs(p.getPosition().z) > 0.45) // top rows of the green and red walls
			{
				// reciprocity: A_p F(p, light) = A_light F(light, p)
				double ratio = p.getArea() * ff.getElement(p.getID(), 0) / (light.getArea() * ff.getElement(0, p.getID()));
				// Equal sides give a ratio of 1; values between 0.5 and 2 are accepted.
				assertTrue(ratio > 0.5 && ratio < 2, "patch " + p.getID() + ": " + ratio);
			}
	}

	@Test
	void shootingStepWhileTheSliderIsHeldShootsOnce() throws Exception
	{
		mesh(1);
		click("Shooting");
		click("> >");
		click("> >"); // the light shoots to the floor
		Color3f once = radiosity(1);
		click("| < <");
		click("> >");
		// The knob is held adjusting, so the step below runs while a slider drag is in progress.
		onScreen(() -> gui.getAnimationSlider().setValueIsAdjusting(true)); // the user holds the knob
		click("> >"); // as the play thread steps
		assertEquals(once, radiosity(1));
	}

	// ---- helpers

	private void onScreen(Runnable r) throws Exception
	{
		EventQueue.invokeAndWait(r);
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Checks the condition every 20 ms and fails with "timed out" once 10000 ms have passed.
		for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20))
			assertTrue(System.currentTimeMillis() < end, "timed out");
	}

	/**
	 * Depth-first search in component order that returns the first match, or null when none
	 * matches.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, java.util.function.Predicate<T> p)
	{
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child) && p.test(type.cast(child)))
				return type.cast(child);
			if (child instanceof Container)
			{
				T t = find((Container) child, type, p);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	private void click(String text) throws Exception
	{
		AbstractButton b = find(applet, AbstractButton.class, x -> x.getText().equals(text));
		// doClick(0) fires the button with no visible press delay, on the event thread.
		onScreen(() -> b.doClick(0));
	}

	/** Press, move and release the knob, as a mouse drag does. */
	private void drag(JSlider slider, int value) throws Exception
	{
		// Turning adjusting on and then off means listeners also see a final change with adjusting
		// false, as when a real drag is released.
		onScreen(() -> {
			slider.setValueIsAdjusting(true);
			slider.setValue(value);
			slider.setValueIsAdjusting(false);
		});
	}

	private void mesh(int res) throws Exception
	{
		drag(gui.getMeshSlider(), res);
	}

	private void rightDrag(Canvas3D canvas, int x0, int y0, int x1, int y1) throws Exception
	{
		int mask = InputEvent.BUTTON3_DOWN_MASK;
		onScreen(() -> {
			// Both events are dispatched synchronously on the event thread; no release follows, so
			// the drag is left open.
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, mask, x0, y0, 1, false, MouseEvent.BUTTON3));
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0, mask, x1, y1, 0, false));
		});
	}

	/** Pixels on screen in the patch outlines' grey (0.25, unlit). */
	private static long gridPixels(Canvas3D canvas)
	{
		try
		{
			// A Robot screen capture reads the pixels actually shown on screen, so the canvas must
			// be visible; failing to create the Robot is rethrown unchecked.
			BufferedImage img = new Robot().createScreenCapture(new Rectangle(canvas.getLocationOnScreen(), canvas.getSize()));
			return Arrays.stream(img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth()))
				.filter(rgb -> (rgb & 0xffffff) == 0x404040).count();
		}
		catch (AWTException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private String status()
	{
		return ((JLabel) gui.getStatusPanel().getComponent(0)).getText();
	}

	@SuppressWarnings("unchecked")
	private List<SVGPatch> patches()
	{
		return controller.getPatchManager().getPatchList();
	}

	private Color3f radiosity(int patch)
	{
		return patches().get(patch).getRadiosity();
	}

	private Color3f[] radiosities()
	{
		// Each colour is copied, so the returned snapshot does not change when the patches change
		// later.
		return patches().stream().map(p -> new Color3f(p.getRadiosity())).toArray(Color3f[]::new);
	}

	private static void assertClose(Color3f[] expected, Color3f[] actual, double eps)
	{
		// epsilonEquals compares each component against eps; arrays are walked by the expected
		// array's length.
		for (int i = 0; i < expected.length; i++)
			assertTrue(expected[i].epsilonEquals(actual[i], (float) eps), "patch " + i + ": " + expected[i] + " vs " + actual[i]);
	}

	/** RGB of the matrix view at cell (column, row), inset pixels in from its top-left corner. */
	private int matrixPixel(int column, int row, int inset) throws Exception
	{
		SVGMatrixVisualization viz = gui.getMatViz();
		// Waits until the view has repainted at its current width before painting it offscreen.
		waitFor(() -> viz.mOldWidth == viz.getWidth()); // its repaint since the view was switched on
		BufferedImage img = new BufferedImage(viz.getWidth(), viz.getHeight(), BufferedImage.TYPE_INT_RGB);
		onScreen(() -> viz.paint(img.getGraphics()));
		// The matrix is a centred square of side min(width, height) split into equal cells, one
		// per patch. For example, a 400×300 view with 5 patches has size 300 and scale 60. Column
		// 1, row 0 then maps to x = 50 + 60 = 110 and y = 0.
		int size = Math.min(img.getWidth(), img.getHeight());
		double scale = size / (double) patches().size();
		int x = (img.getWidth() - size) / 2 + (int) (column * scale + 0.5) + inset;
		int y = (img.getHeight() - size) / 2 + (int) (row * scale + 0.5) + inset;
		return img.getRGB(x, y) & 0xffffff;
	}
}
