/*
 * Builds the curved side of a radius-1 cylinder, from y = 1 down to y = -1, as Java 3D triangle
 * strips, with vertical and radial cell counts held as bound properties. The setters clamp the
 * counts (at least 1 vertical, at least 3 radial), let vetoable listeners reject a value, store it
 * and then announce it. generateGeometry makes one vertical strip per radial wedge and places each
 * vertex through calcPoint. It fills texture coordinates only when the inherited texture
 * coordinate generator is set.
 */
package edu.brown.cs.exploratories.components.java3d.geometryGenerator;

import edu.brown.cs.exploratories.components.java3d.geometryGenerator.textureCoordinateGenerator.TextureCoordinateGenerator;

import java.beans.PropertyVetoException;

import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.TriangleStripArray;
import javax.vecmath.Point3d;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

public class CylinderGeometryGeneratorImpl
		extends AbstractGeometryGeneratorImpl implements
		CylinderGeometryGenerator {

	private int yAxisSubdivisions;
	private int radialSubdivisions;

	/**
	 * Goes through the setters, so the defaults of 20 and 20 pass the clamps and fire change
	 * events.
	 */
	public CylinderGeometryGeneratorImpl() {
		setYAxisSubdivisions(DEFAULT_Y_AXIS_SUBDIVISIONS);
		setRadialSubdivisions(DEFAULT_RADIAL_SUBDIVISIONS);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * edu.brown.cs.exploratories.components.java3d.geometryGenerator.CylinderGeometryGenerator
	 * #getYAxisSubdivisions()
	 */
	@Override
	public int getYAxisSubdivisions() {
		return yAxisSubdivisions;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * edu.brown.cs.exploratories.components.java3d.geometryGenerator.CylinderGeometryGenerator
	 * #setYAxisSubdivisions(int)
	 */
	@Override
	public void setYAxisSubdivisions(int yAxisSubdivisions) {
		if (yAxisSubdivisions < 1) {
			yAxisSubdivisions = 1;
		}
		int previousYAxisSubdivisions = this.yAxisSubdivisions;
		try {
			fireVetoableChange(PROP_Y_AXIS_SUBDIVISIONS,
					previousYAxisSubdivisions, yAxisSubdivisions);
			this.yAxisSubdivisions = yAxisSubdivisions;
			firePropertyChange(PROP_Y_AXIS_SUBDIVISIONS,
					previousYAxisSubdivisions, yAxisSubdivisions);
		} catch (PropertyVetoException e) {
			// nothing to do;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * edu.brown.cs.exploratories.components.java3d.geometryGenerator.CylinderGeometryGenerator
	 * #getRadialSubdivisions()
	 */
	@Override
	public int getRadialSubdivisions() {
		return radialSubdivisions;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * edu.brown.cs.exploratories.components.java3d.geometryGenerator.CylinderGeometryGenerator
	 * #setRadialSubdivisions(int)
	 */
	@Override
	public void setRadialSubdivisions(int radialSubdivisions) {
		// Values below 3 become 3 before any listener sees them, since fewer wedges cannot
		// surround the axis. A vetoed value is swallowed and the old count stays.
		if (radialSubdivisions < 3) {
			radialSubdivisions = 3;
		}
		int previousRadialSubdivisions = this.radialSubdivisions;
		try {
			fireVetoableChange(PROP_RADIAL_SUBDIVISIONS,
					previousRadialSubdivisions, radialSubdivisions);
			this.radialSubdivisions = radialSubdivisions;
			firePropertyChange(PROP_RADIAL_SUBDIVISIONS,
					previousRadialSubdivisions, radialSubdivisions);
		} catch (PropertyVetoException e) {
			// nothing to do;
		}
	}

	@Override
	public Geometry generateGeometry() {
		int radialSubdivisions = getRadialSubdivisions();
		int yAxisSubdivisions = getYAxisSubdivisions();
		// Each wedge strip has y+1 vertex pairs, so the total is 2r(y+1). With r = 8 and y = 5
		// that is 96 vertices in 8 strips.
		int vertexCount = 2 * this.radialSubdivisions * yAxisSubdivisions
				+ 2 * this.radialSubdivisions;
		int[] stripCounts = new int[this.radialSubdivisions];
		int vertexIndex = 0;
		TextureCoordinateGenerator textureCoordinateGenerator = getTextureCoordinateGenerator();
		for (int i = 0; i < stripCounts.length; i++) {
			// vertexCount is an exact multiple of the wedge count, so every strip gets 2(y+1)
			// vertices, or 12 in the example above.
			stripCounts[i] = vertexCount / this.radialSubdivisions;
		}
		TexCoord2f[] vertexTextureCoords = null;
		int vertexFormat = GeometryArray.COORDINATES | GeometryArray.NORMALS;
		if (textureCoordinateGenerator != null) {
			vertexTextureCoords = new TexCoord2f[vertexCount];
			vertexFormat |= GeometryArray.TEXTURE_COORDINATE_2;
		}
		TriangleStripArray geom = new TriangleStripArray(vertexCount,
				vertexFormat, stripCounts);
		Point3d[] vertexCoords = new Point3d[vertexCount];
		Vector3f[] vertexNormals = new Vector3f[vertexCount];
		double yStep = 2.0 / yAxisSubdivisions;
		// Angle per wedge: 8 wedges give pi/4. After the last wedge, currentAngle reaches 2*pi,
		// which meets the first wedge's start edge.
		double angleRad = Math.PI * 2 / this.radialSubdivisions;
		double radialPos = 1.0;
		double currentAngle = 0;
		double prevAngle = 0;
		// Generate cylinder side
		for (int radialStep = 0; radialStep < this.radialSubdivisions; radialStep++) {
			prevAngle = currentAngle;
			currentAngle += angleRad;
			double y = 1.0;
			// <= emits y+1 rows from 1 down to -1, so each strip covers the full height.
			for (int yIndex = 0; yIndex <= yAxisSubdivisions; yIndex++) {
				// Each pair joins the wedge's start edge (prevAngle) to its end edge
				// (currentAngle) at the same height, so consecutive pairs form two triangles per
				// cell.
				Point3d topPoint = calcPoint(radialPos, prevAngle, y);
				Point3d bottomPoint = calcPoint(radialPos, currentAngle, y);
				vertexCoords[vertexIndex] = topPoint;
				vertexCoords[vertexIndex + 1] = bottomPoint;
				// Normals reuse the point's x and z with y set to zero, so they point straight out
				// from the axis. They have length 1 only because radialPos is 1.
				vertexNormals[vertexIndex] = new Vector3f((float) topPoint.x, 0f, (float) topPoint.z);
				vertexNormals[vertexIndex + 1] = new Vector3f((float) bottomPoint.x, 0f, (float) bottomPoint.z);
				if (vertexTextureCoords != null) {
					vertexTextureCoords[vertexIndex] = textureCoordinateGenerator.calcTexCoord2f(topPoint);
					vertexTextureCoords[vertexIndex + 1] = textureCoordinateGenerator.calcTexCoord2f(bottomPoint);
				}
				y -= yStep;
				vertexIndex += 2;
			}
		}
		geom.setCoordinates(0, vertexCoords);
		geom.setNormals(0, vertexNormals);
		if (vertexTextureCoords != null) {
			geom.setTextureCoordinates(0, 0, vertexTextureCoords);
		}
		return geom;
	}

	/**
	 * Turns a radius and an angle about the y axis into a point at height y, with x = r cos and z
	 * = r sin. Angle 0 lies on +x and pi/2 lies on +z.
	 */
	public Point3d calcPoint(double radialPos, double angle, double y) {
		double x = radialPos * Math.cos(angle);
		double z = radialPos * Math.sin(angle);
		return new Point3d(x, y, z);
	}

}
