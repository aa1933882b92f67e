/*
 * Applet that lets a user explore a camera's parameters. init reads two required applet parameters
 * into static fields, sets up a camera model with fixed starting values, and builds one control
 * panel per parameter group plus a main panel, all sharing that camera. buildControlPanel reads
 * the static applet type, so it must run after both the fields and the panels are set.
 */
package edu.brown.cs.exploratories.applets.camera;

import com.sun.j3d.utils.applet.MainFrame;

import edu.brown.cs.exploratories.components.java3d.camera.Camera;
import edu.brown.cs.exploratories.components.java3d.camera.CameraFactory;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.media.j3d.Canvas3D;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/*
 * Applet for exploring a camera's parameters. The applet parameter "projectionType" selects perspective or parallel
 * projection, and the applet parameter "appletType" selects whether the control panel also includes the position panel.
 */

public class PerspectiveCameraApplet extends Applet {
	
	private JPanel contentPanel = new JPanel(); 
	
	private JPanel controlPanel = new JPanel();
	
	private JPanel scenePanel = new JPanel();
	
	private Canvas3D canvas = null;
	
	/**
	 * This canvas is never added to the layout; it is used only to build the camera model.
	 */
	private Canvas3D fakeCanvas = null;
	
	private Camera cameraModel = null;
	
	private FovPanel fovPanel = null;
	
	private ClipPanel clipPanel = null;

	private UpPanel upPanel = null;
	
	private PosPanel posPanel = null;
	
	private LookPanel lookPanel = null;
	
	private MainPanel mainPanel = null;
	
	/**
	 * These static fields are set by init and read by buildControlPanel.
	 */
	public static ProjectionType projectionType = null;
	
	public static AppletType appletType = null;
	
    public void init() {
        super.init();
        // Each parameter is matched against the enum toString values. An unknown value throws an
        // Error, aborting init; a missing one makes getParameter return null, so equals throws.
        String projType = getParameter("projectionType");
        if (projType.equals(ProjectionType.PERSPECTIVE_PROJECTION.toString())) {
        	projectionType = ProjectionType.PERSPECTIVE_PROJECTION;
        } else if (projType.equals(ProjectionType.PARALLEL_PROJECTION.toString())) {
        	projectionType = ProjectionType.PARALLEL_PROJECTION;
        } else {
        	throw new Error("Unrecognized projection type specified for applet parameter projectionType");
        }
        String appletTypeString = getParameter("appletType");
        if (appletTypeString.equals(AppletType.PARAMETERS_APPLET.toString())) {
        	appletType = AppletType.PARAMETERS_APPLET;
        } else if (appletTypeString.equals(AppletType.TRANSFORMATION_APPLET.toString())) {
        	appletType = AppletType.TRANSFORMATION_APPLET;
        } else {
        	throw new Error("Unrecognized applet type specified for applet parameter appletType");
        }
        this.setLayout(new BorderLayout());
        this.fakeCanvas = new Canvas3D(null);
    	this.cameraModel = CameraFactory.newCamera(this.fakeCanvas);
		// The starting camera has near 0.5, far 2, FOV 1 × 0.5, and sits at the origin with up +y.
		this.cameraModel.setNearClippingDistance(0.5);
		this.cameraModel.setFarClippingDistance(2);
		this.cameraModel.setFOVWidth(1);
		this.cameraModel.setFOVHeight(0.5);
		this.cameraModel.setPosition(new Point3d(0, 0, 0));
		this.cameraModel.setOrientation(new Point3d(0, 0, 0), new Vector3d(0, 1, 0));
		this.fovPanel = new FovPanel(this.cameraModel);
		this.clipPanel = new ClipPanel(this.cameraModel);
		this.upPanel = new UpPanel(this.cameraModel);
		this.lookPanel = new LookPanel(this.cameraModel);
		// posPanel stays null for the parameters applet; buildControlPanel adds it only for the
		// transformation applet, so the two checks must stay in step.
		if (appletType == AppletType.PARAMETERS_APPLET) {
			this.mainPanel = new MainPanel(this.cameraModel, false);
		} else {
			this.posPanel = new PosPanel(this.cameraModel);
			this.mainPanel = new MainPanel(this.cameraModel, true);
		}
        // The control panel can only be built after all the panels it adds exist.
        this.buildControlPanel();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(controlPanel, BorderLayout.WEST);
        contentPanel.add(mainPanel, BorderLayout.CENTER);
        this.add(contentPanel, BorderLayout.CENTER);
    }
	
	/*
	 * Runs the applet in a frame.
	 * 
	 * @param args
	 */
	
    public static void main(String[] args) {
        // main runs the applet inside a 1000 × 800 frame.
        new MainFrame(new PerspectiveCameraApplet(), args, 1000, 800).setTitle("jbumps");
    }
    
    private void buildControlPanel() {
    	// The panels are stacked vertically with 5-pixel gaps, and trailing glue keeps them at the
    	// top.
    	this.controlPanel.setLayout(new BoxLayout(this.controlPanel, BoxLayout.Y_AXIS));
    	this.controlPanel.add(this.fovPanel);
    	this.controlPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    	this.controlPanel.add(this.clipPanel);
    	this.controlPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    	this.controlPanel.add(this.upPanel);
    	this.controlPanel.add(Box.createRigidArea(new Dimension(0, 5)));
    	this.controlPanel.add(this.lookPanel);
    	if (appletType == AppletType.TRANSFORMATION_APPLET) {
        	this.controlPanel.add(Box.createRigidArea(new Dimension(0, 5)));
		   	this.controlPanel.add(this.posPanel);
    	}
    	this.controlPanel.add(Box.createVerticalGlue());
    }

}
