package edu.brown.cs.exploratories.applets.camera;

import edu.brown.cs.exploratories.components.java3d.camera.Camera;
import edu.brown.cs.exploratories.components.java3d.interpolators.GeometryArrayInterpolator;
import edu.brown.cs.exploratories.components.java3d.interpolators.GeometryArrayInterpolatorImpl;
import edu.brown.cs.exploratories.components.java3d.interpolators.OrientationInterpolator;
import edu.brown.cs.exploratories.components.java3d.interpolators.OrientationInterpolatorImpl;
import edu.brown.cs.exploratories.components.java3d.interpolators.Tuple3dInterpolator;
import edu.brown.cs.exploratories.components.java3d.interpolators.Tuple3dInterpolatorImpl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.media.j3d.Appearance;
import javax.media.j3d.Group;
import javax.media.j3d.LineArray;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

/**
 * A group node that draws the different components associated with the state of a virtual camera and its corresponding
 * view frustum.
 */
public abstract class CameraSolidView extends Group implements PropertyChangeListener {
    /**
     * The virtual camera that this shape describes in 3D graphics.
     */
    protected Camera camera = null;
    
    /**
     * The transform groups and the transforms that map between the camera's view and the canonical view.
     */
    protected TransformGroup viewingCounterTransformGroup = new TransformGroup();
    protected Transform3D translateToOrigin = new Transform3D();
    protected Transform3D alignToNegZ = new Transform3D();
    protected Transform3D squareUp = new Transform3D();
    protected Transform3D backToNeg1 = new Transform3D();
    protected Transform3D viewingCounterTransform = new Transform3D();
    protected TransformGroup viewingTransformGroup = new TransformGroup();
    protected Transform3D translateToOriginInv = new Transform3D();
    protected Transform3D alignToNegZInv = new Transform3D();
    protected Transform3D squareUpInv = new Transform3D();
    protected Transform3D backToNeg1Inv = new Transform3D();
    protected Transform3D viewingTransform = new Transform3D();
    
    /**
     * The interpolators used to smoothly transition the different views of the camera and its view frustum.
     */
    protected Tuple3dInterpolator translateToOriginInterpolator = new Tuple3dInterpolatorImpl();
    /**
     * The rotation stage is interpolated as an orientation, unlike the three tuple-valued stages
     * beside it.
     */
    protected OrientationInterpolator alignToNegZInterpolator = new OrientationInterpolatorImpl();
    protected Tuple3dInterpolator squareUpInterpolator = new Tuple3dInterpolatorImpl();
    protected Tuple3dInterpolator backToNeg1Interpolator = new Tuple3dInterpolatorImpl();
    
    /**
     * The current alpha values for the interpolators --- one value per interpolator, each between 0.0 and 1.0.
     */
    protected double translateToOriginAlpha = 0, alignToNegZAlpha = 0, squareUpAlpha = 0, backToNeg1Alpha = 0;
    
    /**
     * The current alpha for the geometry interpolators.
     */
    protected double geometryAlpha = 0;
    
    /**
     * The vertices that describe the outward part of the frustum, the part with finite sides instead of
     * receding lines.
     */
    protected Shape3D outwardFrustumShape = new Shape3D();
    /**
     * 24 vertices make 6 quads of 4 each; a QuadArray's vertex count must be a multiple of 4.
     */
    protected QuadArray outwardFrustumGeometry = new QuadArray(24, QuadArray.COORDINATES | QuadArray.NORMALS);
    protected GeometryArrayInterpolator outwardFrustumGeometryInterpolator = 
        new GeometryArrayInterpolatorImpl(outwardFrustumGeometry);
    
    /**
     * The vertices that describe the receding lines of the frustum cone, from the apex to the corners.
     */
    protected Shape3D frustumLinesShape = new Shape3D();
    /**
     * 24 vertices make 12 segments; a LineArray takes its vertices in pairs, so the count must
     * stay even.
     */
    protected LineArray frustumLinesGeometry = new LineArray(24, LineArray.COORDINATES);
    protected GeometryArrayInterpolator frustumLinesGeometryInterpolator = 
        new GeometryArrayInterpolatorImpl(frustumLinesGeometry);
    
    /**
     * The lines describing the "look direction" and "up" vectors of the eye.
     */
    protected Switch eyeLinesSwitch = new Switch();
    protected Shape3D eyeLinesShape = new Shape3D();
    /**
     * 16 vertices make 8 segments.
     */
    protected LineArray eyeLinesGeometry = new LineArray(16, LineArray.COORDINATES);
    
    /**
     * The object in the scene that this camera views. One canonical view is given to start with.
     */
    protected Shape3D sceneObjectShape = new Shape3D();
    /**
     * 40 vertices are 10 quads, the six box faces and four roof faces filled by
     * generateSceneObjectVertices, so this count and that method must change together.
     */
    protected QuadArray sceneObjectGeometry = new QuadArray(40, QuadArray.COORDINATES | QuadArray.NORMALS);
    protected GeometryArrayInterpolator sceneObjectGeometryInterpolator = 
        new GeometryArrayInterpolatorImpl(sceneObjectGeometry);
    
    /**
     * All the different transformations used to convert the scene objects to the same view that it is currently at.
     */
    protected Transform3D geometryTranslateToOrigin = new Transform3D();
    protected Transform3D geometryAlignToNegZ = new Transform3D();
    protected Transform3D geometrySquareUp = new Transform3D();
    protected Transform3D geometryBackToNeg1 = new Transform3D();
    protected Transform3D geometryPerspectiveTransform = new Transform3D();
    protected Transform3D geometryViewingCounterTransform = new Transform3D();
    
    
    public CameraSolidView(Camera camera) throws IllegalArgumentException {
        
        // register this object as a listener for the camera's change events
        this.camera = camera;
        // camera must be non-null. From here on, every property change the camera fires calls
        // refreshView on this object.
        this.camera.addPropertyChangeListener(this);
        
        // setup the node describing the transform of the eye relative to the origin
        viewingCounterTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        viewingCounterTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        // Hierarchy: this, then viewingCounterTransformGroup, then viewingTransformGroup, then the
        // frustum shapes and eye-lines switch. Parent transforms apply after child ones, so
        // viewingTransform acts first and viewingCounterTransform last on everything below.
        this.addChild(viewingCounterTransformGroup);
        
        // set up the viewing transformation group
        viewingTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
        viewingTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
        viewingCounterTransformGroup.addChild(viewingTransformGroup);
        
        // set up the outward facing frustum shape
        outwardFrustumShape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
        outwardFrustumShape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
        outwardFrustumShape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
        outwardFrustumShape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
        viewingTransformGroup.addChild(outwardFrustumShape);
        
        // set up the geometric properties of the outward facing frustum
        outwardFrustumGeometry.setCapability(QuadArray.ALLOW_COORDINATE_READ);
        outwardFrustumGeometry.setCapability(QuadArray.ALLOW_COORDINATE_WRITE);
        // The count and format read bits let holders of this geometry query its vertex count and
        // layout once it is live.
        outwardFrustumGeometry.setCapability(QuadArray.ALLOW_COUNT_READ);
        outwardFrustumGeometry.setCapability(QuadArray.ALLOW_NORMAL_READ);
        outwardFrustumGeometry.setCapability(QuadArray.ALLOW_NORMAL_WRITE);
        outwardFrustumGeometry.setCapability(QuadArray.ALLOW_FORMAT_READ);
        
        // set up the frustum lines
        frustumLinesShape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
        frustumLinesShape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
        frustumLinesShape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
        frustumLinesShape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
        viewingTransformGroup.addChild(frustumLinesShape);
        
        // set up the geometric properties of the lines emanating from the apex
        frustumLinesGeometry.setCapability(LineArray.ALLOW_COORDINATE_READ);
        frustumLinesGeometry.setCapability(LineArray.ALLOW_COORDINATE_WRITE);
        frustumLinesGeometry.setCapability(LineArray.ALLOW_COUNT_READ);
        frustumLinesGeometry.setCapability(LineArray.ALLOW_FORMAT_READ);
        
        // set up the eye lines --- the switch starts out showing all of its children
        eyeLinesSwitch.setCapability(Switch.ALLOW_SWITCH_READ);
        eyeLinesSwitch.setCapability(Switch.ALLOW_SWITCH_WRITE);
        // ALLOW_SWITCH_WRITE lets the eye lines be shown or hidden after the graph is live.
        eyeLinesSwitch.setWhichChild(Switch.CHILD_ALL);
        viewingTransformGroup.addChild(eyeLinesSwitch);
        
        // the eye lines shape is transformed with the rest of the geometry
        eyeLinesShape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
        eyeLinesShape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
        eyeLinesShape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
        eyeLinesShape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
        // The shape is the switch's only child, so CHILD_ALL and child 0 show the same thing.
        eyeLinesSwitch.addChild(eyeLinesShape);
        
        // set up the eye lines geometry
        eyeLinesGeometry.setCapability(LineArray.ALLOW_COORDINATE_READ);
        eyeLinesGeometry.setCapability(LineArray.ALLOW_COORDINATE_WRITE);
        eyeLinesGeometry.setCapability(LineArray.ALLOW_COUNT_READ);
        
        // set up the shape of the scene object
        sceneObjectShape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
        sceneObjectShape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
        sceneObjectShape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
        sceneObjectShape.setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
        // Attached directly under this group, outside both transform groups, so neither viewing
        // transform moves the scene object; it changes only through its own coordinates, hence the
        // coordinate write bit below.
        this.addChild(sceneObjectShape);
        
        // set up the geometric properties of the scene object
        sceneObjectGeometry.setCapability(QuadArray.ALLOW_COORDINATE_READ);
        sceneObjectGeometry.setCapability(QuadArray.ALLOW_COORDINATE_WRITE);
        sceneObjectGeometry.setCapability(QuadArray.ALLOW_COUNT_READ);
        sceneObjectGeometry.setCapability(QuadArray.ALLOW_NORMAL_READ);
        sceneObjectGeometry.setCapability(QuadArray.ALLOW_NORMAL_WRITE);
        sceneObjectGeometry.setCapability(QuadArray.ALLOW_FORMAT_READ);
        
        // initialize the interpolators' start values to the identity
        translateToOriginInterpolator.setStart(new Vector3d());
        alignToNegZInterpolator.setStartOrientation(new Quat4d(0, 0, 0, 1));
        squareUpInterpolator.setStart(new Vector3d(1, 1, 1));
        backToNeg1Interpolator.setStart(new Vector3d(1, 1, 1));
    }
    
    // Accessor and mutator methods for the following members:
    
    // frustum --- outward
    public Appearance getOutwardFrustumAppearance() { return outwardFrustumShape.getAppearance(); }
    /**
     * Replacing an appearance on a live graph relies on ALLOW_APPEARANCE_WRITE set in the
     * constructor; the same holds for the setters below.
     */
    public void setOutwardFrustumAppearance(Appearance outwardFrustumAppearance) {
        outwardFrustumShape.setAppearance(outwardFrustumAppearance);
    }
    
    // frustum --- frustum lines
    public Appearance getFrustumLinesAppearance() { return frustumLinesShape.getAppearance(); }
    public void setFrustumLinesAppearance(Appearance frustumLinesAppearance) {
        frustumLinesShape.setAppearance(frustumLinesAppearance);
    }
    
    // eye --- eye lines
    public Appearance getEyeLinesAppearance() { return eyeLinesShape.getAppearance(); }
    public void setEyeLinesAppearance(Appearance eyeLinesAppearance) {
        eyeLinesShape.setAppearance(eyeLinesAppearance);
    }
    
    // scene --- scene object
    public Appearance getSceneObjectAppearance() { return sceneObjectShape.getAppearance(); }
    public void setSceneObjectAppearance(Appearance sceneAppearance) {
        sceneObjectShape.setAppearance(sceneAppearance);
    }
    
    /**
     * Implementation of PropertyChangeListener interface.
     * @throws IllegalArgumentException
     *              if event is null.
     */
    public void propertyChange(PropertyChangeEvent event) throws IllegalArgumentException {
        // Beyond this null check the event's name and values are ignored: every camera property
        // change triggers a full refreshView.
        if (event == null) {
            throw new IllegalArgumentException("Null reference passed to param event " +
                                               "in CameraSolidView.propertyChange()");
        }
        
        // refresh the properties of the frustum
        this.refreshView();
    }

    /**
     * Goes through the process of updating the view of the view frustum by repositioning all the children to obey the
     * new parameters given by the underlying virtual camera.
     */
    protected abstract void refreshView();
    
    
    /**
     * Generates the frustum's side vertices describing the outward part of the frustum, with nonzero width and height.
     */
    protected abstract void generateOutwardFrustumVertices(QuadArray geometry) throws IllegalArgumentException;
    
    /**
     * Generates the receding lines of the frustum for both perspective and orthographic setups.
     */
    protected abstract void generateFrustumLinesVertices(LineArray geometry);
    
    /**
     * Generates the eye's "up" and "look direction" vector arrows for the front-clipping plane (applies to both
     * orthographic and perspective projections).
     */
    protected abstract void generateEyeLinesVertices(LineArray geometry);
    
    /**
     * Generates the vertices and normals of the canonical scene object, a box with a pyramidal roof.
     */
    protected void generateSceneObjectVertices(QuadArray geometry) {
        
        // all vertices are described in counter-clockwise order
        Point3d[] coords = new Point3d[40];
        
        // the points below are canonical
        
        // front
        coords[0] = new Point3d(0.5, 0.5, -1.5);
        // The box faces span x and y in [-0.5, 0.5] and z in [-2.5, -1.5], a unit cube centred at
        // (0, 0, -2).
        coords[1] = new Point3d(-0.5, 0.5, -1.5);
        coords[2] = new Point3d(-0.5, -0.5, -1.5);
        coords[3] = new Point3d(0.5, -0.5, -1.5);
        
        // right
        coords[4] = new Point3d(0.5, 0.5, -2.5);
        coords[5] = new Point3d(0.5, 0.5, -1.5);
        coords[6] = new Point3d(0.5, -0.5, -1.5);
        coords[7] = new Point3d(0.5, -0.5, -2.5);
        
        // back
        coords[8] = new Point3d(-0.5, 0.5, -2.5);
        coords[9] = new Point3d(0.5, 0.5, -2.5);
        coords[10] = new Point3d(0.5, -0.5, -2.5);
        coords[11] = new Point3d(-0.5, -0.5, -2.5);
        
        // left
        coords[12] = new Point3d(-0.5, 0.5, -1.5);
        coords[13] = new Point3d(-0.5, 0.5, -2.5);
        coords[14] = new Point3d(-0.5, -0.5, -2.5);
        coords[15] = new Point3d(-0.5, -0.5, -1.5);
        
        // top
        coords[16] = new Point3d(0.5, 0.5, -2.5);
        coords[17] = new Point3d(-0.5, 0.5, -2.5);
        coords[18] = new Point3d(-0.5, 0.5, -1.5);
        coords[19] = new Point3d(0.5, 0.5, -1.5);
        
        // bottom
        coords[20] = new Point3d(-0.5, -0.5, -2.5);
        coords[21] = new Point3d(0.5, -0.5, -2.5);
        coords[22] = new Point3d(0.5, -0.5, -1.5);
        coords[23] = new Point3d(-0.5, -0.5, -1.5);
        
        // PYRAMIDAL SIDES
        coords[24] = new Point3d(0, 1, -1.5);
        // Quads 24-27 and 32-35 repeat the apex (0, 1, z) as first and last vertex, so each
        // degenerate quad draws a triangular gable, at z = -1.5 and z = -2.5.
        coords[25] = new Point3d(-0.5, 0.5, -1.5);
        coords[26] = new Point3d(0.5, 0.5, -1.5);
        coords[27] = new Point3d(0, 1, -1.5);
        
        // Quads 28-31 and 36-39 are the two sloped roof panels joining the ridge at y = 1 to the
        // box's top edges at x = 0.5 and x = -0.5.
        coords[28] = new Point3d(0, 1, -2.5);
        coords[29] = new Point3d(0, 1, -1.5);
        coords[30] = new Point3d(0.5, 0.5, -1.5);
        coords[31] = new Point3d(0.5, 0.5, -2.5);
        
        coords[32] = new Point3d(0, 1, -2.5);
        coords[33] = new Point3d(0.5, 0.5, -2.5);
        coords[34] = new Point3d(-0.5, 0.5, -2.5);
        coords[35] = new Point3d(0, 1, -2.5);
        
        coords[36] = new Point3d(0, 1, -1.5);
        coords[37] = new Point3d(0, 1, -2.5);
        coords[38] = new Point3d(-0.5, 0.5, -2.5);
        coords[39] = new Point3d(-0.5, 0.5, -1.5);
        
        // each vertex has a normal perpendicular to the face it's part of
        Vector3f[] normals = new Vector3f[40];
        
        // front
        normals[0] = new Vector3f(0, 0, 1);
        normals[1] = new Vector3f(0, 0, 1);
        normals[2] = new Vector3f(0, 0, 1);
        normals[3] = new Vector3f(0, 0, 1);
        
        // right
        normals[4] = new Vector3f(1, 0, 0);
        normals[5] = new Vector3f(1, 0, 0);
        normals[6] = new Vector3f(1, 0, 0);
        normals[7] = new Vector3f(1, 0, 0);
        
        // back
        normals[8] = new Vector3f(0, 0, -1);
        normals[9] = new Vector3f(0, 0, -1);
        normals[10] = new Vector3f(0, 0, -1);
        normals[11] = new Vector3f(0, 0, -1);
        
        // left
        normals[12] = new Vector3f(-1, 0, 0);
        normals[13] = new Vector3f(-1, 0, 0);
        normals[14] = new Vector3f(-1, 0, 0);
        normals[15] = new Vector3f(-1, 0, 0);
        
        // top
        normals[16] = new Vector3f(0, 1, 0);
        normals[17] = new Vector3f(0, 1, 0);
        normals[18] = new Vector3f(0, 1, 0);
        normals[19] = new Vector3f(0, 1, 0);
        
        // bottom
        normals[20] = new Vector3f(0, -1, 0);
        normals[21] = new Vector3f(0, -1, 0);
        normals[22] = new Vector3f(0, -1, 0);
        normals[23] = new Vector3f(0, -1, 0);
        
        // PYRAMID
        normals[24] = new Vector3f(0, 0, 1);
        normals[25] = new Vector3f(0, 0, 1);
        normals[26] = new Vector3f(0, 0, 1);
        normals[27] = new Vector3f(0, 0, 1);

        normals[28] = new Vector3f(0.70710677f, 0.70710677f, 0);
        normals[29] = new Vector3f(0.70710677f, 0.70710677f, 0);
        normals[30] = new Vector3f(0.70710677f, 0.70710677f, 0);
        normals[31] = new Vector3f(0.70710677f, 0.70710677f, 0);
        
        normals[32] = new Vector3f(0, 0, -1);
        normals[33] = new Vector3f(0, 0, -1);
        normals[34] = new Vector3f(0, 0, -1);
        normals[35] = new Vector3f(0, 0, -1);
        
        normals[36] = new Vector3f(-0.70710677f, 0.70710677f, 0);
        normals[37] = new Vector3f(-0.70710677f, 0.70710677f, 0);
        normals[38] = new Vector3f(-0.70710677f, 0.70710677f, 0);
        normals[39] = new Vector3f(-0.70710677f, 0.70710677f, 0);

        // insert the vertices
        geometry.setCoordinates(0, coords);
        geometry.setNormals(0, normals);
        
    }
    
    
    /*
     * This method converts a given "look at" and "up" vector to an axis-angle representation for use within a
     * transformgroup. The axis-angle representation is given as the axis of rotation and the angle around that axis.
     */
    protected AxisAngle4d buildOrientation(Vector3d lookVector, Vector3d upVector) 
            throws IllegalArgumentException {
        
        // throw an IllegalArgException if passed any null references
        if (lookVector == null || upVector == null) {
            // Both vectors must be non-null. Neither argument is modified: look is copied and up
            // is only read.
            throw new IllegalArgumentException();
        }
        
        // refactor the vectors to fit the coordinate system
        Vector3d zAx = new Vector3d(lookVector);
        // The camera looks down its local -z axis, so local +z is the reversed look vector. look
        // must be nonzero, or normalize divides by zero and every component becomes NaN.
        zAx.negate();
        zAx.normalize();
        
        // determine y axis by subtracting the scaled z-axis from the up-vector
        double dot = upVector.dot(zAx);
        Vector3d proj = new Vector3d(zAx);
        proj.scale(dot);
        Vector3d yAx = new Vector3d();
        yAx.sub(upVector, proj);
        // An up vector parallel to look gives no y axis, and the camera then keeps its orientation.
        if (yAx.lengthSquared() == 0.0) {
            return new AxisAngle4d(camera.getOrientation());
        }
        yAx.normalize();
        
        // determine the final axis
        Vector3d xAx = new Vector3d();
        // y cross z gives x, making (x, y, z) right-handed; both inputs are unit and orthogonal,
        // so normalize only trims rounding error.
        xAx.cross(yAx, zAx);
        xAx.normalize();
        
        // build a matrix out of the columns
        Matrix4d orientMat = new Matrix4d(xAx.x, yAx.x, zAx.x, 0,
                                          xAx.y, yAx.y, zAx.y, 0,
                                          xAx.z, yAx.z, zAx.z, 0, 0, 0, 0, 1);
        // The columns are the local axes in world coordinates, so the matrix rotates the canonical
        // frame onto the camera frame. The default value is a zero-angle rotation about y.
        AxisAngle4d axisAngleRep = new AxisAngle4d(0, 1, 0, 0);
        
        // set the value of the result if appropriate
        Matrix4d identity = new Matrix4d();
        identity.setIdentity();
        // Only an exact identity keeps the default; near-identity matrices still go through set.
        // Example: look (0, 0, -1) and up (0, 1, 0) give x (1, 0, 0), y (0, 1, 0), z (0, 0, 1),
        // which is the identity, so (0, 1, 0, 0) is returned.
        if (!orientMat.equals(identity)) {
            axisAngleRep.set(orientMat);
        }
        
        // return the result
        return axisAngleRep;
        
    }
    
}
