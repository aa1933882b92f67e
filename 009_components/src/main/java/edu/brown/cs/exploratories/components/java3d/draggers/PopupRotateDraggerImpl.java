/*
 * Popup dragger whose visual turns to match a rotate dragger. A property listener on the dragger
 * copies each new rotation into the visual's transform group, and the setDragger overload moves
 * that listener whenever the stored dragger changes.
 */
package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.util.Debug;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Quat4d;

public class PopupRotateDraggerImpl extends PopupDraggerImpl 
implements Debug.Debugable, PopupRotateDragger {
    private static final String CLASSNAME = 
        "edu.brown.cs.exploratories.components.java3d.draggers.PopupRotateDraggerImpl";
    private static final boolean DEBUG = 
        Debug.getDebugMode(
        "edu.brown.cs.exploratories.components.java3d.draggers.PopupRotateDraggerImpl");

    private PropertyChangeListener rotationChangeListener = 
        new PropertyChangeListener() {
        
        public void propertyChange(PropertyChangeEvent event) {
            // Events for other properties, such as visual, are ignored.
            if (event.getPropertyName() == "rotation") {
                TransformGroup visualTransformGroup = getVisualTransformGroup();
                // A fresh identity transform given only the rotation. The visual's group therefore
                // gets a pure rotation, and any earlier transform on it is replaced.
                Transform3D t3d = new Transform3D();
                Quat4d quat4d = new Quat4d();
                ((RotateDragger)getDragger()).getRotation(quat4d);
                t3d.setRotation(quat4d);
                visualTransformGroup.setTransform(t3d);
            }
        }
    };
    
    /**
     * Takes a RotateDragger so the listener can cast getDragger safely. The listener is moved only
     * when the stored dragger really changed, so a vetoed change leaves registration as it was.
     */
    public void setDragger(RotateDragger dragger) {
        
        RotateDragger oldValue = (RotateDragger)getDragger();
        
        super.setDragger(dragger);
        
        if ((RotateDragger)getDragger() != oldValue) {
            
            if (oldValue != null) {
                oldValue.removePropertyChangeListener(rotationChangeListener);
            }
            
            if (dragger != null) {
                dragger.addPropertyChangeListener(rotationChangeListener);
            }
        }
    }
}
