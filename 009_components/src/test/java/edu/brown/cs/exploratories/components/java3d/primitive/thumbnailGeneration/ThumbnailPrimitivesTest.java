/*
 * Checks the primitives that the thumbnail launchers use, in two ways. The first test scans each
 * launcher's class bytes for a dotted primitive class name, builds that class by reflection and
 * requires at least one shape. The second builds each primitive type and sets one Appearance on
 * it, then checks that every shape holds that same instance. It then shows the primitive in a
 * ViewerImpl window and repeats a pick sweep over the canvas until every shape has been hit. The
 * frame the second test opens is kept in a field so the after-each hook can dispose it.
 */
package edu.brown.cs.exploratories.components.java3d.primitive.thumbnailGeneration;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.picking.PickResult;

import edu.brown.cs.exploratories.components.java3d.primitive.ConeDelegateImpl;
import edu.brown.cs.exploratories.components.java3d.primitive.CylinderDelegateImpl;
import edu.brown.cs.exploratories.components.java3d.primitive.GridImpl;
import edu.brown.cs.exploratories.components.java3d.primitive.Primitive;
import edu.brown.cs.exploratories.components.java3d.primitive.SquareImpl;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.media.j3d.Appearance;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Shape3D;
import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** The primitives the thumbnail launchers name, made and viewed the way ImageGenerator does. */
class ThumbnailPrimitivesTest {

	/**
	 * Set only by the picking test and left null by the launcher test, hence the null check in
	 * close.
	 */
	private JFrame frame;

	@AfterEach
	void close() {
		if (frame != null) {
			frame.dispose();
		}
	}

	@ParameterizedTest
	@ValueSource(classes = {Arrow.class, Cone.class, Cylinder.class, Grid.class, Square.class})
	void launcherNamesAPrimitiveWithShapes(Class<?> launcher) throws Exception {
		// the class name the launcher's main hands to ImageGenerator, read from its compiled constants
		try (InputStream in = launcher.getResourceAsStream(launcher.getSimpleName() + ".class")) {
			// ISO-8859-1 maps each byte to one char, so ASCII string constants appear verbatim;
			// internal class references use slashes, so only the dotted form is matched.
			Matcher name = Pattern.compile("edu\\.brown\\.cs\\.exploratories\\.components\\.java3d\\.primitive\\.\\w+")
					.matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
			// Fails if the launcher holds no such dotted name.
			assertTrue(name.find());
			// Needs an accessible no-argument constructor, and the cast fails if the named class
			// is not a Primitive.
			Primitive primitive = (Primitive) Class.forName(name.group()).getDeclaredConstructor().newInstance();
			// One element from the shape iterator is enough.
			assertTrue(primitive.getShapes().hasNext());
		}
	}

	@ParameterizedTest
	@ValueSource(classes = {ConeDelegateImpl.class, CylinderDelegateImpl.class, SquareImpl.class, GridImpl.class})
	void appearanceReachesEveryShapeAndTheViewerPicksEach(Class<?> type) throws Exception {
		Primitive primitive = (Primitive) type.getDeclaredConstructor().newInstance();
		Appearance appearance = new Appearance();
		// Passes a single instance so that assertSame below checks identity, not equal settings.
		primitive.setAppearances(appearance);
		List<Shape3D> shapes = new ArrayList<>();
		// Copied into a list because the iterator can be walked once, and the shapes are needed
		// again for the pick check.
		primitive.getShapes().forEachRemaining(shape -> shapes.add((Shape3D) shape));
		for (Shape3D shape : shapes) {
			assertSame(appearance, shape.getAppearance());
		}
		ViewerImpl viewer = new ViewerImpl();
		viewer.add(primitive);
		frame = new JFrame();
		frame.getContentPane().add(viewer);
		frame.setSize(300, 300);
		frame.setVisible(true);
		// as ViewerImpl sets up its pick canvas; pixels all over the canvas must reach every shape
		Canvas3D canvas = viewer.getViewingSubgraph().getPrimaryCanvas();
		// Picks only under the primitive's root, so nothing else in the viewer's scene is
		// collected.
		PickCanvas pickCanvas = new PickCanvas(canvas, primitive.getRoot());
		// With intersection info, numIntersections tells real geometry hits apart from other
		// results, which pickedShapes relies on.
		pickCanvas.setMode(PickCanvas.GEOMETRY_INTERSECT_INFO);
		// Repeats the whole sweep until every shape has been picked or the deadline passes.
		waitFor(() -> pickedShapes(pickCanvas, canvas).containsAll(shapes));
	}

	private static Set<Object> pickedShapes(PickCanvas pickCanvas, Canvas3D canvas) {
		Set<Object> picked = new HashSet<>();
		// A 5-pixel grid; a canvas inside a 300x300 frame gives at most about 60 by 60 picks per
		// sweep.
		for (int x = 0; x < canvas.getWidth(); x += 5) {
			for (int y = 0; y < canvas.getHeight(); y += 5) {
				pickCanvas.setShapeLocation(x, y);
				PickResult[] results = pickCanvas.pickAll();
				// pickAll may return null when nothing is hit, which the loop guard handles.
				for (int i = 0; results != null && i < results.length; i++) {
					if (results[i].numIntersections() > 0) {
						// Keeps the Shape3D of each result that actually intersects geometry; the
						// set drops repeats from neighbouring pixels.
						picked.add(results[i].getNode(PickResult.SHAPE3D));
					}
				}
			}
		}
		return picked;
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 20-second deadline; the condition is checked every 50 ms, and fail throws, which ends
		// the loop.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(50);
		}
	}
}
