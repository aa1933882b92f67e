/*
 * Contract for a dragger that holds a translation vector and shows a replaceable 3D visual. It
 * names the bean properties for the translation and the visual, and the start, delta and stop
 * action ids and command strings that action listeners receive.
 */
package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.java3d.Component3D;

import java.awt.event.ActionListener;

import javax.vecmath.Vector3d;

public interface TranslateDragger extends Dragger {
    // Constants ===============================================================
    static final String PROP_TRANSLATION = "translation";
    static final String PROP_VISUAL = "visual";
    static final String ACTION_STRING_TRANSLATION_START = "translationStart";
    static final String ACTION_STRING_TRANSLATION_DELTA = "translationDelta";
    static final String ACTION_STRING_TRANSLATION_STOP = "translationStop";
    /**
     * Ids 0 to 2 pair with the ACTION_STRING_* constants above in the same order.
     */
    static final int ACTION_ID_TRANSLATION_START = 0;
    static final int ACTION_ID_TRANSLATION_DELTA = 1;
    static final int ACTION_ID_TRANSLATION_STOP = 2;

    // Operations ==============================================================
    
    void getTranslation(Vector3d val);
    /**
     * Implementations report the change under PROP_TRANSLATION.
     */
    void setTranslation(Vector3d val);

    Component3D getVisual();
    void setVisual(Component3D visual);

    void addActionListener(ActionListener l);
    void removeActionListener(ActionListener l);

}
