/*
 * Declares what a Java 3D camera must offer: where it sits and how it is aimed in the virtual
 * world (position, orientation, up and look vectors), its view volume (field-of-view width and
 * height, near and far clipping distances), access to the View, ViewPlatform and the BranchGroup
 * and TransformGroup above it, and step-by-step rotation and translation. Callers can watch its
 * properties through java.beans property change listeners, either for every property or for one
 * property by name. The constants give default values and the names of the properties that can be
 * watched.
 */
package edu.brown.cs.exploratories.components.java3d.camera;

import java.beans.PropertyChangeListener;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.media.j3d.ViewPlatform;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Matrix3d;
import javax.vecmath.Point3d;
import javax.vecmath.Quat4d;
import javax.vecmath.Vector3d;

public interface Camera {

  /**
   * The default position is the origin, since a new Point3d is (0, 0, 0).
   */
  public static final Point3d      DEFAULT_CAMERA_POSITION    = new Point3d();
  /**
   * An angle of 0 about the y axis is no rotation at all, so the default orientation is the
   * identity.
   */
  public static final AxisAngle4d  DEFAULT_CAMERA_ORIENTATION =
      new AxisAngle4d(0, 1, 0, 0);
  /**
   * The default up vector (+y) and look vector (-z) are perpendicular, matching the Java 3D
   * convention of a viewer facing down -z.
   */
  public static final Vector3d     DEFAULT_CAMERA_UP_VECTOR   =
      new Vector3d(0, 1, 0);
  public static final Vector3d     DEFAULT_CAMERA_LOOK_VECTOR =
      new Vector3d(0, 0, -1);
  /**
   * The default width and height are equal, so the default field of view is square.
   */
  public static final double       DEFAULT_CAMERA_FOV_WIDTH   = 2.0;
  public static final double       DEFAULT_CAMERA_FOV_HEIGHT  = 2.0;
  /**
   * Each name matches a getter and setter pair, for example "position" for getPosition and
   * setPosition, and can be passed to the listener methods that take a property name.
   */
  public static final String       POSITION_PROPERTY_NAME     = "position";
  public static final String       ORIENTATION_PROPERTY_NAME  =
      "orientation";
  public static final String NEAR_CLIPPING_DISTANCE_PROPERTY_NAME =
          "nearClippingDistance";
  public static final String FAR_CLIPPING_DISTANCE_PROPERTY_NAME  =
          "farClippingDistance";
  public static final String UP_VECTOR_PROPERTY_NAME =
          "upVector";
  public static final String LOOK_VECTOR_PROPERTY_NAME  =
          "lookVector";
  public static final String FOV_WIDTH_PROPERTY_NAME  =
          "fovWidth";
  public static final String FOV_HEIGHT_PROPERTY_NAME  =
          "fovHeight";

  public void addPropertyChangeListener(
          PropertyChangeListener listener);

  public void addPropertyChangeListener(String propertyName,
          PropertyChangeListener listener);

  public double getFOVHeight();

  public double getFOVWidth();

  public double getFarClippingDistance();

  public Vector3d getLookVector();

  public double getNearClippingDistance();

  public AxisAngle4d getOrientation();

  public Point3d getPosition();

  public Vector3d getUpVector();

  public View getView();

  public ViewPlatform getViewPlatform();

  public BranchGroup getViewPlatformRoot();

  public TransformGroup getViewPlatformTransformGroup();

  public void removePropertyChangeListener(PropertyChangeListener listener);

  public void removePropertyChangeListener(String propertyName,
          PropertyChangeListener listener);

  /**
   * The rotate overloads accept a rotation in the same three forms that setOrientation accepts:
   * axis-angle, matrix or quaternion.
   */
  public void rotate(AxisAngle4d val) throws IllegalArgumentException;

  public void rotate(Matrix3d val) throws IllegalArgumentException;

  public void rotate(Quat4d val) throws IllegalArgumentException;

  public void rotateX(double radians) throws IllegalArgumentException;

  public void rotateY(double radians) throws IllegalArgumentException;

  public void rotateZ(double radians) throws IllegalArgumentException;

  public void setFOVHeight(double val) throws IllegalArgumentException;

  public void setFOVWidth(double val) throws IllegalArgumentException;

  public void setFarClippingDistance(double val) throws IllegalArgumentException;

  public void setLookVector(Vector3d val) throws IllegalArgumentException;

  public void setNearClippingDistance(double val) throws IllegalArgumentException;

  public void setOrientation(AxisAngle4d val) throws IllegalArgumentException;

  public void setOrientation(Matrix3d val) throws IllegalArgumentException;

  /**
   * One overload aims the camera at a point and the other along a direction, and each takes an up
   * direction that fixes the roll.
   */
  public void setOrientation(Point3d lookAtPosition, Vector3d upDirection) throws IllegalArgumentException;

  public void setOrientation(Quat4d val) throws IllegalArgumentException;

  public void setOrientation(Vector3d lookDirection, Vector3d upDirection) throws IllegalArgumentException;

  public void setPosition(Point3d val) throws IllegalArgumentException;

  public void setUpVector(Vector3d val) throws IllegalArgumentException;

  /**
   * Translation takes either three doubles or one Vector3d, and only the Vector3d form declares
   * IllegalArgumentException.
   */
  public void translate(double x, double y, double z);

  public void translate(final Vector3d vector) throws IllegalArgumentException;

  public void translateX(double units);

  public void translateY(double units);

  public void translateZ(double units);

}
