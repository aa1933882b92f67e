/*
 * Contract shared by the generators here: a bean with an optional texture coordinate generator,
 * kept under the textureCoordinateGenerator property name, plus generateGeometry, which returns a
 * Java3D Geometry.
 */
package edu.brown.cs.exploratories.components.java3d.geometryGenerator;

import edu.brown.cs.exploratories.components.java3d.geometryGenerator.textureCoordinateGenerator.TextureCoordinateGenerator;
import edu.brown.cs.exploratories.components.util.BeanBase;

import javax.media.j3d.Geometry;

/**
 * Generates geometry.
 * 
 */
public interface GeometryGenerator extends BeanBase {
	public static final String PROP_TEXTURE_COORDINATE_GENERATOR = "textureCoordinateGenerator";
	
	void setTextureCoordinateGenerator(
			TextureCoordinateGenerator textureCoordinateGenerator);
	
	TextureCoordinateGenerator getTextureCoordinateGenerator();
	
	Geometry generateGeometry();
}
