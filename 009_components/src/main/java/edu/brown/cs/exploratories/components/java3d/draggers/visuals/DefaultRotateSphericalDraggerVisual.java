/*
 * Places a cube primitive, not a sphere mesh, under a chain of two transform groups: root →
 * translation group → scale group → cube. The translation group moves the cube along x by the
 * radius, and the scale group resizes it about its own center. The constructor must call init
 * first, because setRadius and setScale write into the groups and scale vector that init creates.
 * With the defaults, a cube scaled by 0.2 sits at (1, 0, 0). Primitive calls are forwarded to the
 * cube.
 */
package edu.brown.cs.exploratories.components.java3d.draggers.visuals;

import edu.brown.cs.exploratories.components.java3d.Component3DImpl;
import edu.brown.cs.exploratories.components.java3d.primitive.CubeDelegateImpl;
import edu.brown.cs.exploratories.components.java3d.primitive.Primitive;
import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.util.Iterator;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

/**
 * This is the default implementation of visual of the spherical rotate dragger.
 * The origin of the OpenGL coordinate system is the center point of the sphere part's
 * volume.
 */
public class DefaultRotateSphericalDraggerVisual extends Component3DImpl
    implements Debug.Debugable, Verbose.Verboseable, Primitive {

    private static final String CLASSNAME = "edu.brown.cs.exploratories.components.java3d.draggers.visuals.DefaultRotateSphericalDraggerVisual";
    private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);
    private static final boolean VERBOSE = Verbose.getVerboseMode(CLASSNAME);

    static final double DEFAULT_RADIUS = 1d;
    static final double DEFAULT_SCALE = 0.2d;



    private TransformGroup       translationTransformGroup;
    private TransformGroup       scaleTransformGroup;
    /**
     * Owned vector that setScale overwrites in place; getScale hands out a copy, so callers cannot
     * change it without the transform also being updated.
     */
    private Vector3d             scale;
    private double               radius;

    private Primitive primitive;





    /** Constructor */
    public DefaultRotateSphericalDraggerVisual() {
        init();
        setRadius(DEFAULT_RADIUS);
        setScale(DEFAULT_SCALE);
    }


    public double getRadius() {
        return radius;
    }
    /**
     * Rebuilds the whole translation transform, so the result is a pure x offset; radius 2 puts
     * the cube center at (2, 0, 0).
     */
    public void setRadius(double newRadius) {
        this.radius = newRadius;
        Vector3d translation = new Vector3d(newRadius, 0d,0d);
        Transform3D translationTransform = new Transform3D();
        translationTransform.setTranslation(translation);
        translationTransformGroup.setTransform(translationTransform);
    }


    public Vector3d getScale() {
        return new Vector3d(scale);
    }
    public void setScale(Vector3d newScale) {
        // Copies the values into the owned vector instead of keeping the caller's reference.
        this.scale.set(newScale);
        Transform3D scaleTransform = new Transform3D();
        scaleTransform.setScale(scale);
        scaleTransformGroup.setTransform(scaleTransform);
    }
    public void setScale(double scale) {
        // Same factor on all three axes, e.g. 0.2 becomes (0.2, 0.2, 0.2).
        this.scale.set(scale,scale,scale);
        Transform3D scaleTransform = new Transform3D();
        scaleTransform.setScale(this.scale);
        scaleTransformGroup.setTransform(scaleTransform);
    }


    private void init() {
        translationTransformGroup = new TransformGroup();
        // Write capability lets setRadius and setScale change these transforms after the component
        // is live.
        translationTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        radius = 0d;

        scaleTransformGroup = new TransformGroup();
        scaleTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        scale = new Vector3d();

        primitive = new CubeDelegateImpl();
        // One Material instance is shared by every shape of the cube.
        Material myMaterial = new Material(new Color3f(0.4f,0.4f,0.4f),new Color3f(0,0,0),new Color3f(0.4f,0.4f,0.4f),new Color3f(0.5f,0.5f,0.5f),32);

        Iterator it = primitive.getShapes();
        while (it.hasNext()) {
            Shape3D sh = (Shape3D) it.next();
            // Requires each cube shape to already carry an Appearance; a null one would throw
            // here.
            sh.getAppearance().setMaterial(myMaterial);
        }

        // Scale is nested inside translation, so vertices are scaled before they are moved and the
        // offset itself is not scaled; the radius stays the true distance from the origin.
        scaleTransformGroup.addChild(primitive.getRoot());
        translationTransformGroup.addChild(scaleTransformGroup);
        getRoot().addChild(translationTransformGroup);
    }

    // Primitive implementation
    public Shape3D getShape(int partId) {
        return primitive.getShape(partId);
    }
    public Iterator getShapes() {
        return primitive.getShapes();
    }
    public void setAppearances(Appearance appearance) {
        primitive.setAppearances(appearance);
    }


} // class DefaultRotateSphericalDraggerVisual
