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
 * A concrete implementation of the {@link Translate1Dragger Translate1Dragger} interface. 
 * Consult the {@link Translate1Dragger Translate1Dragger} interface for the
 * methods revealed by this class.
 */
public class Translate1DraggerImpl
        extends TranslateDraggerImpl
        implements Translate1Dragger {

    ////////////////////////////////////////////////////////////////////////
    // constructors
    ////////////////////////////////////////////////////////////////////////

    /**
     * Creates a new Translate1DraggerImpl.
     */
    public Translate1DraggerImpl() {
        // add mouse pick listeners to handle point picking events.
        addMousePickListener(new Translate1MousePickListener());
    }

    ////////////////////////////////////////////////////////////////////////
    // object IO methods
    ////////////////////////////////////////////////////////////////////////

    public void writeExternal(ObjectOutput out) throws IOException {
        // Only the superclass state is written; the listener's drag state is not part of the
        // serialized form.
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
     * A MousePickListener that handles translating of Translate1Draggers.
     */
    private class Translate1MousePickListener
            extends MousePickAdapter {

        // state variables
        private transient double oldX = 0.0;
        private transient Point3d startIntersectionPoint = new Point3d();

        public Translate1MousePickListener() {
        }

        public void mousePickPressed(MousePickPressedEvent evt) {
            // handle the input event; set necessary state variables
            if (Translate1DraggerImpl.this.isValidInputEvent(evt.getMouseEvent())) {
                // Uses the first intersection of the pick result; its y fixes the height of the
                // horizontal drag plane for the whole drag.
                PickIntersection pickIntersection = evt.getPickResult().getIntersection(0);
                startIntersectionPoint.set(pickIntersection.getPointCoordinatesVW());

                // get our initial screen position
                oldX = calc1DProjection(evt);

                // fire a translation start event
                fireTranslationActionEvent(0, "translationStart", 0, 
                        new Vector3d());
            }
        }

        public void mousePickDragged(MousePickDraggedEvent evt) {
            // only handle if the evt has the correct modifiers
            if (Translate1DraggerImpl.this.isValidInputEvent(evt.getMouseEvent())) {

                // get our new screen position
                double newX = calc1DProjection(evt);

                // adjust our translation on x
                double deltaX = newX - oldX;
                // oldX advances each event, so every delta event carries only the movement since
                // the previous event.
                oldX = newX;

                Vector3d currentTranslation = new Vector3d();
                getTranslation(currentTranslation);
                // x moves by the drag delta; y and z keep their current values.
                currentTranslation.x += deltaX;
                setTranslation(currentTranslation);

                // fire a translation delta event
                fireTranslationActionEvent(1, "translationDelta", 0, 
                        new Vector3d(deltaX, 0, 0));
            }
        }

        public void mousePickReleased(MousePickReleasedEvent evt) {
            // only handle if the evt has the correct modifiers
            if (Translate1DraggerImpl.this.isValidInputEvent(evt.getMouseEvent())) {

                // get our new screen position
                double newPrevX = calc1DProjection(evt);

                // adjust our translation on x
                double deltaPrevX = newPrevX - oldX;
                // Reset only after deltaPrevX is computed from the old value; the next press sets
                // both fields again before they are read.
                oldX = 0;
                startIntersectionPoint.set(0, 0, 0);

                Vector3d currentTranslation = new Vector3d();
                getTranslation(currentTranslation);
                currentTranslation.x += deltaPrevX;
                setTranslation(currentTranslation);

                // fire a translation stop event
                fireTranslationActionEvent(2, "translationStop", 0, 
                        new Vector3d(deltaPrevX, 0, 0));
            }
        }

        /**
         * Intersects the eye ray through the cursor with the plane y = startIntersectionPoint.y.
         * Example: eye (0, 5, 0), ray (0.6, -0.8, 0), plane y = 1 gives length 4 and newX = 0 -
         * 0.6 * 4 / -0.8 = 3.
         */
        private double calc1DProjection(MousePickEvent evt) {
            // use the data associated with the MouseEvent to position this Dragger
            Canvas3D canvas = evt.getCanvas();
            MouseEvent mouseEvent = evt.getMouseEvent();

            // determine the ray defined by the mouse cursor, starting at the eye-point
            // through the mouse cursor position on the image plate
            Point3d eyePos = new Point3d();
            Vector3d ray = new Vector3d();
            Point3d mousePosition = new Point3d();
            canvas.getPixelLocationInImagePlate(mouseEvent.getX(), mouseEvent.getY(), mousePosition);
            canvas.getCenterEyeInImagePlate(eyePos);
            if (canvas.getView() != null
                    && canvas.getView().getProjectionPolicy() == View.PARALLEL_PROJECTION) {
                // in a parallel projection policy, start behind the mouse cursor and project in
                eyePos.x = mousePosition.x;
                eyePos.y = mousePosition.y;
            }
            ray.sub(mousePosition, eyePos);
            // Only the ratio ray.x / ray.y is used below, so the vector's length does not change
            // the result.
            ray.normalize();

            // put both eyePos and ray into vworld coordinates
            Transform3D imagePlateToVworld = new Transform3D();
            canvas.getImagePlateToVworld(imagePlateToVworld);
            imagePlateToVworld.transform(eyePos);
            // Transform3D.transform of a Vector3d ignores the translation part, so the ray keeps a
            // direction while eyePos becomes a point.
            imagePlateToVworld.transform(ray);			

            // determine the height of the eye above the drag-plane, which passes through
            // the starting intersection point with a normal equal to the vector (0, 1, 0)
            double length = eyePos.y - startIntersectionPoint.y;

            // follow the ray from the eyePos down to the drag-plane; the intersection
            // point gives us our new translation.
            double newX = eyePos.x - ray.x * length / ray.y;

            return newX;
        }
    }
}
