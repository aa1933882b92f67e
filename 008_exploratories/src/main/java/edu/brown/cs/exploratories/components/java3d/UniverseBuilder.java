/*
 * Sets up a Java 3D universe around one given Canvas3D. The fields create a VirtualUniverse and a
 * single Locale on it. The constructor then asks CameraFactory for a Camera bound to the canvas
 * and attaches the camera's view-platform branch to that locale. Accessors hand out these pieces,
 * with the view-related ones delegating to the camera, and addBranchGraph hangs further content
 * branches on the same locale.
 */
package edu.brown.cs.exploratories.components.java3d;

import edu.brown.cs.exploratories.components.java3d.camera.Camera;
import edu.brown.cs.exploratories.components.java3d.camera.CameraFactory;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Locale;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.VirtualUniverse;

public class UniverseBuilder
{
	private Canvas3D canvas = null;
	private VirtualUniverse universe = new VirtualUniverse();
	/**
	 * Field initializers run before the constructor body, so this locale is ready when the camera
	 * branch is added to it.
	 */
	private Locale locale = new Locale(universe);
	private Camera camera = null;
	
	public UniverseBuilder(Canvas3D val) throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param val in UniverseBuilder.UniverseBuilder()");
		
		this.canvas = val;
		
		camera = CameraFactory.newCamera(canvas);
		
		// Adding a branch to a locale makes it live, so any capabilities it needs must already be
		// set by the camera code.
		locale.addBranchGraph(camera.getViewPlatformRoot());
	}

	public Canvas3D getCanvas()
	{
		return canvas;
	}

	public VirtualUniverse getUniverse()
	{
		return universe;
	}

	public Locale getLocale()
	{
		return locale;
	}

	public Camera getCamera()
	{
		return camera;
	}
	
	public TransformGroup getViewPlatformTransformGroup()
	{
		return getCamera().getViewPlatformTransformGroup();
	}
	
	public View getView()
	{
		return getCamera().getView();
	}
	
	public BranchGroup getViewPlatformRoot()
	{
		return getCamera().getViewPlatformRoot();
	}
	
	public void addBranchGraph(BranchGroup val) throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param val in UniverseBuilder.addBranchGraph()");
		
		locale.addBranchGraph(val);
	}
}
