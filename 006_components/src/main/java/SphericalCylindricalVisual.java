import edu.brown.cs.exploratories.components.java3d.Component3DImpl;

import javax.media.j3d.Appearance;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Vector3d;

/**
 * The visual of the spherical dragger: a pyramid on the +x side of the unit sphere, its apex
 * touching the sphere at (1, 0, 0) and its base pointing away from it.
 */
public class SphericalCylindricalVisual extends Component3DImpl implements SampleVisual
{
	private TesselatedPyramid pyramid;

	/**
	 * Scales the pyramid to 0.1, turns its apex from +y to -x and moves it out to x = 1.1, so
	 * local (0, 1, 0) ends at (1, 0, 0).
	 */
	public SphericalCylindricalVisual()
	{
		Transform3D translateTrans = new Transform3D();
		translateTrans.setTranslation(new Vector3d(1.1, 0.0, 0.0));
		TransformGroup translate = new TransformGroup(translateTrans);
		getRoot().addChild(translate);

		Transform3D rotateTrans = new Transform3D();
		rotateTrans.setRotation(new AxisAngle4d(0.0, 0.0, 1.0, Math.PI/2.0));
		TransformGroup rotate = new TransformGroup(rotateTrans);
		translate.addChild(rotate);

		Transform3D scaleTrans = new Transform3D();
		scaleTrans.setScale(0.1);
		TransformGroup scale = new TransformGroup(scaleTrans);
		rotate.addChild(scale);

		pyramid = new TesselatedPyramid();
		// Written for the default material and for pyramid coloring.
		pyramid.getShape(0).getAppearance().setCapability(Appearance.ALLOW_MATERIAL_WRITE);
		scale.addChild(pyramid.getRoot());
	}

	/**
	 * Gets the Appearance of the pyramid.
	 */
	public Appearance getOuterAppearance()
	{
		return pyramid.getShape(0).getAppearance();
	}
}
