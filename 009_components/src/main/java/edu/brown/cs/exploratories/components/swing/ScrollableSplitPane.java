/*
 * Implements Scrollable for a split pane inside a scroll pane. The unit increment comes from the
 * size of the first child of element, and the block increment from the size of scroll. Both
 * dimensions track the viewport, so the pane is stretched to fill it.
 */
package edu.brown.cs.exploratories.components.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JSplitPane;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

public class ScrollableSplitPane extends JSplitPane implements Scrollable
{
  private Component scroll = null;
  private Container element = null;
  
  public ScrollableSplitPane()
  {
    super();
  }
  
  public ScrollableSplitPane(Component scroll, Container element)
  {
    super();
    this.scroll = scroll;
    this.element = element;
  }
  
  public Dimension getPreferredScrollableViewportSize()
  {
    return super.getPreferredSize();
  }
  
  public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction)
  {
    int unitIncrement = 1;
    // With no element, or an element with no children, the unit step stays 1. Otherwise it is that
    // first child's height or width, so each unit step moves by one child.
    if (element != null)
    {
      Component[] components = element.getComponents();
      if (components.length >= 1)
      {
        Dimension dimension = components[0].getSize();
        if (orientation == SwingConstants.VERTICAL)
          unitIncrement = dimension.height;
        else
          unitIncrement = dimension.width;
      }
    }
    return unitIncrement;
  }
  
  public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction)
  {
    // A block step is 10 pixels unless scroll is set, in which case it is scroll's current height
    // or width.
    int unitIncrement = 10;
    if (scroll != null)
    {
      if (orientation == SwingConstants.VERTICAL)
        unitIncrement = scroll.getSize().height;
      else
        unitIncrement = scroll.getSize().width;
    }
    return unitIncrement;
  }
  
  public boolean getScrollableTracksViewportWidth()
  {
    // Returning true makes the viewport size the pane to its own width and height.
    return true;
  }
  
  public boolean getScrollableTracksViewportHeight()
  {
    return true;
  }
}
