package edu.brown.cs.exploratories.components.java3d.interpolators;

import javax.vecmath.Vector3d;

/**
 *     A Tuple3dInterpolatorImpl is a concrete implementation of this
 * interface. It interpolates linearly between a start and an end vector,
 * such as a translation or a scale, by a parametric value in the range
 * [0, 1] where 0 gives the start and 1 the end.
 *
 *   @see edu.brown.cs.exploratories.components.java3d.interpolators.OrientationInterpolator
 */

public interface Tuple3dInterpolator {

	/**
	 *  Sets the starting vector of this interpolator.
	 *
	 *  @exception IllegalArgumentException if val is null.
	 */

	public void setStart(Vector3d val) throws IllegalArgumentException;

	/**
	 *  Sets the ending vector of this interpolator.
	 *
	 *  @exception IllegalArgumentException if val is null.
	 */

	public void setEnd(Vector3d val) throws IllegalArgumentException;

	/**
	 *  Interpolates: start + alpha * (end - start).
	 *
	 *  @param alpha the parametric value in the range [0, 1].
	 *  @param val a valid Vector3d that receives the interpolated vector.
	 *
	 *  @exception IllegalArgumentException if alpha is not in the range [0, 1] or
	 *  if val is null.
	 */

	public void interpolate(double alpha, Vector3d val) throws IllegalArgumentException;
}
