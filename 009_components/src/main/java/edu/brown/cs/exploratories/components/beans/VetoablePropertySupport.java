package edu.brown.cs.exploratories.components.beans;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * AbstractVetoablePropertyEditor (value, listeners and both supports) with the rest of a
 * PropertyEditor as java.beans.PropertyEditorSupport has it: not paintable, paints nothing and
 * gives no initialization string. Subclasses write the text, tags and custom editor.
 */
public abstract class VetoablePropertySupport extends AbstractVetoablePropertyEditor {
	public boolean isPaintable() {
		return false;
	}
	public void paintValue(Graphics gfx, Rectangle box) {
	}
	public String getJavaInitializationString() {
		return "???";
	}
}
