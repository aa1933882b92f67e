package edu.brown.cs.exploratories.components.vecmath.vector;

import edu.brown.cs.exploratories.components.java3d.axes.AxesFactory;
import edu.brown.cs.exploratories.components.test.TestFrame3D;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Vector3d;

/**
 * Draws a vector as a solid whose rest direction is +y. fromVector3d scales the solid to the
 * vector's length and rotates +y onto the vector.
 */
public class Vector3dSolidView extends VectorSolidView {

	/**
	 * The default vector data
	 */
	protected static final Vector3d DEFAULT_VECTOR_DATA = new Vector3d(0.0,
			1.0, 0.0);

	/**
	 * The data used to construct this vector solid
	 */
	private Vector3d vectorData = null;

	/**
	 * Default constructor
	 */
	public Vector3dSolidView() {
		this(new Vector3d(DEFAULT_VECTOR_DATA));
	}

	/**
	 * Constructor
	 * 
	 * @param val
	 *            the initial value of this vector solid
	 * @throws IllegalArgumentException
	 *             if val is null
	 */
	public Vector3dSolidView(Vector3d val) throws IllegalArgumentException {
		super();
		fromVector3d(val);
	}

	/**
	 * @return the data used to construct this vector solid
	 */
	protected Vector3d getVectorData() {
		return this.vectorData;
	}

	/**
	 * @param vectorData
	 *            the data used to construct this vector solid
	 * @throws IllegalArgumentException
	 *             if vectorData is null
	 */
	protected void setVectorData(Vector3d vectorData)
			throws IllegalArgumentException {
		if (vectorData == null) {
			throw new IllegalArgumentException(
					"Null reference passed to param val in Vector3dSolidView.setVectorData()");
		}

		// The reference is stored, not copied. toVector3d returns this same instance, and changing
		// it does not update the drawn solid until fromVector3d is called again.
		this.vectorData = vectorData;
	}

	/**
	 * @return the vector we are currently viewing
	 */
	public Vector3d toVector3d() {
		return getVectorData();
	}

	/**
	 * Loads the specified value as the new vector to view
	 * 
	 * @param val
	 *            the new value of this vector view
	 * @throws IllegalArgumentException
	 *             if val is null
	 */
	public void fromVector3d(Vector3d val) throws IllegalArgumentException {
		if (val == null) {
			throw new IllegalArgumentException(
					"Null reference passed to param val in Vector3dSolidView.fromVector3d()");
		}

		setVectorData(val);
		Transform3D scaleTransform = scalePrimitives(val.length());
		Transform3D rotationTransform = new Transform3D();
		// The from vector must match the solid's rest direction (0,1,0). That is also
		// DEFAULT_VECTOR_DATA, so the default vector gives zero rotation.
		rotationTransform.setRotation(calcRotation(new Vector3d(0.0, 1.0, 0.0),
				val));

		Transform3D finalTransform = new Transform3D();
		// mul(rotation, scale) applies the scale to points first and the rotation second, so the
		// solid is scaled along its own +y before it is turned.
		finalTransform.mul(rotationTransform, scaleTransform);
		getRotationTransformGroup().setTransform(finalTransform);
	}

	/**
	 * @param scalingRadii
	 *            whether to scale the radii of the cone and cylinder with this
	 *            solid's length
	 */
	public void setScalingRadii(boolean scalingRadii) {
		super.setScalingRadii(scalingRadii);

		// get the current vector data
		Vector3d currentVector = toVector3d();

		// vectorData stays null until the first fromVector3d call, so a call before that only sets
		// the flag. After that, the solid is rebuilt from the unchanged vector so the new flag
		// takes effect.
		if (currentVector != null) {
			// we need to update ourselves since the vector itself doesn't
			// change if we scale radii
			fromVector3d(currentVector);
		}
	}

	/**
	 * @param scalingStemLength
	 *            whether to scale the stem length of the solid with this
	 *            solid's length
	 */
	public void setScalingStemLength(boolean scalingStemLength) {
		super.setScalingStemLength(scalingStemLength);

		// get the current vector data
		Vector3d currentVector = toVector3d();

		if (currentVector != null) {
			// we need to update ourselves since the vector itself doesn't
			// change if we scale the stem length
			fromVector3d(currentVector);
		}
	}

	/**
	 * @param scalingHeadLength
	 *            whether to scale the head length of the solid with this
	 *            solid's length
	 */
	public void setScalingHeadLength(boolean scalingHeadLength) {
		super.setScalingHeadLength(scalingHeadLength);

		// get the current vector data
		Vector3d currentVector = toVector3d();

		if (currentVector != null) {
			// we need to update ourselves since the vector itself doesn't
			// change if we scale the head length
			fromVector3d(currentVector);
		}
	}

	/**
	 * Calculates the angle axis rotation representing the rotation of vector
	 * from into vector to.
	 * 
	 * @param from
	 *            the vector to rotate from
	 * @param to
	 *            the vector to rotate to
	 * @return the angle and axis representing a rotation of vector from to
	 *         vector to
	 * @throws ArithmeticException
	 *             if from has a length of 0.0
	 */
	protected AxisAngle4d calcRotation(Vector3d from, Vector3d to)
			throws ArithmeticException {
		double angle = 0.0;
		Vector3d axis = new Vector3d();
		double denominator = 0.0;
		double mag = 0.0;
		AxisAngle4d aang = new AxisAngle4d();

		// calculate the angle required to rotate between from and to
		angle = Math.acos(from.dot(to) / (from.length() * to.length()));
		// Parallel vectors have a zero cross product, so any axis will do; z is used, and with a
		// zero angle the rotation is the identity.
		if (angle == 0.0) {
			axis.x = 0.0;
			axis.y = 0.0;
			axis.z = 1.0;
		}
		else if (angle == Math.PI) {
			// opposite vectors: pick any axis perpendicular to from
			if (from.z != 0.0) {
				// Each branch picks an axis whose dot product with from is zero:
				// (1,1,-(x+y)/z)·(x,y,z) = x + y − (x+y) = 0.
				axis.x = 1.0;
				axis.y = 1.0;
				axis.z = -(from.x + from.y) / from.z;
			}
			else if (from.y != 0.0) {
				// From (0,1,0) with z = 0 lands here and gives the axis (1,0,1), which turns +y
				// onto −y.
				axis.x = 1.0;
				axis.y = -(from.x + from.z) / from.y;
				axis.z = 1.0;

			}
			else if (from.x != 0.0) {
				axis.x = -(from.y + from.z) / from.x;
				axis.y = 1.0;
				axis.z = 1.0;
			}
			else {
				// Only a zero-length from reaches this branch.
				throw new ArithmeticException(
						"Vector passed to param from in Vector3dSolidView.calcRotation() had length of 0");
			}
		}
		else {
			// The cross product is perpendicular to both vectors and oriented so that turning from
			// by angle about it reaches to; (0,1,0) × (0,1,3) = (3,0,0).
			axis.cross(from, to);
		}

		aang.set(axis.x, axis.y, axis.z, angle);
		return aang;
	}

	/**
	 * Performs a visual test of this class
	 */
	public static void test() {
		BranchGroup bg = new BranchGroup();

		Vector3dSolidView vss = new Vector3dSolidView();
		vss.fromVector3d(new Vector3d(0.0, 1.0, 3.0));

		bg.addChild(vss);
		bg.addChild(AxesFactory.newLabeledLineAxes());

		TestFrame3D tf3d = new TestFrame3D(bg);

		tf3d.pack();
	}

	/**
	 * Performs a test of this class
	 */
	public static void main(String[] args) {
		test();
	}
}
