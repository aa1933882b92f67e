import edu.brown.cs.exploratories.components.java3d.Component3DImpl;
import edu.brown.cs.exploratories.components.java3d.primitive.Square;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;
import edu.brown.cs.exploratories.components.util.Debug;

import java.util.Iterator;
import java.util.NoSuchElementException;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

/**
 * Creates a square plane out of two triangles.
 *
 */
public class TesselatedPlane extends Component3DImpl implements Debug.Debugable, Square {

	private static final String CLASSNAME = "edu.brown.cs.exploratories.components.java3d.primitive.TesselatedSphere";
	private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);

	public static final int NUM_PARTS = 1;
    public static final int PART_ID_BODY = 0;

	// TODO should this be transient?
	private transient Shape3D shape;

	/**
	 * Constructor
	 */
	public TesselatedPlane() {
		// init must run here so shape exists before getShape, getShapes or setAppearances are
		// called, since they use it without a null check.
		init();
	}

		/**
	 * Returns true if the Square is two-sided, false if it is one-sided
	 */
	public boolean isTwoSided() {
		// Always true. init turns off face culling, so both faces of the plane are drawn.
		return true;
	}

	/**
	 * Set to one-sided or two-sided depending on the boolean value
	 */
	public void setTwoSided(boolean twoSided) {
		// TODO this method
	}

	//---------------------------------------------------------------------------
	// Methods involving retrieving and setting parts
	//---------------------------------------------------------------------------

    /**
	 * Returns the individual parts of the plane
	 */
	public Shape3D getShape(int partId) {
		Shape3D retShape;

		switch (partId) {

			// Only PART_ID_BODY (0) is valid, matching NUM_PARTS of 1. Any other id throws.
			case PART_ID_BODY:
				retShape = shape;
				break;

			default:
				throw new IllegalArgumentException("Invalid partId specified in LineImpl.getShape()");
		}

		return retShape;
	}

	/**
	 * Returns an iterator over the parts of the plane
	 */
	public Iterator getShapes() {
		return new PartIterator();
	}

	public void setAppearances(Appearance appearance) {
		// This replaces the whole appearance built in init, including its CULL_NONE polygon
		// attributes, so the passed appearance decides which faces show.
		shape.setAppearance(appearance);
	}

	/**
	 * Creates the plane shape and adds it to the root
	 */
	private void init() {
		// Create the Shape3D object

        shape = new Shape3D();

        // Make the Shape3D object readable and writable
        shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
        shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
        shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);

        // Give Geometry the correct coordinates and normals
        Geometry geometry = generateGeometry();

        // Make the geometry readable and writeable.
        geometry.setCapability(GeometryArray.ALLOW_COUNT_READ);
        geometry.setCapability(GeometryArray.ALLOW_FORMAT_READ);
        geometry.setCapability(GeometryArray.ALLOW_COORDINATE_READ);
        geometry.setCapability(GeometryArray.ALLOW_REF_DATA_READ);
        geometry.setCapability(GeometryArray.ALLOW_REF_DATA_WRITE);

        // Add triangle geometry to shape
        shape.setGeometry(geometry);

        // Create and add default material
        Appearance appearance = new Appearance();

        // Plane's material
        Material material = new Material(new Color3f(0.4f, 0.4f, 0.4f), new Color3f(0f, 0f, 0f), new Color3f(0.4f, 0.4f, 0.4f), new Color3f(0.5f, 0.5f, 0.5f), 32.0f);

        appearance.setMaterial(material);

		PolygonAttributes attr = new PolygonAttributes();
		// Without this, the default back-face culling would hide the plane from one side.
		attr.setCullFace(PolygonAttributes.CULL_NONE);
        appearance.setPolygonAttributes(attr);
        shape.setAppearance(appearance);

        // Make the root readable
        getRoot().setCapability(BranchGroup.ALLOW_CHILDREN_READ);

        // Add the shape to the graph.
        getRoot().addChild(shape);

	}

    /**
	 * Generates the geometry for the plane node.
	 */
	protected Geometry generateGeometry() {
	    // Initialize a TriangleArray object
        int n = 6;
        // BY_REFERENCE makes the geometry use the arrays passed below instead of copies. Edits to
        // these TexCoord2f objects therefore change the rendered plane, and TileDialog relies on
        // this.
        TriangleArray triangleArray = new TriangleArray(n, GeometryArray.COORDINATES | GeometryArray.NORMALS | GeometryArray.TEXTURE_COORDINATE_2 | GeometryArray.BY_REFERENCE);


        // Set the Coordinates, texture coordinates, and normals for the TriangleArray object
        Point3d[] triCoords = new Point3d[n];
        Vector3f[] triNormals = new Vector3f[n];
        TexCoord2f[] triTexCoords = new TexCoord2f[n];

        // The plane lies in y = 0, so one upward normal is shared by all six vertices.
        Vector3f normal = new Vector3f(0f, 1f, 0f);
        // The two triangles share the back right to front left diagonal, giving a 2 by 2 square
        // from -1 to 1 in x and z.
        triCoords[0] = new Point3d(-1, 0, -1); // back left
        triCoords[1] = new Point3d(1, 0, -1); // back right
        triCoords[2] = new Point3d(-1, 0, 1); // front left
        triNormals[0] = normal;
        triNormals[1] = normal;
        triNormals[2] = normal;
        // Texture coordinates are only 0 or 1: x = -1 maps to u = 0, and z = -1 maps to v = 1.
        // TileDialog replaces each nonzero value with a tile count, so with 3 columns u = 1
        // becomes 3 and the zeros stay put.
        triTexCoords[0] = new TexCoord2f(0f, 1f);
        triTexCoords[1] = new TexCoord2f(1f, 1f);
        triTexCoords[2] = new TexCoord2f(0f, 0f);
        triCoords[3] = new Point3d(1, 0, -1); // back right
        triCoords[4] = new Point3d(1, 0, 1); // front right
        triCoords[5] = new Point3d(-1, 0, 1); // front left
        triTexCoords[3] = new TexCoord2f(1f, 1f);
        triTexCoords[4] = new TexCoord2f(1f, 0f);
        triTexCoords[5] = new TexCoord2f(0f, 0f);
        triNormals[3] = normal;
        triNormals[4] = normal;
        triNormals[5] = normal;



	    triangleArray.setCoordRef3d(triCoords);
        triangleArray.setNormalRef3f(triNormals);
        triangleArray.setTexCoordRef2f(0, triTexCoords);

	    return triangleArray;
	}

	/**
	 * Yields the body shape once, then throws NoSuchElementException. remove is not supported.
	 */
	private class PartIterator implements Iterator {
		private boolean bodySeen = false;

		public boolean hasNext() {
			return !bodySeen;
		}

		public Object next() {
			Shape3D toReturn = null;
			if (!bodySeen) {
				toReturn = getShape(PART_ID_BODY);
                bodySeen = true;
			} else {
				throw new NoSuchElementException();
			}
			return toReturn;
		}

		public void remove() {
			throw new UnsupportedOperationException();
		}
	}


// TESTING
	public static void main(String[] args) {
	    TesselatedPlane plane = new TesselatedPlane();
	    ViewerImpl viewer = new ViewerImpl();
	    viewer.addBranchGraph(plane.getRoot());
	}

}
