package edu.brown.cs.exploratories.components.java3d.draggers.visuals;

import edu.brown.cs.exploratories.components.java3d.primitive.CubeDelegateImpl;

import java.util.Iterator;

import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;

/**
 * A cube primitive whose constructor puts one shared gray material on every shape of the cube.
 * Geometry and Primitive behavior are inherited unchanged from CubeDelegateImpl.
 */
public class DefaultTranslate3DraggerVisual extends CubeDelegateImpl {

    public DefaultTranslate3DraggerVisual() {
        //change the appearance of the dragger
        Material myMaterial = new Material(new Color3f(0.4f,0.4f,0.4f),new Color3f(0,0,0),new Color3f(0.4f,0.4f,0.4f),new Color3f(0.5f,0.5f,0.5f),32);

        // Requires each cube shape to already have an Appearance; the material is set on that
        // existing object.
        Iterator it = super.getShapes();
        while (it.hasNext()) {
            Shape3D sh = (Shape3D) it.next();
            sh.getAppearance().setMaterial(myMaterial);
        }
    }

} // class DefaultTranslate3DraggerVisual
