package edu.brown.cs.exploratories.components.java3d.draggers;

/**
 * A TranslateDragger that the mouse moves in the x-z plane of its local frame.
 */
public interface Translate2Dragger extends TranslateDragger {
}
