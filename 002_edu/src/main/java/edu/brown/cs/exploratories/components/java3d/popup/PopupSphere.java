/*
 * Shows a pop-up sphere: the inherited Popup constructor builds the switch, the transform group
 * and the primitive from generatePopupPrimitive, and then this class sizes that primitive by
 * giving the pop-up transform group a uniform scale equal to the radius.
 */
package edu.brown.cs.exploratories.components.java3d.popup;

import edu.brown.cs.exploratories.components.java3d.geometry.Primitive;
import edu.brown.cs.exploratories.components.java3d.geometry.PrimitiveFactory;
import edu.brown.cs.exploratories.components.test.TestFailedException;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;

public class PopupSphere extends Popup {


  // Instance data //

  // Static Setup data
  public static final double DEFAULT_RADIUS = 1;
  private double radius = 0;


  // Object methods //

  public PopupSphere() {
    setRadius(DEFAULT_RADIUS);
  }

  protected Primitive generatePopupPrimitive( ) {
    return PrimitiveFactory.newSphere();
  }

  // Getters //


  public double getRadius( ) {
    return radius;
  }


  // Setters //

  public static void main( String[] args ) {
  }

  public void setRadius(double radius) throws IllegalArgumentException {
    // Zero passes the check and gives a scale of zero.
    if (radius < 0) {
      throw new IllegalArgumentException("Invalid value: " + radius +
      " passed to param val in PopupSphere.setRadius()");
    }

    this.radius = radius;

    final double radiusAdjust = radius;

    // Update transform to scale in the radius
    final TransformGroup popup = getPopupTransformGroup( );
    final Transform3D transform = new Transform3D();
    // Reading the current transform first keeps its rotation and translation when only the scale
    // changes.
    popup.getTransform(transform);
    // One uniform factor, so radius 2 scales x, y and z each by 2.
    transform.setScale(radiusAdjust);
    popup.setTransform(transform);
  }

  public static void test() throws TestFailedException {
  }

} // End of class PopupSphere
