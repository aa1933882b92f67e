package edu.brown.cs.exploratories.components.plane;

import edu.brown.cs.exploratories.components.java3d.geometry.Primitive;
import edu.brown.cs.exploratories.components.java3d.geometry.PrimitiveFactory;
import edu.brown.cs.exploratories.components.test.TestFrame3D;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Class representing the 3d view of a Plane. A PlaneSolidView represents the
 * 3d "solid" representation of the plane that occupies space in the scene. This
 * class is a subtype of BranchGroup. It specifies the renderable content of the
 * PlaneSolidView. All geometry, environment, and appearance attributes are
 * defined here.
 * <P>
 * <b>Note: </b> The refPoint and normal attributes of a PlaneSolidView
 * are synchronized to those of the PlaneModel to which it is attached.
 * </P>
 * 
 * @see PlaneModel
 */
public class PlaneSolidView extends BranchGroup implements PropertyChangeListener {
  // Default values.
  /**
   * Constant representing the default value for the refPoint field. (0, 0, 0)
   */
  protected static final Point3d DEFAULT_REF_POINT = new Point3d(0, 0, 0);
  /**
   * Constant representing the default value for the normal field. (0, 1, 0)
   */
  protected static final Vector3d DEFAULT_NORMAL = new Vector3d(0, 1, 0);
  /**
   * Constant representing the default value for the color field. blue (0, 0, 1)
   */
  protected static final Color3f DEFAULT_COLOR = new Color3f(0.0f, 0.0f, 1.0f);
  /**
   * Constant representing the default value for the transparency field. 0.7
   */
  protected static final float DEFAULT_TRANSPARENCY = 0.7f;
  /**
   * Constant representing the default value for the width field. 1.0
   */
  protected static final double DEFAULT_WIDTH = 1.0;
  /**
   * Constant representing the default value for the height field. 1.0
   */
  protected static final double DEFAULT_HEIGHT = 1.0;

  // Private member-variables.
  /**
   * Member-variable representing the transform group containing the plane's 3d
   * geometry.
   * 
   * @see #setRefPoint(Point3d)
   * @see #setNormal(Vector3d)
   */
  private TransformGroup transformGroup = null;
  /**
   * Member-variable representing the primitive rendered in the scene.
   * 
   * @see #getPrimitive()
   * @see #setPrimitive(Primitive)
   */
  private Primitive primitive = null;
  /**
   * Member-variable representing the TransparencyAttributes object containing
   * this plane's transparency.
   * 
   * @see #getTransparencyAttributes()
   * @see #setTransparencyAttributes(javax.media.j3d.TransparencyAttributes)
   */
  private TransparencyAttributes transparencyAttributes = null;
  /**
   * Member-variable representing this plane's width.
   * 
   * @see #getWidth()
   * @see #setWidth(double)
   */
  private double width = DEFAULT_WIDTH;
  /**
   * Member-variable representing this plane's height.
   * 
   * @see #getHeight()
   * @see #setHeight(double)
   */
  private double height = DEFAULT_HEIGHT;

  // Constructor.
  /**
   * A Constructor that initializes a PlaneSolidView object to default values.
   * The following describes the default values for each field.
   * <ul>
   * <li>The TransformGroup is a new TransformGroup capable of read-write.</li>
   * <li>The Primitive is initialized to <code>generatePrimitive()</code>.</li>
   * <li>The Color generated is the Color given by DEFAULT_COLOR.</li>
   * <li>The transparency is set to DEFAULT_TRANSPARENCY.</li>
   * <li>The width is set to DEFAULT_WIDTH.</li>
   * <li>The height is set to DEFAULT_HEIGHT.</li>
   * <li>The refPoint is set to DEFAULT_REF_POINT.</li>
   * <li>The normal is set to DEFAULT_NORMAL.</li>
   * </ul>
   * 
   * @see PrimitiveFactory#newSquare()
   * @see #setCapabilities()
   * @see #setTransformGroup(TransformGroup)
   * @see #setPrimitive(Primitive)
   * @see #setColor(Color3f)
   * @see #setTransparency(float)
   * @see #setWidth(double)
   * @see #setHeight(double)
   * @see #setRefPoint(Point3d)
   * @see #setNormal(Vector3d)
   * @postcondition the fields of this PlaneSolidView are initialized to their
   *                default values.
   */
  public PlaneSolidView() {
    // Order matters here. The transform group must exist before setPrimitive adds the primitive to
    // it. setPrimitive must run before setColor and setTransparency, because those need the
    // ColoringAttributes and the stored TransparencyAttributes that setAppearanceCapabilities
    // prepares.
    setCapabilities();
    setTransformGroup(new TransformGroup());
    setPrimitive(generatePrimitive());
    setColor(DEFAULT_COLOR);
    setTransparency(DEFAULT_TRANSPARENCY);
    // The first setWidth reads the identity transform, so y keeps scale 1 and x becomes 0.5.
    // setHeight then sets z to 0.5.
    setWidth(DEFAULT_WIDTH);
    setHeight(DEFAULT_HEIGHT);
    setRefPoint(DEFAULT_REF_POINT);
    setNormal(DEFAULT_NORMAL);
  }

  // Exported public-methods.
  /**
   * Method getColor returns the Color3f object matching the color of this
   * plane's primitive.
   * <P>
   * <b>Note: </b> It is safe to modify the returned object if necessary.
   * </P>
   * 
   * @inv primitive is not null
   * @return Color3f representing this plane's primitive's color.
   */
  public Color3f getColor() {
    ColoringAttributes coloringAttributes = getAppearance().getColoringAttributes();
    // A new Color3f is filled in, so the caller receives a copy and may change it without
    // affecting the plane.
    Color3f c = new Color3f();
    coloringAttributes.getColor(c);
    return c;
  }

  /**
   * Method setColor sets this plane's primitive's color to the given Color3f
   * value.
   * 
   * @param val
   *          the new Color3f value of this plane's primitive's color.
   * @exception IllegalArgumentException
   *              if val is null
   * @inv primitive is not null
   * @postcondition this plane's primitive's color is set to val.
   * @see #getColor()
   */
  public void setColor(Color3f val) throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in PlaneSolidView.setColor()");
    }
    getAppearance().getColoringAttributes().setColor(val);
  }

  /**
   * Method getTransparency returns this plane's primitive's TransparencyAttribute
   * value.
   * 
   * @inv primitive is not null
   * @return float representing this plane's primitive's transparency value, or 0
   *         if it has no TransparencyAttributes.
   */
  public float getTransparency() {
    // Null here means transparency 0, which is the state setTransparency(0) leaves behind.
    TransparencyAttributes attr = getAppearance().getTransparencyAttributes();
    if (attr == null) {
      return 0.0f;
    }
    return attr.getTransparency();
  }

  /**
   * Method setTransparency sets this plane's primitive's TransparencyAttribute
   * value to the given float value.
   * 
   * @param val
   *          the new float value to set as this plane's primitive's TransparencyAttribute
   *          value.
   * @exception IllegalArgumentException
   *              if val is less than 0 or val is greater than 1
   * @inv primitive is not null
   * @postcondition this plane's primitive's TransparencyAttribute value is set to
   *                val.
   * @see #getTransparency()
   */
  public void setTransparency(float val) throws IllegalArgumentException {
    // The accepted range is 0 to 1 inclusive; 0 means fully opaque.
    if ((val < 0) || (1 < val)) {
      throw new IllegalArgumentException("Invalud value: " + val
          + " passed to param val in PlaneSolidView.setTransparency()");
    }

    Appearance appr = getAppearance();
    TransparencyAttributes attr = null;
    // A transparency of 0 is represented by detaching the attributes altogether. This is why
    // getTransparency returns 0 when none are attached.
    if (val != 0) {
      attr = appr.getTransparencyAttributes();
      if (attr == null) {
        // Falls back to the object stored by setAppearanceCapabilities, which detached it from the
        // appearance. It is attached again below.
        attr = getTransparencyAttributes();
      }
      attr.setTransparency(val);
    }
    appr.setTransparencyAttributes(attr);
  }

  /**
   * Method getAppearance returns the Appearance object used by this plane's
   * primitive.
   * 
   * @inv primitive is not null
   * @return Appearance object used by this plane's primitive.
   */
  public Appearance getAppearance() {
    return getPrimitive().getAppearance();
  }

  /**
   * Method setAppearance sets this plane's primitive's Appearance object to the
   * given Appearance object, and sets the given Appearance object's
   * capabilities.
   * 
   * @exception IllegalArgumentException
   *              if val is null
   * @param val
   *          the new Appearance object used by this plane's primitive.
   * @inv primitive is not null
   * @postcondition primitive's Appearance object is set to val.
   * @see #getAppearance()
   * @see #setAppearanceCapabilities(javax.media.j3d.Appearance)
   */
  public void setAppearance(Appearance val) throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in PlaneSolidView.setAppearance()");
    }
    // This detaches any TransparencyAttributes from val, so the new appearance is opaque until
    // setTransparency is called again.
    setAppearanceCapabilities(val);
    getPrimitive().setAppearance(val);
  }

  /**
   * Method getWidth returns the width of this plane
   * 
   * @inv primitive is not null
   * @return double representing the width of this plane.
   */
  public double getWidth() {
    return width;
  }

  /**
   * Method setWidth sets the width of this plane to the given double value.
   * 
   * @param val
   *          the new value of this plane's width.
   * @exception IllegalArgumentException
   *              if val is less than 0
   * @inv val is greater than or equal to 0
   * @inv primitive is not null
   * @postcondition this plane's width is set to val.
   * @see #getWidth()
   */
  public void setWidth(double val) throws IllegalArgumentException {
    // Store the new width.
    if (val < 0.0) {
      throw new IllegalArgumentException("Invalid value: " + val
          + " passed to param val in PlaneSolidView.setWidth()");
    }
    width = val;

    // Set this plane's transform's x scale.
    double dim = val / 2.0;
    // Half the width is used as the x scale: width 5 gives 2.5, and width 0 gives a scale of 0.
    // Only x changes; the y and z scales read from the current transform are written back
    // unchanged.
    TransformGroup traG = getTransformGroup();
    Transform3D transform = new Transform3D();
    traG.getTransform(transform);
    Vector3d scale = new Vector3d();
    transform.getScale(scale);
    scale.x = dim;
    transform.setScale(scale);
    traG.setTransform(transform);
  }

  /**
   * Method getHeight returns the height of this plane
   * 
   * @inv primitive is not null
   * @return double representing the height of this plane.
   */
  public double getHeight() {
    return height;
  }

  /**
   * Method setHeight sets the height of this plane to the given double value.
   * 
   * @param val
   *          the new value of this plane's height.
   * @exception IllegalArgumentException
   *              if val is less than 0
   * @inv val is greater than or equal to 0
   * @inv primitive is not null
   * @postcondition this plane's height is set to val.
   * @see #getHeight()
   */
  public void setHeight(double val) throws IllegalArgumentException {
    // Store the new height.
    if (val < 0.0) {
      throw new IllegalArgumentException("Invalid value: " + val
          + " passed to param val in PlaneSolidView.setHeight()");
    }
    height = val;

    // Set this plane's transform's z scale.
    double dim = val / 2.0;
    // This works like setWidth on the z axis: height 5 gives a z scale of 2.5, and x and y are
    // kept.
    TransformGroup traG = getTransformGroup();
    Transform3D transform = new Transform3D();
    traG.getTransform(transform);
    Vector3d scale = new Vector3d();
    transform.getScale(scale);
    scale.z = dim;
    transform.setScale(scale);
    traG.setTransform(transform);
  }

  /**
   * Method setRefPoint sets the refPoint of this plane to the Point3d value
   * given.
   * 
   * @param val
   *          the new refPoint of this plane.
   * @exception IllegalArgumentException
   *              if val is null
   * @postcondition this plane's refPoint is set to val.
   */
  private void setRefPoint(Point3d val) throws IllegalArgumentException {
    // Verify that val is not null.
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in PlaneSolidView.setRefPoint()");
    }

    // Translate this plane's transform group.
    TransformGroup traG = getTransformGroup();
    Transform3D transform = new Transform3D();
    traG.getTransform(transform);
    // The coordinates are copied into a new vector, so later changes to val do not move the plane.
    // setTranslation leaves rotation and scale in place.
    transform.setTranslation(new Vector3d(val.x, val.y, val.z));
    traG.setTransform(transform);
  }

  /**
   * Method setNormal sets the normal of this plane to the Vector3d value given.
   * 
   * @param val
   *          the new normal of this plane.
   * @exception IllegalArgumentException
   *              if val is null
   * @postcondition this plane's normal is set to val.
   */
  private void setNormal(Vector3d val) throws IllegalArgumentException {
    // Verify that val is not null.
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in PlaneSolidView.setNormal()");
    }

    // Rotate this plane's transform group.
    AxisAngle4d rotation = calcRotation(DEFAULT_NORMAL, val);
    TransformGroup traG = getTransformGroup();
    Transform3D transform = new Transform3D();
    traG.getTransform(transform);
    // setRotation replaces only the rotational part. The translation from setRefPoint and the
    // scales from setWidth and setHeight stay in the same transform.
    transform.setRotation(rotation);
    traG.setTransform(transform);
  }

  /**
   * Method getTransformGroup returns this plane's TransformGroup object.
   * 
   * @return TransformGroup representing this plane's TransformGroup.
   */
  public TransformGroup getTransformGroup() {
    return transformGroup;
  }

  /**
   * Method setTransformGroup sets the transformGroup member-variable to the
   * given TransformGroup object, sets the TransformGroup's capabilities and adds
   * the TransformGroup to this PlaneSolidView BranchGroup.
   * 
   * @param val
   *          the transformGroup to set.
   * @consumes val
   * @exception IllegalArgumentException
   *              if val is null
   * @postcondition this PlaneSolidView's TransformGroup is set to val, and val
   *                is added to the node tree of this PlaneSolidView.
   */
  private void setTransformGroup(TransformGroup val) throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in PlaneSolidView.setTransformGroup()");
    }

    // This is only called from the constructor. A second call would add another child to this
    // BranchGroup while the field tracks only the newest one.
    transformGroup = val;
    setTransformGroupCapabilities(val);
    addChild(val);
  }

  /**
   * Method getPrimitive returns this plane's Primitive object.
   * 
   * @return Primitive this plane's Primitive object.
   */
  public Primitive getPrimitive() {
    return primitive;
  }

  /**
   * Method setPrimitive sets the primitive member-variable to the given
   * Primitive object, sets the capabilities of the Primitive and the Primitive's
   * Appearance, and adds the primitive to the transform group of this
   * PlaneSolidView object.
   * 
   * @param val
   *          the primitive to set.
   * @consumes val
   * @exception IllegalArgumentException
   *              if val is null
   * @postcondition primitive is set to val.
   */
  private void setPrimitive(Primitive val) throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in PlaneSolidView.setPrimitive()");
    }

    // A second call would add another child to the transform group, while the earlier primitive
    // stays attached and rendered.
    primitive = val;
    setPrimitiveCapabilities(val);
    // This also replaces the stored TransparencyAttributes with the one from this primitive's
    // appearance, or a new one if it has none.
    setAppearanceCapabilities(val.getAppearance());
    getTransformGroup().addChild(val);
  }

  /**
   * Method getTransparencyAttributes returns this plane's TransparencyAttributes
   * object.
   * 
   * @return TransparencyAttributes representing this plane's
   *         TransparencyAttributes.
   */
  protected TransparencyAttributes getTransparencyAttributes() {
    return transparencyAttributes;
  }

  /**
   * Method setTransparencyAttributes sets the transparencyAttributes member-variable
   * to the given TransparencyAttributes object.
   * 
   * @param val
   *          the transparencyAttributes to set.
   * @consumes val
   * @exception IllegalArgumentException
   *              if val is null
   * @postcondition transparencyAttributes is set to val.
   */
  protected void setTransparencyAttributes(TransparencyAttributes val)
      throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException(
          "Null reference passed to param val in PlaneSolidView.setTransparencyAttributes()");
    }

    transparencyAttributes = val;
  }

  // Call-back methods.
  /**
   * Method propertyChange is a call-back method used for update( ) events
   * generated by the PlaneModel to which this PlaneSolidView is attached. The
   * following describes the response for different values of th PropertyChange
   * event's propertyName member-variable.
   * <ul>
   * <li>"refPoint": this plane's refPoint is updated to the value contained in
   * the property's newValue member-variable.</li>
   * <li>"normal": this plane's normal is updated to the value contained in the
   * property's newValue member-variable.</li>
   * </ul>
   * All other values of propertyName are ignored.
   * 
   * @param e
   *          the PropertyChangeEvent representing the event which instigated
   *          this call-back.
   * @postcondition this plane's geometry is updated to reflect the updated
   *                geometric values contained in the source PlaneModel.
   * @see #setRefPoint(Point3d)
   * @see #setNormal(Vector3d)
   */
  public void propertyChange(PropertyChangeEvent e) {
    String pname = e.getPropertyName();
    if (pname == "refPoint") {
      // The new value must be a Point3d for "refPoint" and a Vector3d for "normal", or the cast
      // throws ClassCastException. A null value is rejected by the setter with
      // IllegalArgumentException.
      setRefPoint((Point3d) e.getNewValue());
    } else if (pname == "normal") {
      setNormal((Vector3d) e.getNewValue());
    }
  }

  // Protected-methods.
  /**
   * Method generatePrimitive returns the Primitive used for this
   * PlaneSolidView's geometry. By default, this method returns
   * <code>PrimitiveFactory.newSquare()</code>.
   * 
   * @return Primitive representing the square primitive used to render this
   *         plane.
   * @see PrimitiveFactory#newSquare()
   */
  protected Primitive generatePrimitive( ) {
    return PrimitiveFactory.newSquare();
  }

  /**
   * Hook for subclasses to set capabilities of this node; does nothing by
   * default.
   */
  protected void setCapabilities( ) {
  }

  /**
   * Method setAppearanceCapabilities validates and sets the capabilities of the
   * given Appearance object.
   * 
   * @param val
   *          the Appearance object whose capabilities are to be set.
   * @exception IllegalArgumentException
   *              if val is null
   * @postcondition the capabilities of val are set.
   */
  protected void setAppearanceCapabilities(Appearance val) throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException("Null reference passed to param val"
          + " in PlaneSolidView.setAppearanceCapabilities()");
    }

    // Capability bits must be set before the scene graph becomes live or compiled. Without them,
    // the color and transparency setters could not touch the attributes once the plane is
    // displayed.
    val.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
    val.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
    val.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
    val.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);

    // getColor and setColor rely on a ColoringAttributes being present, so one is created when the
    // appearance has none.
    ColoringAttributes coloringAttributes = val.getColoringAttributes();
    if (coloringAttributes == null) {
      coloringAttributes = new ColoringAttributes();
      val.setColoringAttributes(coloringAttributes);
    }
    coloringAttributes.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
    coloringAttributes.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);

    // An existing TransparencyAttributes is removed from the appearance and kept only in the
    // field, with its previous transparency value. The plane therefore renders opaque until
    // setTransparency is called with a nonzero value.
    TransparencyAttributes transparencyAttributes = val.getTransparencyAttributes();
    if (transparencyAttributes == null) {
      transparencyAttributes = new TransparencyAttributes();
    } else {
      val.setTransparencyAttributes(null);
    }
    transparencyAttributes.setCapability(TransparencyAttributes.ALLOW_VALUE_READ);
    transparencyAttributes.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
    transparencyAttributes.setTransparencyMode(TransparencyAttributes.NICEST);
    setTransparencyAttributes(transparencyAttributes);
  }

  /**
   * Method setPrimitiveCapabilities validates the given Primitive object;
   * subclasses may set its capabilities.
   * 
   * @param val
   *          the Primitive object whose capabilities are to be set.
   * @exception IllegalArgumentException
   *              if val is null
   */
  protected void setPrimitiveCapabilities(Primitive val) throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException("Null reference passed to param val"
          + " in PlaneSolidView.setPrimitiveCapabilities()");
    }
  }

  /**
   * Method setTransformGroupCapabilities validates and sets the capabilities of
   * the given TransformGroup object.
   * 
   * @param val
   *          the TransformGroup object whose capabilities are to be set.
   * @exception IllegalArgumentException
   *              if val is null
   * @postcondition the capabilities of val are set.
   * @see javax.media.j3d.TransformGroup#setCapability(int)
   * @see javax.media.j3d.TransformGroup#ALLOW_TRANSFORM_READ
   * @see javax.media.j3d.TransformGroup#ALLOW_TRANSFORM_WRITE
   */
  protected void setTransformGroupCapabilities(TransformGroup val)
      throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException("Null reference passed to param val"
          + " in PlaneSolidView.setTransformGroupCapabilities()");
    }

    // setWidth, setHeight, setRefPoint and setNormal all read the current transform and write it
    // back, so both bits are needed once the node is live.
    val.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    val.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
  }

  // Protected helper-methods.
  /**
   * Computes the axis/angle rotation that turns vector u onto vector v.
   * 
   * @return AxisAngle4d the rotation from u to v
   * @param u
   *          the vector to rotate from
   * @param v
   *          the vector to rotate to
   */
  protected AxisAngle4d calcRotation(Vector3d u, Vector3d v) {
    // Calculate the axis of rotation.
    Vector3d axis = new Vector3d();
    double theta = 0.0;
    double dimension = 0.0;
    AxisAngle4d axisAngle = new AxisAngle4d();

    // Calculate the angle of rotation.
    theta = Math.acos(u.dot(v) / (u.length() * v.length()));

    // If the vectors point the same way, any axis will do.
    if (theta == 0) {
      axis.x = 0;
      axis.y = 0;
      axis.z = 1;
    }

    // If u == -v, choose an axis perpendicular to u.
    else if (theta == Math.PI) {
      // Each branch solves axis·u = 0 by fixing two components at 1 and dividing by a nonzero
      // component of u. For the default normal u = (0, 1, 0), the u.y branch gives axis (1, 0, 1),
      // and (1, 0, 1)·(0, 1, 0) = 0.
      if (u.z != 0) {
        axis.x = 1;
        axis.y = 1;
        axis.z = (-(u.x + u.y) / u.z);
      } else if (u.y != 0) {
        axis.x = 1;
        axis.y = (-(u.x + u.z) / u.y);
        axis.z = 1;
      } else {
        if (u.x != 0) {
          axis.x = (-(u.y + u.z) / u.x);
          axis.y = 1;
          axis.z = 1;
        } else {
          throw new ArithmeticException("Vector passed to "
              + "param from in Vector3dSolidView.calcRotation() had length of 0");
        }
      }
    }

    // Calculate the axis of rotation normally.
    else {
      // Continuing the example: (0, 1, 0) × (1, 1, 1) = (1, 0, -1), which is perpendicular to both
      // vectors. Its length is not normalized here.
      axis.cross(u, v);
    }

    // Use the calculated rotation axis and angle to generate the
    // axis/angle representation.
    axisAngle.set(axis.x, axis.y, axis.z, theta);
    return axisAngle;
  }

  /**
   * Shows a plane attached to a PlaneModel in a test frame.
   */
  public static void test( ) {
    PlaneModel model = new PlaneModel();
    PlaneSolidView planeSV = new PlaneSolidView();

    // The view is registered before setNormal so that the normal change reaches it. The plane is
    // then turned from (0, 1, 0) toward (1, 1, 1), and scaled to 2.5 on x and z.
    model.addPropertyChangeListener(planeSV);
    model.setNormal(new Vector3d(1, 1, 1));
    planeSV.setWidth(5);
    planeSV.setHeight(5);

    new TestFrame3D(planeSV).pack();
  }

  // Main entry point.
  /**
   * Runs the test.
   * 
   * @param args
   *          unused
   */
  public static void main (String [ ] args) {
    test();
  }
}
