package edu.brown.cs.exploratories.applets.camera;

import edu.brown.cs.exploratories.components.java3d.UniverseBuilder;
import edu.brown.cs.exploratories.components.java3d.axes.AxesFactory;
import edu.brown.cs.exploratories.components.java3d.camera.Camera;
import edu.brown.cs.exploratories.components.java3d.geometry.Primitive;
import edu.brown.cs.exploratories.components.java3d.geometry.PrimitiveFactory;
import edu.brown.cs.exploratories.components.plane.PlaneFactory;
import edu.brown.cs.exploratories.components.plane.PlaneGridView;
import edu.brown.cs.exploratories.components.vecmath.vector.Vector3dSolidView;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.Background;
import javax.media.j3d.BoundingLeaf;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.Light;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;
import javax.swing.JPanel;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 *  Main panel shows the interpolator editor plus the field of view triangle
 *  and up and look vectors.
 */
public class MainPanel extends JPanel
                                  implements PropertyChangeListener
{
    /** Main scene depicting camera and placement in view item */
    private CameraSolidView cameraView;

    /** Display for the look vector */
    private Vector3dSolidView lookVector;

    /** Display for the up vector */
    private Vector3dSolidView upVector;

    /** Camera model */
    private Camera cameraModel;

    /** Builder for many parts of scene graph */
    private UniverseBuilder universeBuilder;

    /** Scene graph layout editor */
    private InterpolatorPanel interpolatorPanel;

    /** Construct the main panel
        @param mod      the underlying model for this main panel
        @param hasAnim  <code>boolean</code> true if animation editor needed
        @exception      IllegalArgumentException if mod is null */

    public MainPanel( Camera mod, boolean hasAnim)
    throws java.lang.IllegalArgumentException {

        if( mod == null)
            throw new IllegalArgumentException(
                "Null reference passed to param val in MainPanel.MainPanel()");

        // Registered before the scene is built, so any "lookVector" or "upVector" change reaches
        // propertyChange from now on.
        cameraModel = mod;
        cameraModel.addPropertyChangeListener( this);

        setLayout( new BorderLayout());
        // buildScene assigns universeBuilder and cameraView, so it must run before the next
        // statement and before the interpolator panel is built.
        add( buildScene(), BorderLayout.CENTER);
        // The model camera's view platform branch goes into the same locale as this scene.
        universeBuilder.getLocale().addBranchGraph(
            cameraModel.getViewPlatformRoot());

        // Without animation, interpolatorPanel stays null.
        if( hasAnim == true) {

            interpolatorPanel = new InterpolatorPanel( cameraView);
            add( interpolatorPanel, BorderLayout.SOUTH);
        }

    } // End of constructor


    /* ********** Property Change Listener implementation **************** */

    /** Process changes of the camera model properties
        @param event    PropertyChangeEvent from the camera model
        @exception      IllegalArgumentException if event is null  */

    public void propertyChange( PropertyChangeEvent event)
    throws java.lang.IllegalArgumentException{

        if( event == null)
            throw new IllegalArgumentException(
                "Null reference passed to param event in MainPanel.propertyChange()");

        String propertyName = event.getPropertyName();

        // The source is not checked. Any event with a matching name updates the arrows, and all
        // other names are ignored.
        if( propertyName.equals("lookVector")) {

            Vector3d vec = (Vector3d) event.getNewValue();
            // Unlike in LookPanel, the vector is not normalized, so the arrow's length follows the
            // model's magnitude.
            lookVector.fromVector3d( vec);
        } // end of if
        else if( propertyName.equals( "upVector")) {

            Vector3d vec = (Vector3d) event.getNewValue();
            upVector.fromVector3d( vec);
        } // end of else if( propertyName.equals( "upVector"))
    } // end of propertyChange( PropertyChangeEvent event)

    /** Builds the scene graph for the rest of the scene in here
        @return a <code>Canvas3D</code> for display */

    private Canvas3D buildScene() {

        Canvas3D canvas = new Canvas3D( null);
        universeBuilder = new UniverseBuilder( canvas);

        // Set up the camera. Want the camera to be reference camera
        Camera camera = universeBuilder.getCamera();
        // A 0.1 to 100 clipping range leaves the whole 16-unit grid visible.
        camera.setNearClippingDistance( 0.1);
        camera.setFarClippingDistance( 100);
        TransformGroup cameraTrans = camera.getViewPlatformTransformGroup();
        RefCamera refCamera = new RefCamera( cameraTrans, canvas);
        canvas.addMouseListener( refCamera);
        canvas.addMouseMotionListener( refCamera);

        BranchGroup root = new BranchGroup();
        Background back = new Background();
        back.setApplicationBounds( new BoundingSphere());
        back.setColor( new Color3f( 1.0f, 1.0f, 1.0f));
        root.addChild( back);

        root.addChild(
            AxesFactory.newLabeledLineAxes( 2));

        PlaneGridView grid = PlaneFactory.newPlaneGridView(
            PlaneFactory.newXZPlaneModel());
        grid.setXColor( new Color3f( 0.3f, 0.3f, 0.3f));
        grid.setYColor( new Color3f( 0.3f, 0.3f, 0.3f));
        // A spacing of 2 over a width of 16 gives 8 cells along each side.
        grid.setXSpacing( 2);
        grid.setYSpacing( 2);
        grid.setWidth( 16);
        grid.setHeight( 16);
        root.addChild( grid);

        // Make the up vector and look vector
        upVector = new Vector3dSolidView();
        upVector.setHeadColor( UpPanel.UP_VECTOR_HEAD_COLOR);
        upVector.setStemColor( UpPanel.UP_VECTOR_STEM_COLOR);

        lookVector = new Vector3dSolidView( new Vector3d( 0, 0, -1));
        lookVector.setStemColor( LookPanel.LOOK_VECTOR_STEM_COLOR);
        lookVector.setHeadColor( LookPanel.LOOK_VECTOR_HEAD_COLOR);
        root.addChild( upVector);
        root.addChild( lookVector);

        // Build the style selected at the launching
        if( PerspectiveCameraApplet.projectionType ==
            ProjectionType.PARALLEL_PROJECTION) {

            cameraView = new ParallelCameraSolidView( cameraModel);
        } // end of if ()
        else {

            cameraView = new PerspectiveCameraSolidView( cameraModel);
        } // end of else

        /* Build scene outward frustum appearance */
        Appearance appFrustum = new Appearance( );

        TransparencyAttributes transa = new TransparencyAttributes();
        // At half transparency, objects inside the frustum stay visible through its walls.
        transa.setTransparency( 0.5f);
        transa.setTransparencyMode( transa.NICEST);
        appFrustum.setTransparencyAttributes( transa);

        Material  mat = new Material();
        mat.setDiffuseColor( 0.5f, 0.5f, 0.8f);
        mat.setShininess( 64.0f);
        appFrustum.setMaterial( mat);

        PolygonAttributes pa = new PolygonAttributes();
        // Front faces are culled, so only the inner (back) faces of the frustum are drawn.
        pa.setCullFace( pa.CULL_FRONT);
        appFrustum.setPolygonAttributes( pa);

        cameraView.setOutwardFrustumAppearance( appFrustum);



        //Build scene thin lines appearance
        Appearance appLines = new Appearance( );

        ColoringAttributes ca = new ColoringAttributes();
        ca.setColor( 0.0f, 0.0f, 0.0f);
        appLines.setColoringAttributes( ca);

        // The frustum lines and eye lines share one Appearance, so a change to appLines affects
        // both.
        cameraView.setFrustumLinesAppearance( appLines);
        cameraView.setEyeLinesAppearance( appLines);

        /* Build scene object appearance */
        Appearance app = new Appearance();

        Material mate = new Material();
        mate.setAmbientColor( 0.6f, 0.0f, 0.3f);
        mate.setDiffuseColor( 0.8f, 0.0f, 0.5f);
        mate.setShininess( 64.0f);
        app.setMaterial( mate);

        cameraView.setSceneObjectAppearance( app);
        root.addChild( cameraView);

        // Attach lights to this BoundingLeaf node.
        BoundingLeaf boundingLeaf = new BoundingLeaf(
              new BoundingSphere( new Point3d(0.0, 0.0, 0.0), 10.0));
        root.addChild( boundingLeaf);

        // add ambient light
        Light ambientLight = new AmbientLight( true, new Color3f( 0.7f, 0.7f, 0.7f));
        ambientLight.setInfluencingBoundingLeaf( boundingLeaf);
        root.addChild( ambientLight);

        // add directional light
        Light directionalLight = new DirectionalLight( true, new Color3f( 1.0f, 1.0f, 1.0f),
                                  new Vector3f( -1.0f, -2.0f, 3.0f));
        directionalLight.setInfluencingBoundingLeaf( boundingLeaf);
        root.addChild( directionalLight);

        root.compile();
        universeBuilder.addBranchGraph( root);

        return canvas;
    }  // end of buildScene

    /** Builds a cube object to show the camera in action
        @return a <code>TransformGroup</code> with the cube */

    private TransformGroup buildCube( ) {

        TransformGroup transObj = new TransformGroup();
        Transform3D transform3D = new Transform3D();
        transform3D.setScale( 0.5);
        // setTranslation keeps the 0.5 scale set just before, so the cube ends up at half size,
        // centred at (0, 0, -2).
        transform3D.setTranslation( new Vector3d( 0, 0, -2));
        transObj.setTransform( transform3D);

        Primitive object = PrimitiveFactory.newCube();

        // The cube's own Appearance is changed in place rather than being replaced.
        Appearance appearance = object.getAppearance();

        ColoringAttributes ca = new ColoringAttributes();
        ca.setColor( new Color3f( 0.5f, 0.5f, 0.7f));
        appearance.setColoringAttributes( ca);

        Material  mat = new Material();
        mat.setDiffuseColor( 0.5f, 0.5f, 0.7f);
        mat.setShininess( 64.0f);
        appearance.setMaterial( mat);

        transObj.addChild( object);
        return transObj;
    } // end of buildCube

} // end of class MainPanel
