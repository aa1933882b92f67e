/*
 * Runs as an Exploratory whose window holds one default LabeledNumericSlider filling the center of
 * its content pane.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.Exploratory;

import java.awt.BorderLayout;

public class LabeledNumericSliderUnitTest extends Exploratory {
   public LabeledNumericSliderUnitTest() {
		LabeledNumericSlider c = new LabeledNumericSlider();
      this.getContentPane().setLayout(new BorderLayout());
      this.getContentPane().add(c,BorderLayout.CENTER);
   }

	public static void main(String args[]) {
		// The class is found by name once, cached in thisClass, and handed to Exploratory.main
		// with the arguments.
		Exploratory.main(args, thisClass == null ? (thisClass = classForName("edu.brown.cs.exploratories.components.swing.LabeledNumericSliderUnitTest")) : thisClass); 
	}
   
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
