/*
 * Builds a unit disc in the y = 0 plane as one Java3D triangle fan: a center vertex, then a ring
 * of rim vertices. Every vertex shares a +y normal, and texture coordinates computed from each
 * position are added only when a texture coordinate generator is set. The radialSubdivisions
 * setter clamps its value to at least 3 and announces changes through vetoable and ordinary
 * property change events.
 */
package edu.brown.cs.exploratories.components.java3d.geometryGenerator;

import edu.brown.cs.exploratories.components.java3d.geometryGenerator.textureCoordinateGenerator.TextureCoordinateGenerator;

import java.beans.PropertyVetoException;

import javax.media.j3d.Geometry;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.TriangleFanArray;
import javax.vecmath.Point3d;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

/**
 * Generate the points of a disk.
 * 
 */
public class DiscGeometryGeneratorImpl extends AbstractGeometryGeneratorImpl
		implements DiscGeometryGenerator {
	
	private int radialSubdivisions; // >= 3
	
	public DiscGeometryGeneratorImpl() {
		setRadialSubdivisions(DEFAULT_RADIAL_SUBDIVISIONS);
	}

	@Override
	public int getRadialSubdivisions() {
		return radialSubdivisions;
	}

	@Override
	public void setRadialSubdivisions(int radialSubdivisions) {
		// Values below 3 become 3, the fewest rim segments that enclose an area.
		if(radialSubdivisions < 3) {
			radialSubdivisions = 3;
		}
		int oldSides = this.radialSubdivisions;
		try {
			// The veto check runs before the field is written, so a rejected value is dropped and
			// no change event follows.
			fireVetoableChange("radialSubdivisions", oldSides, radialSubdivisions);
			this.radialSubdivisions = radialSubdivisions;
			firePropertyChange("radialSubdivisions", oldSides, radialSubdivisions);
		} catch(PropertyVetoException pve) {
			return;
		}
	}

	@Override
	public Geometry generateGeometry() {
		
		int radialSubd = getRadialSubdivisions();
		// One center vertex plus radialSubd + 1 rim vertices, the last at -2π repeating the first
		// to close the fan; 8 subdivisions give 10 vertices.
		int n = radialSubd + 2;
		Point3d[] coords = new Point3d[n];
		
		Vector3f[] normals = new Vector3f[n];
		Vector3f upNormal = new Vector3f(0f,1f,0f);
		for(int i = 0; i < n; i++) {
			normals[i] = upNormal;
		}
		
		int[] stripCounts = new int[] {radialSubd + 2};
		
		// texture
		TextureCoordinateGenerator textureCoordinateGenerator = 
			getTextureCoordinateGenerator();
		TexCoord2f[] textureCoordinates = null;
		int dimensions = GeometryArray.COORDINATES | GeometryArray.NORMALS;
		if(textureCoordinateGenerator != null) {
			textureCoordinates = new TexCoord2f[n];
			dimensions |= GeometryArray.TEXTURE_COORDINATE_2;
		}
		
		TriangleFanArray triStripArray = 
			new TriangleFanArray(n, dimensions, stripCounts);

		int index = 0;
		
		Point3d center = new Point3d(0d,0d,0d);
		coords[index] = center;
		if(textureCoordinates != null)
			textureCoordinates[index] = textureCoordinateGenerator
				.calcTexCoord2f(center);
		index++;

		// circle points
		double curTheta = 0d;
		double deltaTheta = 2d * Math.PI / radialSubd;
		double radius = 1d;
		double yCoord = 0d;
		
		for(int i = 0; i <= radialSubd; i++) {
			double xCoord = radius * Math.cos(curTheta);
			double zCoord = radius * Math.sin(curTheta);
			
			Point3d p = new Point3d(xCoord, yCoord, zCoord);
			coords[index] = p;
			
			if(textureCoordinates != null)
				textureCoordinates[index] = textureCoordinateGenerator
					.calcTexCoord2f(p);
			
			// Decreasing theta makes each triangle counter-clockwise seen from +y, which matches
			// the normal: for 8 subdivisions the first triangle is center, (1,0,0),
			// (0.707,0,-0.707).
			curTheta -= deltaTheta;
			index++;
		}
		
		triStripArray.setCoordinates(0, coords);
		triStripArray.setNormals(0, normals);
		if(textureCoordinates != null)
			triStripArray.setTextureCoordinates(0, 0, textureCoordinates);
		return triStripArray;
	}

}
