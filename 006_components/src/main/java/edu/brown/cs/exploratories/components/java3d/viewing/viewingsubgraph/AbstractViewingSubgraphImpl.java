/*
 * Supplies the shared view side of a viewing subgraph: one View wired to a new ViewPlatform,
 * PhysicalBody and PhysicalEnvironment. The platform is added under this node's root, so whatever
 * group holds that root positions the viewer, while subclasses supply the canvases. All four
 * objects are transient: writeExternal adds nothing past the superclass, and readExternal calls
 * init to build a new set once the superclass state is restored.
 */
package edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph;

import edu.brown.cs.exploratories.components.java3d.Object3DImpl;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.PhysicalBody;
import javax.media.j3d.PhysicalEnvironment;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;

public abstract class AbstractViewingSubgraphImpl extends Object3DImpl implements ViewingSubgraph
{
  private transient View view; 
  private transient ViewPlatform viewPlatform;
  private transient PhysicalBody physicalBody;
  private transient PhysicalEnvironment physicalEnvironment;
  /**
   * This runs before any subclass constructor body, so getView() already returns a View when a
   * subclass sets up its canvases.
   */
  public AbstractViewingSubgraphImpl()
  {
    init();
  }

  /* (non-Javadoc)
   * @see edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph.ViewingSubgraph#getPrimaryCanvas()
   */
  public abstract Canvas3D getPrimaryCanvas();
  
  /* (non-Javadoc)
   * @see edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph.ViewingSubgraph#getCanvases()
   */
  public abstract Enumeration getCanvases();
  
  /* (non-Javadoc)
   * @see edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph.ViewingSubgraph#getView()
   */
  public View getView()
  {
    return view;
  }
  
  /* (non-Javadoc)
   * @see edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph.ViewingSubgraph#getViewPlatform()
   */
  public ViewPlatform getViewPlatform()
  {
    return viewPlatform;
  }

  /* (non-Javadoc)
   * @see edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph.ViewingSubgraph#getPhysicalBody()
   */
  public PhysicalBody getPhysicalBody()
  {
    return physicalBody;
  }

  /* (non-Javadoc)
   * @see edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph.ViewingSubgraph#getPhysicalEnvironment()
   */
  public PhysicalEnvironment getPhysicalEnvironment()
  {
    return physicalEnvironment;
  }
 
  private void init()
  {
    view = new View();
    // Under the VIRTUAL_EYE policy, the clip distances below are measured from the eye in
    // virtual-world units, so geometry nearer than 0.1 or farther than 300 is clipped.
    view.setFrontClipPolicy(View.VIRTUAL_EYE);
    view.setBackClipPolicy(View.VIRTUAL_EYE);
    
    // TODO: make parameters for back and front clip distance
    view.setBackClipDistance(300d);
    view.setFrontClipDistance(0.1d);
    
    viewPlatform = new ViewPlatform();
    physicalBody = new PhysicalBody();
    physicalEnvironment = new PhysicalEnvironment();
    
    view.setPhysicalBody(physicalBody);
    view.setPhysicalEnvironment(physicalEnvironment);
    // The View renders from wherever this platform sits in the scene graph.
    view.attachViewPlatform(viewPlatform);
    
    getRoot().addChild(viewPlatform);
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
}
