package edu.brown.cs.exploratories.components.java3d.viewing.dolly;

import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * A Quake-like viewing mechanism. Controls consist of a mouse drag to change
 * the direction of looking and WASD to move around. A QuakeDollyControls instance
 * is intended to implement this interface's methods to provide an appropriate
 * interface. A single canvas should be associated with only one QuakeDollyControls
 * instance at a time.
 *
 * @see QuakeDollyControls
 */
public interface QuakeDolly extends Dolly
{
	/** The PROP_POSITION property */
	public static final String PROP_POSITION = "position";
	/** The PROP_HORIZONTAL_ANGLE property */
	public static final String PROP_HORIZONTAL_ANGLE = "horizontalAngle";
	/** The PROP_VERTICAL_ANGLE property */
	public static final String PROP_VERTICAL_ANGLE = "verticalAngle";
	/** The PROP_MOTION_SCALE_FACTOR property */
	public static final String PROP_MOTION_SCALE_FACTOR =
		"motionScaleFactor";

	/** The default position */
	public static final Point3d DEFAULT_POSITION = new Point3d (0.0, 0.0, 1.0);
	/** The default horizontal angle for looking around */
	public static final double DEFAULT_HORIZONTAL_ANGLE = 0.0;
	/** The default vertical angle for looking around */
	public static final double DEFAULT_VERTICAL_ANGLE = 0.0;
	/** The default motion scale factor */
	public static final double DEFAULT_MOTION_SCALE_FACTOR = 0.1;

	/**
	 * Gets the position parameter. It is copied into point.
	 */
	public void getPosition(final Point3d point);

	/**
	 * Sets the position parameter. It is copied from point.
	 */
	public void setPosition(final Point3d point);

	/**
	 * Gets the horizontal angle parameter.
	 */
	public double getHorizontalAngle();

	/**
	 * Sets the horizontal angle parameter.
	 */
	public void setHorizontalAngle(final double horizontalAngle);

	/**
	 * Gets the vertical angle parameter.
	 */
	public double getVerticalAngle();

	/**
	 * Sets the vertical angle parameter.
	 */
	public void setVerticalAngle(final double verticalAngle);

	/**
	 * Gets the motion scale factor. The motion scale factor is a constant
	 * that is reflected along every axis on motion vectors.
	 */
	public double getMotionScaleFactor();

	/**
	 * Sets the motion scale factor. The motion scale factor is a constant
	 * that is reflected along every axis on motion vectors.
	 */
	public void setMotionScaleFactor(final double factor);

	/**
	 * Move the dolly's viewport forward in accordance with its transformation
	 * and scale parameters.
	 */
	public void moveForward();

	/**
	 * Move the dolly's viewport backward in accordance with its transformation
	 * and scale parameters.
	 */
	public void moveBackward();

	/**
	 * Move the dolly's viewport left in accordance with its transformation
	 * and scale parameters.
	 */
	public void strafeLeft();

	/**
	 * Move the dolly's viewport right in accordance with its transformation
	 * and scale parameters.
	 */
	public void strafeRight();

	/**
	 * Applies a motion vector by scale factor and incorporating current
	 * transformation parameters.
	 */
	public void applyMotionVector(final Vector3d motionVector);
}
