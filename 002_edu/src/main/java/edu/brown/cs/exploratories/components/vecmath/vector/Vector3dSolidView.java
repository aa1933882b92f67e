/*
 * Draws a solid arrow that follows a Vector3d. fromVector3d stores the vector and builds a scale
 * from its length. It also builds the rotation that turns +Y onto the vector, then sets both on
 * the rotation transform group. The scaling-flag setters re-run fromVector3d with the stored
 * vector, so a changed flag shows in the next scale transform. The stored vector is the caller's
 * own reference, and toVector3d returns that same reference.
 */
package edu.brown.cs.exploratories.components.vecmath.vector;

import edu.brown.cs.exploratories.components.java3d.axes.AxesFactory;
import edu.brown.cs.exploratories.components.test.TestFrame3D;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Vector3d;

public class Vector3dSolidView extends VectorSolidView {

    /**
     * Points along +Y, the same direction the rotation starts from, so the default arrow gets
     * angle 0 and no turn.
     */
    protected static final Vector3d DEFAULT_VECTOR_DATA = new Vector3d(0, 1, 0);

    private Vector3d vectorData = null;

    public Vector3dSolidView() {
        // A copy is passed because the view keeps the reference it is given, so the shared
        // constant is never stored.
        this(new Vector3d(DEFAULT_VECTOR_DATA));
    }

    public Vector3dSolidView(Vector3d data) throws IllegalArgumentException {
        fromVector3d(data);
    }

    protected AxisAngle4d calcRotation(Vector3d from, Vector3d to) throws ArithmeticException {
        Vector3d axis = new Vector3d();
        double angle = 0d;
        double t = 0d;
        AxisAngle4d rotation = new AxisAngle4d();
        // compute angle between "from" and "to"
        angle = Math.acos(from.dot(to) / (from.length() * to.length()));
        // degenerate cases: if there is no angle, choose any valid axis (e.g. (0, 0,
        // 1)).
        // If the vectors are opposite, choose an axis perpendicular to from. Otherwise,
        // use the cross-product.
        if (angle == 0) {
            // With angle 0 the rotation is the identity whatever the axis, so any nonzero axis
            // will do.
            axis.x = 0;
            axis.y = 0;
            axis.z = 1;
        } else if (angle == Math.PI) { // vectors are opposite
            if (from.z != 0) {
                axis.x = 1;
                axis.y = 1;
                // Chosen so that axis·from = x + y + z·(−(x + y)/z) = 0, giving an axis
                // perpendicular to from. The two branches below do the same for y and x.
                axis.z = -1 * (from.x + from.y) / from.z;
            } else if (from.y != 0) {
                axis.x = 1;
                // For example, from (0, 1, 0) and to (0, −2, 0) give an angle of exactly π and
                // axis (1, 0, 1), which is perpendicular to from.
                axis.y = -1 * (from.x + from.z) / from.y;
                axis.z = 1;
            } else if (from.x != 0) {
                axis.x = -1 * (from.y + from.z) / from.x;
                axis.y = 1;
                axis.z = 1;
            } else {
                throw new ArithmeticException(
                        "Vector passed to param from in Vector3dSolidView.calcRotation() had length of 0");
            }
        } else {
            // For (0, 1, 0) × (0, 1, 3) the axis is (3, 0, 0), so the arrow tips about +X toward
            // +Z.
            axis.cross(from, to);
        }
        rotation.set(axis.x, axis.y, axis.z, angle);
        return rotation;
    }

    public void fromVector3d(Vector3d data) throws IllegalArgumentException {
        if (data == null)
            throw new IllegalArgumentException(
                    "Null reference passed to param val in Vector3dSolidView.fromVector3d()");
        // scale
        setVectorData(data);
        // The scale depends only on the vector's length; the direction comes from the rotation
        // below.
        Transform3D scale = scalePrimitives(data.length());
        // rotate
        Transform3D rotationTr = new Transform3D();
        // The arrow is turned from +Y, the direction the default vector uses.
        Vector3d from = new Vector3d(0, 1, 0);
        rotationTr.setRotation(calcRotation(from, data));
        // assemble
        Transform3D objectTransform = new Transform3D();
        // The result is identity · rotation · scale, so points are scaled first and then rotated;
        // swapping the two multiplications would rotate first and then scale.
        objectTransform.mul(rotationTr);
        objectTransform.mul(scale);
        getRotationTransformGroup().setTransform(objectTransform);
    }

    protected Vector3d getVectorData() {
        return vectorData;
    }

    public static void main(String[] args) {
        test();
    }

    public void setScalingHeadLength(boolean scalingHeadLength) {
        super.setScalingHeadLength(scalingHeadLength);
        // Re-applying the stored vector rebuilds the scale transform under the new flag.
        Vector3d vector = toVector3d();
        if (vector != null) {
            fromVector3d(vector);
        }
    }

    public void setScalingRadii(boolean scalingRadii) {
        super.setScalingRadii(scalingRadii);
        Vector3d vector = toVector3d();
        if (vector != null) {
            fromVector3d(vector);
        }
    }

    public void setScalingStemLength(boolean scalingStemLength) {
        super.setScalingStemLength(scalingStemLength);
        Vector3d vector = toVector3d();
        if (vector != null) {
            fromVector3d(vector);
        }
    }

    protected void setVectorData(Vector3d vectorData) throws IllegalArgumentException {
        if (vectorData == null)
            throw new IllegalArgumentException(
                    "Null reference passed to param val in Vector3dSolidView.setVectorData()");
        this.vectorData = vectorData;
    }

    public static void test() {
        BranchGroup objRoot = new BranchGroup();
        Vector3dSolidView vector = new Vector3dSolidView();
        // (0, 1, 3) exercises the general cross-product branch of calcRotation.
        vector.fromVector3d(new Vector3d(0, 1, 3));
        objRoot.addChild(vector);
        objRoot.addChild(AxesFactory.newLabeledLineAxes());
        TestFrame3D testFrame = new TestFrame3D(objRoot);
        testFrame.pack();
    }

    public Vector3d toVector3d() {
        return getVectorData();
    }
}
