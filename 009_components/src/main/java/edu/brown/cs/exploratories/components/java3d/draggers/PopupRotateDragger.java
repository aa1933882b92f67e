package edu.brown.cs.exploratories.components.java3d.draggers;

/**
 * A PopupDragger whose dragger turns the visual.
 */
public interface PopupRotateDragger extends PopupDragger {

    void setDragger(RotateDragger dragger);
}
