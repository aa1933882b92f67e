/*
 * Builds a 2 by 2 square in the y = 0 plane, spanning -1 to 1 on both x and z. Every vertex gets
 * the +y normal, and texture coordinates computed from each position are added only when a texture
 * coordinate generator is set. Both subdivision setters clamp to at least 1 and publish through a
 * vetoable event and then an ordinary property change event. generateGeometry reads the two counts
 * and builds a new strip array on each call.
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

/**
 * This class generates a single TriangleStripArray holding one strip for
 * each interval along the x-axis.  Each strip runs along the z-axis and
 * alternates between the two x-values bounding its interval.
 * 
 */
public class PlaneGeometryGeneratorImpl extends AbstractGeometryGeneratorImpl implements PlaneGeometryGenerator {
	
	private int xAxisSubdivisions;
	private int zAxisSubdivisions;
	
	public PlaneGeometryGeneratorImpl() {
		setXAxisSubdivisions(DEFAULT_X_AXIS_SUBDIVISIONS);
		setZAxisSubdivisions(DEFAULT_Z_AXIS_SUBDIVISIONS);
	}

	@Override
	public int getXAxisSubdivisions() {
		return xAxisSubdivisions;
	}

	@Override
	public void setXAxisSubdivisions(int xAxisSubdivisions) {
		// Clamping to 1 keeps the x step 2 / xAxisSubd finite and leaves at least one strip in the
		// array.
		if(xAxisSubdivisions < 1)
			xAxisSubdivisions = 1;
		int oldDivisions = this.xAxisSubdivisions;
		try {
			// The veto is raised before the field changes, so a rejected count is discarded and no
			// change event is sent.
			fireVetoableChange(PROP_X_AXIS_SUBDIVISIONS, oldDivisions, xAxisSubdivisions);
			this.xAxisSubdivisions = xAxisSubdivisions;
			firePropertyChange(PROP_X_AXIS_SUBDIVISIONS, oldDivisions, xAxisSubdivisions);
		} catch(PropertyVetoException pve) {
			return;
		}
	}

	@Override
	public int getZAxisSubdivisions() {
		return zAxisSubdivisions;
	}

	@Override
	public void setZAxisSubdivisions(int zAxisSubdivisions) {
		if(zAxisSubdivisions < 1)
			zAxisSubdivisions = 1;
		int oldDivisions = this.zAxisSubdivisions;
		try {
			fireVetoableChange(PROP_Z_AXIS_SUBDIVISIONS, oldDivisions, zAxisSubdivisions);
			this.zAxisSubdivisions = zAxisSubdivisions;
			firePropertyChange(PROP_Z_AXIS_SUBDIVISIONS, oldDivisions, zAxisSubdivisions);
		} catch(PropertyVetoException pve) {
			return;
		}
	}

	@Override
	public Geometry generateGeometry() {

		int xAxisSubd = getXAxisSubdivisions();
		int zAxisSubd = getZAxisSubdivisions();
		
		// Each strip pairs two x values at every one of the zAxisSubd + 1 z positions; for
		// example, x = 2, z = 3 gives 2 * 4 * 2 = 16 vertices in two strips of 8.
		int nCoords = xAxisSubd * (zAxisSubd + 1) * 2;
		Point3d[] coords = new Point3d[nCoords];
		
		Vector3f[] normals = new Vector3f[nCoords];
		Vector3f upNormal = new Vector3f(0f,1f,0f);
		for(int i = 0; i < nCoords; i++) {
			normals[i] = upNormal;
		}
		
		int[] stripCounts = new int[xAxisSubd];
		for(int i = 0; i < xAxisSubd; i++) {
			stripCounts[i] = 2 * (zAxisSubd + 1);
		}
		
		// texture
		TextureCoordinateGenerator textureCoordinateGenerator = 
			getTextureCoordinateGenerator();
		TexCoord2f[] textureCoordinates = null;
		int dimensions = GeometryArray.COORDINATES | GeometryArray.NORMALS;
		if(textureCoordinateGenerator != null) {
			textureCoordinates = new TexCoord2f[nCoords];
			dimensions |= GeometryArray.TEXTURE_COORDINATE_2;
		}
		
		TriangleStripArray triStripArray = 
			new TriangleStripArray(nCoords, dimensions, stripCounts);

		int index = 0;
		
		// startRight holds the current x and steps down from 1, while curLeft holds z and steps up
		// from -1; with x = 2, z = 3 the steps are 1 and 2/3.
		double deltaRight = 2d / xAxisSubd;
		double deltaLeft = 2d / zAxisSubd;
		
		double startRight = 1d;
		double startLeft = -1d;
		double yCoord = 0d;
		
		for(int i = 0; i < xAxisSubd; i ++) {
			double nextRight = startRight - deltaRight;
			double curLeft = -1f;

			for(int j = 0; j <= zAxisSubd; j++) {
				// Emitting startRight before nextRight makes the first triangle counter-clockwise
				// seen from +y, matching the up normal: in the 2 by 3 case it is (1,0,-1),
				// (0,0,-1), (1,0,-1/3).
				Point3d p1 = new Point3d(startRight, yCoord, curLeft);
				Point3d p2 = new Point3d(nextRight, yCoord, curLeft);
				
				coords[index] = p1;
				coords[index + 1] = p2;
				
				if(textureCoordinates != null) {
					textureCoordinates[index] = 
						textureCoordinateGenerator.calcTexCoord2f(p1);
					textureCoordinates[index + 1] = 
						textureCoordinateGenerator.calcTexCoord2f(p2);
				}

				curLeft += deltaLeft;

				index += 2;
			}
			
			startRight = nextRight;
		}
		
		triStripArray.setCoordinates(0, coords);
		triStripArray.setNormals(0, normals);
		if(textureCoordinates != null)
			triStripArray.setTextureCoordinates(0, 0, textureCoordinates);
		return triStripArray;
	}

}
