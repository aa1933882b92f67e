package edu.brown.cs.exploratories.components.java3d.draggers;

/**
 * A TranslateDragger that the mouse moves along the x axis of its local frame.
 */
public interface Translate1Dragger extends TranslateDragger {
}
