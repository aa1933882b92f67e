package edu.brown.cs.exploratories.components.java3d.primitive;

/**
 * An arrow from its origin along local +y: part PART_ID_SHAFT is the shaft, part PART_ID_HEAD the
 * head. The scaling policy says how a new length reshapes it.
 */
public interface Arrow extends Primitive {

    int PART_ID_SHAFT = 0;
    int PART_ID_HEAD = 1;

    void setScalingPolicy(ScalingPolicy policy);
    void setLength(double length);

    /**
     * The only instances are the constants, compared with ==.
     */
    public static class ScalingPolicy {

        /**
         * The default: the length stretches the arrow along its axis only.
         */
        public static final ScalingPolicy AXIAL_SCALING = new ScalingPolicy("AXIAL_SCALING");

        /**
         * The length scales the whole arrow alike in every direction.
         */
        public static final ScalingPolicy UNIFORM_SCALING = new ScalingPolicy("UNIFORM_SCALING");

        private final String name;

        private ScalingPolicy(String name) {
            this.name = name;
        }

        public String toString() {
            return name;
        }
    }
}
