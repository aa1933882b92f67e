/*
 * Sets up a Java 3D viewing chain: a universe with one locale, a View bound to the given canvas,
 * and a view platform hung under a transform group placed 2 units along +z. Callers attach scenes
 * with addBranchGraph and move the camera by writing the transform from getViewTransformGroup.
 */
package ff;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Locale;
import javax.media.j3d.PhysicalBody;
import javax.media.j3d.PhysicalEnvironment;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.media.j3d.VirtualUniverse;
import javax.vecmath.Vector3f;

public class UniverseBuilder {

    // contains reference to canvas to display the universe.
    Canvas3D m_canvas;

    // reference to the universe.
    VirtualUniverse m_universe;

    // location of the virtual world that the universe contains
    Locale m_locale;

    // TransformGroup of the viewing platform
    TransformGroup m_viewTrans;

    // what you see from the viewing platform
    View m_view;

    // ------------------------------------------------------------------------
    // constructors
    // ------------------------------------------------------------------------

    public UniverseBuilder(Canvas3D canvas) {
	m_canvas = canvas;

	// constructing universe and locale
	m_universe = new VirtualUniverse();
	m_locale = new Locale(m_universe);

	PhysicalBody physicalBody = new PhysicalBody();
	PhysicalEnvironment physicalEnv = new PhysicalEnvironment();

	m_view = new View();
	m_view.addCanvas3D(canvas);
	m_view.setPhysicalBody(physicalBody);
	m_view.setPhysicalEnvironment(physicalEnv);
	// Geometry nearer than 0.01 to the eye is clipped away.
	m_view.setFrontClipDistance(0.01);


	BranchGroup graph = new BranchGroup();
	Transform3D tf = new Transform3D();

	// With the default view looking down -z, this puts the eye 2 units in front of the origin.
	tf.set(new Vector3f(0.0f, 0.0f, 2.0f));

	ViewPlatform vp = new ViewPlatform();
	m_viewTrans = new TransformGroup(tf);
	// Capabilities must be set before addBranchGraph below makes the branch live; write lets
	// callers move the camera, and the local-to-vworld read lets its world transform be queried.
	m_viewTrans.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
	m_viewTrans.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);

	m_viewTrans.setCapability(TransformGroup.ALLOW_LOCAL_TO_VWORLD_READ);
	m_viewTrans.addChild(vp);
	graph.addChild(m_viewTrans);

	m_view.attachViewPlatform(vp);

	m_locale.addBranchGraph(graph);
    }

    // ------------------------------------------------------------------------
    // methods
    // ------------------------------------------------------------------------

    public void addBranchGraph(BranchGroup bg) {
	// The branch becomes live here, so any capability it needs later must already be set.
	m_locale.addBranchGraph(bg);
    }

    public TransformGroup getViewTransformGroup() {
	return m_viewTrans;
    }

    public View getView() {
	return m_view;
    }
}
