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
 * A grey bar along x, the axis the one-axis translate dragger moves on: the default cube
 * stretched to 2 x 1 x 1.
 */
public class DefaultTranslate1DraggerVisual extends Component3DImpl {

    public DefaultTranslate1DraggerVisual() {
        CubeDelegateImpl cube = new CubeDelegateImpl();
        // the same grey Material as DefaultTranslate3DraggerVisual, on every face
        Material myMaterial = new Material(new Color3f(0.4f,0.4f,0.4f),new Color3f(0,0,0),new Color3f(0.4f,0.4f,0.4f),new Color3f(0.5f,0.5f,0.5f),32);
        Iterator it = cube.getShapes();
        while (it.hasNext()) {
            Shape3D sh = (Shape3D) it.next();
            sh.getAppearance().setMaterial(myMaterial);
        }
        Transform3D scale = new Transform3D();
        scale.setScale(new Vector3d(1.0, 0.5, 0.5));
        TransformGroup scaleGroup = new TransformGroup(scale);
        scaleGroup.addChild(cube.getRoot());
        getRoot().addChild(scaleGroup);
    }

} // class DefaultTranslate1DraggerVisual
