package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickAdapter;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickDraggedEvent;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickPressedEvent;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickReleasedEvent;
import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.event.MouseEvent;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point2d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector2d;
import javax.vecmath.Vector3d;

/** 
 * A concrete implementation of the {@link Translate3Dragger Translate3Dragger}
 * interface. 
 * Consult the {@link Translate3Dragger Translate3Dragger} interface for the
 * methods revealed by this class.
 */
public class Translate3DraggerImpl
        extends TranslateDraggerImpl 
        implements Debug.Debugable, Translate3Dragger {

    ////////////////////////////////////////////////////////////////////////////
    // class variables
    ////////////////////////////////////////////////////////////////////////////

    /**
     * A String representation of the classname of this class, used
     * in identifying debug messages.
     */
    private static final String CLASSNAME =
        "edu.brown.cs.exploratories.components.java3d.draggers.Translate3DraggerImpl";

    /** 
     * Set to <code>true</code> if debugging for this file is being done.
     */
    private static final boolean DEBUG = 
        Debug.getDebugMode(CLASSNAME);
	
	////////////////////////////////////////////////////////////////////////////
	// constructors
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a new Translate3DraggerImpl.
	 */
	public Translate3DraggerImpl() {
		// add mouse pick listeners to handle point picking events.
		addMousePickListener(new Translate3MousePickListener());
	}

	////////////////////////////////////////////////////////////////////////////
	// helper classes
	////////////////////////////////////////////////////////////////////////////

	/**
	 * A MousePickListener that handles translating of Translate3Draggers.
	 */
	private class Translate3MousePickListener
	    extends MousePickAdapter {

        // state-variables used during dragging (set-up on a mouse-pick)
        private Vector3d startTranslation;
        private Vector3d[] localBasis;
        private Vector2d[] screenBasis;
        private double[] screenBasisLengths;
        private Point3d localOrigin;
        private Point2d screenOrigin;
        private Vector2d dragStartDelta;
        private Transform3D visualToImagePlate;
        private Transform3D imagePlateToVisual;

		/**
		 * All per-drag state is allocated once here and overwritten on each press.
		 */
		public Translate3MousePickListener() {
            // instantiate our state-variables
            startTranslation = new Vector3d();

            localBasis = new Vector3d[3];
            localBasis[0] = new Vector3d(1.0, 0.0, 0.0);
            localBasis[1] = new Vector3d(0.0, 1.0, 0.0);
            localBasis[2] = new Vector3d(0.0, 0.0, 1.0);

            screenBasis = new Vector2d[3];
            screenBasis[0] = new Vector2d();
            screenBasis[1] = new Vector2d();
            screenBasis[2] = new Vector2d();
            
            // Pixel length on screen of one local unit along each axis, filled in on press.
            screenBasisLengths = new double[3];

            localOrigin = new Point3d();
            screenOrigin = new Point2d();
            dragStartDelta = new Vector2d();

            visualToImagePlate = new Transform3D();
            imagePlateToVisual = new Transform3D();
		}

		public void mousePickPressed(MousePickPressedEvent evt) {
			// handle the input event; set necessary state variables
			if (Translate3DraggerImpl.this.isValidInputEvent(evt.getMouseEvent())) {
				// save our starting translation
                getTranslation(startTranslation);

				// calculate the transform that converts from our local coordinate system to
				// our Canvas3D's image-plate (it is then easy to convert that to a Canvas3D
				// screen-coordinate) coordinate system. We must do this for two reasons:
				// 1.) Based on user input devices (mouse, keyboard, etc.), we need to be
				//     able to determine what local axis to basically translate along.
				// 2.) We need to convert our local axes into our screen (image-plate)
				//     coordinate system; otherwise, translations along our local axes
				//     wouldn't match-up with mouse motions (when dragging) a translation
				//     along a local axis with the mouse would send our Dragger in a
				//     completely different direction. It should stay locked-on to the
				//     mouse-cursor.

                // the transformation that converts from our visual coordinate-system to
                // our Canvas3D's screen (image-plate) coordinate-system is the combination
                // of this Dragger's local-to-vworld, combined with our Canvas3D's
                // vworld-to-image-plate transforms, plus this Dragger's translation,
                // which moves the visual to its translated position

                // compile together the localToImagePlate transform
                Transform3D translationTransform = new Transform3D();
				Vector3d translation = new Vector3d();
				getTranslation(translation);
				translationTransform.setTranslation(translation);

                Transform3D localToVworld = new Transform3D();
                getRoot().getLocalToVworld(localToVworld);

                final Canvas3D canvas = evt.getPickCanvas().getCanvas();
                Transform3D vworldToImagePlate = new Transform3D();
                canvas.getVworldToImagePlate(vworldToImagePlate);

                // mul(a, b) overwrites the previous press's value. The second mul appends the
                // translation, so it is applied to points first, then local-to-vworld, then
                // vworld-to-image-plate.
                visualToImagePlate.mul(vworldToImagePlate, localToVworld);
                visualToImagePlate.mul(translationTransform);

                imagePlateToVisual.invert(visualToImagePlate);

                // calculate our local-coordinate positions in terms of image-plate
                // coordinates
                Point3d originInImagePlate = new Point3d();
                // localOrigin is (0, 0, 0), so this is where the dragger's translated origin sits
                // on the image plate.
                visualToImagePlate.transform(localOrigin, originInImagePlate);

                // convert from image-plate coordinates into pixel coordinates
                canvas.getPixelLocationFromImagePlate(originInImagePlate, screenOrigin);

                // store the delta between our local origin and the click point on the screen
                final MouseEvent mouseEvent = evt.getMouseEvent();
                // The grab offset is subtracted again on each drag, so the drag starts from zero
                // wherever the press lands relative to the origin.
                dragStartDelta.x = mouseEvent.getX() - screenOrigin.x;
                dragStartDelta.y = mouseEvent.getY() - screenOrigin.y;

                // project our local-basis vectors into screen-space
                Vector3d offset = new Vector3d();
                Point3d basisLocInImagePlateWithOffset = new Point3d();
                Point2d basisLocInCanvasCoordsTimesCanvasSize = new Point2d();
                for(int i = 0, loopEnd = 3; i < loopEnd; i++) {
                      // Transforming a Vector3d drops the translation; adding it to the origin
                      // point gives the tip of the unit axis on the image plate.
                      visualToImagePlate.transform(localBasis[i], offset);
                      basisLocInImagePlateWithOffset.add(originInImagePlate, offset);
                      canvas.getPixelLocationFromImagePlate(basisLocInImagePlateWithOffset,
                            basisLocInCanvasCoordsTimesCanvasSize);
                      screenBasis[i].set(
                            basisLocInCanvasCoordsTimesCanvasSize.x - screenOrigin.x,
                            basisLocInCanvasCoordsTimesCanvasSize.y - screenOrigin.y);
                      // An axis pointing straight at the viewer gets a length of 0. Its quotient
                      // at the dot-product step is then NaN, which fails the comparison, so that
                      // axis is never chosen.
                      screenBasisLengths[i] = screenBasis[i].length();
                }
			}
		}

		public void mousePickDragged(MousePickDraggedEvent evt) {
			// only handle if the evt has the correct modifiers
			if (Translate3DraggerImpl.this.isValidInputEvent(evt.getMouseEvent())) {

                final MouseEvent mouseEvent = evt.getMouseEvent();
                final Canvas3D canvas = evt.getPickCanvas().getCanvas();

                // calculate our current offset of the mouse-drag
                Vector2d dragDelta = new Vector2d();
                dragDelta.x = mouseEvent.getX() - screenOrigin.x;
                dragDelta.y = mouseEvent.getY() - screenOrigin.y;
                // screenOrigin cancels out, leaving the cursor movement in pixels since the press.
                dragDelta.sub(dragStartDelta);

                double dot = 0.0;
                double bestDot = 0.0;
                int axis = 0;

                // determine the dot-product along each basis, and keep track
                // of which basis has the largest dot-product with the axis in
                // screen-space that most nearly matches the drag we are currently
                // experiencing
                double[] basisDots = new double[3];
                for(int i = 0, loopEnd = 3; i < loopEnd; i++) {
                    // Signed pixel length of the drag projected onto this axis's screen direction.
                    dot = screenBasis[i].dot(dragDelta) / screenBasisLengths[i];
                    if(Math.abs(dot) > Math.abs(bestDot)) {
                        bestDot = dot;
                        axis = i;
                    }
                }
                
                // Our axis is the basis whose dot-product with the dragDelta has the
                // largest absolute value; the signed value is kept for the direction.
                
                // compute the amount that our original basis needs to be scaled by, such
                // that the old basis would be the new basis
                double newLength = (bestDot == 0) ? 0 : bestDot / screenBasisLengths[axis];

                // now, project our axis-vector along the local basis axis that
                // has the largest dot product with the mouse-drag vector
                Vector3d translationOffset = new Vector3d(localBasis[axis]);
                translationOffset.scale(newLength);

                // set our newTranslation based on our offset from our starting point
                Vector3d newTranslation = new Vector3d(startTranslation);
                // Only one axis is offset. If the chosen axis changes mid-drag, the earlier axis's
                // offset is dropped because the offset is always added to startTranslation.
                newTranslation.add(translationOffset);

                setTranslation(newTranslation);
			}
		}

        public void mousePickReleased(MousePickReleasedEvent evt) {
            // only handle if the evt has the correct modifiers
			if (Translate3DraggerImpl.this.isValidInputEvent(evt.getMouseEvent())) {
            }
        }
    }
}
