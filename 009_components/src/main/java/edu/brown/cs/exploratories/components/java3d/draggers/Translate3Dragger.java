package edu.brown.cs.exploratories.components.java3d.draggers;

/**
 * A TranslateDragger that the mouse moves along whichever of its three local axes best follows the drag.
 */
public interface Translate3Dragger extends TranslateDragger {
}
