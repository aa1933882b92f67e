/*
 * Builds an editor with Object as its base type and registers String by name and Integer by class.
 * It logs every property change together with the editor's current value. The editor is then
 * placed in a property sheet value inside a packed test frame for checking by hand.
 */
package edu.brown.cs.exploratories.components.beans;

import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class AbstractBasetypeEditorUnitTest implements Debug.Debugable, Verbose.Verboseable {
	private static final String CLASSNAME =
		"edu.brown.cs.exploratories.components.beans.AbstractBasetypeEditorUnitTest";
	private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);
	private static final boolean VERBOSE = Verbose.getVerboseMode(CLASSNAME);

	public static void main(String[] args) {
		// An empty anonymous subclass lets the abstract editor be created without overriding
		// anything.
		BasetypeEditor editor =
			new AbstractBasetypeEditor("Object", Object.class) {
			};
		editor.addSubtype("String", "java.lang.String");
		editor.addSubtype("Integer", Integer.class);
		editor.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent pce) {
				Debug.println("***************************** " + pce);
				Debug.println("***************************** " + editor.getValue());
			}
		});
		PropertySheetValue pSheetVal = new PropertySheetValue();
		pSheetVal.setPropertyEditor(editor);
		(new TestFrame(pSheetVal)).pack();
	}
}
