package edu.brown.cs.exploratories.components.java3d.geometry;

import edu.brown.cs.exploratories.components.test.TestFrame3D;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Node;
import javax.media.j3d.PickRay;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.QuadArray;
import javax.media.j3d.RenderingAttributes;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;



public class Square extends Primitive {


  // Instance data //

  // Initialization
  public static final int DEFAULT_SQUARE_SIDE_LENGTH = 2;

  // Behaviors
  protected static final boolean DEFAULT_TWO_SIDED = false;

  // Display
  private boolean twoSided = DEFAULT_TWO_SIDED;

  // Shape
  private Shape3D shape = null;

  // Shape rendering
  private Appearance appearance = null;

  // Shape vertices - do not edit!
  // "counterclockwise from top"
  private static final float[] vertices = new float[] {
    1,  0,  1,
    1,  0, -1,
   -1,  0, -1,
   -1,  0,  1
  };

  // (1,0), (1,1), (0,1), (0,0)
  private static final float[] textureCoordinates = new float[] {
    1,  0,
    1,  1,
    0,  1,
    0,  0
  };

  // Shape normal vector
  private static final Vector3f normal = new Vector3f( 0f, 1f, 0f );


  // Static Intersect Method Support //

  public static final double calcIntersection(Transform3D squareToWorld, PickRay pickRay) {
    /* Returns a double corresponding to the intersection between the pick ray and the
     * square (treated as a plane, with some bound checking - see code) in the square's
     * local coordinate system.  If the returned value is negative (-1), then no intersection
     * occured.  Otherwise the return value indicates the distance along the pick ray
     * to the point of intersection. */

    // Initialization //
    final Point3d rayOrigin = new Point3d( );
    final Vector3d rayDirection = new Vector3d( );
    pickRay.get(rayOrigin, rayDirection);


    // Transform ray to square's local coordinate system //
    squareToWorld.transform(rayOrigin);
    squareToWorld.transform(rayDirection);


    // Intersects plane y = 0 when rayOrigin + t * rayDirection has a y coord of 0
    // This will happen if the y components of the rayOrigin and rayDirection have opposite signs
    // If the pick ray intersects the plane, but not the actual square, a negative value
    // is returned.
    if (rayOrigin.y * rayDirection.y >= 0) {
      // No intersection
      return -1;
    } else {
      // At this point, a valid intersection has been detected (in terms of direction, we
      // will still need to do some further bounds checking below)

      // Determine t - the intersection coefficient
      // That is, rayOrigin + t * rayDirection is the point of intersection
      // Set rayOrigin.y + t * rayDirection.y = 0 -> t = - rayOrigin.y / rayDirection.y
      final double t = -rayOrigin.y / rayDirection.y;

      // Determine the x and z coordinates of the point of intersection
      final double x = rayOrigin.x + t * rayDirection.x;
      final double z = rayOrigin.z + t * rayDirection.z;


      // Bounds checking //

      // Since a square "lies" in the x-z plane and has its colliding surface boundary described
      // by x values within [-1,1] and z values within [-1,1]
      // since y is always zero at the point of intersection, we only need to check the bounds of
      // x and z
      if ( x < -1 || x > 1 || z < -1 || z > 1) {
        return -1; // No intersection
      }


      // At this point, a valid intersection has been detected
      return t;
    }
  }


  protected Square() {
    /* Constructs a 2 x 2 unit square */

    // Intialize shape
    Shape3D initShape = new Shape3D( );
    initShape.setGeometry(generateGeometry( ));
    setShape(initShape);


    // Setup the default appearance with depth buffering enabled
    final Appearance defaultAppearance = new Appearance();
    final RenderingAttributes renderingAttributes = new RenderingAttributes();
    renderingAttributes.setDepthBufferEnable(true);
    defaultAppearance.setRenderingAttributes(renderingAttributes);
    setAppearance(defaultAppearance);
  }



  public static void main(String[] args) {
    /* Runs the visual test of this class. */

    test();
  }



  // Methods //

  protected Geometry generateGeometry( ) {
    /* Builds the quad geometry with coordinates, texture coordinates and a normal. */

    // Generate geometry
    final GeometryArray quadArray = new QuadArray(4, GeometryArray.COORDINATES |
        GeometryArray.TEXTURE_COORDINATE_2 | GeometryArray.NORMALS);
    quadArray.setCoordinates(0, vertices);
    quadArray.setTextureCoordinates(0, textureCoordinates);
    quadArray.setNormals(0, new Vector3f[] { normal, normal, normal, normal });
    return quadArray;
  }



  public Appearance getAppearance( ) {
    /* Always returns a non-null value. */

    return appearance;
  }


  private Shape3D getShape( ) {
    /* Always returns a non-null value. */

    return shape;
  }



  public final double intersect(PickRay pickRay) {
    /* Determines if pick ray intersects this visual object's Shape.  If it does, then
     * a positive distance to the intersection is returned, otherwise a negative value is
     * returned.  Only the Shape object is explicitly checked, not it's children. */
    Transform3D squareToWorld = new Transform3D(); // Square is 2.0 units on a side

    Transform3D worldToSquare = new Transform3D();
    this.getLocalToVworld(squareToWorld);
    worldToSquare.invert(squareToWorld);

    return calcIntersection(worldToSquare, pickRay);
  }



  public final boolean intersect(SceneGraphPath sceneGraphPath, PickRay pickRay) {
    /* Checks if the PickRay passed in intersects the Node passed in.  Does so explicitly,
     * not checking any of the Node's children. */

    return intersect(sceneGraphPath, pickRay, new double[1]);
  }



  public final boolean intersect(SceneGraphPath sceneGraphPath, PickRay pickRay, double[] intersectedDistance) {
    /* Checks if the PickRay passed in intersects the Node passed in.  Does so explicitly, not
     * checking any of the Node's children.  The distance to the intersection is returned in
     * the first slot of the intersectedDistance array.  If no intersection occurs, a negative
     * value (-1) is stored there. */

    final Transform3D sceneToLocal = new Transform3D();

    final Transform3D transform = sceneGraphPath.getTransform();
    if (transform != null) {
      // Transform is non-null
      sceneToLocal.invert(transform); // Computes inverse of transform
    } else {
      // Null transform
      throw new Error("Null transform associated with path");
    }

    intersectedDistance[0] = calcIntersection(sceneToLocal, pickRay);

    if (intersectedDistance[0] >= 0) {
      // Valid intersection
      return true;
    } else {
      return false; // no intersection
    }
  }



  public boolean isTwoSided( ) {
    return twoSided;
  }



  public void setAppearance(Appearance appearance) throws IllegalArgumentException {
    /* Sets the appearance as passed into the Primitive.  Used in concrete classes to modify the
     * visual "face" of the Primitive being rendered.  This method sets the private, internal
     * Appearance reference to the value passed in and then causes the Shape to reference it.
     * The appearance passed in must have the appropriate READ/WRITE capabilities set to
     * accommodate setting later attributes.
     */

    if (appearance == null) {
      throw new IllegalArgumentException("Null reference passed to param val in Square.setAppearance()");
    }

    this.appearance = appearance;
    getShape( ).setAppearance(appearance);
  }



  private void setShape( Shape3D shape ) throws IllegalArgumentException {
    if (shape == null) {
      throw new IllegalArgumentException("Null reference passed to param val in Square.setShape()");
    }

    this.shape = shape;
    setShapeCapabilities(this.shape);
    addChild(this.shape);
  }


  private void setShapeCapabilities( Shape3D shape ) throws IllegalArgumentException {
    if (shape == null) {
      throw new IllegalArgumentException("Null reference passed to param val in Square.setShapeCapabilities()");
    }

    shape.setCapability(Node.ENABLE_PICK_REPORTING);
    shape.setCapability(Node.ALLOW_AUTO_COMPUTE_BOUNDS_READ);
    shape.setCapability(Node.ALLOW_LOCAL_TO_VWORLD_READ);
    shape.setPickable(true);
  }


  public void setTwoSided( boolean twoSided ) {
    this.twoSided = twoSided;


    if (twoSided) {
      // Cull no faces - two-sided rendering
      final PolygonAttributes polygonAttributes = new PolygonAttributes();
      polygonAttributes.setCullFace(PolygonAttributes.CULL_NONE);
      getAppearance().setPolygonAttributes(polygonAttributes);
    } else {
      // Default polygon attributes for a geometric object
      getAppearance().setPolygonAttributes(null);
    }
  }


  public static void test( ) {
    /* Displays a red square in a test frame. */

    BranchGroup branchGroup = new BranchGroup( );

    Square square = new Square( );
    branchGroup.addChild( square);

    Appearance appearance = square.getAppearance();
    ColoringAttributes coloringAttributes = new ColoringAttributes();
    coloringAttributes.setColor(new Color3f(1F, 0F, 0F));
    appearance.setColoringAttributes(coloringAttributes);

    new TestFrame3D( branchGroup).pack();
  }



} // End Square
