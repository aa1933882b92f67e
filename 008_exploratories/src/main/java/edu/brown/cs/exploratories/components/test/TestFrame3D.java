package edu.brown.cs.exploratories.components.test;

import edu.brown.cs.exploratories.components.java3d.UniverseBuilder;
import edu.brown.cs.exploratories.components.java3d.camera.Camera;

import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Group;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**	Class for testing 3D components.
 */
public class TestFrame3D extends TestFrame
{
	/**
	 * White.
	 */
	protected static final Color3f DEFAULT_BACKGROUND_COLOR=new Color3f(1.0f, 1.0f, 1.0f);	
	
	/** Default width of the 3D component in the test frame. 
	  */
	public static final int DEFAULT_CANVAS_WIDTH=200;

	/** Default height of the 3D component in the test frame. 
	  */
	public static final int DEFAULT_CANVAS_HEIGHT=200;
	
	/** Default position of the camera looking at the component.
	  */
	public static final Point3d DEFAULT_CAMERA_POSITION=new Point3d(5.0, 5.0, 5.0);

	/** Default point the camera looks at.
	  */
	public static final Point3d DEFAULT_CAMERA_FOCUS=new Point3d();

	/** Default 'y' direction that is 'up-facing'
	  */
	public static final Vector3d DEFAULT_CAMERA_UP=new Vector3d(0.0, 1.0, 0.0);

	/** The component to test.
	  */
	private Canvas3D canvas=null;

	/** The universe in which the object being tested is contained.
	  */
	private UniverseBuilder universeBuilder=null;
	
	/** The scene graph for the canvas.
	  */
	private BranchGroup scene=null;		
	
	/** The background of the scene graph.
	  */
	 private Background sceneBackground=null;	
	
	/** Empty protected constructor so that no one uses it.
	  */
	protected TestFrame3D()
	{
		super();
	}
	
	/** Constructor that runs a test on the Canvas3D.
	  */
	public TestFrame3D(BranchGroup newScene) throws IllegalArgumentException
	{
		super();
		// Checked before any Java 3D object is built.
		if(newScene==null) throw new IllegalArgumentException("Null reference passed to param val in TestFrame3D.TestFrame3D()");
			
		canvas=new Canvas3D(null);
		universeBuilder=new UniverseBuilder(canvas);
		Camera camera=universeBuilder.getCamera();
		camera.setPosition(DEFAULT_CAMERA_POSITION);
		camera.setOrientation(DEFAULT_CAMERA_FOCUS, DEFAULT_CAMERA_UP);
		
		// The caller's branch group is changed in place and made live here, so it cannot be
		// attached to another universe.
		scene=newScene;
		sceneBackground=new Background();
		// A default BoundingSphere is centred at the origin with radius 1. The background applies
		// only while the viewer's activation region intersects it.
		sceneBackground.setApplicationBounds(new BoundingSphere());
		sceneBackground.setColor(DEFAULT_BACKGROUND_COLOR);
		scene.addChild(sceneBackground);
		// Must follow addChild. Once compiled or live, children can only be added if
		// ALLOW_CHILDREN_EXTEND was set.
		scene.setCapability(Group.ALLOW_CHILDREN_EXTEND);
		scene.compile();
		universeBuilder.addBranchGraph(scene);
		
		setContent(canvas);		
		setSize(DEFAULT_CANVAS_WIDTH, DEFAULT_CANVAS_HEIGHT);
	}
	
	/** Constructor that runs a test on the Canvas3D.
	  */
	public TestFrame3D(Canvas3D newCanvas, BranchGroup newScene) throws IllegalArgumentException
	{
		super();
		// Both arguments are checked before the universe is built on the canvas.
		if(newCanvas==null) throw new IllegalArgumentException("Null reference passed to param newCanvas in TestFrame3D.TestFrame3D()");
		if(newScene==null) throw new IllegalArgumentException("Null reference passed to param newScene in TestFrame3D.TestFrame3D()");
			
		canvas=newCanvas;
		universeBuilder=new UniverseBuilder(canvas);
		
		Camera camera=universeBuilder.getCamera();
		camera.setPosition(DEFAULT_CAMERA_POSITION);
		camera.setOrientation(DEFAULT_CAMERA_FOCUS, DEFAULT_CAMERA_UP);		
		
		scene=newScene;
		sceneBackground=new Background();
		sceneBackground.setApplicationBounds(new BoundingSphere());
		sceneBackground.setColor(DEFAULT_BACKGROUND_COLOR);
		scene.addChild(sceneBackground);
		scene.setCapability(Group.ALLOW_CHILDREN_EXTEND);
		scene.compile();
		universeBuilder.addBranchGraph(scene);
		
		setContent(canvas);
		setSize(DEFAULT_CANVAS_WIDTH, DEFAULT_CANVAS_HEIGHT);
	}
	
	//canvas methods
	//*******************************************************************************************
	
	/** Gets the component being tested.
	  */
	public Canvas3D getCanvas()
	{
		return canvas;
	}
	
	/** Sets the component to use for testing.
	  */
	protected void setCanvas(Canvas3D val) throws IllegalArgumentException
	{
		// Only replaces the reference. The universe and the displayed content keep using the
		// canvas from construction.
		if(val==null) throw new IllegalArgumentException("Null reference passed to param val in TestFrame3D.setCanvas()");
		canvas=val;
	}
	
	//universe methods
	//*******************************************************************************************
	
	/** Gets the universe builder containing the component/object being tested.
	  */
	public UniverseBuilder getUniverse()
	{
		// Same field as getUniverseBuilder.
		return universeBuilder;
	}

	/** Sets the universe containing the component/object being tested.
	  */
	protected void setUniverse(UniverseBuilder val) throws IllegalArgumentException
	{
		if(val==null) throw new IllegalArgumentException("Null reference passed to param val in TestFrame3D.setUniverse()");
		// Replaces the reference only. The scene stays attached to the previous universe.
		universeBuilder=val;
	}

	/** Gets the universe builder containing the component/object being tested.
	  */
	public UniverseBuilder getUniverseBuilder()
	{
		return universeBuilder;
	}

	/** Sets the universe containing the component/object being tested.
	  */
	protected void setUniverseBuilder(UniverseBuilder val) throws IllegalArgumentException
	{
		if(val==null) throw new IllegalArgumentException("Null reference passed to param val in TestFrame3D.setUniverseBuilder()");
		universeBuilder=val;
	}
	
	//scene graph methods
	//*******************************************************************************************
	
	/** Gets the scene graph of the canvas 3D.
	  */
	public BranchGroup getScene()
	{
		return scene;
	}
	
	/** Sets the scene graph of the canvas 3D.
	  */
	protected void setScene(BranchGroup val) throws IllegalArgumentException
	{
		if(val==null) throw new IllegalArgumentException("Null reference passed to param val in TestFrame3D.setScene()");
		// The new graph is not attached to the universe. Later background changes are added to it.
		scene=val;
	}
	
	/** Gets the scene graph background.
	  */
	public Background getSceneBackground()
	{
		return sceneBackground;
	}
	
	/** Sets the scene graph background.
	  */
	protected void setSceneBackground(Background val) throws IllegalArgumentException
	{
		if(val==null) throw new IllegalArgumentException("Null reference passed to param val in TestFrame.setBackground()");
		
		// The current scene is usually compiled and live, so the addChild below needs
		// ALLOW_CHILDREN_EXTEND. The earlier background stays in the graph.
		sceneBackground=val;
		BranchGroup backgroundGroup=new BranchGroup();
		backgroundGroup.addChild(sceneBackground);
		getScene().addChild(backgroundGroup);
	}
}
