import edu.brown.cs.exploratories.components.java3d.Component3DImpl;
import edu.brown.cs.exploratories.components.java3d.primitive.Primitive;

import java.util.Collections;
import java.util.Iterator;

import javax.media.j3d.Appearance;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 * Creates a square pyramid out of six triangles: the apex at (0, 1, 0) and the base from -1 to 1
 * in x and z at y = -1.
 *
 */
public class TesselatedPyramid extends Component3DImpl implements Primitive {

	private transient Shape3D shape;

	/**
	 * Constructor
	 */
	public TesselatedPyramid() {
		init();
	}

	/**
	 * Returns the individual parts of the pyramid
	 */
	public Shape3D getShape(int partId) {
		if (partId != 0)
			throw new IllegalArgumentException("Invalid partId specified in TesselatedPyramid.getShape()");
		return shape;
	}

	/**
	 * Returns an iterator over the parts of the pyramid
	 */
	public Iterator getShapes() {
		return Collections.singleton(shape).iterator();
	}

	public void setAppearances(Appearance appearance) {
		shape.setAppearance(appearance);
	}

	/**
	 * Creates the pyramid shape and adds it to the root
	 */
	private void init() {
		shape = new Shape3D();
		shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);

		GeometryArray geometry = generateGeometry();
		// Picking with intersection info reads the count, format and coordinates.
		geometry.setCapability(GeometryArray.ALLOW_COUNT_READ);
		geometry.setCapability(GeometryArray.ALLOW_FORMAT_READ);
		geometry.setCapability(GeometryArray.ALLOW_COORDINATE_READ);
		shape.setGeometry(geometry);

		Appearance appearance = new Appearance();
		appearance.setMaterial(new Material(new Color3f(0.4f, 0.4f, 0.4f), new Color3f(0f, 0f, 0f), new Color3f(0.4f, 0.4f, 0.4f), new Color3f(0.5f, 0.5f, 0.5f), 32.0f));
		shape.setAppearance(appearance);

		getRoot().addChild(shape);
	}

	/**
	 * Generates four counterclockwise side triangles and two base triangles, each with its face
	 * normal.
	 */
	protected GeometryArray generateGeometry() {
		Point3d apex = new Point3d(0, 1, 0);
		Point3d frontLeft = new Point3d(-1, -1, 1);
		Point3d frontRight = new Point3d(1, -1, 1);
		Point3d backRight = new Point3d(1, -1, -1);
		Point3d backLeft = new Point3d(-1, -1, -1);
		Point3d[] coords = {
			apex, frontLeft, frontRight,
			apex, frontRight, backRight,
			apex, backRight, backLeft,
			apex, backLeft, frontLeft,
			frontLeft, backLeft, backRight,
			frontLeft, backRight, frontRight };

		TriangleArray triangleArray = new TriangleArray(coords.length, GeometryArray.COORDINATES | GeometryArray.NORMALS);
		triangleArray.setCoordinates(0, coords);
		for (int i = 0; i < coords.length; i += 3) {
			Vector3f a = new Vector3f();
			Vector3f b = new Vector3f();
			Vector3f normal = new Vector3f();
			a.sub(new Vector3f(coords[i + 1]), new Vector3f(coords[i]));
			b.sub(new Vector3f(coords[i + 2]), new Vector3f(coords[i]));
			normal.cross(a, b);
			normal.normalize();
			triangleArray.setNormals(i, new Vector3f[] { normal, normal, normal });
		}
		return triangleArray;
	}
}
