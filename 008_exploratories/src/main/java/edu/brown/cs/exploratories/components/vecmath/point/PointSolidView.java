/*
 * Builds a Java 3D subgraph that shows a point as a solid, by default a sphere from
 * PrimitiveFactory, with settable color, transparency and radius. The group itself holds one
 * TransformGroup, and under it sit the primitive and a separate Group for behaviors, so the
 * transform's translation and scale apply to both. Color and transparency are read and written
 * through the primitive's Appearance. setAppearanceCapabilities prepares that Appearance's
 * capability bits and ColoringAttributes. It also keeps a spare TransparencyAttributes object,
 * which setTransparency attaches only for nonzero values. The constructor's call order matters
 * because each step relies on objects made by the step before.
 */
package edu.brown.cs.exploratories.components.vecmath.point;

import edu.brown.cs.exploratories.components.java3d.geometry.Primitive;
import edu.brown.cs.exploratories.components.java3d.geometry.PrimitiveFactory;

import javax.media.j3d.Appearance;
import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Bounds;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Group;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;

 /**
  * PointSolidView is the abstract base class for views that display a point
  *   as a solid primitive in a Java 3D scene.
  */
 
public abstract class PointSolidView extends BranchGroup {
  /**
   * Default color for the point
   */
  protected static final Color3f DEFAULT_COLOR = new Color3f(1.0f,0.0f,0.0f);
  /**
   * Default transparency for the point
   */
  protected static final float DEFAULT_TRANSPARENCY = 0.0f;
  /**
   * Default radius for the point
   */
  protected static final double DEFAULT_RADIUS = 1;
  
  
  /******* PointSolidView ********
   * Attribute: radius
   * 	private double 
   ******************************/
  private double radius = 0;
  
  /******* PointSolidView ********
   * Attribute: pointTransformGroup
   * 	private TransformGroup 
   ******************************/
  private TransformGroup pointTransformGroup = null;
  /******* PointSolidView ********
   * Attribute: point
   * 	private Primitive 
   ******************************/
  private Primitive point = null;
  
  /******* PointSolidView ********
   * Attribute: behaviorGroup
   * 	private Group 
   ******************************/
  private Group behaviorGroup = null;
  
  /******* PointSolidView ********
   * Attribute: pointTransparencyAttributes
   * 	private TransparencyAttributes 
   ******************************/
  private TransparencyAttributes pointTransparencyAttributes = null;
  
  
  
  /************************************************************************
   * public PointSolidView()
   *  
   * Default constructor for PointSolidView, builds the point with the
   * default color, transparency and radius.
   * 
   ************************************************************************/
  public PointSolidView() {
    super();
    // Capability bits are set first, while the group is not yet live; Java 3D refuses capability
    // changes on live or compiled nodes.
    this.setCapabilities();
    // The transform group must exist before the next two calls, since both attach their node under
    // it through getPointTransformGroup.
    this.setPointTransformGroup(new TransformGroup());
    this.setBehaviorGroup(new Group());
    // generatePoint is overridable and runs here inside the superclass constructor, so an override
    // runs before any subclass field initializers. setPoint also prepares the appearance: it gains
    // ColoringAttributes, and the spare TransparencyAttributes is created. setColor and
    // setTransparency below both depend on that.
    this.setPoint(this.generatePoint());
    this.setColor(DEFAULT_COLOR);
    this.setTransparency(DEFAULT_TRANSPARENCY);
    // DEFAULT_RADIUS is 1, so this sets a scale of 1 and the sphere keeps its generated size.
    this.setRadius(DEFAULT_RADIUS);
  }
  
  /********** PointSolidView **********************
   * Method: Color3f getColor()
   * 	public Color3f
   ******************************/
  public Color3f getColor() {
    // ColoringAttributes are ensured and made readable by setAppearanceCapabilities. The color is
    // copied into a new Color3f, so changing the returned object does not recolor the point.
    ColoringAttributes ca = this.getAppearance().getColoringAttributes();
    Color3f color = new Color3f();
    ca.getColor(color);
    return(color);
  }
  
  /********** PointSolidView **********************
   * Method: void setColor(Color3f val)
   * 	public void
   ******************************/
  public void setColor(Color3f val) 
              throws IllegalArgumentException {
    // Writes straight into the appearance's ColoringAttributes, which setAppearanceCapabilities
    // creates when missing and makes writable.
    this.getAppearance().getColoringAttributes().setColor(val);
  }
  
  /********** PointSolidView **********************
   * Method: float getTransparency()
   * 	public float
   ******************************/
  public float getTransparency() {
    TransparencyAttributes ta = this.getAppearance().getTransparencyAttributes();
    // No attributes means none were ever attached or the last setTransparency value was 0, so 0 is
    // reported.
    if(ta == null) {
      return(0);
    }
    else {
      return(ta.getTransparency());
    }
  }
  
  /********** PointSolidView **********************
   * Method: void setTransparency(float val)
   * 	public void
   ******************************/
  public void setTransparency(float val)
              throws IllegalArgumentException {
    // Accepts the closed range 0 to 1: 0 and 1.0 pass, while -0.1 or 1.01 throw.
    if(0.0 > val || val > 1.0) {
      throw(new IllegalArgumentException("Invalid value: " + val + " passed " +
                                         "to param val in PointSolidView." +
                                         "setTransparency()"));
    }
    
    Appearance appearance = this.getAppearance();
    TransparencyAttributes ta = appearance.getTransparencyAttributes();
    // Zero detaches the attributes instead of storing 0, so an opaque point carries none;
    // getTransparency then reports 0 through its null branch.
    if(val == 0) {
      appearance.setTransparencyAttributes(null);
    }
    else {
      if(ta != null) {
        // Attributes already attached, whether the spare or ones the appearance came with, are
        // updated in place.
        ta.setTransparency(val);
      }
      else {
        // This is the first nonzero value while none are attached. The spare object is filled in
        // and attached; it is already in NICEST mode with value read and write enabled. Example:
        // on a fresh view, setTransparency(0.5) attaches it at 0.5, setTransparency(0) detaches
        // it, and setTransparency(0.3) reattaches the same object at 0.3.
        ta = this.getPointTransparencyAttributes();
        ta.setTransparency(val);
        appearance.setTransparencyAttributes(ta);
      }
    }
  }
  
  /********** PointSolidView **********************
   * Method: double getRadius()
   * 	public double
   ******************************/
  public double getRadius() {
    return(this.radius);
  }
  
  /********** PointSolidView **********************
   * Method: void setRadius(double val)
   * 	public void
   ******************************/
  public void setRadius(double val) 
              throws IllegalArgumentException {
    // Zero is accepted; only negative values are rejected.
    if(val < 0) {
      throw(new IllegalArgumentException("Invalid value: " + 
                                         val + " passed to param val in " +
                                         "PointSolidView.setRadius()"));
    }
    // The stored radius is what getRadius returns; the visible size comes from the scale set
    // below.
    this.radius = val;
    // Scale is the ratio to the radius the primitive is generated at. With DEFAULT_RADIUS of 1, a
    // radius of 2.5 gives a scale of 2.5.
    double newVal = val / PointSolidView.DEFAULT_RADIUS;
    TransformGroup tg = this.getPointTransformGroup();
    Transform3D transform = new Transform3D();
    // The current transform is read first so setScale keeps its other parts, such as a translation
    // placing the point. The behavior group under the same transform is scaled too.
    tg.getTransform(transform);
    transform.setScale(newVal);
    tg.setTransform(transform);
  }
  
  /********** PointSolidView **********************
   * Method: Appearance getAppearance()
   * 	public Appearance
   ******************************/
  public Appearance getAppearance() {
    // Appearance lives on the primitive, so every color and transparency call goes through the
    // current point.
    return(this.getPoint().getAppearance());
  }
  
  /********** PointSolidView **********************
   * Method: void setAppearance(Appearance val)
   * 	public void
   ******************************/
  public void setAppearance(Appearance val)
              throws IllegalArgumentException {
    if(val == null) {
      throw(new IllegalArgumentException("Null reference passed to param " +
                                         "val in PointSolidView." +
                                         "setAppearance()"));
    }
    // Capabilities go on before the appearance is attached, because they cannot change once it is
    // live. This call also replaces the spare TransparencyAttributes with a fresh one.
    this.setAppearanceCapabilities(val);
    this.point.setAppearance(val);
  }
  
  /********** PointSolidView **********************
   * Method: Primitive getPoint()
   * 	public Primitive
   ******************************/
  public Primitive getPoint() {
    return(this.point);
  }
  
  /********** PointSolidView **********************
   * Method: void setPoint(Primitive val)
   * 	private void
   ******************************/
  private void setPoint(Primitive val) 
               throws IllegalArgumentException {
    if(val == null) {
      throw(new IllegalArgumentException("Null reference passed to param " +
                                         "val in PointSolidView." +
                                         "setPoint()"));
    }
    // The field is set before the capability calls, so getPoint already returns the new primitive
    // while they run.
    this.point = val;
    // Only checks for null here unless a subclass overrides it.
    this.setPointPrimitiveCapabilities(val);
    this.setAppearanceCapabilities(val.getAppearance());
    // Attached under the transform group, so the radius scale and any translation apply to the
    // solid.
    this.getPointTransformGroup().addChild(val);
  }
  
  /********** PointSolidView **********************
   * Method: TransformGroup getPointTransformGroup()
   * 	public TransformGroup
   ******************************/
  public TransformGroup getPointTransformGroup() {
    return(this.pointTransformGroup);
  }
  
  /********** PointSolidView **********************
   * Method: void setPointTransformGroup(TransformGroup val)
   * 	private void
   ******************************/
  private void setPointTransformGroup(TransformGroup val) 
               throws IllegalArgumentException {
    if(val == null) {
      throw(new IllegalArgumentException("Null reference passed " +
                                         "to param val in " +
                                         "PointSolidView." +
                                         "setPointTransformGroup()"));
    }
    this.pointTransformGroup = val;
    // Transform read and write let setRadius and subclasses change the transform after the scene
    // is live.
    this.setTransformGroupCapabilities(val);
    // Direct child of this BranchGroup; the primitive and the behavior group hang below it.
    this.addChild(val);
  }
  
  /********** PointSolidView **********************
   * Method: Group getBehaviorGroup()
   * 	protected Group
   ******************************/
  protected Group getBehaviorGroup() {
    return(this.behaviorGroup);
  }
  
  /********** PointSolidView **********************
   * Method: void setBehaviorGroup(Group val)
   * 	private void
   ******************************/
  private void setBehaviorGroup(Group val) 
               throws IllegalArgumentException {
    if(val == null) {
      throw(new IllegalArgumentException("Null reference passed " +
                                         "to param val in " +
                                         "PointSolidView." +
                                         "setBehaviorGroup()"));
    }
    this.behaviorGroup = val;
    this.setBehaviorGroupCapabilities(val);
    // Placed under the transform group, so attached behaviors share the point's translation and
    // scale.
    this.getPointTransformGroup().addChild(val);
  }
  
  /********** PointSolidView **********************
   * Method: TransparencyAttributes getPointTransparencyAttributes()
   * 	protected TransparencyAttributes
   ******************************/
  protected TransparencyAttributes getPointTransparencyAttributes() {
    // Returns the spare attributes. They are attached to the appearance only while transparency is
    // nonzero, and replaced on each setAppearanceCapabilities call.
    return(this.pointTransparencyAttributes);
  }
  
  /********** PointSolidView **********************
   * Method: void setPointTransparencyAttributes(TransparencyAttributes val)
   * 	protected void
   ******************************/
  protected void setPointTransparencyAttributes(TransparencyAttributes val) 
               throws IllegalArgumentException {
    if(val == null) {
      throw(new IllegalArgumentException("Null reference passed " +
                                         "to param val in " +
                                         "PointSolidView." +
                                         "setPointTransparencyAttributes()"));
    }
    this.pointTransparencyAttributes = val;
  }           
  
  /********** PointSolidView **********************
   * Method: void addBehavior(Behavior behavior)
   * 	protected void
   ******************************/
  protected void addBehavior(Behavior behavior) 
                 throws IllegalArgumentException {
    if(behavior == null) {
      throw(new IllegalArgumentException("Null reference passed " +
                                         "to param val in " +
                                         "PointSolidView." +
                                         "addBehavior()"));
    }
    // PointFactory.attachBehavior reaches here; behaviors go under the behavior group, not under
    // this group directly.
    this.getBehaviorGroup().addChild(behavior);
  }
  
  /********** PointSolidView **********************
   * Method: Primitive generatePoint()
   * 	protected Primitive
   * Purpose: generates a point to be displayed. a sphere
   ******************************/
  protected Primitive generatePoint() {
    // Called once, from the constructor; a subclass may override it to show another primitive.
    return(PrimitiveFactory.newSphere());
  }
  
  /********** PointSolidView **********************
   * Method: void setCapabilities()
   * 	protected void
   * Purpose: sets the capability bits of this group
   ******************************/
  protected void setCapabilities() {
    // ALLOW_DETACH lets the whole point be removed from a live scene. ENABLE_PICK_REPORTING makes
    // this group appear in the scene paths of pick results.
    this.setCapability(BranchGroup.ALLOW_DETACH);
    this.setCapability(BranchGroup.ENABLE_PICK_REPORTING);
  }
  
  /********** PointSolidView **********************
   * Method: void setAppearanceCapabilities()
   * 	protected void
   * Purpose: sets the attribute's capabilities so that users can read/write
   * 			 and manipulate the solids
   ******************************/
  protected void setAppearanceCapabilities(Appearance appearance) 
                 throws IllegalArgumentException {
    if(appearance == null) {
      throw(new IllegalArgumentException("Null reference passed to param " +
                                         "val in PointSolidView." +
                                         "setAppearanceCapabilities()"));
    }
    // Coloring and transparency attribute read/write let getColor, setColor and setTransparency
    // fetch and swap attributes on a live appearance.
    appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
    appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
    
    appearance.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
    appearance.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);
    
    ColoringAttributes ca = appearance.getColoringAttributes();
    // Created when missing, so getColor and setColor always find coloring attributes to work on.
    if(ca == null) {
      ca = new ColoringAttributes();
      appearance.setColoringAttributes(ca);
    }
    ca.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
    ca.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);
    
    // TransparencyAttributes the appearance already has get value read and write, as the new ones
    // below do.
    TransparencyAttributes current = appearance.getTransparencyAttributes();
    // Attributes the appearance came with would otherwise keep whatever bits they had, yet
    // setTransparency writes their value directly.
    if(current != null) {
      current.setCapability(TransparencyAttributes.ALLOW_VALUE_READ);
      current.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
    }
    
    // Prepared but not attached; setTransparency attaches it on the first nonzero value. NICEST
    // asks the renderer for its highest-quality transparency mode.
    TransparencyAttributes ta = new TransparencyAttributes();
    ta.setCapability(TransparencyAttributes.ALLOW_VALUE_READ);
    ta.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
    ta.setTransparencyMode(TransparencyAttributes.NICEST);
    this.setPointTransparencyAttributes(ta);
  }
  
  /********** PointSolidView **********************
   * Method: void setPointPrimitiveCapabilities(Primitive val)
   * 	protected void
   ******************************/
  protected void setPointPrimitiveCapabilities(Primitive val) 
                 throws IllegalArgumentException {
    // Only validates the argument; a subclass can override it to set capability bits on its
    // primitive.
    if(val == null) {
      throw(new IllegalArgumentException("Null reference passed to param " +
                                         "val in PointSolidView." +
                                         "setPointPrimitiveCapabilities()"));
    }
    
  }
  /********** PointSolidView **********************
   * Method: void setTransformGroupCapabilities(TransformGroup val)
   * 	protected void
   ******************************/
  protected void setTransformGroupCapabilities(TransformGroup val) 
                 throws IllegalArgumentException {
    if(val == null) {
      throw(new IllegalArgumentException("Null reference passed to param " +
                                         "val in PointSolidView." +
                                         "setTransformGroupCapabilities()"));
    }
    
    // Needed for the read-then-write in setRadius, which gets the transform before setting it
    // back.
    val.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    val.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    
  }  
  
  /**
   * Sets no bits and only rejects null; like setPointPrimitiveCapabilities, it is a hook for
   * subclasses.
   */
  protected void setBehaviorGroupCapabilities(Group val) 
                 throws IllegalArgumentException {
    if(val == null) {
      throw(new IllegalArgumentException("Null reference passed to param " +
                                         "val in PointSolidView." +
                                         "setBehaviorGroupCapabilities()"));
    }
  }  
  
  protected BoundingSphere getPointBoundingSphere() {
    // Converts the Bounds this group reports into a BoundingSphere that encloses them.
    Bounds bounds = this.getBounds();
    return(new BoundingSphere(bounds));
  }  
}
