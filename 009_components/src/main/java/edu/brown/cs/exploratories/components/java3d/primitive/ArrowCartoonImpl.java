package edu.brown.cs.exploratories.components.java3d.primitive;

import com.sun.j3d.utils.geometry.Cone;
import com.sun.j3d.utils.geometry.Cylinder;

import java.util.Arrays;

import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

/**
 * A thick cartoon arrow of length 1 from the origin along +y: a cylinder shaft (part 0) under a
 * cone head (part 1), each with its own writable appearance.
 */
public class ArrowCartoonImpl extends PrimitiveSupport implements Arrow {

    private static final float SHAFT_RADIUS = 0.06f;
    private static final float SHAFT_LENGTH = 0.7f;
    private static final float HEAD_RADIUS = 0.15f;
    private static final float HEAD_LENGTH = 1f - SHAFT_LENGTH;

    private final TransformGroup scaleGroup = new TransformGroup();

    private ScalingPolicy scalingPolicy = ScalingPolicy.UNIFORM_SCALING;

    public ArrowCartoonImpl() {
        Cylinder cylinder = new Cylinder(SHAFT_RADIUS, SHAFT_LENGTH, FLAGS, newAppearance());
        Cone cone = new Cone(HEAD_RADIUS, HEAD_LENGTH, FLAGS, newAppearance());
        scaleGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        // the j3dutils primitives are centred on the origin
        scaleGroup.addChild(translated(cylinder, SHAFT_LENGTH / 2));
        scaleGroup.addChild(translated(cone, SHAFT_LENGTH + HEAD_LENGTH / 2));
        getRoot().addChild(scaleGroup);
        setParts(Arrays.asList(new Shape3D[] {cylinder.getShape(Cylinder.BODY), cone.getShape(Cone.BODY)}));
    }

    public void setScalingPolicy(ScalingPolicy policy) {
        scalingPolicy = policy;
    }

    /**
     * Scales the whole arrow, as UNIFORM_SCALING (the only policy) asks.
     */
    public void setLength(double length) {
        Transform3D scale = new Transform3D();
        scale.setScale(length);
        scaleGroup.setTransform(scale);
    }

    private static TransformGroup translated(com.sun.j3d.utils.geometry.Primitive p, double y) {
        Transform3D t = new Transform3D();
        t.setTranslation(new Vector3d(0, y, 0));
        TransformGroup group = new TransformGroup(t);
        group.addChild(p);
        return group;
    }
}
