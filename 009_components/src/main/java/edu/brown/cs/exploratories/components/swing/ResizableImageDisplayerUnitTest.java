/*
 * Builds a ResizableImageDisplayer for a visual check. It loads a test GIF, sets an aspect ratio
 * of 0.5 and a black image background, and adds a spaced bevel border, then shows the displayer in
 * a TestFrame and packs the frame.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

public class ResizableImageDisplayerUnitTest
  implements Debug.Debugable
{
  //class name for debugging purposes
  private final static String CLASSNAME = 
    "edu.brown.cs.exploratories.components.swing.ImageDisplayerUnitTest";
   //do we print debugging info
  private final static boolean DEBUG = 
    Debug.getDebugMode(CLASSNAME);  
  
  public ResizableImageDisplayerUnitTest(){
  }
  
  public static void main(String[] argv){
    ResizableImageDisplayer imageDisplayer = new ResizableImageDisplayer();
    URL url = null;
    // The resource is looked up next to ImageDisplayerUnitTest in this package. Toolkit.getImage
    // returns at once, and the pixels load later.
    url = ImageDisplayerUnitTest.class.getResource("testImage.gif");
    Image testImage = Toolkit.getDefaultToolkit().getImage( url );
    imageDisplayer.setImage(testImage);
    imageDisplayer.setAspectRatio(0.5);
    imageDisplayer.setImageBackgroundColor(Color.black);
    Border emptyBorder = BorderFactory.createEmptyBorder(5,5,5,5);
    Border lowBevel = BorderFactory.createLoweredBevelBorder();
    // The empty border is outer, so it gives a 5-pixel margin outside the lowered bevel.
    Border compoundBorder = BorderFactory.createCompoundBorder( emptyBorder, lowBevel);
    
    imageDisplayer.setBorder(compoundBorder);
    TestFrame frame = new TestFrame(imageDisplayer);
    frame.pack();
  }
  
}
