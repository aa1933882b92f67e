package edu.brown.cs.exploratories.components.java3d.util.picking;

import com.sun.j3d.utils.picking.PickResult;

import edu.brown.cs.exploratories.components.java3d.Component3D;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A press picks the Component3D under the mouse, remembers it and sends it a pressed event. The
 * drags and the release that follow go to that component, also when the pointer has left it.
 */
public class DragEngine extends MouseAdapter {

    private final MousePickManagerImpl manager;

    /**
     * The component of the last press; null while no picked drag is going on.
     */
    private Component3D pressedComponent;

    public DragEngine(MousePickManagerImpl manager) {
        this.manager = manager;
    }

    public void mousePressed(MouseEvent event) {
        manager.pickComponent(event);
        pressedComponent = manager.getCachedComponent3D();
        if (pressedComponent != null) {
            pressedComponent.processMousePickEvent(new MousePickPressedEvent(pressedComponent,
                    event, manager.getCachedPickResult(), manager.getPickCanvas()));
        }
    }

    public void mouseDragged(MouseEvent event) {
        if (pressedComponent != null) {
            pressedComponent.processMousePickEvent(new MousePickDraggedEvent(pressedComponent,
                    event, pickResult(event), manager.getPickCanvas()));
        }
    }

    public void mouseReleased(MouseEvent event) {
        if (pressedComponent != null) {
            Component3D component = pressedComponent;
            pressedComponent = null;
            component.processMousePickEvent(new MousePickReleasedEvent(component,
                    event, pickResult(event), manager.getPickCanvas()));
        }
    }

    /**
     * The pick under the event when it hits the pressed component, else null.
     */
    private PickResult pickResult(MouseEvent event) {
        manager.pickComponent(event);
        return manager.getCachedComponent3D() == pressedComponent
                ? manager.getCachedPickResult() : null;
    }
}
