package edu.brown.cs.exploratories.components.java3d.util.picking;

import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.picking.PickResult;

import java.awt.event.MouseEvent;

/**
 * The mouse was released after a press on a picked Component3D.
 */
public class MousePickReleasedEvent extends MousePickEvent {

    public MousePickReleasedEvent(Object source, MouseEvent mouseEvent, PickResult pickResult,
            PickCanvas pickCanvas) {
        super(source, mouseEvent, pickResult, pickCanvas);
    }
}
