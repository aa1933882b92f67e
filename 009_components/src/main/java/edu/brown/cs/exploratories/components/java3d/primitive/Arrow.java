package edu.brown.cs.exploratories.components.java3d.primitive;

/**
 * An arrow from its origin along local +y: part 0 is the shaft, part 1 the head. The scaling
 * policy says how a new length reshapes it.
 */
public interface Arrow extends Primitive {

    void setScalingPolicy(ScalingPolicy policy);
    void setLength(double length);

    /**
     * The only instances are the constants, compared with ==.
     */
    public static class ScalingPolicy {

        /**
         * The length scales the whole arrow alike in every direction.
         */
        public static final ScalingPolicy UNIFORM_SCALING = new ScalingPolicy();

        private ScalingPolicy() {
        }
    }
}
