/*
 * Shows testImage.gif in an ImageSelector. A second frame holds a button that, on each press,
 * opens a new frame with the part of the image that is selected at that moment.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.test.TestFrame;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;

/**
	Code to test the ImageSelector class.
*/
public class ImageSelectorUnitTest 
{
	/**
	 * Static so the anonymous button listener can reach the selector created in main.
	 */
	static ImageSelector selector;
	static Class imageDisplayerUnitTestClass;

	public static void main(String[] args) {
		// The image is the one kept beside ImageDisplayerUnitTest, found through that class, which
		// is looked up once and cached.
		URL imageDisplayerURL = 
			(imageDisplayerUnitTestClass == null ? (imageDisplayerUnitTestClass = classForName("edu.brown.cs.exploratories.components.swing.ImageDisplayerUnitTest")) : imageDisplayerUnitTestClass)
			.getResource("testImage.gif");
		Image image = Toolkit.getDefaultToolkit().getImage(imageDisplayerURL);
		selector = new ImageSelector();
		selector.getImageDisplayer().setImage(image);
      new TestFrame(selector);
		
		// create a button to display a subimage.
		JButton button = new JButton("Take snapshot");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Each press reads the selection as it is at that moment and gives the result its
				// own frame.
				BufferedImage subimage = selector.getSelectedSubimage();
				ImageIcon icon = new ImageIcon(subimage);
				JLabel label = new JLabel(icon);
      		new TestFrame(label).pack();
			}
		});
      new TestFrame(button).pack();
	}

	static Class classForName(String className) {
  		try {
	 		return Class.forName(className);
   	}
      catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
      }
   }
}
