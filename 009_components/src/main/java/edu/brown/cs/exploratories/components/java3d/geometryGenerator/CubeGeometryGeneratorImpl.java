/*
 * Builds a Java 3D triangle-strip cube that spans -1 to 1 on each axis, with the number of cells
 * along each axis held as three bound properties. Each setter raises its value to at least 1, lets
 * vetoable listeners reject it, stores it and then announces it, so listeners can rebuild geometry
 * from the new count. generateGeometry reads the three counts and sizes the vertex arrays and
 * strip table from them. It then emits the side bands slice by slice along z, followed by the
 * front and back faces column by column along x. It adds texture coordinates only when the
 * inherited texture coordinate generator is set.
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

public class CubeGeometryGeneratorImpl
	extends AbstractGeometryGeneratorImpl
	implements CubeGeometryGenerator {

	/**
	 * Cells along x; its setter keeps it at 1 or more, and the constructor sets it to 1.
	 */
	private int xAxisSubdivisions;
	private int yAxisSubdivisions;
	private int zAxisSubdivisions;

	/**
	 * Goes through the setters, so the clamp and the change events apply; the fields start at 0,
	 * so each call is a change from 0 to 1.
	 */
	public CubeGeometryGeneratorImpl() {
		setXAxisSubdivisions(1);
		setYAxisSubdivisions(1);
		setZAxisSubdivisions(1);
	}


	/* (non-Javadoc)
	 * @see edu.brown.cs.exploratories.components.java3d.geometryGenerator.CubeGeometryGenerator#getXAxisSubdivisions()
	 */
	@Override
	public int getXAxisSubdivisions() {
		return xAxisSubdivisions;
	}


	/* (non-Javadoc)
	 * @see edu.brown.cs.exploratories.components.java3d.geometryGenerator.CubeGeometryGenerator#setXAxisSubdivisions(int)
	 */
	@Override
	public void setXAxisSubdivisions(int xAxisSubdivisions) {
		// Values below 1 become 1 before any listener sees them, so zero or negative input gives
		// one cell instead of a division by zero in the step sizes of generateGeometry.
		if (xAxisSubdivisions < 1) {
			xAxisSubdivisions = 1;
		}
		int previousXAxisSubdivisions = this.xAxisSubdivisions;
		try {
			// The veto check runs before the field is written. If a listener throws
			// PropertyVetoException, the catch below swallows it, the old count stays and no
			// change event is sent.
			fireVetoableChange("xAxisSubdivisions",
					previousXAxisSubdivisions, xAxisSubdivisions);
			this.xAxisSubdivisions = xAxisSubdivisions;
			firePropertyChange("xAxisSubdivisions",
					previousXAxisSubdivisions, xAxisSubdivisions);
		} catch (PropertyVetoException e) {
			// nothing to do;
		}
	}


	/* (non-Javadoc)
	 * @see edu.brown.cs.exploratories.components.java3d.geometryGenerator.CubeGeometryGenerator#getYAxisSubdivisions()
	 */
	@Override
	public int getYAxisSubdivisions() {
		return yAxisSubdivisions;
	}


	/* (non-Javadoc)
	 * @see edu.brown.cs.exploratories.components.java3d.geometryGenerator.CubeGeometryGenerator#setYAxisSubdivisions(int)
	 */
	@Override
	public void setYAxisSubdivisions(int yAxisSubdivisions) {
		// Same clamp, veto and announce sequence as the x setter, so a vetoed y value is silently
		// dropped.
		if (yAxisSubdivisions < 1) {
			yAxisSubdivisions = 1;
		}
		int previousYAxisSubdivisions = this.yAxisSubdivisions;
		try {
			fireVetoableChange("yAxisSubdivisions",
					previousYAxisSubdivisions, yAxisSubdivisions);
			this.yAxisSubdivisions = yAxisSubdivisions;
			firePropertyChange("yAxisSubdivisions",
					previousYAxisSubdivisions, yAxisSubdivisions);
		} catch (PropertyVetoException e) {
			// nothing to do;
		}
	}


	/* (non-Javadoc)
	 * @see edu.brown.cs.exploratories.components.java3d.geometryGenerator.CubeGeometryGenerator#getZAxisSubdivisions()
	 */
	@Override
	public int getZAxisSubdivisions() {
		return zAxisSubdivisions;
	}


	/* (non-Javadoc)
	 * @see edu.brown.cs.exploratories.components.java3d.geometryGenerator.CubeGeometryGenerator#setZAxisSubdivisions(int)
	 */
	@Override
	public void setZAxisSubdivisions(int zAxisSubdivisions) {
		if (zAxisSubdivisions < 1) {
			zAxisSubdivisions = 1;
		}
		int previousZAxisSubdivisions = this.zAxisSubdivisions;
		try {
			fireVetoableChange("zAxisSubdivisions",
					previousZAxisSubdivisions, zAxisSubdivisions);
			this.zAxisSubdivisions = zAxisSubdivisions;
			firePropertyChange("zAxisSubdivisions",
					previousZAxisSubdivisions, zAxisSubdivisions);
		} catch (PropertyVetoException e) {
			// nothing to do;
		}
	}


	/**
	 * Builds a new geometry on every call from the current counts, leaving this generator's state
	 * unchanged.
	 */
	@Override
	public Geometry generateGeometry() {
		int xAxisSubdivisions = getXAxisSubdivisions();
		int yAxisSubdivisions = getYAxisSubdivisions();
		int zAxisSubdivisions = getZAxisSubdivisions();
		// Each front or back column strip holds y+1 vertex pairs, one per row boundary from y = 1
		// down to y = -1.
		int xSliceVertices = 2 + 2 * yAxisSubdivisions;
		// Each z band wraps all four sides: x pairs on top, y on the left, x on the bottom and y+1
		// on the right. The extra right pair returns to the starting corner and closes the ring,
		// so 2x+2y+2x+2y+2 = 2+4x+4y.
		int zSliceVertices = 2 + 4 * xAxisSubdivisions + 4 * yAxisSubdivisions;
		// With 8, 6 and 5 subdivisions, xSliceVertices is 14 and zSliceVertices is 58, so vertices
		// = 2*8*14 + 5*58 = 514. With the constructor's 1, 1, 1 the total is 18.
		int vertices = 2 * xAxisSubdivisions * xSliceVertices
				+ zAxisSubdivisions * zSliceVertices;
		Point3d[] vertexCoords = new Point3d[vertices];
		Vector3f[] vertexNormals = new Vector3f[vertices];
		int vertexIndex = 0;
		// Strip order must match the emission order below: the z bands first, then x front
		// columns, then x back columns. That is 2x+z strips, or 21 for 8, 6, 5.
		int[] stripVertexCounts = new int[2 * xAxisSubdivisions
				+ zAxisSubdivisions];
		for (int i = 0; i < zAxisSubdivisions; i++) {
			stripVertexCounts[i] = zSliceVertices;
		}
		for (int i = 0; i < 2 * xAxisSubdivisions; i++) {
			stripVertexCounts[zAxisSubdivisions + i] = xSliceVertices;
		}
		TextureCoordinateGenerator textureCoordinateGenerator = getTextureCoordinateGenerator();
		TexCoord2f[] vertexTextureCoords = null;
		// Texture coordinates are requested in the format, and later filled, only when a texture
		// coordinate generator is set.
		int vertexFormat = GeometryArray.COORDINATES | GeometryArray.NORMALS;
		if (textureCoordinateGenerator != null) {
			vertexTextureCoords = new TexCoord2f[vertices];
			vertexFormat |= GeometryArray.TEXTURE_COORDINATE_2;
		}
		TriangleStripArray geom = new TriangleStripArray(vertices, vertexFormat,
				stripVertexCounts);
		// Each step divides the 2-unit span from -1 to 1; 8 cells give a step of 0.25.
		double xStep = 2.0 / xAxisSubdivisions;
		double yStep = 2.0 / yAxisSubdivisions;
		double zStep = 2.0 / zAxisSubdivisions;
		double z = 1.0;
		// Generate one strip per z slice running around the top, left, bottom and right sides
		for (int zSlice = 0; zSlice < zAxisSubdivisions; zSlice++) {
			// Each band joins the ring at prevZ to the ring at z, walking from z = 1 down to z =
			// -1.
			double prevZ = z;
			z -= zStep;
			// top face
			double x = 1.0;
			double y = 1.0;
			// The top runs from x = 1 down to one step short of -1, because the left loop starts
			// at the (-1, 1) corner. Each pair shares x and y and differs only in z.
			for (int xIndex = 0; xIndex < xAxisSubdivisions; xIndex++) {
				Point3d topPoint = new Point3d(x, y, prevZ);
				Point3d bottomPoint = new Point3d(x, y, z);
				Vector3f vertexNormal = new Vector3f(0.0f, 1.0f, 0.0f);
				vertexCoords[vertexIndex] = topPoint;
				vertexCoords[vertexIndex + 1] = bottomPoint;
				vertexNormals[vertexIndex] = vertexNormal;
				vertexNormals[vertexIndex + 1] = vertexNormal;
				if (vertexTextureCoords != null) {
					vertexTextureCoords[vertexIndex] = textureCoordinateGenerator.calcTexCoord2f(topPoint);
					vertexTextureCoords[vertexIndex + 1] = textureCoordinateGenerator.calcTexCoord2f(bottomPoint);
				}
				vertexIndex += 2;
				x -= xStep;
			}
			// left side
			x = -1.0;
			y = 1.0;
			// The left side runs from y = 1 down to one step short of -1, leaving the (-1, -1)
			// corner to the bottom loop.
			for (int yIndex = 0; yIndex < yAxisSubdivisions; yIndex++) {
				Point3d topPoint = new Point3d(x, y, prevZ);
				Point3d bottomPoint = new Point3d(x, y, z);
				Vector3f vertexNormal = new Vector3f(-1.0f, 0.0f, 0.0f);
				vertexCoords[vertexIndex] = topPoint;
				vertexCoords[vertexIndex + 1] = bottomPoint;
				vertexNormals[vertexIndex] = vertexNormal;
				vertexNormals[vertexIndex + 1] = vertexNormal;
				if (vertexTextureCoords != null) {
					vertexTextureCoords[vertexIndex] = textureCoordinateGenerator.calcTexCoord2f(topPoint);
					vertexTextureCoords[vertexIndex + 1] = textureCoordinateGenerator.calcTexCoord2f(bottomPoint);
				}
				vertexIndex += 2;
				y -= yStep;
			}
			// bottom face
			x = -1.0;
			y = -1.0;
			// The bottom runs from x = -1 up to one step short of 1, leaving the (1, -1) corner to
			// the right loop.
			for (int xIndex = 0; xIndex < xAxisSubdivisions; xIndex++) {
				Point3d topPoint = new Point3d(x, y, prevZ);
				Point3d bottomPoint = new Point3d(x, y, z);
				Vector3f vertexNormal = new Vector3f(0.0f, -1.0f, 0.0f);
				vertexCoords[vertexIndex] = topPoint;
				vertexCoords[vertexIndex + 1] = bottomPoint;
				vertexNormals[vertexIndex] = vertexNormal;
				vertexNormals[vertexIndex + 1] = vertexNormal;
				if (vertexTextureCoords != null) {
					vertexTextureCoords[vertexIndex] = textureCoordinateGenerator.calcTexCoord2f(topPoint);
					vertexTextureCoords[vertexIndex + 1] = textureCoordinateGenerator.calcTexCoord2f(bottomPoint);
				}
				vertexIndex += 2;
				x += xStep;
			}
			// right side
			x = 1.0;
			y = -1.0;
			// Uses <= so that the last pair lands at y = 1, which is the top face's first corner
			// (1, 1), closing the ring. This extra pair is the +2 in zSliceVertices.
			for (int yIndex = 0; yIndex <= yAxisSubdivisions; yIndex++) {
				Point3d topPoint = new Point3d(x, y, prevZ);
				Point3d bottomPoint = new Point3d(x, y, z);
				Vector3f vertexNormal = new Vector3f(1.0f, 0.0f, 0.0f);
				vertexCoords[vertexIndex] = topPoint;
				vertexCoords[vertexIndex + 1] = bottomPoint;
				vertexNormals[vertexIndex] = vertexNormal;
				vertexNormals[vertexIndex + 1] = vertexNormal;
				if (vertexTextureCoords != null) {
					vertexTextureCoords[vertexIndex] = textureCoordinateGenerator.calcTexCoord2f(topPoint);
					vertexTextureCoords[vertexIndex + 1] = textureCoordinateGenerator.calcTexCoord2f(bottomPoint);
				}
				vertexIndex += 2;
				y += yStep;
			}
		}
		// Front face at z = 1: each column is one step wide, from prevX to posX, with x moving
		// from 1 toward -1.
		double posX = 1.0;
		z = 1.0;
		for (int xSlice = 0; xSlice < xAxisSubdivisions; xSlice++) {
			double prevX = posX;
			posX -= xStep;
			// front
			double y = 1.0;
			// Pairs go prevX then posX at each row from y = 1 down to -1 inclusive, giving
			// xSliceVertices vertices per column.
			for (int yIndex = 0; yIndex <= yAxisSubdivisions; yIndex++) {
				Point3d topPoint = new Point3d(posX, y, z);
				Point3d bottomPoint = new Point3d(prevX, y, z);
				Vector3f vertexNormal = new Vector3f(0.0f, 0.0f, 1.0f);
				vertexCoords[vertexIndex] = bottomPoint;
				vertexCoords[vertexIndex + 1] = topPoint;
				vertexNormals[vertexIndex] = vertexNormal;
				vertexNormals[vertexIndex + 1] = vertexNormal;
				if (vertexTextureCoords != null) {
					vertexTextureCoords[vertexIndex] = textureCoordinateGenerator.calcTexCoord2f(bottomPoint);
					vertexTextureCoords[vertexIndex + 1] = textureCoordinateGenerator.calcTexCoord2f(topPoint);
				}
				vertexIndex += 2;
				y -= yStep;
			}
		}
		// The back face at z = -1 walks x the other way, from -1 toward 1, with the same pair
		// order and a normal toward -z.
		posX = -1.0;
		z = -1.0;
		for (int xSlice = 0; xSlice < xAxisSubdivisions; xSlice++) {
			double prevX = posX;
			posX += xStep;
			// back
			double y = 1.0;
			for (int yIndex = 0; yIndex <= yAxisSubdivisions; yIndex++) {
				Point3d topPoint = new Point3d(posX, y, z);
				Point3d bottomPoint = new Point3d(prevX, y, z);
				Vector3f vertexNormal = new Vector3f(0.0f, 0.0f, -1.0f);
				vertexCoords[vertexIndex] = bottomPoint;
				vertexCoords[vertexIndex + 1] = topPoint;
				vertexNormals[vertexIndex] = vertexNormal;
				vertexNormals[vertexIndex + 1] = vertexNormal;
				if (vertexTextureCoords != null) {
					vertexTextureCoords[vertexIndex] = textureCoordinateGenerator.calcTexCoord2f(bottomPoint);
					vertexTextureCoords[vertexIndex + 1] = textureCoordinateGenerator.calcTexCoord2f(topPoint);
				}
				vertexIndex += 2;
				y -= yStep;
			}
		}
		// Arrays are copied in only after every slot is filled; by this point vertexIndex equals
		// vertices.
		geom.setCoordinates(0, vertexCoords);
		geom.setNormals(0, vertexNormals);
		if (vertexTextureCoords != null) {
			geom.setTextureCoordinates(0, 0, vertexTextureCoords);
		}
		return geom;
	}

}
