package edu.brown.cs.exploratories.components.java3d.behaviors.picking;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.media.j3d.View;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * PickObject.
 * 
 * Encloses interactive picking capabilities into one convenience class.
 */
public class PickObject {

  private Canvas3D        canvas   = null;
  private BranchGroup     pickRoot = null;
  /**
   * Every pick* method forwards to this delegate, which is built from the canvas and root passed
   * to the constructor.
   */
  private com.sun.j3d.utils.behaviors.picking.PickObject delegate = null;

  /**
   * Pick modes passed unchanged as the delegate's pickMode argument.
   */
  public static final int USE_BOUNDS   = 512;
  public static final int USE_GEOMETRY = 256;

  /**
   * Parameterized Constructor.
   */
  public PickObject(Canvas3D canvas, BranchGroup root)
    throws IllegalArgumentException {
    super();
    setCanvas(canvas);
    setPickRoot(root);
    delegate = new com.sun.j3d.utils.behaviors.picking.PickObject(canvas, root);
  }

  /**
   * Generates a PickRay object through the given canvas pixel.
   * 
   * @param x pixel x coordinate
   * @param y pixel y coordinate
   * @return a PickRay object
   */
  public PickRay generatePickRay(int x, int y) {
    Canvas3D canvas     = getCanvas();

    // Set up the ray's origin and direction in vworld coordinates
    Transform3D transform = new Transform3D();
    // Image-plate to vworld transform, applied to both points below.
    canvas.getImagePlateToVworld(transform);
    Point3d rayOrigin = new Point3d();
    // The pixel's position on the image plate gives the point the ray passes through.
    canvas.getPixelLocationInImagePlate(x, y, rayOrigin);

    Point3d eyePos = new Point3d();
    canvas.getCenterEyeInImagePlate(eyePos);

    // Under parallel projection the eye takes the pixel's x and y, so every ray points straight
    // along image-plate z. For example, pixel (0.1,0.2,0) and eye (0,0,0.5) become eye
    // (0.1,0.2,0.5), giving direction (0,0,-0.5) and, after normalizing, (0,0,-1).
    if (canvas.getView().getProjectionPolicy() == View.PARALLEL_PROJECTION) {
      eyePos.x = rayOrigin.x;
      eyePos.y = rayOrigin.y;
    }

    // Both points are moved into vworld before subtracting, so the direction is in vworld too.
    transform.transform(rayOrigin);
    transform.transform(eyePos);

    Vector3d rayDirection = new Vector3d();
    rayDirection.sub(rayOrigin, eyePos);
    rayDirection.normalize();

    // The ray starts at the eye, not at the pixel, and runs through the pixel.
    PickRay pickRay = new PickRay(eyePos, rayDirection);

    return pickRay;
  }

  /**
   * Retrieves the current Canvas3D object.
   * 
   * @return a Canvas3D object
   */
  public Canvas3D getCanvas() {
    return this.canvas;
  }

  /**
   * Retrieves the main BranchGroup object which serves as the root of the scene graph
   * sub-graph to be used for picking.
   * 
   * @return a BranchGroup object
   */
  public BranchGroup getPickRoot() {
    return this.pickRoot;
  }

  /**
   * Picks all objects at the given canvas pixel.
   * 
   * @return array of SceneGraphPath objects
   */
  public SceneGraphPath[] pickAll(int x, int y) {
    return delegate.pickAll(x,y);
  }

  /**
   * Picks all objects at the given canvas pixel, using the given pick mode.
   * 
   * @param pickMode USE_BOUNDS or USE_GEOMETRY
   * @return array of SceneGraphPath objects
   */
  public SceneGraphPath[] pickAll(int x, int y, int  pickMode) {
    return delegate.pickAll(x, y, pickMode);
  }

  /**
   * Picks all objects at the given canvas pixel, sorted by distance.
   * 
   * @return array of SceneGraphPath objects
   */
  public SceneGraphPath[] pickAllSorted(int x, int y) {
    return delegate.pickAllSorted(x, y);
  }

  /**
   * Picks all objects at the given canvas pixel, sorted by distance, using the given pick mode.
   * 
   * @param pickMode USE_BOUNDS or USE_GEOMETRY
   * @return array of SceneGraphPath objects
   */
  public SceneGraphPath[] pickAllSorted(int x, int y, int pickMode) {
    return delegate.pickAllSorted(x, y, pickMode);
  }

  /**
   * Picks any object at the given canvas pixel.
   * 
   * @return a SceneGraphPath object
   */
  public SceneGraphPath pickAny(int x, int y) {
    return delegate.pickAny(x, y);
  }

  /**
   * Picks any object at the given canvas pixel, using the given pick mode.
   * 
   * @return a SceneGraphPath object
   */
  public SceneGraphPath pickAny(int x, int y, int pickMode) {
    return delegate.pickAny(x, y, pickMode);
  }

  /**
   * Picks the closest object at the given canvas pixel.
   * 
   * @return a SceneGraphPath object
   */
  public SceneGraphPath pickClosest(int x, int y) {
    return delegate.pickClosest(x, y);
  }

  /**
   * Picks the closest object at the given canvas pixel, using the given pick mode.
   * 
   * @return a SceneGraphPath object
   */
  public SceneGraphPath pickClosest(int x, int y, int pickMode) {
    return delegate.pickClosest(x, y, pickMode);
  }

  /**
   * Sets the current Canvas3D object.
   * 
   * @param val a Canvas3D object
   */
  public void setCanvas(Canvas3D val) throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException("Null reference passed to param val in PickObjects.setCanvas()");
    }
    canvas = val;
  }

  /**
   * Sets the current BranchGroup root reference.
   * 
   * @param val a BranchGroup object
   */
  public void setPickRoot(BranchGroup val) throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException("Null reference passed to param val in PickObject.setPickRoot()");
    }
    pickRoot = val;
  }
}
