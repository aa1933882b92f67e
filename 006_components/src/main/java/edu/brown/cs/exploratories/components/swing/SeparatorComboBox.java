/*
 * A combo box whose entries may include JSeparator objects that are shown but never become the
 * selection. Every constructor ends in init, which installs a SeparatorComboBoxRenderer and moves
 * the items stored by the superclass constructor into a model that drops any attempt to select a
 * separator.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JSeparator;

/**
 * 	The SeparatorComboBox provides a combo box with separators
 * 		between rows.  A special model is used to prevent
 * 		separators from being selected.
 * 
 */

public class SeparatorComboBox extends JComboBox 
implements Debug.Debugable, Verbose.Verboseable {

	private static final String CLASSNAME = "edu.brown.cs.exploratories.components.swing.SeparatorComboBox";

	private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);
	private static final boolean VERBOSE = Verbose.getVerboseMode(CLASSNAME);
	
	private Object oldItem;
	private ActionListener separatorComboBoxActionListener;

	public SeparatorComboBox() {
		super();
		init();
	}
	
	public SeparatorComboBox(Object[] items) {
		super(items);
		init();
	}
	
	public SeparatorComboBox(Vector items) {
		super(items);
		init();
	}
	
	public SeparatorComboBox(ComboBoxModel comboBoxModel) {
		super(comboBoxModel);
		init();
	}

	private void init() {
		this.setRenderer(new SeparatorComboBoxRenderer());
		ComboBoxModel oldModel = this.getModel();
		DefaultComboBoxModel separatorModel = new DefaultComboBoxModel() {
			// Selecting a JSeparator is ignored, leaving the previous selection in place; null
			// still passes, so the selection can be cleared.
			public void setSelectedItem(Object anObject) {
				if ( !(anObject instanceof JSeparator) ) {
					super.setSelectedItem(anObject);
				}
			}
		};
		// Items are copied in order from the model the superclass constructor built, so replacing
		// the model keeps every item given to the constructor.
		for (int i = 0; i < oldModel.getSize(); i++) {
			separatorModel.addElement(oldModel.getElementAt(i));
		}
		// Carries over the old selection; if that was a separator, it is not accepted.
		separatorModel.setSelectedItem(oldModel.getSelectedItem());
		this.setModel(separatorModel);
	}
}
