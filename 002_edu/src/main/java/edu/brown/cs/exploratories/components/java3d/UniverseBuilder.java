package edu.brown.cs.exploratories.components.java3d;

import edu.brown.cs.exploratories.components.java3d.camera.Camera;
import edu.brown.cs.exploratories.components.java3d.camera.CameraFactory;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Locale;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.VirtualUniverse;

/**
 *  Encapsulates the groups necessary for creating a Universe. This class
 *  should be used to reduce the complexity of building the Branch Graphs and
 *  Transform Graphs to build a Virtual Universe when a single camera will be
 *  used to view the scene-graph
 */
public class UniverseBuilder {

    /**
     *  Canvas to render the scene contained in this object
     */
    private Canvas3D canvas = null;

    /**
     *  Java3D virtual universe encapsulated by this object
     */
    private VirtualUniverse universe = new VirtualUniverse();

    /**
     *  Java3D locale used by this object to render the universe
     */
    private Locale locale = new Locale(universe);

    /**
     *  Camera used to render the 3D scene
     */
    private Camera camera = null;

    /**
     * This constructor creates an instance of this components with the
     * specified primary canvas for rendering
     * ------
     * Creates a locale for displaying a 3D scene (Virtual Universe)
     * that has one vantage point (view) using the specified canvas
     * to render the 3D scene.
     * @param canvas the specified canvas to render the 3D scene with
     * @throws IllegalArgumentException thrown if a null reference is passed to
     * the argument canvas
     */
    public UniverseBuilder(Canvas3D canvas)
    throws IllegalArgumentException {

        // The field initializers have already built this object's VirtualUniverse and Locale by
        // now, so every instance owns its own universe even if the canvas is rejected here.
        if (canvas == null) {
            throw new IllegalArgumentException(
                "Null reference passed to param val in UniverseBuilder." +
                "UniverseBuilder()"
            );
        }
        //store the passed canvas
        this.canvas = canvas;

        //create a single primary camera
        this.camera = CameraFactory.newCamera(this.canvas);
        // Attaching the camera's view-platform branch makes the view live as soon as the
        // constructor returns. Scene content is attached afterwards through addBranchGraph.
        this.locale.addBranchGraph(camera.getViewPlatformRoot());
    }

    /**
     * This method adds the branch graph to this objects locale
     * ------
     * takes a branch group as a parameter and compiles it a branch
     * graph to the locale for regional rendering
     * @param graph the Branch Group to add to the local
     * @throws IllegalArgumentException thrown if a null reference is passed
     * to the argument graph
     */

    public void addBranchGraph(BranchGroup graph)
        throws IllegalArgumentException {

        if (graph == null) {
            throw new IllegalArgumentException(
                "Null reference passed to param val in UniverseBuilder." +
                "addBranchGraph()"
            );
        }

        // The graph becomes live once attached to the locale. Any capability it needs later must
        // be set before this call, and a graph that already has a parent cannot be attached again.
        this.locale.addBranchGraph(graph);
    }

    /**
     * Accessor method for getting this objects camera
     * @return the cammera object for this manipulator
     */

    public Camera getCamera() {
        return this.camera;
    }

    /**
     * This method gets the Canvas3D associated with this object
     * @return The Canvas3D associated with this object
     */
    public Canvas3D getCanvas() {
        return this.canvas;
    }

    /**
     * This method gets the Java3D locale associated with this object
     * @return The Java3D locale associated with this object
     */
    public Locale getLocale () {
        return this.locale;
    }

    /**
     * This method gets the Java3D Virtual Universe components of this object
     * @return The Java3D Virtual Universe components of this object
     */
    public VirtualUniverse getUniverse() {
        return this.universe;
    }

    /**
     * This accessor method returns the view object for the primary camera
     * @return the view object used by the primary camera
     */

    public View getView() {
        // Delegates to the single camera made in the constructor. All three view accessors below
        // therefore describe the same view platform.
        return (this.getCamera().getView());
    }

    /**
     * Accessor method for getting the Viewplatform root for the main
     * camera
     * @return the ViewPlatform root BranchGroup used by the primary camera
     */
    public BranchGroup getViewPlatformRoot() {
        return (this.getCamera().getViewPlatformRoot());
    }

    /**
     * Accessor method for the ViewPlatformtransformgroup for the main
     * camera
     * @return the ViewPlatform Transform Group used by the primary camera
     */
    public TransformGroup getViewPlatformTransformGroup() {
        return (this.getCamera().getViewPlatformTransformGroup());
    }

}
