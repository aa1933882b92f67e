package edu.brown.cs.exploratories.applets.camera;

import edu.brown.cs.exploratories.components.java3d.UniverseBuilder;
import edu.brown.cs.exploratories.components.java3d.axes.AxesFactory;
import edu.brown.cs.exploratories.components.java3d.axes.LabeledLineAxes;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.FilmPlaneTranslateBehavior;
import edu.brown.cs.exploratories.components.java3d.behaviors.interactors.TranslationActionEvent;
import edu.brown.cs.exploratories.components.java3d.behaviors.picking.PickObject;
import edu.brown.cs.exploratories.components.java3d.camera.Camera;
import edu.brown.cs.exploratories.components.plane.PlaneFactory;
import edu.brown.cs.exploratories.components.plane.PlaneGridView;
import edu.brown.cs.exploratories.components.vecmath.point.Point3dMathView;
import edu.brown.cs.exploratories.components.vecmath.point.Point3dSolidView;
import edu.brown.cs.exploratories.components.vecmath.point.PointFactory;
import edu.brown.cs.exploratories.components.vecmath.point.PointSolidView;
import edu.brown.cs.exploratories.components.vecmath.point.PointSolidViewFilmPlaneTranslateBehavior;
import edu.brown.cs.exploratories.components.vecmath.point.PointSolidViewHighlightBehavior;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.media.j3d.Background;
import javax.media.j3d.Behavior;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Group;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Shows the user a panel that displays graphically and
 * numerically (through a vector view) the position
 * of the Camera in 3d space.
 *
 */
public class PosPanel
  extends JPanel
  implements ActionListener, PropertyChangeListener {

  //
  // STATIC CONSTANTS
  //
  
  public static final String BORDER_TITLE = "Position";
  
  public static final Color3f POINT_COLOR =
    new Color3f( 1, 0, 0 );
  
  //
  // FIELDS
  //

  /**
   * Allows numerical input of the position.
   */
  private Point3dMathView mathView;
  
  /**
   * Graphic representation of the position.
   */
  private Point3dSolidView solidView;
  
  /**
   * The translator and highlighter are set in buildScene. actionPerformed compares the event
   * source against the translator by reference.
   */
  private PointSolidViewFilmPlaneTranslateBehavior translator;
  
  private PointSolidViewHighlightBehavior highlighter;
  
  /**
   * The Camera we're modifying/monitoring.
   */
  private Camera cameraModel;
  
  //
  // CONSTRUCTOR
  //
  
  /**
   * Creates a new view that shows the position of a
   * Camera.
   *
   * @param cam the Camera whose position we're baby-sitting
   * @exception IllegalArgumentException if cam is null
   */
  public PosPanel( Camera cam ) throws IllegalArgumentException {
    if( cam == null ) {
      throw new IllegalArgumentException( "Null reference passed to " +
        "param val in PosPanel.PosPanel()" );
    }
    cameraModel = cam;
    cameraModel.addPropertyChangeListener( this );
    
    // setup
    setAlignmentX( Component.RIGHT_ALIGNMENT );
    setLayout( new BorderLayout() );
    setBorder( BorderFactory.createTitledBorder( BORDER_TITLE ) );

    // build the scene
    add( buildScene(), BorderLayout.CENTER );

    // init the point
    Point3d pos = cameraModel.getPosition();
    // solidView is only assigned inside buildScene, so this has to follow that call.
    solidView.fromPoint3d( pos );
    
    // add the controls
    Container controls = new JPanel();
    controls.setLayout( new BoxLayout( controls, BoxLayout.Y_AXIS ) );
    
    // add the math view
    mathView = new Point3dMathView();
    mathView.fromPoint3d( cameraModel.getPosition() );
    mathView.addActionListener( this );
    controls.add( mathView );
    
    // add some space
    controls.add( Box.createVerticalGlue() );
    
    // add the controls
    add( controls, BorderLayout.EAST );
    
  }
  
  //
  // GENERAL METHODS
  //
  
  /**
   * Receives communication from the math view or the translator
   * indicating that the user has changed the position of the camera
   * either numerically or graphically.
   *
   * @param event the ActionEvent
   * @exception IllegalArgumentException if event is null
   */
  public void actionPerformed( ActionEvent event )
    throws IllegalArgumentException {
    if( event == null ) {
      throw new IllegalArgumentException( "Null reference passed to " +
        "param event in PosPanel.actionPerformed()" );
    }
    Object source = event.getSource();
    int id = event.getID();
    if( source == mathView ) {
      Point3d pos = mathView.toPoint3d();
      // The parsed point is written back so the fields show exactly what was sent to the camera.
      mathView.fromPoint3d( pos );
      cameraModel.setPosition( pos );
    } else if( source == translator ) {
      // 1: translation in progress, 2: translation finished
      if( id == 1 ) {
        // Event id 1 must be a TranslationActionEvent. Its vector is added to the solid view's
        // current point, not the camera's, and the math view is left alone until the drag ends.
        Vector3d vec =
          ( ( TranslationActionEvent ) event ).getTranslationVector();
        Transform3D trn = new Transform3D();
        trn.setTranslation( vec );
        // A new Point3d is built so that transforming it leaves the solid view's own point
        // unchanged.
        Point3d pos = new Point3d( solidView.toPoint3d() );
        trn.transform( pos );
        cameraModel.setPosition( pos );
      } else if( id == 2 ) {
        // Id 2 marks the end of the drag, so the numeric fields catch up only once, here.
        mathView.fromPoint3d( cameraModel.getPosition() );
      }
    } else {
      // Only the math view and the translator may have this panel registered; any other source is
      // an Error.
      throw new Error( "Event received from unrecognized source: " +
        event );
    }
  }
  
  /**
   * Updates the displayed position in solidView as the
   * position of the camera changes.
   *
   * @param event the PropertyChangeEvent
   * @exception IllegalArgumentException if event is null
   */
  public void propertyChange( PropertyChangeEvent event )
    throws IllegalArgumentException {
    if( event == null ) {
      throw new IllegalArgumentException( "Null reference passed to " +
        "param event in PosPanel.propertyChange()" );
    }
    Object source = event.getSource();
    if( source == cameraModel ) {
      // Only the position property is handled; other camera properties are ignored here, and the
      // math view is not refreshed.
      if( event.getPropertyName().equals("position") ) {
        Point3d pos = ( Point3d )event.getNewValue();
        solidView.fromPoint3d( pos );
      }
    } else {
      // This panel listens only to cameraModel.
      throw new Error( "Event received from unrecognized source: " +
        event );
    }
  }
  
  /**
   * Builds the scene graph for this panel, creates the Canvas3D in
   * which to display this scene graph, and returns the Canvas3D.
   *
   * <ul>
   * <li>Create the Canvas3D.</li>
   * <li>Create the UniverseBuilder based on the Canvas3D.</li>
   * <li>Create the scene graph, customize each object.</li>
   * <li>Put the contructed scene graph representation down in
   * the universe and step back.</li>
   * </ul>
   *
   * @return the <code>Canvas3D</code> in which the Java3D universe is
   * drawn
   */
  private Canvas3D buildScene() {
    // Create a Canvas3D
    Canvas3D canvas = new Canvas3D( null );
    
    // build the univserse
    UniverseBuilder universeBuilder = new UniverseBuilder( canvas );
    // This is the viewer of this panel's own canvas, separate from cameraModel. Near 0.1 over far
    // 100 gives a 1:1000 depth range.
    Camera remoteCamera = universeBuilder.getCamera();
    remoteCamera.setNearClippingDistance( 0.1 );
    remoteCamera.setFarClippingDistance( 100 );
    TransformGroup tg = remoteCamera.getViewPlatformTransformGroup();
    RefCamera mouseCamera = new RefCamera( tg, canvas );
    canvas.addMouseListener( mouseCamera );
    canvas.addMouseMotionListener( mouseCamera );

    // create the root of our branch graph
    BranchGroup group = new BranchGroup();

    // background
    Background back = new Background();
    // A default BoundingSphere is centred at the origin with radius 1. The background and the
    // behaviors use it as their region.
    back.setApplicationBounds( new BoundingSphere() );
    back.setColor( new Color3f( 1, 1, 1 ) );
    group.addChild( back );
    
    // xyz axes
    LabeledLineAxes axes = (LabeledLineAxes)
      AxesFactory.newLabeledLineAxes( 2.0 );
    axes.getX().setLength( 1.4 );
    axes.getY().setLength( 1.4 );
    axes.getZ().setLength( 1.4 );
    axes.getXLabel().setLength( 1.4 );
    axes.getYLabel().setLength( 1.4 );
    axes.getZLabel().setLength( 1.4 );
    group.addChild( axes );
    
    // plane
    PlaneGridView planeView =
      PlaneFactory.newPlaneGridView(
        PlaneFactory.newXZPlaneModel() );
    planeView.setXColor( new Color3f( 0.5f, 0.5f, 0.5f ) );
    planeView.setYColor( new Color3f( 0.5f, 0.5f, 0.5f ) );
    planeView.setXSpacing( 0.5 );
    planeView.setYSpacing( 0.5 );
    planeView.setXOn( true );
    planeView.setYOn( true );
    // A 4 by 4 grid with 0.5 spacing gives 8 cells each way.
    planeView.setWidth( 4.0 );
    planeView.setHeight( 4.0 );
    group.addChild( planeView );
    
    // view of the position
    solidView = new Point3dSolidView();
    solidView.setColor( POINT_COLOR );
    solidView.setRadius( 0.3 );
    group.addChild( solidView );
    
    // move utility
    PickObject pointPicker = new PickObject( canvas, group );
    translator = new PointSolidViewFilmPlaneTranslateBehavior(
      pointPicker, solidView );
    translator.setSchedulingBounds( new BoundingSphere() );
    // Dragging moves the point only with the first mouse button.
    translator.setEventModifierMask( InputEvent.BUTTON1_MASK );
    PointFactory.attachBehavior( translator, solidView );
    translator.addActionListener( this );
    
    // highlight utility
    highlighter = new PointSolidViewHighlightBehavior(
      canvas, solidView );
    highlighter.setSchedulingBounds( new BoundingSphere() );
    PointFactory.attachBehavior( highlighter, solidView );

    // compile the branch group
    group.compile();

    // add the branch group to the universe
    universeBuilder.addBranchGraph( group );

    return canvas;
  }

}
