package edu.brown.cs.exploratories.components.java3d.behaviors.interactors;

import static org.junit.jupiter.api.Assertions.assertSame;

import edu.brown.cs.exploratories.components.java3d.behaviors.picking.PickObject;
import edu.brown.cs.exploratories.components.java3d.geometry.PrimitiveFactory;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.TransformGroup;

import org.junit.jupiter.api.Test;

class SimpleTrackballRotateBehaviorTest {

	/** Fault: the constructor cast the popup's DelegateSphere to Sphere and threw ClassCastException. */
	@Test
	void trackballsOnThePopupSphere() {
		BranchGroup root = new BranchGroup();
		SimpleTrackballRotateBehavior behavior = new SimpleTrackballRotateBehavior(
				new PickObject(new Canvas3D(null), root), PrimitiveFactory.newCone(), new TransformGroup());

		assertSame(behavior.getPopupSphere().getPopupPrimitive(), behavior.getSphere());
	}
}
