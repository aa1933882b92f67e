package edu.brown.cs.exploratories.components.beans;

import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyEditorSupport;

import javax.swing.border.EtchedBorder;

/**
 * This unit test tests the PropertyDisplayer.
 *
 */
public class PropertyDisplayerUnitTest implements Debug.Debugable, Verbose.Verboseable {

    //
    // FINAL STATIC VARIABLES HIDDEN FROM CLIENTS
    //
    
    /**
     * Fully qualified class name, used to give unique identity to this class
     * for debugging purposes.
     **/
    private static final String CLASSNAME =
        "edu.brown.cs.exploratories.components.beans.PropertyDisplayerUnitTest";

    /**
     * Flag that indicates whether or not to show debugging messages.
     **/
    private static final boolean DEBUG =
        Debug.getDebugMode(CLASSNAME);

    /**
     * Flag that indicates whether or not to show verbose messages.
     **/
    private static final boolean VERBOSE =
        Verbose.getVerboseMode(CLASSNAME);

    /**
     * This unit test tests the PropertyDisplayer component for correct behavior.
     * Invoking this method will cause a window to appear which will allow the
     * user to manually inspect the correct behavior of PropertyDisplayer.
     **/
    public static void main(String[] args) {

        // Set up a test property editor that paints its value red.
        PropertyEditorSupport p =
            new PropertyEditorSupport()
            {

                /* (non-Javadoc)
                 * @see java.beans.PropertyEditorSupport#getAsText()
                 */
                public String getAsText() {	    	
                    // The text is fixed, so it never reflects the editor's value.
                    return "test";
                }

                /* (non-Javadoc)
                 * @see java.beans.PropertyEditorSupport#isPaintable()
                 */
                public boolean isPaintable() {
                    // This returns false even though paintValue is overridden below. The window
                    // shows whichever of the two PropertyDisplayer uses: the text "test" or a red
                    // fill.
                    return false;
                }

                /* (non-Javadoc)
                 * @see java.beans.PropertyEditorSupport#paintValue(java.awt.Graphics, java.awt.Rectangle)
                 */
                public void paintValue(Graphics graphics, Rectangle bounds) {
                    // The fill covers the whole bounds, so a red area matching the inside of the
                    // border shows that the displayer passed its full content area.
                    graphics.setColor(Color.red);
                    graphics.fillRect(
                        bounds.x,
                        bounds.y,
                        bounds.width,
                        bounds.height);
                }

            };

        // Set up PropertyDisplayer.
        PropertyDisplayer propertyDisplayer = new PropertyDisplayer(p);

        // The editor given here is non-null, so this call exercises the setter while the editor's
        // value is what gets displayed.
        propertyDisplayer.setNullPropertyEditorText("Click for new instance");

        propertyDisplayer.setEnabled(true);
        // This is the same lowered etched border that CustomPropertyEditorButton uses when not
        // pressed, so the two components can be compared side by side.
        propertyDisplayer.setBorder(new EtchedBorder(EtchedBorder.LOWERED));
                
        // Show property displayer.
        TestFrame testFrame = new TestFrame(propertyDisplayer);

    }

}
