/*
 * Starts a viewer window for checking PopupTranslateDraggerImpl by hand. A one-axis translate
 * dragger is given a custom visual: the default translate visual squashed along y. A plain sphere
 * is used as the popup visual. The popup dragger's root is added straight to the viewer and shown
 * in a TestFrame.
 */
package edu.brown.cs.exploratories.components.java3d.draggers;

import edu.brown.cs.exploratories.components.java3d.Component3DImpl;
import edu.brown.cs.exploratories.components.java3d.draggers.visuals.DefaultTranslate1DraggerVisual;
import edu.brown.cs.exploratories.components.java3d.primitive.SphereDelegateImpl;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;
import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.util.Debug;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

public class PopupTranslateDraggerImplUnitTest implements Debug.Debugable {
    private static final String CLASSNAME = 
        "edu.brown.cs.exploratories.components.java3d.draggers.PopupTranslateDraggerImplUnitTest";
    private static final boolean DEBUG = 
        Debug.getDebugMode(
        "edu.brown.cs.exploratories.components.java3d.draggers.PopupTranslateDraggerImplUnitTest");
  
    public static void main(String[] args) {
        TranslateDragger dragger = 
            new Translate1DraggerImpl();
        PopupDraggerVisual draggerVisual = 
            new PopupDraggerVisual();
        dragger.setVisual(draggerVisual);
        
        PopupTranslateDragger popupDragger =
            new PopupTranslateDraggerImpl();
        // Called with 0 before the visual and dragger are attached.
        popupDragger.setModifiers(0);
        
        popupDragger.setVisual(new SphereDelegateImpl());
        popupDragger.setDragger(dragger);
        
        ViewerImpl viewer = new ViewerImpl();

        // The root branch group itself is added here, not the component.
        viewer.add(popupDragger.getRoot());

        new TestFrame(viewer);
    }
    
    /**
     * Wraps the default one-axis translate visual in a fixed scaling transform, so the dragger can
     * look different without a new visual class.
     */
    private static class PopupDraggerVisual extends Component3DImpl {
        
        public PopupDraggerVisual() {
            init();
        }
        
        private void init() {
            BranchGroup root = getRoot();
            DefaultTranslate1DraggerVisual dragger = 
                new DefaultTranslate1DraggerVisual();
            // No capabilities are set, so this scale cannot change once the scene is live.
            TransformGroup tg = new TransformGroup();
            Transform3D scaleTransform3D = new Transform3D();
            Vector3d scaleVector = new Vector3d();
            // Nonuniform scale that halves y only. For example, a point at (0, 2, 0) in the
            // default visual is drawn at (0, 1, 0).
            scaleVector.set(1.0, 0.5, 1);
            scaleTransform3D.setScale(scaleVector);
            tg.setTransform(scaleTransform3D);
            tg.addChild(dragger.getRoot());
            root.addChild(tg);
        }
    }
}
