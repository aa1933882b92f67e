/*
 * A text field holding one double in the style of a NumberFormat. Its FormattedDocument refuses
 * edits that would leave unparsable text, setValue writes formatted text, and getValue parses the
 * text back.
 */
package edu.brown.cs.exploratories.components.swing;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

public class DecimalField extends JTextField
{
   private NumberFormat format;

   public DecimalField(double value, int columns, NumberFormat format) {
      super(columns);
      // The document is installed before setValue so that even the first text goes through the
      // parse check.
      setDocument(new FormattedDocument(format));
      this.format = format;
      setValue(value);
   }
   public double getValue() {
      double retVal = 0.0;
      try {
         // An emptied field, which FormattedDocument allows, fails to parse here, so the method
         // beeps and returns 0.0.
         retVal = format.parse(getText()).doubleValue();
      } catch (ParseException e) {
         Toolkit.getDefaultToolkit().beep();
         System.err.println("getValue: could not parse: " + getText());

      }
      return retVal;
   }
   public void setValue(double value) {
      setText(format.format(value));
   }
}
