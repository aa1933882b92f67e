/*
 * Moves a translate dragger along one of its three local axes at a time, following the mouse. On
 * press, the listener saves the current translation and builds the transform from the dragger's
 * translated frame to the image plate. It then projects the frame origin and each unit axis into
 * pixels. Each drag compares the mouse motion since the press against those pixel axes, picks the
 * best-aligned axis, and sets the translation to the press-time value plus a step along that axis;
 * drags rely on the state the press handler fills.
 */
package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickAdapter;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickDraggedEvent;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickPressedEvent;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickReleasedEvent;
import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.event.MouseEvent;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector2d;
import javax.vecmath.Vector3d;

public class Translate3DraggerImpl extends TranslateDraggerImpl
	implements Debug.Debugable, Translate3Dragger {

    private static final String CLASSNAME =
	"edu.brown.cs.exploratories.components.java3d.draggers.Translate3DraggerImpl";
    private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);

    /**
     * Registers the axis-constrained pick listener; the superclass constructor has already built
     * the transform group that setTranslation writes.
     */
    public Translate3DraggerImpl() {
        super();
	addMousePickListener( new Translate3MousePickListener() );
    }

    // Inner Classes --------------------------------------------------------------

    private class Translate3MousePickListener extends MousePickAdapter {
	/**
	 * Translation at press time; every drag offsets from this, so movement is absolute from the
	 * press rather than accumulated per event.
	 */
	private Vector3d startTranslation = new Vector3d();
	/**
	 * Unit x, y and z axes of the dragger's frame; index i here matches screenBasis[i] and
	 * screenBasisLengths[i].
	 */
	private Vector3d[] localBasis = new Vector3d[3];
	private Vector2d[] screenBasis;
	private double[] screenBasisLengths;
	private Point3d localOrigin;
	private Point2d screenOrigin;
	/**
	 * Offset from the projected origin to the press point, subtracted during drags so motion is
	 * measured from where the mouse went down.
	 */
	private Vector2d dragStartDelta;
	private Transform3D visualToImagePlate;
	private Transform3D imagePlateToVisual;

	public Translate3MousePickListener() {
	    super();
	    localBasis[0] = new Vector3d(1.0, 0.0, 0.0);
	    localBasis[1] = new Vector3d(0.0, 1.0, 0.0);
	    localBasis[2] = new Vector3d(0.0, 0.0, 1.0);
	    screenBasis = new Vector2d[3];
	    screenBasis[0] = new Vector2d();
	    screenBasis[1] = new Vector2d();
	    screenBasis[2] = new Vector2d();
	    screenBasisLengths = new double[3];

	    localOrigin = new Point3d();
	    screenOrigin = new Point2d();
	    dragStartDelta = new Vector2d();
	    visualToImagePlate = new Transform3D();
	    imagePlateToVisual = new Transform3D();
	}

	public void mousePickPressed(MousePickPressedEvent e) {
	    if (!isValidInputEvent(e.getMouseEvent())) { return; }
	    getTranslation(startTranslation);
	    Transform3D objectLocalTransform = new Transform3D();
	    Vector3d objectLocalTranslation = new Vector3d();
	    getTranslation(objectLocalTranslation);
	    objectLocalTransform.setTranslation(objectLocalTranslation);
	    Transform3D localToVworld = new Transform3D();
	    ((Node)getRoot()).getLocalToVworld(localToVworld);
	    Canvas3D canvas = e.getPickCanvas().getCanvas();
	    Transform3D vworldToImagePlate = new Transform3D();
	    canvas.getVworldToImagePlate(vworldToImagePlate);
	    // Composes local-to-vworld, then vworld-to-image-plate, then the dragger's own
	    // translation, so localOrigin (0,0,0) lands at the dragger's current position.
	    visualToImagePlate.mul(vworldToImagePlate, localToVworld);
	    visualToImagePlate.mul(objectLocalTransform);
	    imagePlateToVisual.invert(visualToImagePlate);
	    Point3d localOriginInImagePlate = new Point3d();
	    visualToImagePlate.transform(localOrigin, localOriginInImagePlate);
	    canvas.getPixelLocationFromImagePlate(
		localOriginInImagePlate, screenOrigin);
	    MouseEvent mouseEvent = e.getMouseEvent();
	    dragStartDelta.x = mouseEvent.getX() - screenOrigin.x;
	    dragStartDelta.y = mouseEvent.getY() - screenOrigin.y;
	    Vector3d basisLocal = new Vector3d();
	    Point3d basisImagePlate = new Point3d();
	    Point2d basisPixel = new Point2d();
	    // Project each local axis onto the screen to get its pixel direction.
	    for (int i = 0; i < 3; i++) {
		// Transforming a Vector3d ignores the translation part, so adding the result to the
		// projected origin gives the image-plate point at the axis tip.
		visualToImagePlate.transform(localBasis[i], basisLocal);
		basisImagePlate.add(localOriginInImagePlate, basisLocal);
		canvas.getPixelLocationFromImagePlate(
		    basisImagePlate, basisPixel);
		screenBasis[i].set(
		    basisPixel.x - screenOrigin.x,
		    basisPixel.y - screenOrigin.y);
		// Pixels per local unit along this axis; zero when the axis points straight at the viewer.
		screenBasisLengths[i] = screenBasis[i].length();
	    }
	}
	public void mousePickDragged(MousePickDraggedEvent e) {
	    if (!isValidInputEvent(e.getMouseEvent())) { return; }
	    MouseEvent mouseEvent = e.getMouseEvent();
	    Canvas3D canvas = e.getPickCanvas().getCanvas();
	    Vector2d currentPixelDelta = new Vector2d();
	    currentPixelDelta.x = mouseEvent.getX() - screenOrigin.x;
	    currentPixelDelta.y = mouseEvent.getY() - screenOrigin.y;
	    // Now the mouse motion since the press: pressed at (200,150) and now at (300,160) gives
	    // (100,10).
	    currentPixelDelta.sub(dragStartDelta);
	    double maxDot = 0;
	    double maxDotDivLen = 0;
	    int maxIndex = 0;
	    double[] dotDivLen = new double[3];
	    // Pick the axis whose screen direction best matches the drag.
	    for (int i = 0; i < 3; i++) {
		double dot = screenBasis[i].dot(currentPixelDelta);
		// Signed length of the motion along this axis, in pixels. A zero-length axis gives NaN,
		// and the comparison below is false for NaN, so such an axis is never chosen.
		double divLen = dot/screenBasisLengths[i];
		if (Math.abs(divLen) > Math.abs(maxDotDivLen)) {
		    maxDotDivLen = divLen;
		    maxIndex = i;
		}
	    }
	    // Converts pixels to local units: with x at (50,0), y at (0,-50) and motion (100,10), x
	    // gives 100 and y gives -10, so x wins and the step is 100/50 = 2 units. No motion leaves
	    // a step of 0.
	    double dxPixels = (maxDotDivLen == 0) ? 0 : maxDotDivLen/screenBasisLengths[maxIndex];
	    Vector3d translate = new Vector3d(localBasis[maxIndex]);
	    translate.scale(dxPixels);
	    Vector3d curTranslation = new Vector3d(startTranslation);
	    curTranslation.add(translate);
	    // Goes through the vetoable setter, so a veto leaves the dragger where it was.
	    setTranslation(curTranslation);
	}
	public void mousePickReleased(MousePickReleasedEvent e) {
	    // Only the event check runs here; the translation stays where the last drag put it.
	    if (!isValidInputEvent(e.getMouseEvent())) { return; }
	}
    }
}
