/*
 * Builds a 300x300 window that shows a LineImpl drawn 8 pixels wide in black. The camera uses the
 * same orbit settings as ImageGenerator: 60 degrees around, 30 degrees below and distance 6.
 * Unlike ImageGenerator it reads no arguments. main forwards args unchanged to Exploratory.main
 * along with this class, whose Class object is cached in lineClass.
 */
package edu.brown.cs.exploratories.components.java3d.primitive.thumbnailGeneration;

import edu.brown.cs.exploratories.components.Exploratory;
import edu.brown.cs.exploratories.components.java3d.primitive.LineImpl;
import edu.brown.cs.exploratories.components.java3d.primitive.Primitive;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;
import edu.brown.cs.exploratories.components.java3d.viewing.dolly.ZoomableOrbitDolly;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineAttributes;
import javax.vecmath.Color3f;

/**
 * Generate an image for line.
 */
public class Line extends Exploratory {
	
	/**
 	 * Create a new Line image generator.
 	 */
	public Line() {
		try {Thread.sleep(500);} catch (InterruptedException e) {}
		Primitive primitive = new LineImpl();
		Appearance appearance = new Appearance();
		LineAttributes lineAttributes = new LineAttributes();
		lineAttributes.setLineWidth(8.f);
		appearance.setLineAttributes(lineAttributes);
		ColoringAttributes coloringAttributes = new ColoringAttributes();
		coloringAttributes.setColor(new Color3f(0.f, 0.f, 0.f));
		appearance.setColoringAttributes(coloringAttributes);
		// Applies the single width-and-colour appearance to the primitive in place of its own.
		primitive.setAppearances(appearance);
		ViewerImpl viewer = new ViewerImpl();
		viewer.add(primitive);
		ZoomableOrbitDolly dolly = (ZoomableOrbitDolly)viewer.getDolly();
		dolly.setHorizontalAngle(Math.PI / 3.0);
		dolly.setVerticalAngle(-Math.PI / 6.0);
		dolly.setDistance(6.0);
		getContentPane().add(viewer);
		setSize(300, 300);
	}


	/**
	 * Generates an image for a line component.
	 * @param args The command-line arguments.
	 */
	public static void main(String[] args) {
		// Loads this class on the first call and stores it in lineClass; later calls reuse it.
		Exploratory.main(args, lineClass == null ? lineClass =  loadClass("edu.brown.cs.exploratories.components.java3d.primitive.thumbnailGeneration.Line") : lineClass);
	}

	static Class lineClass;
	
	/**
	 * Wraps ClassNotFoundException in an unchecked error so the load can be used inside an
	 * expression.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
