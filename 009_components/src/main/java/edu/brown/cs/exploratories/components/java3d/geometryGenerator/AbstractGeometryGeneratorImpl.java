package edu.brown.cs.exploratories.components.java3d.geometryGenerator;

import edu.brown.cs.exploratories.components.java3d.geometryGenerator.textureCoordinateGenerator.TextureCoordinateGenerator;
import edu.brown.cs.exploratories.components.util.BeanBaseImpl;

import java.beans.PropertyVetoException;

import javax.media.j3d.Geometry;

/**
 * AbstractGeometryGeneratorImpl specifies a skeleton implementation for a parameterized
 * primitive geometry generating object. This object has the ability to generate
 * limited texture coordinate information using a texture coordinate generator.
 */
public abstract class AbstractGeometryGeneratorImpl extends BeanBaseImpl implements GeometryGenerator {

    /**
     * May be null. ConeGeometryGeneratorImpl then builds geometry without texture coordinates or
     * the texture format flag.
     */
    private TextureCoordinateGenerator textureCoordinateGenerator;


    /**
     * Constructor
     */
    public AbstractGeometryGeneratorImpl() {
        textureCoordinateGenerator = null;
    }


    /**
     * Sets the coordinate generator to be used by this generator for creating the texture coordinates.
     *
     * @param   textureCoordinateGenerator   the TextureCoordinateGenerator to be used
     */
    public final void setTextureCoordinateGenerator(TextureCoordinateGenerator textureCoordinateGenerator) {

        TextureCoordinateGenerator oldTextureCoordinateGenerator = this.textureCoordinateGenerator;

        // A veto leaves the old generator in place and is not reported to the caller. Listeners
        // are notified only after the field has changed.
        try {
            fireVetoableChange("textureCoordinateGenerator", oldTextureCoordinateGenerator, textureCoordinateGenerator);
            this.textureCoordinateGenerator = textureCoordinateGenerator;
            firePropertyChange("textureCoordinateGenerator", oldTextureCoordinateGenerator, textureCoordinateGenerator);
        } catch (PropertyVetoException e) {
        }
    }


    /**
     * Gets the texture coordinate generator being used by this generator.
     *
     * @return  the current TextureCoordinateGenerator
     */
    public final TextureCoordinateGenerator getTextureCoordinateGenerator() {
        return textureCoordinateGenerator;
    }



    /**
     * Generate the geometry and return a Geometry object. The created geometry will not
     * have Shape3D capabilities set.
     *
     * @return The created geometry object.
     */
    public abstract Geometry generateGeometry();
}
