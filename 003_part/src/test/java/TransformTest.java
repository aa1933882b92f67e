/*
 * Runs the Transform applet in a MainFrame and checks its two graphs, two magnifiers and
 * magnification controls. open waits for init to build both magnifiers. It then collects
 * components by type in tree order, treating index 0 as left and index 1 as right. UI steps run
 * inside onEdt on the Swing event thread, and any exception or error there is rethrown so the test
 * fails. Input is sent as built MouseEvents, and results are checked by painting components into
 * images or reading a magnifier's back image. It implements TRANSFORMCODES to use its colour
 * constants directly.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.sun.j3d.utils.applet.MainFrame;

/** Transform hosted in MainFrame as its main() does; needs a display (xvfb-run). */
class TransformTest implements TRANSFORMCODES {
	private MainFrame frame;
	private Transform applet;
	private Graph leftGraph, rightGraph;
	private MagnifyArea leftMag, rightMag;
	private ButtonController controller;

	@BeforeEach
	void open() throws Exception {
		applet = new Transform();
		frame = new MainFrame(applet, 700, 560);
		waitUntilStarted(applet);
		onEdt(() -> {
			List<Graph> graphs = find(applet, Graph.class);
			leftGraph = graphs.get(0);
			rightGraph = graphs.get(1);
			leftMag = find(applet, MagnifyArea.class).get(0);
			rightMag = find(applet, MagnifyArea.class).get(1);
			controller = find(applet, ButtonController.class).get(0);
		});
	}

	@AfterEach
	void close() throws Exception {
		onEdt(() -> frame.dispose());
	}

	/**
	 * Each row gives an equation name and the point the right graph maps (40, 80) to; Standard
	 * leaves it unchanged.
	 */
	@ParameterizedTest
	@CsvSource({ "Standard, 40, 80", "Simple Sin, 40, 41.7578", "Complex Sin, 59.9311, 99.9311",
		"2-D Quadratic, 60, 85", "Quadratic, 40, 90", "Logarithmic, 40, 84.3558", "Scale, 80, 240",
		"Rotate, -83.9266, 30.9246", "Shear, 68, 136" })
	void rightHandEquationMapsPoint(String name, float x, float y) throws Exception {
		onEdt(() -> select(name));
		assertEquals(x, rightGraph.getX(40, 80), 1e-3);
		assertEquals(y, rightGraph.getY(40, 80), 1e-3);
		// The left graph shows the input point unchanged whatever equation is chosen.
		assertEquals(40, leftGraph.getX(40, 80));
	}

	@Test
	void mainOpensAppletInItsOwnWindow() throws Exception {
		Transform.main(new String[0]);
		Frame opened = null;
		// Waits up to 20 seconds for main's own window.
		long end = System.currentTimeMillis() + 20000;
		while (opened == null) {
			assertTrue(System.currentTimeMillis() < end, "no window");
			for (Frame f : Frame.getFrames())
				if (f != frame && f.isShowing() && !find(f, Transform.class).isEmpty()) opened = f;
			Thread.sleep(20);
		}
		waitUntilStarted(opened);
		opened.dispose();
	}

	@Test
	void pickingRegionIsClampedAndRecentresBothMagnifiers() throws Exception {
		onEdt(() -> {
			select("Shear");
			// At magnification 1 the point is kept 82 pixels inside the 320-pixel graph.
			mouse(leftGraph, MouseEvent.MOUSE_PRESSED, 0, 400, 0);
			floatPoint centre = new floatPoint();
			// The magnifier's centre pixel (80, 80) maps back to the picked point. Its x is 82 −
			// 160 = −78 after the press at x 0 is clamped.
			leftMag.unTransform(80, 80, centre);
			assertEquals(-78, centre.x);
			assertEquals(78, centre.y);
			rightMag.unTransform(80, 80, centre);
			assertEquals(-85.8f, centre.x, 1e-3);
			assertEquals(85.8f, centre.y, 1e-3);
			// The right square's corner sits 78 pixels up and left of the mapped point.
			assertEquals((int) (-85.8f + 160 - 82), rightGraph.getRectLeft());
			assertEquals((int) (85.8f + 160 - 82), rightGraph.getRectTop());
		});
	}

	@Test
	void connectorLinesShowOnlyWhileButtonHeld() throws Exception {
		onEdt(() -> {
			mouse(leftGraph, MouseEvent.MOUSE_PRESSED, 100, 100, 0);
			// While the button is held, some pixels in the connector colour must appear; after
			// release there must be none.
			assertTrue(count(paint(applet), HIGHLIGHT_COLOR.getRGB()) > 0);
			mouse(leftGraph, MouseEvent.MOUSE_RELEASED, 100, 100, 0);
			assertEquals(0, count(paint(applet), HIGHLIGHT_COLOR.getRGB()));
		});
	}

	@Test
	void hoverFramesGraphAndMagnifier() throws Exception {
		onEdt(() -> {
			mouse(leftGraph, MouseEvent.MOUSE_ENTERED, 5, 5, 0);
			mouse(leftMag, MouseEvent.MOUSE_ENTERED, 5, 5, 0);
			// Pixel (0, 0) is the frame drawn around a component while the mouse is over it.
			assertEquals(ACTIVE_COLOR.getRGB(), paint(leftGraph).getRGB(0, 0));
			assertEquals(HIGHLIGHT_COLOR.getRGB(), paint(leftMag).getRGB(0, 0));
			mouse(leftGraph, MouseEvent.MOUSE_EXITED, 5, 5, 0);
			mouse(leftMag, MouseEvent.MOUSE_EXITED, 5, 5, 0);
			assertNotEquals(ACTIVE_COLOR.getRGB(), paint(leftGraph).getRGB(0, 0));
			assertNotEquals(HIGHLIGHT_COLOR.getRGB(), paint(leftMag).getRGB(0, 0));
		});
	}

	@Test
	void sliderSetsMagnificationOfMagnifiersAndRegion() throws Exception {
		onEdt(() -> {
			// Setting the slider to 4 must show "4.0" in the field.
			find(controller, JSlider.class).get(0).setValue(4);
			assertEquals("4.0", find(controller, JTextField.class).get(0).getText());
			floatPoint p = new floatPoint();
			rightMag.transform(5, 0, p);
			// At magnification 4, one unit to the right of the centre 80 lands 4 pixels further,
			// so 5 units give 100.
			assertEquals(80 + 5 * 4, p.x);
			// The test expects the picking square's left edge at 138 at magnification 4.
			assertEquals(160 - 20 - 2, leftGraph.getRectLeft());
		});
	}

	@Test
	void fieldEnterTruncatesAndClamps() throws Exception {
		onEdt(() -> {
			JTextField field = find(controller, JTextField.class).get(0);
			JSlider slider = find(controller, JSlider.class).get(0);
			// Each case pairs the text entered with the expected result: 2.7 is cut to 2, 20000 is
			// capped at 10000, and 0.5 is raised to 1.
			String[][] cases = { { "2.7", "2" }, { "20000", "10000" }, { "0.5", "1" } };
			for (String[] c : cases) {
				field.setText(c[0]);
				field.postActionEvent();
				assertEquals(Float.parseFloat(c[1]), controller.getMagnification(), c[0]);
				assertEquals(Integer.parseInt(c[1]), slider.getValue(), c[0]);
			}
		});
	}

	@Test
	void freehandDrawingIsMirroredThroughEquation() throws Exception {
		onEdt(() -> {
			select("Scale");
			paint(applet);
			// Pixels 60..100 on row 90 are inputs -20..20 at y 10; Scale maps them to -40..40 at
			// y 30, which the right magnifier shows at pixels 40..120 on row 110.
			mouse(leftMag, MouseEvent.MOUSE_PRESSED, 60, 90, InputEvent.BUTTON1_DOWN_MASK);
			mouse(leftMag, MouseEvent.MOUSE_DRAGGED, 100, 90, InputEvent.BUTTON1_DOWN_MASK);
			mouse(leftMag, MouseEvent.MOUSE_RELEASED, 100, 90, 0);
			// Column 90 lies inside the 60..100 stroke, and column 115 on the left lies beyond it.
			assertEquals(LINE_COLOR.getRGB(), pixel(leftMag, 90, 90));
			assertEquals(LINE_COLOR.getRGB(), pixel(rightMag, 115, 110));
			assertNotEquals(LINE_COLOR.getRGB(), pixel(leftMag, 115, 90));
		});
	}

	@Test
	void rightDragOrShiftDragDrawsVector() throws Exception {
		onEdt(() -> {
			select("Scale");
			paint(applet);
			// A press and a release with no drag between: only vector mode draws a line.
			mouse(leftMag, MouseEvent.MOUSE_PRESSED, 60, 90, InputEvent.BUTTON3_DOWN_MASK);
			mouse(leftMag, MouseEvent.MOUSE_RELEASED, 100, 90, 0);
			// Shift with the left button counts as vector mode, like the right button; the plain
			// left press below must draw nothing.
			mouse(leftMag, MouseEvent.MOUSE_PRESSED, 60, 70, InputEvent.BUTTON1_DOWN_MASK | InputEvent.SHIFT_DOWN_MASK);
			mouse(leftMag, MouseEvent.MOUSE_RELEASED, 100, 70, 0);
			mouse(leftMag, MouseEvent.MOUSE_PRESSED, 60, 130, InputEvent.BUTTON1_DOWN_MASK);
			mouse(leftMag, MouseEvent.MOUSE_RELEASED, 100, 130, 0);
			// The right-button line on row 90 shows on the right at row 110, and the shift line on
			// row 70 at row 50.
			assertEquals(LINE_COLOR.getRGB(), pixel(rightMag, 115, 110));
			assertEquals(LINE_COLOR.getRGB(), pixel(rightMag, 115, 50));
			assertNotEquals(LINE_COLOR.getRGB(), pixel(leftMag, 90, 130));
		});
	}

	@Test
	void firstPaintAfterResizeDraws() throws Exception {
		onEdt(() -> {
			frame.setSize(900, 700);
			frame.validate();
			// The resize event is called directly because the queued one would only arrive after
			// this step.
			applet.componentResized(new ComponentEvent(applet, ComponentEvent.COMPONENT_RESIZED));
			BufferedImage shot = paint(applet);
			java.awt.Point p = SwingUtilities.convertPoint(rightGraph, 10, 10, applet);
			assertNotEquals(0, shot.getRGB(p.x, p.y));
		});
	}

	@Test
	void paintBeforeLateResizeEventDrawsWholeApplet() throws Exception {
		onEdt(() -> {
			paint(applet);
			frame.setSize(900, 700);
			frame.validate();
			// The resize event is still queued behind this step, as in a burst of quick resizes.
			assertEquals(0, count(paint(applet), 0));
		});
	}

	// helpers

	/** Waits until init has built both magnifiers and the graphs are shown. */
	private static void waitUntilStarted(Container host) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		// Polls every 20 ms until there are two magnifiers and the first graph is showing, failing
		// after 20 seconds.
		while (find(host, MagnifyArea.class).size() < 2 || !find(host, Graph.class).get(0).isShowing()) {
			assertTrue(System.currentTimeMillis() < end, "applet did not start");
			Thread.sleep(20);
		}
	}

	private void select(String name) {
		find(applet, JComboBox.class).get(0).setSelectedItem(name);
	}

	private static void mouse(Component c, int id, int x, int y, int mods) {
		// Enter and exit events carry no button; otherwise the button is BUTTON3 when its mask bit
		// is set and BUTTON1 when it is not.
		int button = id == MouseEvent.MOUSE_ENTERED || id == MouseEvent.MOUSE_EXITED ? MouseEvent.NOBUTTON
			: (mods & InputEvent.BUTTON3_DOWN_MASK) != 0 ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, 1, false, button));
	}

	private static BufferedImage paint(Component c) {
		// The image takes the component's current size, and BufferedImage throws if that is zero.
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		c.paint(image.createGraphics());
		return image;
	}

	private static int pixel(MagnifyArea m, int x, int y) {
		// The 160×160 image matches the magnifier size the tests' pixel positions assume.
		BufferedImage image = new BufferedImage(160, 160, BufferedImage.TYPE_INT_ARGB);
		image.createGraphics().drawImage(m.getBack(), 0, 0, null);
		return image.getRGB(x, y);
	}

	private static int count(BufferedImage image, int rgb) {
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == rgb) n++;
		return n;
	}

	private static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(find((Container) child, type));
		}
		return found;
	}

	/**
	 * Unlike Runnable, Step may throw checked exceptions.
	 */
	private interface Step { void run() throws Exception; }

	private static void onEdt(Step step) throws Exception {
		Exception[] failure = new Exception[1];
		Error[] error = new Error[1];
		// The arrays carry whatever was thrown out of the lambda; an Error is rethrown before an
		// Exception.
		SwingUtilities.invokeAndWait(() -> {
			try { step.run(); } catch (Exception e) { failure[0] = e; } catch (Error e) { error[0] = e; }
		});
		if (error[0] != null) throw error[0];
		if (failure[0] != null) throw failure[0];
	}
}
