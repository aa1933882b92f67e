/*
 * Builds a 300x300 window that shows one Primitive from a fixed orbit camera. The Primitive is
 * loaded by reflection from the class name in argument 0, and argument 1 picks its appearance.
 * With a single argument, main starts the Exploratory launcher three times, pairing the name with
 * "solid", "wireframe" and "textured". With any other count, main passes the arguments through
 * unchanged, and the constructor then exits unless there are exactly two. The Class handed to
 * Exploratory.main is loaded on first use and kept in imageGeneratorClass for later calls.
 */
package edu.brown.cs.exploratories.components.java3d.primitive.thumbnailGeneration;

import com.sun.j3d.utils.image.TextureLoader;

import edu.brown.cs.exploratories.components.Exploratory;
import edu.brown.cs.exploratories.components.java3d.primitive.Primitive;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;
import edu.brown.cs.exploratories.components.java3d.viewing.dolly.ZoomableOrbitDolly;

import java.net.URL;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Texture;
import javax.vecmath.Color3f;

/**
 * Generate an image for the Primitive subclass corresponding to the String passed as the first command-line argument.
 * The second argument selects the appearance: "solid", "wireframe" or "textured".
 */
public class ImageGenerator extends Exploratory {
	
	/**
 	 * Create a new ImageGenerator.
 	 */
	public ImageGenerator() {
		// Exactly two arguments are required: a class name and an appearance word. Any other count
		// prints a message and exits with status 0.
		if (getNumArguments() != 2) {
			System.out.println("Wrong number of arguments! Exiting.");
			System.exit(0);
		}
		// Pauses half a second before building the scene; an interruption is ignored and
		// construction carries on.
		try {Thread.sleep(500);} catch (InterruptedException e) {}
		String className = getArgument(0);
		Primitive primitive = null;
		try {
			Class primitiveClass = Class.forName(className);
			if (primitiveClass == null) {
				System.out.println("Error creating Primitive Class instance. Created null reference. Exiting.");
				System.exit(0);
				}
			// newInstance needs a public no-argument constructor. The cast throws
			// ClassCastException when the class does not implement Primitive.
			primitive = (Primitive)primitiveClass.newInstance();
			if (primitive == null) {
				System.out.println("Error creating Primitive instance. Created null reference. Exiting.");
				System.exit(0);
				}
		} catch (Exception e) {
			System.out.println(e);
			System.exit(0);
		}
		String appearanceDescriptor = getArgument(1);
		// For example, "wireframe" selects buildWireframeAppearance. An unrecognised word leaves
		// appearance null, so the primitive keeps whatever appearance it already had.
		if (appearanceDescriptor != null) {
			Appearance appearance = null;
			if (appearanceDescriptor.equals("solid")) {
				appearance = buildSolidAppearance();
			} else if (appearanceDescriptor.equals("wireframe")) {
				appearance = buildWireframeAppearance();
			} else if (appearanceDescriptor.equals("textured")) {
				appearance = buildTexturedAppearance();
			}
			if (appearance != null) primitive.setAppearances(appearance);
		}
		ViewerImpl viewer = new ViewerImpl();
		viewer.add(primitive);
		// The cast assumes ViewerImpl's dolly is a ZoomableOrbitDolly; any other dolly type throws
		// ClassCastException here.
		ZoomableOrbitDolly dolly = (ZoomableOrbitDolly)viewer.getDolly();
		// Places the camera at 60 degrees around, 30 degrees below (negative vertical angle) and 6
		// units from the target, matching the Line generator.
		dolly.setHorizontalAngle(Math.PI / 3.0);
		dolly.setVerticalAngle(-Math.PI / 6.0);
		dolly.setDistance(6.0);
		getContentPane().add(viewer);
		setSize(300, 300);
	}


	/**
	 * If there is only 1 command-line parameter, use the object class name in it as parameter 0 for a
	 *     new instance of this class, and generate all 3 possible images for the object.
	 * Otherwise the arguments are passed on unchanged.
	 */
	public static void main(String[] args) {
		// With one argument, the three launches run in sequence, each with its own [name,
		// appearance] pair.
		if (args.length == 1) {
			// The conditional loads the class the first time and stores it in imageGeneratorClass;
			// the following calls reuse the cached value.
			Exploratory.main(new String[] {args[0], "solid"}, imageGeneratorClass == null ? imageGeneratorClass =  loadClass("edu.brown.cs.exploratories.components.java3d.primitive.thumbnailGeneration.ImageGenerator") : imageGeneratorClass);
			Exploratory.main(new String[] {args[0], "wireframe"}, imageGeneratorClass == null ? imageGeneratorClass =  loadClass("edu.brown.cs.exploratories.components.java3d.primitive.thumbnailGeneration.ImageGenerator") : imageGeneratorClass);
			Exploratory.main(new String[] {args[0], "textured"}, imageGeneratorClass == null ? imageGeneratorClass =  loadClass("edu.brown.cs.exploratories.components.java3d.primitive.thumbnailGeneration.ImageGenerator") : imageGeneratorClass);
		} else {
			Exploratory.main(args, imageGeneratorClass == null ? imageGeneratorClass =  loadClass("edu.brown.cs.exploratories.components.java3d.primitive.thumbnailGeneration.ImageGenerator") : imageGeneratorClass);
		}
	}

	/**
	 * Lazily filled cache of this class's Class object, shared by every branch of main.
	 */
	static Class imageGeneratorClass;
	
	/**
	 * Grey material with ambient 0.4, no emission, diffuse 0.4, specular 0.5 and shininess 32, so
	 * it is shaded by the stage lights.
	 */
	private Appearance buildSolidAppearance() {
		Appearance appearance = new Appearance();
		appearance.setMaterial(
			new Material(
				new Color3f(0.4f, 0.4f, 0.4f), new Color3f(0.f, 0.f, 0.f),
				new Color3f(0.4f, 0.4f, 0.4f), new Color3f(0.5f, 0.5f, 0.5f),
				32.f
			)
		);
		return appearance;
	}
	
	/**
	 * Draws polygon edges only. With no Material set, the shape is unlit and takes the blue from
	 * ColoringAttributes.
	 */
	private Appearance buildWireframeAppearance() {
		Appearance appearance = new Appearance();
		PolygonAttributes polygonAttributes = new PolygonAttributes();
		polygonAttributes.setPolygonMode(PolygonAttributes.POLYGON_LINE);
		appearance.setPolygonAttributes(polygonAttributes);
		ColoringAttributes coloringAttributes = new ColoringAttributes();
		coloringAttributes.setColor(new Color3f(0.f, 0.f, 1.f));
		appearance.setColoringAttributes(coloringAttributes);
		return appearance;
	}
	
	private Appearance buildTexturedAppearance() {
		Appearance appearance = new Appearance();
		// getResource looks up earthmap.gif relative to this class's package on the classpath.
		URL earthURL = getClass().getResource("earthmap.gif");
		// The frame itself is passed to TextureLoader as the image observer component.
		Texture texture = new TextureLoader(earthURL, this).getTexture();
		appearance.setTexture(texture);
		return appearance;
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the call
	 * can sit inside the conditional expressions in main.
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
