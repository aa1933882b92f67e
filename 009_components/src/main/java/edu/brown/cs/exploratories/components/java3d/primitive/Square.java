package edu.brown.cs.exploratories.components.java3d.primitive;

/**
 * A square primitive; two-sided when both of its faces are drawn.
 */
public interface Square extends Primitive {

    boolean isTwoSided();
    void setTwoSided(boolean twoSided);
}
