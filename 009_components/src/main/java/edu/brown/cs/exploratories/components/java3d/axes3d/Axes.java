/*
 * Declares two independent property pairs for each of the six half-axes, one for its Axis object
 * and one boolean for whether it is on, twenty-four methods in all.
 */
package edu.brown.cs.exploratories.components.java3d.axes3d;

import edu.brown.cs.exploratories.components.java3d.Component3D;

/**
 * Six half-axes from the origin, each an Axis that can be replaced and switched on and off.
 */
public interface Axes extends Component3D {

    /**
     * The three positive half-axes come first, in x, y, z order; the negative ones follow in the
     * same order.
     */
    Axis getPositiveXAxis();
    void setPositiveXAxis(Axis positiveXAxis);
    boolean isPositiveXAxisOn();
    void setPositiveXAxisOn(boolean positiveXAxisOn);

    Axis getPositiveYAxis();
    void setPositiveYAxis(Axis positiveYAxis);
    boolean isPositiveYAxisOn();
    void setPositiveYAxisOn(boolean positiveYAxisOn);

    Axis getPositiveZAxis();
    void setPositiveZAxis(Axis positiveZAxis);
    boolean isPositiveZAxisOn();
    void setPositiveZAxisOn(boolean positiveZAxisOn);

    /**
     * Each negative half-axis runs from the origin in the direction opposite its positive partner.
     */
    Axis getNegativeXAxis();
    void setNegativeXAxis(Axis negativeXAxis);
    boolean isNegativeXAxisOn();
    void setNegativeXAxisOn(boolean negativeXAxisOn);

    Axis getNegativeYAxis();
    void setNegativeYAxis(Axis negativeYAxis);
    boolean isNegativeYAxisOn();
    void setNegativeYAxisOn(boolean negativeYAxisOn);

    Axis getNegativeZAxis();
    void setNegativeZAxis(Axis negativeZAxis);
    boolean isNegativeZAxisOn();
    void setNegativeZAxisOn(boolean negativeZAxisOn);
}
