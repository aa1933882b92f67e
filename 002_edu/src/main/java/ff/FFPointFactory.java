package ff;

import edu.brown.cs.exploratories.components.vecmath.point.PointFactory;
import edu.brown.cs.exploratories.components.vecmath.point.PointSolidView;

import javax.media.j3d.Behavior;
import javax.media.j3d.Switch;

/**
 * Factory for creating points
 */
public class FFPointFactory extends PointFactory {
    
    /**
     * Attaches and returns the specified behavior
     * @param behavior the behavior to attach
     * @param view the view to attach the behavior to
     * @return the attached behavior 
     * @throws IllegalArgumentException if behavior or view is null ref
     */
    public static Behavior attachBehavior(PointDragAlongVectorBehavior behavior,  PointSolidView view)
        throws IllegalArgumentException {
            
        // Both arguments are checked before the view is touched, so a failed call leaves the view
        // unchanged.
        if (behavior == null) {
            throw new IllegalArgumentException
                ("Null reference passed to param behavior in PointFactory.attachBehavior()");
        }
        if (view == null) {
            throw new IllegalArgumentException
                ("Null reference passed to param view in PointFactory.attachBehavior()");

        }
        
        view.addBehavior(behavior);
        // Besides registering the drag behavior, the behavior's popup cylinder is placed in the
        // same behavior group as the point.
        view.getBehaviorGroup().addChild(behavior.getPopupCylinder());
        return behavior;
    }
    
    
    /**
     * Overload for the trackball rotate behavior. It uses the same checks, but its popup sphere is
     * added instead of a cylinder.
     */
    public static Behavior attachBehavior(PointSolidViewTrackballRotateBehavior behavior,  PointSolidView view)
    throws IllegalArgumentException {
    	
    	if (behavior == null) {
    		throw new IllegalArgumentException
    		("Null reference passed to param behavior in PointFactory.attachBehavior()");
    	}
    	if (view == null) {
    		throw new IllegalArgumentException
    		("Null reference passed to param view in PointFactory.attachBehavior()");
    		
    	}
    	
    	view.addBehavior(behavior);
    	view.getBehaviorGroup().addChild(behavior.getPopupSphere());
    	return behavior;
    }
    
    
    /**
     * Attaches a switch holding the behavior to a point
     * @param behavior the behavior to put in the switch
     * @param view the view to attach the switch to
     * @return the attached switch
     * @throws IllegalArgumentException if behavior or view is null ref
     */
    public static Switch attachSwitchAndBehavior(Behavior behavior, PointSolidView view) throws 
    	IllegalArgumentException {
    	
    	if (behavior == null) {
    		throw new IllegalArgumentException
    		("Null reference passed to param switchnode in PointFactory.attachSwitchAndBehavior()");
    	}
    	if (view == null) {
    		throw new IllegalArgumentException
    		("Null reference passed to param view in PointFactory.attachSwitchAndBehavior()");
    		
    	}
    	
    	   
    	Switch s = new Switch();
     	// Switch read and write capabilities allow the shown child to be changed after the switch
     	// is live. CHILD_ALL starts with the behavior enabled.
     	s.setCapability(Switch.ALLOW_SWITCH_WRITE);
     	s.setCapability(Switch.ALLOW_SWITCH_READ);
     	s.setWhichChild(Switch.CHILD_ALL);
     	s.addChild(behavior);
    	view.getBehaviorGroup().addChild(s);
    	// Returns the switch so the caller can turn the behavior on and off.
    	return s;
    }

    
    
}
