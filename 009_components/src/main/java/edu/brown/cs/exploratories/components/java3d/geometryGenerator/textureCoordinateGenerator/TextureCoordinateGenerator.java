/*
 * Contract for objects that map a 3D point to a 2D or 3D texture coordinate, with overloads for
 * Point3d, Point3f and separate double or float components. The sphere geometry generator calls
 * only the Point3d form of calcTexCoord2f.
 */
package edu.brown.cs.exploratories.components.java3d.geometryGenerator.textureCoordinateGenerator;

import edu.brown.cs.exploratories.components.util.BeanBase;

import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.TexCoord3f;

public interface TextureCoordinateGenerator
        extends BeanBase {

    TexCoord2f calcTexCoord2f(Point3d point);

    TexCoord2f calcTexCoord2f(double a, double b, double c);

    TexCoord2f calcTexCoord2f(Point3f point);

    TexCoord2f calcTexCoord2f(float a, float b, float c);

    TexCoord3f calcTexCoord3f(Point3d point);

    TexCoord3f calcTexCoord3f(double a, double b, double c);

    TexCoord3f calcTexCoord3f(Point3f point);

    TexCoord3f calcTexCoord3f(float a, float b, float c);
}
