/*
 * Builds a pickable square that lies in the local y=0 plane, spans -1 to 1 in x and z, and faces
 * +y. Picking maps the ray into local space with an inverted transform, then runs a ray-plane test
 * followed by a bounds check in calcIntersection. The constructor has a required order. It creates
 * the shape before the appearance, because setAppearance pushes the appearance onto the shape.
 * setTwoSided then edits that appearance's polygon attributes.
 */
package edu.brown.cs.exploratories.components.java3d.geometry;

import edu.brown.cs.exploratories.components.test.TestFrame3D;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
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

/**
 * A java3d Shape3D geometric primitive. Can be displayed stylistically, but
 * emphasis on functional use.
 * 
 */
public class Square extends Primitive
  {
  /**
   * Default rendering size of the sides of the square - 2.
   */
  public static final int DEFAULT_SQUARE_SIDE_LENGTH = 2; 
  
  protected static final boolean DEFAULT_TWO_SIDED = false;

  /**
   * Vertex set, in a single array: <x0, y0, z0, x1, y1, z1, ..., xn, yn, zn>
   */
  private static final float[] vertices = { 1.0f, 0.0f, 1.0f, 1.0f, 0.0f,
      -1.0f, -1.0f, 0.0f, -1.0f, -1.0f, 0.0f, 1.0f };

  /**
   * Texture coordinate set, in a single array: 
   * <u0, v0, u1, v1, ..., un, vn>
   */
  private static final float[] textureCoordinates = { 1.0f, 0.0f, 1.0f, 1.0f,
      0.0f, 1.0f, 0.0f, 0.0f };
  /**
   * Shared by all four vertices, because the square is flat.
   */
  private static final Vector3f normal = new Vector3f(0.0f, 1.0f, 0.0f);

  private boolean twoSided;
  private Shape3D shape;
  private Appearance appearance;

  protected Square()
    {
    super();
    this.twoSided = DEFAULT_TWO_SIDED;
    this.shape = null;
    this.appearance = null;
    // This local shadows the field; setShape stores it and adds it as a child.
    Shape3D shape = new Shape3D();
    Geometry geometry = generateGeometry();
    shape.setGeometry(geometry);
    setShape(shape);
    Appearance app = new Appearance();
    RenderingAttributes ra = new RenderingAttributes();
    ra.setDepthBufferEnable(true);
    app.setRenderingAttributes(ra);
    setAppearance(app);
    }

  public boolean isTwoSided()
    {
    return this.twoSided;
    }

  public void setTwoSided(boolean twoSided)
    {
    this.twoSided = twoSided;
    // CULL_NONE draws both faces. The else branch clears the attributes, so Java 3D's defaults
    // apply again.
    if (twoSided)
      {
      PolygonAttributes polyAtts = new PolygonAttributes();
      polyAtts.setCullFace(PolygonAttributes.CULL_NONE);
      getAppearance().setPolygonAttributes(polyAtts);
      }
    else
      {
      getAppearance().setPolygonAttributes(null);
      }
    }

  private Shape3D getShape()
    {
    return this.shape;
    }

  private void setShape(Shape3D shape) throws IllegalArgumentException
    {
    if (shape == null)
      {
      throw new IllegalArgumentException(
          "Null reference passed to param val in Square.setShape()");
      }
    this.shape = shape;
    setShapeCapabilities(this.shape);
    addChild(this.shape);
    }

  public Appearance getAppearance()
    {
    return this.appearance;
    }

  /**
   * A new appearance does not carry over the polygon attributes from setTwoSided; twoSided keeps
   * its old value.
   */
  public void setAppearance(Appearance app)
      throws IllegalArgumentException
    {
    if (app == null)
      {
      throw new IllegalArgumentException(
          "Null reference passed to param val in Square.setAppearance()");
      }
    this.appearance = app;
    // Needs the shape to exist already; the constructor guarantees this by calling setShape first.
    getShape().setAppearance(this.appearance);
    }

  public final boolean intersect(SceneGraphPath path, PickRay pickRay)
    {
    return intersect(path, pickRay, new double[1]);
    }

  public final boolean intersect(SceneGraphPath path, PickRay pickRay, double[] d)
    {
    Transform3D invert = new Transform3D();
    Transform3D transform = path.getTransform();
    if (transform == null)
      {
      throw new Error("Null transform associated with path");
      }
    // The path transform maps local to vworld, so its inverse brings the vworld ray into the
    // square's local space.
    invert.invert(transform);
    d[0] = calcIntersection(invert, pickRay);
    if (d[0] >= 0)
      {
      return true;
      }
    return false;
    }

  public final double intersect(PickRay pickRay)
    {
    Transform3D l2v = new Transform3D();
    Transform3D v2l = new Transform3D();
    getLocalToVworld(l2v);
    v2l.invert(l2v);
    return calcIntersection(v2l, pickRay);
    }

  public static final double calcIntersection(Transform3D transform,
      PickRay pickRay)
    {
    Point3d origin = new Point3d();
    Vector3d direction = new Vector3d();
    pickRay.get(origin, direction);
    transform.transform(origin);
    transform.transform(direction);

    // If the product is zero or positive, the origin lies on the plane, the ray runs parallel to
    // it, or the ray heads away. Each of these is a miss, and the check also prevents a division
    // by zero below.
    double dot0 = direction.y * origin.y;

    if (dot0 >= 0) return -1;

    // calculate the distance
    // this is paramater of the pickray when it intersects the plane
    // of the square
    double distance = -origin.y / direction.y;

    // this is where on the plane we actually intersect
    double x = origin.x + distance * direction.x;
    double z = origin.z + distance * direction.z;

    // check x and z coordinates to see if they're within the bounds
    // of this square
    if ((x < -1.0) || 1.0 < x) return -1;
    if ((z < -1.0) || (1.0 < z)) return -1;

    return distance;
    }

  protected Geometry generateGeometry()
    {
    QuadArray geo1 = new QuadArray(4, GeometryArray.COORDINATES
        | GeometryArray.TEXTURE_COORDINATE_2
        | GeometryArray.NORMALS);
    // Texture coordinates are paired with the corners in the same order, so (1,0) goes to the
    // first corner and (0,0) to the last.
    geo1.setCoordinates(0, vertices);
    geo1.setTextureCoordinates(0, textureCoordinates);
    for (int i = 0; i < 4; i++)
      {
      geo1.setNormal(i, normal);
      }
    return geo1;
    }

  private void setShapeCapabilities(Shape3D shape)
      throws IllegalArgumentException
    {
    if (shape == null)
      {
      throw new IllegalArgumentException(
          "Null reference passed to param val in Square.setShapeCapabilities()");
      }
    // Java 3D only accepts capability bits before a node is live or compiled, and the constructor
    // sets them at that point.
    shape.setCapability(Shape3D.ENABLE_PICK_REPORTING);
    shape.setCapability(Shape3D.ALLOW_AUTO_COMPUTE_BOUNDS_READ);
    shape.setCapability(Shape3D.ALLOW_LOCAL_TO_VWORLD_READ);
    shape.setPickable(true);
    }

  public static void test()
    {
    // Builds a scene with one red square for viewing by hand.
    BranchGroup bg = new BranchGroup();

    Square square = new Square();
    bg.addChild(square);

    Appearance app = square.getAppearance();
    ColoringAttributes ca = new ColoringAttributes();
    ca.setColor(new Color3f(1.0f, 0.0f, 0.0f));
    app.setColoringAttributes(ca);

    TestFrame3D vc3d = new TestFrame3D(bg);
    vc3d.pack();
    }

  public static void main(String[] args)
    {
    Square.test();
    }
  }
