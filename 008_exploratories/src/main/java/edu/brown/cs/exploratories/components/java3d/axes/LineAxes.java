package edu.brown.cs.exploratories.components.java3d.axes;

import edu.brown.cs.exploratories.components.test.TestFrame3D;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Switch;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;

/**
 * <code>LineAxes</code>
 * is the default implementation of <code>Axes</code>
 * using three mutually perpendicular <code>LineAxis</code>,
 * which are styled lines.
 *
 * @see Axes
 * @see LineAxis
 */

public class LineAxes extends Axes {

  /**
   * Holds x axis instance.
   */
  private Axis x;

  /**
   * Holds y axis instance.
   */
  private Axis y;

  /**
   * Holds z axis instance.
   */
  private Axis z;

  /**
   * Holds x axis visibility.
   */
  private boolean xOn;

  /**
   * Holds y axis visibility.
   */
  private boolean yOn;

  /**
   * Holds z axis visibility.
   */
  private boolean zOn;

  /**
   * Holds x axis transform group instance.
   */
  private TransformGroup xTransformGroup;

  /**
   * Holds y axis transform group instance.
   */
  private TransformGroup yTransformGroup;

  /**
   * Holds z axis transform group instance.
   */
  private TransformGroup zTransformGroup;

  /**
   * Holds x axis switch group instance.
   */
  private Switch xSwitch;

  /**
   * Holds y axis switch group instance.
   */
  private Switch ySwitch;

  /**
   * Holds z axis switch group instance.
   */
  private Switch zSwitch;

  /**
   * Default constructor, with line thickness of 1.0.
   */
  protected LineAxes() {
    this(LineAxis.DEFAULT_THICKNESS);
  }

  /**
   * Constructor with specified line thickness.
   */
  protected LineAxes(double lineThickness) {

    // do special capability settings (switches, transform groups)
    setXSwitch(new Switch());
    setYSwitch(new Switch());
    setZSwitch(new Switch());
    // The switches must exist first, because each transform-group setter attaches its group under
    // the matching switch. This builds the chain this → switch → transform group → axis.
    setXTransformGroup(new TransformGroup());
    setYTransformGroup(new TransformGroup());
    setZTransformGroup(new TransformGroup());

    // coord systems are as follows
    // Y
    // |    right-hand rule
    // |--X
    // *
    // Z

    // apply transform to y axis
    Transform3D transform = new Transform3D();
    // Rotating 90° about Z maps (1,0,0) to (0,1,0), so the same X-aligned line geometry points
    // along +Y.
    transform.rotZ(Math.PI / 2.0);
    getYTransformGroup().setTransform(transform);

    // apply transform to z axis
    transform = new Transform3D();
    // A -90° turn about Y maps (1,0,0) to (0,0,1), so the axis points along +Z, matching the
    // right-hand diagram above.
    transform.rotY(-Math.PI / 2.0);
    getZTransformGroup().setTransform(transform);

    // create default axes
    setX(new LineAxis(3.0, DEFAULT_X_COLOR, lineThickness));
    // Each axis setter attaches its axis under its transform group, so these calls must follow the
    // group setters. All three axes are 3.0 long.
    setY(new LineAxis(3.0, DEFAULT_Y_COLOR, lineThickness));
    setZ(new LineAxis(3.0, DEFAULT_Z_COLOR, lineThickness));

    // set defaults
    setXOn(true);
    // Visibility writes to the switches, which were created at the top of the constructor.
    setYOn(true);
    setZOn(true);
    // Colors come last because they delegate to the axis objects. Until setX/setY/setZ have run,
    // getX() and the like return null.
    setXColor(DEFAULT_X_COLOR);
    setYColor(DEFAULT_Y_COLOR);
    setZColor(DEFAULT_Z_COLOR);
  }




  public Axis getX() {
    return this.x;
  }

  /**
   * This is called only from the constructor. A second call would add another child, leaving the
   * previous axis in the graph while the field points at the new one.
   */
  private void setX(Axis val) throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in LineAxes.setX()");
    }
    else {
      this.x = val;
      getXTransformGroup().addChild(val); // note, not over-riding
    }
  }



  public Axis getY() {
    return this.y;
  }

  private void setY(Axis val) throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in LineAxes.setY()");
    }
    else {
      this.y = val;
      getYTransformGroup().addChild(val); // note, not over-riding
    }
  }



  public Axis getZ() {
    return this.z;
  }

  private void setZ(Axis val) throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in LineAxes.setZ()");
    }
    else {
      this.z = val;
      getZTransformGroup().addChild(val); // note, not over-riding
    }
  }



  public boolean isXOn() {
    return this.xOn;
  }

  /**
   * The flag and the switch are kept in step. CHILD_NONE hides the whole subtree, transform group
   * and axis together. This works on a live graph only because setSwitchCapabilities grants
   * ALLOW_SWITCH_WRITE.
   */
  public void setXOn(boolean val) {
    this.xOn = val;

    // switch between no children and all children
    if (val) {
      getXSwitch().setWhichChild(Switch.CHILD_ALL);
    }
    else {
      getXSwitch().setWhichChild(Switch.CHILD_NONE);
    }
  }



  public boolean isYOn() {
    return this.yOn;
  }

  public void setYOn(boolean val) {
    this.yOn = val;

    // switch between no children and all children
    if (val) {
      getYSwitch().setWhichChild(Switch.CHILD_ALL);
    }
    else {
      getYSwitch().setWhichChild(Switch.CHILD_NONE);
    }
  }



  public boolean isZOn() {
    return this.zOn;
  }

  public void setZOn(boolean val) {
    this.zOn = val;

    // switch between no children and all children
    if (val) {
      getZSwitch().setWhichChild(Switch.CHILD_ALL);
    }
    else {
      getZSwitch().setWhichChild(Switch.CHILD_NONE);
    }
  }



  public Color3f getXColor() {
    return getX().getColor();
  }

  /**
   * This delegates to the axis, which rejects a null color with IllegalArgumentException.
   */
  public void setXColor(Color3f val) throws IllegalArgumentException {
    getX().setColor(val);
  }



  public Color3f getYColor() {
    return getY().getColor();
  }

  public void setYColor(Color3f val) throws IllegalArgumentException {
    getY().setColor(val);
  }



  public Color3f getZColor() {
    return getZ().getColor();
  }

  public void setZColor(Color3f val) throws IllegalArgumentException {
    getZ().setColor(val);
  }



  protected TransformGroup getXTransformGroup() {
    return this.xTransformGroup;
  }

  private void setXTransformGroup(TransformGroup val)
      throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in LineAxes.setXTransformGroup()");
    } 

    this.xTransformGroup = val;
    // Capabilities are set before the group joins the switch, while it is not yet part of any
    // graph.
    setXTransformGroupCapabilities(val);
    getXSwitch().addChild(val); // note, not over-riding
  }



  protected TransformGroup getYTransformGroup() {
    return this.yTransformGroup;
  }

  private void setYTransformGroup(TransformGroup val)
      throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in LineAxes.setYTransformGroup()");
    } 

    this.yTransformGroup = val;
    setYTransformGroupCapabilities(val);
    getYSwitch().addChild(val); // note, not over-riding
  }



  protected TransformGroup getZTransformGroup() {
    return this.zTransformGroup;
  }

  private void setZTransformGroup(TransformGroup val)
      throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in LineAxes.setZTransformGroup()");
    } 

    this.zTransformGroup = val;
    setZTransformGroupCapabilities(val);
    getZSwitch().addChild(val); // note, not over-riding
  }




  protected Switch getXSwitch() {
    return this.xSwitch;
  }

  private void setXSwitch(Switch s) throws IllegalArgumentException {
    if (s == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in LineAxes.setXSwitch()");
    } 

    this.xSwitch = s;
    // Switches attach directly to this node, making them the top of each axis subtree.
    setXSwitchCapabilities(s);
    this.addChild(s); // note, over-riding, add to this class!!!
  }



  protected Switch getYSwitch() {
    return this.ySwitch;
  }

  private void setYSwitch(Switch s) throws IllegalArgumentException {
    if (s == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in LineAxes.setYSwitch()");
    } 

    this.ySwitch = s;
    setYSwitchCapabilities(s);
    this.addChild(s); // note, over-riding, add to this class!!!
  }



  protected Switch getZSwitch() {
    return this.zSwitch;
  }

  private void setZSwitch(Switch s) throws IllegalArgumentException {
    if (s == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in LineAxes.setZSwitch()");
    } 

    this.zSwitch = s;
    setZSwitchCapabilities(s);
    this.addChild(this.zSwitch); // note, over-riding, add to this
    // class!!!
  }



  protected void setXTransformGroupCapabilities(TransformGroup val)
      throws IllegalArgumentException {
    setTransformGroupCapabilities(val);
  }

  protected void setYTransformGroupCapabilities(TransformGroup val)
      throws IllegalArgumentException {
    setTransformGroupCapabilities(val);
  }

  protected void setZTransformGroupCapabilities(TransformGroup val)
      throws IllegalArgumentException {
    setTransformGroupCapabilities(val);
  }

  /**
   * This only checks for null and sets no capability bits. The rotations written in the
   * constructor therefore cannot be rewritten once the graph is live or compiled.
   */
  protected void setTransformGroupCapabilities(TransformGroup val)
      throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in LineAxes.setTransformGroupCapabilities()");
    }
  }




  protected void setXSwitchCapabilities(Switch s)
      throws IllegalArgumentException {
    setSwitchCapabilities(s);
  }

  protected void setYSwitchCapabilities(Switch s)
      throws IllegalArgumentException {
    setSwitchCapabilities(s);
  }

  protected void setZSwitchCapabilities(Switch s)
      throws IllegalArgumentException {
    setSwitchCapabilities(s);
  }

  /**
   * Overriding setXSwitchCapabilities and its siblings changes one axis only. Overriding this
   * method changes all three.
   */
  protected void setSwitchCapabilities(Switch s)
      throws IllegalArgumentException {
    if (s == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in LineAxes.setSwitchCapabilities()");
    }

    // allow changing which child is shown
    s.setCapability(Switch.ALLOW_SWITCH_WRITE);
  }



  // test method
  public static void test() {

    // create a branch group
    BranchGroup scene = new BranchGroup();

    // create axes
    LineAxes ax = new LineAxes();

    scene.addChild(ax);

    // pack frame
    TestFrame3D frame = new TestFrame3D(scene);
    // The scene is handed to the frame whole; nothing is added after this point.
    frame.pack();
  }

  // test stub
  public static void main(String[] args) {
    test();
  }
}
