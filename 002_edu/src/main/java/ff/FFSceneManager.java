/*
 * Builds the Java 3D scene for two facing patches, a floor, two gridded walls, a line joining the
 * patches' reference points, a photon visualization and the lights. Each patch is a plane model
 * that drives a small square, a larger backing square and a normal arrow with a reference-point
 * sphere, all through property change listeners. The second patch's point and normal get drag,
 * trackball and highlight behaviors that report to the controller. The patch models, the small
 * squares and the line go to an FFPatchManager that is handed to the controller, and the getters
 * expose the other pieces after construction.
 */
package ff;

import edu.brown.cs.exploratories.components.java3d.behaviors.picking.PickObject;
import edu.brown.cs.exploratories.components.java3d.geometry.Square;
import edu.brown.cs.exploratories.components.java3d.popup.PopupCylinder;
import edu.brown.cs.exploratories.components.java3d.popup.PopupSphere;
import edu.brown.cs.exploratories.components.plane.PlaneGridView;
import edu.brown.cs.exploratories.components.plane.PlaneModel;
import edu.brown.cs.exploratories.components.plane.PlanePointNormalView;
import edu.brown.cs.exploratories.components.plane.PlaneSolidView;
import edu.brown.cs.exploratories.components.vecmath.point.Point3dSolidView;
import edu.brown.cs.exploratories.components.vecmath.point.PointSolidViewHighlightBehavior;
import edu.brown.cs.exploratories.components.vecmath.vector.Vector3dSolidView;
import edu.brown.cs.exploratories.components.vecmath.vector.Vector3dSolidViewTrackballRotateBehavior;
import edu.brown.cs.exploratories.components.vecmath.vector.VectorFactory;
import edu.brown.cs.exploratories.components.vecmath.vector.VectorSolidViewHeadHighlightBehavior;

import java.awt.event.InputEvent;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.DirectionalLight;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * Assembles the scene graph and provides accessor
 * methods for the various components created here.
 *
 */
public class FFSceneManager {


    /**
     * These colours are used below as diffuse material or view colours: whites and blues for the
     * first patch, reds for the second, darker shades for the larger backing squares and lighter
     * shades for highlights.
     */
    protected final static Color3f PATCH1_COLOR = new Color3f(1.0f, 1.0f, 1.0f);

    protected final static Color3f PATCH1_LARGER_COLOR =
        new Color3f(0.70f, 0.70f, 0.70f);

    protected final static Color3f PATCH2_COLOR = new Color3f(0.8f, 0.1f, 0.1f);

    protected final static Color3f PATCH2_LARGER_COLOR =
        new Color3f(0.3f, 0.0f, 0.0f);

    protected final static Color3f PATCH1_NORMAL_COLOR =
        new Color3f(0.0f, 0.6f, 0.9f);

    protected final static Color3f PATCH2_NORMAL_COLOR =
        new Color3f(1.0f, 0.1f, 0.1f);

    protected final static Color3f PATCH2_NORMAL_HIGHLIGHT_COLOR =
        new Color3f(1.0f, 0.6f, 0.6f);

    protected final static Color3f PATCH1_POINT_COLOR =
        new Color3f(0.05f, 0.65f, 0.9f);

    protected final static Color3f PATCH2_POINT_COLOR =
        new Color3f(0.9f, 0.25f, 0.25f);

    protected final static Color3f PATCH2_POINT_HIGHLIGHT_COLOR =
        new Color3f(1.0f, 0.55f, 0.55f);

    protected final static Color3f BLACK = new Color3f(0.0f, 0.0f, 0.0f);

    protected final static Color3f PATCH_LINE_COLOR =
        new Color3f(0.0f, 0.6f, 0.0f);

    protected final static Color3f POPUP_COLOR = new Color3f(1.0f, 0.85f, 0.10f);

    protected final static Color3f POPUP_AMBIENT_COLOR =
        new Color3f(0.0f, 0.0f, 0.0f);

    protected final static Color3f POPUP_CYL_AMBIENT_COLOR =
        new Color3f(0.20f, 0.20f, 0.50f);

    protected final static Color3f POPUP_CYL_COLOR =
        new Color3f(0.20f, 0.20f, 0.90f);

    /**
     * Root returned by getSceneGraph; every node built in the constructor, and every light, is
     * added under it, and the picker is built over it.
     */
    private BranchGroup scene_graph_root = new BranchGroup();

    /**
     * A single picker over the whole root, shared by the point drag and both trackball behaviors
     * so they all pick from the same scene.
     */
    private PickObject pickObject;

    // view components
    private Vector3dSolidView p1_vector_view;
    private Point3dSolidView p1_point_view;
    private Vector3dSolidView p2_vector_view;
    private Point3dSolidView p2_point_view;
    private PlanePointNormalView patch1_normal_view;
    private PlanePointNormalView patch2_normal_view;
    /**
     * Switches returned by the factories, each holding one of the second patch's highlight
     * behaviors; selecting CHILD_NONE takes that behavior out of the active scene, and CHILD_ALL
     * brings it back.
     */
    private Switch p2_point_highlight_switch;
    private Switch p2_vector_highlight_switch;

    // behaviors
    private Vector3dSolidViewTrackballRotateBehavior vector_trackball;
    private PointSolidViewTrackballRotateBehavior point_trackball;
    private PointDragAlongVectorBehavior point_drag;

    // photon tracer visualizer
    private FFPhotonVisualization2 photon_viz;

    public Vector3dSolidView getP1VectorView() {
        return p1_vector_view;
    }

    public Vector3dSolidView getP2VectorView() {
        return p2_vector_view;
    }

    public Point3dSolidView getP1PointView() {
        return p1_point_view;
    }

    public Point3dSolidView getP2PointView() {
        return p2_point_view;
    }

    public PlanePointNormalView getP1PointNormalView() {
        return patch1_normal_view;
    }

    public PlanePointNormalView getP2PointNormalView() {
        return patch2_normal_view;
    }

    public Switch getPointHighlightSwitch() {
        return p2_point_highlight_switch;
    }

    public Switch getVectorHighlightSwitch() {
        return p2_vector_highlight_switch;
    }

    public Vector3dSolidViewTrackballRotateBehavior getVectorTrackballRotate() {
        return vector_trackball;
    }

    public PointSolidViewTrackballRotateBehavior getPointTrackballRotate() {
        return point_trackball;
    }

    public PointDragAlongVectorBehavior getPointDrag() {
        return point_drag;
    }

    public FFPhotonVisualization2 getPhotonViz() {
        return photon_viz;
    }


    /**
     * Builds everything in a fixed order: the patches and normal views come first, then the
     * behaviors that need those views, then the room, the line, the patch manager and finally the
     * root's children and lights. The canvas is used for picking and highlighting, and the
     * controller receives action events and the patch manager.
     */
    public FFSceneManager(Canvas3D canvas, FFController controller) {

        // The picker is created first because the behaviors built later need it; the root is still
        // empty here and is filled at the end.
        pickObject = new PickObject(canvas, scene_graph_root);

        LineArray lines;
        Shape3D whole_shape;
        PlaneSolidView patch1_view, patch1_larger_view, patch2_view,
            patch2_larger_view;
        PlaneModel patch1_model, patch2_model;
        PolygonAttributes poly_attr;


        //
        // build first patch
        //

        patch1_model = new PlaneModel();
        patch1_view = new FFPatch();
        // Each view is registered on the model before the model's normal and point are set, so
        // every view receives those property change events.
        patch1_model.addPropertyChangeListener(patch1_view);

        patch1_view.setColor(PATCH1_COLOR);
        patch1_view.setTransparency(0.0f);

        patch1_view.setWidth(0.5);
        patch1_view.setHeight(0.5);
        Appearance patch1_app = patch1_view.getAppearance();
        poly_attr = patch1_app.getPolygonAttributes();
        // Both squares of a patch follow the same model and so are coplanar; their different
        // polygon offsets (-13 here, -10 for the larger square) separate them in depth, so the
        // small square shows where they overlap instead of flickering.
        poly_attr.setPolygonOffset(-13.0f);
        patch1_app.setPolygonAttributes(poly_attr);
        patch1_view.setAppearance(patch1_app);
        
        patch1_larger_view = new FFPatch();
        patch1_model.addPropertyChangeListener(patch1_larger_view);
        patch1_larger_view.setWidth(1.0);
        patch1_larger_view.setHeight(1.0);
        patch1_larger_view.setColor(PATCH1_LARGER_COLOR);
        patch1_larger_view.setTransparency(0.0f);
        
        Appearance patch1_larger_app = patch1_larger_view.getAppearance();
        poly_attr = patch1_larger_app.getPolygonAttributes();
        poly_attr.setPolygonOffset(-10.0f);
        patch1_larger_app.setPolygonAttributes(poly_attr);
        patch1_larger_view.setAppearance(patch1_larger_app);

        // normal vector for first patch
        patch1_normal_view = new PlanePointNormalView();
        patch1_model.addPropertyChangeListener(patch1_normal_view);

        // A normal of length 0.5 points up from the origin; the second patch mirrors this at y =
        // 1.5 pointing down, so the two patches face each other across a gap of 1.5.
        patch1_model.setNormal(new Vector3d(0, 0.5, 0));
        patch1_model.setRefPoint(new Point3d(0, 0, 0));

        // The arrow view is also set directly to the same vector, with its radii and lengths
        // scaled from the base sizes given here.
        p1_vector_view = (Vector3dSolidView)
            patch1_normal_view.getNormalView();
        p1_vector_view.setScalingRadii(true);
        p1_vector_view.setScalingHeadLength(true);
        p1_vector_view.setScalingStemLength(true);
        p1_vector_view.setBaseStemRadius(0.06);
        p1_vector_view.setBaseHeadRadius(0.12);
        p1_vector_view.setBaseHeadLength(0.25);
        p1_vector_view.fromVector3d(new Vector3d(0, 0.5, 0));

        p1_point_view = (Point3dSolidView)
            patch1_normal_view.getRefPointView();
        // A radius of 0.01 makes the first reference point almost invisible, while the second
        // patch's point (0.08) is large enough to pick.
        p1_point_view.setRadius(0.01f);

        setPointNormalAppearances (patch1_normal_view,
                                   PATCH1_NORMAL_COLOR, PATCH1_NORMAL_COLOR,
                                   PATCH1_POINT_COLOR);


        //
        // build second patch
        //
        patch2_model = new PlaneModel();
        patch2_view = new FFPatch();
        patch2_model.addPropertyChangeListener(patch2_view);

        patch2_view.setWidth(0.5);
        patch2_view.setHeight(0.5);
        patch2_view.setColor(PATCH2_COLOR);
        patch2_view.setTransparency(0.0f);
        
        Appearance patch2_app = patch2_view.getAppearance();
        poly_attr = patch2_app.getPolygonAttributes();
        // Offsets of -1 for the small square and 5 for the larger one keep this patch's small
        // square in front of its backing square, as with the first patch.
        poly_attr.setPolygonOffset(-1.0f);
        patch2_app.setPolygonAttributes(poly_attr);
        patch2_view.setAppearance(patch2_app);

        patch2_larger_view = new FFPatch();
        patch2_model.addPropertyChangeListener(patch2_larger_view);
        patch2_larger_view.setWidth(1.0);
        patch2_larger_view.setHeight(1.0);
        patch2_larger_view.setColor(PATCH2_LARGER_COLOR);
        patch2_larger_view.setTransparency(0.0f);
        
        Appearance patch2_larger_app = patch2_larger_view.getAppearance();
        poly_attr = patch2_larger_app.getPolygonAttributes();
        poly_attr.setPolygonOffset(5.0f);
        patch2_larger_app.setPolygonAttributes(poly_attr);
        patch2_larger_view.setAppearance(patch2_larger_app);
        
        // normal vector for second patch

        patch2_normal_view = new PlanePointNormalView();
        patch2_model.addPropertyChangeListener(patch2_normal_view);

        patch2_model.setNormal(new Vector3d(0, -0.5, 0));
        patch2_model.setRefPoint(new Point3d(0, 1.5, 0));

        p2_vector_view = (Vector3dSolidView)
            patch2_normal_view.getNormalView();
        p2_vector_view.setScalingRadii(true);
        p2_vector_view.setScalingHeadLength(true);
        p2_vector_view.setScalingStemLength(true);
        p2_vector_view.setBaseStemRadius(0.06);
        p2_vector_view.setBaseHeadRadius(0.12);
        p2_vector_view.setBaseHeadLength(0.25);
        p2_vector_view.fromVector3d(new Vector3d(0, -0.5, 0));

        p2_point_view = (Point3dSolidView)
            patch2_normal_view.getRefPointView();
        p2_point_view.setRadius(0.08);

        setPointNormalAppearances (patch2_normal_view,
                                   PATCH2_NORMAL_COLOR, PATCH2_NORMAL_COLOR,
                                   PATCH2_POINT_COLOR);
        // These calls must follow setPointNormalAppearances, which resets head and stem
        // transparency to 0; a transparency of 1.0 leaves the second normal arrow fully
        // transparent at the start.
        p2_vector_view.setHeadTransparency (1.0f);
        p2_vector_view.setStemTransparency (1.0f);

        // The drag behavior acts on the second reference point and notifies the controller; its
        // scheduling bounds of radius 10 around the origin cover the 9-unit room.
        point_drag = new PointDragAlongVectorBehavior (pickObject, p2_point_view);
        point_drag.setSchedulingBounds (
            new BoundingSphere (new Point3d (0,0,0), 10.0));
        point_drag.addActionListener (controller);

        PopupCylinder popup_cylinder = point_drag.getPopupCylinder();
        popup_cylinder.setRadius (0.04);
        // The behavior's popup cylinder is made thin (radius 0.04) and long (length 150), and
        // below it gets a bluish material with no emission or specular colour and a transparency
        // of 0.2.
        popup_cylinder.setLength (150.0);

        Appearance popup_app = popup_cylinder.getPopupAppearance();
        popup_app.setMaterial (new Material (POPUP_CYL_AMBIENT_COLOR, BLACK,
                                             POPUP_CYL_COLOR, BLACK, 80.0f));
        popup_cylinder.setPopupAppearance (popup_app);
        popup_cylinder.setPopupTransparency (0.2f);
        popup_cylinder.setPopupActive (true);

        // Attaching the behavior places it in the point view's behavior group, which is how it
        // enters the scene graph.
        FFPointFactory.attachBehavior (point_drag, p2_point_view);

        // point2 view highlight
        PointSolidViewHighlightBehavior point_highlight;
        // The point highlight uses the canvas rather than the picker; a default BoundingSphere is
        // centred at the origin with radius 1.
        point_highlight = new PointSolidViewHighlightBehavior (canvas,
                                                               p2_point_view);
        point_highlight.setHighlightColor (PATCH2_POINT_HIGHLIGHT_COLOR);
        point_highlight.setHighlightTransparency (0.1f);
        point_highlight.setSchedulingBounds (new BoundingSphere());
        // The switch returned here selects all of its children, so this highlight is active from
        // the start; callers reach it through getPointHighlightSwitch.
        p2_point_highlight_switch =
            FFPointFactory.attachSwitchAndBehavior (point_highlight, p2_point_view);

        // The trackball on the second normal arrow notifies the controller, and it uses the same
        // button-1 modifier mask as the point trackball.
        vector_trackball = new Vector3dSolidViewTrackballRotateBehavior (
            pickObject, p2_vector_view);
        vector_trackball.setSchedulingBounds (new BoundingSphere());
        vector_trackball.addActionListener (controller);
        vector_trackball.setEventModifierMask (InputEvent.BUTTON1_MASK);

        PopupSphere popup_sphere = vector_trackball.getPopupSphere();
        // The popup sphere's radius is the arrow's length, read once here: 0.5 for the initial
        // normal (0, -0.5, 0).
        popup_sphere.setRadius (p2_vector_view.toVector3d().length());

        Appearance popup_shape_app = popup_sphere.getPopupAppearance();
        popup_shape_app.setMaterial (new Material (POPUP_AMBIENT_COLOR, BLACK,
                                                   POPUP_COLOR, BLACK, 80.0f));
        popup_sphere.setPopupAppearance (popup_shape_app);
        popup_sphere.setPopupTransparency (0.7f);
        popup_sphere.setPopupActive (true);
        
        VectorFactory.attachBehavior (vector_trackball, p2_vector_view);

        // vector2 view highlight
        VectorSolidViewHeadHighlightBehavior vector_highlight;
        vector_highlight = new VectorSolidViewHeadHighlightBehavior (
            canvas, p2_vector_view);
        vector_highlight.setHighlightColor (PATCH2_NORMAL_HIGHLIGHT_COLOR);
        vector_highlight.setHighlightTransparency (0.1f);
        vector_highlight.setSchedulingBounds (new BoundingSphere());
        p2_vector_highlight_switch =
            FFVectorFactory.attachSwitchAndBehavior (
                vector_highlight, p2_vector_view);
        // Unlike the point highlight, this switch is turned off at once, so the head highlight
        // stays inactive until a caller selects it through getVectorHighlightSwitch.
        p2_vector_highlight_switch.setWhichChild (Switch.CHILD_NONE);
        
        point_trackball = new PointSolidViewTrackballRotateBehavior (
            pickObject, p2_point_view);
        point_trackball.setSchedulingBounds (
            new BoundingSphere (new Point3d (0, 0, 0), 10));
        point_trackball.addActionListener (controller);
        point_trackball.setEventModifierMask (InputEvent.BUTTON1_MASK);

        PopupSphere point_popup_sphere = point_trackball.getPopupSphere();
        // A radius of 1.5 equals the initial distance from the second reference point (0, 1.5, 0)
        // to the first one at the origin.
        point_popup_sphere.setRadius (1.5);

        Appearance point_popup_shape_app = point_popup_sphere.getPopupAppearance();
        point_popup_shape_app.setMaterial (
            new Material (POPUP_AMBIENT_COLOR, BLACK, POPUP_COLOR, BLACK, 80.0f));
        point_popup_sphere.setPopupAppearance (point_popup_shape_app);
        point_popup_sphere.setPopupTransparency (0.7f);
        point_popup_sphere.setPopupActive (true);

        FFPointFactory.attachBehavior (point_trackball, p2_point_view);

        // floor

        PlaneModel floor_model = new PlaneModel();
        PlaneSolidView floor_view = new PlaneSolidView();
        floor_model.addPropertyChangeListener (floor_view);
        floor_view.setColor (new Color3f (0.2f, 0.2f, 0.2f));
        floor_view.setWidth (9.0);
        floor_view.setHeight (9.0);
        floor_view.setTransparency (0.0f);
        ((Square) floor_view.getPrimitive()).setTwoSided (true);
        floor_model.setNormal (new Vector3d (0,1,0));
        floor_model.setRefPoint (new Point3d (0,-0.01,0));

        PlaneGridView floor_grid_view = new PlaneGridView();
        PlaneModel floor_grid_model = new PlaneModel();
        floor_grid_model.setNormal (new Vector3d (0, 1, 0));
        floor_grid_model.setRefPoint (new Point3d (0, 0, 0));
        floor_grid_model.addPropertyChangeListener (floor_grid_view);
        // A spacing of 1.5 over a width of 9 gives six cells in each direction.
        floor_grid_view.setXSpacing (1.5);
        floor_grid_view.setYSpacing (1.5);
        floor_grid_view.setWidth (9.0);
        floor_grid_view.setHeight (9.0);
        floor_grid_view.setXColor (new Color3f (0.6f, 0.6f, 0.6f));
        floor_grid_view.setYColor (new Color3f (0.6f, 0.6f, 0.6f));
        Appearance fx_app = floor_grid_view.getXAppearance();
        PolygonAttributes fx_poly_attr = fx_app.getPolygonAttributes();
        // The floor grid's line appearances get a polygon offset of -2 as well, which keeps them
        // in front of the floor surface.
        fx_poly_attr.setPolygonOffset (-2.0f);
        fx_app.setPolygonAttributes (fx_poly_attr);
        floor_grid_view.setXAppearance (fx_app);
        Appearance fy_app = floor_grid_view.getYAppearance();
        PolygonAttributes fy_poly_attr = fy_app.getPolygonAttributes();
        fy_poly_attr.setPolygonOffset (-2.0f);
        fy_app.setPolygonAttributes (fy_poly_attr);
        floor_grid_view.setYAppearance (fy_app);

        // side wall
        
        PlaneModel side_model = new PlaneModel();
        PlaneSolidView side_view = new PlaneSolidView();
        side_model.addPropertyChangeListener (side_view);
        side_view.setColor (new Color3f (0.2f, 0.2f, 0.2f));
        side_view.setWidth (9.0);
        side_view.setHeight (9.0);
        side_view.setTransparency (0.0f);
        ((Square) side_view.getPrimitive()).setTwoSided (true);
        // The side wall faces +x at x = -4.5 and is centred at height 4.5, so its 9-unit height
        // spans y = 0 to 9; its grid sits at x = -4.48, 0.02 inside the room.
        side_model.setNormal (new Vector3d (1,0,0));
        side_model.setRefPoint (new Point3d (-4.5, 4.5, 0));

        PlaneGridView side_grid_view = new PlaneGridView();
        PlaneModel side_grid_model = new PlaneModel();
        side_grid_model.setNormal (new Vector3d (1, 0, 0));
        side_grid_model.setRefPoint (new Point3d (-4.48, 4.5, 0));
        side_grid_model.addPropertyChangeListener (side_grid_view);
        side_grid_view.setXSpacing (1.5);
        side_grid_view.setYSpacing (1.5);
        side_grid_view.setWidth (9.0);
        side_grid_view.setHeight (9.0);
        side_grid_view.setXColor (new Color3f (0.6f, 0.6f, 0.6f));
        side_grid_view.setYColor (new Color3f (0.6f, 0.6f, 0.6f));

        // back wall
        
        PlaneModel back_model = new PlaneModel();
        PlaneSolidView back_view = new PlaneSolidView();
        back_model.addPropertyChangeListener (back_view);
        back_view.setColor (new Color3f (0.2f, 0.2f, 0.2f));
        back_view.setWidth (9.0);
        back_view.setHeight (9.0);
        back_view.setTransparency (0.0f);
        ((Square) back_view.getPrimitive()).setTwoSided (true);
        // The back wall faces +z at z = -4.5 with the same size and height, and its grid is placed
        // 0.02 in front of it at z = -4.48.
        back_model.setNormal (new Vector3d (0,0,1));
        back_model.setRefPoint (new Point3d (0, 4.5, -4.5));

        PlaneGridView back_grid_view = new PlaneGridView();
        PlaneModel back_grid_model = new PlaneModel();
        back_grid_model.setNormal (new Vector3d (0, 0, 1));
        back_grid_model.setRefPoint (new Point3d (0.01, 4.5, -4.48));
        back_grid_model.addPropertyChangeListener (back_grid_view);
        back_grid_view.setXSpacing (1.5);
        back_grid_view.setYSpacing (1.5);
        back_grid_view.setWidth (9.0);
        back_grid_view.setHeight (9.0);
        back_grid_view.setXColor (new Color3f (0.6f, 0.6f, 0.6f));
        back_grid_view.setYColor (new Color3f (0.6f, 0.6f, 0.6f));

        // lines

        lines = new LineArray(2, GeometryArray.COORDINATES);
        lines.setCoordinate (0, new Point3f (0.0f, 0.0f, 0.0f));
        lines.setCoordinate (1, new Point3f (0.0f, 1.5f, 0.0f));
        // Read and write capabilities on the coordinates and on the shape's geometry must be set
        // before the graph goes live, or the line cannot be changed afterwards; the shape is
        // passed to FFPatchManager below.
        lines.setCapability (LineArray.ALLOW_COORDINATE_READ);
        lines.setCapability (LineArray.ALLOW_COORDINATE_WRITE);

        whole_shape = new Shape3D();
        whole_shape.setGeometry (lines);
        whole_shape.setCapability (Shape3D.ALLOW_GEOMETRY_READ);
        whole_shape.setCapability (Shape3D.ALLOW_GEOMETRY_WRITE);

        Appearance line_app = new Appearance();
        line_app.setColoringAttributes (new ColoringAttributes (PATCH_LINE_COLOR,
                                                                ColoringAttributes.NICEST));
        line_app.setLineAttributes (new LineAttributes (1.0f,
                                                        LineAttributes.PATTERN_SOLID,
                                                        true));
        RenderingAttributes attr = new RenderingAttributes();
        // The line is drawn in solid green, 1 pixel wide and antialiased, with depth testing, so
        // the patches and walls can hide it.
        attr.setDepthBufferEnable (true);
        line_app.setRenderingAttributes (attr);
        
        whole_shape.setAppearance (line_app);

        // photon visualization

        FFPatchManager patchMgr;
        // The manager receives both patch models, the two small squares and the line, but not the
        // larger squares or the normal views.
        patchMgr = new FFPatchManager (
            patch1_model, patch2_model, patch1_view, patch2_view, whole_shape);
        controller.setPatchManager (patchMgr);
        
        photon_viz = new FFPhotonVisualization2();
        
        // fill scene graph

        scene_graph_root.addChild (whole_shape);
        scene_graph_root.addChild (patch1_larger_view);
        scene_graph_root.addChild (patch2_view);
        scene_graph_root.addChild (patch2_larger_view);
        scene_graph_root.addChild (patch1_view);
        scene_graph_root.addChild (patch1_normal_view);
        scene_graph_root.addChild (patch2_normal_view);
        scene_graph_root.addChild (floor_view);
        scene_graph_root.addChild (floor_grid_view);
        scene_graph_root.addChild (side_view);
        scene_graph_root.addChild (side_grid_view);
        scene_graph_root.addChild (back_view);
        scene_graph_root.addChild (back_grid_view);
        scene_graph_root.addChild (photon_viz);

        // The lights affect a sphere of radius 5 centred at the origin.
        setupLights (new BoundingSphere (new Point3d (0,0,0), 5.0),
                     scene_graph_root);
    }

    /**
     * Returns the root built by the constructor, with every child and light already added.
     */
    public BranchGroup getSceneGraph() {
        return scene_graph_root;
    }

    /**
     * Sets up the lighting for the scene graph:<br> one ambient light and
     * two directional lights
     *
     * @param bounds the region of influence for the lights
     * @param scene_graph_root the group to which we add the lights
     */
    protected void setupLights(
        BoundingSphere bounds, BranchGroup scene_graph_root) {

        Color3f ambientColor = new Color3f(1.0f, 1.0f, 1.0f);
        AmbientLight ambientLightNode = new AmbientLight(ambientColor);
        ambientLightNode.setInfluencingBounds(bounds);
        scene_graph_root.addChild(ambientLightNode);

        // The first directional light points mostly along -x with a slight -z component, the
        // second points along +x, and both are white like the ambient light.
        Vector3f light1Direction = new Vector3f(-2.0f, 0.0f, -0.25f);
        Color3f light1Color = new Color3f(1.0f, 1.0f, 1.0f);

        DirectionalLight light; 
        light = new DirectionalLight(light1Color, light1Direction);
        light.setInfluencingBounds(bounds);
        scene_graph_root.addChild(light);

        Vector3f light_dir = new Vector3f (1.0f, 0.0f, 0.0f);
        light = new DirectionalLight (light1Color, light_dir);
        light.setInfluencingBounds (bounds);
        scene_graph_root.addChild (light);
    }

    /**
     * Gives the normal arrow's stem and head and the reference point opaque materials whose
     * ambient, emissive and specular colours are black, so under the scene's lights only the
     * diffuse colour shows. The view's own colour setters are then called with the same colours.
     */
    private void setPointNormalAppearances (
        PlanePointNormalView patch_normal_view,
        Color3f stem_color, Color3f head_color, Color3f point_color) {

        Vector3dSolidView vector_view =
            (Vector3dSolidView) patch_normal_view.getNormalView();
        vector_view.setStemTransparency (0.0f);
        vector_view.setHeadTransparency (0.0f);
        Appearance app = vector_view.getStemAppearance();
        Material mat = new Material (BLACK, BLACK, stem_color, BLACK, 80.0f);
        // Component read and write must be allowed before the graph goes live so the material's
        // colours can be changed later, for example by highlighting.
        mat.setCapability (Material.ALLOW_COMPONENT_READ);
        mat.setCapability (Material.ALLOW_COMPONENT_WRITE);
        app.setMaterial (mat);
        vector_view.setStemAppearance (app);
        vector_view.setStemColor (stem_color);
        app = vector_view.getHeadAppearance();
        mat = new Material (BLACK, BLACK, head_color, BLACK, 80.0f);
        mat.setCapability (Material.ALLOW_COMPONENT_READ);
        mat.setCapability (Material.ALLOW_COMPONENT_WRITE);
        app.setMaterial (mat);
        vector_view.setHeadAppearance (app);
        vector_view.setHeadColor (head_color);

        Point3dSolidView point_view =
            (Point3dSolidView) patch_normal_view.getRefPointView();
        point_view.setTransparency (0.0f);

        app = point_view.getAppearance();
        mat = new Material (BLACK, BLACK, point_color, BLACK, 80.0f);
        mat.setCapability (Material.ALLOW_COMPONENT_READ);
        mat.setCapability (Material.ALLOW_COMPONENT_WRITE);
        app.setMaterial (mat);
        point_view.setAppearance (app);
        point_view.setColor (point_color);
    }
}
