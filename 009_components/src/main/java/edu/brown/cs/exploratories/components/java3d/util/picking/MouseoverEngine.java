package edu.brown.cs.exploratories.components.java3d.util.picking;

import edu.brown.cs.exploratories.components.java3d.Component3D;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * As the pointer moves (no button down), sends an exited event to the Component3D it leaves and an
 * entered event to the one it comes onto. Leaving the canvas leaves the current component.
 */
public class MouseoverEngine extends MouseAdapter {

    private final MousePickManagerImpl manager;

    /**
     * The component under the pointer at the last move; null over empty space.
     */
    private Component3D currentComponent;

    public MouseoverEngine(MousePickManagerImpl manager) {
        this.manager = manager;
    }

    public void mouseMoved(MouseEvent event) {
        manager.pickComponent(event);
        Component3D component = manager.getCachedComponent3D();
        if (component != currentComponent) {
            Component3D old = currentComponent;
            currentComponent = component;
            if (old != null) {
                old.processMousePickEvent(new MousePickExitedEvent(old, event, null,
                        manager.getPickCanvas()));
            }
            if (component != null) {
                component.processMousePickEvent(new MousePickEnteredEvent(component, event,
                        manager.getCachedPickResult(), manager.getPickCanvas()));
            }
        }
    }

    public void mouseExited(MouseEvent event) {
        if (currentComponent != null) {
            Component3D old = currentComponent;
            currentComponent = null;
            old.processMousePickEvent(new MousePickExitedEvent(old, event, null,
                    manager.getPickCanvas()));
        }
    }
}
