/*
 * Passes both a class name and "solid" to ImageGenerator, so it takes the two-argument branch and
 * renders only the solid grid image.
 */
package edu.brown.cs.exploratories.components.java3d.primitive.thumbnailGeneration;

public class Grid {

	public static void main(String[] args) {
		ImageGenerator.main(
			new String[] {
				"edu.brown.cs.exploratories.components.java3d.primitive.GridImpl",
				"solid"
			}
		);
	}

}
