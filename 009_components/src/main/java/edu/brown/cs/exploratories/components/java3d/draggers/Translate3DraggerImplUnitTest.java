/*
 * Sets up a manual check of the three-axis translate dragger. A dragger that answers to the first
 * mouse button and carries a default two-axis visual is placed in a viewer, and the viewer is
 * shown in a test frame.
 */
package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.java3d.draggers.visuals.DefaultTranslate2DraggerVisual;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;
import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.event.InputEvent;

public class Translate3DraggerImplUnitTest
implements edu.brown.cs.exploratories.components.util.Debug.Debugable {

    private static final String CLASSNAME = "edu.brown.cs.exploratories.components.java3d.draggers.Translate3DraggerImplUnitTest";
    private static final boolean DEBUG = Debug.getDebugMode(Translate3DraggerImplUnitTest.CLASSNAME);

    public static void main(final String[] args) {
        
        final Translate3Dragger dragger = new Translate3DraggerImpl();
        // Sets which mouse modifiers the dragger answers to. Here that is only the first button.
        dragger.setModifiers(InputEvent.BUTTON1_MASK);
        dragger.setVisual(new DefaultTranslate2DraggerVisual());
        
        final ViewerImpl viewer = new ViewerImpl();
        
        // The dragger is added as a scene object, like any other object in the viewer.
        viewer.addObject3D(dragger);
        
        new TestFrame(viewer);
        
    }
    
}
