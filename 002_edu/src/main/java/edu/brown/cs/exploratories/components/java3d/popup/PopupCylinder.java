package edu.brown.cs.exploratories.components.java3d.popup;

import edu.brown.cs.exploratories.components.java3d.geometry.Primitive;
import edu.brown.cs.exploratories.components.java3d.geometry.PrimitiveFactory;
import edu.brown.cs.exploratories.components.test.TestFailedException;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

public class PopupCylinder extends Popup {


  // Instance data //

  // Static Setup data
  public static final double DEFAULT_RADIUS = 1;
  public static final double DEFAULT_LENGTH = DEFAULT_RADIUS * 2;

  /**
   * These fields stay 0 until this constructor runs, which happens after the Popup constructor.
   */
  private double radius = 0;
  private double length = 0;


  // Object methods //

  public PopupCylinder() {
    // setRadius sets x and z and keeps y, and setLength sets only y.
    // Radius 3 and length 4 give a scale of (3, 2, 3).
    setRadius(DEFAULT_RADIUS);
    setLength(DEFAULT_LENGTH);
  }

  protected Primitive generatePopupPrimitive( ) {
    return PrimitiveFactory.newCylinder();
  }

  // Getters //


  public double getRadius( ) {
    return radius;
  }


  // Setters //

  public static void main( String[] args ) {
  }

  public void setLength(double length) throws IllegalArgumentException {
    if (length < 0) {
      throw new IllegalArgumentException("Invalid value: " + length +
      " passed to param val in PopupCylinder.setLength()");
    }
    this.length = length;

    // Update transform to scale in the length
    final double lengthAdjust = length / 2.0;

    final TransformGroup popup = getPopupTransformGroup( );
    final Transform3D transform = new Transform3D();
    popup.getTransform(transform);

    final Vector3d oldScale = new Vector3d();
    transform.getScale(oldScale);
    // x and z keep the radius scale and only y changes.
    final Vector3d newScale = new Vector3d(oldScale.x, lengthAdjust, oldScale.z);
    transform.setScale(newScale);
    popup.setTransform(transform);

  }

  public void setRadius(double radius) throws IllegalArgumentException {
    if (radius < 0) {
      throw new IllegalArgumentException("Invalid value: " + radius +
      " passed to param val in PopupCylinder.setRadius()");
    }

    this.radius = radius;

    // Update transform to scale in the radius
    final double radiusAdjust = radius;

    final TransformGroup popup = getPopupTransformGroup( );
    final Transform3D transform = new Transform3D();
    popup.getTransform(transform);
    final Vector3d oldScale = new Vector3d();
    transform.getScale(oldScale);
    // x and z take the radius and y keeps the length scale.
    transform.setScale(new Vector3d(radiusAdjust, oldScale.y, radiusAdjust));
    popup.setTransform(transform);
  }

  public void setRotation(Transform3D transform) {
    // Keep the current scale while replacing the rest of the transform
    final TransformGroup popup = getPopupTransformGroup( );
    final Transform3D oldTransform = new Transform3D();
    popup.getTransform(oldTransform);

    final Vector3d scale = new Vector3d();
    oldTransform.getScale(scale);
    // The caller's transform is modified in place, with its scale replaced by the current one
    // before it is applied.
    transform.setScale(scale);

    popup.setTransform(transform);
  }

  public static void test() throws TestFailedException {
  }

} // End of class PopupCylinder
