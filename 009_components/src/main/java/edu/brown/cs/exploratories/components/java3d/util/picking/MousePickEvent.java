package edu.brown.cs.exploratories.components.java3d.util.picking;

import com.sun.j3d.utils.picking.PickCanvas;
import com.sun.j3d.utils.picking.PickResult;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.media.j3d.Canvas3D;

/**
 * A mouse event on a picked Component3D (the source). The pick result holds intersection info; it
 * is null when the pointer is off every pickable object (drags and releases go on to the pressed
 * component).
 */
public abstract class MousePickEvent extends EventObject {

    private final transient MouseEvent mouseEvent;

    private final transient PickResult pickResult;

    private final transient PickCanvas pickCanvas;

    public MousePickEvent(Object source, MouseEvent mouseEvent, PickResult pickResult,
            PickCanvas pickCanvas) {
        super(source);
        this.mouseEvent = mouseEvent;
        this.pickResult = pickResult;
        this.pickCanvas = pickCanvas;
    }

    public MouseEvent getMouseEvent() {
        return mouseEvent;
    }

    public PickResult getPickResult() {
        return pickResult;
    }

    public PickCanvas getPickCanvas() {
        return pickCanvas;
    }

    public Canvas3D getCanvas() {
        return pickCanvas.getCanvas();
    }
}
