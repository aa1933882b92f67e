/*
 * Sent by MouseoverEngine to the Component3D the pointer leaves, by moving elsewhere or by leaving
 * the canvas.
 */
package edu.brown.cs.exploratories.components.java3d.util.picking;

import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.picking.PickResult;

import java.awt.event.MouseEvent;

/**
 * The pointer moved off a Component3D.
 */
public class MousePickExitedEvent extends MousePickEvent {

    /**
     * MouseoverEngine passes null as pickResult.
     */
    public MousePickExitedEvent(Object source, MouseEvent mouseEvent, PickResult pickResult,
            PickCanvas pickCanvas) {
        super(source, mouseEvent, pickResult, pickCanvas);
    }
}
