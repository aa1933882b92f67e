/*
 * Moves a viewing subgraph around a center point, as a JavaBean whose angle and distance
 * properties drive a chain of three Java 3D transform groups. init builds root, then a horizontal
 * rotation about y, then a vertical rotation about x, then a translation along z, and the viewing
 * subgraph's root hangs below the translation, so the viewer sits distance units out and orbits
 * the origin. Each setter clamps or reduces its input, asks vetoable listeners, then writes the
 * matching transform and fires a property change; a veto leaves both field and transform
 * untouched. The groups are transient, so readExternal rebuilds them with init and replays the
 * saved values through the setters.
 */
package edu.brown.cs.exploratories.components.java3d.viewing.dolly;

import edu.brown.cs.exploratories.components.java3d.Object3DImpl;
import edu.brown.cs.exploratories.components.java3d.viewing.viewingsubgraph.ViewingSubgraph;
import edu.brown.cs.exploratories.components.util.Debug;

import java.beans.PropertyVetoException;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.RestrictedAccessException;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Vector3d;

public class ZoomableOrbitDollyImpl extends Object3DImpl implements ZoomableOrbitDolly, Debug.Debugable
{
  private static final String CLASSNAME = "edu.brown.cs.exploratories.components.java3d.viewing.dolly.java3d.ZoomableOrbitDollyImpl";
  private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);
 
  /**
   * Transient, so these three groups are not serialized and must exist before any setter runs,
   * since each setter writes into one of them.
   */
  private transient TransformGroup horizontalAngleTransformGroup;
  private transient TransformGroup verticalAngleTransformGroup;
  private transient TransformGroup distanceTransformGroup;
  
  private ViewingSubgraph viewingSubgraph;
  
  private double verticalAngle;
  private double horizontalAngle;
  private double distance;
  
  private ZoomableOrbitDollyControls dollyControls;
  
  /**
   * The no-argument constructor needed by the Bean contract.
   */
  public ZoomableOrbitDollyImpl()
  {
    // init must come first: each setter below writes into a transform group that is null until
    // init creates it.
    init();
    
    setVerticalAngle(DEFAULT_VERTICAL_ANGLE);
    setHorizontalAngle(DEFAULT_HORIZONTAL_ANGLE);
    setDistance(DEFAULT_DISTANCE);
    
    dollyControls = new ZoomableOrbitDollyControls();
    // Links the controls back to this dolly so they can drive its setters.
    dollyControls.setDolly(this);
  }

  public ViewingSubgraph getViewingSubgraph()
  {
    return viewingSubgraph;
  }
  
  /**
   * Sets the viewingSubgraph, detaching the root of the old viewing subgraph
   * and attaching the root of the new one below this dolly's distance transform.
   */
  public void setViewingSubgraph(ViewingSubgraph newViewingSubgraph)
  {
    ViewingSubgraph oldViewingSubgraph = viewingSubgraph;
    try
    {
      fireVetoableChange("viewingSubgraph", oldViewingSubgraph, newViewingSubgraph);
      
      // The old root is detached before the new one is attached, so passing the same subgraph
      // again re-attaches its root rather than adding it twice.
      if (oldViewingSubgraph != null)
      {
        oldViewingSubgraph.getRoot().detach();
      }
      
      if (newViewingSubgraph != null)
      {
        try
        {
          Group newRoot = newViewingSubgraph.getRoot();
          // ALLOW_DETACH lets a later call detach this root when it is replaced; Java 3D throws
          // RestrictedAccessException when a capability is changed on a live or compiled node.
          if (!newRoot.getCapability(BranchGroup.ALLOW_DETACH))
          {
            newRoot.setCapability(BranchGroup.ALLOW_DETACH);
          }
          // Adding a child to a live group needs ALLOW_CHILDREN_EXTEND, which init sets on
          // distanceTransformGroup.
          distanceTransformGroup.addChild(newRoot);
        }
        catch (RestrictedAccessException e)
        {
          Debug.println("J3DZoomableOrbitDollyImpl.setViewingSubgraph(): " + e);
          // The property becomes null, and since the old root was already detached, the dolly then
          // carries no subgraph.
          newViewingSubgraph = null;
        }
      }
      
      viewingSubgraph = newViewingSubgraph;
      firePropertyChange("viewingSubgraph", oldViewingSubgraph, newViewingSubgraph);
    }
    catch (PropertyVetoException e) { }
  }
  
  /**
   * Returns the current oblique viewing angle in radians.
   */
  public double getVerticalAngle()
  {
    return verticalAngle;
  }
  
  /**
   * Sets the verticalAngle and updates this dolly's verticalAngleTransformGroup.
   * The angle is clamped to [-89 degrees, 89 degrees] in radians. 
   */
  public void setVerticalAngle(double newAngle)
  {
    if (newAngle < MIN_VERTICAL_ANGLE)
    {
      newAngle = MIN_VERTICAL_ANGLE;
    }
    else if (newAngle > MAX_VERTICAL_ANGLE)
    {
      newAngle = MAX_VERTICAL_ANGLE;
    }
    
    double oldAngle = verticalAngle;
    try
    {
      fireVetoableChange("verticalAngle", oldAngle, newAngle);
      
      verticalAngle = newAngle;
      // Rotation about the x axis tilts the viewer; in the chain it is applied after the distance
      // translation and before the horizontal turn.
      AxisAngle4d axis = new AxisAngle4d(1, 0, 0, verticalAngle);
      Transform3D transform = new Transform3D();
      transform.setRotation(axis);
      verticalAngleTransformGroup.setTransform(transform);
      
      firePropertyChange("verticalAngle", oldAngle, newAngle);
    }
    catch (PropertyVetoException e) { }
  }
  
  /**
   * Returns the current horizontal viewing angle in radians.
   */
  public double getHorizontalAngle()
  {
    return horizontalAngle;
  }
  
  /**
   * Sets the horizontalAngle and updates this dolly's horizontalAngleTransformGroup.
   * Values below -179.0 or above 180.0 are reduced with the remainder operator.
   */
  public void setHorizontalAngle(double newAngle)
  {
    // Out-of-range values are reduced with %, which keeps the sign of the input: 200.0 becomes
    // 20.0, and -200.0 becomes -21.0 after the remainder by 179.0. Values from -179.0 to 180.0
    // pass unchanged, and AxisAngle4d reads the result as radians.
    if (newAngle < -179.0)
    {
      newAngle %= 179.0;
    }
    else if (newAngle > 180.0)
    {
      newAngle %= 180.0;
    }
    
    double oldAngle = horizontalAngle;
    try
    {
      fireVetoableChange("horizontalAngle", oldAngle, newAngle);
      
      horizontalAngle = newAngle;
      // Rotation about the y axis swings the tilted, translated viewer around the vertical axis
      // through the origin.
      AxisAngle4d axis = new AxisAngle4d(0, 1, 0, horizontalAngle);
      Transform3D transform = new Transform3D();
      transform.setRotation(axis); 
      horizontalAngleTransformGroup.setTransform(transform);
      
      firePropertyChange("horizontalAngle", oldAngle, newAngle);
    }
    catch (PropertyVetoException e) { }
  }
  
  /**
   * Returns the current distance of this dolly's target from its center.
   */
  public double getDistance()
  {
    return distance;
  }
  
  /**
   * Sets the distance from the dolly to the target point.
   * Min distance of 0.1 units.
   */
  public void setDistance(double newDistance)
  {    
    // Only a lower bound is applied: values below MIN_DISTANCE are raised to it, and larger values
    // pass unchanged.
    if (newDistance < MIN_DISTANCE)
    {
      newDistance = MIN_DISTANCE;
    }
    
    double oldDistance = distance;
    try
    {
      fireVetoableChange("distance", oldDistance, newDistance);
      
      distance = newDistance;
      // Translation along positive z; combined with the two rotations above it, this places the
      // viewer on a sphere of this radius around the origin.
      Vector3d translation = new Vector3d(0, 0, distance);
      Transform3D transform = new Transform3D();
      transform.setTranslation(translation); 
      distanceTransformGroup.setTransform(transform);
      
      firePropertyChange("distance", oldDistance, newDistance);
    }
    catch (PropertyVetoException e) { }
  }

  public DollyControls getDollyControls()
  {
    return dollyControls;
  }
  
  private void init()
  {
    // The groups are chained in this order, so a node below distanceTransformGroup is first
    // translated, then tilted, then turned.
    Group root = getRoot();
    
    horizontalAngleTransformGroup = new TransformGroup();
    // ALLOW_TRANSFORM_WRITE lets the setters change these transforms after the graph is live.
    horizontalAngleTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    verticalAngleTransformGroup = new TransformGroup();
    verticalAngleTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    distanceTransformGroup = new TransformGroup();
    distanceTransformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    distanceTransformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
    // The children read and write capabilities, along with extend, let the subgraph root under
    // this group be replaced while the graph is live.
    distanceTransformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
    distanceTransformGroup.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
    
    root.addChild(horizontalAngleTransformGroup);
    horizontalAngleTransformGroup.addChild(verticalAngleTransformGroup);
    verticalAngleTransformGroup.addChild(distanceTransformGroup);
    
  } 
  
  public void writeExternal(ObjectOutput output) throws IOException
  {
    super.writeExternal(output);
    
    // The write order must match readExternal: subgraph, vertical angle, horizontal angle,
    // distance, then controls.
    output.writeObject(viewingSubgraph);
    
    output.writeDouble(verticalAngle);
    output.writeDouble(horizontalAngle);
    output.writeDouble(distance);
    
    output.writeObject(dollyControls);
  }
  
  public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException
  {
    super.readExternal(input);
    
    // Builds a transform chain under the root; the setters below then replay the saved values into
    // it and fire vetoable and property events as they go.
    init();
    setViewingSubgraph((ViewingSubgraph) input.readObject());
    setVerticalAngle(input.readDouble());
    setHorizontalAngle(input.readDouble());
    setDistance(input.readDouble());
    
    dollyControls = (ZoomableOrbitDollyControls) input.readObject();
  }
}
