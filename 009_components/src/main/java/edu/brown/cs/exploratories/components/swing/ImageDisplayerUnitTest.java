/*
 * Shows testImage.gif, loaded from beside this class, in an ImageDisplayer with a lowered bevel
 * border and a black image background, inside a packed test frame.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.BorderFactory;

/** Code to test the ImageDisplayer class. */
public class ImageDisplayerUnitTest implements Debug.Debugable {
// PRIVATE STATIC FINALS /////////////////////////////////////////////////////
   private final static String CLASSNAME = 
      "edu.brown.cs.exploratories.components.swing.ImageDisplayerUnitTest";
   private final static boolean DEBUG = Debug.getDebugMode(CLASSNAME);
// PUBLIC METHODS ////////////////////////////////////////////////////////////
   /** Basic test of ImageDisplayer. */ 
   public static void main(String args[]) {
      ImageDisplayer imageDisplayer = new ImageDisplayer();
      // The class is looked up by name once and kept in thisClass. getResource then resolves the
      // image name relative to this class's package.
      URL imUrl = (thisClass == null ? (thisClass = classForName(CLASSNAME)) : thisClass).getResource("testImage.gif");
      Image image = Toolkit.getDefaultToolkit().getImage(imUrl);
      imageDisplayer.setImage(image);
      imageDisplayer.setBorder(BorderFactory.createLoweredBevelBorder());
      imageDisplayer.setImageBackgroundColor(Color.black);
      new TestFrame(imageDisplayer).pack();
   }
// PRIVATE STATIC /////////////////////////////////////////////////////////
   static Class thisClass;
   /**
    * Turns the checked ClassNotFoundException into an unchecked error so the lookup can sit inside
    * an expression.
    */
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException cnfe) {
         throw new NoClassDefFoundError(cnfe.getMessage());
      }
   }
}
