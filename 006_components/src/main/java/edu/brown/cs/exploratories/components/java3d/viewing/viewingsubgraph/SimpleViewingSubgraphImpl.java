/*
 * Gives the viewing subgraph a single on-screen canvas, built from SimpleUniverse's preferred
 * graphics configuration and registered with the inherited View. This class's init runs after the
 * superclass constructor and, on deserialization, after the superclass has rebuilt the View, so
 * super.getView() is set when the canvas is added.
 */
package edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph;

import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.GraphicsConfiguration;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;

import javax.media.j3d.Canvas3D;

public class SimpleViewingSubgraphImpl extends AbstractViewingSubgraphImpl
{
  /**
   * Transient; readExternal creates a new canvas rather than restoring this one.
   */
  private transient Canvas3D canvas;

  public SimpleViewingSubgraphImpl()
  {
    init();
  }

  /* (non-Javadoc)
   * @see edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph.ViewingSubgraph#getPrimaryCanvas()
   */
  public Canvas3D getPrimaryCanvas()
  {
    return canvas;
  }
  
  /* (non-Javadoc)
   * @see edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph.ViewingSubgraph#getCanvases()
   */
  public Enumeration getCanvases()
  {
    // Each call returns a fresh enumeration over the one canvas.
    return new CanvasEnumeration();
  }
 
  private void init()
  {
    GraphicsConfiguration config = SimpleUniverse.getPreferredConfiguration();
    canvas = new ExtendedCanvas3D(config);
    super.getView().addCanvas3D(canvas);
  }
  
  public void writeExternal(ObjectOutput output) throws IOException
  {
    super.writeExternal(output);
  }
  
  public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException 
  {
    super.readExternal(input);
    init();
  }
  
  private class CanvasEnumeration implements Enumeration
  {
    /**
     * This flag flips to true on the first nextElement call; later calls return null rather than
     * throwing NoSuchElementException.
     */
    boolean canvasReturned = false;
    
    public boolean hasMoreElements()
    {
      return !canvasReturned;
    }

    public Object nextElement()
    {
      if (hasMoreElements())
      {
        canvasReturned = true;
        return canvas;
      }
      return null;
    }
  }
}
