/*
 * Builds a unit sphere centred on the origin as a Java 3D TriangleStripArray, with one strip for
 * each horizontal subdivision. Each strip covers the slice between two longitudes and runs from
 * the north pole at (0,1,0) to the south pole at (0,-1,0). Both subdivision counts are bean
 * properties that generateGeometry reads on every call, so a property change listener can rebuild
 * the shape. Normals equal the positions, and texture coordinates are added only when the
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

public class SphereGeometryGeneratorImpl
        extends AbstractGeometryGeneratorImpl
        implements SphereGeometryGenerator {

    /**
     * Number of latitude bands from pole to pole; each strip holds twice this many vertices.
     */
    private int verticalSubdivisions;
    /**
     * Number of longitude slices, one triangle strip each.
     */
    private int horizontalSubdivisions;

    /**
     * Uses the setters so the defaults get the same clamping and change events as later values;
     * until these calls both fields are 0, the old value the first events report.
     */
    public SphereGeometryGeneratorImpl() {
        setVerticalSubdivisions(DEFAULT_VERTICAL_SUBDIVISIONS);
        setHorizontalSubdivisions(DEFAULT_HORIZONTAL_SUBDIVISIONS);
    }

    public int getVerticalSubdivisions() {
        return verticalSubdivisions;
    }

    public void setVerticalSubdivisions(int verticalSubdivisions) {
        // Values below 2, including zero and negatives, are raised to 2 rather than rejected,
        // since one band would leave a strip holding only the two poles.
        if (verticalSubdivisions < 2) {
            verticalSubdivisions = 2;
        }

        int oldVerticalSubdivisions = this.verticalSubdivisions;
        try {
            // A veto throws before the field is written, so the old value stays and no property
            // change is sent; the exception is swallowed and the caller gets no sign of it.
            fireVetoableChange("verticalSubdivisions",
                    oldVerticalSubdivisions, verticalSubdivisions);
            this.verticalSubdivisions = verticalSubdivisions;
            firePropertyChange("verticalSubdivisions",
                    oldVerticalSubdivisions, this.verticalSubdivisions);
        } catch (PropertyVetoException e) {
        }
    }

    public int getHorizontalSubdivisions() {
        return horizontalSubdivisions;
    }

    public void setHorizontalSubdivisions(int horizontalSubdivisions) {
        // One slice would span a full turn, putting both edges of its strip on the same longitude.
        if (horizontalSubdivisions < 2) {
            horizontalSubdivisions = 2;
        }

        int oldHorizontalSubdivisions = this.horizontalSubdivisions;
        try {
            fireVetoableChange("horizontalSubdivisions",
                    oldHorizontalSubdivisions, horizontalSubdivisions);
            this.horizontalSubdivisions = horizontalSubdivisions;
            firePropertyChange("horizontalSubdivisions",
                    oldHorizontalSubdivisions, this.horizontalSubdivisions);
        } catch (PropertyVetoException e) {
        }
    }

    /**
     * Each strip is the north pole, then (v - 1) pairs of points at falling latitudes, then the
     * south pole: 1 + 2(v - 1) + 1 = 2v vertices. With h = 8 and v = 5 that gives 8 strips of 10
     * vertices, 80 in all, with 36-degree latitude steps and 45-degree longitude steps.
     */
    public Geometry generateGeometry() {
        int vertexCount = 0;
        int vertexCounter = 0;

        int sectionCount = getHorizontalSubdivisions();
        int segmentCount = getVerticalSubdivisions();

        TextureCoordinateGenerator texCoordGenerator = 
                getTextureCoordinateGenerator();

        // Must equal the sum of the strip counts, which TriangleStripArray checks against the
        // vertex count.
        vertexCount = 2 * horizontalSubdivisions * verticalSubdivisions;
        int[] stripCount = new int[horizontalSubdivisions];

        for (int counter = 0; counter < horizontalSubdivisions; counter++) {
            stripCount[counter] = 2 * verticalSubdivisions;
        }

        TexCoord2f[] texCoords = null;
        // The vertex format is fixed when the array is built, so the texture flag is chosen before
        // construction.
        int coords = GeometryArray.COORDINATES | GeometryArray.NORMALS;

        if (texCoordGenerator != null) {
            texCoords = new TexCoord2f[vertexCount];
            coords = coords | GeometryArray.TEXTURE_COORDINATE_2;
        }

        TriangleStripArray strip = new TriangleStripArray(
                vertexCount,
                coords,
                stripCount);

        Point3d[] coodinates = new Point3d[vertexCount];
        Vector3f[] normals = new Vector3f[vertexCount];
        
        double verticalSectionDelta = (Math.PI / segmentCount);
        double horizontalSegmentDelta = (2 * Math.PI / sectionCount);
        // Both starting angles are overwritten before they are read; only angleXZPrev = 0 matters,
        // so the first strip spans longitudes 0 to 2pi/h.
        double angleXZ = (Math.PI / 2);
        double angleXZPrev = 0;
        double angleY = (Math.PI / 2 - verticalSectionDelta);
        Point3d northPole = new Point3d(0, 1, 0);
        Point3d southPole = new Point3d(0, -1, 0);

        // each strip runs from the north pole to the south pole between
        // the previous and the current longitude
        for (int counter = 0; counter < horizontalSubdivisions; counter++) {
            angleXZ = angleXZPrev + horizontalSegmentDelta;
            
            angleY = Math.PI / 2;
            
            coodinates[vertexCounter] = northPole;
            normals[vertexCounter] = new Vector3f(northPole);
            
            if (texCoords != null) {
                texCoords[vertexCounter] =
                        texCoordGenerator.calcTexCoord2f(northPole);
            }

            vertexCounter++;

            Point3d current;

            for (int counter2 = 0; counter2 < verticalSubdivisions - 1;
                    counter2++) {
                angleY -= verticalSectionDelta;
                // For v = 5 the inner loop runs at latitudes 54, 18, -18 and -54 degrees; each
                // pass writes the point on the current longitude and then the one on the previous
                // longitude, so the strip zigzags between the slice's two edges.
                current = calcPoint(1, angleXZ, angleY);
                coodinates[vertexCounter] = current;
                normals[vertexCounter] = new Vector3f(current);
                
                if (texCoordGenerator != null) {
                    texCoords[vertexCounter] =
                            texCoordGenerator.calcTexCoord2f(current);
                }

                current = calcPoint(1, angleXZPrev, angleY);

                coodinates[vertexCounter + 1] = current;
                normals[vertexCounter + 1] = new Vector3f(current);
                
                if (texCoordGenerator != null) {
                    texCoords[vertexCounter + 1] =
                            texCoordGenerator.calcTexCoord2f(current);
                }
                vertexCounter = vertexCounter + 2;
            }

            coodinates[vertexCounter] = southPole;
            normals[vertexCounter] = new Vector3f(southPole);
            
            if (texCoordGenerator != null) {
                texCoords[vertexCounter] =
                        texCoordGenerator.calcTexCoord2f(southPole);
            }

            // The current longitude becomes the previous edge of the next slice, so neighbouring
            // strips share an edge; the last strip ends at 2pi, back at longitude 0.
            angleXZPrev = angleXZ;
            vertexCounter++;
        }

        strip.setCoordinates(0, coodinates);
        strip.setNormals(0, normals);
        if (texCoords != null) {
            strip.setTextureCoordinates(0, 0, texCoords);
        }

        return strip;
    }

    /**
     * Converts latitude angleY (from the xz-plane toward +y) and longitude angleXZ (from +x toward
     * +z) to Cartesian coordinates: angleY = 0 and angleXZ = pi/2 give (0, 0, radius). With radius
     * 1 the point is its own unit normal.
     */
    private Point3d calcPoint(double radius, double angleXZ, double angleY) {
        double a = radius * Math.cos(angleY) * Math.cos(angleXZ);
        double b = radius * Math.sin(angleY);
        double c = radius * Math.cos(angleY) * Math.sin(angleXZ);

        return new Point3d(a, b, c);
    }
}
