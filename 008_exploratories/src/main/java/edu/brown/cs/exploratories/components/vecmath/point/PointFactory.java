/*
 * Gives two overloads of attachBehavior that differ only in the behavior type they accept. Each
 * rejects a null behavior or point with IllegalArgumentException, then hands the behavior to the
 * point's addBehavior, which places it under the point's behavior group. The same object is
 * returned, typed as a plain Behavior.
 */
package edu.brown.cs.exploratories.components.vecmath.point;

import javax.media.j3d.Behavior;

public class PointFactory {
  
  public static Behavior attachBehavior(PointSolidViewHighlightBehavior behavior,
                                        PointSolidView point)
                         throws IllegalArgumentException {
    if(behavior == null) {
      throw(new IllegalArgumentException("Null reference passed to param " +
                                         "behavior in PointFactory." +
                                         "attachBehavior()"));
    }
    if(point == null) {
      throw(new IllegalArgumentException("Null reference passed to param " + 
                                         "view in PointFactory." +
                                         "attachBehavior()"));
    }
    // The behavior goes under the point's behavior group, which sits below its transform group, so
    // it moves and scales with the solid.
    point.addBehavior(behavior);
    return(behavior);                                     
  }  
  
  public static Behavior attachBehavior(PointSolidViewFilmPlaneTranslateBehavior behavior,
                                        PointSolidView point)
                         throws IllegalArgumentException {
    if(behavior == null) {
      throw(new IllegalArgumentException("Null reference passed to param " +
                                         "behavior in PointFactory." +
                                         "attachBehavior()"));
    }
    if(point == null) {
      throw(new IllegalArgumentException("Null reference passed to param " + 
                                         "view in PointFactory." +
                                         "attachBehavior()"));
    }
    // Same steps as the other overload: null checks first, then addBehavior, then the same object
    // is returned.
    point.addBehavior(behavior);
    return(behavior);                                     
  }   
}
