package edu.brown.cs.exploratories.components.java3d.geometryGenerator;

/**
 * CubeGeometryGenerator specifies the generator of parameterized Java3D geometry of
 * cube. The cube generated is specified by the number of each component face divided into
 * subdivisions along each axis direction. The colors and normals used are the "following"
 * normals. The generated cube is unit sized (1.0 x 1.0 x 1.0) and is centered at the
 * origin.
 */
public interface CubeGeometryGenerator extends GeometryGenerator {

    /**
     * String constant for property change event property name.
     * Designates the number of divisions along the x-axis of each cube face.
     */
    public static final String PROP_X_AXIS_SUBDIVISIONS = "xAxisSubdivisions";


    /**
     * String constant for property change event property name.
     * Designates the number of divisions along the y-axis of each cube face.
     */
    public static final String PROP_Y_AXIS_SUBDIVISIONS = "yAxisSubdivisions";


    /**
     * String constant for property change event property name.
     * Designates the number of divisions along the z-axis of each cube face.
     */
    public static final String PROP_Z_AXIS_SUBDIVISIONS = "zAxisSubdivisions";


    /** The default number of subdivisions along the x-axis of the cube's faces. */
    public static final int DEFAULT_X_AXIS_SUBDIVISIONS = 1;

    /** The default number of subdivisions along the y-axis of the cube's faces. */
    public static final int DEFAULT_Y_AXIS_SUBDIVISIONS = 1;

    /** The default number of subdivisions along the z-axis of the cube's faces. */
    public static final int DEFAULT_Z_AXIS_SUBDIVISIONS = 1;



    /**
     * Get the number of subdivisions along the x-axis of the cube's faces.
     *
     * @return int   the number of subdivisions along the x-axis of cube's faces.
     */
    public int getXAxisSubdivisions();

    /**
     * Set the number of subdivisions along the x-axis of the cube's faces.
     * Note: there must be a minimum of <b>1</b> subdivision.
     *
     * @param   xAxisSubdivisions   the desired number of subdivisions along the x-axis.
     */
    public void setXAxisSubdivisions(int xAxisSubdivisions);



    /**
     * Get the number of subdivisions along the y-axis of the cube's faces.
     *
     * @return int   the number of subdivisions along the y-axis of cube's faces.
     */
    public int getYAxisSubdivisions();

    /**
     * Set the number of subdivisions along the y-axis of the cube's faces.
     * Note: there must be a minimum of <b>1</b> subdivision.
     *
     * @param   yAxisSubdivisions   the desired number of subdivisions along the y-axis.
     */
    public void setYAxisSubdivisions(int yAxisSubdivisions);



    /**
     * Get the number of subdivisions along the z-axis of the cube's faces.
     *
     * @return int   the number of subdivisions along the z-axis of cube's faces.
     */
    public int getZAxisSubdivisions();

    /**
     * Set the number of subdivisions along the z-axis of the cube's faces.
     * Note: there must be a minimum of <b>1</b> subdivision.
     *
     * @param   zAxisSubdivisions   the desired number of subdivisions along the z-axis.
     */
    public void setZAxisSubdivisions(int zAxisSubdivisions);

}
