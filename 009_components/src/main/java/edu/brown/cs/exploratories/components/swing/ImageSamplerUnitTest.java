/*
 * Builds an ImageSampler around a resizable displayer of testImage.gif with a 20 by 20 oval color
 * sample, and shows it in a test frame.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.Color;
import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.BorderFactory;

/**
	Code to test the ImageSampler class.
*/
public class ImageSamplerUnitTest implements Debug.Debugable {
// PRIVATE STATIC FINALS /////////////////////////////////////////////////////
   private final static String CLASSNAME = 
      "edu.brown.cs.exploratories.components.swing.ImageSamplerUnitTest";
   private final static boolean DEBUG = Debug.getDebugMode(CLASSNAME);
// PUBLIC METHODS ////////////////////////////////////////////////////////////
   /** Basic test of ImageSampler. */ 
   public static void main(String args[]) {
		AbstractColorSample abstractColorSample = new OvalColorSample();
		abstractColorSample.setBorder(abstractColorSample.createHighContrastBorder());
		// The sample is centered on its point by subtracting half its size, so this size shifts it
		// 10 pixels up and left.
		abstractColorSample.setSize(20,20);

      URL imUrl = (thisClass == null ? (thisClass = classForName(CLASSNAME)) : thisClass).getResource("testImage.gif");
      Image image = Toolkit.getDefaultToolkit().getImage(imUrl);
      ResizableImageDisplayer resizableImageDisplayer = new ResizableImageDisplayer();
		resizableImageDisplayer.setBorder(BorderFactory.createLoweredBevelBorder());
      resizableImageDisplayer.setImage(image);
      resizableImageDisplayer.setBackground(Color.black);

		ImageSampler imageSampler = new ImageSampler();
		// The sample is set before the displayer; setImageDisplayer then moves the sample into the
		// displayer and caches the image.
		imageSampler.setAbstractColorSample(abstractColorSample);
		imageSampler.setImageDisplayer(resizableImageDisplayer);
		// Out-of-range UV is wrapped into [0,1): -0.3 % 1 is -0.3, plus 1 gives 0.7, and 1.0 % 1
		// gives 0, so the sample lands at (0.7, 0).
		imageSampler.setSampleUV(-.3, 1.);

      new TestFrame(imageSampler);
   }
// PRIVATE STATIC /////////////////////////////////////////////////////////
   static Class thisClass;
   static Class classForName(String className) {
      try {
         return Class.forName(className);
      }
      catch (ClassNotFoundException cnfe) {
         throw new NoClassDefFoundError(cnfe.getMessage());
      }
   }
}
