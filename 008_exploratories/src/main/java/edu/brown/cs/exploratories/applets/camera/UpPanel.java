package edu.brown.cs.exploratories.applets.camera;

import edu.brown.cs.exploratories.components.java3d.UniverseBuilder;
import edu.brown.cs.exploratories.components.java3d.axes.AxesFactory;
import edu.brown.cs.exploratories.components.java3d.axes.LabeledLineAxes;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.RotationActionEvent;
import edu.brown.cs.exploratories.components.java3d.behaviors.picking.PickObject;
import edu.brown.cs.exploratories.components.java3d.camera.Camera;
import edu.brown.cs.exploratories.components.plane.PlaneFactory;
import edu.brown.cs.exploratories.components.plane.PlaneGridView;
import edu.brown.cs.exploratories.components.vecmath.vector.Vector3dMathView;
import edu.brown.cs.exploratories.components.vecmath.vector.Vector3dSolidView;
import edu.brown.cs.exploratories.components.vecmath.vector.Vector3dSolidViewTrackballRotateBehavior;
import edu.brown.cs.exploratories.components.vecmath.vector.VectorFactory;
import edu.brown.cs.exploratories.components.vecmath.vector.VectorSolidViewHeadHighlightBehavior;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

/**
 * Panel showing a camera's up vector as numbers and as a 3D arrow that the left button rotates.
 * Edits from either view are written to the camera. The arrow follows the camera's upVector
 * property changes.
 */
public class UpPanel extends JPanel
  implements ActionListener, PropertyChangeListener 
{

  // Class Constants
  
  /** 
   * The title of the border of the panel
   */
  public static final String BORDER_TITLE = "Up Vector";  
  
  /** The color of the head of the up vector. */
  public static final Color3f UP_VECTOR_HEAD_COLOR = 
    new Color3f(0.8f, 0.3f, 0.0f);
  
  /** The color of the stem of the up vector. */
  public static final Color3f UP_VECTOR_STEM_COLOR = 
    new Color3f(1.0f, 0.5f, 0.2f);
  
  // Sub-Components
  
  // [VIEWS]
  
  /**
   * The <code>Vector3dMathView</code> displaying the x, y, and z components
   * of the up vector.
   */
  private Vector3dMathView mathView;
  
  /**
   * The <code>Vector3dSolidView</code> showing the up vector in 3-D.
   */
  private Vector3dSolidView solidView;
  
  /** The view_controller for the camera's up vector. */
  private Vector3dSolidViewTrackballRotateBehavior rotator;
  
  /** Makes the head of the model vector highlighted when the mouse hovers 
   *  over it. */
  private VectorSolidViewHeadHighlightBehavior highlighter;
  
  // [MISC]
 
  /** The camera whose up vector is shown. */
  private Camera cameraModel;
  
  /**
   * Creates a new <code>UpPanel</code> visually depicting up vector of a 
   * <code>Camera</code> 
   * @param cameraModel new <code>Camera</code> object representing the camera 
   * @throws IllegalArgumentException if the passed <code>Camera</code> is null
   */
  public UpPanel(Camera cameraModel) throws IllegalArgumentException 
  {
    // check for null parameters
    if (cameraModel == null ) 
    {
      throw new IllegalArgumentException("Null reference passed to param val " +
                                         "in UpPanel.UpPanel()");
    }
    // set member variables
    this.cameraModel = cameraModel;
    
    // add this component as a listener
    this.cameraModel.addPropertyChangeListener(this);
    
    // set properties
    this.setAlignmentX(RIGHT_ALIGNMENT);
    this.setLayout(new BorderLayout());
    this.setBorder(BorderFactory.createTitledBorder(BORDER_TITLE));

    // the 3D scene
    this.add(this.buildScene(), BorderLayout.CENTER);
     
    // normalize the up component
    Vector3d up = this.cameraModel.getUpVector();
    // This must run after buildScene, which creates solidView. The arrow is shown at unit length.
    up.normalize();
    // set the vector in the 3D scene
    this.solidView.fromVector3d(up);
    
    // the components
    Container cont = new JPanel();
    cont.setLayout(new BoxLayout(cont, BoxLayout.Y_AXIS));

    this.mathView = new Vector3dMathView();
    // The fields take the camera's vector as returned here, before any edit normalizes it.
    this.mathView.fromVector3d(this.cameraModel.getUpVector());
    this.mathView.addActionListener(this);
    cont.add(this.mathView);
    
    cont.add(Box.createVerticalGlue());
    
    this.add(cont, BorderLayout.EAST);
  }
  
  /**
   * Performs actions in response to changes in the math view or to
   * rotations of the vector in the 3D scene
   * @param event the <code>ActionEvent</code>
   * @throws IllegalArgumentException if the <code>ActionEvent</code> is null
   */
  public void actionPerformed(ActionEvent event) 
    throws IllegalArgumentException
  {
    // check for null parameters
    if (event == null) 
    {
      throw new IllegalArgumentException("Null reference passed to param event" 
                                         + " in UpPanel.actionPerformed()");
    }
     
    // get properties
    Object src = event.getSource();
    // The id separates the rotator's phases: 0 start, 1 rotating, 2 finished.
    int id = event.getID();
      
    if (src == this.mathView) 
    {
      Vector3d vec = this.mathView.toVector3d();
      if (vec.lengthSquared() == 0.0)
      {
        this.mathView.fromVector3d(this.cameraModel.getUpVector());
        return;
      }
      // Written back so the fields show the unit vector the camera receives.
      vec.normalize();
      this.mathView.fromVector3d(vec);
      this.cameraModel.setUpVector(vec);
    } 
    else if (src == this.rotator) 
    {
      // rotation started
      if (id == 0) 
      {
        this.rotator.getPopupSphere().setPopupOn(true);
        // The cast relies on the rotator sending only RotationActionEvent. The rotation is applied
        // to the arrow's current direction, not to the camera's stored vector.
        AxisAngle4d rot = ((RotationActionEvent)event).getRotation();
        Transform3D xform = new Transform3D();
        xform.setRotation(rot);
        Vector3d vec = new Vector3d(this.solidView.toVector3d());
        xform.transform(vec);         
        this.cameraModel.setUpVector(vec);
      } 
      // rotating
      else if (id == 1) 
      {
        AxisAngle4d rot = ((RotationActionEvent)event).getRotation();
        Transform3D xform = new Transform3D();
        xform.setRotation(rot);
        Vector3d vec = new Vector3d(this.solidView.toVector3d());
        xform.transform(vec);
        this.cameraModel.setUpVector(vec);
      } 
      // rotation finished
      else if (id == 2) 
      {
        this.rotator.getPopupSphere().setPopupOn(false);
        // The fields are refreshed only when a rotation finishes, not on each step. No rotation is
        // applied for id 2.
        this.mathView.fromVector3d(this.cameraModel.getUpVector());
      }
    } 
    else 
    {
      // Any other source is a wiring error. Rotator events with other ids fall through and do
      // nothing.
      throw new Error("Event received from unrecognized source: " + event);
    }
  }
  
  /**
   * Performs actions in response to camera changes.
   * @param event the <code>PropertyChangeEvent</code>
   * @throws IllegalArgumentException if the <code>PropertyChangeEvent</code> 
   *                                  is null
   */
  public void propertyChange(PropertyChangeEvent event) 
    throws IllegalArgumentException
  {
    // check for null parameters
    if (event == null) 
    {
      throw new IllegalArgumentException("Null reference passed to param event"
                                         + " in UpPanel.propertyChange()");
    }
        
    if (event.getSource() == this.cameraModel) 
    { 
      // Other camera properties are ignored.
      if (event.getPropertyName().equals("upVector")) 
      {
        Vector3d vec = (Vector3d)event.getNewValue();
        // Normalizes the event's value object itself, not a copy.
        vec.normalize();
        this.solidView.fromVector3d(vec);
      }
    } 
    else 
    {
      // This panel must be registered only with its own camera.
      throw new Error("Event received from unrecognized source: " + event);
    }
  }
  
  /** 
   * Create a <code>Canvas3D</code> with a 3D scene dealing with vectors.
   * @return a <code>Canvas3D</code> object with a scene.
   */
  private Canvas3D buildScene() 
  {
    Canvas3D canvas = new Canvas3D(null);
    
    UniverseBuilder builder = new UniverseBuilder(canvas);
    Camera camera = builder.getCamera();
    // The range 0.1 to 100 covers RefCamera's 2 to 15 orbit distance and a scene about 2 units
    // across.
    camera.setNearClippingDistance(0.1);
    camera.setFarClippingDistance(100);

    TransformGroup xform = camera.getViewPlatformTransformGroup();
    // RefCamera moves the view platform with the right button. The rotator below is limited to
    // BUTTON1 so the two do not compete.
    RefCamera rot = new RefCamera(xform, canvas);
    canvas.addMouseListener(rot);
    canvas.addMouseMotionListener(rot);
      
    BranchGroup branchGroup = new BranchGroup();
    
    // background
    Background background = new Background();
    // The default BoundingSphere is centered at the origin with radius 1. The behaviors below use
    // the same bounds.
    background.setApplicationBounds(new BoundingSphere());       
    background.setColor(new Color3f(1f, 1f, 1f));      
    branchGroup.addChild(background);
       
    // axes
    LabeledLineAxes axes = (LabeledLineAxes) AxesFactory.newLabeledLineAxes(2);

    // Longer than the unit arrow, so the axes reach past its head.
    axes.getX().setLength(1.4);
    axes.getY().setLength(1.4);
    axes.getZ().setLength(1.4);
    
    axes.getXLabel().setLength(1.4);
    axes.getYLabel().setLength(1.4);
    axes.getZLabel().setLength(1.4);
    
    branchGroup.addChild(axes);
       
    // grid
    PlaneGridView gridView = PlaneFactory.newPlaneGridView(PlaneFactory.newXZPlaneModel());
    gridView.setXColor(new Color3f(0.5f, 0.5f, 0.5f));
    gridView.setYColor(new Color3f(0.5f, 0.5f, 0.5f));
    // A 4 by 4 grid with 0.5 spacing gives 8 cells per side.
    gridView.setXSpacing(0.5);
    gridView.setYSpacing(0.5);
    gridView.setXOn(true);
    gridView.setYOn(true);
    gridView.setWidth(4.0);
    gridView.setHeight(4.0);
    
    branchGroup.addChild(gridView);
       
    this.solidView = new Vector3dSolidView();
    this.solidView.setHeadColor(UP_VECTOR_HEAD_COLOR);
    this.solidView.setStemColor(UP_VECTOR_STEM_COLOR);
    this.solidView.setScalingRadii(false);
    branchGroup.addChild(this.solidView);
    
    PickObject picker = new PickObject(canvas, branchGroup);
    
    this.rotator = new Vector3dSolidViewTrackballRotateBehavior(picker, this.solidView);
    this.rotator.getPopupSphere().setPopupActive(true);
    this.rotator.setSchedulingBounds(new BoundingSphere());
    // Left button only, leaving the right button to RefCamera.
    this.rotator.setEventModifierMask(InputEvent.BUTTON1_MASK);
    VectorFactory.attachBehavior(this.rotator, this.solidView);
    this.rotator.addActionListener(this);
    
    this.highlighter = new VectorSolidViewHeadHighlightBehavior(canvas, this.solidView);
    this.highlighter.setSchedulingBounds(new BoundingSphere());
    VectorFactory.attachBehavior(this.highlighter, this.solidView);
   
    // compile the branch graph
    branchGroup.compile();
    
    // Every child and behavior must be added before compile. addBranchGraph then makes the graph
    // live.
    builder.addBranchGraph(branchGroup);
    
    return canvas;
  }
}
