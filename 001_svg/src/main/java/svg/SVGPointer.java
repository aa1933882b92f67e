/*
 * Draws a pointer in the scene: a green two-pixel line from a foot point to a head point, capped
 * by a small cone whose tip sits on the head. Everything hangs under a Switch that shows either
 * the group holding the cone and line or an empty group, so setEnabled hides the pointer without
 * touching its geometry. Callers store the end points with setFootPosition and setHeadPosition and
 * then call reorientHead, which reads them back from the line, aims and places the cone, and pulls
 * the line's end inside it.
 */
package svg;

import com.sun.j3d.utils.geometry.Cone;
import com.sun.j3d.utils.geometry.Primitive;
import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;

public class SVGPointer extends BranchGroup
{
    protected final static Color3f COLOR   = new Color3f( 0.0f, 1.0f, 0.0f );
    protected final static Color3f BLACK   = new Color3f( 0.0f, 0.0f, 0.0f );
    protected final static Color3f DK_GRAY = new Color3f( 0.2f, 0.2f, 0.2f );
    
    Shape3D mLineShape;
    
    TransformGroup mTransformGroup;
    
    Transform3D mCompositeTransform;
    Transform3D mScale;
    Transform3D mRotation;
    Transform3D mTranslation;
    
    Primitive  mPointerHead;
    
    /**
     * Child 0 is mActive (cone and line) and child 1 is the empty mInActive; the write capability
     * lets setEnabled change the choice while the graph is live.
     */
    Switch mSwitch = new Switch();
    
    BranchGroup mActive, mInActive;
    
    public SVGPointer ()
    {
        mSwitch.setCapability( Switch.ALLOW_SWITCH_WRITE );
        mActive   = new BranchGroup();
        mInActive = new BranchGroup();
        
        addChild( mSwitch );
        mSwitch.addChild( mActive );
        mSwitch.addChild( mInActive );
        // child 1 is the empty group, so the pointer starts hidden
        mSwitch.setWhichChild( 1 );
        
        // Both end points start at the origin; the read and write capabilities below let the
        // setters and reorientHead change them after the shape is live.
        LineArray l = new LineArray( 2, LineArray.COORDINATES );
        
        l.setCoordinate( 0, new Point3f( 0.0f, 0.0f, 0.0f ) );
        l.setCoordinate( 1, new Point3f( 0.0f, 0.0f, 0.0f ) );
        
        l.setCapability( GeometryArray.ALLOW_COORDINATE_READ  );
        l.setCapability( GeometryArray.ALLOW_COORDINATE_WRITE );
        
        mLineShape = new Shape3D();
        mLineShape.setGeometry( l );
        mLineShape.setCapability( Shape3D.ALLOW_GEOMETRY_READ );
        mLineShape.setCapability( Shape3D.ALLOW_GEOMETRY_WRITE );
        
        Appearance a = new Appearance();
        a.setColoringAttributes( new ColoringAttributes( COLOR, ColoringAttributes.FASTEST ) );
        
        LineAttributes la = new LineAttributes();
        la.setLineWidth( 2.0f );
        
        a.setLineAttributes( la );
        mLineShape.setAppearance( a );
        
        mTransformGroup = new TransformGroup();
        mTransformGroup.setCapability( TransformGroup.ALLOW_TRANSFORM_READ );
        mTransformGroup.setCapability( TransformGroup.ALLOW_TRANSFORM_WRITE );
        
        mCompositeTransform = new Transform3D();
        mScale              = new Transform3D();
        mRotation           = new Transform3D();
        mTranslation        = new Transform3D();
        
        // Java 3D's default Cone has radius 1 and height 2 along Y, centred on the origin, so this
        // scale makes it 0.08 wide and 0.1 tall with a half-height of 0.05.
        mScale.setScale( new Vector3d( 0.04, 0.05, 0.04 ) );
        
        // Translation × rotation × scale applies the scale first, then the rotation, then the
        // translation to the cone; both start as identity, so the cone sits at the origin until
        // reorientHead runs.
        mCompositeTransform.mul( mTranslation, mRotation );
        mCompositeTransform.mul( mScale );
        
        mTransformGroup.setTransform( mCompositeTransform );
                
        mPointerHead = new Cone();
        mPointerHead.setPickable( false );
        Appearance a2 = new Appearance();
        a2.setColoringAttributes( new ColoringAttributes( BLACK, ColoringAttributes.NICEST ) );
        a2.setMaterial( new Material( DK_GRAY, BLACK, COLOR, COLOR, 40.0f ) );
        mPointerHead.setAppearance( a2 );       
        mTransformGroup.addChild   ( mPointerHead );
        
        mActive.addChild   ( mTransformGroup );
        mActive.addChild   ( mLineShape );
    }
    
    public void setFootPosition( Point3d foot ) 
    {
        LineArray l = (LineArray)mLineShape.getGeometry();
        l.setCoordinate( 0, foot );
    }
    
    public void setHeadPosition( Point3d head ) 
    {
        LineArray l = (LineArray)mLineShape.getGeometry();
        l.setCoordinate( 1, head );
    }
    
    /**
     * Takes no arguments: it works from the end points already stored in the line, so it must be
     * called after setHeadPosition and setFootPosition.
     */
    public void reorientHead() 
    {
        LineArray l = (LineArray)mLineShape.getGeometry();
        
        Point3d foot = new Point3d();
        Point3d head = new Point3d();
        
        l.getCoordinate( 0, foot );
        l.getCoordinate( 1, head );
        
        Vector3d lookAt = new Vector3d( head.x - foot.x, head.y - foot.y, head.z - foot.z );
        lookAt.normalize();
        
        Vector3d rotAxis = new Vector3d();
        // Y × lookAt is the axis that turns the cone's +Y axis onto lookAt and acos(lookAt.y) is
        // the angle between them; for lookAt (1,0,0) the axis is (0,0,-1) and the angle π/2, which
        // carries +Y onto +X.
        rotAxis.cross( new Vector3d( 0.0, 1.0, 0.0 ), lookAt );
        
        // direction parallel to the cone's axis: any perpendicular axis will do
        if( rotAxis.length( ) == 0.0 )
        {
            // For lookAt (0,-1,0) the X axis with angle π flips the cone downward; for (0,1,0) the
            // angle is 0, so the axis chosen has no effect.
            rotAxis = new Vector3d( 1.0, 0.0, 0.0 );
        }
        
        AxisAngle4d rot = new AxisAngle4d( rotAxis.x, rotAxis.y, rotAxis.z, Math.acos( lookAt.y ) );
                      
        mRotation.setRotation( rot );
        
        // Centres the cone 0.05 back from the head, which with the 0.05 half-height puts its tip
        // exactly on the head; foot (0,0,0) and head (0,1,0) give centre (0,0.95,0).
        mTranslation.setTranslation( new Vector3d( head.x - lookAt.x * 0.05,
    	                                   head.y - lookAt.y * 0.05,
    	                                   head.z - lookAt.z * 0.05 ) );
        
        mCompositeTransform.mul( mTranslation, mRotation );
        mCompositeTransform.mul( mScale );
        
        mTransformGroup.setTransform( mCompositeTransform );
        
        // Moves the line's end 0.01 back along the direction, e.g. to (0,0.99,0), so it ends
        // inside the cone instead of poking through the tip; this shortened point is written back
        // as the stored head.
        head.x -= lookAt.x * 0.01;
        head.y -= lookAt.y * 0.01;
        head.z -= lookAt.z * 0.01;
        
        l.setCoordinate( 1, head );
    }
    
    public void setEnabled( boolean b )
    {        
        if( b )
            mSwitch.setWhichChild( 0 );
        else
            mSwitch.setWhichChild( 1 );
    }
}
