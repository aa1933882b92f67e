/*
 * Draws a sample point as an oval filling its bounding box, with an optional outer outline on that
 * box and an optional inner outline one pixel inside it, both drawn after the fill.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.util.Debug;

import java.awt.Graphics;

/**
 * 	Implementation of the SamplePoint interface as
 * 		a Oval
 * 
 */

public class SamplePointOvalImpl extends AbstractSamplePointImpl
	implements Debug.Debugable {
	
	/**
	 * Class name used as the key for looking up this class's debug flag.
	 */
	private static final String CLASSNAME = "edu.brown.cs.exploratories.components.awt.SamplePointOvalImpl";
	private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);
	
	public SamplePointOvalImpl() {
		super();
	}

	public void paint(Graphics g) {
		int x = getX(), y = getY(), width = getWidth(), height = getHeight();

		g.setColor(this.getFillColor());
		g.fillOval(x, y, width, height);
		if ( this.isOuterBorderVisible() ) {
			g.setColor(this.getOuterBorderColor());
			g.drawOval(x, y, width, height);
		}
		if ( this.isInnerBorderVisible() ) {
			g.setColor(this.getInnerBorderColor());
			// The inner outline is inset by one pixel on each side, so width 30 gives an outline
			// spanning x+1 to x+29, inside the outer one spanning x to x+30.
			g.drawOval(x+1, y+1, width-2, height-2);
		}
	}

}
