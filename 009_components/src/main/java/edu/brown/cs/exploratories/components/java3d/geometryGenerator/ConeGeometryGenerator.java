package edu.brown.cs.exploratories.components.java3d.geometryGenerator;

/**
 * ConeGeometryGenerator specifies the generator of parameterized Java3D geometry of a
 * cone. The "following" normals are used.
 *
 * The generated geometry is divided into "strips". One strip for each division around the
 * radial axis. Each strip starts at the apex of the cone and has two further vertices for
 * each subdivision along the "tall" axis, making a total of
 * <code>2*radialSubdivisions*yAxisSubdivisions + radialSubdivisions</code>
 * vertices. The count of vertices in each one of the "strips" of triangles is the same.
 *
 */
public interface ConeGeometryGenerator extends GeometryGenerator {

    /**
     * String constant for property change event property name.
     * Designates the number of points/divisions there are along each radial "line"
     * segment of the "side" of the cone.
     */
    public static final String PROP_Y_AXIS_SUBDIVISIONS = "yAxisSubdivisions";


    /**
     * String constant for property change event property name.
     * Designates the number of divisions around the radial axis of the cone. This is
     * also the number of sections along the "side" of the cone.
     */
    public static final String PROP_RADIAL_SUBDIVISIONS = "radialSubdivisions";


    /** The default value of the number of points/divisions along the "tall" axis of the
     * cone, for which the side geometry is subdivided. */
    public static final int DEFAULT_Y_AXIS_SUBDIVISIONS = 20;

    /** The default value of the number of divisions around the radial axis of the
     * cone. */
    public static final int DEFAULT_RADIAL_SUBDIVISIONS = 20;


    /**
     * Gets the number of points/divisions there are along each radial "line" segment of
     * the "side" of the cone.
     * It is assumed that all the y axis subdivisions are the same
     *
     * @return The number of subdivisions along the "tall" axis of the cone.
     */
    public int getYAxisSubdivisions();

    /**
     * Sets the number of subdivisions along the "tall" axis of the cone for which the
     * "side" of the cone is subdivided.
     *
     * @param   yAxisSubdivisions   the number of subdivisions along the "tall" axis of the
     *                               cone.
     */
    public void setYAxisSubdivisions(int yAxisSubdivisions);


    /**
     * Gets the number of divisions around the radial axis of the cone. This is also
     * the number of sections along the "side" of the cone.
     * It is assumed that all the radial subdivisions are the same
     *
     * @return The number of divisions around the radial axis of the cone.
     */
    public int getRadialSubdivisions();


    /**
     * Set the number of radial divisions of the cone.
     *
     * @param   radialSubdivisions  the number of divisions around the radial axis of the
     *                               cone.
     */
    public void setRadialSubdivisions(int radialSubdivisions);

} // interface ConeGeometryGenerator
