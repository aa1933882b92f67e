package edu.brown.cs.exploratories.components.java3d.primitive;

import com.sun.j3d.utils.geometry.Cylinder;

import java.util.Arrays;

import javax.media.j3d.Shape3D;

/**
 * A cylinder of radius 1 and height 2 centred on the origin along y, drawn by a j3dutils
 * Cylinder; the parts are its body (Cylinder.BODY), top and bottom.
 */
public class CylinderDelegateImpl extends PrimitiveSupport {

    public CylinderDelegateImpl() {
        Cylinder cylinder = new Cylinder(1f, 2f, FLAGS, newAppearance());
        getRoot().addChild(cylinder);
        setParts(Arrays.asList(new Shape3D[] {cylinder.getShape(Cylinder.BODY),
                cylinder.getShape(Cylinder.TOP), cylinder.getShape(Cylinder.BOTTOM)}));
    }
}
