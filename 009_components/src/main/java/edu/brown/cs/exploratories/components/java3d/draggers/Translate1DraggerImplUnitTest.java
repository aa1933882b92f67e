package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.java3d.draggers.visuals.DefaultTranslate1DraggerVisual;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;
import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.event.MouseEvent;

/**
 * An interactive test for Translate1DraggerImpls.
 */
public class Translate1DraggerImplUnitTest implements Debug.Debugable {

    ///////////////////////////////////////////////////////////////////////////
    // CLASS VARIABLES
    ///////////////////////////////////////////////////////////////////////////
    
    /**
     * A String representation of the classname of this class, used
     * in identifying debug messages.
     */
    private static final String CLASSNAME =
        "edu.brown.cs.exploratories.components.java3d.draggers.Translate1DraggerImplUnitTest";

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

        // create the dragger
        Translate1Dragger dragger = new Translate1DraggerImpl();
        // Sets the mouse modifiers the dragger's listeners accept; BUTTON1_MASK is the primary
        // button.
        dragger.setModifiers(MouseEvent.BUTTON1_MASK);
        // The visual supplies the geometry that picks hit, and the pick listener reads the first
        // intersection of each pick.
        dragger.setVisual(new DefaultTranslate1DraggerVisual());

        // add the dragger to the viewer
        ViewerImpl viewer = new ViewerImpl();
        // This test adds the root branch graph directly, while the Translate2 test goes through
        // addObject3D.
        viewer.addBranchGraph(dragger.getRoot());

        // add the viewer to a TestFrame for interactively testing
        new TestFrame(viewer);
    }
}
