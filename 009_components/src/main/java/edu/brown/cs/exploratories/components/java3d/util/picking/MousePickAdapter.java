/*
 * Each of the five callbacks does nothing, so an event kind a subclass leaves alone is silently
 * dropped when Component3DImpl dispatches it.
 */
package edu.brown.cs.exploratories.components.java3d.util.picking;

/**
 * Empty MousePickListener methods, to override the ones needed.
 */
public class MousePickAdapter implements MousePickListener {

    public void mousePickPressed(MousePickPressedEvent event) {
    }

    public void mousePickReleased(MousePickReleasedEvent event) {
    }

    public void mousePickDragged(MousePickDraggedEvent event) {
    }

    public void mousePickEntered(MousePickEnteredEvent event) {
    }

    public void mousePickExited(MousePickExitedEvent event) {
    }
}
