/*
 * Renders each combo box list cell with the list's colors and font, showing Icon values as icons
 * and other values as text, but returns a JSeparator value itself so a divider line can sit among
 * the items.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.JSeparator;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

public class SeparatorComboBoxRenderer extends BasicComboBoxRenderer
    implements Debug.Debugable, Verbose.Verboseable {
  private static final String CLASSNAME =
      "edu.brown.cs.exploratories.components.swing.SeparatorComboBoxRenderer";

  private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);
  private static final boolean VERBOSE = Verbose.getVerboseMode(CLASSNAME);

  public Component getListCellRendererComponent(
      JList list,
      Object value,
      int index,
      boolean isSelected,
      boolean cellHasFocus) {
    if (isSelected) {
      setBackground(list.getSelectionBackground());
      setForeground(list.getSelectionForeground());
    } else {
      setBackground(list.getBackground());
      setForeground(list.getForeground());
    }

    setFont(list.getFont());

    // The same renderer instance is returned for every ordinary cell, so any non-Icon value must
    // clear the icon left over from the previous cell.
    if (value instanceof Icon) {
      setIcon((Icon) value);
    } else {
      setIcon(null);
    }
    // A separator is returned as given, so the colors and font set above stay on this renderer and
    // do not reach the separator.
    if (value instanceof JSeparator) {
      return (Component)value;
    } else {
      // A null value shows as an empty cell rather than the text "null".
      setText(value == null ? "" : value.toString());
    }
    return this;
  }
}
