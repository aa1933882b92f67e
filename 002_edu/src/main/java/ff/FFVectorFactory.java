/*
 * Extends VectorFactory with a helper that wraps a head highlight behavior in a new Switch, adds
 * it to a vector view's behavior group and returns the switch, so callers can turn the behavior on
 * or off.
 */
package ff;

import edu.brown.cs.exploratories.components.vecmath.vector.VectorFactory;
import edu.brown.cs.exploratories.components.vecmath.vector.VectorSolidView;
import edu.brown.cs.exploratories.components.vecmath.vector.VectorSolidViewHeadHighlightBehavior;

import javax.media.j3d.Switch;

public class FFVectorFactory extends VectorFactory {

    public static Switch attachSwitchAndBehavior (
        VectorSolidViewHeadHighlightBehavior behavior,
        VectorSolidView view) throws IllegalArgumentException {

        // A null behavior or view throws IllegalArgumentException before any node is created.
        if (behavior == null) {
            throw new IllegalArgumentException ("Null reference passed to " +
                "param behavior in VectorFactory.attachBehavior()");
        }

        if (view == null) {
            throw new IllegalArgumentException ("Null reference passed to " +
                "param view in VectorFactory.attachBehavior()");
        }
        
        Switch new_switch = new Switch();
        // allow reading and writing the switch state
        new_switch.setCapability (Switch.ALLOW_SWITCH_READ);
        new_switch.setCapability (Switch.ALLOW_SWITCH_WRITE);
        // The switch starts with all children selected, so the behavior is active until a caller
        // changes it, as FFSceneManager does with CHILD_NONE.
        new_switch.setWhichChild (Switch.CHILD_ALL);
        new_switch.addChild (behavior);
        view.getBehaviorGroup().addChild (new_switch);
        return new_switch;
    }

}
