package edu.brown.cs.exploratories.components.java3d.stage;

import edu.brown.cs.exploratories.components.java3d.axes3d.Axes;

/**
 * A Stage with axes that can be replaced and switched on and off (bound properties "axes" and
 * "axesOn").
 */
public interface BasicStage extends Stage {

    Axes getAxes();
    void setAxes(Axes axes);

    boolean isAxesOn();
    void setAxesOn(boolean axesOn);
}
