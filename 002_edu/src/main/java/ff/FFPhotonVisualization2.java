package ff;

import edu.brown.cs.exploratories.components.java3d.geometry.Primitive;
import edu.brown.cs.exploratories.components.java3d.geometry.PrimitiveFactory;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

/**
 * Renders the ray of a photon as a transparent cone
 */
public class FFPhotonVisualization2 extends Group {

    
    /**
     * Node order from the outside in: transformGroup2, rotation, sheer, scale, transformGroup,
     * cone. A cone point is therefore placed by the inner transform first, then scaled, sheared,
     * rotated and finally moved by transform2.
     */
    private TransformGroup transformGroup = new TransformGroup();
    private Transform3D transform;
    
    private TransformGroup transformGroup2;
    private Transform3D transform2;

    private Primitive cone;
    
    // groups for scale, rotation and sheer of the photon ray
    private Transform3D scale;
    private Transform3D rotation;
    private Transform3D sheer;
    private TransformGroup scale_group;
    private TransformGroup rotation_group;
    private TransformGroup sheer_group;
    
    /**
     * Black, used for the ambient, emissive and specular colors of the cone 
     */
    protected final static Color3f BLACK = new Color3f(0, 0, 0);

    
    /**
     * The diffuse color of the cone 
     */
    protected final static Color3f CONE_COLOR = new Color3f(1, .8f, 0);
    
    
    /**
     * Constructor
     */
    public FFPhotonVisualization2() {
        
    	super();
    	
        // we want to directly modify the transformation matrix of our transformgroup
        transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        // Read and write capabilities let these transforms be read and replaced through the
        // setters after the group is in a live scene.
        transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

        // initialize transform data
        transform = new Transform3D();
        // Places the cone inside its innermost group. The later scale, sheer and rotation groups
        // act on the result.
        transform.setTranslation(new Vector3d(0.0, 0.75, 0.0));
        transform.setScale(new Vector3d(.25, .7499f, .25));
        
        // transform group 2
        transform2 = new Transform3D();
                
        transformGroup2 = new TransformGroup();
        transformGroup2.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        transformGroup2.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        transformGroup2.setTransform(transform2);

        // rotate cone appropriately
        AxisAngle4d angle = new AxisAngle4d(1, 0, 0, 0);
        transform.setRotation(angle);
        
        transformGroup.setTransform(transform);
        // primitive
        this.cone = PrimitiveFactory.newCone();
        cone.setPickable(false);
        	
    	// set appearance
        Appearance appearance = new Appearance();
        // Half transparent, with the NICEST blending mode.
        appearance.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.NICEST, 0.5f));
        // Only the diffuse color is set. Ambient, emissive and specular are black, so the cone
        // takes its yellow-orange from lit diffuse shading alone. Shininess is 80.
        appearance.setMaterial(new Material(BLACK, BLACK, CONE_COLOR, BLACK, 80.0f));
        cone.setAppearance(appearance);     
        
        // create different types of transformations
        scale = new Transform3D();
        scale_group = new TransformGroup();
        scale_group.setTransform(scale);
        scale_group.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        scale_group.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        
        rotation = new Transform3D();        
        rotation_group = new TransformGroup();
        rotation_group.setTransform(rotation);
        rotation_group.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        rotation_group.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        
        sheer = new Transform3D();
        sheer_group = new TransformGroup();
        sheer_group.setTransform(sheer);
        sheer_group.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        sheer_group.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

        // add primitive to group
        transformGroup.addChild(cone);
        scale_group.addChild(transformGroup);
        sheer_group.addChild(scale_group);
        rotation_group.addChild(sheer_group);
        transformGroup2.addChild(rotation_group);
        this.addChild(transformGroup2);
        
        
    }

    
    /**
     * Gets the transform of the cone primitive
     * @return the transformation object
     */
    public Transform3D getTransform() {
        // Returns the stored object. Changing it does not affect the scene until it is passed back
        // through setTransform.
        return transform;
    }
    
    /**
     * Sets the transform of the cone primitive
     * @param t the transformation to apply
     */
    public void setTransform(Transform3D t) {
        // The group takes the matrix values at this call. Later edits to t take effect only
        // through another setTransform.
        this.transform = t;
        transformGroup.setTransform(this.transform);
    }
    
    /**
     * Gets the outermost transform of the cone
     * @return the transformation object
     */
    public Transform3D getTransform2() {
        return transform2;
    }
    
    /**
     * Sets the outermost transform of the cone
     * @param t the transformation to apply
     */
    public void setTransform2(Transform3D t) {
        this.transform2 = t;
        transformGroup2.setTransform(this.transform2);
    }
    
    /**
     * Sets the sheer transform of the photon cone
     * @param t the sheer transform to apply
     */
    public void setSheerTransform(Transform3D t) {
    	this.sheer = t;
    	sheer_group.setTransform(this.sheer);
    }
    
    /**
     * Sets the rotation transform of the photon cone
     * @param t the rotation transform to apply
     */
    public void setRotationTransform(Transform3D t) {
    	this.rotation = t;
    	rotation_group.setTransform(this.rotation);
    }
    
    /**
     * Sets the scale transform of the photon cone
     * @param t the scale transform to apply
     */
    public void setScaleTransform(Transform3D t) {
    	this.scale = t;
    	scale_group.setTransform(this.scale);
    }
}
