package edu.brown.cs.exploratories.components.java3d.tools;

import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.picking.PickResult;

import edu.brown.cs.exploratories.components.java3d.Component3D;

import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.swing.JFrame;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;

/**
 * Shows a ViewerImpl in a window, waits until it has rendered, and sends mouse events to its
 * canvas as the AWT would.
 */
public class ViewerHarness {

    public final ViewerImpl viewer = new ViewerImpl();

    public final Canvas3D canvas = viewer.getViewingSubgraph().getPrimaryCanvas();

    private final JFrame frame = new JFrame();

    public ViewerHarness show() throws InterruptedException {
        frame.getContentPane().add(viewer);
        frame.setSize(400, 400);
        frame.setVisible(true);
        long end = System.currentTimeMillis() + 20000;
        Transform3D t = new Transform3D();
        while (true) {
            canvas.getVworldToImagePlate(t);
            if (canvas.isShowing() && !t.equals(new Transform3D())) {
                break;
            }
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("the viewer did not render");
            }
            Thread.sleep(20);
        }
        return this;
    }

    /**
     * Waits until a pick at the pixel finds the component, or does not (scene changes such as a
     * switched child reach picking a frame or two later).
     */
    public void waitUntilPicked(Component3D component, Point at, boolean picked)
            throws InterruptedException {
        PickCanvas pickCanvas = new PickCanvas(canvas, component.getRoot().getLocale());
        pickCanvas.setMode(PickCanvas.GEOMETRY);
        pickCanvas.setShapeLocation(at.x, at.y);
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            PickResult result = pickCanvas.pickClosest();
            if ((result != null && result.getNode(PickResult.BRANCH_GROUP) == component.getRoot()) == picked) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("picked " + !picked + ": " + component);
            }
            Thread.sleep(10);
        }
    }

    public void close() {
        frame.dispose();
    }

    /**
     * The pixel at which a point given in virtual-world coordinates is drawn.
     */
    public Point pixelOf(double x, double y, double z) {
        Transform3D vworldToImagePlate = new Transform3D();
        canvas.getVworldToImagePlate(vworldToImagePlate);
        Point3d p = new Point3d(x, y, z);
        vworldToImagePlate.transform(p);
        Point2d pixel = new Point2d();
        canvas.getPixelLocationFromImagePlate(p, pixel);
        return new Point((int) Math.round(pixel.x), (int) Math.round(pixel.y));
    }

    /**
     * modifiers: extended masks (InputEvent.BUTTON1_DOWN_MASK ...) held during the event.
     */
    public void mouse(int id, int modifiers, int button, Point at) {
        canvas.dispatchEvent(new MouseEvent(canvas, id, System.currentTimeMillis(), modifiers,
                at.x, at.y, 1, false, button));
    }

    /**
     * Press, drag in steps and release with one button.
     */
    public void drag(int button, int downMask, Point from, Point to) {
        mouse(MouseEvent.MOUSE_PRESSED, downMask, button, from);
        for (int i = 1; i <= 5; i++) {
            mouse(MouseEvent.MOUSE_DRAGGED, downMask, MouseEvent.NOBUTTON,
                    new Point(from.x + (to.x - from.x) * i / 5, from.y + (to.y - from.y) * i / 5));
        }
        mouse(MouseEvent.MOUSE_RELEASED, 0, button, to);
    }
}
