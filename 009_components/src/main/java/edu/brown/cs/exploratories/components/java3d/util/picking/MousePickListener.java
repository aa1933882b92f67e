package edu.brown.cs.exploratories.components.java3d.util.picking;

import java.util.EventListener;

/**
 * Receives the mouse events of a Component3D picked on a canvas.
 */
public interface MousePickListener extends EventListener {

    void mousePickPressed(MousePickPressedEvent event);
    void mousePickReleased(MousePickReleasedEvent event);
    void mousePickDragged(MousePickDraggedEvent event);
    void mousePickEntered(MousePickEnteredEvent event);
    void mousePickExited(MousePickExitedEvent event);
}
