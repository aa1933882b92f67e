package edu.brown.cs.exploratories.components.java3d.draggers;

/**
 * A Dragger that places its visual by cylindrical coordinates: the angle theta about the vertical
 * axis, the radius from it and the height along it.
 */
public interface CylindricalCoordinatesDragger extends Dragger {

    double getTheta();
    void setTheta(double theta);

    double getRadius();
    void setRadius(double radius);

    double getHeight();
    void setHeight(double height);
}
