package edu.brown.cs.exploratories.components.beans;

import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.awt.Color;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;

/**
 * This is a manual check that asserts nothing: main finds the Color editor through
 * PropertyEditorManager, sets it to red and shows the button in a TestFrame. If no Color editor is
 * registered, setValue fails with NullPointerException. The constructor throws if the editor
 * offers no custom editor.
 */
public class CustomPropertyEditorButtonUnitTest
	implements Debug.Debugable, Verbose.Verboseable {

	//
	// FINAL STATIC VARIABLES HIDDEN FROM CLIENTS
	//
	
    /**
     * Fully qualified class name, used to give unique identity to this class
     * for debugging purposes.
     **/
    private static final String CLASSNAME =
        "edu.brown.cs.exploratories.components.beans.CustomPropertyEditorButtonUnitTest";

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
	 * This unit test tests the CustomPropertyEditorButton component for
	 * correct behavior. Invoking this method will cause a window to appear
	 * which will allow the user to manually inspect the correct behavior of
	 * CustomPropertyEditorButton.
	 **/
	public static void main(String[] args) {

		// Set up color property editor.
		PropertyEditor propertyEditor =
			PropertyEditorManager.findEditor(
				(colorClass == null
					? colorClass = classForName("java.awt.Color")
					: colorClass));
		
		// Set an initial value for the property editor.
		propertyEditor.setValue(Color.red);

		// Set up CustomPropertyEditorButton.
		CustomPropertyEditorButton customPropertyEditorButton =
			new CustomPropertyEditorButton(propertyEditor);

		// Show property displayer.
		TestFrame testFrame = new TestFrame(customPropertyEditorButton);

		// Change the text shown when the property editor is null.
		customPropertyEditorButton.setNullPropertyEditorText("Click for new instance");
		
	}

	/**
	 * Cached class object for java.awt.Color, resolved lazily by name.
	 */
	static Class colorClass;
	/**
	 * Turns a missing class into an unchecked NoClassDefFoundError that keeps the message, so the
	 * lazy colorClass lookup needs no throws clause.
	 */
	static Class classForName(String s) {
		try { 
			return Class.forName(s);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
}
