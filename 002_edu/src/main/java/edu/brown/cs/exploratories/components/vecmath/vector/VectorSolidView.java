package edu.brown.cs.exploratories.components.vecmath.vector;

import edu.brown.cs.exploratories.components.java3d.geometry.Primitive;
import edu.brown.cs.exploratories.components.java3d.geometry.PrimitiveFactory;

import javax.media.j3d.Appearance;
import javax.media.j3d.Behavior;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Group;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

/**
 * An arrow built from a stem and a head primitive. This view holds the rotation group and a
 * separate behavior group. The rotation group holds the stem and head TransformGroups, each
 * holding its primitive. The stem runs along +y from 0 to the stem length, and the head sits
 * directly above it.
 */
public abstract class VectorSolidView extends BranchGroup {

    //*******************
    // Fields
    //*******************

    /**
     * default radius of the base stem UNIT primitive.
     */
    protected static final double DEFAULT_BASE_STEM_RADIUS = 0.1;

    /**
     * default radius of the base head UNIT primitive.
     */
    protected static final double DEFAULT_BASE_HEAD_RADIUS = 0.2;

    /**
     * default length of the base stem UNIT primitive.
     */
    protected static final double DEFAULT_BASE_STEM_LENGTH = 2.0 * (1.0 / 3.0);

    /**
     * default length of the base head UNIT primitive.
     */
    protected static final double DEFAULT_BASE_HEAD_LENGTH = 2.0 * (1.0 / 6.0);

    /**
     * default color of the stem.
     */
    protected static final Color3f DEFAULT_STEM_COLOR = new Color3f(1.0f, 0.0f,
            0.0f);

    /**
     * default color of the head.
     */
    protected static final Color3f DEFAULT_HEAD_COLOR = new Color3f(0.0f, 1.0f,
            0.0f);

    /**
     * default transparency of the stem.
     */
    protected static final float DEFAULT_STEM_TRANSPARENCY = 0.0f;

    /**
     * default transparency of the head.
     */
    protected static final float DEFAULT_HEAD_TRANSPARENCY = 0.0f;

    /**
     * default radius of Cone UNIT primitive.
     */
    protected static final float DEFAULT_CONE_RADIUS = 1.0f;

    /**
     * default height of Cone UNIT primitive.
     */
    protected static final float DEFAULT_CONE_HEIGHT = 2.0f;

    /**
     * default radius of Cylinder UNIT primitive.
     */
    protected static final float DEFAULT_CYLINDER_RADIUS = 1.0f;

    /**
     * default height of Cylinder UNIT primitive.
     */
    protected static final float DEFAULT_CYLINDER_HEIGHT = 2.0f;

    /**
     * default scaling radii mode; true, if scaling the radii is allowed.
     */
    protected static final boolean DEFAULT_SCALING_RADII = true;

    /**
     * default scaling stem length mode; true, if scaling the stem length is allowed.
     */
    protected static final boolean DEFAULT_SCALING_STEM_LENGTH = true;

    /**
     * default scaling head length mode; true, if scaling the head length is allowed.
     */
    protected static final boolean DEFAULT_SCALING_HEAD_LENGTH = true;

    //*******************

    /**
     * the base stem radius of the unit primitive.
     */
    private double baseStemRadius = 0;

    /**
     * the head radius of the unit primitive.
     */
    private double baseHeadRadius = 0;

    /**
     * the base stem length of the unit primitive.
     */
    private double baseStemLength = 0;

    /**
     * the base head length of the unit primitive.
     */
    private double baseHeadLength = 0;

    /**
     * the radius of the stem.
     */
    private double stemRadius = 0;

    /**
     * the radius of the head.
     */
    private double headRadius = 0;

    /**
     * the length of the stem.
     */
    private double stemLength = 0;

    /**
     * the length of the head.
     */
    private double headLength = 0;

    /**
     * the TransformGroup that has the transformation that solely rotates from the unit vector to
     * the target vector.
     */
    private TransformGroup rotationTransformGroup = null;

    /**
     * the TransformGroup that has the transformation to scale the stem Primitive.
     */
    private TransformGroup stemTransformGroup = null;

    /**
     * the TransformGroup that has the transformation to scale the head Primitive.
     */
    private TransformGroup headTransformGroup = null;

    /**
     * the initially generated stem Primitive.
     */
    private Primitive stemPrimitive = null;

    /**
     * the initially generated head Primitive.
     */
    private Primitive headPrimitive = null;

    /**
     * the TheransparencyAttributes member of this View's stem Primitive's Appearance member.
     */
    private TransparencyAttributes stemTransparencyAttributes = null;

    /**
     * the TheransparencyAttributes member of this View's head Primitive's Appearance member.
     */
    private TransparencyAttributes headTransparencyAttributes = null;

    /**
     * the flag that indicates if the radii are to be scaled.
     */
    private boolean scalingRadii = DEFAULT_SCALING_RADII;

    /**
     * the flag that indicates if the stem length is to be scaled.
     */
    private boolean scalingStemLength = DEFAULT_SCALING_STEM_LENGTH;

    /**
     * the flag that indicates if the head length is to be scaled.
     */
    private boolean scalingHeadLength = DEFAULT_SCALING_HEAD_LENGTH;

    /**
     * the Group that holds this View's behaviors.
     */
    private Group behaviorGroup = null;

    //*******************
    // Constructors
    //*******************

    /**
     * Default no argument constructor.
     */
    public VectorSolidView() {

        super();

        // Capabilities are set before any child is attached, since Java 3D accepts capability
        // changes only while a node is neither live nor compiled. This overridable hook, like the
        // generate hooks below, runs from the constructor, before a subclass's own field
        // initialisers.
        setCapabilities();

        // The rotation group must exist first, because the stem and head group setters attach
        // their groups to it.
        setRotationTransformGroup(new TransformGroup());
        setStemTransformGroup(new TransformGroup());
        setHeadTransformGroup(new TransformGroup());

        // The primitives come after their TransformGroups, which they are added to. Their setters
        // also ensure a ColoringAttributes and create the fallback TransparencyAttributes that the
        // color and transparency calls below depend on.
        setStemPrimitive(this.generateStemPrimitive());
        setHeadPrimitive(this.generateHeadPrimitive());

        setStemColor(DEFAULT_STEM_COLOR);
        setHeadColor(DEFAULT_HEAD_COLOR);
        setStemTransparency(DEFAULT_STEM_TRANSPARENCY);
        setHeadTransparency(DEFAULT_HEAD_TRANSPARENCY);

        // The base lengths 2/3 and 1/3 sum to 1.0, which is the total that scalePrimitives divides
        // by.
        setBaseStemRadius(DEFAULT_BASE_STEM_RADIUS);
        setBaseHeadRadius(DEFAULT_BASE_HEAD_RADIUS);
        setBaseStemLength(DEFAULT_BASE_STEM_LENGTH);
        setBaseHeadLength(DEFAULT_BASE_HEAD_LENGTH);

        // These assignments bypass the setters and record the unit primitive sizes. No transform
        // is written, so both groups keep their initial transform until sizeStem, sizeHead or
        // scalePrimitives runs.
        this.stemRadius = DEFAULT_CYLINDER_RADIUS;
        this.stemLength = DEFAULT_CYLINDER_HEIGHT;
        this.headRadius = DEFAULT_CONE_RADIUS;
        this.headLength = DEFAULT_CONE_HEIGHT;
        // All three flags start true. The length setters keep at least one length flag true at all
        // times.
        setScalingStemLength(DEFAULT_SCALING_STEM_LENGTH);
        setScalingHeadLength(DEFAULT_SCALING_HEAD_LENGTH);
        setScalingRadii(DEFAULT_SCALING_RADII);

        // The behavior group sits beside the rotation group rather than under it, so the rotation
        // and scaling transforms do not apply to it.
        setBehaviorGroup(new Group());
    }

    //*******************
    // Methods
    //*******************

    /**
     * Retrieves the base stem radius.
     * 
     * @return the base stem radius.
     */
    public double getBaseStemRadius() {
        return this.baseStemRadius;
    }

    /**
     * Sets the base stem radius.
     * 
     * @param val the base stem radius value. Should be non-negative.
     * 
     * @throws IllegalArgumentException when the given value is negative.
     */
    public void setBaseStemRadius(final double val) throws IllegalArgumentException {

        // Zero is accepted. The value only takes effect at the next scalePrimitives call.
        if (val < 0) {
            throw new IllegalArgumentException("Invalid value: " + val
                    + " passed to param val in VectorSolidView.setBaseStemRadius()");
        }

        this.baseStemRadius = val;
    }

    /**
     * Retrieves the base head radius.
     * 
     * @return the base head radius.
     */
    public double getBaseHeadRadius() {
        return this.baseHeadRadius;
    }

    /**
     * Sets the base head radius.
     * 
     * @param val the base head radius value. Should be non-negative.
     * 
     * @throws IllegalArgumentException when the given value is negative.
     */
    public void setBaseHeadRadius(final double val) throws IllegalArgumentException {

        if (val < 0) {
            throw new IllegalArgumentException("Invalid value: " + val
                    + " passed to param val in VectorSolidView.setBaseHeadRadius()");
        }

        this.baseHeadRadius = val;
    }

    /**
     * Retrieves the base stem length.
     * 
     * @return the base stem length.
     */
    public double getBaseStemLength() {
        return this.baseStemLength;
    }

    /**
     * Sets the base stem length.
     * 
     * @param val the base stem length value. Should be non-negative.
     * 
     * @throws IllegalArgumentException when the given value is negative.
     */
    public void setBaseStemLength(final double val) throws IllegalArgumentException {

        if (val < 0) {
            throw new IllegalArgumentException("Invalid value: " + val
                    + " passed to param val in VectorSolidView.setBaseStemLength()");
        }

        this.baseStemLength = val;
    }

    /**
     * Retrieves the base head length.
     * 
     * @return the base head length.
     */
    public double getBaseHeadLength() {
        return this.baseHeadLength;
    }

    /**
     * Sets the base head length.
     * 
     * @param val the base head length value. Should be non-negative.
     * 
     * @throws IllegalArgumentException when the given value is negative.
     */
    public void setBaseHeadLength(final double val) throws IllegalArgumentException {

        if (val < 0) {
            throw new IllegalArgumentException("Invalid valuie: " + val
                    + " passed to param val in VectorSolidView.setBaseHeadLength()");
        }

        this.baseHeadLength = val;
    }

    /**
     * Retrieves the radius of the stem.
     * 
     * @return the stem radius.
     */
    protected double getStemRadius() {
        return this.stemRadius;
    }

    /**
     * Sets the stem radius.
     * 
     * @param val the radius value. Should be non-negative.
     * 
     * @throws IllegalArgumentException when the given value is negative.
     */
    protected void setStemRadius(final double val) throws IllegalArgumentException {

        // This only records the value; sizeStem calls it and then writes the transform.
        if (val < 0) {
            throw new IllegalArgumentException("Invalid value: " + val
                    + " passed to param val in VectorSolidView.setStemRadius()");
        }

        this.stemRadius = val;
    }

    /**
     * Retrieves the radius of the head.
     * 
     * @return the head radius.
     */
    protected double getHeadRadius() {
        return this.headRadius;
    }

    /**
     * Sets the head radius.
     * 
     * @param val the radius value. Should be non-negative.
     * 
     * @throws IllegalArgumentException when the given value is negative.
     */
    protected void setHeadRadius(final double val) throws IllegalArgumentException {

        // This only records the value; sizeHead calls it and then writes the transform.
        if (val < 0) {
            throw new IllegalArgumentException("Invalid value: " + val
                    + " passed to param val in VectorSolidView.setHeadRadius()");
        }

        this.headRadius = val;
    }

    /**
     * Retrieves the length of the stem.
     * 
     * @return the stem length.
     */
    protected double getStemLength() {
        return this.stemLength;
    }

    /**
     * Sets the stem length.
     * 
     * @param val the length value. Should be non-negative.
     * 
     * @throws IllegalArgumentException when the given value is negative.
     */
    protected void setStemLength(final double val) throws IllegalArgumentException {

        if (val < 0) {
            throw new IllegalArgumentException("Invalid value: " + val
                    + " passed to param val in VectorSolidView.setStemLength()");
        }

        this.stemLength = val;
    }

    /**
     * Retrieves the length of the head.
     * 
     * @return the head length.
     */
    protected double getHeadLength() {
        return this.headLength;
    }

    /**
     * Sets the head length.
     * 
     * @param val the length value. Should be non-negative.
     * 
     * @throws IllegalArgumentException when the given value is negative.
     */
    protected void setHeadLength(final double val) throws IllegalArgumentException {

        // This only records the value; sizeHead also reads the stored stem length, not this one,
        // when placing the head.
        if (val < 0) {
            throw new IllegalArgumentException("Invalid value: " + val
                    + " passed to param val in VectorSolidView.setHeadLength()");
        }

        this.headLength = val;
    }

    /**
     * Retrieves the color of the stem.
     * 
     * @return a clone of this View's stem's color value.
     */
    public Color3f getStemColor() {

        // There is no null check here; setAppearanceCapabilities ensures every appearance it
        // handles has a ColoringAttributes.
        ColoringAttributes coloringAtts = this.getStemAppearance().getColoringAttributes();

        // A fresh Color3f is filled in, so callers can modify the result without changing the
        // primitive.
        Color3f retval = new Color3f();
        coloringAtts.getColor(retval);

        return retval;
    }

    /**
     * Sets the color of the stem.
     * 
     * @param val the color value to set. Should not be null.
     * 
     * @throws IllegalArgumentException when the given value is null.
     */
    public void setStemColor(final Color3f val) throws IllegalArgumentException {

        if (val == null) {
            throw new IllegalArgumentException(
                    "Null reference passed to param val in VectorSolidView.setStemColor()");
        }
        this.getStemAppearance().getColoringAttributes().setColor(val);

    }

    /**
     * Retrieves the color of the head.
     * 
     * @return a clone of this View's head's color value.
     */
    public Color3f getHeadColor() {

        // This relies on the ColoringAttributes that setAppearanceCapabilities ensures, and
        // returns a fresh Color3f.
        ColoringAttributes coloringAtts = this.getHeadAppearance().getColoringAttributes();

        Color3f retval = new Color3f();
        coloringAtts.getColor(retval);

        return retval;
    }

    /**
     * Sets the color of the head.
     * 
     * @param val the color value to set. Should not be null.
     * 
     * @throws IllegalArgumentException when the given value is null.
     */
    public void setHeadColor(final Color3f val) throws IllegalArgumentException {

        if (val == null) {
            throw new IllegalArgumentException(
                    "Null reference passed to param val in VectorSolidView.setHeadColor()");
        }
        this.getHeadAppearance().getColoringAttributes().setColor(val);
    }

    /**
     * Retrieves the transparency of the stem.
     * 
     * @return the transparency value.
     */
    public float getStemTransparency() {

        TransparencyAttributes transAtts = this.getStemAppearance().getTransparencyAttributes();
        // An appearance without TransparencyAttributes is drawn opaque, so 0 is reported.
        if (transAtts == null) {
            return 0.0f;
        }

        return transAtts.getTransparency();
    }

    /**
     * Sets the transparency of the stem.
     * 
     * @param val the transpareny value to set. Should be between 0 and 1.
     * 
     * @throws IllegalArgumentException when the given value is negative or greater than 1.
     */
    public void setStemTransparency(final float val) throws IllegalArgumentException {

        // The accepted range is 0 to 1 inclusive, where 0 is opaque.
        if ((val < 0) || (1.0f < val)) {
            throw new IllegalArgumentException("Null reference passed to param val in "
                    + "VectorSolidView.setStemTransparency()");
        }

        Appearance stemApp = this.getStemAppearance();

        // An appearance that already has TransparencyAttributes is edited in place. The fallback
        // below is installed only when it has none, so after the first installation every later
        // call takes this branch.
        TransparencyAttributes transAtts = stemApp.getTransparencyAttributes();

        // If this View's stem Primitive has transparency attributes, set
        // this View's stem transparency to val and return.
        if (transAtts != null) {
            transAtts.setTransparency(val);
            return;
        }

        // Otherwise, set val on this View's stem transparency attributes and
        // put them into this View's stem appearance.
        transAtts = this.getStemTransparencyAttributes();
        transAtts.setTransparency(val);

        stemApp.setTransparencyAttributes(transAtts);
    }

    /**
     * Retrieves the transparency of the head.
     * 
     * @return the transparency value.
     */
    public float getHeadTransparency() {

        TransparencyAttributes transAtts = this.getHeadAppearance().getTransparencyAttributes();
        // An appearance without TransparencyAttributes is drawn opaque, so 0 is reported.
        if (transAtts == null) {
            return 0.0f;
        }

        return transAtts.getTransparency();
    }

    /**
     * Sets the transparency of the head.
     * 
     * @param val the transpareny value to set. Should be between 0 and 1.
     * 
     * @throws IllegalArgumentException when the given value is negative or greater than 1.
     */
    public void setHeadTransparency(final float val) throws IllegalArgumentException {
        // The accepted range is 0 to 1 inclusive, where 0 is opaque.
        if ((val < 0) || (1.0f < val)) {
            throw new IllegalArgumentException("Null reference passed to param val in "
                    + "VectorSolidView.setHeadTransparency()");
        }

        Appearance headApp = this.getHeadAppearance();

        // Existing attributes are edited in place. The fallback head attributes are installed only
        // when the appearance has none.
        TransparencyAttributes transAtts = headApp.getTransparencyAttributes();

        // If this View's head Primitive has transparency attributes, set this
        // View's head transparency to val and return.
        if (transAtts != null) {
            transAtts.setTransparency(val);
            return;
        }

        // Otherwise, set val on this View's head transparency attributes and
        // put them into this View's head appearance.
        transAtts = this.getHeadTransparencyAttributes();
        transAtts.setTransparency(val);

        headApp.setTransparencyAttributes(transAtts);

    }

    /**
     * Retrieves this View's stem Primitive's Appearance member.
     * 
     * @return this View's stem Primitive's Appearance reference.
     */
    public Appearance getStemAppearance() {
        return this.getStemPrimitive().getAppearance();
    }

    /**
     * Sets this View's stem's Appearance member.
     * 
     * @param val the Appearance to set to the stem Primitive of this View.
     * 
     * @throws IllegalArgumentException when the given Appearance reference is null.
     */
    public void setStemAppearance(final Appearance val) throws IllegalArgumentException {

        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to param val in "
                    + "VectorSolidView.setStemAppearance()");
        }

        // Capabilities are set before the appearance is attached, because Java 3D rejects
        // capability changes on live or compiled components. Only the shared hook runs here, so
        // the stem's fallback TransparencyAttributes is kept rather than replaced.
        this.setAppearanceCapabilities(val);

        this.getStemPrimitive().setAppearance(val);
    }

    /**
     * Retrieves, from this View's head Primitive, its Appearance member.
     * 
     * @return this View's head Prmitive's Appearance reference.
     */
    public Appearance getHeadAppearance() {
        return this.getHeadPrimitive().getAppearance();
    }

    /**
     * Sets this View's head's Appearance member.
     * 
     * @param val the Appearance to set to the head Primitive of this View.
     * 
     * @throws IllegalArgumentException when the given Appearance reference is null.
     */
    public void setHeadAppearance(final Appearance val) throws IllegalArgumentException {

        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to param val in "
                    + "VectorSolidView.setHeadAppearance()");
        }

        // Capabilities are set before attaching, and the head's fallback TransparencyAttributes is
        // kept.
        this.setAppearanceCapabilities(val);
        this.getHeadPrimitive().setAppearance(val);
    }

    /**
     * Retrieves the TransformGroup that has the transformation that solely rotates from the unit
     * vector to the target vector.
     * 
     * @return the TransformGroup that has the transformation that solely rotates from the unit
     *         vector to the target vector.
     */
    public TransformGroup getRotationTransformGroup() {
        return this.rotationTransformGroup;
    }

    /**
     * Sets the TransformGroup that is expected to have the transformation that solely rotates from
     * the unit vector to the target vector.
     * 
     * @param val the TransformGroup that has the transformation that solely rotates from the unit
     *        vector to the target vector.
     * 
     * @throws IllegalArgumentException when the given reference is <code>null</code>.
     */
    protected void setRotationTransformGroup(final TransformGroup val)
            throws IllegalArgumentException {

        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to param val in "
                    + "VectorSolidView.setRotationTransformGroup()");
        }

        // Each call appends val as a further child; a group set earlier stays attached.
        this.rotationTransformGroup = val;
        this.setRotationTransformGroupCapabilities(val);

        this.addChild(val);
    }

    /**
     * Retrieves the TransformGroup that has the transformation that scales the stem primitive.
     * 
     * @return the TransformGroup that has the transformation that scales the stem primitive.
     */
    protected TransformGroup getStemTransformGroup() {
        return this.stemTransformGroup;
    }

    /**
     * Sets the TransformGroup that is expected to have the transformation that scales the stem
     * primitive.
     * 
     * @param val the TransformGroup that has the transformation that scales the stem primitive.
     * 
     * @throws IllegalArgumentException when the given reference is <code>null</code>.
     */
    protected void setStemTransformGroup(final TransformGroup val)
            throws IllegalArgumentException {

        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to param val in "
                    + "VectorSolidView.setStemTransformGroup()");
        }

        this.stemTransformGroup = val;
        this.setStemTransformGroupCapabilities(val);

        // The rotation group must already be set. Capabilities are set before val is attached.
        this.getRotationTransformGroup().addChild(val);
    }

    /**
     * Retrieves the TransformGroup that has the transformation that scales the head primitive.
     * 
     * @return the TransformGroup that has the transformation that scales the head primitive.
     */
    protected TransformGroup getHeadTransformGroup() {
        return this.headTransformGroup;
    }

    /**
     * Sets the TransformGroup that is expected to have the transformation that scales the head
     * primitive.
     * 
     * @param val the TransformGroup that has the transformation that scales the head primitive.
     * 
     * @throws IllegalArgumentException when the given reference is <code>null</code>.
     */
    protected void setHeadTransformGroup(final TransformGroup val) throws IllegalArgumentException {

        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to param val in "
                    + "VectorSolidView.setHeadTransformGroup()");
        }

        this.headTransformGroup = val;
        this.setHeadTransformGroupCapabilities(val);

        // The rotation group must already be set. Capabilities are set before val is attached.
        this.getRotationTransformGroup().addChild(val);
    }

    /**
     * Retrieves the initially generated stem primitive.
     * 
     * @return the initially generated stem primitive.
     */
    public Primitive getStemPrimitive() {
        return this.stemPrimitive;
    }

    /**
     * Sets the initially generated stem primitive.
     * 
     * @param val the stem primitive generated initially.
     * 
     * @throws IllegalArgumentException when the given reference is <code>null</code>.
     */
    protected void setStemPrimitive(final Primitive val) throws IllegalArgumentException {

        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to param val in "
                    + "VectorSolidView.setStemPrimitive()");
        }

        // The capabilities of the primitive and its appearance are set while they are still
        // unattached. The stem TransformGroup must already be set, or the addChild below fails.
        this.stemPrimitive = val;
        this.setStemPrimitiveCapabilities(val);
        // This hook also rebuilds the fallback TransparencyAttributes. With the default hooks, a
        // primitive without an appearance is rejected here with IllegalArgumentException.
        this.setStemAppearanceCapabilities(val.getAppearance());

        this.getStemTransformGroup().addChild(val);
    }

    /**
     * Retrieves the initially generated head primitive.
     * 
     * @return the initially generated head primitive.
     */
    public Primitive getHeadPrimitive() {
        return this.headPrimitive;
    }

    /**
     * Sets the initially generated head primitive.
     * 
     * @param val the head primitive generated initially.
     * 
     * @throws IllegalArgumentException when the given reference is <code>null</code>.
     */
    protected void setHeadPrimitive(final Primitive val) throws IllegalArgumentException {

        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to param val in "
                    + "VectorSolidView.setHeadPrimitive()");
        }

        this.headPrimitive = val;
        this.setHeadPrimitiveCapabilities(val);
        // This rebuilds the head's fallback TransparencyAttributes. The head TransformGroup must
        // already be set.
        this.setHeadAppearanceCapabilities(val.getAppearance());

        this.getHeadTransformGroup().addChild(val);
    }

    /**
     * Retrieves the TransparencyAttributes member of this View's stem Primitive's Appearance.
     * 
     * @return the TransparencyAttributes member of this View's stem Primitive's Appearance.
     */
    protected TransparencyAttributes getStemTransparencyAttributes() {
        return this.stemTransparencyAttributes;
    }

    /**
     * Sets the TransparencyAttributes to be used when the stem appearance is not initialized with
     * TransparencyAttributes.
     * 
     * @param val the TransparencyAttributes to be used.
     * 
     * @throws IllegalArgumentException when the given reference is <code>null</code>.
     */
    protected void setStemTransparencyAttributes(final TransparencyAttributes val)
            throws IllegalArgumentException {

        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to param val in "
                    + "VectorSolidView.setStemTransparencyAttributes()");
        }

        this.stemTransparencyAttributes = val;
    }

    /**
     * Retrieves the TransparencyAttributes member of this View's head Primitive's Appearance.
     * 
     * @return the TransparencyAttributes member of this View's head Primitive's Appearance.
     */
    protected TransparencyAttributes getHeadTransparencyAttributes() {
        return this.headTransparencyAttributes;
    }

    /**
     * Sets the TransparencyAttributes to be used when the head appearance is not initialized with
     * TransparencyAttributes.
     * 
     * @param val the TransparencyAttributes to be used.
     * 
     * @throws IllegalArgumentException when the given reference is <code>null</code>.
     */
    protected void setHeadTransparencyAttributes(final TransparencyAttributes val)
            throws IllegalArgumentException {

        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to param val in "
                    + "VectorSolidView.setHeadTransparencyAttributes()");
        }

        this.headTransparencyAttributes = val;
    }

    /**
     * Retrieves the boolean that controls whether the View's radii are allowed to vary.
     * 
     * @return the current value for whether the View's radii are allowed to vary.
     */
    public boolean isScalingRadii() {
        return this.scalingRadii;
    }

    /**
     * Sets the boolean that controls whether the View's radii are allowed to vary.
     * 
     * @param val the value to set to the scaling radii.
     */
    public void setScalingRadii(final boolean val) {
        this.scalingRadii = val;
    }

    /**
     * Retrieves the boolean that controls whether the View's stem length is allowed to vary.
     * 
     * @return the current value for whether the View's stem length is allowed to vary.
     */
    public boolean isScalingStemLength() {
        return this.scalingStemLength;
    }

    /**
     * Sets the boolean that controls whether the View's stem length is allowed to vary.
     * 
     * @param val indicates whether the View's stem length is to to vary.
     * 
     * Note: when this boolean is set to <code>false</code>, the head length is made to vary.
     */
    public void setScalingStemLength(final boolean val) {

        // Clearing this flag forces the head flag on, and setScalingHeadLength does the reverse,
        // so at least one length can always vary. The recursion stops after one step because the
        // nested call passes true.
        this.scalingStemLength = val;

        if (!val) {
            this.setScalingHeadLength(true);

        }
    }

    /**
     * Retrieves the boolean that controls whether the View's head length is allowed to vary.
     * 
     * @return the current value for whether the View's head length is allowed to vary.
     */
    public boolean isScalingHeadLength() {
        return this.scalingHeadLength;
    }

    /**
     * Sets the boolean that controls whether the View's head length is allowed to vary.
     * 
     * @param val indicates whether the View's head length is to to vary.
     * 
     * Note: when this boolean is set to <code>false</code>, the stem length is made to vary.
     */
    public void setScalingHeadLength(final boolean val) {

        // Clearing this flag sets the stem flag back to true; see setScalingStemLength.
        this.scalingHeadLength = val;

        if (!val) {
            this.setScalingStemLength(true);
        }
    }

    /**
     * Retrieves the Group that holds this View's behaviors.
     * 
     * @return the behavior Group.
     */
    public Group getBehaviorGroup() {
        return this.behaviorGroup;
    }

    /**
     * Sets the Group that holds this View's behaviors and adds it as a child of this View.
     * 
     * @param val the behavior Group.
     * @throws IllegalArgumentException when the given reference is <code>null</code>.
     */
    private void setBehaviorGroup(final Group val) throws IllegalArgumentException {

        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to param val in "
                    + "VectorSolidView.setBehaviorGroup()");
        }

        // This is called once from the constructor; the group is attached directly under this
        // view.
        this.behaviorGroup = val;

        this.addChild(val);
    }

    /**
     * Add a behavior to this View.
     * 
     * @param val Behavior reference
     */
    protected void addBehavior(final Behavior val) throws IllegalArgumentException {

        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to param val in "
                    + "VectorSolidView.addBehavior()");
        }

        this.getBehaviorGroup().addChild(val);
    }

    /**
     * Generates the an appropriate primitive for this View's stem. This is a hook method intended
     * to be overriden by concrete subclasses.
     * 
     * @return this View's suggested stem Primitive.
     */
    protected Primitive generateStemPrimitive() {
        // This runs from the constructor, so an override must not rely on subclass fields.
        // sizeStem assumes a cylinder of radius 1 and height 2, centred at the origin.
        return PrimitiveFactory.newCylinder();
    }

    /**
     * Generates this View's appropriate head Primitive reference. This is a hook method intended to
     * be overriden by concrete subclasses.
     * 
     * @return this View's suggested head Primitive.
     */
    protected Primitive generateHeadPrimitive() {
        // This runs from the constructor, so an override must not rely on subclass fields.
        // sizeHead assumes a cone of radius 1 and height 2, centred at the origin.
        return PrimitiveFactory.newCone();
    }

    /**
     * Sets this View's capabilities. This is a hook method intended to be overriden by concrete
     * subclasses.
     */
    protected void setCapabilities() {

        // Allow this View to be detached and to have its bounds written
        this.setCapability(BranchGroup.ALLOW_DETACH);
        // ALLOW_DETACH lets a live view be removed from its parent.
        this.setCapability(BranchGroup.ALLOW_BOUNDS_WRITE);
    }

    /**
     * Sets this View's stem capabilities. This is a hook method intended to be overriden by
     * concrete subclasses.
     * 
     * @param val the Appearance reference representing this View's stem Appearance.
     * 
     *            Note that this sketch method does NOT handle the case where the generated
     *            appearance has more than one texture unit state, but this can be fleshed out if
     *            textures are to be added.
     */
    protected void setStemAppearanceCapabilities(final Appearance val)
            throws IllegalArgumentException {

        this.setAppearanceCapabilities(val);

        // A fresh fallback is built on every call, replacing any earlier one. Value read/write
        // lets the transparency accessors work on a live view, and NICEST asks for the best
        // available transparency method.
        TransparencyAttributes transAtts = new TransparencyAttributes();
        transAtts.setCapability(TransparencyAttributes.ALLOW_VALUE_READ);
        transAtts.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
        transAtts.setTransparencyMode(TransparencyAttributes.NICEST);

        this.setStemTransparencyAttributes(transAtts);
    }

    /**
     * Sets this View's head capabilities. This is a hook method intended to be overriden by
     * concrete subclasses.
     * 
     * @param val the Appearance reference representing this View's head Appearance.
     * 
     *            Note that this sketch method does NOT handle the case where the generated
     *            appearance has more than one texture unit state, but this can be fleshed out if
     *            textures are to be added.
     */
    protected void setHeadAppearanceCapabilities(final Appearance val)
            throws IllegalArgumentException {

        this.setAppearanceCapabilities(val);

        // A fresh head fallback is built on every call, with the same capabilities and mode as the
        // stem's.
        TransparencyAttributes transAtts = new TransparencyAttributes();
        transAtts.setCapability(TransparencyAttributes.ALLOW_VALUE_READ);
        transAtts.setCapability(TransparencyAttributes.ALLOW_VALUE_WRITE);
        transAtts.setTransparencyMode(TransparencyAttributes.NICEST);

        this.setHeadTransparencyAttributes(transAtts);
    }

    /**
     * Sets the Appearance's capabilities. This is a hook method intended to be overriden by
     * concrete subclasses.
     * 
     * @param val the Appearance reference whose capabilities are to be set.
     * 
     * @throws IllegalArgumentException when the given reference is null.
     * 
     *             Note that this sketch method does NOT handle the case where the generated
     *             appearance has more than one texture unit state, but this can be fleshed out if
     *             textures are to be added.
     */
    protected void setAppearanceCapabilities(final Appearance val) throws IllegalArgumentException {

        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to param val in "
                    + "VectorSolidView.setAppearanceCapabilities()");
        }

        // Read/write on the coloring and transparency attributes lets the color and transparency
        // accessors work after the view is live.
        val.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_READ);
        val.setCapability(Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE);
        val.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
        val.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);

        // Setting this appearance's material to be readable and writable
        val.setCapability(Appearance.ALLOW_MATERIAL_READ);
        val.setCapability(Appearance.ALLOW_MATERIAL_WRITE);

        // A ColoringAttributes is always ensured, because the color getters and setters
        // dereference it without a null check.
        ColoringAttributes coloringAtts = val.getColoringAttributes();

        if (coloringAtts == null) {
            coloringAtts = new ColoringAttributes();
            val.setColoringAttributes(coloringAtts);
        }

        coloringAtts.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
        coloringAtts.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);

    }

    /**
     * Sets this View's stem primitive's capabilities. This is a hook method intended to be
     * overriden by concrete subclasses.
     * 
     * @param val the Primitive reference representing this View's stem Primitive.
     * 
     * @throws IllegalArgumentException when the given reference is null.
     */
    protected void setStemPrimitiveCapabilities(final Primitive val) throws IllegalArgumentException {
        this.setPrimitiveCapabilities(val);
    }

    /**
     * Sets this View's head primitive's capabilities. This is a hook method intended to be
     * overriden by concrete subclasses.
     * 
     * @param val the Primitive reference representing this View's head Primitive.
     * 
     * @throws IllegalArgumentException when the given reference is null.
     */
    protected void setHeadPrimitiveCapabilities(final Primitive val) throws IllegalArgumentException {
        this.setPrimitiveCapabilities(val);
    }

    /**
     * Sets the Primitive's capabilities. This is a hook method intended to be overriden by concrete
     * subclasses of this class.
     * 
     * @param val the Primitive reference whose capabilities are to be set.
     * 
     * @throws IllegalArgumentException when the given reference is null.
     */
    protected void setPrimitiveCapabilities(final Primitive val) throws IllegalArgumentException {

        // This only validates val; no capability bits are set on primitives.
        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to param val in "
                    + "VectorSolidView.setPrimitiveCapabilities()");
        }
    }

    /**
     * Sets this View's rotation TransformGroup's capabilities. This is a hook method intended to be
     * overriden by concrete subclasses.
     * 
     * @param val the rotationTranformGroup of this View.
     * 
     * @throws IllegalArgumentException when the given reference is null.
     */
    protected void setRotationTransformGroupCapabilities(final TransformGroup val)
            throws IllegalArgumentException {
        this.setTransformGroupCapabilities(val);
    }

    /**
     * Sets this View's stem TransformGroup's capabilities. This is a hook method intended to be
     * overriden by concrete subclasses.
     * 
     * @param val the stem TransformGroup of this View.
     * 
     * @throws IllegalArgumentException when the given reference is null.
     */
    protected void setStemTransformGroupCapabilities(final TransformGroup val)
            throws IllegalArgumentException {
        this.setTransformGroupCapabilities(val);
    }

    /**
     * Sets this View's head TransformGroup's capabilities. This is a hook method intended to be
     * overriden by concrete subclasses.
     * 
     * @param val the head TransformGroup of this View.
     * 
     * @throws IllegalArgumentException when the given reference is null.
     */
    protected void setHeadTransformGroupCapabilities(final TransformGroup val)
            throws IllegalArgumentException {
        this.setTransformGroupCapabilities(val);
    }

    /**
     * Sets the TransformGroup's capabilities. This is a hook method intended to be overriden by
     * concrete subclasses of this class.
     * 
     * @param val the TransformGroup reference whose capabilities are to be set.
     * 
     * @throws IllegalArgumentException when the given reference is null.
     */
    protected void setTransformGroupCapabilities(final TransformGroup val)
            throws IllegalArgumentException {

        if (val == null) {
            throw new IllegalArgumentException("Null reference passed to param val in "
                    + "VectorSolidView.setTransformGroupCapabilities()");
        }

        // Read/write lets sizeStem, sizeHead and callers change the transform after the view is
        // live.
        val.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        val.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    }

    /**
     * Scales this View's stem Primitive's size in x and z axes according to the given stem radius,
     * and scales its size along the y axis according to the given stem length.
     * 
     * Note: In this program, the x and z-axes of each primitive are assumed to share scaling
     * factor.
     * 
     * @param radius the radius of the stem.
     * @param length the length of the stem.
     * 
     */
    public void sizeStem(final double radius, final double length) {

        // A negative radius throws before anything is stored; a negative length throws after the
        // radius is stored. The transform is written only if both are accepted.
        this.setStemRadius(radius);
        this.setStemLength(length);

        TransformGroup stemTransformGroup = this.getStemTransformGroup();

        // Set up the Transform3D to be multiplied to the transformation expected
        // to be on the specified TransformGroup.
        Transform3D transformation = new Transform3D();

        // Set this View's stem TransformGroup to have a Transform3D that scales
        // this View's stem Cylinder relative to the unit Cylinder.
        double radiusRatio = radius / DEFAULT_CYLINDER_RADIUS;
        // The unit cylinder has radius 1 and height 2 and is centred at the origin. A radius of
        // 0.1 and a length of 2/3 give a scale of (0.1, 1/3, 0.1).
        double heightRatio = length / DEFAULT_CYLINDER_HEIGHT;

        // Set the Transform3D to scale the radius and the length of this View's
        // stem Cylinder. Note that the Cylinder is assumed to be created with center
        // at the origin.
        Vector3d scalingFactor = new Vector3d(radiusRatio, heightRatio, radiusRatio);
        transformation.setScale(scalingFactor);

        // Set the Transform3D to translate this Cylinder reference up by half of the scaled
        // length of this View's stem Cylinder.
        Vector3d translation = new Vector3d(0.0, length / 2.0, 0.0);
        // Lifting by half the length puts the stem's base at y = 0 and its top at y = length, for
        // example 0 to 2/3, which is where sizeHead starts the head. setTranslation keeps the
        // scale set above.
        transformation.setTranslation(translation);

        // Writing the transform on a live view needs ALLOW_TRANSFORM_WRITE, which
        // setTransformGroupCapabilities sets.
        stemTransformGroup.setTransform(transformation);
    }

    /**
     * Scales this View's head Primitive's x and z axes size according to the given head radius, and
     * scales its size along the y axis according to the given head length.
     * 
     * Note: In this program, the x and z-axes of each primitive are assumed to share scaling
     * factor.
     * 
     * @param radius the radius of the head.
     * @param length the length of the head.
     * 
     */
    public void sizeHead(final double radius, final double length) {

        // A negative radius throws before anything is stored. A negative length throws after the
        // radius has already been stored, and the transform is left unchanged in both cases.
        this.setHeadRadius(radius);
        this.setHeadLength(length);

        TransformGroup headTransformGroup = this.getHeadTransformGroup();

        // Set up the Transform3D to be multiplied to the transformation expected
        // to be on the specified TransformGroup.
        Transform3D transformation = new Transform3D();

        // Set this View's head TransformGroup to have a Transform3D that scales
        // this View's head relative to the unit Cone.
        double radiusRatio = radius / DEFAULT_CONE_RADIUS;
        // The unit cone has radius 1 and height 2 and is centred at the origin. A radius of 0.2
        // and a length of 1/3 therefore give a scale of (0.2, 1/6, 0.2).
        double heightRatio = length / DEFAULT_CONE_HEIGHT;

        // Set the Transform3D to scale the radius and the length of this
        // View's head. Note that the Primitive is assumed to be created with
        // center at the origin.
        Vector3d scalingFactor = new Vector3d(radiusRatio, heightRatio, radiusRatio);
        transformation.setScale(scalingFactor);

        // Set the Transform3D to translate this View's head up by the stem length plus
        // half of the scaled length of this View's head Primitive.
        Vector3d translation = new Vector3d(0.0, this.getStemLength() + length / 2.0, 0.0);
        // The head is lifted by the currently stored stem length, so sizeStem must run before this
        // whenever the stem length changes. With stem 2/3 and head 1/3, the centre is at 2/3 + 1/6
        // = 5/6 and the cone spans y = 2/3 to 1.
        transformation.setTranslation(translation);

        headTransformGroup.setTransform(transformation);
    }

    /**
     * Scaling this View's representation so that this View's total length is <code>val</code>.
     * 
     * @param val the total length of this View. Should be non-negative.
     * 
     * @return a Transform3D reference with scaling factors to be multiplied to this Views
     *         transformation to yield.
     * 
     * @throws IllegalStateException when neither the stem length nor the head length is allowed
     *             to be scaled.
     */
    protected Transform3D scalePrimitives(final double val) throws IllegalStateException {

        // Sizes both primitives to the base dimensions, changing one length when only one may
        // vary, and returns the scale that stretches the whole arrow to a total length of val
        // along y.
        double baseStemRadius = this.getBaseStemRadius();
        double baseHeadRadius = this.getBaseHeadRadius();
        double baseStemLength = this.getBaseStemLength();
        double baseHeadLength = this.getBaseHeadLength();

        // Set the Trasform3D to scale the unit Primitvies radially in the XZ plane while
        // matching the View's total length to that.
        Vector3d scalingFactor = new Vector3d(1.0, 1.0, 1.0);

        // By default, the proposed length of the stem and the head is their base length.
        double proposedHeadLength = baseHeadLength;
        double proposedStemLength = baseStemLength;

        // If this View's radii are allowed to vary, change the scaling factor's
        // x and z components.
        if (this.isScalingRadii()) {

            // With radii scaling on, x and z use the same factor as the full-length case: val
            // divided by the summed base lengths. With the defaults that sum is 2/3 + 1/3 = 1.0,
            // so val = 3 gives x = z = 3. If both base lengths are zero, the division yields
            // infinity or NaN.
            scalingFactor.x = val / (baseStemLength + baseHeadLength);
            scalingFactor.z = val / (baseStemLength + baseHeadLength);
        }

        // If this View's length are both allowed to vary, radically scale
        // both lengths.
        if (this.isScalingStemLength() && this.isScalingHeadLength()) {

            // When both lengths may vary, the primitives keep their base lengths and the whole
            // view is stretched along y. For val = 3 the factor is 3, so the stem ends at 2 and
            // the head at 3 after scaling.
            scalingFactor.y = val / (baseStemLength + baseHeadLength);
        }

        // If only this View's stem length can vary, the stem takes whatever length
        // remains after the base head length. If only this View's head length can
        // vary, do reverse.
        else if (this.isScalingStemLength()) {

            // When only the stem may vary, y stays 1 and the stem takes up the remainder: val = 3
            // gives 3 - 1/3 = 8/3. A val below the base head length makes this negative, and
            // sizeStem then throws IllegalArgumentException.
            proposedStemLength = val - baseHeadLength;
        }
        else if (this.isScalingHeadLength()) {

            // This is the mirror case: val = 3 gives a head length of 3 - 2/3 = 7/3. A val below
            // the base stem length makes sizeHead throw IllegalArgumentException.
            proposedHeadLength = val - baseStemLength;
        }
        else {
            // The length-scaling setters always leave at least one of the two flags true, so this
            // branch is reached only if those setters are overridden.
            throw new IllegalStateException("Illegal state detected in "
                    + "VectorSolidView.scalePrimitives()");

        }

        // The stem must be sized before the head, because sizeHead places the head on top of the
        // stored stem length. The primitives always get the base radii here; any radial scaling is
        // carried by the returned transform.
        this.sizeStem(baseStemRadius, proposedStemLength);
        this.sizeHead(baseHeadRadius, proposedHeadLength);

        // The scale is only returned and is not applied to any TransformGroup here. The caller
        // must combine it with its own transform for the view to reach length val.
        Transform3D retval = new Transform3D();
        retval.setScale(scalingFactor);

        return retval;
    }
}
