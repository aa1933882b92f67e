/*
 * Each 2D overload narrows down to the protected two-argument method, which returns (0, 0) for
 * every point, so all sphere vertices get the same texture coordinate. The 3D overloads are
 * inherited and throw UnsupportedOperationException.
 */
package edu.brown.cs.exploratories.components.java3d.geometryGenerator.textureCoordinateGenerator;

import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;

public class SphereTextureCoordinateGeneratorImpl
        extends TextureCoordinateGeneratorImpl
        implements TextureCoordinateGenerator {

    public TexCoord2f calcTexCoord2f(Point3d point) {
        return calcTexCoord2f(point.x, point.y, point.z);
    }

    public TexCoord2f calcTexCoord2f(double a, double b, double c) {
        return calcTexCoord2f(0, 0);
    }

    public TexCoord2f calcTexCoord2f(Point3f point) {
        return calcTexCoord2f(point.x, point.y, point.z);
    }

    public TexCoord2f calcTexCoord2f(float a, float b, float c) {
        // Floats are widened to double so both precisions share one path.
        return calcTexCoord2f((double) a, (double) b, (double) c);
    }

    protected TexCoord2f calcTexCoord2f(double a, double b) {
        return new TexCoord2f((float) 0, (float) 0);
    }
}
