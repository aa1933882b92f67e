package edu.brown.cs.exploratories.components.java3d.interpolators;

import com.sun.j3d.utils.geometry.ColorCube;

import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.test.TestFrame3D;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Quat4d;

/*
 *     A concrete implementation of <code>orientationInterpolator</code>.
 * It can be used to provide a linear interpolation capability to any
 * class that interpolates between two rotations.
 * <p>
 *    By default, two objects of this class are not set up. You must set the
 * starting and ending orientation values for an object of this class.
 *
 *
 */

public class OrientationInterpolatorImpl implements OrientationInterpolator {

    /**
     * Both orientations are stored only as quaternions, whether they were set from a Quat4d or an
     * AxisAngle4d. They hold no rotation until the setters are called.
     */
    private Quat4d startOrientation = new Quat4d();
    private Quat4d endOrientation = new Quat4d();

    /**
     *  Returns the starting property(orientation) of this interpolator object.
     *
     *  @param val a valid Quaternion to receive the starting orientation
     *  property of this class.
     *
     *  @exception IllegalArgumentException if val is null.
     */

    public void getStartOrientation(Quat4d val) throws IllegalArgumentException {
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "val in OrientationInterpolatorImpl."
                                               + "getStartOrientation()");
        val.set(startOrientation);
    }

    /**
     *  Returns the starting property(orientation) of this interpolator object.
     *
     *  @param val a valid AxisAngle to receive the starting orientation
     *  property of this class.
     *
     *  @exception IllegalArgumentException if val is null.
     */

    public void getStartOrientation(AxisAngle4d val) throws IllegalArgumentException {
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "val in OrientationInterpolatorImpl."
                                               + "getStartOrientation()");
        // The axis and angle returned here are rebuilt from the stored quaternion, so they can
        // differ in form from the values passed in while describing the same rotation.
        val.set(startOrientation);
    }

    /**
     *  The input parameter represents the starting orientation property
     *  of this object
     *
     *  @param val a valid Quaternion representing the starting
     *  orientation property of this interpolator.
     *
     *  @exception IllegalArgumentException if val is null.
     */

    public void setStartOrientation(Quat4d val) throws IllegalArgumentException {
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "val in OrientationInterpolatorImpl."
                                               + "setStartOrientation()");
        startOrientation.set(val);
    }

    /**
     *  The input parameter represents the starting orientation property
     *  of this object
     *
     *  @param val a valid AxisAngle representing the starting
     *  orientation property of this interpolator.
     *
     *  @exception IllegalArgumentException if val is null.
     */

    public void setStartOrientation(AxisAngle4d val) throws IllegalArgumentException {
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "val in OrientationInterpolatorImpl."
                                               + "setStartOrientation()");
        // The axis-angle is converted to a quaternion when stored. The original axis and angle
        // values are not kept.
        startOrientation.set(val);
    }

    /**
     *  Returns the ending property(orientation) of this interpolator object.
     *
     *  @param val a valid Quaternion to receive the ending orientation
     *  property of this class.
     *
     *  @exception IllegalArgumentException if val is null.
     */

    public void getEndOrientation(Quat4d val) throws IllegalArgumentException {
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "val in OrientationInterpolatorImpl."
                                               + "getEndOrientation()");
        val.set(endOrientation);
    }

    /**
     *  Returns the ending property(orientation) of this interpolator object.
     *
     *  @param val a valid AxisAngle to receive the ending orientation
     *  property of this class.
     *
     *  @exception IllegalArgumentException if val is null.
     */

    public void getEndOrientation(AxisAngle4d val) throws IllegalArgumentException {
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "val in OrientationInterpolatorImpl."
                                               + "getEndOrientation()");
        val.set(endOrientation);
    }

    /**
     *  The input parameter represents the ending orientation property
     *  of this object
     *
     *  @param val a valid Quaternion representing the ending orientation
     *  property of this interpolator.
     *
     *  @exception IllegalArgumentException if val is null.
     */

    public void setEndOrientaiton(Quat4d val) throws IllegalArgumentException {
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "val in OrientationInterpolatorImpl."
                                               + "setEndOrientation()");
        endOrientation.set(val);
    }

    /**
     *  The input parameter represents the ending orientation property
     *  of this object
     *
     *  @param val a valid AxisAngle representing the ending orientation
     *  property of this interpolator.
     *
     *  @exception IllegalArgumentException if val is null.
     */

    public void setEndOrientation(AxisAngle4d val) throws IllegalArgumentException {
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "val in OrientationInterpolatorImpl."
                                               + "setEndOrientation()");
        endOrientation.set(val);
    }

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
     */

    public void interpolate(double alpha, Quat4d val) throws IllegalArgumentException {
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "interpolation in OrientationInterpolatorImpl"
                                               + ".interpolate()");
        // NaN passes this range check.
        if ( (alpha < 0.0) || (1.0 < alpha))
            throw new IllegalArgumentException("Invalid value: "
                                               + alpha
                                               + " passed to param alpha in "
                                               + "OrientationInterpolatorImpl"
                                               + ".interpolate()");
        // The endpoints are copied directly, so alpha 0 and 1 return the stored quaternions
        // exactly.
        if (alpha == 0) {
            val.set(startOrientation);
        }
        else if (alpha == 1) {
            val.set(endOrientation);
        }
        else {
            // Quat4d.interpolate performs spherical linear interpolation between the two
            // quaternions, writing straight into val.
            val.interpolate(startOrientation, endOrientation, alpha);
        }
    }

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
     */

    public void interpolate(double alpha, AxisAngle4d val) throws IllegalArgumentException {
        if (val == null)
            throw new IllegalArgumentException("Null reference passed to param "
                                               + "interpolation in OrientationInterpolatorImpl"
                                               + ".interpolate()");
        if ( (alpha < 0.0) || (1.0 < alpha))
            throw new IllegalArgumentException("Invalid value: "
                                               + alpha
                                               + " passed to param alpha in "
                                               + "OrientationInterpolatorImpl"
                                               + ".interpolate()");
        if (alpha == 0) {
            val.set(startOrientation);
        }
        else if (alpha == 1) {
            val.set(endOrientation);
        }
        else {
            // AxisAngle4d has no interpolate method, so the blend goes through a temporary
            // quaternion created on each call and is then converted.
            Quat4d quat = new Quat4d();
            quat.interpolate(startOrientation, endOrientation, alpha);
            val.set(quat);
        }
    }

    /**
     *  A test harness for this class. Tweening between fixed orientation
     *  values defined here. The Shape3D orientation rotates through
     *  this transition.
     */

    public static void test() {

        class TestClass implements ChangeListener {

            Shape3D cube = new ColorCube();
            /**
             * The two orientations share the same quarter-turn angle, so the slider changes only
             * the axis direction.
             */
            AxisAngle4d startOrient = new AxisAngle4d(1.0, 1.0, 1.0, Math.PI/2);
            AxisAngle4d endOrient = new AxisAngle4d(0.0, 1.0, 0.0, Math.PI/2);
            OrientationInterpolator interpolator = new OrientationInterpolatorImpl();
            TransformGroup transformGroup = new TransformGroup();
            Transform3D transform = new Transform3D();
            JSlider slider = new JSlider(JSlider.HORIZONTAL, 0, 100, 0);

            public TestClass() {
                // Both transform capabilities are set before the group is added to the scene, so
                // the slider can rewrite the transform later.
                transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
                transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
                slider.addChangeListener(this);
                BranchGroup root = new BranchGroup();

                root.addChild(transformGroup);
                transformGroup.addChild(cube);
                // The initial transform matches slider position 0, so the first frame shows the
                // start orientation.
                transform.setRotation(startOrient);
                transformGroup.setTransform(transform);
                interpolator.setStartOrientation(startOrient);
                interpolator.setEndOrientation(endOrient);
                new TestFrame(slider);
                new TestFrame3D(root);
            }
            /**
             * This AxisAngle4d is reused by every slider event as the interpolation target.
             */
            AxisAngle4d axisAngle = new AxisAngle4d();
            public void stateChanged(ChangeEvent e) {
                JSlider slider = (JSlider)e.getSource();
                // Dividing the 0 to 100 slider value by 100 keeps alpha within [0, 1]. Example: 50
                // gives 0.5.
                double r = (double)slider.getValue()/100.0;

                // test AxisAngle4d method
                interpolator.interpolate(r, axisAngle);
                transform.setRotation(axisAngle);
                transformGroup.setTransform(transform);
            }
        }

        /** Interpolate between start and end orientations. */
        TestClass test = new TestClass();
    }

    /**
     *  run the test harness.
     */
    public static void main(String args[]) {
        test();
    }
}
