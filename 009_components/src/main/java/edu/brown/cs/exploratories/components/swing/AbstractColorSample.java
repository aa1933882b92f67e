package edu.brown.cs.exploratories.components.swing;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.border.AbstractBorder;

/**
	A small component that shows a sampled color; subclasses give its shape
	by painting it and by a border that shows on dark and light images.
*/
public abstract class AbstractColorSample extends JComponent {
// PUBLIC STATIC FINALS /////////////////////////////////////////////////////
	/** The fill of a sample that has no color yet: fully transparent. */
	public static final Color TRANSPARENT_SAMPLECOLOR = new Color(0, 0, 0, 0);

// PRIVATE MEMBERS ///////////////////////////////////////////////////////////
	private Color sampleColor;

// PUBLIC METHODS ////////////////////////////////////////////////////////////
	public Color getSampleColor() { return sampleColor; }
	public void setSampleColor(Color sampleColor) {
		this.sampleColor = sampleColor;
		repaint();
	}

	/** A border drawn around the sample so that it stands out on any image. */
	public abstract AbstractBorder createHighContrastBorder();
}
