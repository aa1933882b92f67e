package edu.brown.cs.exploratories.components.java3d.primitive;

import com.sun.j3d.utils.geometry.Cone;

import java.util.Arrays;

import javax.media.j3d.Shape3D;

/**
 * A cone of radius 1 and height 2 centred on the origin, apex up, drawn by a j3dutils Cone; the
 * parts are its body (Cone.BODY) and base (Cone.CAP).
 */
public class ConeDelegateImpl extends PrimitiveSupport {

    public ConeDelegateImpl() {
        Cone cone = new Cone(1f, 2f, FLAGS, newAppearance());
        getRoot().addChild(cone);
        setParts(Arrays.asList(new Shape3D[] {cone.getShape(Cone.BODY), cone.getShape(Cone.CAP)}));
    }
}
