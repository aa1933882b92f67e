package edu.brown.cs.exploratories.components.java3d.geometryGenerator;

/**
 * A {@link GeometryGenerator} that generates Disc geometries.
 */
public interface DiscGeometryGenerator extends GeometryGenerator {

	/**
	 * Bound property identifying the number of radial divisions in the disc geometry.
	 */
	public static final String PROP_RADIAL_SUBDIVISIONS = "radialSubdivisions";

	/**
	 * Default number of radial subdivisions.
	 */
	public static final int DEFAULT_RADIAL_SUBDIVISIONS = 20;

	/**
	 * Accessor for the number of radial subdivisions in the disc geometry.
	 * 
	 * @return The number of radial subdivisions in the disc geometry.
	 */
	int getRadialSubdivisions();

	/**
	 * Mutator for the number of radial subdivisions in the disc geometry.
	 * 
	 * @param radialSubdivisions
	 *            The number of radial subdivisions in the disc geometry.
	 */
	void setRadialSubdivisions(int radialSubdivisions);

}
