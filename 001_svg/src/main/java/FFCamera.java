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

/**
 * Right-button mouse controller that orbits or zooms the camera around the fixed focus mfocus.
 * Whether a drag rotates or zooms is decided once, at press time, by how far the press lies from
 * the canvas centre.
 */
public class FFCamera extends MouseAdapter implements MouseMotionListener
{
   private BranchGroup cameraRoot_ ;
   private TransformGroup xform_ ;
   private Canvas3D canvas_ ;
   private int pressX_ ;
   private int pressY_ ;
   private Point3d eyePt_ ; // Eye point for lookAt view
   private double zoom_ ;
   private int currentAction_ ;
   private static final int NONE = 0 ;
   private static final int ZOOM = 1 ;
   private static final int ROTATE = 2 ;
   private static final double MOVE_SCALE_FACTOR = 0.4 ;
   private Point3d mfocus ;

   public FFCamera(TransformGroup cameraTransGroup, Canvas3D canvas)
   {
	  xform_ = cameraTransGroup ;
      canvas_ = canvas ;
      currentAction_ = NONE ;
      //Where we are looking
      mfocus = new Point3d(0.0, 0.5, 0.0);
      //The original transform
      Transform3D t = new Transform3D(camLookAt(new Point3d(3.0, 1.0, 0.0), mfocus, new Vector3d(0.0, 1.0, 0.0), 4));
      // Initial view: eye at (3, 1, 0) looking at (0, 0.5, 0), with the y axis up and zoom 4.
      xform_.setTransform(t);
   }
   
   //Where the camera is
   public Point3d getEyePt() {return eyePt_;}
   
   /**
    * Builds a view transform whose first three columns are the right, up and backward axes, each
    * scaled by zoom, and whose last column is the eye position. The eye point is kept by
    * reference, so later in-place edits to eyePt_ also change the caller's object. If the
    * eye-to-focus line is parallel to up, the cross product is zero and normalizing yields NaN.
    */
   public Matrix4d camLookAt(Point3d eyePt, Point3d focus, Vector3d up, double zoom)
   {
	  // Store eye point and zoom level for late use in tracking operations
	  eyePt_ = eyePt ;
	  zoom_ = zoom ;
      // Get the viewing vector (sometimes called the 'n' vector)
      Vector3d N = new Vector3d() ;
      N.set(focus) ;
      N.sub(eyePt) ;
      // Calculate the right hand vector
      Vector3d u = new Vector3d() ;
      u.cross(N,up) ;
      u.normalize() ;
      // Calculate the v vector
      Vector3d v = new Vector3d() ;
      v.set(N) ;
      // v points from the focus back toward the eye, so the camera looks along -v, the Java 3D
      // viewing direction.
      v.scale(-1.0) ;
      v.normalize() ;
      Vector3d w = new Vector3d() ;
      w.cross(v,u) ;
      // Don't forget to scale out vectors by the zoom factor
      u.scale(zoom) ;
      w.scale(zoom) ;
      v.scale(zoom) ;
      
      return(new Matrix4d(u.x, w.x, v.x, eyePt.x,
  		                  u.y, w.y, v.y, eyePt.y,
  		                  u.z, w.z, v.z, eyePt.z,
  		                  0.0, 0.0, 0.0, 1.0));
   }
   
   public void mousePressed(MouseEvent me) 
   {
	  /*
	   * If the mouse clicked is a right click, either zoom or rotate
	   * the camera image.
	   */
      if((me.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
      {
         // Store the mouse clicking point for later use.
         pressX_ = me.getX() ;
         pressY_ = me.getY() ;
         
         // Example: on a 600 x 800 canvas the centre is (300, 400) and the radius is 150. Presses
         // within 150 pixels of the centre zoom, and all others rotate.
         int canvasCenterX = canvas_.getWidth() / 2;
         int canvasCenterY = canvas_.getHeight() / 2;
         int radius = Math.min(canvasCenterX, canvasCenterY) / 2;
         //mouse is far away from the center of the screen
         if((Math.pow(canvasCenterX - pressX_, 2) + Math.pow(canvasCenterY - pressY_, 2)) > 
        		 Math.pow(radius, 2)){
           currentAction_ = ROTATE;
         }
         //mouse is close to the center of the screen
         else{
        	 currentAction_ = ZOOM;
         }
         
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
	  // First make sure the right mouse button is doing the dragging
      if ((me.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
      {
         switch (currentAction_)
         {
            case ROTATE:
               cameraTrack(me) ;
               break ;
            // There is no break here, so this falls into default. Anything added to default would
            // also run after every zoom step.
            case ZOOM:
               cameraZoom(me) ;
            default:
               // do nothing
               break ;
         }
      }
   }
   
   //Rotate the camera view
   private void cameraTrack(MouseEvent me)
   {
	  //Where the camera is looking
	  Point3d focus = mfocus ;
  	  Point3d startPoint = new Point3d() ;
  	  Point3d endPoint = new Point3d() ;
  	  Vector3d move = new Vector3d() ;
  	  Transform3D vwidealWorldToVworld = new Transform3D() ;
  	  // Get the mouse clicking locations in the image plate...
  	  // the 3D points at the mouse clicked location.
  	  int startMouseX = pressX_ ;
  	  // y is measured from the bottom edge before the pixels are mapped to the image plate.
  	  int startMouseY = canvas_.getHeight() - pressY_ ;
  	  int nowMouseX = me.getX() ;
  	  int nowMouseY = canvas_.getHeight() - me.getY() ;
  	  canvas_.getPixelLocationInImagePlate(startMouseX,startMouseY, startPoint) ;
  	  canvas_.getPixelLocationInImagePlate(nowMouseX,nowMouseY, endPoint) ;
  	  // Now convert the image plate points to virtual world to account for
  	  // changes in coordinate systems.
  	  canvas_.getImagePlateToVworld(vwidealWorldToVworld) ;
  	  vwidealWorldToVworld.transform(startPoint) ;
  	  vwidealWorldToVworld.transform(endPoint) ;
  	  // Move in the x and y directions
  	  move.set(startPoint) ;  	  
  	  // The eye moves by start minus end, which is opposite to the drag direction in world space.
  	  move.sub(endPoint) ;
  	  // Calculate the new eye point (new camera position)
  	  Vector3d eyeToFocus = new Vector3d() ;
  	  // The distance to the focus is taken before the eye moves, so the orbit radius can be
  	  // restored.
  	  eyeToFocus.sub(focus,eyePt_) ;
  	  eyePt_.add(move) ;
  	  // Keep the eye point at the same distance from the focus
  	  Vector3d eyeToNewFocus = new Vector3d() ;
  	  // Pull the moved eye back onto the sphere of the old radius around the focus; a radius of 3
  	  // stays 3 whatever the drag. If the move lands exactly on the focus, normalizing gives NaN.
  	  eyeToNewFocus.sub(focus,eyePt_) ;
  	  eyeToNewFocus.normalize() ;
  	  eyeToNewFocus.scale(eyeToFocus.length()) ;
  	  eyePt_.sub(focus, eyeToNewFocus) ;  	  
  	  // Make the new transform
  	  Matrix4d trans = camLookAt(eyePt_, focus, new Vector3d(0.0,1.0,0.0), zoom_) ;
 	  xform_.setTransform(new Transform3D(trans)) ;
 	  // Now set the new x and y pixel locations for the next drag operation
 	  pressX_ = me.getX() ;
 	  pressY_ = me.getY() ;
   }
   
   private void cameraZoom(MouseEvent me)
   {
	  int newPressY = me.getY() ;
	  // This is the ratio of the current y to the previous y; going from 100 to 110 gives 1.1 and
	  // moves the eye 10% farther away. A previous y of 0 gives Infinity or NaN, which the range
	  // test below rejects.
	  double zoomFactor = (double) newPressY/(double) pressY_ ;
      // Where the camera is looking.
      Point3d focus = mfocus ;
      // Make the new transform
      Vector3d eyeToCamera = new Vector3d() ;
      eyeToCamera.sub(focus,eyePt_) ;
      // The new distance must stay strictly between 1 and 20. A step that would leave that range
      // is dropped, while pressY_ still advances.
      double length = eyeToCamera.length() ;
      //Limit the distance the camera can be from the focus
      if (length*zoomFactor < 20 && length*zoomFactor > 1){
	      eyeToCamera.scale(zoomFactor) ;
	      // eyeToCamera runs from the eye to the focus, so subtracting its scaled copy from the
	      // focus scales the eye's distance about the focus.
	      eyePt_.sub(focus, eyeToCamera) ;
	      // This keeps the current zoom_ for later rotations.
	      Matrix4d trans = camLookAt(eyePt_, focus, new Vector3d(0.0,1.0,0.0), zoom_) ;
	 	  xform_.setTransform(new Transform3D(trans)) ;
      }  
      //Now set the new y pixel location for the next drag operation
      pressY_ = newPressY ;
   }
   
   //Returns the camera root
   public BranchGroup getRoot() {return cameraRoot_;}
}
