package edu.brown.cs.exploratories.components.java3d.viewing.dolly;

/**
 * A zoomable orbit dolly provides controls comparable to WILMA-style controls.
 * There are controls for vertical and horizontal angle, and for a distance
 * from a center point. Note that the center point's initial value is the
 * origin, but changing methods are not provided. All setters are intended to
 * leave vertical and horizontal parameters in their defined domains, with
 * the exception of a distance of less than 0.1, which is treated as a zoom
 * out to infinity.
 */
public interface ZoomableOrbitDolly extends Dolly
{
	/** Minimum vertical angle */
	public static final double MIN_VERTICAL_ANGLE = -1.5533430342749535;
	/** Maximum vertical angle */
	public static final double MAX_VERTICAL_ANGLE = 1.5533430342749535;
	/** Default vertical angle */
	public static final double DEFAULT_VERTICAL_ANGLE = 0.0;
	/** Default horizontal angle */
	public static final double DEFAULT_HORIZONTAL_ANGLE = 0.0;

	/** Zoom to infinity distance */
	public static final double MIN_DISTANCE = 0.1;
	/** Default distance */
	public static final double DEFAULT_DISTANCE = 1.0;

	/** The PROP_VERTICAL_ANGLE property */
	public static final String PROP_VERTICAL_ANGLE = "verticalAngle";
	/** The PROP_HORIZONTAL_ANGLE property */
	public static final String PROP_HORIZONTAL_ANGLE = "horizontalAngle";
	/** The PROP_DISTANCE property */
	public static final String PROP_DISTANCE = "distance";

	/**
	 * Gets the vertical angle parameter.
	 */
	public double getVerticalAngle ();

	/**
	 * Sets the vertical angle parameter. If it is less than
	 * MIN_VERTICAL_ANGLE, it is set to MIN_VERTICAL_ANGLE, and if
	 * it is greater than MAX_VERTICAL_ANGLE, it is set to MAX_VERTICAL_ANGLE.
	 */
	public void setVerticalAngle (final double verticalAngle);

	/**
	 * Gets the horizontal angle parameter.
	 */
	public double getHorizontalAngle ();

	/**
	 * Sets the horizontal angle parameter. The only restriction is that
	 * the value be positive.
	 */
	public void setHorizontalAngle (final double horizontalAngle);

	/**
	 * Gets the distance parameter.
	 */
	public double getDistance ();

	/**
	 * Sets the distance parameter. Having a value less than MIN_DISTANCE
	 * translates to a zoom to infinity.
	 */
	public void setDistance (final double distance);
}
