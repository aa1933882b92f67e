package edu.brown.cs.exploratories.components.java3d.interpolators;

import javax.vecmath.AxisAngle4d;
import javax.vecmath.Quat4d;

/**
 *     An OrientationInterpolatorImpl is a concrete implementation of this
 * interface. It provides a linear interpolation capability based on
 * a parametric value in the range [0, 1] where 0 represents the starting
 * value and 1 represents the end value. This linear interpolation is in
 * the R<sup>4</sup> space, also known as R<sup>3</sup> X S<sup>1</sup>,
 * where the rotation based on quaternion number system is shifted into the
 * R<sup>3</sup> space.
 * <p>
 *     A <code>Quat4d</code> and an <code>AxisAngle4d</code> can
 * represent a rotation in the R<sup>3</sup> space. Remember that
 * a rotation along a unit axis (u<sup>i</sup> + v<sup>j</sup> + w<sup>k</sup>)
 * through an angle of θ can be represented by q = cos(θ/2)+sin(θ/2)(ui +
 * vj + wk) in the quaternion number system or by the four-tuple (u,v,w,θ).
 * In essence, the rotation has been shifted into the R<sup>3</sup> space.
 *
 *   @see edu.brown.cs.exploratories.components.java3d.interpolators.OrientationInterpolatorImpl
 *
 */

public interface OrientationInterpolator {

	/**
	 *  Returns the starting property(orientation) of this interpolator object.
	 *
	 *  @param val a valid Quaternion to receive the starting orientation
	 *  property of this class.
	 *
	 *  @exception IllegalArgumentException if val is null.
	 */

	public void getStartOrientation(Quat4d val) throws IllegalArgumentException;

	/**
	 *  Returns the starting property(orientation) of this interpolator object.
	 *
	 *  @param val a valid AxisAngle to receive the starting orientation
	 *  property of this class.
	 *
	 *  @exception IllegalArgumentException if val is null.
	 */

	public void getStartOrientation(AxisAngle4d val) throws IllegalArgumentException;

	/**
	 *  The input parameter represents the starting orientation property
	 *  of this object
	 *
	 *  @param val a valid Quaternion representing the starting
	 *  orientation property of this interpolator.
	 *
	 *  @exception IllegalArgumentException if val is null.
	 */

	public void setStartOrientation(Quat4d val) throws IllegalArgumentException;

	/**
	 *  The input parameter represents the starting orientation property
	 *  of this object
	 *
	 *  @param val a valid AxisAngle representing the starting
	 *  orientation property of this interpolator.
	 *
	 *  @exception IllegalArgumentException if val is null.
	 */

	public void setStartOrientation(AxisAngle4d val) throws IllegalArgumentException;

	/**
	 *  Returns the ending property(orientation) of this interpolator object.
	 *
	 *  @param val a valid Quaternion to receive the ending orientation
	 *  property of this class.
	 *
	 *  @exception IllegalArgumentException if val is null.
	 */

	public void getEndOrientation(Quat4d val) throws IllegalArgumentException;

	/**
	 *  Returns the ending property(orientation) of this interpolator object.
	 *
	 *  @param val a valid AxisAngle to receive the ending orientation
	 *  property of this class.
	 *
	 *  @exception IllegalArgumentException if val is null.
	 */

	public void getEndOrientation(AxisAngle4d val) throws IllegalArgumentException;

	/**
	 *  The input parameter represents the ending orientation property
	 *  of this object
	 *
	 *  @param val a valid Quaternion representing the ending orientation
	 *  property of this interpolator.
	 *
	 *  @exception IllegalArgumentException if val is null.
	 */

	public void setEndOrientaiton(Quat4d val) throws IllegalArgumentException;

	/**
	 *  The input parameter represents the ending orientation property
	 *  of this object
	 *
	 *  @param val a valid AxisAngle representing the ending orientation
	 *  property of this interpolator.
	 *
	 *  @exception IllegalArgumentException if val is null.
	 */

	public void setEndOrientation(AxisAngle4d val) throws IllegalArgumentException;

	/**
	 *  Interpolates the orientation of the two properties of this interpolator
	 *  by the alpha value passed in: startOrientation-------x--------endOrientation
	 *
	 *  @param alpha the parametric input parameter in the range [0, 1] that
	 *  is used to calculate the amount by which the orientation needs to be
	 *  interpolated. The value of 0 produces the startOrientation and 1 produces
	 *  the endOrientation.
	 *
	 *  @param val a valid Quaternion that will receive the interpolated orientation.
	 *
	 *  @exception IllegalArgumentException if alpha is not in the range [0, 1] or
	 *  if val is null.
	 *
	 */

	public void interpolate(double alpha, Quat4d val) throws IllegalArgumentException;

	/**
	 *  Interpolates the orientation of the two properties of this interpolator
	 *  by the alpha value passed in: startOrientation-------x--------endOrientation
	 *
	 *  @param alpha the parametric input parameter in the range [0, 1] that
	 *  is used to calculate the amount by which the orientation needs to be
	 *  interpolated. The value of 0 produces the startOrientation and 1 produces
	 *  the endOrientation.
	 *
	 *  @param val a valid AxisAngle that will receive the interpolated orientation.
	 *
	 *  @exception IllegalArgumentException if alpha is not in the range [0, 1] or
	 *  if val is null.
	 *
	 */

	public void interpolate(double alpha, AxisAngle4d val) throws IllegalArgumentException;
}
