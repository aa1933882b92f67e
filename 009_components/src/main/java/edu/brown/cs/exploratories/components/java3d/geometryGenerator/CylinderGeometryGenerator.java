package edu.brown.cs.exploratories.components.java3d.geometryGenerator;

/**
 * A {@link GeometryGenerator} that generates Cylinder geometries.
 */
public interface CylinderGeometryGenerator extends GeometryGenerator {

	/**
	 * Bound property identifying the number of vertical divisions in the cylinder geometry.
	 */
	public static final String PROP_Y_AXIS_SUBDIVISIONS = "yAxisSubdivisions";

	/**
	 * Bound property identifying the number of radial divisions in the cylinder geometry.
	 */
	public static final String PROP_RADIAL_SUBDIVISIONS = "radialSubdivisions";

	/**
	 * Default number of vertical subdivisions.
	 */
	public static final int DEFAULT_Y_AXIS_SUBDIVISIONS = 20;

	/**
	 * Default number of radial subdivisions.
	 */
	public static final int DEFAULT_RADIAL_SUBDIVISIONS = 20;

	/**
	 * Accessor for the number of vertical subdivisions in the cylinder geometry.
	 * 
	 * @return The number of vertical subdivisions in the cylinder geometry.
	 */
	int getYAxisSubdivisions();

	/**
	 * Mutator for the number of vertical subdivisions in the cylinder geometry.
	 * 
	 * @param ySubdivisions
	 *            The number of vertical subdivisions in the cylinder geometry.
	 */
	void setYAxisSubdivisions(int ySubdivisions);

	/**
	 * Accessor for the number of radial subdivisions in the cylinder geometry.
	 * 
	 * @return The number of radial subdivisions in the cylinder geometry.
	 */
	int getRadialSubdivisions();

	/**
	 * Mutator for the number of radial subdivisions in the cylinder geometry.
	 * 
	 * @param radialSubdivisions
	 *            The number of radial subdivisions in the cylinder geometry.
	 */
	void setRadialSubdivisions(int radialSubdivisions);

}
