package edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph;

import edu.brown.cs.exploratories.components.java3d.Object3D;

import java.util.Enumeration;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.PhysicalBody;
import javax.media.j3d.PhysicalEnvironment;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;

/**
 * Contains the View, ViewPlatform, PhysicalEnvironment, and PhysicalBody necessary to 
 * create a Viewing Branch Group. Also contains references to the Canvas3Ds associated 
 * with this branch graph.
 */
public interface ViewingSubgraph extends Object3D
{
  /**
   * Returns the primary <code>Canvas3D</code> associated with this viewing 
   * subgraph.<Br/><br/>
   * 
   * Note: the 'primary <code>Canvas3D</code>' in this case refers to using arbitrary
   * criteria to determine one of the <code>Canvas3D</code>s associated with 
   * View. In the case of <code>SimpleViewingSubgraphImpl</code> the primary 
   * <code>Canvas3D</code> refers to that canvas associated with that subgraph.
   */  
  public Canvas3D getPrimaryCanvas();
  
  /**
   * Returns the <code>Canvas3D</code>s associated with 
   * this branch graph's View.
   */  
  public Enumeration getCanvases();

  /**
   * Returns the <code>View</code> associated with this viewing subgraph.
   */
  public View getView();
  
  /**
   * Returns the <code>ViewPlatform</code> associated with this viewing subgraph.
   */
  public ViewPlatform getViewPlatform();
  
  /**
   * Returns the <code>PhysicalBody</code> associated with this viewing subgraph.
   */
  public PhysicalBody getPhysicalBody();
  
  /**
   * Returns the <code>PhysicalEnvironment</code> associated with this viewing 
   * subgraph.
   */
  public PhysicalEnvironment getPhysicalEnvironment();
}
