/*
 * Builds the same white background, white ambient light and grey directional light as
 * BasicStageImpl, with no axes or switch. init runs once from the constructor and keeps the nodes
 * only as children of the root, not in fields.
 */
package edu.brown.cs.exploratories.components.java3d.stage;

import edu.brown.cs.exploratories.components.java3d.Component3DImpl;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.DirectionalLight;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 * Blank 3D drawing stage.
 * This implementation of the Stage interface only attaches Background and Light objects.
 */
public class BlankStageImpl extends Component3DImpl implements Stage {

	/**
	 * Create a new BlankStageImpl.
	 */
	public BlankStageImpl() {
		init();
	}


	private void init() {
		BranchGroup root = getRoot();
		BoundingSphere sphere;
		Background background = new Background(1f, 1f, 1f);
		background.setApplicationBounds(new BoundingSphere());
		root.addChild(background);
		// The lights affect only geometry within 1000 units of the origin, while the background
		// uses the default unit sphere.
		sphere = new BoundingSphere(new Point3d(), 1000);
		AmbientLight ambientLight = new AmbientLight(true, new Color3f(1f, 1f, 1f));
		ambientLight.setInfluencingBounds(sphere);
		root.addChild(ambientLight);
		DirectionalLight directionalLight = new DirectionalLight(true, new Color3f(0.5f, 0.5f, 0.5f), new Vector3f(-1f, -1f, 0f));
		directionalLight.setInfluencingBounds(sphere);
		root.addChild(directionalLight);
	}
}
