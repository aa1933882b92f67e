/*
 * Sphere generator contract: adds vertical and horizontal subdivision properties, each named by a
 * constant and defaulting to 20, with getters and setters, to the shared texture-aware generator
 * bean.
 */
package edu.brown.cs.exploratories.components.java3d.geometryGenerator;

/**
 * Generates the geometry of a sphere.
 * 
 */
public interface SphereGeometryGenerator extends GeometryGenerator {
	
	public static final String PROP_VERTICAL_SUBDIVISIONS = "verticalSubdivisions";
	public static final String PROP_HORIZONTAL_SUBDIVISIONS = "horizontalSubdivisions";
	
	public static final int DEFAULT_VERTICAL_SUBDIVISIONS = 20;
	public static final int DEFAULT_HORIZONTAL_SUBDIVISIONS = 20;
	
	int getVerticalSubdivisions();
	void setVerticalSubdivisions(int verticalSubdivisions);
	
	int getHorizontalSubdivisions();
	void setHorizontalSubdivisions(int horizontalSubdivisions);
}
