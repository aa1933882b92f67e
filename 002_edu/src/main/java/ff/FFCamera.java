/*
 * Turns right-button mouse drags into an orbit-and-zoom camera around the origin, writing each new
 * pose into the TransformGroup passed to the constructor. The constructor places the eye at
 * (5,3,5) looking at the origin. mousePressed records the press point and picks rotate or zoom by
 * whether the press lands outside or inside a central circle, and mouseDragged dispatches on that
 * choice. Both moves change eyePt_ in place and rebuild the matrix through camLookAt. Drags do
 * nothing until a right press has set an action.
 */
package ff;

import java.awt.event.InputEvent;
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

public class FFCamera extends MouseAdapter implements MouseMotionListener
{
    
    private BranchGroup cameraRoot_;
    private TransformGroup xform_;
    private Canvas3D canvas_;
    private int pressX_ ;
    private int pressY_  ;
    
    private Point3d eyePt_;
    private double zoom_;
    
    private int currentAction_;
    
    
    private final static int NONE = 0;
    private final static int ZOOM = 1;
    private final static int ROTATE = 2;
    
    private final static double MOVE_SCALE_FACTOR = .4;
    
    private Point3d mfocus;
    
    
    
    
    
    /** Returns the eye point. */
    public Point3d getEyePt() {
	// Returns the live point that dragging moves in place, not a copy.
	return eyePt_;
    }
    
    
    public FFCamera(TransformGroup trans, Canvas3D canvas) {
	xform_  = trans;
	canvas_ = canvas;
        
	currentAction_ = NONE;
        
	// focus is the origin
	mfocus = new Point3d(0.0, 0.0, 0.0);
        
	// initial eye point
	Point3d eye = new Point3d( 5.0, 3.0, 5.0);
        
	// Example: eye (5,3,5) toward the origin gives lookat (-5,-3,-5) and side axis (5,0,-5) before
	// normalizing.
	Matrix4d init = camLookAt(eye, mfocus, new Vector3d(0.0, 1.0, 0.0), 5);
	Transform3D init_trans = new Transform3D(init);
	xform_.setTransform(init_trans);
    }
    
    /**
     *  
     * Describes the camera position like gluLookAt.
     */     
    public Matrix4d
	camLookAt(Point3d eye, Point3d center, Vector3d up_in, double t){
	// Stores eye and scale so later drags continue from this pose; lookat must not be parallel to
	// up_in, or their cross product is zero and cannot be normalized.
	eyePt_ = eye;
	zoom_ = t;
        
	Matrix4d m = new Matrix4d();
        
	// lookat vector from eye to center
	Vector3d lookat = new Vector3d();
	lookat.set(center);
	lookat.sub(eye);	
        
	// side axis: lookat cross up
	Vector3d up = new Vector3d();
	up.cross(lookat, up_in);
        
	up.normalize();
        
	Vector3d f = new Vector3d();
	f.set(lookat);
	f.scale(-1.0);
	f.normalize();
	Vector3d s = new Vector3d();
	s.cross(f, up);
        
	// The three axes, scaled by t, become the matrix columns with the eye as translation, so the
	// transform also scales by t.
	up.scale(t);
	s.scale(t);
	f.scale(t);
        
        
	m.m00 =  up.x;
	m.m01 =  s.x;
	m.m02 =  f.x;
	m.m03 =  eye.x;
        
	m.m10 =  up.y;
	m.m11 =  s.y;
	m.m12 =  f.y;
	m.m13 =  eye.y;
        
	m.m20 =   up.z;
	m.m21 =   s.z;
	m.m22 =   f.z;
	m.m23 =   eye.z;
        
	m.m30 =  0.0;
	m.m31 =  0.0;
	m.m32 =  0.0;
	m.m33 =   1.0;
        
	return m;
    }
    
    public void mousePressed(MouseEvent e) { 
	if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == 0)
	    return;
	pressX_ = e.getX();
	pressY_ = e.getY();
        
	// if we are inside the middle circle, then zoom
	// otherwise, rotate around focus
	int cW = canvas_.getWidth()/2;
	int cH = canvas_.getHeight()/2;
        
	// Squared distances are compared with a radius of min(cW, cH)/2; on a 500x400 canvas the
	// radius is 100, so a press at (260,210) (squared distance 200) zooms and one at (50,50)
	// rotates.
	double dist = Math.pow((double) (cW - pressX_), 2.0) + 
	    Math.pow((double)  (cH - pressY_), 2.0);
	if ( dist >  Math.pow((double) (Math.min(cW, cH)/2), 2.0)) {
	    currentAction_ = ROTATE;
	} else {
	    currentAction_ = ZOOM;
	}
    }
	
    public void mouseReleased(MouseEvent e) {
	;
    }
    
    public void mouseMoved(MouseEvent e) {
	;
    }	
    
    public void mouseDragged(MouseEvent e) {
	if ((e.getModifiers() & InputEvent.BUTTON3_MASK) == 0)
	    return;
	        
	switch (currentAction_) {
	case ROTATE:
	    cameraTrack(e);
	    break;
	case ZOOM:
	    cameraZoom(e);
	    break;
	case NONE:
	default:
	    break;
	}
    }
    
    private void cameraTrack(MouseEvent e) {
	Point3d pattFocus = mfocus;
        
	Point3d eyefrom = new Point3d();
	Point3d eyeto   = new Point3d();
        
	Transform3D imageToVworld = new Transform3D();
        
	int cH = canvas_.getHeight();
	// Both y values are mirrored within the canvas height before mapping to the image plate and
	// virtual world.
	int pressY = cH - pressY_;
	int y = cH - e.getY();
        
	canvas_.getPixelLocationInImagePlate(pressX_,pressY,eyefrom);
	canvas_.getPixelLocationInImagePlate(e.getX(),y,eyeto);
	canvas_.getImagePlateToVworld(imageToVworld);
	imageToVworld.transform(eyefrom);
	imageToVworld.transform(eyeto);
	Vector3d motion = new Vector3d(eyefrom);
	motion.sub(eyeto);
        
	// move the eye by the drag motion, then put it back
	// at its former distance from the focus
	Vector3d v = new Vector3d();
	// v keeps the old focus distance; after the eye shifts by motion (start minus end), p rescales
	// the new direction to that length, so the eye stays on a sphere, e.g. sqrt(59) ≈ 7.68 from
	// the origin.
	v.sub(pattFocus, eyePt_);
	eyePt_.add(motion);
        
	Vector3d p = new Vector3d();
	p.sub(pattFocus, eyePt_);
	p.normalize();
	p.scale(v.length());
	eyePt_.sub(pattFocus, p);
        
	Matrix4d lookatMat = camLookAt(eyePt_, pattFocus,
				       new Vector3d(0.0, 1.0, 0.0),
				       zoom_);
	Transform3D transform = new Transform3D(lookatMat);
	xform_.setTransform(transform);
        
	// Resetting the press point makes each drag event apply only the motion since the previous
	// one.
	pressX_ = e.getX();
	pressY_ = e.getY();
    }
    
    /** Moves the eye toward or away from the focus by the vertical drag ratio */
    private void cameraZoom(MouseEvent e) {
	int y = e.getY();
	// Moving from y 200 to 220 gives 1.1, turning distance 7.68 into about 8.45, so dragging down
	// moves away; a press at y 0 gives an infinite or NaN ratio, which fails the range test.
	double scaledDY = (double) y /(double)pressY_;
        
	Point3d pattFocus = mfocus;
        
	Vector3d v = new Vector3d();
	v.sub(pattFocus, eyePt_);
	double distance = v.length();
	// within appropriate zoom range
	if ( ((distance * scaledDY) < 20.0) && ((distance * scaledDY) > 2.0)){
	    v.scale(scaledDY);
	    eyePt_.sub(pattFocus, v);
        
	    Matrix4d lookatMat = camLookAt(eyePt_, mfocus,
					   new Vector3d(0.0, 1.0, 0.0),
					   5);
	    Transform3D transform = new Transform3D(lookatMat);
	    xform_.setTransform(transform);
	}
        
	// Updated even when the move is rejected, so the next ratio starts from the current pointer.
	pressY_ = y;
    }
    
    
    /** Get the root of this camera hierarchy.
     *
     * @return	root of the camera hierarchy branch
     */
    public BranchGroup getRoot() {
	return cameraRoot_;
    }
}
