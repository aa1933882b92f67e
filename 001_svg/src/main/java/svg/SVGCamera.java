/*
 * Turns right-button mouse drags on a Java 3D canvas into camera motion by rewriting the transform
 * of the TransformGroup it is given. The constructor places the eye at (2.5, 1, 0), looking at a
 * fixed focus (0, 0.5, 0). mousePressed records the press point and chooses ZOOM or ROTATE from
 * where the press falls on the canvas. mouseDragged then sends each drag step to cameraZoom or
 * cameraTrack. Both move eyePt_ relative to the focus, rebuild the matrix through camLookAt and
 * store the cursor position, so each step is measured from the previous one.
 */
package svg;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Implement a simple cursor-controlled rotate/zoom camera.
 *
 */

public class SVGCamera extends MouseAdapter implements MouseMotionListener
{
    private BranchGroup cameraRoot_;    // The BL root for the camera
    private TransformGroup xform_;      // Camera's current state
    private Canvas3D canvas_;           // set via the constructor
    /**
     * Overwritten after every drag step, so these hold the previous cursor position rather than
     * the original press point.
     */
    private int pressX_, pressY_;	// Last pressed location

    /**
     * The same Point3d object is stored by camLookAt, changed in place by cameraTrack and
     * cameraZoom, and returned by getEyePt.
     */
    private Point3d eyePt_;  // Current eye position
    private double zoom_;    // Current dolly/zoom

    private int currentAction_;
    private static final int NONE = 0;    // Current drag action
    private static final int ZOOM = 1;    // Current drag action
    private static final int ROTATE = 2;  // Current drag action

    private static final double MOVE_SCALE_FACTOR = .40;
    /**
     * Centre of orbiting and dollying; the shown code never reassigns it after the constructor.
     */
    private Point3d mfocus;

    // ---------------------------------------------------------------------

    public SVGCamera(TransformGroup xform, Canvas3D canvas) 
    {
	xform_ = xform;
	canvas_ = canvas;
	currentAction_ = NONE;

        // setup the initial camera
        mfocus = new Point3d( 0.0, 0.5, 0.0);
	// The start distance to the focus is sqrt(2.5² + 0.5²) ≈ 2.55, inside the 1 to 20 range that
	// cameraZoom keeps; zoom factor 4 stays fixed from here on.
	Transform3D view = new Transform3D(camLookAt( new Point3d(2.5,1.0,0.0),
                                                      mfocus,
						      new Vector3d(0.0,1.0,0.0), 4));
	xform_.setTransform(view);

    } // SVGCamera()

    public Point3d getEyePt()
    {
        return eyePt_;
    }

    // Set up the camera for viewing, similar to gluLookAt()
    public Matrix4d camLookAt(Point3d eye, Point3d focus, Vector3d up, double zoomFactor)
    {
        // Builds a camera-to-world matrix. Its columns are the side axis, the view-up axis and the
        // axis pointing from the focus back toward the eye, each multiplied by zoomFactor, with
        // the eye as translation. The direction from eye to focus must not be parallel to up, or
        // the cross product for side is zero.
        eyePt_ = eye;
        zoom_ = zoomFactor;
	Vector3d vector = new Vector3d();
        vector.set(focus);
	vector.sub(eye);
	Vector3d side = new Vector3d();
	side.cross(vector, up);
	side.normalize();
	Vector3d inviewDir = new Vector3d();
	inviewDir.set(vector);
	inviewDir.scale(-1.0);
	inviewDir.normalize();

	Vector3d viewUp = new Vector3d();
	viewUp.cross(inviewDir, side);

	// Scaling all three axis columns gives the transform a uniform scale of zoomFactor on top of
	// the rotation.
	side.scale(zoomFactor);
	viewUp.scale(zoomFactor);
	inviewDir.scale(zoomFactor);

	Matrix4d mat = new Matrix4d(side.x, viewUp.x, inviewDir.x, eye.x,
				    side.y, viewUp.y, inviewDir.y, eye.y,
				    side.z, viewUp.z, inviewDir.z, eye.z,
				        0.0,       0.0,	      0.0,   1.0 );
	return( mat );
    }

        // -----------------------------------------------------------------
        // Track cursor position
        // -----------------------------------------------------------------

    public void mousePressed(MouseEvent me) 
    {
        // A press with any other button leaves currentAction_ and the press point as they were.
        if((me.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) 
        {
	    pressX_ = me.getX();
	    pressY_ = me.getY();
            int halfWidth = canvas_.getWidth()/2;
            int halfHeight = canvas_.getHeight()/2;
            // if mouse is in circle of radius half of half of width or height then zoom.
            // Otherwise rotate.
            double radius = Math.min( halfWidth, halfHeight )/2;
            // Squared distance from the canvas centre minus squared radius: on an 800×600 canvas
            // the radius is 150. A press at (450, 320) gives 2500 + 400 − 22500 < 0, so ZOOM; a
            // press at (100, 100) gives 130000 − 22500 > 0, so ROTATE.
            double q = (halfWidth-pressX_)*(halfWidth-pressX_) + (halfHeight-pressY_)*(halfHeight-pressY_);
            q -= radius*radius;
            // A press exactly on the circle (q == 0) selects ZOOM.
            if ( q > 0 )
                currentAction_ = ROTATE;
            else
                currentAction_ = ZOOM;
	}
    }

    public void mouseReleased(MouseEvent me) 
    {
    }

    public void mouseMoved(MouseEvent me) 
    {        
    }

    public void mouseDragged(MouseEvent me) 
    {
	// NONE has no case, so right drags before the first right press do nothing.
	if((me.getModifiers() & MouseEvent.BUTTON3_MASK) != 0) 
        {
            switch( currentAction_ )
            {
                case ZOOM:
                    cameraZoom(me);
                    break;
                case ROTATE:
                    cameraTrack(me);
                    break;
            };
	}
    }

    private void cameraTrack(MouseEvent me) 
    {        
            // Transform cursor coordinates to world coordinates
        Point3d mfocus = this.mfocus;
        Point3d down = new Point3d();
        Point3d to = new Point3d();
        Vector3d delta = new Vector3d();


        // Convert to AWT window coordinate to Java3D window coordinates
        int pressY = canvas_.getHeight()-pressY_;
        int currY = canvas_.getHeight()-me.getY();
        canvas_.getPixelLocationInImagePlate( pressX_, pressY, down );
        canvas_.getPixelLocationInImagePlate( me.getX(), currY, to );

	Transform3D posTrans3D = new Transform3D();
	canvas_.getImagePlateToVworld(posTrans3D);
	// Both points are taken into world space. delta = down − to, so the eye moves opposite to the
	// cursor.
	posTrans3D.transform(down);
	posTrans3D.transform(to);

	delta.set(down);
	delta.sub(to);

	// Translate camera, keeping its distance to the focus
	Vector3d vec = new Vector3d();
	// Distance to the focus before the move, kept so that it can be restored afterwards.
	vec.sub(mfocus, eyePt_);

        eyePt_.add(delta);

	Vector3d newVec = new Vector3d();
	newVec.sub(mfocus, eyePt_);
	newVec.normalize();
	newVec.scale(vec.length());
	// Pulls the eye back to the old distance along the new direction, turning the translation into
	// an orbit about the focus. For example, a distance of 2.55 stays 2.55 whatever delta was.
	eyePt_.sub(mfocus, newVec);
	
	Matrix4d trf = null;
        trf = camLookAt( eyePt_, mfocus, new Vector3d(0.0, 1.0, 0.0), zoom_);

	Transform3D t3d = new Transform3D(trf);
	xform_.setTransform(t3d);

	// Makes the next drag event's delta relative to this position.
	pressX_ = me.getX();
	pressY_ = me.getY();
    }

        // Dolly (zoom)
    private void cameraZoom(MouseEvent me) 
    {        
        int y = me.getY();

	// The ratio of the current y to the previous y. Moving from y = 200 to y = 220 gives 1.1,
	// which moves the eye away; moving up gives a ratio below 1, which moves it closer.
	double wheelMove = (double)y/(double)pressY_;

        Point3d mfocus = this.mfocus;
        Vector3d vec = new Vector3d();
	vec.sub(mfocus, eyePt_);

	double oldLength = vec.length();
	// A step is applied only if the new distance lies strictly between 1 and 20. For example, 2.55
	// × 1.1 = 2.80 passes.
	if (oldLength*wheelMove < 20.0 && oldLength*wheelMove > 1.0) 
        {
	    vec.scale(wheelMove);
	    eyePt_.sub(mfocus, vec);
            
            Matrix4d trf = null;
            trf = camLookAt( eyePt_, mfocus,
			     new Vector3d(0.0, 1.0, 0.0),
			     zoom_); // keep current zoom factor
            Transform3D t3d = new Transform3D(trf);
            xform_.setTransform(t3d);
	}
	// Updated even when the step was rejected, so rejected motion does not build up.
	pressY_ = y;
    }

    // ---------------------------------------------------------------------

    public BranchGroup getRoot()
    {
        return cameraRoot_;
    } // getRoot()

} // class SVGCamera
