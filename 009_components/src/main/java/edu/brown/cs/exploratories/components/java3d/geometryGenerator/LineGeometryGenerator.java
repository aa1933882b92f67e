/*
 * Line generator contract: adds an xAxisSubdivisions property, named by its constant and
 * defaulting to 1, to the shared generator bean.
 */
package edu.brown.cs.exploratories.components.java3d.geometryGenerator;

/**
 * Generates line geometry
 */
public interface LineGeometryGenerator extends GeometryGenerator {
	public static final String PROP_X_AXIS_SUBDIVISIONS = "xAxisSubdivisions";
	
	public static final int DEFAULT_X_AXIS_SUBDIVISIONS = 1;

	int getXAxisSubdivisions();

	void setXAxisSubdivisions(int xAxisSubdivisions);
}
