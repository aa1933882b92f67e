/*
 * Clamps each component of a non-null translation to [-0.999, 0.999], in place, before the base
 * dragger applies it.
 */
import edu.brown.cs.exploratories.components.java3d.draggers.Translate2DraggerImpl;

import javax.vecmath.Vector3d;

public class PlanarTranslateDragger extends Translate2DraggerImpl {
    
    public void setTranslation(Vector3d translation) {
        if (translation != null) {
            translation.clamp(-0.999, 0.999);
        }
        super.setTranslation(translation);
    }
}
