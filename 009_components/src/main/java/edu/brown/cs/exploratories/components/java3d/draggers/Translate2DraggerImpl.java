package edu.brown.cs.exploratories.components.java3d.draggers;

import com.sun.j3d.utils.picking.PickIntersection;

import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickAdapter;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickDraggedEvent;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickEvent;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickPressedEvent;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickReleasedEvent;

import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.View;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/** 
 * A concrete implementation of the {@link Translate2Dragger Translate2Dragger} interface. 
 * Consult the {@link Translate2Dragger Translate2Dragger} interface for the
 * methods revealed by this class.
 */
public class Translate2DraggerImpl
        extends TranslateDraggerImpl 
        implements Translate2Dragger {
	
	////////////////////////////////////////////////////////////////////////////
	// constructors
	////////////////////////////////////////////////////////////////////////////

	/**
	 * Creates a new Translate2DraggerImpl.
	 */
	public Translate2DraggerImpl() {
		// add mouse pick listeners to handle point picking events.
		addMousePickListener(new Translate2MousePickListener());
	}

 	////////////////////////////////////////////////////////////////////////////
	// object IO methods
	////////////////////////////////////////////////////////////////////////////

	public void writeExternal(ObjectOutput out)
	    throws IOException {
		super.writeExternal(out);
	}

	public void readExternal(ObjectInput in) 
	    throws IOException, ClassNotFoundException {
		super.readExternal(in);
	}

	////////////////////////////////////////////////////////////////////////////
	// helper classes
	////////////////////////////////////////////////////////////////////////////

	/**
	 * A MousePickListener that handles translating of Translate2Draggers.
	 */
	private class Translate2MousePickListener
	    extends MousePickAdapter {

		// state variables
		private transient Point3d oldPoint = new Point3d();			
		private transient Point3d startIntersectionPoint = new Point3d();

		public Translate2MousePickListener() {
		}

		public void mousePickPressed(MousePickPressedEvent evt) {
			// handle the input event; set necessary state variables
			if (Translate2DraggerImpl.this.isValidInputEvent(evt.getMouseEvent())) {
				PickIntersection pickIntersection = evt.getPickResult().getIntersection(0);
				startIntersectionPoint.set(pickIntersection.getPointCoordinatesVW());
				
				// get our initial screen position
				oldPoint = calc2DProjection(evt);

				// fire a translation start event
				fireTranslationActionEvent(0, 
				    "translationStart", 0,
                    new Vector3d());
			}
		}

		/**
		 * Drags translate this Dragger along the XZ plane through the starting
		 * intersection point.
		 */
		public void mousePickDragged(MousePickDraggedEvent evt) {
			// only handle if the evt has the correct modifiers
			if (Translate2DraggerImpl.this.isValidInputEvent(evt.getMouseEvent())) {

				// get our new screen position
				Point3d newPoint = calc2DProjection(evt);

				// calculate deltas

				// adjust our translation on x
				double deltaX = newPoint.x - oldPoint.x;
				// Each component is advanced after its delta is taken, so every delta event covers
				// only the movement since the previous event.
				oldPoint.x = newPoint.x;
				
				// adjust our translation on z
				double deltaZ = newPoint.z - oldPoint.z;
				oldPoint.z = newPoint.z;

				Vector3d currentTranslation = new Vector3d();
                getTranslation(currentTranslation);
				// Both x and z advance by their deltas; y keeps its current value.
				currentTranslation.x += deltaX;
				currentTranslation.z += deltaZ;
				setTranslation(currentTranslation);
				
				// fire a translation delta event
				fireTranslationActionEvent(1, 
				    "translationDelta", 0,
                    new Vector3d(deltaX, 0, deltaZ));
			}
		}

		public void mousePickReleased(MousePickReleasedEvent evt) {
			// only handle if the evt has the correct modifiers
			if (Translate2DraggerImpl.this.isValidInputEvent(evt.getMouseEvent())) {

				// get our new screen position
				Point3d newPrevPoint = calc2DProjection(evt);

				// calculate deltas

				// adjust our translation on x
				double deltaPrevX = newPrevPoint.x - oldPoint.x;
				// Unlike Translate1, oldPoint keeps the last position after release; the next
				// press replaces it before it is read.
				oldPoint.x = newPrevPoint.x;
				
				// adjust our translation on z
				double deltaPrevZ = newPrevPoint.z - oldPoint.z;
				oldPoint.z = newPrevPoint.z;

				// Cleared after the final projection, which still needed the plane height.
				startIntersectionPoint.set(0, 0, 0);

				Vector3d currentTranslation = new Vector3d();
                getTranslation(currentTranslation);
				currentTranslation.x += deltaPrevX;
				currentTranslation.z += deltaPrevZ;
				setTranslation(currentTranslation);
				
				// fire a translation stop event
				fireTranslationActionEvent(2, 
                    "translationStop", 0,
                    new Vector3d(deltaPrevX, 0, deltaPrevZ));
			}
		}

        /**
         * Same ray and plane intersection as Translate1, solved for z as well. Example: eye (0, 5,
         * 0), ray (0, -0.8, 0.6), plane y = 1 gives newZ = 0 - 0.6 * 4 / -0.8 = 3.
         */
        private Point3d calc2DProjection(MousePickEvent evt) {
            // use the data associated with the MouseEvent to position this Dragger
            Canvas3D canvas = evt.getPickCanvas().getCanvas();
            MouseEvent mouseEvent = evt.getMouseEvent();

            // determine the ray defined by the mouse cursor, starting at the eye-point
            // through the mouse cursor position on the image plate
            Point3d eyePos = new Point3d();
            Vector3d ray = new Vector3d();
            Point3d mousePosition = new Point3d();
            canvas.getPixelLocationInImagePlate(mouseEvent.getX(), mouseEvent.getY(),
                mousePosition);
            canvas.getCenterEyeInImagePlate(eyePos);

            if (canvas.getView() != null
                    && canvas.getView().getProjectionPolicy() == View.PARALLEL_PROJECTION) {
                // in a parallel projection policy, start behind the mouse cursor and project in
                eyePos.x = mousePosition.x;
                eyePos.y = mousePosition.y;
            }
            ray.sub(mousePosition, eyePos);
            ray.normalize();

            // put both eyePos and ray into vworld coordinates
            Transform3D imagePlateToVworld = new Transform3D();
            canvas.getImagePlateToVworld(imagePlateToVworld);
            imagePlateToVworld.transform(eyePos);
            imagePlateToVworld.transform(ray);			

            // determine the height of the eye above the drag-plane, which passes through
            // the starting intersection point with a normal equal to the vector (0, 1, 0)
            double length = eyePos.y - startIntersectionPoint.y;

            // follow the ray from the eyePos down to the drag-plane; the intersection
            // point gives us our new translation.
            double newX = eyePos.x - ray.x * length / ray.y;
            double newZ = eyePos.z - ray.z * length / ray.y;
            // y is fixed at 0 because only x and z are taken from this point.
            Point3d newPoint = new Point3d(newX, 0, newZ);
            
            return newPoint;
        }
	}
}
