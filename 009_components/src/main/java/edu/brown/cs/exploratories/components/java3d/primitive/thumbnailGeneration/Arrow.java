/*
 * Runs ImageGenerator with only the arrow class name, so it renders solid, wireframe and textured
 * images.
 */
package edu.brown.cs.exploratories.components.java3d.primitive.thumbnailGeneration;

public class Arrow {

	public static void main(String[] args) {
		ImageGenerator.main(new String[] {
				"edu.brown.cs.exploratories.components.java3d.primitive.ArrowCartoonImpl"
		});
	}
}
