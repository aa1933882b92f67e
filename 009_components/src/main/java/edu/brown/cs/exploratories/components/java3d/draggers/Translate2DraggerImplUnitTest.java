package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.java3d.draggers.visuals.DefaultTranslate2DraggerVisual;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;
import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.event.MouseEvent;

import javax.vecmath.Vector3d;

/**
 * An interactive test for Translate2DraggerImpls.
 */
public class Translate2DraggerImplUnitTest implements Debug.Debugable {

    ///////////////////////////////////////////////////////////////////////////
    // CLASS VARIABLES
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * A String representation of the classname of this class, used
     * in identifying debug messages.
     */
    private static final String CLASSNAME =
        "edu.brown.cs.exploratories.components.java3d.draggers.Translate2DraggerImplUnitTest";

    /** 
     * Set to <code>true</code> if debugging for this file is being done.
     */
    private static final boolean DEBUG = 
        Debug.getDebugMode(CLASSNAME);

    ///////////////////////////////////////////////////////////////////////////
    // METHODS
    ///////////////////////////////////////////////////////////////////////////

    public static void main(String[] args) {
        // setup our initial Draggers

        // create the dragger that clamps values to be at most 1
        Translate2Dragger dragger = new Translate2DraggerImpl() {
            // This anonymous subclass caps every translation that passes through setTranslation.
            public void setTranslation(Vector3d translation) {
                // clampMax caps each of x, y and z at 1.0 in the passed vector itself and leaves
                // smaller values alone: (1.5, 0, -3) becomes (1, 0, -3).
                translation.clampMax(1.0);
                super.setTranslation(translation);
            }
        };
        dragger.setModifiers(MouseEvent.BUTTON1_MASK);
        dragger.setVisual(new DefaultTranslate2DraggerVisual());

        // add the dragger to the viewer
        ViewerImpl viewer = new ViewerImpl();
        // This test adds the dragger through addObject3D, while the Translate1 test passes the
        // root branch graph.
        viewer.addObject3D(dragger);

        // add the viewer to a TestFrame for interactively testing
        new TestFrame(viewer);
    }
}
