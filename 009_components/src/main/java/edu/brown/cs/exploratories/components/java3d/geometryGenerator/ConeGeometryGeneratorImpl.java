package edu.brown.cs.exploratories.components.java3d.geometryGenerator;

import edu.brown.cs.exploratories.components.java3d.geometryGenerator.textureCoordinateGenerator.TextureCoordinateGenerator;

import java.beans.PropertyVetoException;

import javax.media.j3d.Geometry;
import javax.media.j3d.TriangleStripArray;
import javax.vecmath.Point3d;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

/**
 * This is the default implementation of a GeometryGenerator that creates geometry for a cone.
 */
public class ConeGeometryGeneratorImpl extends AbstractGeometryGeneratorImpl
    implements ConeGeometryGenerator {

    // Variables
    private int radialSubdivisions;
    /**
     * Both counts are clamped by their setters: radial divisions to at least 3, y axis divisions
     * to at least 1.
     */
    private int yAxisSubdivisions;


    /** Constructor */
    public ConeGeometryGeneratorImpl() {
        super();
        // Initialize member data
        setYAxisSubdivisions(DEFAULT_Y_AXIS_SUBDIVISIONS);
        setRadialSubdivisions(DEFAULT_RADIAL_SUBDIVISIONS);
    }


    /**
     * Gets the number of points/divisions there are along each radial line segment of the
     * cone.
     * It is assumed that all the y axis subdivisions are the same
     *
     * @return The number of subdivisions along the "tall" axis of the cone.
     */
    public int getYAxisSubdivisions() {
        return yAxisSubdivisions;
    }


    /**
     * Sets the number of subdivisions along the "tall" axis of the cone for which the
     * side of the cone is subdivided.
     * <p>
     * Note: there must be a minimum of <b>1</b> subdivision.
     *
     * @param   yAxisSubdivisions   the number of subdivisions along the "tall" axis of the
     *                               cone.
     */
    public void setYAxisSubdivisions(int yAxisSubdivisions) {
        // Values below 1 are raised to 1 instead of rejected. A vetoed change silently keeps the
        // old value.
        if (yAxisSubdivisions < 1) { yAxisSubdivisions = 1; }

        int oldYAxisSubdivisions = this.yAxisSubdivisions;
        try {
            fireVetoableChange(PROP_Y_AXIS_SUBDIVISIONS, oldYAxisSubdivisions, yAxisSubdivisions);
            this.yAxisSubdivisions = yAxisSubdivisions;
            firePropertyChange(PROP_Y_AXIS_SUBDIVISIONS, oldYAxisSubdivisions, yAxisSubdivisions);
        } catch (PropertyVetoException e) {
        }
    }


    /**
     * Gets the number of divisions around the radial axis of the cone.
     *
     * @return The number of divisions around the radial axis of the cone.
     */
    public int getRadialSubdivisions() {
        return radialSubdivisions;
    }


    /**
     * Sets the number of radial divisions of the cone.
     * <p>
     * Note: there must be a minimum of <b>3</b> subdivisions.
     *
     * @param   radialSubdivisions  the number of divisions around the radial axis of the
     *                               cone.
     */
    public void setRadialSubdivisions(int radialSubdivisions) {
        // Fewer than 3 divisions cannot surround the axis, so smaller values become 3. Slider
        // values 1 and 2 in the unit test therefore also give 3.
        if (radialSubdivisions < 3) { radialSubdivisions = 3; }

        int oldRadialSubdivisions = this.radialSubdivisions;
        try {
            fireVetoableChange(PROP_RADIAL_SUBDIVISIONS, oldRadialSubdivisions, radialSubdivisions);
            this.radialSubdivisions = radialSubdivisions;
            firePropertyChange(PROP_RADIAL_SUBDIVISIONS, oldRadialSubdivisions, radialSubdivisions);
        } catch (PropertyVetoException e) {
        }
    }


    /**
     * Generate the geometry and return a Geometry object. The created geometry will not
     * have Shape3D capabilities set.
     *
     * @return The created geometry object.
     */
    public Geometry generateGeometry() {
        int radialSubdivisions = getRadialSubdivisions();
        int yAxisSubdivisions = getYAxisSubdivisions();

        // each radial strip has the apex vertex plus two vertices per y axis subdivision
        int vertexCount = 2*radialSubdivisions*yAxisSubdivisions + radialSubdivisions;

        // calculate the vertex count of each strip
        int[] stripVertexCounts = new int[radialSubdivisions];
        int curIndex = 0;
        TextureCoordinateGenerator textureCoordinateGenerator = getTextureCoordinateGenerator();

        //fill the stripVertexCounts array
        for (int i = 0; i < radialSubdivisions; i++) {
            // This division is always exact, since each strip has 2*yAxisSubdivisions + 1
            // vertices. For example, 8 radial and 5 y divisions give 88 vertices in strips of 11.
            stripVertexCounts[i] = vertexCount/radialSubdivisions;
        }

        TexCoord2f[] texCoords = null;

        int requestedFormat = TriangleStripArray.COORDINATES|TriangleStripArray.NORMALS;

        if (textureCoordinateGenerator != null) {
            texCoords = new TexCoord2f[vertexCount];
            // The format flag and the texCoords array share this null check, so texture
            // coordinates are set below only when the format includes them.
            requestedFormat |= TriangleStripArray.TEXTURE_COORDINATE_2;
        }

        TriangleStripArray cone = new TriangleStripArray(vertexCount, requestedFormat, stripVertexCounts);

        Point3d[] coordinates = new Point3d[vertexCount];
        Vector3f[] normals = new Vector3f[vertexCount];

        // Vertical step between rings for a cone running from y = 1 down to y = -1. With 5
        // divisions the rings sit at 0.6, 0.2, -0.2, -0.6 and -1.0.
        double midRadiusY = 2.0d/yAxisSubdivisions;
        double deltaTheta = Math.PI*2.0d/radialSubdivisions;
        double radius = 1.0d;
        double yAxis;
        double theta = 0.0d;

        //create the vertices and associated normals for the side of the cone
        for (int r = 0; r < radialSubdivisions; r++) {
            double nextTheta = theta + deltaTheta;

            // the strip starts at the apex
            yAxis = 1.0d;

            // Every strip repeats the apex vertex, so the arrays hold radialSubdivisions copies of
            // it.
            coordinates[curIndex] = new Point3d(0d, 1.0d, 0d);
            normals[curIndex] = new Vector3f(coordinates[curIndex]);
            curIndex++;

            yAxis -= midRadiusY;

            for (int yAxisSubdivision = 0; yAxisSubdivision < yAxisSubdivisions; yAxisSubdivision++) {
                Point3d curPoint = calcPoint(radius, theta, yAxis, yAxisSubdivision);
                Point3d nextPoint = calcPoint(radius, nextTheta, yAxis, yAxisSubdivision);
                // At every ring the next-angle point comes before the current one. Swapping them
                // would reverse the winding of every triangle in the strip.
                coordinates[curIndex] = nextPoint;
                coordinates[curIndex+1] = curPoint;
                normals[curIndex] = new Vector3f(nextPoint);
                normals[curIndex+1] = new Vector3f(curPoint);

                //generate a texture coordinate if the generator exists
                if (texCoords != null) {
                    texCoords[curIndex] = textureCoordinateGenerator.calcTexCoord2f(nextPoint);
                    texCoords[curIndex+1] = textureCoordinateGenerator.calcTexCoord2f(curPoint);
                }

                yAxis -= midRadiusY;
                curIndex += 2;
            }

            theta = nextTheta;
        }

        cone.setCoordinates(0, coordinates);
        cone.setNormals(0, normals);

        //only add the texture coordinates if the generator exists
        if (texCoords != null) {
            cone.setTextureCoordinates(0, 0, texCoords);
        }

        return cone;
    }


    /**
     * Utility to calculate the point on the cone.
     *
     * @param   radius              the radius of the cone at its widest
     * @param   theta               the angle of the point around the y-axis
     * @param   yAxis               the y value of the point
     * @param   yAxisSubdivision    the vertex section number along the cone's yAxis
     */
    private Point3d calcPoint(double radius, double theta, double yAxis, int yAxisSubdivision) {
        //Based on scaled yAxisSubdivision. Current yAxisSubdivision vertex is current yAxisSubdivision plus one
        //of the scaled number yAxis subdivisions
        double scale = (radius/yAxisSubdivisions)*(yAxisSubdivision+1);

        double xAxis = scale*Math.cos(theta);
        double zAxis = scale*Math.sin(theta);

        return new Point3d(xAxis, yAxis, zAxis);
    }
}
