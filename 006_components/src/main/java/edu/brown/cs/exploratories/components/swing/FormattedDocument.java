/*
 * A plain text document that accepts an edit only if the resulting text can be parsed by the given
 * Format. insertString and remove each build the text the edit would produce and try to parse it.
 * They apply the edit only when parsing succeeds; otherwise they beep, log the rejected text and
 * leave the document as it was.
 */
package edu.brown.cs.exploratories.components.swing;

import java.awt.Toolkit;
import java.text.Format;
import java.text.ParseException;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FormattedDocument extends PlainDocument {
	
	private Format format;
	
	public FormattedDocument(Format format) {
		this.format = format;
	}
	
	public Format getFormat() {
		return format;
	}
	
	public void insertString(int offs, String str,
							AttributeSet a) throws BadLocationException {
		
		String content = getText(0, getLength());
		String begin = content.substring(0, offs);
		String end = content.substring(offs, content.length());
		String newText = begin + str + end;
		try {
			// Format.parseObject(String) parses from the start and need not use the whole string,
			// so the check is that the beginning of the text parses.
			format.parseObject(newText);
			super.insertString(offs, str, a);
		} catch (ParseException e) {
			Toolkit.getDefaultToolkit().beep();
			System.err.println
			("FormattedDocument.insertString(): could not parse: " +
															newText);
		}
	}

	public void remove(int offs, int len) throws BadLocationException {
		
		String content = getText(0, getLength());
		String begin = content.substring(0, offs);
		String end = content.substring(len + offs, content.length());
		String newText = begin + end;

		try {
			// An empty result is not parsed, so the field can be cleared. With a number format,
			// deleting both characters of "12" is allowed.
			if (newText.length() != 0) {
				format.parseObject(newText);
			}
			super.remove(offs, len);
		} catch (ParseException e) {
			Toolkit.getDefaultToolkit().beep();
			System.err.println
			("FormattedDocument.remove(): could not parse: " +
															newText);
		}
	}
}
