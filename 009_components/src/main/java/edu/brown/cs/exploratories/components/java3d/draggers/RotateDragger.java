package edu.brown.cs.exploratories.components.java3d.draggers;

import java.awt.event.ActionListener;

import javax.vecmath.Quat4d;

/**
 * A Dragger that turns its visual; the bound property "rotation" reports each turn.
 */
public interface RotateDragger extends Dragger {

    void getRotation(Quat4d rotation);

    void addActionListener(ActionListener listener);
    void removeActionListener(ActionListener listener);
}
