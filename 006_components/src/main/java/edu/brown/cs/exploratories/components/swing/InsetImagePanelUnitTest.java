/*
 * Opens a window with an InsetImagePanel for checking by eye. The image testImage.gif is looked up
 * relative to the panel's class and drawn inside 20-pixel margins on a black background, and
 * TestFrame displays it.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;

/**
 * Manual visual test for the InsetImagePanel class.
 *
 */
public class InsetImagePanelUnitTest implements Debug.Debugable {

    private static final String CLASSNAME = "edu.brown.cs.exploratories.components.swing.InsetImagePanelUnitTest";
    private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);
    
    public static void main(String args[]) {
    	
    	// The object is not kept; only its constructor runs.
    	new SamplePointRectangleImpl();
    	
    	
    	JComponent testComponent = new InsetImagePanel("testImage.gif", new Insets(20, 20, 20, 20)) {
    		public void paintComponent(Graphics g) {
    			super.paintComponent(g);
    		}
    	};
        
    	testComponent.setBackground(Color.black);
    	
    	//run test frame
        new TestFrame(testComponent);

    }
}
