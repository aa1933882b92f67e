package edu.brown.cs.exploratories.components.beans;

import edu.brown.cs.exploratories.components.swing.SeparatorComboBox;
import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * This is a <code>Component</code> for editing <code>BasetypeEditor</code>.
 *
 * @see edu.brown.cs.exploratories.components.beans.BasetypeEditor
 */
public class BasetypeCustomEditor extends JPanel implements Debug.Debugable,
  Verbose.Verboseable {

  /** The name of this class. */
  private static final String CLASSNAME =
    "edu.brown.cs.exploratories.components.beans.BasetypeCustomEditor";

  /** Whether debug mode for this object is set. */
  private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);

  /** Whether verbose mode for this object is set. */
  private static final boolean VERBOSE = Verbose.getVerboseMode(CLASSNAME);

  // static final members

  /** The subtype label text. */
  private static final String SUBTYPE_LABEL_TEXT = "Subtype: ";

  /** The subtype property sheet label text. */
  private static final String SUBTYPE_PROPERTY_SHEET_LABEL_TEXT =
    "Subtype Editor: ";

  /** The string to indicate the null subtype. */
  private static final String NULL_STRING = "null";

  /** The string to indicate adding a subtype in the combobox. */
  private static final String ADD_SUBTYPE_STRING = "Add Subtype";

  /** The string to indicate loading a subtype from a file in the combobox. */
  private static final String LOAD_FROM_FILE_STRING = "Load From File";

  /** The height of vertical struts used. */
  private static final int VERTICAL_STRUT_HEIGHT = 10;

  /** The width of horizontal struts used. */
  private static final int HORIZONTAL_STRUT_WIDTH = 25;

  /** The start index of the static subtype types in the combobox. */
  private static final int SUBTYPE_START_INDEX = 5;

  // data members

  /** The <code>BasetypeEditor</code> this is editing. */
  private BasetypeEditor editor;

  /** The <code>PropertyEditor</code> for the subtype. */
  private PropertyEditor subtypeEditor;

  /** The subtype panel. */
  private JPanel subtypePanel;

  /** The subtype label. */
  private JLabel subtypeLabel;

  /** The subtype combo box. */
  private JComboBox subtypeComboBox;

  /** The subtype property sheet panel. */
  private JPanel subtypePropertySheetPanel;

  /** The subtype property sheet label. */
  private JLabel subtypePropertySheetLabel;

  /** The subtype property sheet. */
  private PropertySheetValue subtypePropertySheetValue;

  /** The property change listener for the <code>BasetypeEditor</code>. */
  private PropertyChangeListener editorChangeListener;

  /** The action listener for the <code>combobox</code>. */
  private ActionListener subtypeComboBoxActionListener;

  /** The property change listener for the subtype
   * <code>PropertyEditor</code>. */
  private PropertyChangeListener subtypeEditorChangeListener;

  /** The last item selected so that multiple events for the same selection
      don't fire meaning nothing has changed. */
  private Object lastSelectedItem;

  // constructors

  /**
   * Constructor.
   *
   * @param editor the <code>BasetypeEditor</code> this is editing.
   */
  public BasetypeCustomEditor(BasetypeEditor editor) {
    // Builds a subtype combo box and a property sheet for the chosen subtype's own editor, then
    // syncs both to the editor's current value. The combo box action listener is attached last, so
    // selections made while building do not run the selection handlers.
    super();

    this.editor = editor;
    subtypeEditor = null;
    
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

    // create subtype panel

    subtypePanel = new JPanel();
    subtypePanel.setLayout(new BoxLayout(subtypePanel, BoxLayout.X_AXIS));
    subtypePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    subtypePanel.setAlignmentY(Component.TOP_ALIGNMENT);

    subtypeLabel = new JLabel(SUBTYPE_LABEL_TEXT);
    subtypeLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    subtypeLabel.setAlignmentY(Component.TOP_ALIGNMENT);
    subtypePanel.add(subtypeLabel);

    subtypePanel.add(Box.createHorizontalStrut(HORIZONTAL_STRUT_WIDTH));

    subtypeComboBox = new SeparatorComboBox();
    subtypeComboBox.setAlignmentX(Component.LEFT_ALIGNMENT);
    subtypeComboBox.setAlignmentY(Component.TOP_ALIGNMENT);

    // add items to combo box
    
    Iterator subtypeShortNames = this.editor.getSubtypeShortNames();

    // The fixed entries take indexes 0 to 4 (add, load, separator, null, separator), which is why
    // SUBTYPE_START_INDEX is 5. Keep the two in step if entries are added or removed here.
    subtypeComboBox.addItem(ADD_SUBTYPE_STRING);
    subtypeComboBox.addItem(LOAD_FROM_FILE_STRING);
	subtypeComboBox.addItem(new JSeparator(SwingConstants.HORIZONTAL));
    subtypeComboBox.addItem(NULL_STRING);
	subtypeComboBox.addItem(new JSeparator(SwingConstants.HORIZONTAL));
    while (subtypeShortNames.hasNext()) {
      // Each short name must be a String, or the cast throws and construction fails.
      subtypeComboBox.addItem((String)subtypeShortNames.next());
    }

    // lastSelectedItem starts as the same NULL_STRING instance that is selected, so a repeated
    // action for this selection is ignored.
    subtypeComboBox.setSelectedItem(NULL_STRING);
    lastSelectedItem = NULL_STRING;
    subtypePanel.add(subtypeComboBox);

    add(subtypePanel);

    add(Box.createVerticalStrut(VERTICAL_STRUT_HEIGHT));

    // create property sheet panel

    subtypePropertySheetPanel = new JPanel();
    subtypePropertySheetPanel.setLayout
      (new BoxLayout(subtypePropertySheetPanel, BoxLayout.X_AXIS));
    subtypePropertySheetPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
    subtypePropertySheetPanel.setAlignmentY(Component.TOP_ALIGNMENT);

    subtypePropertySheetLabel =
      new JLabel(SUBTYPE_PROPERTY_SHEET_LABEL_TEXT);
    subtypePropertySheetLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
    subtypePropertySheetLabel.setAlignmentY(Component.TOP_ALIGNMENT);
    subtypePropertySheetPanel.add(subtypePropertySheetLabel);

    subtypePropertySheetPanel.add
      (Box.createHorizontalStrut(HORIZONTAL_STRUT_WIDTH));

    subtypePropertySheetValue = new PropertySheetValue();
    subtypePropertySheetValue.setAlignmentX(Component.LEFT_ALIGNMENT);
    subtypePropertySheetValue.setAlignmentY(Component.TOP_ALIGNMENT);
    subtypePropertySheetPanel.add(subtypePropertySheetValue);

    add(subtypePropertySheetPanel);

    // add listeners

    editorChangeListener = new PropertyChangeListener() {
        
        /**
         * Called when a watched property has changed.
         *
         * @param event the <code>PropertyChangeEvent</code>.
         */
        public void propertyChange(PropertyChangeEvent event) {
          if (DEBUG) {
            Debug.println(CLASSNAME + ".editorChangeListener:"
              + hashCode(), "propertyChange()", "");
          }

          handleEditorPropertyChange(event);
        }
        
      };

    subtypeComboBoxActionListener = new ActionListener() {
        
        /**
         * Called when an event occurs.
         *
         * @param event the <code>ActionEvent</code>.
         */
        public void actionPerformed(ActionEvent event) {
          if (DEBUG) {
            Debug.println(CLASSNAME + ".subtypeComboBoxActionListener:"
              + hashCode(), "actionPerformed()", "");
          }

          handleSubtypeComboBoxActionPerformed(event);
        }
        
      };
    
    subtypeEditorChangeListener = new PropertyChangeListener() {
        
        /**
         * Called when a watched property has changed.
         *
         * @param event the <code>PropertyChangeEvent</code>.
         */
        public void propertyChange(PropertyChangeEvent event) {
          if (DEBUG) {
            Debug.println(CLASSNAME + ".subtypeEditorChangeListener:"
              + hashCode(), "propertyChange()", "");
          }

          handleSubtypeEditorPropertyChange(event);
        }
        
      };
    

    // set current display items

    Object value = this.editor.getValue();
    // A null value keeps the null selection. Otherwise the value's own class picks both the combo
    // box entry and the sub-editor from PropertyEditorManager. With no registered editor the sheet
    // stays empty, but the entry still counts as the last selection.
    if (value != null) {
      Class c = value.getClass();
      String subtypeShortName = this.editor.getSubtypeShortName(c);
      subtypeComboBox.setSelectedItem(subtypeShortName);
      subtypeEditor = PropertyEditorManager.findEditor(c);
      if (subtypeEditor != null) {
        // The value is set before the listener is attached, so seeding the sub-editor does not
        // write the same value back into the editor.
        subtypeEditor.setValue(value);
        subtypeEditor.addPropertyChangeListener(subtypeEditorChangeListener);
        subtypePropertySheetValue.setPropertyEditor(subtypeEditor);
      }
      lastSelectedItem = subtypeShortName;
    }

    this.editor.addPropertyChangeListener(editorChangeListener);
    subtypeComboBox.addActionListener(subtypeComboBoxActionListener);

  }

  // private methods

  /**
   * Handles <code>PropertyChangeEvent</code>s from the
   * <code>BasetypeEditor</code>.
   *
   * @param event the <code>PropertyChangeEvent</code>.
   */
  private void handleEditorPropertyChange(PropertyChangeEvent event) {
    if (DEBUG) {
      Debug.println(CLASSNAME, "handleEditorPropertyChange()",
        "Entering with event: " + event);
    }

    // A new subtype list clears the current value and sub-editor before the combo box entries are
    // rebuilt.
    if (event.getPropertyName().equals(BasetypeEditor.PROP_SUBTYPES)) {

      // reset subtype stuff
      subtypeComboBox.removeActionListener(subtypeComboBoxActionListener);
      setNullSubtype();

      // reset subtype combo box
      int itemCount = subtypeComboBox.getItemCount();
      // Each removal at the fixed index shifts the next name down, so itemCount - 5 removals at
      // SUBTYPE_START_INDEX empty the tail. For example, 8 items give 3 removals and leave the 5
      // fixed entries.
      for (int i = SUBTYPE_START_INDEX; i < itemCount; i++) {
        subtypeComboBox.removeItemAt(SUBTYPE_START_INDEX);
      }

      // add new subtype names
      int i = SUBTYPE_START_INDEX;
      Iterator subtypeShortNames = editor.getSubtypeShortNames();
      while (subtypeShortNames.hasNext()) {
        // Names are inserted from index 5 upward in iterator order, matching the order built by
        // the constructor.
        subtypeComboBox.insertItemAt((String)subtypeShortNames.next(), i);
        i++;
      }
      subtypeComboBox.setSelectedItem(NULL_STRING);
      lastSelectedItem = NULL_STRING;
      subtypeComboBox.addActionListener(subtypeComboBoxActionListener);

    } else if (event.getPropertyName().equals("value")) {
      // a value set from outside is shown in the combo box and sub-editor
      Object value = editor.getValue();
      if (subtypeEditor != null) {
        subtypeEditor.removePropertyChangeListener(subtypeEditorChangeListener);
        subtypeEditor = null;
      }
      subtypePropertySheetValue.setPropertyEditor(null);
      Object selection = NULL_STRING;
      if (value != null) {
        Class c = value.getClass();
        selection = editor.getSubtypeShortName(c);
        subtypeEditor = PropertyEditorManager.findEditor(c);
        if (subtypeEditor != null) {
          subtypeEditor.setValue(value);
          subtypeEditor.addPropertyChangeListener(subtypeEditorChangeListener);
          subtypePropertySheetValue.setPropertyEditor(subtypeEditor);
        }
      }
      subtypeComboBox.removeActionListener(subtypeComboBoxActionListener);
      subtypeComboBox.setSelectedItem(selection);
      subtypeComboBox.addActionListener(subtypeComboBoxActionListener);
      lastSelectedItem = selection;
    }

    if (DEBUG) {
      Debug.println(CLASSNAME, "handleEditorPropertyChange()", "Exiting");
    }
  }

  /**
   * Handles the <code>ActionEvent</code> for the subtype
   * <code>JComboBox</code>.
   *
   * @param event the <code>ActionEvent</code>.
   */
  private void handleSubtypeComboBoxActionPerformed(ActionEvent event) {
    if (DEBUG) {
      Debug.println(CLASSNAME, "handleSubtypeComboBoxActionPerformed()",
        "Entering with event: " + event);
    }

    Object selectedItem = subtypeComboBox.getSelectedItem();
    // Comparison is by identity. The fixed entries match only the very String constants that were
    // added, and a repeated event for the same selected object does nothing.
    if (selectedItem != lastSelectedItem) {
      if (selectedItem == NULL_STRING) {
        setNullSubtype();
      } else if (selectedItem == ADD_SUBTYPE_STRING) {
        addSubtype();
      } else if (selectedItem == LOAD_FROM_FILE_STRING) {
        loadSubtypeFromFile();
      } else {
        selectSubtype((String)selectedItem);
      }
      lastSelectedItem = selectedItem;
    }
    
    if (DEBUG) {
      Debug.println(CLASSNAME, "handleSubtypeComboBoxActionPerformed()",
        "Exiting");
    }
  }

  /**
   * Sets the null subtype.
   */
  private void setNullSubtype() {
    if (DEBUG) {
      Debug.println(CLASSNAME, "setNullSubtype()", "Entering");
    }

    // remove subtype editor
    editor.removePropertyChangeListener(editorChangeListener);
    // With the editor listener detached for this one call, clearing the value here is not handled
    // again as a change from outside.
    editor.setValue(null);
    editor.addPropertyChangeListener(editorChangeListener);
    if (subtypeEditor != null) {
      // The sub-editor listener is removed before its value is cleared. Otherwise clearing it
      // would push null into the editor again through handleSubtypeEditorPropertyChange.
      subtypeEditor.removePropertyChangeListener(subtypeEditorChangeListener);
      subtypeEditor.setValue(null);
      subtypeEditor = null;
    }
    subtypePropertySheetValue.setPropertyEditor(null);

    if (DEBUG) {
      Debug.println(CLASSNAME, "setNullSubtype()", "Exiting");
    }
  }

  /**
   * Does any necessary processing for selecting adding a new subtype.
   */
  private void addSubtype() {
    if (DEBUG) {
      Debug.println(CLASSNAME, "handleSubtypeComboBoxSelectionAddSubtype()",
        "Entering");
    }

    if (DEBUG) {
      Debug.println(CLASSNAME, "handleSubtypeComboBoxSelectionAddSubtype()",
        "Exiting");
    }
    
  }

  /**
   * Does any necessary processing for selecting loading a subtype from a file.
   */
  private void loadSubtypeFromFile() {
    if (DEBUG) {
      Debug.println(CLASSNAME,
        "handleSubtypeComboBoxSelectionLoadFromFile()", "Entering");
    }

    if (DEBUG) {
      Debug.println(CLASSNAME,
        "handleSubtypeComboBoxSelectionLoadFromFile()", "Exiting");
    }
  }

  /**
   * Handles a specific subtype being selected.
   *
   * @param subtypeShortName the <code>String</code> subtype short name.
   */
  private void selectSubtype(String subtypeShortName) {
    // Every switch starts from setNullSubtype, so the editor value becomes null and the previous
    // sub-editor is detached before the new one is looked up.
    if (DEBUG) {
      Debug.println(CLASSNAME,
        "handleSubtypeComboBoxSelectionSpecificSubtype()",
        "Entering with subtypeShortName: " + subtypeShortName);
    }

    // remove subtype editor
    setNullSubtype();

    // create new subtype editor
    subtypeEditor = PropertyEditorManager.findEditor(editor.getSubtypeClass
      (subtypeShortName));
    // When PropertyEditorManager has no editor for the class, the selection falls back to the null
    // entry.
    if (subtypeEditor != null) {
      // The new sub-editor starts at null to match the editor value just cleared, and this is done
      // before its listener is attached.
      subtypeEditor.setValue(null);
      subtypeEditor.addPropertyChangeListener(subtypeEditorChangeListener);
      subtypePropertySheetValue.setPropertyEditor(subtypeEditor);
    } else {
      // The action listener is detached while the selection is reset, so the handler does not run
      // again for the null entry.
      subtypeComboBox.removeActionListener(subtypeComboBoxActionListener);
      subtypeComboBox.setSelectedItem(NULL_STRING);
      subtypeComboBox.addActionListener(subtypeComboBoxActionListener);
    }
    
    if (DEBUG) {
      Debug.println(CLASSNAME,
        "handleSubtypeComboBoxSelectionSpecificSubtype()",
        "Exiting");
    }
  }

  /**
   * Handles a <code>PropertyChangeEvent</code> for the subtype editor.
   *
   * @param event a <code>PropertyChangeEvent</code> for the subtype editor.
   */
  private void handleSubtypeEditorPropertyChange(PropertyChangeEvent event) {
    if (DEBUG) {
      Debug.println(CLASSNAME, "handleSubtypeEditorPropertyChange()",
        "Entering with event: " + event);
    }

    String propertyName = event.getPropertyName();

    // A null property name means an unspecified change, so it is treated like a "value" change and
    // the sub-editor's current value is copied.
    if ((propertyName == null)
        || ((propertyName != null)
            && (propertyName.equals("value")))) {
      // signal property change in the BasetypeEditor
      Object value = subtypeEditor.getValue();
      // Detaching the editor listener around the copy keeps the editor's own change event from
      // coming back here as an outside change.
      editor.removePropertyChangeListener(editorChangeListener);
      editor.setValue(value);
      editor.addPropertyChangeListener(editorChangeListener);
    }

    if (DEBUG) {
      Debug.println(CLASSNAME, "handleSubtypeEditorPropertyChange()",
        "Exiting");
    }
  }

}
