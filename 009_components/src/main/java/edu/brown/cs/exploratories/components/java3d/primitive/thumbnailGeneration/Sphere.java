package edu.brown.cs.exploratories.components.java3d.primitive.thumbnailGeneration;

public class Sphere {

	public static void main(String[] args) {
		ImageGenerator.main(new String[] {"edu.brown.cs.exploratories.components.java3d.primitive.SphereDelegateImpl"});
	}
}
