/*
 * Gives a JPanel the Scrollable behaviour a scroll pane viewport asks for: one-pixel unit
 * scrolling, block scrolling by the full size of a given scroller component, and a view that keeps
 * its own preferred size instead of stretching to fit the viewport.
 */
package edu.brown.cs.exploratories.components.swing;

import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

public class ScrollablePanel extends JPanel 
implements Scrollable, Debug.Debugable, Verbose.Verboseable {
	private static final String CLASSNAME = "edu.brown.cs.exploratories.components.swing.ScrollablePanel";
	private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);
	private static final boolean VERBOSE = Verbose.getVerboseMode(CLASSNAME);

	/**
	 * Unit scrolls move one pixel; this is also the block increment when no scroller is set.
	 */
	private static final int SCROLLABLE_UNIT_INCREMENT = 1;

	/**
	 * Component whose current size sets the block increment; may be null, and can be replaced with
	 * setScroller.
	 */
	private Component scroller = null;

	public ScrollablePanel(Component scrollable) {
		super();
		this.scroller = scrollable;
	}	

	public void setScroller(Component scroller) {
		this.scroller = scroller;
	}

	/**
	 *	Returns getPreferredSize.
	 */

	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}

	/**
	 *	Returns the scroller's size as the block increment
	 */

	public int getScrollableBlockIncrement(Rectangle visibleRect,
			int orientation,
			int direction) {
		// With a scroller of height 200, a vertical page scroll moves 200 pixels; without a
		// scroller it moves 1.
		if ( this.scroller != null ) {
			if ( orientation == SwingConstants.VERTICAL ) {
				// it's vertical, return the full height of the scroller
				return this.scroller.getSize().height;
			} else {
				return this.scroller.getSize().width;
			}
		}
		return SCROLLABLE_UNIT_INCREMENT;
	}

	/**
	 * Returning false keeps the panel at its preferred width, so a horizontal scrollbar appears
	 * when the viewport is narrower.
	 */
	public boolean getScrollableTracksViewportWidth() {
		return false;
	}

	public boolean getScrollableTracksViewportHeight() {
		return false;
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect,
			int orientation,
			int direction) {
		return SCROLLABLE_UNIT_INCREMENT;
	}
}
