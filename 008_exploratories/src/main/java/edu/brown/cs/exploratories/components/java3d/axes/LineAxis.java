package edu.brown.cs.exploratories.components.java3d.axes;

import edu.brown.cs.exploratories.components.java3d.geometry.Primitive;
import edu.brown.cs.exploratories.components.java3d.geometry.PrimitiveFactory;
import edu.brown.cs.exploratories.components.test.TestFrame3D;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;

/**
 * <code>LineAxis</code>
 * is the base implementation of an <code>Axis</code>, drawn as a line.<p>
 * <code>LineAxis</code> extends
 * <code>Axis</code> by managing the
 * manipulation of the <code>Primitive</code>, which has appearance adjustments made
 * to closely represent a line.
 *
 * @see Axis
 * @see Primitive
 */

public class LineAxis extends Axis {

  /**
   * Holds the default line thickness, in screen relative coordinates.
   */
  public static final double DEFAULT_THICKNESS = 1.0;

  /**
   * Holds the axis color.
   */
  private Color3f color;

  /**
   * Holds the axis length. Length is never negative.
   */
  private double length;

  /**
   * Holds the axis primitive, a line by default.
   *
   * @see Primitive
   */
  private Primitive primitive;

  /**
   * Holds the axis transform group.
   */
  private TransformGroup transformGroup;




  /**
   * Default constructor.
   * <p>
   * Length is set to 3.0, color is set to
   * the <code>Axis</code> default.<br>
   * Line thickness is set to DEFAULT_THICKNESS, set in screen relative
   * coordinates.
   *
   * @see Axis
   */
  protected LineAxis() throws IllegalArgumentException {
    this(3.0, DEFAULT_COLOR, DEFAULT_THICKNESS);
  }

  /**
   * Construct axis with length and color.
   * <p>
   * Line thickness is set to DEFAULT_THICKNESS, set in screen relative
   * coordinates.
   *
   * @param length - axis length, must not be negative, 0 is ok
   * @param color - color set to present line
   */
  protected LineAxis(double length, Color3f color)
      throws IllegalArgumentException {
    this(length, color, DEFAULT_THICKNESS);
  }

  /**
   * Construct axis with length, color, and line thickness.
   *
   * @param length - axis length, must not be negative, 0 is ok
   * @param color - color set to present line
   * @param lineThickness - line thickness, set in screen relative coordinates
   */
  protected LineAxis(double length, Color3f color, double lineThickness)
      throws IllegalArgumentException  {

    // The transform group must exist first. setLength reads and rewrites its transform, and
    // setPrimitive attaches the primitive under it.
    setTransformGroup(new TransformGroup());
    setLength(length);
    // The primitive must precede line attributes and color. getAppearance() reaches the appearance
    // through it, and setPrimitive creates the ColoringAttributes that setColor writes.
    setPrimitive(generatePrimitive());

    // Thickness is narrowed to float. The third argument turns on line antialiasing.
    getAppearance().setLineAttributes(
        new LineAttributes((float) lineThickness,
            LineAttributes.PATTERN_SOLID, true));

    setColor(color);
  }




  public double getLength() {
    return this.length;
  }

  public void setLength(double val) throws IllegalArgumentException {
    // Zero passes this check and scales the line down to nothing.
    if (val < 0.0) {
      throw new IllegalArgumentException("Invalid value: " + val +
          " passed to param val in Axis.setLength()");
    }

    this.length = val;

    // uniform scale relative to the unit length primitive
    double scale = val / 1.0;

    // The primitive is unit length, so the scale equals the length. For example, 3.0 gives a
    // uniform scale of 3.
    TransformGroup tg = getTransformGroup();

    // get transform
    Transform3D transform = new Transform3D();
    // Reading the current transform first keeps any rotation or translation already on it, because
    // setScale replaces only the scale. On a live graph this needs the read and write capabilities
    // set in setTransformGroupCapabilities.
    tg.getTransform(transform);

    // set scale
    transform.setScale(scale);

    // apply transform
    tg.setTransform(transform);
  }



  public Color3f getColor() {

    ColoringAttributes ca
        = getAppearance().getColoringAttributes();
    // A fresh Color3f is filled from the attributes, so changing the result does not recolor the
    // axis.
    Color3f c = new Color3f();
    ca.getColor(c);
    return c;
  }

  public void setColor(Color3f val) throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in LineAxis.setColor()");
    }

    // This relies on setAppearanceCapabilities having created the ColoringAttributes and granted
    // ALLOW_COLOR_WRITE.
    getAppearance().getColoringAttributes().setColor(val);
  }



  protected TransformGroup getTransformGroup() {
    return this.transformGroup;
  }

  private void setTransformGroup(TransformGroup val)
      throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in Axis.setTransformGroup()");
    }

    this.transformGroup = val;
    setTransformGroupCapabilities(val);
    this.addChild(val); // note, not over-riding
  }



  protected Primitive getPrimitive() {
    return this.primitive;
  }

  private void setPrimitive(Primitive val)
      throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in LineAxis.setPrimitive()");
    }

    this.primitive = val;
    setPrimitiveCapabilities(val);
    // Capabilities go on the primitive's own appearance, so getColor and setColor work on it.
    setAppearanceCapabilities(val.getAppearance());
    // note, use getTransformGroup instead of this to avoid
    // potential sub-class conflicts
    getTransformGroup().addChild(val);
  }



  public Appearance getAppearance() {
    return getPrimitive().getAppearance();
  }

  public void setAppearance(Appearance val)
      throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in Axis.setAppearance()");
    }

    // Capabilities are set on the new appearance before it is attached. This also gives it
    // ColoringAttributes if it has none.
    setAppearanceCapabilities(val);
    getPrimitive().setAppearance(val);
  }



  /**
   * This is called from the constructor, so an override runs before the subclass's own field
   * initializers.
   */
  protected Primitive generatePrimitive() {
    return PrimitiveFactory.newLine();
  }




  protected void setCapabilities() {

  }

  protected void setTransformGroupCapabilities(TransformGroup tg)
      throws IllegalArgumentException {
    if (tg == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in LineAxis.setTransformGroupCapabilities()");
    }

    // allow reading and writing the transform (length changes)
    tg.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
  }

  protected void setPrimitiveCapabilities(Primitive val)
      throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in LineAxis.setPrimitiveCapabilities()");
    }
  }

  protected void setAppearanceCapabilities(Appearance val)
      throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in LineAxis.setAppearanceCapabilities()");
    }

    // appearance is allowed to read and write its values (using get and set
    // methods)
    val.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
    val.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);

    // get coloring attributes
    ColoringAttributes ca
        = val.getColoringAttributes();

    // instatiate if needed
    if (ca == null) {
      // Without this, getColor and setColor would dereference null.
      ca = new ColoringAttributes();
      val.setColoringAttributes(ca);
    }

    // set coloring attributes
    setColoringAttributeCapabilities(ca);
  }

  protected void setColoringAttributeCapabilities(ColoringAttributes ca)
      throws IllegalArgumentException {
    if (ca == null) {
      throw new IllegalArgumentException("Null reference passed to param val " +
          "in LineAxis.setColoringAttributesCapabilities()");
    }

    // allow reading and writing color values
    ca.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
    ca.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);
  }




  // test method
  public static void test() {

    BranchGroup scene = new BranchGroup();

    // create an axis and add it to the scene graph
    LineAxis lineAxis = new LineAxis();

    scene.addChild(lineAxis);

    TestFrame3D frame = new TestFrame3D(scene);
    frame.pack();
  }

  // test stub
  public static void main(String[] args) {
    test();
  }
}
