package svg;

import com.sun.j3d.utils.applet.MainFrame;

import java.applet.Applet;
import java.awt.BorderLayout;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.TransformGroup;

/**
 * Runs as an applet, or as an application through main.
 */
public class SVGApplet extends Applet
{
   // Global objects
   private UniverseBuilder mUniverse ; // Universe builder
   private TransformGroup mCameraTrans; //Camera view
   private Canvas3D mCanvas3D ;  
   //Scene manager that controls what is drawn in the canvas
   private SVGSceneManager mSceneManager ;
   
   public SVGApplet()
   {
      setLayout(new BorderLayout());
      
      //The drawing canvas
      mCanvas3D = new Canvas3D(null) ;  
      
      //Initialized the patch manager
      SVGPatchManager pmanager = new SVGPatchManager();
      
      //Initializes the Scene manager and its scene graph
      mSceneManager = new SVGSceneManager(mCanvas3D,pmanager);
      // The scene manager needs the patch manager at construction, so the patch manager is created
      // first and linked back afterwards.
      pmanager.setSceneManager(mSceneManager);
      
      //Initializes the gui manager and panel children
      SVGGUIManager gmanager = new SVGGUIManager(mCanvas3D,pmanager);
      
      //Adds the GUIManager to the panel
      this.add(gmanager, BorderLayout.CENTER);
      
      //Creates a new control for the application
      SVGController controller = new SVGController(pmanager, mSceneManager, gmanager);
      
      UniverseBuilder universe = new UniverseBuilder(mCanvas3D);
      mCameraTrans = universe.getViewTransformGroup();
      
      // createSceneGraph reads mCameraTrans, so it must run after the line above assigns it.
      BranchGroup branchScene = createSceneGraph();
         
      // Lighting is computed from the actual eye position instead of an eye at infinity.
      universe.getView().setLocalEyeLightingEnable(true);
      universe.addBranchGraph(branchScene);
      
   }
   
   public BranchGroup createSceneGraph(){
	   //Create the root and add the transform group
       BranchGroup objRoot = new BranchGroup() ;
       
       // Create the camera observer and register it with the canvas
       SVGCamera cameraObserver = new SVGCamera(mCameraTrans, mCanvas3D) ;
       // One object is registered for both button events and motion events.
       mCanvas3D.addMouseListener(cameraObserver) ;
       mCanvas3D.addMouseMotionListener(cameraObserver) ;      
       
       //Add the scene root (SVGSceneManger's scene graph)
	   objRoot.addChild(mSceneManager.getSceneGraph());
	   
	   return objRoot;
   }
   
   public static void main(String[ ] args)
   {
	  SVGApplet shapesApplet = new SVGApplet() ;
      // The window is 600 pixels wide and 800 high.
      MainFrame mainFrame = new MainFrame(shapesApplet, 600, 800);
      mainFrame.setTitle("Shooting Vs. Gathering");
   }
}
