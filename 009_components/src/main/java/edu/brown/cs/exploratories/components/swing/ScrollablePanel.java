/*
 * Implements Scrollable for a panel placed in a scroll pane. Block scrolling moves by the current
 * size of a separate scroller component along the scroll direction, and unit scrolling moves one
 * pixel.
 */
package edu.brown.cs.exploratories.components.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

public class ScrollablePanel extends JPanel implements Scrollable
{
  private static final int SCROLLABLE_UNIT_INCREMENT = 1;
  private Component scroller = null;
  
  public ScrollablePanel()
  {
    super();
  }
  
  public ScrollablePanel(Component aComponent)
  {
    super();
    this.scroller = aComponent;
  }
  
  public void setScroller(Component c)
  {
    this.scroller = c;
  }
  
  public Dimension getPreferredScrollableViewportSize()
  {
    // The viewport asks to show the panel at its full preferred size.
    return getPreferredSize();
  }
  
  public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
  {
    // With a scroller set, one block is the scroller's current height or width. Without one, a
    // block falls back to one pixel.
    if (scroller != null)
    {
      if (orientation == SwingConstants.VERTICAL)
        return scroller.getSize().height;
      else
        return scroller.getSize().width;
    }
    else
      return SCROLLABLE_UNIT_INCREMENT;
  }
  
  public boolean getScrollableTracksViewportWidth()
  {
    // Neither dimension tracks the viewport, so the panel keeps its preferred size and scrollbars
    // appear when it is larger.
    return false;
  }
  
  public boolean getScrollableTracksViewportHeight()
  {
    return false;
  }
  
  public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
  {
    return SCROLLABLE_UNIT_INCREMENT;
  }
}
