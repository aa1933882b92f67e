package edu.brown.cs.exploratories.components.java3d.primitive;

import java.util.Arrays;

import javax.media.j3d.Appearance;
import javax.media.j3d.LineArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3f;

/**
 * A grid of lines over the square from -1 to 1 in x and z in the plane y = 0, one line every
 * SPACING, as 008's PlaneGridView draws it: part 0 holds the lines along z, part 1 the lines along
 * x. The normals point along +y, so that lit appearances shade the lines.
 */
public class GridImpl extends PrimitiveSupport {

    private static final int CELLS = 10;
    private static final double SPACING = 2.0 / CELLS;

    public GridImpl() {
        Shape3D[] shapes = {newLines(true), newLines(false)};
        for (int i = 0; i < shapes.length; i++) {
            getRoot().addChild(shapes[i]);
        }
        setParts(Arrays.asList(shapes));
    }

    private static Shape3D newLines(boolean alongZ) {
        LineArray lines = new LineArray(2 * (CELLS + 1), LineArray.COORDINATES | LineArray.NORMALS);
        Vector3f up = new Vector3f(0f, 1f, 0f);
        for (int i = 0; i <= CELLS; i++) {
            double offset = -1 + i * SPACING;
            lines.setCoordinate(2 * i, alongZ ? new Point3d(offset, 0, -1) : new Point3d(-1, 0, offset));
            lines.setCoordinate(2 * i + 1, alongZ ? new Point3d(offset, 0, 1) : new Point3d(1, 0, offset));
            lines.setNormal(2 * i, up);
            lines.setNormal(2 * i + 1, up);
        }
        return new Shape3D(lines, new Appearance());
    }
}
