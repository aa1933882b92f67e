/*
 * Runs as an Exploratory whose window shows a label and an extra menu built by an ImageLibrary
 * from imageLibraryUnitTest.properties. Choosing a menu item looks up the image named by that
 * item's text and shows it in the label.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.Exploratory;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/** 
	Code for testing ImageLibrary.  imageLibraryUnitTest.properties
	is used for the properties file.
*/
public class ImageLibraryUnitTest extends Exploratory {

   private JLabel label;
	private ImageLibrary imageLibrary;

   public ImageLibraryUnitTest() {
	   label = new JLabel();
      this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(label,BorderLayout.CENTER);
	
		imageLibrary = new ImageLibrary();
		imageLibrary.setLoaderClass(getClass());
      imageLibrary.setPropertiesFilename("imageLibraryUnitTest.properties");	

		JMenu menu = imageLibrary.createJMenu();
		// The cast relies on Exploratory having installed an ExploratoryMenuBar; any other menu
		// bar throws ClassCastException.
		ExploratoryMenuBar mb = (ExploratoryMenuBar)this.getJMenuBar();
		menu.setMnemonic(KeyEvent.VK_I);
		mb.add(menu);
		this.setJMenuBar(mb);

		// Listeners are added only to the items present now, and ic is read once before the loop.
		for (int i = 0, ic=menu.getItemCount(); i < ic; i++) 
			menu.getItem(i).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { 
			 		JMenuItem mi = (JMenuItem)e.getSource();
		   		// The item's visible text doubles as the ImageLibrary key.
		   		String key = mi.getText();
		   		Image image = imageLibrary.getImage(key);
		   		ImageIcon imageIcon = new ImageIcon(image);
		   		label.setIcon(imageIcon);
		   		// The label's size changes with the new icon, so its layout is marked invalid.
		   		invalidate();
				}
		   });
   }

   public static void main(String args[]) {
		// Exploratory.main receives the class itself, looked up once and cached in thisClass.
		Exploratory.main(args, thisClass == null ? (thisClass = classForName("edu.brown.cs.exploratories.components.swing.ImageLibraryUnitTest")) : thisClass); 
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
