package edu.brown.cs.exploratories.components.java3d.draggers;

/**
 * A PopupDragger whose dragger moves the visual.
 */
public interface PopupTranslateDragger extends PopupDragger {

    void setDragger(TranslateDragger dragger);
}
