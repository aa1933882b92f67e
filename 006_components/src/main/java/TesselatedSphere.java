import javax.media.j3d.GeometryArray;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Point3d;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

/**
 * Creates a unit sphere out of rows of latitude and columns of longitude, two triangles each.
 * The point at longitude theta and latitude phi is (cos phi cos theta, sin phi, cos phi sin theta),
 * where the spherical dragger puts its visual, and has the texture coordinates
 * u = 1 - theta/2pi, v = 0.5 + phi/pi that SphericalDraggerChangeListener computes.
 *
 */
public class TesselatedSphere extends TesselatedPrimitive {

	/**
	 * Constructor
	 * @param rows the number of rows, from the south pole to the north pole
	 * @param cols the number of columns around the y axis
	 */
	public TesselatedSphere(int rows, int cols) {
		super(generateGeometry(rows, cols));
	}

	/**
	 * Generates the triangles of each row and column, counterclockwise seen from outside.
	 */
	private static GeometryArray generateGeometry(int rows, int cols) {
		int n = rows * cols * 6;
		TriangleArray triangleArray = new TriangleArray(n, GeometryArray.COORDINATES | GeometryArray.NORMALS | GeometryArray.TEXTURE_COORDINATE_2);
		int k = 0;
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				// Lower left, upper left, upper right, lower left, upper right, lower right.
				int[][] corners = { {i, j}, {i + 1, j}, {i + 1, j + 1}, {i, j}, {i + 1, j + 1}, {i, j + 1} };
				for (int c = 0; c < 6; c++) {
					double phi = Math.PI * corners[c][0] / rows - Math.PI / 2.0;
					double theta = 2.0 * Math.PI * corners[c][1] / cols;
					Point3d point = new Point3d(Math.cos(phi) * Math.cos(theta), Math.sin(phi), Math.cos(phi) * Math.sin(theta));
					triangleArray.setCoordinate(k, point);
					triangleArray.setNormal(k, new Vector3f(point));
					triangleArray.setTextureCoordinate(0, k, new TexCoord2f((float) (1.0 - theta / (2.0 * Math.PI)), (float) (0.5 + phi / Math.PI)));
					k++;
				}
			}
		}
		return triangleArray;
	}
}
