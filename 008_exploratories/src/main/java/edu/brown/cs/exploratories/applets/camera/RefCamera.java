package edu.brown.cs.exploratories.applets.camera;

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
import javax.vecmath.Tuple3d;
import javax.vecmath.Vector3d;

/**
 * Mouse handler that moves a preview camera with the right button. A drag that starts near the
 * canvas center zooms, and a drag from anywhere else orbits the origin. The view transform is
 * always rebuilt through camLookAt, which also records the eye point.
 */
public class RefCamera extends MouseAdapter
  implements MouseMotionListener
{
  /**
   * The <code>BranchGroup</code> that is the root of the camera model.
   */
  private BranchGroup cameraRoot_;
  
  /**
   * The <code>TransformGroup</code> that transforms the eyepoint, direction, 
   * and up vector of the camera.
   */
  private TransformGroup xform_;
  
  /**
   * The Canvas3D that this camera previews in.
   */
  private Canvas3D canvas_;
  
  /**
   * Holds the x-coordinate where the mouse was pressed.  This is used with
   * rotations and zooms.
   */
  private int pressX_;
  /**
   * Holds the y-coordinate where the mouse was pressed.  This is used with 
   * rotations and zooms.
   */
  private int pressY_;
  
  /**
   * The location of the eye point.  This is used when zooming and
   * translating.
   */ 
  private Point3d eyePt_;

  /**
   * Used for scaling the axes of the camera model.  Initialized to be 5.
   */
  private double zoom_;
  
  /**
   * The action that was last initiated with pressing the mouse.  It can either 
   * be NONE, ZOOM, or ROTATE.  This is used for tracking the mouse when it is
   * dragged.
   */
  private int currentAction_;
  
  /** Represents no action previously being done. */
  private static final int NONE = 0;
  
  /** Represents previous action being a zoom. */
  private static final int ZOOM = 1;
  
  /** Represents previous action being a rotate. */
  private static final int ROTATE = 2;
  
  /** The amount by which to scale mouse movement */
  private static final double MOVE_SCALE_FACTOR = .4;
  
  /**
   * Create a new RefCamera that controls the view through the given
   * <code>TransformGroup</code>.
   * @param xform the <code>TransformGroup</code> that moves the camera.
   * @param canvas the <code>Canvas3D</code> that this model previews in.
   */
  public RefCamera(TransformGroup xform, Canvas3D canvas)
  {
    xform_ = xform;
    canvas_ = canvas;
    
    currentAction_ = NONE;

    // Starts at eye (5,5,5), looking at the origin with y up. That is about 8.66 units away,
    // inside the 2 to 15 range that cameraZoom accepts.
    Transform3D t3d = new Transform3D(camLookAt(new Point3d(5f, 5f, 5f),
      new Point3d(0f, 0f, 0f), new Vector3d(0f, 1f, 0f), 5));
    
    xform_.setTransform(t3d);
  }

  /**
   * Get the point from which the model is being viewed.
   */
  public Point3d getEyePt()
  {
    return eyePt_;
  }
  
  /**
   * The camera analog to the gluLookAt() function.  Returns a transformation
   * matrix as specified by modeling a camera. 
   * @param eye the position of the eye point.
   * @param center the position of the reference point.
   * @param up the direction of the up vector.
   * @param zoom how much to zoom the the camera model.
   * @return the transformation matrix.
   */
  public Matrix4d camLookAt(Point3d eye, Point3d center, Vector3d up, 
    double zoom)
  {
    // Find x,y,z axes of camera.
    
    eyePt_ = eye;
    // eyePt_ holds the caller's Point3d object itself, so cameraTrack and cameraZoom change it in
    // place.
    zoom_ = zoom;

    // Direction of gaze.
    Vector3d f = new Vector3d();
    f.set(center);
    f.sub(eye);

    // Right
    Vector3d r = new Vector3d();
    // If the gaze is parallel to up (eye straight above center with up (0,1,0)), this cross
    // product is zero and normalize gives NaN.
    r.cross(f, up);
    r.normalize();

    // Up
    Vector3d upp = new Vector3d();
    upp.set(f);
    // The z axis points from center back toward the eye, so the camera looks down its own -z.
    upp.scale(-1.);
    upp.normalize();
    Vector3d u = new Vector3d();
    u.cross(upp, r);
    r.scale (zoom);
    u.scale (zoom);
    upp.scale (zoom);
    
    // Columns are the camera x, y and z axes, each scaled by zoom, with the eye as translation.
    // For eye (5,5,5), center at the origin and y up: r≈(0.707,0,-0.707), u≈(-0.408,0.816,-0.408),
    // upp≈(0.577,0.577,0.577), each times 5.
    Matrix4d M = new Matrix4d(r.x, u.x, upp.x, eye.x, r.y, u.y, upp.y, eye.y,
      r.z, u.z, upp.z, eye.z, 0, 0, 0, 1);

    return M;
  }

  /**
   * When the mouse is pressed, record the x,y coordinates and then depending 
   * on whether the cursor is within the inner or outer circle, select between 
   * zooming and rotating.
   */
  public void mousePressed(MouseEvent evt)
  {
    if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
    {
      pressX_ = evt.getX();
      pressY_ = evt.getY();

      int w = canvas_.getWidth();
      int h = canvas_.getHeight();
      int x = w / 2;
      int y = h / 2;
      
      double dist = (Math.pow(x - pressX_, 2) + Math.pow(y - pressY_, 2));
      // Compares squared distance from the center with the squared radius, a quarter of the
      // smaller side after integer division. On 400x300 the radius is 75, so a press at (200,200)
      // has 2500 < 5625 and zooms.
      if (dist > Math.pow(Math.min(x, y)/2, 2))
      {
        currentAction_ = ROTATE;
      }
      else
      {
        currentAction_ = ZOOM;
      }
    }
  }
  
  public void mouseReleased (MouseEvent evt)
  {}
  
  /**
   * Zooms or moves the camera, depending on the action selected when the
   * mouse was pressed.
   */
  public void mouseDragged(MouseEvent evt)
  {
    // Only right-button drags act. Before any right press currentAction_ is NONE, and a release
    // never resets it.
    if ((evt.getModifiers() & InputEvent.BUTTON3_MASK) != 0)
    {
      switch (currentAction_)
      {
        case ZOOM:
          cameraZoom(evt);
          break;
        case ROTATE:
          cameraTrack(evt);
          break;
      }
    }
  }

  /**
   * Moves the eye point around the reference point, keeping its distance,
   * in relation to where the mouse was dragged.
   * @param evt the MouseEvent that caused this action. 
   */
  private void cameraTrack(MouseEvent evt)
  {
    Point3d reference = new Point3d();
    Point3d pressPt = new Point3d();
    Point3d dragPt = new Point3d();
    Vector3d v = new Vector3d();
    Transform3D t3d = new Transform3D();
    
    // Flips y so it is measured from the bottom edge.
    int pressYflip =  canvas_.getHeight() - pressY_;
    int dragYflip = canvas_.getHeight() - evt.getY();
    
    canvas_.getPixelLocationInImagePlate(pressX_, pressYflip, pressPt);
    canvas_.getPixelLocationInImagePlate(evt.getX(), dragYflip, dragPt);

    canvas_.getImagePlateToVworld(t3d);
    t3d.transform(pressPt);
    t3d.transform(dragPt);

    // Press minus drag, so the eye moves opposite to the mouse.
    Tuple3d p1 = new Vector3d(pressPt);
    p1.sub(dragPt);

    Vector3d eyeRef = new Vector3d();
    eyeRef.sub(reference, eyePt_);
    eyePt_.add(p1);

    Vector3d newEyeRef = new Vector3d();
    newEyeRef.sub(reference, eyePt_);
    newEyeRef.normalize();
    // Rescales to the distance before the move, keeping the eye on a sphere around the origin.
    newEyeRef.scale(eyeRef.length());
 
    eyePt_.sub(reference, newEyeRef);

    Matrix4d T1 = camLookAt(eyePt_, reference, new Vector3d (0.,1.,0.), zoom_);
    xform_.setTransform(new Transform3D(T1));
    // The drag point becomes the new press point, so each event moves by its own increment.
    pressX_ = evt.getX();
    pressY_ = evt.getY();
  }
  
  /**
   * Zooms in or out depending on whether the mouse is moved up or down, but
   * only if it would not get too close or too far away with the zoom.
   * @param evt the mouse event that triggered this zoom.
   */
  private void cameraZoom (MouseEvent evt)
  {
    int evtY = evt.getY();
    // Ratio of the current y to the previous y. Going from 100 to 110 gives 1.1 and takes distance
    // 10 to 11. With double division a pressY_ of 0 gives Infinity or NaN, which fails the range
    // test.
    double relY = (double) evtY / (double) pressY_;

    Point3d reference = new Point3d();
    Vector3d v = new Vector3d();
    v.sub(reference, eyePt_);
    
    double d = v.length();
    // The new distance must be strictly between 2 and 15.
    if ((d * relY) < 15 && (d * relY) > 2)
    {
      v.scale(relY);
      eyePt_.sub(reference, v);
      Matrix4d T1 = camLookAt(eyePt_, new Point3d(), new Vector3d(0f,1f,0f), 5);         
      xform_.setTransform(new Transform3D(T1));
    }  

    // Updated even when the zoom is rejected.
    pressY_ = evtY;
  }
  
  public void mouseMoved(MouseEvent evt) {}
  
  public BranchGroup getRoot()
  {
    return cameraRoot_;
  }
}
