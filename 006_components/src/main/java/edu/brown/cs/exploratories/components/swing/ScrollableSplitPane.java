package edu.brown.cs.exploratories.components.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JSplitPane;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 *        The Scrollable Split Pane shall always use its content
 *        to derive scroll size.  It will use the Scrolling Component
 *        to derive block size.
 *
 */

public class ScrollableSplitPane extends JSplitPane
   implements Scrollable {

   private Component scroll;
   private Container element;

   public ScrollableSplitPane(Component scroll, Container element) {
      super();
      this.scroll = scroll;
      this.element = element;
   }

   /**
   *        Returns the preferred size of the viewport.
   *        Return of getPreferredSize() used;
   */

   public Dimension getPreferredScrollableViewportSize() {
      return super.getPreferredSize();
   }

   /**
   *        Returns the amount to increment scroll by when an element is scrolled:
   *                vertically or horizontally
   *        Returns size of first element if it exists.  Otherwise 1.
   *
   */

   public int getScrollableUnitIncrement(Rectangle visibleRect,
                                        int orientation,
                                        int direction)
   {
      // The step is the size of the first child of element. With no children it falls back to 1
      // pixel.
      Component[] components = element.getComponents();
      if ( components.length < 1 ) {
         return 1;
      }
      // This local shadows the element field and refers to the first child only.
      Component element = components[0];
      Dimension elementDimension = element.getSize();
      if ( orientation == SwingConstants.VERTICAL ) {
         return elementDimension.height;
      } else {
         return elementDimension.width;
      }
   }

   /**
   *        Returns scrollPane block increment; based on scroll size.
   */

   public int getScrollableBlockIncrement(Rectangle visibleRect,
                                        int orientation,
                                        int direction)
   {
      // A block step is the full extent of scroll along the axis. scroll must not be null.
      if ( orientation == SwingConstants.VERTICAL ) {
         return scroll.getSize().height;
      } else {
         return scroll.getSize().width;
      }
   }

   /** Returns true. */

   public boolean getScrollableTracksViewportWidth() {
      return true;
   }

   /** Returns true. */

   public boolean getScrollableTracksViewportHeight() {
      return true;
   }

}
