/*
 * Checks the mesh generators by giving each one a listener that records property names into a
 * shared list, calling its subdivision setters, and comparing the vertex count of the generated
 * GeometryArray with a formula in those subdivisions. The shared list is counted at the end, so
 * the 13 setter calls must produce 13 events in total. Two more tests check that a sphere with a
 * texture coordinate generator gets the 2D texture coordinate bit in its vertex format, and that
 * every default cylinder normal is horizontal and of unit length.
 */
package edu.brown.cs.exploratories.components.java3d.geometryGenerator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import edu.brown.cs.exploratories.components.java3d.geometryGenerator.textureCoordinateGenerator.SphereTextureCoordinateGeneratorImpl;

import java.util.ArrayList;
import java.util.List;

import javax.media.j3d.GeometryArray;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

import org.junit.jupiter.api.Test;

/**
 * As the geometry-generator test windows: each slider sets a subdivision property, whose change
 * regenerates the mesh with the vertex count the subdivisions ask for.
 */
class GeometryGeneratorTest {

    /**
     * Property names from every watched generator in the test method; JUnit 5 makes a new instance
     * per test method, so it starts empty each time.
     */
    private final List changes = new ArrayList();

    private int vertices(GeometryGenerator generator) {
        // Regenerates the mesh on each call, and throws ClassCastException if a generator returns
        // some other Geometry type.
        return ((GeometryArray) generator.generateGeometry()).getVertexCount();
    }

    private <G extends GeometryGenerator> G watch(G generator) {
        // Records only the property name, so the final check counts how many events fired, not
        // their values.
        generator.addPropertyChangeListener(e -> changes.add(e.getPropertyName()));
        return generator;
    }

    @Test
    void slidersGiveTheVertexCounts() {
        ConeGeometryGeneratorImpl cone = watch(new ConeGeometryGeneratorImpl());
        cone.setYAxisSubdivisions(3);
        cone.setRadialSubdivisions(7);
        // 7 radial and 3 y subdivisions give 2*7*3 + 7 = 49 vertices.
        assertEquals(2 * 7 * 3 + 7, vertices(cone));

        CubeGeometryGeneratorImpl cube = watch(new CubeGeometryGeneratorImpl());
        cube.setXAxisSubdivisions(2);
        cube.setYAxisSubdivisions(3);
        cube.setZAxisSubdivisions(4);
        // With x=2, y=3, z=4: 2*2*(2+6) = 32 plus 4*(2+8+12) = 88, 120 vertices in all.
        assertEquals(2 * 2 * (2 + 2 * 3) + 4 * (2 + 4 * 2 + 4 * 3), vertices(cube));

        CylinderGeometryGeneratorImpl cylinder = watch(new CylinderGeometryGeneratorImpl());
        cylinder.setYAxisSubdivisions(3);
        cylinder.setRadialSubdivisions(7);
        // 2*7*3 + 2*7 = 42 + 14 = 56 vertices.
        assertEquals(2 * 7 * 3 + 2 * 7, vertices(cylinder));

        DiscGeometryGeneratorImpl disc = watch(new DiscGeometryGeneratorImpl());
        disc.setRadialSubdivisions(9);
        // 9 radial subdivisions give 11 vertices.
        assertEquals(9 + 2, vertices(disc));

        LineGeometryGeneratorImpl line = watch(new LineGeometryGeneratorImpl());
        line.setXAxisSubdivisions(6);
        // 6 subdivisions give 7 vertices.
        assertEquals(6 + 1, vertices(line));

        PlaneGeometryGeneratorImpl plane = watch(new PlaneGeometryGeneratorImpl());
        plane.setXAxisSubdivisions(4);
        plane.setZAxisSubdivisions(5);
        // 2*4*6 = 48 vertices.
        assertEquals(2 * 4 * (5 + 1), vertices(plane));

        SphereGeometryGeneratorImpl sphere = watch(new SphereGeometryGeneratorImpl());
        sphere.setHorizontalSubdivisions(12);
        sphere.setVerticalSubdivisions(7);
        // 2*12*7 = 168 vertices.
        assertEquals(2 * 12 * 7, vertices(sphere));

        // The seven generators receive 2+3+2+1+1+2+2 = 13 setter calls, so the count differs if
        // any setter fires no event or more than one.
        assertEquals(13, changes.size(), "every slider setting regenerates: " + changes);
    }

    /**
     * The sphere's texture coordinate generator answers the interface's calcTexCoord2f (it was
     * written as calcCoord2f, so calls reached the base, which throws).
     */
    @Test
    void sphereTextureCoordinatesAreGenerated() {
        SphereGeometryGeneratorImpl sphere = new SphereGeometryGeneratorImpl();
        sphere.setTextureCoordinateGenerator(new SphereTextureCoordinateGeneratorImpl());
        GeometryArray geometry = (GeometryArray) sphere.generateGeometry();
        // Calls calcTexCoord2f directly on a fresh generator, so the check does not depend on
        // which points the sphere mesh passes to it.
        assertNotNull(new SphereTextureCoordinateGeneratorImpl().calcTexCoord2f(new Point3d(1, 0, 0)));
        // Masks the vertex format, so the assertion asks only whether the TEXTURE_COORDINATE_2 bit
        // is set and ignores the other format bits.
        assertEquals(GeometryArray.TEXTURE_COORDINATE_2, geometry.getVertexFormat() & GeometryArray.TEXTURE_COORDINATE_2);
    }

    /** The cylinder's side normals point straight out from its axis, also at its top and bottom. */
    @Test
    void cylinderSideNormalsAreHorizontalUnitVectors() {
        // A default cylinder, with no subdivision setters called.
        GeometryArray geometry = (GeometryArray) new CylinderGeometryGeneratorImpl().generateGeometry();
        Vector3f normal = new Vector3f();
        for (int i = 0; i < geometry.getVertexCount(); i++) {
            geometry.getNormal(i, normal);
            // A zero y component keeps each normal perpendicular to the y axis.
            assertEquals(0, normal.y, 1e-6);
            // The 1e-6 tolerance allows for float rounding in Vector3f.
            assertEquals(1, normal.length(), 1e-6);
        }
    }
}
