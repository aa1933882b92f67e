package edu.brown.cs.exploratories.components.beans;

import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * This is a modal <code>JDialog</code> that displays an editor component
 * for a <code>PropertyEditor</code> and restores the previous value on
 * cancel.
 */
public class CustomEditorDialog extends JDialog implements Debug.Debugable,
  Verbose.Verboseable {

  /** The name of this class. */
  private static final String CLASSNAME =
    "edu.brown.cs.exploratories.components.beans.CustomEditorDialog";

  /** Whether debug mode for this object is set. */
  private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);

  /** Whether verbose mode for this object is set. */
  private static final boolean VERBOSE = Verbose.getVerboseMode(CLASSNAME);

  // data members

  /** The last value of the <code>PropertyEditor</code> before the dialog is
   * displayed. */
  private Object lastValue;

  /** The <code>PropertyEditor</code>. */
  private PropertyEditor editor;

  /** The <code>JOptionPane</code> for events. */
  private JOptionPane optionPane;

  // constructors

  /**
   * Constructor.
   *
   * @param editor the <code>PropertyEditor</code> the component is for.
   * @param component the editor component.
   * @param title the title of the editor.
   */
  public CustomEditorDialog(PropertyEditor editor, Component component,
    String title) {
    // The dialog is modal, so showing it blocks the caller until OK or Cancel closes it.
    super();

    // configure dialog
    setModal(true);
    setTitle(title);

    this.editor = editor;
    // Captured when the dialog is built, not when it is shown. Cancel restores this value, because
    // edits reach the editor directly while the dialog is open.
    lastValue = editor.getValue();

    // create option pane
    optionPane = new JOptionPane(component, JOptionPane.PLAIN_MESSAGE,
      JOptionPane.OK_CANCEL_OPTION);

    // add listener
    optionPane.addPropertyChangeListener(new PropertyChangeListener() {

        /**
         * This listener is called for changes in the <code>JOptionPane</code>.
         *
         * @param event the <code>PropertyChangeEvent</code>.
         */
        public void propertyChange(PropertyChangeEvent event) {
          String prop = event.getPropertyName();
          if (prop != null) {
            if ((prop.equals(JOptionPane.VALUE_PROPERTY))
                || (prop.equals(JOptionPane.INPUT_VALUE_PROPERTY))) {
              // Buttons report an Integer option. OK keeps whatever the editor now holds.
              Integer value = (Integer)event.getNewValue();
              if (value.intValue() == JOptionPane.CANCEL_OPTION) {
                // reset to old value
                CustomEditorDialog.this.editor.setValue(lastValue);
              }
              
              // Either button hides and disposes the dialog, so one instance serves a single edit.
              CustomEditorDialog.this.setVisible(false);
              CustomEditorDialog.this.dispose();
            }
          }
        }

      });

    // The title-bar close acts as Cancel.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent event) {
          optionPane.setValue(Integer.valueOf(JOptionPane.CANCEL_OPTION));
        }
      });

    setContentPane(optionPane);
  }

}
