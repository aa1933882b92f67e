package edu.brown.cs.exploratories.components.java3d.draggers.visuals;

import edu.brown.cs.exploratories.components.java3d.Component3DImpl;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

/**
 * A grey slab in the x-z plane, the plane the two-axis translate dragger moves in: the grey cube
 * of DefaultTranslate3DraggerVisual flattened to 2 x 0.5 x 2.
 */
public class DefaultTranslate2DraggerVisual extends Component3DImpl {

    public DefaultTranslate2DraggerVisual() {
        Transform3D scale = new Transform3D();
        scale.setScale(new Vector3d(1.0, 0.25, 1.0));
        TransformGroup scaleGroup = new TransformGroup(scale);
        scaleGroup.addChild(new DefaultTranslate3DraggerVisual().getRoot());
        getRoot().addChild(scaleGroup);
    }

} // class DefaultTranslate2DraggerVisual
