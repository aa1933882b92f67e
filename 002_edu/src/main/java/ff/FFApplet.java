package ff;

import com.sun.j3d.utils.applet.MainFrame;

import java.applet.Applet;
import java.awt.BorderLayout;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.TransformGroup;

public class FFApplet extends Applet
{
    private UniverseBuilder m_universe;
    private TransformGroup   m_cameraTrans;
    private Canvas3D m_canvas3D;
    private FFSceneManager m_scene_manager;

    /**
     * Creates the form factor applet: the control panel, the scene
     * manager and the universe. Use the main method to run it as
     * an application.
     */
    public FFApplet()
    {
	super();
	setLayout(new BorderLayout());
	m_canvas3D = new Canvas3D(null);
	setLayout(new BorderLayout());

	FFAppPanel controls_panel;
	FFController controller;

	// The panel is built first because the controller takes it, and the scene manager in turn
	// takes the controller.
	controls_panel = new FFAppPanel(m_canvas3D);
	controller = new FFController(controls_panel);
	add(controls_panel, BorderLayout.CENTER);

	m_scene_manager = new FFSceneManager(m_canvas3D, controller);
	// This closes the cycle between controller and scene manager; the controller has no scene
	// manager before this call.
	controller.setSceneManager(m_scene_manager);

	// Create the universe
	UniverseBuilder universe;
	universe = new UniverseBuilder(m_canvas3D);
        // m_cameraTrans must be set before createSceneGraph, because FFCamera calls setTransform
        // on it in its constructor.
        m_cameraTrans = universe.getViewTransformGroup();
	
	// Create the scene graph
	BranchGroup branch;
	branch = createSceneGraph();

	universe.getView().setLocalEyeLightingEnable(true);
	universe.addBranchGraph(branch);
    }

    /** Creates the sceneGraph */
    public BranchGroup createSceneGraph() {
        // Create the root of the branch graph
        BranchGroup objRoot = new BranchGroup();
	FFCamera cameraRoot = new FFCamera(m_cameraTrans, m_canvas3D);
	// add the mouse listener to update camera movement
	m_canvas3D.addMouseListener(cameraRoot);
	m_canvas3D.addMouseMotionListener(cameraRoot);

	objRoot.addChild(m_scene_manager.getSceneGraph());

        return objRoot;
    }

    public static void main(String[] args) {
	MainFrame main;
	// The applet is shown in a 500 by 700 frame.
	main = new MainFrame(new FFApplet(), 500, 700);
	main.setTitle("Form Factor Geometry");
    }

}
