/*
 * Opens a test frame holding a three-column DecimalField that starts at zero and shows exactly two
 * fraction digits.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.test.TestFrame;

import java.text.NumberFormat;

public class DecimalFieldUnitTest
{
   public DecimalFieldUnitTest() {
   }
   public static void main(String[] arg)
   {
      NumberFormat numberFormat = NumberFormat.getNumberInstance();
      numberFormat.setMinimumFractionDigits(2);
      numberFormat.setMaximumFractionDigits(2);
      // With no minimum integer digits, zero is shown as ".00" rather than "0.00".
      numberFormat.setMinimumIntegerDigits(0);
      numberFormat.setMaximumFractionDigits(2);
      DecimalField textField = new DecimalField(0.,3,numberFormat);
      new TestFrame(textField);
   }
}
