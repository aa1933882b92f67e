import edu.brown.cs.exploratories.components.java3d.Component3DImpl;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Vector3d;

/**  A <code>PlanarVisual</code> is the object used for sampling the image.
 *   A <code>PlanarVisual</code> has a pyramid sticking out of it.
 *   It is used as the visual for the translate dragger.
 *
 */
public class PlanarVisual extends Component3DImpl implements SampleVisual
{
    // Root BranchGroup
	private BranchGroup branchGroup;

	// Orientation of the pyramid
	private TransformGroup frontScale, frontTranslate, frontRotate;
	private Transform3D frontScaleTrans;
	private Transform3D frontTranslateTrans;
	private Transform3D frontRotateTrans;
	
	// The pyramid
	private TesselatedPyramid frontPyramid;
	
	private Appearance frontAppearance;

	/**  Constructor for <code>PlanarVisual</code> calls transform3D constructors and
	 *   sets the <code>Transform3D</code>'s for each <code>TransformGroup</code>.
	 */
	PlanarVisual()
	{
		// All transform groups hang below the component's root BranchGroup.
		branchGroup = getRoot();
		
		// Nesting applies scale 0.1 first, then a rotation of PI about z, then a lift of 0.1 along
		// y. For example, local (0, 1, 0) ends at (0, 0, 0).
		frontTranslateTrans = new Transform3D();
		frontTranslateTrans.setTranslation(new Vector3d(0.0,0.1,0.0));
		frontTranslate = new TransformGroup(frontTranslateTrans);
		branchGroup.addChild(frontTranslate);
		
		frontRotateTrans = new Transform3D();
		frontRotateTrans.setRotation(new AxisAngle4d(0.0,0.0,1.0,Math.PI));
		frontRotate = new TransformGroup(frontRotateTrans);
		frontTranslate.addChild(frontRotate);
		
		frontScaleTrans = new Transform3D();
		frontScaleTrans.setScale(0.1);
		frontScale = new TransformGroup(frontScaleTrans);
		frontRotate.addChild(frontScale);

		frontPyramid = new TesselatedPyramid();
		// Lets the pyramid's material be replaced after the graph is compiled, for default and
		// pyramid coloring.
		frontPyramid.getShape(0).getAppearance().setCapability(Appearance.ALLOW_MATERIAL_WRITE);
		frontScale.addChild(frontPyramid.getRoot());	
		
		// Set before compile because capability bits cannot change afterwards. The app detaches
		// this root to hide the dragger object.
		getRoot().setCapability(BranchGroup.ALLOW_DETACH);
		getRoot().compile();
		
	}
	/**
	 * Standalone display of the visual in its own viewer.
	 */
	public static void main(String[] args)
	{
		PlanarVisual p = new PlanarVisual();
		ViewerImpl j3dViewer = new ViewerImpl();
		j3dViewer.addBranchGraph(p.getRoot());
	}
	/**  Gets Appearance of the Outer Pyramid (the only Pyramid).
	 *   @return The Appearance of the outer Pyramid.
	 */
	public Appearance getOuterAppearance()
	{
		// The pyramid's first shape carries the appearance that is changed for coloring.
		return frontPyramid.getShape(0).getAppearance();
	}
	
	/**  Sets the Appearance of the outer Pyramid.
	 *   @param appear an Appearance to set the outer pyramid to
	 */
	public void setOuterAppearance(Appearance appear)
	{
		frontPyramid.setAppearances(appear);
	}
}
