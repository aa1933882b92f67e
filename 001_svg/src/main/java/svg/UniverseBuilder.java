/*
 * Builds a minimal Java 3D view: a universe with one locale, a View bound to the given canvas, and
 * a view platform 2 units along +z under a transform group. That group allows its transform to be
 * read and written, so callers can move the camera through getViewTransformGroup. Scene content is
 * attached later with addBranchGraph.
 */
package svg;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Group;
import javax.media.j3d.Locale;
import javax.media.j3d.PhysicalBody;
import javax.media.j3d.PhysicalEnvironment;
import javax.media.j3d.SceneGraphObject;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.media.j3d.VirtualUniverse;
import javax.vecmath.Vector3f;

public class UniverseBuilder
{
	Canvas3D m_canvas;
	VirtualUniverse m_universe;
	Locale m_locale;
	TransformGroup m_viewTrans;
	View m_view;

	public UniverseBuilder(Canvas3D canvas)
	{
		m_canvas = canvas;
		m_universe = new VirtualUniverse();
		m_locale = new Locale(m_universe);

		PhysicalBody body = new PhysicalBody();
		PhysicalEnvironment environ = new PhysicalEnvironment();

		m_view = new View();
		m_view.addCanvas3D(m_canvas);
		m_view.setPhysicalBody(body);
		m_view.setPhysicalEnvironment(environ);
		// A front clip distance of 0.01 keeps geometry very close to the eye from being clipped
		// away.
		m_view.setFrontClipDistance(0.01);

		BranchGroup root = new BranchGroup();
		Transform3D t3d = new Transform3D();

		t3d.set(new Vector3f(0.0f, 0.0f, 2.0f));

		ViewPlatform vp = new ViewPlatform();
		m_viewTrans = new TransformGroup(t3d);
		m_viewTrans.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		m_viewTrans.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		m_viewTrans.setCapability(TransformGroup.ALLOW_LOCAL_TO_VWORLD_READ);
		m_viewTrans.addChild(vp);
		root.addChild(m_viewTrans);

		m_view.attachViewPlatform(vp);
		// Adding the branch makes it live, so the capabilities on the view transform group must be
		// set before this call.
		m_locale.addBranchGraph(root);
	}

	public void addBranchGraph(BranchGroup bg)
	{
		m_locale.addBranchGraph(bg);
	}

	public TransformGroup getViewTransformGroup()
	{
		return m_viewTrans;
	}

	public View getView()
	{
		return m_view;
	}
}
