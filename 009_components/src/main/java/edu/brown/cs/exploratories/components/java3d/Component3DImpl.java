package edu.brown.cs.exploratories.components.java3d;

import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickDraggedEvent;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickEnteredEvent;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickEvent;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickExitedEvent;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickListener;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickPressedEvent;
import edu.brown.cs.exploratories.components.java3d.util.picking.MousePickReleasedEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The root carries this component as user data. Pick reporting on the root stays off: draggers
 * turn it on for their own root, so that a pick on a visual inside a dragger reaches the dragger.
 */
public class Component3DImpl extends Object3DImpl implements Component3D {

    private transient List listeners = new ArrayList();

    public Component3DImpl() {
        getRoot().setUserData(this);
    }

    public void addMousePickListener(MousePickListener listener) {
        listeners.add(listener);
    }

    public void removeMousePickListener(MousePickListener listener) {
        listeners.remove(listener);
    }

    public void processMousePickEvent(MousePickEvent event) {
        // a copy, so that listeners may add or remove listeners while being told
        Object[] targets = listeners.toArray();
        for (int i = 0; i < targets.length; i++) {
            MousePickListener l = (MousePickListener) targets[i];
            if (event instanceof MousePickPressedEvent) {
                l.mousePickPressed((MousePickPressedEvent) event);
            } else if (event instanceof MousePickReleasedEvent) {
                l.mousePickReleased((MousePickReleasedEvent) event);
            } else if (event instanceof MousePickDraggedEvent) {
                l.mousePickDragged((MousePickDraggedEvent) event);
            } else if (event instanceof MousePickEnteredEvent) {
                l.mousePickEntered((MousePickEnteredEvent) event);
            } else if (event instanceof MousePickExitedEvent) {
                l.mousePickExited((MousePickExitedEvent) event);
            }
        }
    }
}
