package edu.brown.cs.exploratories.components.java3d.axes3d;

import edu.brown.cs.exploratories.components.java3d.Component3D;
import edu.brown.cs.exploratories.components.java3d.Object3D;

/**
 * Java3D axis object.
 * 
 */
public interface Axis 
    extends Component3D
{
    /**
     * Property: visual
     */
    String PROP_VISUAL = 
        "visual";

    /**
     * Property: length
     */
    String PROP_LENGTH = 
        "length";

    /**
     * Default length
     */
    double DEFAULT_LENGTH = 
        1.0;
    
    /**
     * @return Visual
     */
    Object3D getVisual();
    
    /**
     * @param vis Set visual
     */
    void setVisual(Object3D vis);

    /**
     * @return Length
     */
    double getLength();

    /**
     * @param d Set length
     */
    void setLength(double d);
}
