/*
 * Builds a straight segment along the x axis from x = 1 to x = -1 at y = z = 0 as one Java3D line
 * strip, split into xAxisSubdivisions equal pieces. Each vertex carries a +y normal, and a texture
 * coordinate derived from its position only when a texture coordinate generator is set. The setter
 * clamps the count to at least 1 and announces it through vetoable and ordinary property change
 * events.
 */
package edu.brown.cs.exploratories.components.java3d.geometryGenerator;

import edu.brown.cs.exploratories.components.java3d.geometryGenerator.textureCoordinateGenerator.TextureCoordinateGenerator;

import java.beans.PropertyVetoException;

import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.LineStripArray;
import javax.vecmath.Point3d;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

/**
 * Generate the points of a line.
 * 
 */
public class LineGeometryGeneratorImpl extends AbstractGeometryGeneratorImpl
		implements LineGeometryGenerator {
	
	private int xAxisSubdivisions; 
	
	public LineGeometryGeneratorImpl() {
		setXAxisSubdivisions(LineGeometryGenerator.DEFAULT_X_AXIS_SUBDIVISIONS);
	}

	@Override
	public int getXAxisSubdivisions() {
		return xAxisSubdivisions;
	}

	@Override
	public void setXAxisSubdivisions(int xAxisSubdivisions) {
		// At least one segment keeps the step 2 / xAxisSubd finite and the strip at two or more
		// vertices.
		if(xAxisSubdivisions < 1) {
			xAxisSubdivisions = 1;
		}
		int oldSides = this.xAxisSubdivisions;
		try {
			// The veto check comes before the write, so a veto leaves the old count and fires no
			// change event.
			fireVetoableChange(PROP_X_AXIS_SUBDIVISIONS, oldSides, xAxisSubdivisions);
			this.xAxisSubdivisions = xAxisSubdivisions;
			firePropertyChange(PROP_X_AXIS_SUBDIVISIONS, oldSides, xAxisSubdivisions);
		} catch(PropertyVetoException pve) {
			return;
		}
	}

	@Override
	public Geometry generateGeometry() {
		
		int xAxisSubd = getXAxisSubdivisions();
		int n = xAxisSubd + 1;
		Point3d[] coords = new Point3d[n];
		
		Vector3f[] normals = new Vector3f[n];
		Vector3f upNormal = new Vector3f(0f,1f,0f);
		for(int i = 0; i < n; i++) {
			normals[i] = upNormal;
		}
		
		int[] stripCounts = new int[] {xAxisSubd + 1};
		
		// texture
		TextureCoordinateGenerator textureCoordinateGenerator = 
			getTextureCoordinateGenerator();
		TexCoord2f[] textureCoordinates = null;
		int dimensions = GeometryArray.COORDINATES | GeometryArray.NORMALS;
		if(textureCoordinateGenerator != null) {
			textureCoordinates = new TexCoord2f[n];
			dimensions |= GeometryArray.TEXTURE_COORDINATE_2;
		}
		
		LineStripArray triStripArray = 
			new LineStripArray(n, dimensions, stripCounts);

		int index = 0;
		
		// Vertices step down from x = 1 by 2 / xAxisSubd; for example, 4 subdivisions give x = 1,
		// 0.5, 0, -0.5, -1, five vertices in one strip. Repeated subtraction can leave the last x
		// a rounding error away from -1.
		double deltaX = 2d / xAxisSubd;
		
		double startX = 1d;
		double startY = 0d;
		double startZ = 0d;
		
		for(int i = 0; i <= xAxisSubd; i++) {
			Point3d p = new Point3d(startX, startY, startZ);
			coords[index] = p;
			
			if(textureCoordinates != null)
				textureCoordinates[index] = textureCoordinateGenerator
					.calcTexCoord2f(p);
			
			startX -= deltaX;
			index++;
		}
		
		triStripArray.setCoordinates(0, coords);
		triStripArray.setNormals(0, normals);
		if(textureCoordinates != null)
			triStripArray.setTextureCoordinates(0, 0, textureCoordinates);
		return triStripArray;
	}

}
