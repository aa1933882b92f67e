package edu.brown.cs.exploratories.components.vecmath.point;

import edu.brown.cs.exploratories.components.java3d.axes.AxesFactory;
import edu.brown.cs.exploratories.components.java3d.camera.Camera;
import edu.brown.cs.exploratories.components.test.TestFrame3D;
import edu.brown.cs.exploratories.components.test.Testable;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

 /**
  * Point3dSolidView displays a Point3d as a solid placed at the point's
  *   location in the scene.
  */
 
public class Point3dSolidView extends PointSolidView implements Testable {
  /**
   * A default point to be represented by the PointView.
   */
  protected static final Point3d DEFAULT_POINT_DATA = new Point3d(0,0,0);
  
  /******* Point3dSolidView ********
   * Attribute: pointData
   */
  private Point3d pointData = null;
  
  /************************************************************************
   * public Point3dSolidView()
   * 
   * Default constructor for Point3dSolidView, creates a view of the
   * default point.
   * 
   ************************************************************************/
  public Point3dSolidView() {
    // Every view built this way stores its own copy of DEFAULT_POINT_DATA.
    this(new Point3d(DEFAULT_POINT_DATA));
  }
  
  /************************************************************************
   * public Point3dSolidView(Point3d val)
   * @param val the Point3d the Point3dSolidView is initialized to
   * 
   * Creates a new Point3dSolidView, 
   ************************************************************************/
  public Point3dSolidView(Point3d val) 
                 throws IllegalArgumentException {
    // The implicit super() has already built the transform group and set the radius scale, so this
    // only adds the translation.
    this.fromPoint3d(val);
  }
  
  /********** Point3dSolidView **********************
   * Method: Point3d getPointData()
   * 	protected Point3d
   ******************************/
  protected Point3d getPointData() {
    return(this.pointData);
  }
  
  /********** Point3dSolidView **********************
   * Method: void setPointData(Point3d val)
   * 	protected void
   ******************************/
  protected void setPointData(Point3d val) 
                 throws IllegalArgumentException {
    // The point is stored as the object passed in, not a copy.
    if(val == null) {
      throw(new IllegalArgumentException("Null reference passed " +
                                         "to param val in Point3dSolidView." +
                                         "setPointData()"));
    }
    this.pointData = val;
  }
  
  /************************************************************************
   * public Point3d toPoint3d()
   * 
   * Returns the Point3d represented by this Point3dSolidView.
   ************************************************************************/
  public Point3d toPoint3d() {
    // Returns the stored object itself. Changing its coordinates does not move the solid;
    // fromPoint3d must be called to do that.
    return(this.getPointData());
  }
  
 
  /************************************************************************
   * public void fromPoint3d(Point3d val)
   * 
   * Changes the point view data to represent the new specified point.
   * @param val the point the Point3dSolidView is to represent
   ************************************************************************/
  public void fromPoint3d(Point3d val)
                 throws IllegalArgumentException {
    // A null point throws before either the stored point or the transform changes.
    if(val == null) {
      throw(new IllegalArgumentException("Null reference passed " +
                                         "to param val in " +
                                         "Point3dSolidView." +
                                         "fromPoint3d()"));
    }
    this.setPointData(val);
    // The point's coordinates become the translation of the point's transform group.
    Vector3d vec = new Vector3d(val.x,val.y,val.z);
    TransformGroup tg = this.getPointTransformGroup();
    Transform3D transform = new Transform3D();
    // The current transform is read first so that the scale set by setRadius survives.
    // Transform3D.setTranslation changes only the translation part.
    tg.getTransform(transform);
    transform.setTranslation(vec);
    tg.setTransform(transform);
  }       
  
  
  /*******************************************
   * Test routines follow
   *******************************************/
  public static void test() {
    BranchGroup bg = new BranchGroup();
    
    Point3dSolidView img = new Point3dSolidView();
    // Moves the sphere from the default origin to (1,1,1).
    img.fromPoint3d(new Point3d(1,1,1));
    bg.addChild(img);
    bg.addChild(AxesFactory.newLabeledLineAxes());
    TestFrame3D frame = new TestFrame3D(bg);
  
    Camera myCamera = frame.getUniverseBuilder().getCamera();
    // The camera sits at (1,1,10), looking at the origin with +y up, so both the point and the
    // axes are in view.
    myCamera.setPosition(new Point3d(1,1,10));
    myCamera.setOrientation(new Point3d(0,0,0),new Vector3d(0,1,0));
  }
 
  public static void main(String args[]) {
    test();
  }
}
