package edu.brown.cs.exploratories.components.java3d.primitive;

import edu.brown.cs.exploratories.components.java3d.Component3D;

import java.util.Iterator;

import javax.media.j3d.Appearance;
import javax.media.j3d.Shape3D;

/**
 * A Component3D drawn by one or more Shape3D parts, numbered from 0.
 */
public interface Primitive extends Component3D {

    /**
     * @throws IllegalArgumentException for a part the primitive does not have
     */
    Shape3D getShape(int partId);

    /**
     * Every part's Shape3D, in part order.
     */
    Iterator getShapes();

    /**
     * Gives every part this one appearance.
     */
    void setAppearances(Appearance appearance);
}
