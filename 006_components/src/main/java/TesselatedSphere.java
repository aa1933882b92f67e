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
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

/**
 * Creates a unit sphere out of rows of latitude and columns of longitude, two triangles each.
 * The point at longitude theta and latitude phi is (cos phi cos theta, sin phi, cos phi sin theta),
 * where the spherical dragger puts its visual, and has the texture coordinates
 * u = 1 - theta/2pi, v = 0.5 + phi/pi that SphericalDraggerChangeListener computes.
 *
 */
public class TesselatedSphere extends Component3DImpl implements Primitive {

	private transient Shape3D shape;

	/**
	 * Constructor
	 * @param rows the number of rows, from the south pole to the north pole
	 * @param cols the number of columns around the y axis
	 */
	public TesselatedSphere(int rows, int cols) {
		init(rows, cols);
	}

	/**
	 * Returns the individual parts of the sphere
	 */
	public Shape3D getShape(int partId) {
		if (partId != 0)
			throw new IllegalArgumentException("Invalid partId specified in TesselatedSphere.getShape()");
		return shape;
	}

	/**
	 * Returns an iterator over the parts of the sphere
	 */
	public Iterator getShapes() {
		return Collections.singleton(shape).iterator();
	}

	public void setAppearances(Appearance appearance) {
		shape.setAppearance(appearance);
	}

	/**
	 * Creates the sphere shape and adds it to the root
	 */
	private void init(int rows, int cols) {
		shape = new Shape3D();
		shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
		shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);

		GeometryArray geometry = generateGeometry(rows, cols);
		// A pick through the dragger's visual reaches the sphere too, and intersection info reads
		// the count, format and coordinates.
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
	 * Generates the triangles of each row and column, counterclockwise seen from outside.
	 */
	protected GeometryArray generateGeometry(int rows, int cols) {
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
