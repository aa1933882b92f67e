/*
 * Builds a Java 3D subgraph for one axis: the inherited root BranchGroup holds a TransformGroup
 * scaled by (length, 1, 1), and the current visual hangs below it, so it stretches along x only.
 * The constructor runs init first, because setLength and setVisual both write to that
 * TransformGroup. Each setter fires a vetoable change before it touches any state; a veto lands in
 * an empty catch, so nothing changes and no property change fires.
 */
package edu.brown.cs.exploratories.components.java3d.axes3d;

import edu.brown.cs.exploratories.components.java3d.Component3DImpl;
import edu.brown.cs.exploratories.components.java3d.Object3D;
import edu.brown.cs.exploratories.components.java3d.primitive.LineImpl;
import edu.brown.cs.exploratories.components.util.Debug;

import java.beans.PropertyVetoException;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.LineAttributes;
import javax.media.j3d.RestrictedAccessException;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

public class AxisImpl extends Component3DImpl implements Debug.Debugable, Axis {
    private static final String CLASSNAME = "edu.brown.cs.exploratories.components.java3d.axes3d.AxisImpl"; 
    private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME); 

    // FINAL STATIC CONSTANTS 
    protected static final Color3f DEFAULT_VISUAL_COLOR = new Color3f(0f, 0f, 0f);
    protected static final int DEFAULT_VISUAL_LINE_WIDTH = 2; 

    /**
     * Sole parent of the visual; init gives it the capabilities that let its scale and children
     * change after the graph is live.
     */
    private transient TransformGroup transformGroup;

    private Object3D x3dVisual;
    private double length ; 

    public AxisImpl(){
	super();

	init(); 

	setLength(1.0); 

	ColoringAttributes ca = new ColoringAttributes();
	ca.setColor(DEFAULT_VISUAL_COLOR); 
	LineAttributes la = new LineAttributes();
	la.setLineWidth(DEFAULT_VISUAL_LINE_WIDTH);
	Appearance app = new javax.media.j3d.Appearance(); 
	app.setColoringAttributes(ca);
	app.setLineAttributes(la);
	
	LineImpl l = new LineImpl(); 
	l.setAppearances(app); 
	
	// The default visual is a black line two pixels wide.
	setVisual(l); 
    }

    public Object3D getVisual() {
	return x3dVisual;
    }

    public void setVisual(Object3D newValue) {
	Object3D oldValue = x3dVisual; 
	

	try {
         // A veto here leaves the old visual attached and x3dVisual unchanged.
         fireVetoableChange("visual", oldValue, newValue); 


	 BranchGroup visualRoot = null;

	 // If there used to be visual, get rid of it 
	 if(null != x3dVisual) 
	     x3dVisual.getRoot().detach(); 

	    // If we've set the visual, Add it 
	    if(null != newValue) {
		visualRoot = newValue.getRoot(); 
		// The new root gets ALLOW_DETACH so that a later setVisual can detach it from
		// transformGroup again.
		try {
		    // Set capabilities dynamically. 
		    if(false == visualRoot.getCapability(BranchGroup.ALLOW_DETACH))
			 visualRoot.setCapability(BranchGroup.ALLOW_DETACH);
		 transformGroup.addChild(visualRoot);
		
		} catch (RestrictedAccessException e) {
		    // The visual cannot be attached; leave the axis without one.
		    Debug.println("J3DAxisImpl.setVisual(): " + e);
		    // By this point the old visual is already detached, so the axis is left with no visual
		    // at all.
		    newValue = null; 
		}

		    
	    }
	    x3dVisual = newValue; 
         	    
        firePropertyChange("visual", oldValue, x3dVisual); 
         } catch (PropertyVetoException e) {

        }	
    }

    public double getLength() {
        return length;
    }

    public void setLength(double newValue) {
	 double oldValue = length;
	  
         try {
             // No range check is made; for length 3 the transform scales x by 3 and keeps y and z
             // at 1, so the visual's x extent triples.
             fireVetoableChange("length", oldValue, newValue); 
             
             // actually assign the length field 
             length = newValue; 
             
             Vector3d vector = new Vector3d(length, 1.0, 1.0);

             Transform3D t = new Transform3D();
             t.setScale(vector); 
           // update the scale for it 
             transformGroup.setTransform(t); 
             
             firePropertyChange("length", oldValue, length);
         } catch(PropertyVetoException pve) {
            // do nothing. 
         }               
       
    }    

    /**
     * Hangs transformGroup under the root; ALLOW_TRANSFORM_WRITE lets setLength rewrite the scale,
     * and the child capabilities let setVisual add and remove the visual.
     */
    private void init() {
        BranchGroup branchGroup = super.getRoot(); 
        transformGroup = new TransformGroup();
        transformGroup.setCapability(javax.media.j3d.TransformGroup.ALLOW_TRANSFORM_WRITE);
        transformGroup.setCapability(javax.media.j3d.TransformGroup.ALLOW_CHILDREN_WRITE);
        transformGroup.setCapability(javax.media.j3d.TransformGroup.ALLOW_CHILDREN_EXTEND);

        branchGroup.addChild(transformGroup);
    }

}
