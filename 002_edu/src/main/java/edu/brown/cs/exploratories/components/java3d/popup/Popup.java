package edu.brown.cs.exploratories.components.java3d.popup;

import edu.brown.cs.exploratories.components.java3d.geometry.Primitive;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Group;
import javax.media.j3d.Switch;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;

/**
 * The node chain is Group -> Switch -> TransformGroup -> Primitive. The Switch shows or hides the
 * pop-up, and subclasses scale or rotate it through the TransformGroup.
 */
public abstract class Popup extends Group {


  // Instance data //

  // Static Setup data
  public static final boolean DEFAULT_POPUP_ACTIVE = false;
  public static final boolean DEFAULT_POPUP_ON = false;
  public static final float DEFAULT_POPUP_TRANSPARENCY = 0.7f;
  public static final Color3f DEFAULT_POPUP_COLOR = new Color3f( 0f, 0f, 1f);

  // Capabilities
  private Switch popupSwitch = null;
  private TransformGroup popupTransformGroup = null;

  // Specification
  private Primitive popupPrimitive = null;
  private TransparencyAttributes popupTransparencyAttributes = null;
  // Transparency attributes are stored separately so they can be kept even though they
  // aren't attached to the appearance while the transparency is zero

  // Specification constraints
  private boolean popupActive = DEFAULT_POPUP_ACTIVE;


  // Object methods //

  protected Popup() throws IllegalArgumentException {
    /* All pop-ups are encoded as a pop-up primative enclosed by a TransformGroup and switched on
     * and off using the Switch node.  In the case that the transparency value is zero, the
     * transparency attributes are not utilized and the Primitive's appearance has
     * its transparency attributes set to null. */

    setPopupSwitch(new Switch( ) );

    // Instancate the actual pop-up TransformGroup
    setPopupTransformGroup( new TransformGroup( ));


    // Setup the Pop-up Primitive
    setPopupPrimitive( generatePopupPrimitive( ));
    // Color and transparency read the primitive's appearance, so they must come after
    // setPopupPrimitive.
    setPopupColor( DEFAULT_POPUP_COLOR );
    setPopupTransparency( DEFAULT_POPUP_TRANSPARENCY  );

    // The pop-up must be active before it can be switched off
    setPopupActive(true);

    // setPopupOn throws unless the pop-up is active. The pop-up is activated first, then set to
    // its defaults; with both defaults false it ends hidden.
    setPopupOn(DEFAULT_POPUP_ON);
    setPopupActive(DEFAULT_POPUP_ACTIVE);
  }


  /**
   * Called from this constructor before any subclass field initializers have run, so
   * implementations must not depend on subclass instance state.
   */
  protected abstract Primitive generatePopupPrimitive( );
  // Used to create the Primitive of the appropriate class



  // Getters //

  public Appearance getPopupAppearance( ) {
    /* Always returns a non-null value. */

    return getPopupPrimitive().getAppearance();
  }


  public Color3f getPopupColor( ) {
    // Non-null because setPopupAppearanceCapabilities creates coloring attributes when missing.
    final ColoringAttributes coloringAttributes = getPopupAppearance().getColoringAttributes();
    final Color3f popupColor = new Color3f();
    coloringAttributes.getColor(popupColor);
    return popupColor;
  }


  public Primitive getPopupPrimitive( ) {
    return popupPrimitive;
  }


  protected Switch getPopupSwitch() {
    return popupSwitch;
  }

  protected TransformGroup getPopupTransformGroup() {
    return popupTransformGroup;
  }

  public float getPopupTransparency( ) {
    final TransparencyAttributes transparencyAttributes = getPopupAppearance().getTransparencyAttributes();
    // Attributes are detached whenever transparency is 0, so null reads as fully opaque.
    if (transparencyAttributes == null) {
      return 0f;
    }
    return transparencyAttributes.getTransparency();
  }

  protected TransparencyAttributes getPopupTransparencyAttributes() {
    return popupTransparencyAttributes;
  }


  // Boolean methods //

  public boolean isPopupActive() {
    return popupActive;
  }

  public boolean isPopupOn() {
    if (isPopupActive() && popupSwitch.getWhichChild() != Switch.CHILD_NONE) {
      return true;
    }
    return false;
  }

  // Setters //

  public void setPopupActive( boolean popupActive ) {
    this.popupActive = popupActive;
    final Switch popupSwitch = getPopupSwitch();
    // Deactivating always hides the pop-up. Reactivating does not show it again; setPopupOn is
    // still required.
    if (!popupActive) {
      // Unload the pop-up from rendering
      popupSwitch.setWhichChild(Switch.CHILD_NONE);
    }
  }


  public void setPopupAppearance(Appearance appearance) throws IllegalArgumentException {
    // Capabilities are set before the appearance is attached, since Java3D rejects capability
    // changes on live objects. This also replaces the stored detached transparency attributes.
    setPopupAppearanceCapabilities(appearance);
    getPopupPrimitive().setAppearance(appearance);
  }


  protected void setPopupAppearanceCapabilities(Appearance appearance) throws IllegalArgumentException {
    if (appearance == null) {
      throw new IllegalArgumentException("Null reference passed to param val" +
      " in Popup.setAppearanceCapabilities()");
    }

    // Setup appearance capabilities
    appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
    appearance.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
    appearance.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
    appearance.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);

    // Generate and setup coloring attributes object
    ColoringAttributes colorAttributes = appearance.getColoringAttributes();
    // Existing coloring attributes are reused, so a color already on the appearance is kept.
    if (colorAttributes == null) {
      colorAttributes = new ColoringAttributes();
      appearance.setColoringAttributes(colorAttributes);
    }
    colorAttributes.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
    colorAttributes.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);

    // Generate and set the transparency attributes
    final TransparencyAttributes transparencyAttributes = new TransparencyAttributes();
    transparencyAttributes.setCapability(TransparencyAttributes.ALLOW_VALUE_READ);
    transparencyAttributes.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
    transparencyAttributes.setTransparencyMode( TransparencyAttributes.NICEST);
    setPopupTransparencyAttributes(transparencyAttributes);
  }


  public void setPopupColor( Color3f popupColor ) throws IllegalArgumentException {
    if (popupColor == null) {
      throw new IllegalArgumentException("Null reference passed to param val" +
      " in Popup.setPopupColor()");
    }

    getPopupAppearance().getColoringAttributes().setColor(popupColor);

   }


  public void setPopupOn( boolean popupOn ) throws IllegalStateException {
    if( ! isPopupActive()) {
      throw new IllegalStateException("Popup must be active before it can be switched on or off");
    }
    final Switch popupSwitch = getPopupSwitch();
      if( popupOn ){ // Pop-up CHILD_ALL
        popupSwitch.setWhichChild(Switch.CHILD_ALL);
      }
      else { // Pop-up null
        popupSwitch.setWhichChild(Switch.CHILD_NONE);
      }
  }


  private void setPopupPrimitive( Primitive popupPrimitive ) throws IllegalArgumentException {
    /* Sets the Primitive that is drawn by the pop-up and adds it to the pop-up TransformGroup */

    if (popupPrimitive == null) {
      throw new IllegalArgumentException("Null reference passed to param val" +
      " in Popup.setPopupPrimitive()");
    }
    this.popupPrimitive = popupPrimitive;
    setPopupPrimitiveCapabilities(popupPrimitive);
    setPopupAppearanceCapabilities(popupPrimitive.getAppearance());

    // The TransformGroup must already exist, so the constructor creates it before the primitive.
    getPopupTransformGroup().addChild(popupPrimitive );
  }


  protected void setPopupPrimitiveCapabilities(Primitive popupPrimitive) throws IllegalArgumentException {
    if (popupPrimitive == null) {
      throw new IllegalArgumentException("Null reference passed to param val" +
      " in Popup.setPopupPrimitiveCapabilities()");
    }
    // Nothing to do at this point in the base class
  }

  private void setPopupSwitch(Switch popupSwitch) throws IllegalArgumentException {
    if ( popupSwitch == null){
      throw new IllegalArgumentException("Null reference passed to param val" +
      " in Popup.setPopupSwitch()");
    }
    // Capabilities are set before addChild so that they are in place before the switch can become
    // live.
    setPopupSwitchCapabilities( popupSwitch);
    this.popupSwitch = popupSwitch;     // Assignment
    addChild(popupSwitch); // Add to this Popup Group
  }


  protected void setPopupSwitchCapabilities(Switch popupSwitch) throws IllegalArgumentException {
    if ( popupSwitch == null ){
      throw new IllegalArgumentException("Null reference passed to param val" +
      " in Popup.setPopupSwitchCapabilities()");
    }
    popupSwitch.setCapability(Switch.ALLOW_SWITCH_READ);
    popupSwitch.setCapability(Switch.ALLOW_SWITCH_WRITE);
    // Initially the Switch displays none of its children
    popupSwitch.setWhichChild(Switch.CHILD_NONE);
  }


  private void setPopupTransformGroup( TransformGroup popupTransformGroup) throws IllegalArgumentException {
    if ( popupTransformGroup == null){
      throw new IllegalArgumentException("Null reference passed to param val" +
      " in Popup.setPopupTransformGroup()");
    }

    setPopupTransformGroupCapabilities(popupTransformGroup);
    this.popupTransformGroup = popupTransformGroup; // Assignment
    // The Switch must already be set, so the constructor calls setPopupSwitch first.
    getPopupSwitch().addChild(popupTransformGroup); // Add to the Switch node child of this group
  }


  protected void setPopupTransformGroupCapabilities(TransformGroup popupTransformGroup) throws IllegalArgumentException {
    if ( popupTransformGroup == null) {
      throw new IllegalArgumentException("Null reference passed to param val" +
      " in Popup.setPopupTransformGroupCapabilities()");
    }

    popupTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    popupTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
  }


  /**
   * The range is [0, 1], inclusive. Calling 0 then 0.5 detaches the attributes and then reattaches
   * the stored ones with 0.5.
   */
  public void setPopupTransparency( float transparency) throws IllegalArgumentException {
    /* Transparency = 1 - alpha; i.e. always complementary */
    if( transparency < 0 || transparency > 1 ) {
      throw new IllegalArgumentException("Invalid value: " + transparency +
      " passed to param val in Popup.setPopupTransparency()");
    }

    final Appearance appearance = getPopupAppearance();
    final TransparencyAttributes transparencyAttributes = appearance.getTransparencyAttributes();
    if( transparency == 0) {
      // Fully opaque - detach the transparency attributes
      appearance.setTransparencyAttributes(null);
    }
    else if (transparencyAttributes != null) {
      // Transparency attributes exist and active, modify them
      transparencyAttributes.setTransparency(transparency);
    } else {
      // Transparency attributes are not attached
      // Get the inactive transparency attributes and set them
      final TransparencyAttributes inactiveTransparencyAttributes =
        getPopupTransparencyAttributes();
      // This is non-null once the constructor has run setPopupPrimitive.
      inactiveTransparencyAttributes.setTransparency(transparency);
      appearance.setTransparencyAttributes(inactiveTransparencyAttributes);
    }
  }


  private void setPopupTransparencyAttributes(TransparencyAttributes transparencyAttributes) throws IllegalArgumentException {
    if (transparencyAttributes == null) {
      throw new IllegalArgumentException("Null reference passed to param val" +
      " in Popup.setPopupTransparencyAttributes()");
    }

    this.popupTransparencyAttributes = transparencyAttributes;
  }






} // End of class Popup
