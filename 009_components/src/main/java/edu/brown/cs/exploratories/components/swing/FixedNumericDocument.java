/*
 * A plain text document that caps its total length and can refuse inserted text that is not a
 * whole int, beeping instead of inserting.
 */
package edu.brown.cs.exploratories.components.swing;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FixedNumericDocument extends PlainDocument
{
    private int maxLength=9999;
    private boolean numericOnly;

    public FixedNumericDocument(int max, boolean numOnly)
    {
         maxLength = max;
         numericOnly = numOnly;
    }

    public void insertString(int offs,
                             String str,
                             AttributeSet a)
                             throws BadLocationException
    {
          // The cap counts the whole result: with max 3 and "12" present, inserting "34" gives 4 >
          // 3 and is refused.
          if(getLength() + str.length() > maxLength)
              Toolkit.getDefaultToolkit().beep();
          else
          try
          {
              // The parse is only a check; the value is discarded. A string such as "-" or one
              // beyond int range throws and is refused.
              if (numericOnly) Integer.parseInt(str);
              super.insertString(offs, str, a);
          }
          catch (NumberFormatException e)
          {
              Toolkit.getDefaultToolkit().beep();
          }
    }
}
