/*
 * Draws a sample point as a filled rectangle on its bounding box, with an optional outer border on
 * that box and an optional inner border one pixel inside, drawn after the fill so both stay
 * visible.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.Graphics;

/**
 * 	Implementation of the SamplePoint interface as a square.
 * 
 */

public class SamplePointRectangleImpl extends AbstractSamplePointImpl
	implements Debug.Debugable {
	
	private static final String CLASSNAME = "edu.brown.cs.exploratories.components.awt.SamplePointRectangleImpl";
	private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);
	
	public SamplePointRectangleImpl() {
		super();
	}

	public void paint(Graphics g) {
		int x = getX(), y = getY(), width = getWidth(), height = getHeight();

		g.setColor(this.getFillColor());
		g.fillRect(x, y, width, height);
		if ( this.isOuterBorderVisible() ) {
			g.setColor(this.getOuterBorderColor());
			// drawRect covers width+1 pixels, so with width 30 the outer border runs from x to
			// x+30, one pixel past the fill on the right and bottom.
			g.drawRect(x, y, width, height);
		}
		if ( this.isInnerBorderVisible() ) {
			g.setColor(this.getInnerBorderColor());
			g.drawRect(x+1, y+1, width-2, height-2);
		}
	}

}
