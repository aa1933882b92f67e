package edu.brown.cs.exploratories.components.java3d.primitive;

import java.util.Collections;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Point3d;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

/**
 * The square from -1 to 1 in x and z in the plane y = 0, one part, laid out as 004's
 * TesselatedPlane: two triangles facing +y with texture coordinates 0 and 1. Two-sided (the
 * default), it also draws the same two triangles facing -y, so both faces show and are lit
 * whatever appearance it is given.
 */
public class SquareImpl extends PrimitiveSupport implements Square {

    private static final Point3d[] CORNERS = {
        new Point3d(-1, 0, -1), new Point3d(1, 0, -1), new Point3d(-1, 0, 1),
        new Point3d(1, 0, -1), new Point3d(1, 0, 1), new Point3d(-1, 0, 1)};

    private static final TexCoord2f[] TEX_COORDS = {
        new TexCoord2f(0f, 1f), new TexCoord2f(1f, 1f), new TexCoord2f(0f, 0f),
        new TexCoord2f(1f, 1f), new TexCoord2f(1f, 0f), new TexCoord2f(0f, 0f)};

    /**
     * The front triangles, then the back ones; one-sided draws only the front.
     */
    private final TriangleArray triangles = new TriangleArray(2 * CORNERS.length,
            GeometryArray.COORDINATES | GeometryArray.NORMALS | GeometryArray.TEXTURE_COORDINATE_2);

    private boolean twoSided = true;

    public SquareImpl() {
        Vector3f up = new Vector3f(0f, 1f, 0f);
        Vector3f down = new Vector3f(0f, -1f, 0f);
        int n = CORNERS.length;
        for (int i = 0; i < n; i++) {
            // the corners in this order wind counter-clockwise seen from -y; reversed, from +y
            triangles.setCoordinate(i, CORNERS[n - 1 - i]);
            triangles.setNormal(i, up);
            triangles.setTextureCoordinate(0, i, TEX_COORDS[n - 1 - i]);
            triangles.setCoordinate(n + i, CORNERS[i]);
            triangles.setNormal(n + i, down);
            triangles.setTextureCoordinate(0, n + i, TEX_COORDS[i]);
        }
        triangles.setCapability(GeometryArray.ALLOW_COUNT_WRITE);
        Shape3D shape = new Shape3D(triangles, newAppearance());
        getRoot().addChild(shape);
        setParts(Collections.singletonList(shape));
    }

    public boolean isTwoSided() {
        return twoSided;
    }

    public void setTwoSided(boolean twoSided) {
        this.twoSided = twoSided;
        triangles.setValidVertexCount(twoSided ? 2 * CORNERS.length : CORNERS.length);
    }
}
