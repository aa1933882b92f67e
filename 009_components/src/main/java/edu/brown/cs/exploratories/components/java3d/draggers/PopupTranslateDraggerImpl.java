/*
 * Popup dragger whose visual follows a translate dragger. A property listener on the dragger
 * copies each new translation into the visual's transform group, and the setDragger overload moves
 * that listener whenever the stored dragger changes.
 */
package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.util.Debug;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

public class PopupTranslateDraggerImpl extends PopupDraggerImpl 
implements Debug.Debugable, PopupTranslateDragger {
    private static final String CLASSNAME = 
        "edu.brown.cs.exploratories.components.java3d.draggers.PopupTranslateDraggerImpl";
    private static final boolean DEBUG = 
        Debug.getDebugMode(
        "edu.brown.cs.exploratories.components.java3d.draggers.PopupTranslateDraggerImpl");

    private PropertyChangeListener translationChangeListener = 
        new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent event) {
            // Only translation events update the visual.
            if (event.getPropertyName() == "translation") {
                TransformGroup visualTransformGroup = getVisualTransformGroup();
                // Starts from identity, so the visual's group gets a pure translation, and earlier
                // rotation or scale on it is dropped.
                Transform3D t3d = new Transform3D();
                Vector3d translation = new Vector3d();
                ((TranslateDragger)getDragger()).getTranslation(translation);
                t3d.setTranslation(translation);
                visualTransformGroup.setTransform(t3d);
            }
        }
    };
    
    /**
     * Listeners move only if the stored dragger changed, so a vetoed set leaves the old dragger
     * still driving the visual.
     */
    public void setDragger(TranslateDragger dragger) {
        
        TranslateDragger oldValue = (TranslateDragger)getDragger();
        
        super.setDragger(dragger);
        
        if ((TranslateDragger)getDragger() != oldValue) {
            
            if (oldValue != null) {
                oldValue.removePropertyChangeListener(
                    translationChangeListener);
            }
            
            if (dragger != null) {
                dragger.addPropertyChangeListener(
                    translationChangeListener);
            }
        }
    }
}
