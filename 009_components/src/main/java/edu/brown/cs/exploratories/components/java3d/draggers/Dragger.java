package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.java3d.Component3D;

/**
 * A Component3D the user moves with the mouse. The modifiers are the mouse buttons and keys
 * (java.awt.event.InputEvent masks) that may be down in the events it acts on.
 */
public interface Dragger extends Component3D {

    int getModifiers();
    void setModifiers(int modifiers);

    Component3D getVisual();
    void setVisual(Component3D visual);
}
