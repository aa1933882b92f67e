package edu.brown.cs.exploratories.components.java3d.draggers;

/**
 * A RotateDragger turned by a horizontal angle about the vertical axis and a vertical angle
 * (in radians) that stays within MIN_VERTICAL_ANGLE..MAX_VERTICAL_ANGLE (89 degrees either way,
 * as the orbit dolly).
 */
public interface RotateSphericalDragger extends RotateDragger {

    double MIN_VERTICAL_ANGLE = -1.5533430342749535;
    double MAX_VERTICAL_ANGLE = 1.5533430342749535;

    double getHorizontalAngle();
    void setHorizontalAngle(double horizontalAngle);

    double getVerticalAngle();
    void setVerticalAngle(double verticalAngle);
}
