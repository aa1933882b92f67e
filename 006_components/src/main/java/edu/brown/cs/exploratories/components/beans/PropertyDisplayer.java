package edu.brown.cs.exploratories.components.beans;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;

import javax.swing.JComponent;

/**
 * Shows the value of a <code>PropertyEditor</code>: painted by the editor if
 * it is paintable, else as the editor's text, and a message if there is no
 * editor.
 */
public class PropertyDisplayer extends JComponent {

	//
	// FINAL STATIC VARIABLES
	//

	/**
	 * Default value for display text when the property editor is null.
	 **/
	private static final String DEFAULT_NULL_PROPERTY_EDITOR_TEXT =
		"Null property editor.";

	//
	// PRIVATE MEMBER VARIABLES
	//

	/** 
	 * Property editor whose value is displayed.
	 */
	private PropertyEditor propertyEditor;

	/**
	 * Text that is displayed in the panel if the property editor is null.
	 **/
	private String nullPropertyEditorText =
		DEFAULT_NULL_PROPERTY_EDITOR_TEXT;

	/**
	 * Constructs a PropertyDisplayer for a property editor, which may be
	 * null. Any property change from the editor repaints the display.
	 **/
	public PropertyDisplayer(PropertyEditor propertyEditor) {
		this.propertyEditor = propertyEditor;
		if (propertyEditor != null) {
			propertyEditor.addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
					repaint();
				}
			});
		}
	}

	/**
	 * Sets the text displayed in the panel if the property editor is null.
	 **/
	public void setNullPropertyEditorText(String nullPropertyEditorText) {
		this.nullPropertyEditorText = nullPropertyEditorText;
		repaint();
	}

	/** 
	 * @see javax.swing.JComponent#paintComponent(java.awt.Graphics)
	 */
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// The value is shown in the area inside the border.
		Insets insets = getInsets();
		Rectangle valueDisplayArea =
			new Rectangle(
				insets.left,
				insets.top,
				getWidth() - insets.left - insets.right,
				getHeight() - insets.top - insets.bottom);
		if (propertyEditor != null && propertyEditor.isPaintable()) {
			// Display property editor's value.
			propertyEditor.paintValue(g, valueDisplayArea);
		} else {
			// The editor's text, or the message if the editor is null. An editor
			// whose value cannot be shown as text gives null, and nothing is drawn.
			String text =
				(propertyEditor != null
					? propertyEditor.getAsText()
					: nullPropertyEditorText);
			if (text != null) {
				// Left-aligned and vertically centred, as CustomPropertyEditorButton
				// draws its message.
				g.setColor(getForeground());
				FontMetrics fm = g.getFontMetrics();
				g.drawString(
					text,
					valueDisplayArea.x,
					valueDisplayArea.y
						+ ((valueDisplayArea.height - fm.getHeight()) / 2)
						+ fm.getAscent());
			}
		}
	}
}
