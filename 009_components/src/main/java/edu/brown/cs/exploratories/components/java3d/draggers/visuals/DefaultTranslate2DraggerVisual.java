package edu.brown.cs.exploratories.components.java3d.draggers.visuals;

import edu.brown.cs.exploratories.components.java3d.Component3DImpl;
import edu.brown.cs.exploratories.components.java3d.primitive.CubeDelegateImpl;

import java.util.Iterator;

import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

/**
 * A grey slab in the x-z plane, the plane the two-axis translate dragger moves in: the default
 * cube flattened to 2 x 0.5 x 2.
 */
public class DefaultTranslate2DraggerVisual extends Component3DImpl {

    public DefaultTranslate2DraggerVisual() {
        CubeDelegateImpl cube = new CubeDelegateImpl();
        // the same grey Material as DefaultTranslate3DraggerVisual, on every face
        Material myMaterial = new Material(new Color3f(0.4f,0.4f,0.4f),new Color3f(0,0,0),new Color3f(0.4f,0.4f,0.4f),new Color3f(0.5f,0.5f,0.5f),32);
        Iterator it = cube.getShapes();
        while (it.hasNext()) {
            Shape3D sh = (Shape3D) it.next();
            sh.getAppearance().setMaterial(myMaterial);
        }
        Transform3D scale = new Transform3D();
        scale.setScale(new Vector3d(1.0, 0.25, 1.0));
        TransformGroup scaleGroup = new TransformGroup(scale);
        scaleGroup.addChild(cube.getRoot());
        getRoot().addChild(scaleGroup);
    }

} // class DefaultTranslate2DraggerVisual
