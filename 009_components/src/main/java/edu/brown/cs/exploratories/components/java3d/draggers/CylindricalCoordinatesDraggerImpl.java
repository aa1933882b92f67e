package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.java3d.Component3D;
import edu.brown.cs.exploratories.components.java3d.draggers.visuals.DefaultRotateSphericalDraggerVisual;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickAdapter;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickPressedEvent;
import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyVetoException;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.RestrictedAccessException;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.event.MouseInputAdapter;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Vector3d;

/**
 * Implementation of {@link CylindricalCoordinatesDragger}
 */
public class CylindricalCoordinatesDraggerImpl extends DraggerImpl
	implements Debug.Debugable, CylindricalCoordinatesDragger {

    private static final String CLASSNAME =
	    "edu.brown.cs.exploratories.components.java3d.draggers.CylindricalCoordinatesDraggerImpl"; 
    private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME); 

    /** Rotates about the y-axis by theta. */
    private transient TransformGroup rotationTransformGroup;
    /** Translates by radius on the x-axis 
     * and by height on the y-axis. 
     */
    private transient TransformGroup translationTransformGroup;

    private Component3D visual;


    /**
     * Angle in radians, which setTheta keeps within [-2π, 2π].
     */
    private double theta;

    private double radius;

    private double height;


    /** X-coordinate of the starting point of a drag operation; 
     * horizontal movement changes theta.
     */
    private transient double startX;  
    /** Y-coordinate of the starting point of a drag operation; 
     * vertical movement changes height.
     */
    private transient double startY;  

    /** Negated theta value when the dragging operation started.
     * Set on mouse pressed and reset on mouse released.
     */
    private transient double startTheta;

    /** Negated height value when the dragging operation started.
     * Set on mouse pressed and reset on mouse released.
     * @see #startX
     */
    private transient double startHeight;

    private CylindricalCoordinatesMouseMotionListener mouseMotionListener;

    /** Creates new (with default state) CylindricalCoordinatesDragger. */
    public CylindricalCoordinatesDraggerImpl(){
	super(); 

	// init must come before the setters below, since they write into the groups it builds.
	init(); 

	addMousePickListener
	    (new CylindricalCoordinatesMousePickListener());
	mouseMotionListener = new CylindricalCoordinatesMouseMotionListener(this);

	setVisual(new DefaultRotateSphericalDraggerVisual());

	setHeight (0.0);
	setRadius (1.0); 
	setTheta (0.0); 
    }

    public Component3D getVisual() {
	return visual;
    }

    public void setVisual(Component3D newValue) {
	Component3D oldValue = visual; 


	try {
	    fireVetoableChange("visual", oldValue, newValue); 


	    BranchGroup visualRoot = null;

	    // If there used to be visual, get rid of it 
	    if(null != visual) 
		visual.getRoot().detach(); 

		// If we've set the visual, Add it 
		if(null != newValue) {
		    visualRoot = newValue.getRoot(); 
		    try {
			// Set capabilities dynamically. 
			if(false == visualRoot.getCapability(BranchGroup.ALLOW_DETACH))
			    visualRoot.setCapability(BranchGroup.ALLOW_DETACH);
			translationTransformGroup.addChild(visualRoot);

		    } catch (RestrictedAccessException e) {
			// The visual cannot be attached; leave the dragger without one.
			Debug.println("CylindricalCoordinatesDraggerImpl.setVisual(): " + e);
			newValue = null; 
		    }


		}
		visual = newValue; 

	    firePropertyChange("visual", oldValue, visual); 
	} catch (PropertyVetoException e) {

	}	
    }

    public double getTheta() {
	return theta;
    }

    public void setTheta(double newValue) {
	double oldValue = theta; 

	// % keeps the sign, so 7.0 becomes about 0.717 and -7.0 about -0.717; exactly ±2π is left
	// unchanged.
	if((newValue < - Math.PI * 2) || (newValue > Math.PI * 2))
	    newValue = newValue % (Math.PI * 2) ;
	try {
	    fireVetoableChange("theta", oldValue, newValue); 

	    theta = newValue; 

	    // The rotation is about -y, so a positive theta turns clockwise when seen from +y.
	    AxisAngle4d axisAngle = new AxisAngle4d(0.0, -1.0, 0.0, newValue);

	    Transform3D transform = new Transform3D();
	    transform.setRotation(axisAngle);
	    // update the rotation for it 
	    rotationTransformGroup.setTransform(transform); 

	    firePropertyChange("theta", oldValue, theta);
	} catch(PropertyVetoException pve) {
	    // do nothing. 
	}        

    }

    public double getRadius() {
	return radius;
    }

    public void setRadius(double newValue) {
	double oldValue = radius;

	// The clamp happens before the veto check, so listeners see 0 rather than the requested
	// negative value.
	if(newValue < 0.0) {
	    newValue = 0.0; 
	}

	try {
	    fireVetoableChange("radius", oldValue, newValue); 

	    this.radius = newValue; 

	    // Each translation setter rebuilds the whole translation from both fields, so setting one
	    // keeps the other.
	    Vector3d vector = new Vector3d(radius, getHeight(), 0.0);

	    Transform3D transform = new Transform3D();

	    transform.setTranslation(vector);

	    translationTransformGroup.setTransform(transform); 

	    firePropertyChange("radius", oldValue, newValue);
	} catch(PropertyVetoException pve) {
	    // do nothing. 
	}        

    }

    public double getHeight() {
	return height;
    }

    public void setHeight(double newValue) {
	double oldValue = height;

	try {
	    fireVetoableChange("height", oldValue, newValue); 

	    this.height = newValue; 

	    Vector3d vector = new Vector3d(getRadius(), height, 0.0);

	    Transform3D transform = new Transform3D();

	    transform.setTranslation(vector);

	    translationTransformGroup.setTransform(transform); 

	    firePropertyChange("height", oldValue, newValue);
	} catch(PropertyVetoException pve) {
	    // do nothing. 
	}        

    }

    private void init() {
	// the root holds the rotation group, which holds the translation 
	// group to which the configured visual is attached
	BranchGroup branchGroup = getRoot(); 

	// BranchGroup Capabilities 
	branchGroup.setCapability(BranchGroup.ENABLE_PICK_REPORTING);
	branchGroup.setCapability(BranchGroup.ALLOW_LOCAL_TO_VWORLD_READ); 

	rotationTransformGroup = new TransformGroup();
	rotationTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);

	translationTransformGroup = new TransformGroup();
	// TransformGroup capabilities
	translationTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
	translationTransformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
	translationTransformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);


	// The rotation sits above the translation: the visual is first moved out by radius and up by
	// height, then swung about y by theta.
	rotationTransformGroup.addChild(translationTransformGroup);
	branchGroup.addChild(rotationTransformGroup);
    }


    /**
     * Registered on the canvas only from a valid pick press until the next mouse release.
     */
    private static class CylindricalCoordinatesMouseMotionListener extends MouseInputAdapter
	    implements MouseMotionListener {

	private final CylindricalCoordinatesDraggerImpl dragger;

	private CylindricalCoordinatesMouseMotionListener(CylindricalCoordinatesDraggerImpl dragger) {
	    super(); 
	    this.dragger = dragger;
	}

	public void mouseReleased(MouseEvent me) {
	    Canvas3D canvas = (Canvas3D)(me.getSource());

	    // Both registrations made in mousePickPressed are removed, so further drags no longer move
	    // the dragger.
	    canvas.removeMouseMotionListener(dragger.mouseMotionListener);
	    canvas.removeMouseListener(dragger.mouseMotionListener);

	    // Reset value of startTheta
	    dragger.startTheta = 0.0;
	    dragger.startHeight = 0.0; 

	}


	public void mouseDragged(MouseEvent e) {
	    Canvas3D canvas = (Canvas3D)(e.getSource());

	    double dx = (double) e.getX() - dragger.startX;
	    double dy = (double) e.getY() - dragger.startY;

	    // a drag across the full canvas width is one full turn
	    double width = canvas.getWidth();
	    double height = canvas.getHeight();
	    // A drag across the full canvas width is one full turn; on a 400-pixel canvas, dx = 100
	    // gives π/2.
	    double theta = 2.0 * Math.PI * dx / width;

	    // a drag across the full canvas height moves the height 
	    // by this many units
	    int multiplier = 10;
	    // Screen y grows downward, so on a 200-pixel canvas dy = 50 gives dHeight = 2.5.
	    double dHeight = multiplier * dy / height;

	    // The start values are stored negated, so this is the theta at press minus the drag angle;
	    // dragging right lowers theta and dragging down lowers height.
	    dragger.setTheta(-(dragger.startTheta + theta));
	    dragger.setHeight(-(dragger.startHeight + dHeight));


	} // end dragging method

    } // end dragging class 

    /**
     * A non-static inner class, because it writes the enclosing dragger's drag start fields.
     */
    private class CylindricalCoordinatesMousePickListener
	    extends MousePickAdapter {

	public void mousePickPressed (MousePickPressedEvent mppe) {
	    if(DEBUG) 
		Debug.println(CLASSNAME + ".MousePickListener", "mousePickPressed()", "Entered with event: " + mppe); 

	    MouseEvent me = mppe.getMouseEvent();
	    // Other events start no drag and register no listeners.
	    if(isValidInputEvent(me)) {
		if(DEBUG) 
		    Debug.println(CLASSNAME + ".MousePickListener", "mousePickPressed()", "inputEvent is valid");

		Canvas canvas = mppe.getCanvas();

		// Set startX and startY to the value of the 
		// starting point of this drag gesture.
		startX = me.getX();
		startY = me.getY();
		// Set startTheta
		startTheta = - getTheta();
		startHeight = - getHeight(); 

		// The same listener also receives button events, so its mouseReleased can remove it again.
		canvas.addMouseMotionListener(mouseMotionListener);
		canvas.addMouseListener(mouseMotionListener);


	    } // End isValidInputEvent
	    if(DEBUG) 
		Debug.println(CLASSNAME + ".MousePickListener", "mousePickPressed()", "Exiting"); 
	}

    } // End MousePickListener

} // End class
