import javax.media.j3d.GeometryArray;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 * Creates a square pyramid out of six triangles: the apex at (0, 1, 0) and the base from -1 to 1
 * in x and z at y = -1.
 *
 */
public class TesselatedPyramid extends TesselatedPrimitive {

	/**
	 * Constructor
	 */
	public TesselatedPyramid() {
		super(generateGeometry());
	}

	/**
	 * Generates four counterclockwise side triangles and two base triangles, each with its face
	 * normal.
	 */
	private static GeometryArray generateGeometry() {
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
