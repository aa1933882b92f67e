package edu.brown.cs.exploratories.components.java3d.behaviors.interactors;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.fail;

import edu.brown.cs.exploratories.components.java3d.behaviors.picking.PickObject;
import edu.brown.cs.exploratories.components.java3d.geometry.PrimitiveFactory;
import edu.brown.cs.exploratories.components.test.TestFrame3D;

import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

import org.junit.jupiter.api.Test;

class SimpleTrackballRotateBehaviorTest {

	/** Fault: the constructor cast the popup's DelegateSphere to Sphere and threw ClassCastException. */
	@Test
	void trackballsOnThePopupSphere() {
		BranchGroup root = new BranchGroup();
		SimpleTrackballRotateBehavior behavior = new SimpleTrackballRotateBehavior(
				new PickObject(new Canvas3D(null), root), PrimitiveFactory.newCone(), new TransformGroup());

		assertSame(behavior.getPopupSphere().getPopupPrimitive(), behavior.getSphere());
	}

	/**
	 * Faults: the shown popup sphere around the cone took every press, so the cone never turned;
	 * the sphere kept its unit radius, so a press on the cone's base, outside it, broke the behavior.
	 */
	@Test
	void dragOnTheConesBaseTurnsIt() throws Exception {
		SimpleTrackballRotateBehavior.main(new String[0]);
		Window[] windows = Window.getWindows();
		TestFrame3D frame = (TestFrame3D) windows[windows.length - 1];
		try {
			Canvas3D canvas = frame.getCanvas();
			// the object's transform is read where it is drawn, at the centre of the view
			PickObject pick = new PickObject(canvas, frame.getScene());
			Transform3D start = objectTransform(pick, null);

			Transform3D toImagePlate = new Transform3D();
			canvas.getVworldToImagePlate(toImagePlate);
			Point3d base = new Point3d(0, -1, 0.9);
			toImagePlate.transform(base);
			Point2d at = new Point2d();
			canvas.getPixelLocationFromImagePlate(base, at);
			int x = (int) at.x, y = (int) at.y;
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0,
					InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			for (int i = 1; i <= 5; i++) {
				canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_DRAGGED, 0,
						InputEvent.BUTTON1_DOWN_MASK, x + 3 * i, y - 3 * i, 1, false, MouseEvent.NOBUTTON));
			}
			canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0,
					0, x + 15, y - 15, 1, false, MouseEvent.BUTTON1));

			objectTransform(pick, start);
		} finally {
			frame.dispose();
		}
	}

	/** Waits until the window has drawn the object (and, given from, until its transform differs from it). */
	private static Transform3D objectTransform(PickObject pick, Transform3D from) throws InterruptedException {
		Canvas3D canvas = pick.getCanvas();
		Transform3D t = new Transform3D();
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			canvas.getVworldToImagePlate(t);
			SceneGraphPath path = pick.pickClosest(canvas.getWidth() / 2, canvas.getHeight() / 2, PickObject.USE_BOUNDS);
			if (!t.equals(new Transform3D()) && path != null
					&& (from == null || !path.getTransform().epsilonEquals(from, 1e-6))) {
				return path.getTransform();
			}
		}
		return fail(from == null ? "the object was not drawn" : "the object did not turn");
	}
}
