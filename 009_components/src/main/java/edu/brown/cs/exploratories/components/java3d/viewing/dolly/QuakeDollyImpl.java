/*
 * Moves a viewpoint through a Java 3D scene in first-person style, as a position plus a horizontal
 * and a vertical angle, each held in its own TransformGroup. The groups are chained position, then
 * horizontal angle, then vertical angle under the object's root, and an attached ViewingSubgraph
 * hangs below the vertical one, so pitch is applied first, then yaw, then translation. Each setter
 * fires a vetoable change, stores the value, writes the matching transform and then fires a
 * property change; a veto leaves value and transform untouched. Motion methods turn a unit step by
 * the current yaw and route it through setPosition. The constructor also creates a
 * QuakeDollyControls pointed back at this dolly.
 */
package edu.brown.cs.exploratories.components.java3d.viewing.dolly;

import edu.brown.cs.exploratories.components.java3d.Object3DImpl;
import edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph.ViewingSubgraph;
import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.beans.PropertyVetoException;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.RestrictedAccessException;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class QuakeDollyImpl extends Object3DImpl implements QuakeDolly,
    Debug.Debugable, Verbose.Verboseable {
  
  private static final String CLASSNAME =
      "edu.brown.cs.exploratories.components.java3d.viewing.dolly.QuakeDollyImpl";
  
  private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);
  private static final boolean VERBOSE = Verbose.getVerboseMode(CLASSNAME);
  
  //Scene graph: position - horizontal angle - vertical angle - <ViewingSubgraph>
  
  private transient TransformGroup positionTransformGroup;
  private transient TransformGroup horizontalAngleTransformGroup;
  private transient TransformGroup verticalAngleTransformGroup;
  private ViewingSubgraph viewingSubgraph;
  
  private Point3d position;
  private double horizontalAngle;
  private double verticalAngle;
  private double motionScaleFactor;
  private QuakeDollyControls dollyControls;
  
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  // Constructors
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  
  /**
   * Creates default values for the properties.
   */
  public QuakeDollyImpl() {
    super();
    // init has to run before the setters, since they write into position and into the transform
    // groups it creates.
    init();
    setPosition(DEFAULT_POSITION);
    setHorizontalAngle(DEFAULT_HORIZONTAL_ANGLE);
    setVerticalAngle(DEFAULT_VERTICAL_ANGLE);
    setMotionScaleFactor(DEFAULT_MOTION_SCALE_FACTOR);
    // The controls start with no canvas, so they handle no input until one is set on them.
    dollyControls = new QuakeDollyControls();
    dollyControls.setDolly(this);
  }
  
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  // Accessors
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  
  public void getPosition(Point3d point3d) {
    // Copies into the caller's point instead of returning the internal one, so changes to position
    // go through setPosition.
    if(point3d == null) {
      throw new IllegalArgumentException();
    }
    point3d.set(position);
  }
  
  /**
   * A null argument is treated as the origin. The old value is copied first because position is
   * updated in place and the events need a separate old object.
   */
  public void setPosition(Point3d newPosition) {
    if(newPosition == null) {
      newPosition = new Point3d();
    }
    Point3d oldPosition = new Point3d();
    oldPosition.set(position);
    try {
      fireVetoableChange("position", oldPosition, newPosition);
      position.set(newPosition);
      Transform3D transform = new Transform3D();
      transform.setTranslation(new Vector3d(position));
      positionTransformGroup.setTransform(transform);
      firePropertyChange("position", oldPosition, newPosition);
    }
    catch(PropertyVetoException e) {}
  }
  
  public double getHorizontalAngle() {
    return horizontalAngle;
  }
  
  /**
   * The angle is taken in radians and not clamped or wrapped; it becomes a rotation about the y
   * axis, which turns the view left or right without touching the vertical angle group below it.
   */
  public void setHorizontalAngle(double horizontalAngle) {
    double oldHorizontalAngle = this.horizontalAngle;
    try {
      fireVetoableChange("horizontalAngle", oldHorizontalAngle, horizontalAngle);
      this.horizontalAngle = horizontalAngle;
      Transform3D transform = new Transform3D();
      transform.setRotation(new AxisAngle4d(0, 1, 0, this.horizontalAngle));
      horizontalAngleTransformGroup.setTransform(transform);
      firePropertyChange("horizontalAngle", oldHorizontalAngle, horizontalAngle);
    }
    catch(PropertyVetoException e) {}
  }
  
  public double getVerticalAngle() {
    return verticalAngle;
  }
  
  /**
   * The rotation axis is negative x, so a positive angle turns the opposite way from a positive
   * rotation about x; the value is not clamped.
   */
  public void setVerticalAngle(double verticalAngle) {
    double oldVerticalAngle = this.verticalAngle;
    try {
      fireVetoableChange("verticalAngle", oldVerticalAngle, verticalAngle);
      this.verticalAngle = verticalAngle;
      Transform3D transform = new Transform3D();
      transform.setRotation(new AxisAngle4d(-1, 0, 0, this.verticalAngle));
      verticalAngleTransformGroup.setTransform(transform);
      firePropertyChange("verticalAngle", oldVerticalAngle, verticalAngle);
    }
    catch(PropertyVetoException e) {}
  }
  
  public double getMotionScaleFactor() {
    return motionScaleFactor;
  }
  
  /**
   * Only stored; applyMotionVector reads it to size each step, and no transform depends on it.
   */
  public void setMotionScaleFactor(double motionScaleFactor) {
    double oldMotionScaleFactor = this.motionScaleFactor;
    try {
      fireVetoableChange("motionScaleFactor", oldMotionScaleFactor, motionScaleFactor);
      this.motionScaleFactor = motionScaleFactor;
      firePropertyChange("motionScaleFactor", oldMotionScaleFactor, motionScaleFactor);
    }
    catch(PropertyVetoException e) {}
  }
  
  public ViewingSubgraph getViewingSubgraph() {
    return viewingSubgraph;
  }
  
  /**
   * The old subgraph's root is detached before the new one is attached under the vertical angle
   * group. The new root is given ALLOW_DETACH so a later call can detach it in turn; if Java 3D
   * raises RestrictedAccessException while setting that capability or adding the child, the new
   * subgraph is dropped and the property ends up null, with the old one already detached.
   */
  public void setViewingSubgraph(ViewingSubgraph subgraph) {
    ViewingSubgraph newSubgraph = subgraph;
    ViewingSubgraph oldSubgraph = viewingSubgraph;
    try {
      fireVetoableChange("viewingSubgraph", oldSubgraph, newSubgraph);
      if(oldSubgraph != null) {
        oldSubgraph.getRoot().detach();
      }
      if(newSubgraph != null) {
        try {
          BranchGroup root = newSubgraph.getRoot();
          if(!root.getCapability(BranchGroup.ALLOW_DETACH)) {
            root.setCapability(BranchGroup.ALLOW_DETACH);
          }
          verticalAngleTransformGroup.addChild(root);
        }
        catch(RestrictedAccessException e) {
          newSubgraph = null;
        }
      }
      viewingSubgraph = newSubgraph;
      firePropertyChange("viewingSubgraph", oldSubgraph, newSubgraph);
    }
    catch(PropertyVetoException e) {}
  }
  
  public DollyControls getDollyControls() {
    return dollyControls;
  }
  
  /**
   * Minus z is forward in the dolly's local frame; applyMotionVector turns and scales it.
   */
  public void moveForward() {
    applyMotionVector(new Vector3d(0, 0, -1));
  }
  
  public void moveBackward() {
    applyMotionVector(new Vector3d(0, 0, 1));
  }
  
  public void strafeLeft() {
    applyMotionVector(new Vector3d(-1, 0, 0));
  }
  
  public void strafeRight() {
    applyMotionVector(new Vector3d(1, 0, 0));
  }
  
  /**
   * The caller's vector is scaled in place by the motion scale factor, then rotated by the
   * horizontal angle transform only, so forward motion follows the heading but stays level
   * whatever the vertical angle. Example: with horizontal angle PI/2 and scale 2, moveForward's
   * (0, 0, -1) becomes (0, 0, -2) and then (-2, 0, 0). A null vector means no motion.
   */
  public void applyMotionVector(Vector3d motion) {
    if(motion == null) {
      motion = new Vector3d();
    }
    motion.scale(getMotionScaleFactor());
    Transform3D transform = new Transform3D();
    // Reads the rotation back from the group instead of rebuilding it from horizontalAngle; after
    // each successful setHorizontalAngle both hold the same rotation.
    horizontalAngleTransformGroup.getTransform(transform);
    transform.transform(motion);
    Point3d point = new Point3d();
    getPosition(point);
    point.add(motion);
    setPosition(point);
  }
  
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  // Initialization
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  
  private void init() {
    // Each group gets transform read and write rights so the setters and applyMotionVector can
    // write and read it after the graph is live.
    position = new Point3d();
    positionTransformGroup = new TransformGroup();
    positionTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    positionTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    horizontalAngleTransformGroup = new TransformGroup();
    horizontalAngleTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    horizontalAngleTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    verticalAngleTransformGroup = new TransformGroup();
    verticalAngleTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    verticalAngleTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    
    verticalAngleTransformGroup.setCapability(7);
    // The vertical angle group also needs child write and extend rights so setViewingSubgraph can
    // add and remove a subgraph root at runtime.
    verticalAngleTransformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
    verticalAngleTransformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
    
    // Links the chain under the object's root in the order position, horizontal, vertical;
    // changing that order changes how translation, yaw and pitch combine.
    getRoot().addChild(positionTransformGroup);
    positionTransformGroup.addChild(horizontalAngleTransformGroup);
    horizontalAngleTransformGroup.addChild(verticalAngleTransformGroup);
  }
  
}
