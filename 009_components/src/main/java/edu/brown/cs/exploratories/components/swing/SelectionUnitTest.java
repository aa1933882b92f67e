/*
 * Shows a single Selection with a 10-pixel empty border inside a TestFrame so it can be checked by
 * eye.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.test.TestFrame;

import javax.swing.BorderFactory;

public class SelectionUnitTest
{
  public static void main(String[] argh)
  {
    Selection selection = new Selection();
    selection.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    new TestFrame(selection);
  }
}
