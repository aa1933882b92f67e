/*
 * Manual test that shows a translate dragger with a default two-axis visual inside a viewer
 * window, moved with the first mouse button.
 */
package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.java3d.draggers.visuals.DefaultTranslate2DraggerVisual;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;
import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.event.InputEvent;

public class Translate3DraggerImplUnitTest implements Debug.Debugable {
    private static final String CLASSNAME =
	"edu.brown.cs.exploratories.components.java3d.draggers.Translate3DraggerImplUnitTest";
    private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);

    public static void main(String[] args) {
	Translate3DraggerImpl d = new Translate3DraggerImpl();
	// Limits the dragger to the first mouse button's modifier mask.
	d.setModifiers(InputEvent.BUTTON1_MASK);
	d.setVisual(new DefaultTranslate2DraggerVisual());
	ViewerImpl v = new ViewerImpl();
	// The dragger must be added to the viewer before the frame is built around it.
	v.addObject3D(d);
	TestFrame frame = new TestFrame(v);
    }
}
