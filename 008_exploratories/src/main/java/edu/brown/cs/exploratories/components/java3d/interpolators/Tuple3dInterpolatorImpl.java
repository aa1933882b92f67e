/*
 * Linear interpolation between two owned 3D vectors. The setters copy the caller's components into
 * start and end. interpolate writes start + alpha * (end - start) into a vector the caller
 * supplies; it rejects a null vector, and any alpha outside [0, 1] with IllegalArgumentException.
 */
package edu.brown.cs.exploratories.components.java3d.interpolators;

import javax.vecmath.Vector3d;

/*
 *     A concrete implementation of <code>Tuple3dInterpolator</code>: linear
 * interpolation between two vectors, such as translations or scales.
 * Both vectors are zero until they are set.
 */

public class Tuple3dInterpolatorImpl implements Tuple3dInterpolator {

    /**
     * Both fields are owned and never replaced: set copies components into them, so later changes
     * to the caller's vector do not reach the interpolator.
     */
    private Vector3d start = new Vector3d();
    private Vector3d end = new Vector3d();

    public void setStart(Vector3d val) throws IllegalArgumentException {
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "val in Tuple3dInterpolatorImpl.setStart()");
        start.set(val);
    }

    public void setEnd(Vector3d val) throws IllegalArgumentException {
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "val in Tuple3dInterpolatorImpl.setEnd()");
        end.set(val);
    }

    /**
     * The result goes into val rather than a new object, so one Vector3d can be reused across many
     * calls.
     */
    public void interpolate(double alpha, Vector3d val) throws IllegalArgumentException {
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "val in Tuple3dInterpolatorImpl.interpolate()");
        // The bounds are inclusive, so 0 and 1 pass. For example, alpha 0.5 with start (0,0,0) and
        // end (2,4,6) gives (1,2,3).
        if ( (alpha < 0.0) || (1.0 < alpha))
            throw new IllegalArgumentException("Invalid value: " + alpha
                                               + " passed to param alpha in "
                                               + "Tuple3dInterpolatorImpl.interpolate()");
        // start + alpha * (end - start)
        val.interpolate(start, end, alpha);
    }
}
