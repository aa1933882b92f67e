package edu.brown.cs.exploratories.components.java3d.geometryGenerator;

/**
 * Generates the geometry of a plane.  The plane is divided into subdivisions
 * along the X and Z axes.  The generated plane is centered at the origin
 * and is parallel to the X and Z axes.
 */
public interface PlaneGeometryGenerator extends GeometryGenerator {
	public static final String PROP_X_AXIS_SUBDIVISIONS = "xAxisSubdivisions";
	public static final String PROP_Z_AXIS_SUBDIVISIONS = "zAxisSubdivisions";
	
	/**
	 * With the defaults the plane is a single quad spanning -1 to 1 on both axes, split into two
	 * triangles.
	 */
	public static final int DEFAULT_X_AXIS_SUBDIVISIONS = 1;
	public static final int DEFAULT_Z_AXIS_SUBDIVISIONS = 1;
	
	int getXAxisSubdivisions();
	void setXAxisSubdivisions(int xAxisSubdivisions);
	
	int getZAxisSubdivisions();
	void setZAxisSubdivisions(int zAxisSubdivisions);
}
