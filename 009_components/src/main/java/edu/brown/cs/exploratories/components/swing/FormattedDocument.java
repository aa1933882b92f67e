/*
 * A plain text document that lets an edit through only if the text it would leave still parses
 * with the given Format. Otherwise it beeps, logs the rejected text and leaves the content
 * unchanged. Insertions and removals both build the proposed text first and check it before
 * calling the superclass.
 */
package edu.brown.cs.exploratories.components.swing;

import java.awt.Toolkit;
import java.text.Format;
import java.text.ParseException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FormattedDocument extends PlainDocument
{
   private Format format;

   public FormattedDocument(Format format) {
      this.format = format;
   }
   public Format getFormat() {
      return format;
   }
   public void insertString(int offset, String str, AttributeSet attributeSet)
      throws BadLocationException {
      String currentText = getText(0,getLength());
      String beforeOffset = currentText.substring(0,offset);
      String afterOffset = currentText.substring(offset,currentText.length());
      // The check runs on the whole resulting text, not the inserted piece: inserting "5" at
      // offset 1 of "1.0" tests "15.0".
      String proposedResult = beforeOffset + str + afterOffset;
      try {
         // parseObject(String) requires only that the text begin with a parsable value.
         format.parseObject(proposedResult);
         super.insertString(offset,str,attributeSet);
      } catch (ParseException e) {
         Toolkit.getDefaultToolkit().beep();
         System.err.println("insertString: could not parse: " + proposedResult);
         return;
      }
   }
   public void remove(int offset, int length) throws BadLocationException {
      String currentText = getText(0,getLength());
      String beforeOffset = currentText.substring(0,offset);
      String afterOffset =
         currentText.substring(length + offset,currentText.length());
      String proposedResult = beforeOffset + afterOffset;
      try {
         // Emptying the field is always allowed, so all text can be cleared, as setText does
         // before inserting new text.
         if (proposedResult.length() != 0) {
            format.parseObject(proposedResult);
         }
         super.remove(offset,length);
      } catch (ParseException e) {
         Toolkit.getDefaultToolkit().beep();
         System.err.println("remove: could not parse: " + proposedResult);
         return;
      }
   }
}
