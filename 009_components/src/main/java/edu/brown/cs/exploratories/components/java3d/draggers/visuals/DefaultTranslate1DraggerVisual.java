package edu.brown.cs.exploratories.components.java3d.draggers.visuals;

import edu.brown.cs.exploratories.components.java3d.Component3DImpl;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

/**
 * A grey bar along x, the axis the one-axis translate dragger moves on: the grey cube of
 * DefaultTranslate3DraggerVisual stretched to 2 x 1 x 1.
 */
public class DefaultTranslate1DraggerVisual extends Component3DImpl {

    public DefaultTranslate1DraggerVisual() {
        Transform3D scale = new Transform3D();
        scale.setScale(new Vector3d(1.0, 0.5, 0.5));
        TransformGroup scaleGroup = new TransformGroup(scale);
        scaleGroup.addChild(new DefaultTranslate3DraggerVisual().getRoot());
        getRoot().addChild(scaleGroup);
    }

} // class DefaultTranslate1DraggerVisual
