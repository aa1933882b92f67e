package edu.brown.cs.exploratories.applets.camera;

import edu.brown.cs.exploratories.components.java3d.camera.Camera;

import java.beans.PropertyChangeListener;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineArray;
import javax.media.j3d.QuadArray;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;
import javax.vecmath.Quat4d;
import javax.vecmath.Tuple3d;
import javax.vecmath.Vector3d;

/**
 * View of the PespectiveCamera that is a solid model (as
 * opposed to a mathematical one).
 * This is the visual camera representation that
 * interpolates between an orthograpic and a perspective
 * projection.  Used for morphing between the two.
 */
public class PerspectiveCameraSolidView extends CameraSolidView implements PropertyChangeListener
{

  //
  // STATIC CONSTANTS
  //

  // NUM_OUTWARD_FRUSTUM_VERTICES
  /**
   * Number of vertices in the frustum, where the
   * vertices for each of the four corner sections are
   * replicated to allow the sections to have different
   * colors.
   */
  private static final int NUM_OUTWARD_FRUSTUM_VERTICES = 24;

  // NUM_FRUSTUM_LINES_VERTICES
  /**
   * Number of vertices in a frustum connector line.
   */
  private static final int NUM_FRUSTUM_LINES_VERTICES = 24;

  // NUM_EYE_LINES_VERTICES
  /**
   * Number of vertices in an eye connector line.
   */
  private static final int NUM_EYE_LINES_VERTICES = 16;

  //
  // MEMBER VARIABLES
  //

  // near
  /**
   * The near clipping plane.
   */
  private double near;

  // far
  /**
   * The far clipping plane.
   */
  private double far;

  // nearOverFar
  /**
   * Ratio between {@link #near near} and {@link #far far}.
   */
  private double nearOverFar;

  // OUTWARD_FRUSTUM_VERTICES
  /**
   * Position of the outward frustum vertices, with WLOG coordinates.
   * WLOG coordinates are expressed when the camera is at the origin,
   * looking down the negative z-axis, and the up direction is along
   * the y-axis, with a 90deg horizontal and vertical field of view.
   */
  private Point3d[] outwardFrustumVertices =
    new Point3d[NUM_OUTWARD_FRUSTUM_VERTICES];

  // FRUSTUM_LINES_VERTICES
  /**
   * Position of the frustum lines vertices, with WLOG coordinates.
   * WLOG coordinates are expressed when the camera is at the origin,
   * looking down the negative z-axis, and the up direction is along
   * the y-axis, with a 90deg horizontal and vertical field of view.
   */
  private Point3d[] frustumLinesVertices;

  // EYE_LINES_VERTICES
  /**
   * Position of the eye lines vertices, with WLOG coordinates.
   * WLOG coordinates are expressed when the camera is at the origin,
   * looking down the negative z-axis, and the up direction is along
   * the y-axis, with a 90deg horizontal and vertical field of view.
   */
  private Point3d[] eyeLinesVertices;

  //
  // CONSTRUCTOR
  //

  /**
   * Creates a new solid model visual representation for an
   * interactive perspective camera.
   *
   * @param camera the Camera we're visually representing
   * @exception IllegalArgumentException if camera is null
   */
  public PerspectiveCameraSolidView( Camera camera )
    throws IllegalArgumentException
  {
    // The superclass constructor runs first because refreshView reads super.camera and writes into
    // geometry and transforms held by the superclass.
    super( camera );

    // preallocate the point objects
    for( int i = 0; i < NUM_OUTWARD_FRUSTUM_VERTICES; i++ )
    {
      // Each point is created once and reused; the generate methods only call set on these
      // elements, so a null element would throw a NullPointerException there.
      outwardFrustumVertices[i] = new Point3d();
    }

    // preallocate the point objects
    frustumLinesVertices = new Point3d[NUM_FRUSTUM_LINES_VERTICES];
    for( int i = 0; i < NUM_FRUSTUM_LINES_VERTICES; i++ )
    {
      frustumLinesVertices[i] = new Point3d();
    }

    // preallocate the point objects
    eyeLinesVertices = new Point3d[NUM_EYE_LINES_VERTICES];
    for( int i = 0; i < NUM_EYE_LINES_VERTICES; i++ )
    {
      eyeLinesVertices[i] = new Point3d();
    }

    // This must come after the three preallocation loops, since refreshView fills all three vertex
    // arrays.
    refreshView();
  }

  //
  // GENERAL METHODS
  //

  /**
   * Refresh the view.
   * <ul>
   *   <li>Takes the state of the model, and reflects it in the view.</li>
   * </ul>
   */
  protected void refreshView()
  {
    near = super.camera.getNearClippingDistance();
    far = super.camera.getFarClippingDistance();
    // With near 0.1 and far 100 this gives 0.001: the near face sits at z = -0.001 in the unit
    // space whose far face is at z = -1. A zero far, or near equal to far, makes the divisions
    // below produce infinities or NaN.
    nearOverFar = near/far;

    double fovWidth = super.camera.getFOVWidth();
    double fovHeight = super.camera.getFOVHeight();

    Tuple3d position = super.camera.getPosition();

    Vector3d lookVector = super.camera.getUpVector();
    AxisAngle4d orientation = buildOrientation(
      super.camera.getLookVector(), lookVector );

    //
    // Viewing Transform
    //

    // move the camera back to the origin
    super.translateToOriginInv.setIdentity();
    // Each Inv transform holds the full forward step, while its partner is interpolated toward the
    // negated value by the matching alpha, so each alpha sets how far the counter transform has
    // gone.
    super.translateToOriginInv.setTranslation(
      new Vector3d(position.x, position.y, position.z) );
    super.translateToOriginInterpolator.setEnd( new Vector3d(
      -position.x, -position.y, -position.z ) );
    Vector3d vector3d = new Vector3d();
    super.translateToOriginInterpolator.interpolate(
      super.translateToOriginAlpha, vector3d );
    super.translateToOrigin.setIdentity();
    super.translateToOrigin.setTranslation( vector3d );

    // make the camera look down the negative transformedZAxis
    super.alignToNegZInv.setIdentity();
    super.alignToNegZInv.set( orientation );
    // The same axis with the negated angle is the inverse rotation of orientation.
    AxisAngle4d backTo0Yaw = new AxisAngle4d( orientation.x,
      orientation.y, orientation.z,
      -orientation.angle );
    super.alignToNegZInterpolator.setEndOrientation( backTo0Yaw );
    Quat4d quat4d = new Quat4d();
    super.alignToNegZInterpolator.interpolate(
      super.alignToNegZAlpha, quat4d );
    super.alignToNegZ.setIdentity();
    super.alignToNegZ.set( quat4d );

    // square up the top and bottom
    super.squareUpInv.setIdentity();
    // Scaling by the field of view maps the unit frustum, which is 90 degrees wide and high, to
    // the camera's field of view. The counter scale is its reciprocal, so a zero width or height
    // gives an infinite scale.
    super.squareUpInv.setScale( new Vector3d( fovWidth, fovHeight, 1 ) );
    super.squareUpInterpolator.setEnd( new Vector3d(
      1/fovWidth, 1/fovHeight, 1 ) );
    super.squareUpInterpolator.interpolate(
      super.squareUpAlpha, vector3d );
    super.squareUp.setIdentity();
    super.squareUp.setScale( vector3d );

    // scale to the frustum face back to -1
    super.backToNeg1Inv.setIdentity();
    // The unit far face at z = -1 is scaled out to z = -far. With far 100 and fovWidth 0.5, the
    // corner x of 1 becomes 100, then 50 after squaring up.
    super.backToNeg1Inv.setScale( far );
    super.backToNeg1Interpolator.setEnd( new Vector3d( 1/far, 1/far, 1/far ) );
    super.backToNeg1Interpolator.interpolate(
      super.backToNeg1Alpha, vector3d );
    super.backToNeg1.setIdentity();
    super.backToNeg1.setScale( vector3d );

    // Transform3D.mul(a, b) stores a times b, and a vertex is acted on by the rightmost factor
    // first. Here the order is scale to far, square up, rotate, then translate.
    super.viewingTransform.mul(
      super.squareUpInv, super.backToNeg1Inv );
    super.viewingTransform.mul(
      super.alignToNegZInv, super.viewingTransform );
    super.viewingTransform.mul(
      super.translateToOriginInv, super.viewingTransform );

    super.viewingTransformGroup.setTransform( super.viewingTransform );

    //
    // Viewing Counter Transform
    //
    // make the following transform equal to
    // super.viewingTransformGroup.getTransform()^-1
    super.viewingCounterTransform.mul(
      super.alignToNegZ, super.translateToOrigin );
    // These factors are multiplied in the reverse order of the viewing transform. The product
    // matches its inverse only once every interpolator has reached its end value.
    super.viewingCounterTransform.mul(
      super.squareUp, super.viewingCounterTransform );
    super.viewingCounterTransform.mul(
      super.backToNeg1, super.viewingCounterTransform );

    super.viewingCounterTransformGroup.setTransform(
      super.viewingCounterTransform );

    //
    // Camera geometry
    //

    // outwardFrustumGeometry
    generateOutwardFrustumVertices( super.outwardFrustumGeometry );

    // frustumLinesGeometry
    generateFrustumLinesVertices( super.frustumLinesGeometry );

    // eyeLinesGeometry
    generateEyeLinesVertices( super.eyeLinesGeometry );

    // morph the geometry of the camera representation for use with the
    // perspective projection
    if( super.geometryAlpha != 0 )
    {
      // morph the camera frustum shape
      Matrix4d pespectiveProjection =
        new Matrix4d(
          1, 0, 0, 0,
          0, 1, 0, 0,
          0, 0, 1/(1-nearOverFar), nearOverFar/(1-nearOverFar),
          0, 0, -1, 0 );  // pespective

      // morph the outward frustum shape
      super.outwardFrustumGeometryInterpolator.setStartGeometryArray(
        super.outwardFrustumGeometry );
      // With n = nearOverFar, the matrix sends z = -1 to -1 and z = -n to 0, and divides x and y
      // by w = -z. The near corner (n, n, -n) becomes (1, 1, 0), so the frustum morphs into a box.
      // Start and result are the same array, so the morph acts on the vertices just generated.
      super.outwardFrustumGeometryInterpolator.setEndGeometryArray(
        pespectiveProjection );
      super.outwardFrustumGeometryInterpolator.interpolate(
        super.geometryAlpha, super.outwardFrustumGeometry );

      // morph the frustum lines shape
      super.frustumLinesGeometryInterpolator.setStartGeometryArray(
        super.frustumLinesGeometry );
      super.frustumLinesGeometryInterpolator.setEndGeometryArray(
        pespectiveProjection );
      super.frustumLinesGeometryInterpolator.interpolate(
        super.geometryAlpha, super.frustumLinesGeometry );

      // the eye lines shape is not morphed
    }
    // The geometry is reattached even when geometryAlpha is zero, so the unmorphed vertices are
    // still shown.
    super.outwardFrustumShape.setGeometry( super.outwardFrustumGeometry );
    super.frustumLinesShape.setGeometry( super.frustumLinesGeometry );
    super.eyeLinesShape.setGeometry( super.eyeLinesGeometry );

    // sceneObjectGeometry
    generateSceneObjectVertices( super.sceneObjectGeometry );

    // alpha-fying the geometry transform stuff

    //
    // translateToOriginAlpha
    //
    super.geometryTranslateToOrigin.setTranslation( new Vector3d(
      super.translateToOriginAlpha * -position.x,
      super.translateToOriginAlpha * -position.y,
      super.translateToOriginAlpha * -position.z ) );

    //
    // alignToNegZ
    //
    Quat4d endOrientation = new Quat4d();
    endOrientation.set( backTo0Yaw );
    Quat4d startOrientation = new Quat4d(0, 0, 0, 1);
    startOrientation.interpolate( endOrientation, super.alignToNegZAlpha );
    super.geometryAlignToNegZ.set( startOrientation );

    //
    // squareUp
    //
    super.geometrySquareUp.setScale( new Vector3d(
        1-super.squareUpAlpha + super.squareUpAlpha*(1/fovWidth),
        1-super.squareUpAlpha + super.squareUpAlpha*(1/fovHeight),
        1 ) );

    //
    // backToNeg
    //
    super.geometryBackToNeg1.setScale( new Vector3d(
        1-super.backToNeg1Alpha + super.backToNeg1Alpha*(1/far),
        1-super.backToNeg1Alpha + super.backToNeg1Alpha*(1/far),
        1-super.backToNeg1Alpha + super.backToNeg1Alpha*(1/far) ) );

    //
    // perspective
    //
    Matrix4d pespectiveProjection =
      new Matrix4d(
        1, 0, 0, 0,
        0, 1, 0, 0,
        0, 0, 1-super.geometryAlpha + super.geometryAlpha*(1/(1-nearOverFar)),
          super.geometryAlpha*(nearOverFar/(1-nearOverFar)),
        0, 0, super.geometryAlpha*-1, 1-super.geometryAlpha );  // pespective
    // This blends the identity with the perspective matrix used above: at geometryAlpha 0 it is
    // the identity and at 1 it equals that matrix. The scale factors above blend the same way;
    // with alpha 0.5 and fovWidth 0.5, the x scale is 0.5 + 1 = 1.5.
    super.geometryPerspectiveTransform.set( pespectiveProjection );

    // build the geometry viewing counter transform
    super.geometryViewingCounterTransform.mul(
      super.geometryAlignToNegZ, super.geometryTranslateToOrigin );
    // The order is perspective, then back to -1, then square up, then align, then translate. The
    // scene object is first carried into the camera frame, and the perspective step is applied
    // last.
    super.geometryViewingCounterTransform.mul(
      super.geometrySquareUp, super.geometryViewingCounterTransform );
    super.geometryViewingCounterTransform.mul(
      super.geometryBackToNeg1, super.geometryViewingCounterTransform );
    super.geometryViewingCounterTransform.mul(
      super.geometryPerspectiveTransform, super.geometryViewingCounterTransform );

    // transform the object
    Matrix4d matrix = new Matrix4d();
    super.geometryViewingCounterTransform.get( matrix );
    // The start is the geometry just filled by generateSceneObjectVertices, and the transformed
    // result is written back into that same array.
    super.sceneObjectGeometryInterpolator.setStartGeometryArray(
      super.sceneObjectGeometry );
    super.sceneObjectGeometryInterpolator.setEndGeometryArray( matrix );
    super.sceneObjectGeometryInterpolator.getEndGeometryArray(
      super.sceneObjectGeometry );
    super.sceneObjectShape.setGeometry( super.sceneObjectGeometry );

  }

  /**
   * Generate the frustum vertices.
   * Note that lower/upper left&right are looking _from_
   * behind the camera, down the camera's look vector.
   * <p><b>THREAD SAFETY</b>
   * <p>Note that this method is NOT thread safe.&nbsp;&nbsp;This
   * is done because there is a pre-existing class variable point
   * outwardFrustumVertices; this code uses that array for the purpose of
   * passing in a point for each vertex so that way we don't have
   * to create a new one for each vertex that we create.&nbsp;&nbsp;
   * However, if two methods operate on the pre-existing class
   * variable simultaneously, then there will be trouble.
   *
   * @param frustum the geometry array for the frustum
   * @exception IllegalArgumentException if frustum is null
   */
  protected void generateOutwardFrustumVertices( QuadArray frustum )
    throws IllegalArgumentException
  {
    // The frustum must hold at least 24 vertices, because all of them are written from index 0.
    if( frustum == null ) {
      throw new IllegalArgumentException();
    }

    // WLOG coordinates
    if( outwardFrustumVertices == null ) {
      System.err.println("foo");
    }
    if( outwardFrustumVertices[3] == null ) {
      System.err.println("bar");
    }
    // There are six quads of four vertices: the near face, the positive-x side, the far face, the
    // negative-x side, the positive-y top and the negative-y bottom. Near corners are at plus or
    // minus nearOverFar on z = -nearOverFar, and far corners at plus or minus 1 on z = -1. Shared
    // corners are repeated so each quad can take its own colors.
    outwardFrustumVertices[3].set( nearOverFar, -nearOverFar, -nearOverFar );
    outwardFrustumVertices[2].set( -nearOverFar, -nearOverFar, -nearOverFar );
    outwardFrustumVertices[1].set( -nearOverFar,  nearOverFar, -nearOverFar );
    outwardFrustumVertices[0].set(  nearOverFar,  nearOverFar, -nearOverFar );

    outwardFrustumVertices[7].set( 1, -1, -1 );
    outwardFrustumVertices[6].set( nearOverFar, -nearOverFar, -nearOverFar );
    outwardFrustumVertices[5].set( nearOverFar,  nearOverFar, -nearOverFar );
    outwardFrustumVertices[4].set( 1,  1, -1 );

    outwardFrustumVertices[11].set( -1,  -1, -1 );
    outwardFrustumVertices[10].set( 1,  -1, -1 );
    outwardFrustumVertices[9].set( 1,   1, -1 );
    outwardFrustumVertices[8].set( -1,   1, -1 );

    outwardFrustumVertices[15].set( -nearOverFar, -nearOverFar, -nearOverFar );
    outwardFrustumVertices[14].set( -1,  -1, -1 );
    outwardFrustumVertices[13].set( -1,  1, -1 );
    outwardFrustumVertices[12].set( -nearOverFar,  nearOverFar, -nearOverFar );

    outwardFrustumVertices[19].set( nearOverFar,  nearOverFar, -nearOverFar );
    outwardFrustumVertices[18].set( -nearOverFar,  nearOverFar, -nearOverFar );
    outwardFrustumVertices[17].set( -1,  1, -1 );
    outwardFrustumVertices[16].set( 1,  1, -1 );

    outwardFrustumVertices[23].set( -nearOverFar, -nearOverFar, -nearOverFar );
    outwardFrustumVertices[22].set( nearOverFar, -nearOverFar, -nearOverFar );
    outwardFrustumVertices[21].set( 1,  -1, -1 );
    outwardFrustumVertices[20].set( -1,  -1, -1 );

    // assign coordinates to the frustum
    frustum.setCoordinates( 0, outwardFrustumVertices );
  }

  /**
   * Generate the frustum lines vertices.
   * Note that lower/upper left&right are looking _from_
   * behind the camera, down the camera's look vector.
   * <p><b>THREAD SAFETY</b>
   * <p>Note that this method is NOT thread safe.&nbsp;&nbsp;This
   * is done because there is a pre-existing class variable point
   * frustumLinesVertices; this code uses that array for the purpose of
   * passing in a point for each vertex so that way we don't have
   * to create a new one for each vertex that we create.&nbsp;&nbsp;
   * However, if two methods operate on the pre-existing class
   * variable simultaneously, then there will be trouble.
   *
   * @param frustumsConnector the geometry array for the frustumsConnector
   * @exception IllegalArgumentException if frustumsConnector is null
   */
  protected void generateFrustumLinesVertices(
    LineArray frustumsConnector )
  {
    // A LineArray takes vertices in pairs, one segment per pair, so the array must hold at least
    // 24 vertices. Pairs 0 to 7 outline the far face at z = -1.
    if( frustumsConnector == null ) {
      throw new IllegalArgumentException();
    }

    // WLOG coordinates
    frustumLinesVertices[0].set( 1, 1, -1 );
    frustumLinesVertices[1].set( -1, 1, -1 );

    frustumLinesVertices[2].set( -1, 1, -1 );
    frustumLinesVertices[3].set( -1, -1, -1 );

    frustumLinesVertices[4].set( -1, -1, -1 );
    frustumLinesVertices[5].set( 1, -1, -1 );

    frustumLinesVertices[6].set( 1, -1, -1 );
    frustumLinesVertices[7].set( 1, 1, -1 );

    // Pairs 8 to 15 outline the near face at z = -nearOverFar.
    frustumLinesVertices[8].set(  nearOverFar,  nearOverFar, -nearOverFar );
    frustumLinesVertices[9].set( -nearOverFar,  nearOverFar, -nearOverFar );

    frustumLinesVertices[10].set( -nearOverFar,  nearOverFar, -nearOverFar );
    frustumLinesVertices[11].set( -nearOverFar, -nearOverFar, -nearOverFar );

    frustumLinesVertices[12].set( -nearOverFar, -nearOverFar, -nearOverFar );
    frustumLinesVertices[13].set(  nearOverFar, -nearOverFar, -nearOverFar );

    frustumLinesVertices[14].set(  nearOverFar, -nearOverFar, -nearOverFar );
    frustumLinesVertices[15].set(  nearOverFar,  nearOverFar, -nearOverFar );

    // Pairs 16 to 23 join each far corner to the matching near corner.
    frustumLinesVertices[16].set( 1, 1, -1 );
    frustumLinesVertices[17].set(  nearOverFar,  nearOverFar, -nearOverFar );

    frustumLinesVertices[18].set( -1,  1, -1 );
    frustumLinesVertices[19].set( -nearOverFar,  nearOverFar, -nearOverFar );

    frustumLinesVertices[20].set( -1, -1, -1 );
    frustumLinesVertices[21].set( -nearOverFar, -nearOverFar, -nearOverFar );

    frustumLinesVertices[22].set( 1, -1, -1 );
    frustumLinesVertices[23].set(  nearOverFar, -nearOverFar, -nearOverFar );

    frustumsConnector.setCoordinates( 0, frustumLinesVertices );
  }

  /**
   * Generate the eye lines vertices.
   * Note that lower/upper left&right are looking _from_
   * behind the camera, down the camera's look vector.
   * <p><b>THREAD SAFETY</b>
   * <p>Note that this method is NOT thread safe.&nbsp;&nbsp;This
   * is done because there is a pre-existing class variable point
   * eyeLinesVertices; this code uses that array for the purpose of
   * passing in a point for each vertex so that way we don't have
   * to create a new one for each vertex that we create.&nbsp;&nbsp;
   * However, if two methods operate on the pre-existing class
   * variable simultaneously, then there will be trouble.
   *
   * @param eyesConnector the geometry array for the eyesConnector
   * @exception IllegalArgumentException if eyesConnector is null
   */
  protected void generateEyeLinesVertices( LineArray eyesConnector )
  {
    // The eye lines are four segments from the near-face corners to the eye at the origin.
    if( eyesConnector == null ) {
      throw new IllegalArgumentException();
    }

    // WLOG coordinates
    eyeLinesVertices[0].set( nearOverFar,  nearOverFar, -nearOverFar );
    eyeLinesVertices[1].set( 0, 0, 0 );
    eyeLinesVertices[2].set( -nearOverFar,  nearOverFar, -nearOverFar );
    eyeLinesVertices[3].set( 0, 0, 0 );
    eyeLinesVertices[4].set( -nearOverFar, -nearOverFar, -nearOverFar );
    eyeLinesVertices[5].set( 0, 0, 0 );
    eyeLinesVertices[6].set(  nearOverFar, -nearOverFar, -nearOverFar );
    eyeLinesVertices[7].set( 0, 0, 0 );
    // The remaining vertices collapse to zero-length segments at the origin, filling all 16
    // vertices.
    eyeLinesVertices[8].set( 0, 0, 0 );
    eyeLinesVertices[9].set( 0, 0, 0 );
    eyeLinesVertices[10].set( 0, 0, 0 );
    eyeLinesVertices[11].set( 0, 0, 0 );
    eyeLinesVertices[12].set( 0, 0, 0 );
    eyeLinesVertices[13].set( 0, 0, 0 );
    eyeLinesVertices[14].set( 0, 0, 0 );
    eyeLinesVertices[15].set( 0, 0, 0 );

    // assign coordinates to the geometry
    eyesConnector.setCoordinates( 0, eyeLinesVertices );
  }

}
