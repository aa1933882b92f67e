/*
 * Base texture coordinate generator in which all eight calc methods throw
 * UnsupportedOperationException. A subclass overrides just the forms it supports, and any other
 * call fails at once rather than returning a made-up coordinate. It extends BeanBaseImpl to supply
 * the BeanBase side of the interface.
 */
package edu.brown.cs.exploratories.components.java3d.geometryGenerator.textureCoordinateGenerator;

import edu.brown.cs.exploratories.components.util.BeanBaseImpl;

import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.TexCoord3f;

public class TextureCoordinateGeneratorImpl
        extends BeanBaseImpl
        implements TextureCoordinateGenerator {

    /**
     * Takes no arguments and sets no state.
     */
    public TextureCoordinateGeneratorImpl() {
    }

    public TexCoord2f calcTexCoord2f(Point3f point) {
        throw new UnsupportedOperationException();
    }

    public TexCoord2f calcTexCoord2f(Point3d point) {
        throw new UnsupportedOperationException();
    }

    public TexCoord2f calcTexCoord2f(float a, float b, float c) {
        throw new UnsupportedOperationException();
    }

    public TexCoord2f calcTexCoord2f(double a, double b, double c) {
        throw new UnsupportedOperationException();
    }

    /**
     * The 3D forms throw as well; since the sphere generator asks only for 2D coordinates, a
     * subclass such as SphereTextureCoordinateGeneratorImpl can leave them as they are.
     */
    public TexCoord3f calcTexCoord3f(Point3f point) {
        throw new UnsupportedOperationException();
    }

    public TexCoord3f calcTexCoord3f(Point3d point) {
        throw new UnsupportedOperationException();
    }

    public TexCoord3f calcTexCoord3f(float a, float b, float c) {
        throw new UnsupportedOperationException();
    }

    public TexCoord3f calcTexCoord3f(double a, double b, double c) {
        throw new UnsupportedOperationException();
    }
}
