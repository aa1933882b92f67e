package edu.brown.cs.exploratories.components.vecmath.vector;

import edu.brown.cs.exploratories.components.swing.NumericTextField;
import edu.brown.cs.exploratories.components.test.TestFailedException;
import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.test.Testable;
import edu.brown.cs.exploratories.components.vecmath.Tuple3dMathView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.vecmath.Vector3d;

/**
 * Edits a Vector3d as three numeric fields, building on the tuple handling in Tuple3dMathView.
 */
public class Vector3dMathView extends Tuple3dMathView implements Testable {

	/**
	 * Default constructor
	 */
	public Vector3dMathView() {
		super();
	}

	/**
	 * Constructor
	 * 
	 * @param val
	 *            the initial value of this vector view
	 * @throws IllegalArgumentException
	 *             if val is null
	 */
	public Vector3dMathView(Vector3d val) throws IllegalArgumentException {
		super(val);
	}

	/**
	 * @return a copy of the current vector that we are viewing
	 */
	public Vector3d toVector3d() {
		// Fields (0,0), (1,0) and (2,0) supply x, y and z in that order. A new Vector3d is built
		// on every call, so changing the result leaves the view untouched.
		NumericTextField xField = getField(0, 0);
		NumericTextField yField = getField(1, 0);
		NumericTextField zField = getField(2, 0);
		return new Vector3d(xField.doubleValue(), yField.doubleValue(), zField
				.doubleValue());
	}

	/**
	 * Loads the specified value as a new vector into this view
	 * 
	 * @param val
	 *            the vector to copy into this view
	 * @throws IllegalArgumentException
	 *             if val is null
	 */
	public void fromVector3d(Vector3d val) throws IllegalArgumentException {
		super.fromTuple3d(val);
	}

	/**
	 * Performs a test of this class
	 * 
	 * @throws TestFailedException
	 *             if the test fails
	 */
	public static void test() throws TestFailedException {
		class TestClass extends JPanel implements ActionListener {

			/**
			 * The top border height
			 */
			private int topBorder = 5;

			/**
			 * The left border width
			 */
			private int leftBorder = 5;

			/**
			 * The bottom border height
			 */
			private int bottomBorder = 5;

			/**
			 * The right border width
			 */
			private int rightBorder = 5;

			/**
			 * The tuple3d view to use in the test
			 */
			private Vector3dMathView input = null;

			/**
			 * The tuple3d view to use in the test
			 */
			private Vector3dMathView output = null;

			/**
			 * Constructor
			 */
			public TestClass() throws TestFailedException {
				super();

				// create the vector to use
				Vector3d vector = new Vector3d(3.1, 5.3, 7.5);

				// create the input and output views
				input = new Vector3dMathView();
				input.addActionListener(this);

				output = new Vector3dMathView();
				output.setEditable(false);

				// set the value of the input
				input.fromVector3d(vector);

				// add the objects to the panel
				add(input);
				add(output);
			}

			/**
			 * Processes an action performed event
			 */
			public void actionPerformed(ActionEvent ae) {
				// Only input registers this listener, so the source is always input. Output is
				// read-only and mirrors it.
				Vector3dMathView v3dv = (Vector3dMathView) ae.getSource();
				output.fromVector3d(v3dv.toVector3d());
			}
		}

		TestClass test = new TestClass();
		new TestFrame(test);
	}
}
