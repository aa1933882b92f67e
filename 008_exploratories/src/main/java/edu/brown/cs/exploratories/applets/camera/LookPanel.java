package edu.brown.cs.exploratories.applets.camera;

import edu.brown.cs.exploratories.components.java3d.UniverseBuilder;
import edu.brown.cs.exploratories.components.java3d.axes.AxesFactory;
import edu.brown.cs.exploratories.components.java3d.axes.LabeledLineAxes;
import edu.brown.cs.exploratories.components.java3d.axes.LineAxes;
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
import java.awt.Component;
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
 *  Controller for the look vector component of the camera model
 */
public class LookPanel extends JPanel
                       implements ActionListener, PropertyChangeListener
{
    /** Appearance for the head of the look vector */
    public static final Color3f LOOK_VECTOR_HEAD_COLOR =
        new Color3f(0.6f, 0.3f, 0.7f);

    /** Appearance for the stem of the look vector */
    public static final Color3f LOOK_VECTOR_STEM_COLOR =
        new Color3f(0.3f, 0.0f, 0.4f);

    /** Title of the control panel */
    public static final String BORDER_TITLE = "Look Vector";

    /** View to allow view of the vector in string, x, y, and z math format */
    private Vector3dMathView mathView;

    /** Shows reduced size unit vector */
    private Vector3dSolidView solidView;

    /** Trackball rotate the solid view */
    private Vector3dSolidViewTrackballRotateBehavior rotator;

    /** Highlight the solid view */
    private VectorSolidViewHeadHighlightBehavior highlighter;

    /** Camera used to view scene */
    private Camera cameraModel;

    /** Construct a look panel
        @param mod      the underlying model for the display
        @exception      IllegalArgumentException if mod is null */

    public LookPanel( Camera mod) throws IllegalArgumentException {

        // Checked before anything else so that a null model fails before this panel registers as a
        // listener.
        if( mod == null)
            throw new IllegalArgumentException( "Null reference passed to param val in LookPanel.LookPanel()");

        cameraModel = mod;
        // From here on, every camera change reaches propertyChange, which throws an Error for any
        // source other than this model.
        cameraModel.addPropertyChangeListener( this);

        setAlignmentX( Component.RIGHT_ALIGNMENT);
        setLayout( new BorderLayout());
        setBorder( BorderFactory.createTitledBorder( BORDER_TITLE));
        // buildScene must run before the next lines because it is what assigns solidView; calling
        // fromVector3d earlier would hit a null field.
        add( buildScene(), BorderLayout.CENTER);

        Vector3d lookVector = cameraModel.getLookVector();
        // The solid view always shows a unit-length arrow. A zero look vector normalizes to NaN
        // components.
        lookVector.normalize();
        solidView.fromVector3d( lookVector);

        Container cont = new JPanel();
        cont.setLayout( new BoxLayout( cont, BoxLayout.Y_AXIS));

        mathView = new Vector3dMathView();
        // The look vector is fetched again rather than reusing the normalized one, so the math
        // view shows the model's value as returned.
        mathView.fromVector3d( cameraModel.getLookVector());
        mathView.addActionListener( this);
        cont.add( mathView);
        cont.add( Box.createVerticalGlue());

        add( cont, BorderLayout.EAST);

    }

    /* ************************** ActionListener interface ****************** */

    /** Respond to actions from the view of the unit vector and the rotator
        behavior.
        @param event   a <code>ActionEvent</code> value
        @exception  IllegalArgumentException if event is null */

    public void actionPerformed( ActionEvent event) throws IllegalArgumentException {

        if( event == null)
            throw new IllegalArgumentException( "Null reference passed to param event in LookPanel.actionPerformed()");

        Object source = event.getSource();
        int id = event.getID();

        if( source == mathView) {

            // from the view panel. Get the new vector, normalize, then
            // use the model vector to set copy of view's vector and use
            // this copy to set model's.
            Vector3d vec = mathView.toVector3d();
            // Typed values are normalized and echoed back, so the fields always show a unit
            // vector. Setting the model then fires "lookVector", which updates the solid view
            // through propertyChange.
            if( vec.length() == 0) {
                mathView.fromVector3d( cameraModel.getLookVector());
                return;
            }
            vec.normalize();
            mathView.fromVector3d( vec);
            cameraModel.setLookVector( vec);
        } // end of if
        else if( source == rotator) {

            // Rotator ids are 0 for start, 1 for drag and 2 for finish. Start and drag both rotate
            // the solid view's current vector and push the result to the model.
            if( id == 0) {
                // rotation started: show the popup and apply the rotation
                rotator.getPopupSphere().setPopupOn( true);
                AxisAngle4d rot = (( RotationActionEvent) event).getRotation();
                Transform3D trans = new Transform3D();
                trans.setRotation( rot);
                // The rotation is applied to a fresh copy, so the vector handed back by the solid
                // view is never transformed in place.
                Vector3d vec = new Vector3d( solidView.toVector3d());
                trans.transform( vec);
                cameraModel.setLookVector( vec);
            } // end of if
            else if( id == 1) {

                AxisAngle4d rot = (( RotationActionEvent) event).getRotation();
                Transform3D trans = new Transform3D();
                trans.setRotation( rot);
                Vector3d vec = new Vector3d( solidView.toVector3d());
                trans.transform( vec);
                cameraModel.setLookVector( vec);
            } // end of else if( id == 1)
            else if( id == 2) {

                // rotation finished: hide the popup and update the math view
                rotator.getPopupSphere().setPopupOn( false);
                // The math view is refreshed only once the rotation finishes, not on every drag
                // event.
                mathView.fromVector3d(
                    cameraModel.getLookVector());
            } // end of if
        } // end of else if( source == rotator)
        else {
            // Only mathView and rotator register this panel as an action listener, so any other
            // source is treated as a wiring error.
            throw (new Error(
                "Event received from unrecognized source: " + event));
        } // end of else
    }

    /* ********************** PropertyChangeListener interface ************** */

    /** Listens to changes in the camera model
        @param event a property change event from the camera or view
        @exception  IllegalArgumentException if event is null */

    public void propertyChange( PropertyChangeEvent event) throws IllegalArgumentException {

        if( event == null)
            throw new IllegalArgumentException( "Null reference passed to param event in LookPanel.propertyChange()");

        Object source = event.getSource();

        if( source == cameraModel) {

            if( event.getPropertyName().equals( "lookVector")) {

                // The arrow is kept at unit length whatever magnitude the model reports.
                Vector3d vec = (Vector3d) event.getNewValue();
                vec.normalize();
                solidView.fromVector3d( vec);
            } // end of if
        } // end of if( source == cameraModel)
        else {

            throw (new Error(
                "Event received from unrecognized source: " + event));
        } // end of else
    }

    /** Builds the scene graph for the trackball rotator
        @return a <code>Canvas3D</code> displaying the look vector */

    private Canvas3D buildScene() {

        Canvas3D canvas = new Canvas3D( null);
        UniverseBuilder builder = new UniverseBuilder( canvas);

        // Set up the camera. Want the camera to be reference camera
        Camera camera = builder.getCamera();
        camera.setNearClippingDistance( 0.1);
        camera.setFarClippingDistance( 100);
        TransformGroup cameraTrans = camera.getViewPlatformTransformGroup();
        // RefCamera drives this canvas's own viewing transform from mouse input, separately from
        // the camera model being edited.
        RefCamera refCamera = new RefCamera( cameraTrans, canvas);
        canvas.addMouseListener( refCamera);
        canvas.addMouseMotionListener( refCamera);

        BranchGroup root = new BranchGroup();
        Background back = new Background();
        // A default BoundingSphere is the unit sphere at the origin, so the white background
        // applies while the view platform is inside it.
        back.setApplicationBounds( new BoundingSphere());
        back.setColor( new Color3f( 1.0f, 1.0f, 1.0f));
        root.addChild( back);

        LineAxes lines = (LineAxes)
            AxesFactory.newLabeledLineAxes( 2);
        // At 1.4 the axes reach past the tip of the unit-length arrow, so the arrow always lies
        // within them.
        lines.getX().setLength( 1.4);
        lines.getY().setLength( 1.4);
        lines.getZ().setLength( 1.4);

        ((LabeledLineAxes) lines).getXLabel().setLength( 1.4);
        ((LabeledLineAxes) lines).getYLabel().setLength( 1.4);
        ((LabeledLineAxes) lines).getZLabel().setLength( 1.4);

        root.addChild( lines);

        PlaneGridView grid = PlaneFactory.newPlaneGridView(
            PlaneFactory.newXZPlaneModel());
        grid.setXColor( new Color3f( 0.5f, 0.5f, 0.5f));
        grid.setYColor( new Color3f( 0.5f, 0.5f, 0.5f));
        // A 4 by 4 grid with 0.5 spacing gives 8 cells along each side.
        grid.setXSpacing( 0.5);
        grid.setYSpacing( 0.5);
        grid.setXOn( true);
        grid.setYOn( true);
        grid.setWidth( 4);
        grid.setHeight( 4);
        root.addChild( grid);

        // Build and add the look vector
        solidView = new Vector3dSolidView( new Vector3d( 0, 0, -1));
        solidView.setHeadColor( LOOK_VECTOR_HEAD_COLOR);
        solidView.setStemColor( LOOK_VECTOR_STEM_COLOR);
        solidView.setScalingRadii( false);

        root.addChild( solidView);

        // Build and add the trackball rotator and the highlighter
        PickObject pickObject = new PickObject( canvas, root);

        rotator = new Vector3dSolidViewTrackballRotateBehavior( pickObject, solidView);
        rotator.getPopupSphere().setPopupActive( true);
        rotator.setSchedulingBounds( new BoundingSphere());
        // Only drags with the left mouse button rotate the arrow.
        rotator.setEventModifierMask( InputEvent.BUTTON1_MASK);
        VectorFactory.attachBehavior( rotator, solidView);
        // Rotation events come back to actionPerformed with ids 0, 1 and 2.
        rotator.addActionListener( this);

        highlighter = new VectorSolidViewHeadHighlightBehavior( canvas, solidView);
        highlighter.setSchedulingBounds( new BoundingSphere());
        VectorFactory.attachBehavior( highlighter, solidView);

        // Compiled only after every child and behavior is attached, and before the graph is made
        // live.
        root.compile();
        builder.addBranchGraph( root);

        return canvas;
    }
}
