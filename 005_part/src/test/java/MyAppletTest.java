/*
 * Runs MyApplet inside a MainFrame window and checks how dragging on its Graph moves the vectors L
 * and N, how the formula row in MyTextField shows R = 2N(N·L) − L, and how the help field, tips
 * arrows and colour checkbox respond. The fixture waits for the applet to start, then reads the
 * graph's centre (ox, oy) and unit, a third of its width. The tests use unit as the pixel length
 * of a unit vector: L starts with its tip at (ox + unit, oy) and N at (ox, oy − unit), with screen
 * y growing downwards. Every step that touches components runs through onEdt on the event thread,
 * and mouse input is dispatched straight to the graph as synthesized events.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.sun.j3d.utils.applet.MainFrame;

/**
 * MyApplet hosted in MainFrame as its main() does; MainFrame finds the images next to
 * MyApplet.class on java.class.path. Needs a display (xvfb-run).
 */
class MyAppletTest implements RefCodes {
	private MainFrame frame;
	private MyApplet applet;
	private Graph graph;
	private MyTextField field;
	private HelpField help;
	private int ox, oy, unit;

	@BeforeEach
	void open() throws Exception {
		applet = new MyApplet();
		// The window is 760 x 720; the Graph's width fixes unit and so every drag target below.
		frame = new MainFrame(applet, 760, 720);
		waitUntilStarted(applet);
		onEdt(() -> {
			graph = find(applet, Graph.class).get(0);
			field = find(applet, MyTextField.class).get(0);
			help = find(applet, HelpField.class).get(0);
			ox = graph.getWidth() / 2;
			oy = graph.getHeight() / 2;
			unit = graph.getWidth() / 3;
			graph.paintGraphComps();
		});
	}

	@AfterEach
	void close() throws Exception {
		// Disposed of on the event thread, like the other component work.
		onEdt(() -> frame.dispose());
	}

	@Test
	void mainOpensAppletInItsOwnWindow() throws Exception {
		MyApplet.main(new String[0]);
		Frame opened = null;
		// main opens its own window, so the loop polls for up to 20 seconds for a showing Frame,
		// other than the fixture's, that holds a MyApplet.
		long end = System.currentTimeMillis() + 20000;
		while (opened == null) {
			assertTrue(System.currentTimeMillis() < end, "no window");
			for (Frame f : Frame.getFrames())
				if (f != frame && f.isShowing() && !find(f, MyApplet.class).isEmpty()) opened = f;
			Thread.sleep(20);
		}
		waitUntilStarted(opened);
		// That window is disposed of here, as the fixture only disposes of its own.
		opened.dispose();
	}

	@Test
	void draggingTipsMovesLAndN() throws Exception {
		onEdt(() -> {
			// Grabs 3 pixels inside L's tip and drops it at 45 degrees. The expected x is a tip
			// length of unit pixels rounded down to whole pixels: with unit 200, for example,
			// 141.42 becomes 141 and x becomes 0.705.
			drag(ox + unit - 3, oy, ox + 50, oy - 50);
			assertEquals((int) (unit * Math.sqrt(0.5)) / (float) unit, field.getX1(), 1e-6);
			assertEquals(field.getX1(), field.getY1(), 1e-6);
			// N's tip is dropped 50 right and 100 up, the direction (1, 2), checked within 0.02
			// radians.
			drag(ox, oy - unit + 3, ox + 50, oy - 100);
			assertEquals(Math.atan2(2, 1), Math.atan2(field.getY2(), field.getX2()), 0.02);
		});
	}

	@Test
	void tipLetGoUnderThePointerCanBeDraggedAgain() throws Exception {
		onEdt(() -> {
			// L is let go with the pointer still on its tip, at 45 degrees, and grabbed there again.
			int d = (int) ((unit - 3) / Math.sqrt(2));
			drag(ox + unit - 3, oy, ox + d, oy - d);
			// Dragging it back to the right must return L exactly to (1, 0).
			drag(ox + d, oy - d, ox + 100, oy);
			assertEquals(1, field.getX1(), 1e-6);
			assertEquals(0, field.getY1(), 1e-6);
		});
	}

	@Test
	void draggingShaftTurnsLAndKeepsItsLength() throws Exception {
		onEdt(() -> {
			// The press at unit / 2 + 10 right of the centre is on L's shaft; the turn goes to 45
			// degrees while the length stays 1 within 0.01.
			drag(ox + unit / 2 + 10, oy, ox + 50, oy - 50);
			assertEquals(Math.PI / 4, Math.atan2(field.getY1(), field.getX1()), 0.02);
			assertEquals(1, Math.hypot(field.getX1(), field.getY1()), 0.01);
		});
	}

	@Test
	void draggingArcTurnsBothVectors() throws Exception {
		onEdt(() -> {
			// A quarter turn counter-clockwise: L (1, 0) goes to (0, 1) and N (0, 1) to (-1, 0).
			drag(ox + 20, oy - 20, ox - 20, oy - 20);
			assertEquals(0, field.getX1(), 1e-4);
			assertEquals(1, field.getY1(), 1e-4);
			assertEquals(-1, field.getX2(), 1e-4);
			assertEquals(0, field.getY2(), 1e-4);
		});
	}

	@Test
	void lSnapsToRightAngleWithN() throws Exception {
		onEdt(() -> {
			// The drop at 225 degrees, down and left, ends with L exactly at (-1, 0), at a right
			// angle to N at (0, 1).
			drag(ox + unit - 3, oy, ox - 50, oy + 50);
			assertEquals(-1, field.getX1(), 1e-6);
			assertEquals(0, field.getY1(), 1e-6);
		});
	}

	@Test
	void reflectionIs2NNLMinusLOfHeldVectors() throws Exception {
		onEdt(() -> {
			drag(ox, oy - unit + 3, ox + 50, oy - 100);
			drag(ox + unit - 3, oy, ox + 100, oy - 30);
			// N is normalised first, so the check holds for whatever length of N the drag leaves.
			double nl = Math.hypot(field.getX2(), field.getY2());
			double nx = field.getX2() / nl, ny = field.getY2() / nl;
			double dot = nx * field.getX1() + ny * field.getY1();
			assertEquals(2 * nx * dot - field.getX1(), field.X_ref, 1e-4);
			assertEquals(2 * ny * dot - field.getY1(), field.Y_ref, 1e-4);
		});
	}

	@Test
	void formulaRowShowsCurrentReflection() throws Exception {
		onEdt(() -> {
			// R = 2N(N.L) - L with L (1, 0) and N (0, 1), then with L turned to 45 degrees.
			assertEquals("-1.0", value(17));
			assertEquals("+0.0", value(19));
			// With L at (0.707, 0.707) and N at (0, 1), N·L is 0.707 and R is (0 − 0.707, 2 ×
			// 0.707 − 0.707) = (−0.707, 0.707), shown cut to one decimal.
			drag(ox + unit - 3, oy, ox + 50, oy - 50);
			assertEquals("+0.7", value(9));
			assertTrue(value(17).startsWith("-0.7"), value(17));
			assertTrue(value(19).startsWith("+0.7"), value(19));
			// After layout, the first label and the 21st share a y, so the whole formula fits on
			// one line.
			field.validate();
			assertEquals(field.getComponent(0).getY(), field.getComponent(20).getY(), "row wraps");
		});
	}

	@Test
	void formulaRowShowsNearZeroAsZero() throws Exception {
		onEdt(() -> {
			// L at (-1, 0) and N at 135 degrees reflect to R (0, 1); float arithmetic leaves R_x
			// at 5.96E-8, which Float.toString writes in exponent form, and R_y at 0.99999994,
			// cut as every value is.
			drag(ox + unit - 3, oy, ox - 50, oy + 50);
			drag(ox, oy - unit + 3, ox - 50, oy - 50);
			StringBuilder row = new StringBuilder();
			// The trimmed texts of all labels are joined, so spacing inside the labels does not
			// matter.
			for (Component c : field.getComponents()) row.append(((JLabel) c).getText().trim());
			assertEquals("2 (-0.7,+0.7) ((-0.7,+0.7) \u00b7 (-1.0,+0.0)) - (-1.0,+0.0) = (+0.0,+0.9~)", row.toString());
		});
	}

	@Test
	void hoverShowsHelpTexts() throws Exception {
		onEdt(() -> {
			// Entering and leaving a component switches the help field between the RefCodes texts.
			mouse(graph, MouseEvent.MOUSE_ENTERED, 5, 5, 0);
			assertEquals(GRAPH_HELPTEXT, help.getText());
			mouse(graph, MouseEvent.MOUSE_EXITED, 5, 5, 0);
			assertEquals(DEFAULT_HELPTEXT, help.getText());
			mouse(field, MouseEvent.MOUSE_ENTERED, 5, 5, 0);
			assertEquals(FIELD_HELPTEXT, help.getText());
		});
	}

	@Test
	void tipsButtonsStepThroughTipsWithWrap() throws Exception {
		onEdt(() -> {
			List<JButton> arrows = find(find(applet, TipsButton.class).get(0), JButton.class);
			// The first arrow steps back and wraps to the last tip, index 2; the second steps
			// forward, wrapping from 2 to 0 and then reaching 1.
			arrows.get(0).doClick();
			assertEquals(TIP_HELPTEXT[2], help.getText());
			arrows.get(1).doClick();
			assertEquals(TIP_HELPTEXT[0], help.getText());
			arrows.get(1).doClick();
			assertEquals(TIP_HELPTEXT[1], help.getText());
		});
	}

	@Test
	void colorCodeCheckboxTogglesEquationColours() throws Exception {
		onEdt(() -> {
			HideEqButton box = find(applet, HideEqButton.class).get(0);
			JLabel r = find(find(applet, Ref.class).get(0), JLabel.class).stream()
				.filter(l -> "R".equals(l.getText())).findFirst().get();
			// The item events are dispatched straight to the checkbox: deselecting turns the R
			// label white, and selecting restores COLOR_R.
			box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.DESELECTED));
			assertEquals(Color.white, r.getForeground());
			box.dispatchEvent(new ItemEvent(box, ItemEvent.ITEM_STATE_CHANGED, box, ItemEvent.SELECTED));
			assertEquals(COLOR_R, r.getForeground());
		});
	}

	// helpers

	/** Waits until init has laid out the graph in the shown window. */
	private static void waitUntilStarted(Container host) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		// Polls every 20 ms until a Graph exists, has a width and is showing, and fails after 20
		// seconds.
		while (find(host, Graph.class).isEmpty() || find(host, Graph.class).get(0).getWidth() == 0
			   || !find(host, Graph.class).get(0).isShowing()) {
			assertTrue(System.currentTimeMillis() < end, "applet did not start");
			Thread.sleep(20);
		}
	}

	/** Hovers, presses, drags and releases on the graph, as a user does. */
	private void drag(int x, int y, int toX, int toY) {
		// A move, a press, drags to the midpoint and then the target, and a release; both drag
		// events carry the held left button in their modifiers.
		mouse(graph, MouseEvent.MOUSE_MOVED, x, y, 0);
		mouse(graph, MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1_DOWN_MASK);
		mouse(graph, MouseEvent.MOUSE_DRAGGED, (x + toX) / 2, (y + toY) / 2, MouseEvent.BUTTON1_DOWN_MASK);
		mouse(graph, MouseEvent.MOUSE_DRAGGED, toX, toY, MouseEvent.BUTTON1_DOWN_MASK);
		mouse(graph, MouseEvent.MOUSE_RELEASED, toX, toY, 0);
	}

	/** Text of the formula row's label at the given place, e.g. 17 and 19 for R. */
	private String value(int index) {
		return ((JLabel) field.getComponent(index)).getText().trim();
	}

	private static void mouse(Component c, int id, int x, int y, int mods) {
		// Only press and release name BUTTON1; moves and drags report NOBUTTON, with any held
		// button given by the mask.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), mods, x, y, 1, false,
									   id == MouseEvent.MOUSE_PRESSED || id == MouseEvent.MOUSE_RELEASED ? MouseEvent.BUTTON1 : MouseEvent.NOBUTTON));
	}

	/**
	 * Collects every match depth first, including components nested inside other matches.
	 */
	private static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) found.add(type.cast(child));
			if (child instanceof Container) found.addAll(find((Container) child, type));
		}
		return found;
	}

	private interface Step { void run() throws Exception; }

	private static void onEdt(Step step) throws Exception {
		Exception[] failure = new Exception[1];
		Error[] error = new Error[1];
		// Exceptions and errors, assertion failures among them, are caught on the event thread and
		// rethrown here, so a test fails with the original throwable instead of an
		// InvocationTargetException.
		SwingUtilities.invokeAndWait(() -> {
			try { step.run(); } catch (Exception e) { failure[0] = e; } catch (Error e) { error[0] = e; }
		});
		if (error[0] != null) throw error[0];
		if (failure[0] != null) throw failure[0];
	}
}
