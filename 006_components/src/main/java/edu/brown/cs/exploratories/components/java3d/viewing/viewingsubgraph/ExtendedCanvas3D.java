package edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;

import javax.media.j3d.Canvas3D;

/** 
 * A subclass of Canvas3D that provides an implementation of <code>getMinimumSize()</code>
 * and overrides <code>java.awt.Canvas.isFocusTraversable()</code>.
 * <br/><br/>
 * See java.awt.Canvas.
 */
public class ExtendedCanvas3D extends Canvas3D
{
  public ExtendedCanvas3D(GraphicsConfiguration graphicsConfig)
  {
    super(graphicsConfig);
  }

  public ExtendedCanvas3D(GraphicsConfiguration graphicsConfig, boolean offScreen)
  {
    super(graphicsConfig, offScreen);
  }

  // always reports a zero minimum size
  public Dimension getMinimumSize()
  {
    // A new Dimension is returned on each call, so a caller altering the returned object does not
    // change later results.
    return new Dimension();
  }

  // lets the canvas take part in focus traversal
  public boolean isFocusTraversable()
  {
    return true;
  }
}
