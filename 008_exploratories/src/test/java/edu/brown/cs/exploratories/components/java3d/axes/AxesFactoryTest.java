/*
 * Asks the factory for plain and labeled line axes of length 5, and checks that each of the X, Y
 * and Z axes has that length and a line width of 1.
 */
package edu.brown.cs.exploratories.components.java3d.axes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Axes asked of the factory by length, plain and labeled.
 */
class AxesFactoryTest {

    @Test
    void axesOfAChosenLengthKeepTheDefaultLineThickness() {
        for (Axes axes : new Axes[] {AxesFactory.newLineAxes(5), AxesFactory.newLabeledLineAxes(5)}) {
            for (Axis axis : new Axis[] {axes.getX(), axes.getY(), axes.getZ()}) {
                assertEquals(5, axis.getLength());
                assertEquals(1f, axis.getAppearance().getLineAttributes().getLineWidth());
            }
        }
    }
}
