package edu.brown.cs.exploratories.components.java3d.primitive;

import com.sun.j3d.utils.geometry.Sphere;

import java.util.Collections;

/**
 * A unit sphere centred on the origin, drawn by a j3dutils Sphere; its one part is the body.
 */
public class SphereDelegateImpl extends PrimitiveSupport {

    private static final int DIVISIONS = 30;

    public SphereDelegateImpl() {
        Sphere sphere = new Sphere(1f, FLAGS, DIVISIONS, newAppearance());
        getRoot().addChild(sphere);
        setParts(Collections.singletonList(sphere.getShape(Sphere.BODY)));
    }
}
