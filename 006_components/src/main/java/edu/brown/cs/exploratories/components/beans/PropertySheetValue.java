package edu.brown.cs.exploratories.components.beans;

import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This is the editing cell of a property sheet for a
 * <code>PropertyEditor</code>: a combo box of the editor's tags if it has
 * them, else a <code>CustomPropertyEditorButton</code> if it supports a
 * custom editor, else a text field for its text. The cell follows the
 * editor's property changes.
 *
 * @see edu.brown.cs.exploratories.components.beans.CustomPropertyEditorButton
 */
public class PropertySheetValue extends JPanel implements Debug.Debugable,
  Verbose.Verboseable {

  /** The name of this class. */
  private static final String CLASSNAME =
    "edu.brown.cs.exploratories.components.beans.PropertySheetValue";

  /** Whether debug mode for this object is set. */
  private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);

  /** Whether verbose mode for this object is set. */
  private static final boolean VERBOSE = Verbose.getVerboseMode(CLASSNAME);

  // static final members

  /** The number of columns of the text field. */
  private static final int TEXT_FIELD_COLUMNS = 10;

  // data members

  /** The <code>PropertyEditor</code> this is editing, or null. */
  private PropertyEditor editor;

  /** The combo box of the editor's tags, or null if it is not shown. */
  private JComboBox tagComboBox;

  /** The text field for the editor's text, or null if it is not shown. */
  private JTextField textField;

  /** The action listener for the tag combo box. */
  private ActionListener tagComboBoxActionListener;

  /** The property change listener for the editor. */
  private PropertyChangeListener editorChangeListener;

  // constructors

  /**
   * Constructor. The cell is empty until an editor is set.
   */
  public PropertySheetValue() {
    super(new BorderLayout());

    tagComboBoxActionListener = new ActionListener() {

        /**
         * Called when a tag is chosen.
         *
         * @param event the <code>ActionEvent</code>.
         */
        public void actionPerformed(ActionEvent event) {
          setEditorText((String)tagComboBox.getSelectedItem());
        }

      };

    editorChangeListener = new PropertyChangeListener() {

        /**
         * Called when a property of the editor has changed.
         *
         * @param event the <code>PropertyChangeEvent</code>.
         */
        public void propertyChange(PropertyChangeEvent event) {
          showEditorText();
        }

      };
  }

  // public methods

  /**
   * Sets the <code>PropertyEditor</code> this is editing.
   *
   * @param editor the <code>PropertyEditor</code>, or null for an empty
   * cell.
   */
  public void setPropertyEditor(PropertyEditor editor) {
    if (DEBUG) {
      Debug.println(CLASSNAME, "setPropertyEditor()",
        "Entering with editor: " + editor);
    }

    if (this.editor != null) {
      this.editor.removePropertyChangeListener(editorChangeListener);
    }
    this.editor = editor;
    tagComboBox = null;
    textField = null;
    removeAll();

    if (editor != null) {
      String[] tags = editor.getTags();
      if (tags != null) {
        tagComboBox = new JComboBox(tags);
        add(tagComboBox, BorderLayout.CENTER);
      } else if (editor.supportsCustomEditor()) {
        // the button opens the custom editor in a CustomEditorDialog
        add(new CustomPropertyEditorButton(editor), BorderLayout.CENTER);
      } else {
        textField = new JTextField(TEXT_FIELD_COLUMNS);
        // The text is given to the editor on Enter and when the field loses
        // the focus, e.g. to a dialog's OK button; a field that has been
        // replaced meanwhile gives nothing.
        textField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              commitText();
            }
          });
        textField.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent event) {
              if (event.getComponent() == textField) {
                commitText();
              }
            }
          });
        add(textField, BorderLayout.CENTER);
      }
      // this also attaches the combo box's action listener
      showEditorText();
      editor.addPropertyChangeListener(editorChangeListener);
    }

    revalidate();
    repaint();

    if (DEBUG) {
      Debug.println(CLASSNAME, "setPropertyEditor()", "Exiting");
    }
  }

  // private methods

  /**
   * Shows the editor's text in the tag combo box or the text field.
   */
  private void showEditorText() {
    String text = editor.getAsText();
    if (tagComboBox != null) {
      // The action listener is detached so that showing a tag does not set
      // it again.
      tagComboBox.removeActionListener(tagComboBoxActionListener);
      tagComboBox.setSelectedItem(text);
      tagComboBox.addActionListener(tagComboBoxActionListener);
    } else if (textField != null) {
      textField.setText(text);
    }
  }

  /**
   * Gives the text field's text to the editor if it differs from the
   * editor's text.
   */
  private void commitText() {
    String text = editor.getAsText();
    if (!textField.getText().equals(text == null ? "" : text)) {
      setEditorText(textField.getText());
    }
  }

  /**
   * Sets the editor's value from a text. Text the editor refuses is
   * dropped; either way the cell then shows the editor's text.
   *
   * @param text the text for the editor.
   */
  private void setEditorText(String text) {
    if (DEBUG) {
      Debug.println(CLASSNAME, "setEditorText()", "Entering with text: " + text);
    }

    try {
      editor.setAsText(text);
    } catch (IllegalArgumentException e) {
      if (DEBUG) {
        Debug.println(CLASSNAME, "setEditorText()", "Refused: " + e);
      }
    }
    showEditorText();
  }

}
