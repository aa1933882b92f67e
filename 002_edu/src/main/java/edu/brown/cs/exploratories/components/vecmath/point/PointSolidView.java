/*
 * Builds a Java 3D scene-graph node for a point. This branch group holds a transform group with a
 * sphere primitive under it, plus a separate group for behaviors that act on the point. Color and
 * transparency live in the sphere's appearance. Radius is applied as a uniform scale on the
 * transform group, leaving its translation for subclasses to set. Capabilities are set as each
 * part is added, so these properties can still be read and changed later.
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

public abstract class PointSolidView
    extends BranchGroup{

    protected static final Color3f DEFAULT_COLOR = new Color3f(1.0f,0.0f,0.0f);
    protected static final float DEFAULT_TRANSPARENCY = 0.0f;
    protected static final double DEFAULT_RADIUS = 1.0;

    /**
     * Last value accepted by setRadius; it is not read back from the transform.
     */
    private double radius = 0.0;

    private TransformGroup pointTransformGroup = null;
    private Primitive point = null;
    private Group behaviorGroup = null;

    /**
     * Spare attributes that setTransparency installs when the appearance has none. Each
     * setAppearanceCapabilities call rebuilds them.
     */
    private TransparencyAttributes pointTransparencyAttributes = null;

    /**
     * The order matters. Moving setPoint above setPointTransformGroup would call addChild on a
     * null group, and calling setColor before setPoint would find no point.
     */
    public PointSolidView()
    {
        super();

        this.setCapabilities();

        this.setPointTransformGroup( new TransformGroup() );

        this.setBehaviorGroup( new Group() );

        this.setPoint( generatePoint() );

        this.setColor( DEFAULT_COLOR );
        this.setTransparency( DEFAULT_TRANSPARENCY );

        this.setRadius( DEFAULT_RADIUS );
    }

    /**
     * Copies the color into a new Color3f, so changing the result leaves the point unchanged. The
     * coloring attributes exist because setAppearanceCapabilities creates them when they are
     * missing.
     */
    public Color3f getColor(){

        Appearance pointAppearance = this.getAppearance();
        ColoringAttributes pointColorAttrib = pointAppearance.getColoringAttributes();

        Color3f ptColor = new Color3f();
        pointColorAttrib.getColor( ptColor );

        return ptColor;
    }

    public void setColor( Color3f c )
        throws IllegalArgumentException 
    {
        this.getAppearance().getColoringAttributes().setColor( c );
    }

    /**
     * Falls back to DEFAULT_TRANSPARENCY, 0, meaning fully opaque, when the appearance has no
     * transparency attributes.
     */
    public float getTransparency(){

        float currentTransparency = 0.0f;

        TransparencyAttributes transAtt = this.getAppearance().getTransparencyAttributes();

        if( transAtt == null ){
            currentTransparency = PointSolidView.DEFAULT_TRANSPARENCY;
        }else{
            currentTransparency = transAtt.getTransparency();
        }

        return currentTransparency;
    }

    public void setTransparency( float val )
        throws IllegalArgumentException 
    {
        Appearance pointApp = null;

        // Accepts only the closed range 0 to 1; a value such as 1.5 or -0.1 throws before the
        // appearance is touched.
        if( 0.0f > val || val > 1.0f ){
            throw new IllegalArgumentException("Invalid value: "+val
                    +" passed to param val in PointSolidView.setTransparency()");
        }

        pointApp = this.getAppearance();

        TransparencyAttributes transAtt = pointApp.getTransparencyAttributes();

        if( transAtt != null ){

            transAtt.setTransparency( val );
        }else{

            // With no attributes on the appearance, this installs the prepared NICEST-mode
            // attributes, which already allow value read and write.
            transAtt = this.getPointTransparencyAttributes();
            transAtt.setTransparency( val );

            pointApp.setTransparencyAttributes( transAtt );
        }
    }

    public double getRadius(){
        return this.radius;
    }

    public void setRadius( double val )
        throws IllegalArgumentException
    {
        // Zero is allowed; a negative value throws before any state changes.
        if( val < 0.0 ){
            throw new IllegalArgumentException("Invalid value: "+val
                    +" passed to param val in PointSolidView.setRadius()");
        }
        
        this.radius = val;
    
        // Scale is relative to the default radius of 1, so a radius of 2.5 gives a scale of 2.5.
        double scale = val/PointSolidView.DEFAULT_RADIUS;

        // Reading the current transform first keeps the translation set by subclasses, and
        // setScale replaces only the scale.
        Transform3D t3d = new Transform3D();
        TransformGroup tg = null;

        (tg = this.getPointTransformGroup()).getTransform( t3d );
        t3d.setScale( scale );
        tg.setTransform( t3d );
    }

    /**
     * Reads from the current primitive, so it reflects any appearance set later through
     * setAppearance.
     */
    public Appearance getAppearance(){
        return this.getPoint().getAppearance();
    }

    public void setAppearance( Appearance a )
        throws IllegalArgumentException
    {
        if(a == null ){
            throw new IllegalArgumentException("Null reference passed to param val in PointSolidView.setAppearance()");
        }

        // Capabilities are set, and coloring attributes added if missing, before the appearance is
        // assigned, so getColor and setColor keep working with it. This call also replaces the
        // spare transparency attributes.
        this.setAppearanceCapabilities( a );

        this.point.setAppearance( a );
    }

    public Primitive getPoint(){
        return point;
    }

    /**
     * Needs the point transform group to exist already, since the primitive is added under it. It
     * is called once, from the constructor.
     */
    private void setPoint( Primitive pnt )
        throws IllegalArgumentException{

        if( pnt == null ){
            throw new IllegalArgumentException("Null reference passed to param val in PointSolidView.setPoint()");
        }
        
        this.point = pnt;

        this.setPointPrimitiveCapabilities( pnt );
        
        this.setAppearanceCapabilities( pnt.getAppearance() );

        (this.getPointTransformGroup()).addChild( pnt );
    }

    public TransformGroup getPointTransformGroup(){
        return this.pointTransformGroup;
    }

    /**
     * Gives the group transform read and write capabilities, then adds it as a child of this
     * branch group.
     */
    private void setPointTransformGroup( TransformGroup val )
        throws IllegalArgumentException{

        if( val == null ){
            throw new IllegalArgumentException("Null reference passed to param val in PointSolidView.setPointTransformGroup()");
        }
        
        this.pointTransformGroup = val;

        this.setTransformGroupCapabilities( val );

        this.addChild( val );
    }

    public Group getBehaviorGroup(){
        return this.behaviorGroup;
    }

    /**
     * Adds the group as a second child of this branch group, as a sibling of the point transform
     * group.
     */
    private void setBehaviorGroup( Group val )
        throws IllegalArgumentException{

        if( val == null ){
            throw new IllegalArgumentException("Null reference passed to param val in PointSolidView.setBehaviorGroup()");
        }
        
        this.behaviorGroup = val;

        this.setBehaviorGroupCapabilities( val );

        this.addChild( val );
    }

    protected TransparencyAttributes getPointTransparencyAttributes(){
        return this.pointTransparencyAttributes;
    }

    protected void setPointTransparencyAttributes( 
            TransparencyAttributes transparencyAttributes)
        throws IllegalArgumentException 
    {
        if( transparencyAttributes == null ){
            throw new IllegalArgumentException("Null reference passed to param val in PointSolidView.setPointTransparencyAttributes()");
        }

        this.pointTransparencyAttributes = transparencyAttributes;
    }

    /**
     * Each behavior goes under the behavior group, so it sits outside the scale and translation of
     * the point transform group.
     */
    public void addBehavior( Behavior b )
        throws IllegalArgumentException{

        if( b == null ){
            throw new IllegalArgumentException("Null reference passed to param val in PointSolidView.addBehavior()");
        }

        (this.getBehaviorGroup()).addChild( b );
    }

    /**
     * Subclasses can override this to supply another primitive. It runs inside this constructor,
     * before any subclass field initializers.
     */
    protected Primitive generatePoint(){

        return PrimitiveFactory.newSphere();
    }

    /**
     * ALLOW_DETACH lets the whole view be removed from a live scene, and ENABLE_PICK_REPORTING
     * lets this group appear in pick results.
     */
    protected void setCapabilities(){

        this.setCapability( BranchGroup.ALLOW_DETACH );
        this.setCapability( BranchGroup.ENABLE_PICK_REPORTING );
    }

    /**
     * Capabilities must be set before the appearance becomes live or compiled, because Java 3D
     * rejects capability changes after that.
     */
    protected void setAppearanceCapabilities( Appearance appear )
        throws IllegalArgumentException{

        if( appear == null ){
            throw new IllegalArgumentException("Null reference passed to param val in PointSolidView.setAppearanceCapabilities()");
        }

        appear.setCapability( Appearance.ALLOW_COLORING_ATTRIBUTES_READ );
        appear.setCapability( Appearance.ALLOW_COLORING_ATTRIBUTES_WRITE );
        appear.setCapability( Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ );
        appear.setCapability( Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE );
        appear.setCapability( Appearance.ALLOW_MATERIAL_READ );
        appear.setCapability( Appearance.ALLOW_MATERIAL_WRITE );

        ColoringAttributes ptColorAttribs = appear.getColoringAttributes();

        // Creating coloring attributes here is what lets getColor and setColor assume they exist.
        if( ptColorAttribs == null ){
            ptColorAttribs = new ColoringAttributes();
            appear.setColoringAttributes( ptColorAttribs );
        }

        ptColorAttribs.setCapability( ColoringAttributes.ALLOW_COLOR_READ );
        ptColorAttribs.setCapability( ColoringAttributes.ALLOW_COLOR_WRITE );

        TransparencyAttributes currentTransparency = appear.getTransparencyAttributes();

        if( currentTransparency != null ){
            currentTransparency.setCapability( TransparencyAttributes.ALLOW_VALUE_READ );
            currentTransparency.setCapability( TransparencyAttributes.ALLOW_VALUE_WRITE );
        }

        // Built on every call and stored as the spare, even when the appearance already has its
        // own attributes.
        TransparencyAttributes pointTranparency = new TransparencyAttributes();
        pointTranparency.setCapability( TransparencyAttributes.ALLOW_VALUE_READ );
        pointTranparency.setCapability( TransparencyAttributes.ALLOW_VALUE_WRITE );
        pointTranparency.setTransparencyMode( TransparencyAttributes.NICEST );

        this.setPointTransparencyAttributes( pointTranparency );
    }

    /**
     * Only checks for null; it is protected so subclasses can add their own primitive
     * capabilities.
     */
    protected void setPointPrimitiveCapabilities( Primitive pt )
        throws IllegalArgumentException{

        if( pt == null ){
            throw new IllegalArgumentException("Null reference passed to param val in PointSolidView.setPointPrimitiveCapabilities()");
        }

    }

    protected void setTransformGroupCapabilities( TransformGroup val )
        throws IllegalArgumentException{

        if( val == null ){
            throw new IllegalArgumentException("Null reference passed to param val in PointSolidView.setTransformGroupCapabilities()");
        }

        // Required because setRadius and Point3dSolidView.fromPoint3d read and replace this
        // transform.
        val.setCapability( TransformGroup.ALLOW_TRANSFORM_READ );
        val.setCapability( TransformGroup.ALLOW_TRANSFORM_WRITE );
    }

    /**
     * Only checks for null; it is protected so subclasses can add their own group capabilities.
     */
    protected void setBehaviorGroupCapabilities( Group val )
        throws IllegalArgumentException{

        if( val == null ){
            throw new IllegalArgumentException("Null reference passed to param val in PointSolidView.setBehaviorGroupCapabilities()");
        }

    }

    /**
     * Wraps this group's bounds, whatever their kind, in a new BoundingSphere on each call.
     */
    protected BoundingSphere getPointBoundingSphere(){

        BoundingSphere spBound = null;

        Bounds bound = this.getBounds();

        spBound = new BoundingSphere( bound );

        return spBound;
    }
}
