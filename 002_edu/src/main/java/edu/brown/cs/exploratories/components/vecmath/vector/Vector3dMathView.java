/*
 * Swing view that shows a Vector3d as numeric text fields inherited from Tuple3dMathView.
 * fromVector3d writes a vector into the fields through the tuple superclass, and toVector3d reads
 * three fields back as doubles into a new vector. The test wires an editable view's action events
 * to copy its value into a read-only second view.
 */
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

public class Vector3dMathView extends Tuple3dMathView implements Testable {

    public Vector3dMathView() {
    }

    public Vector3dMathView(Vector3d vec) throws IllegalArgumentException {
        super(vec);
    }

    public void fromVector3d(Vector3d vec) throws IllegalArgumentException {
        super.fromTuple3d(vec);
    }

    public static void test() throws TestFailedException {
        class TestClass extends JPanel implements ActionListener {

            private Vector3dMathView input;

            private Vector3dMathView output;

            private int topBorder = 5;

            private int leftBorder = 5;

            private int bottomBorder = 5;

            private int rightBorder = 5;

            public TestClass() throws TestFailedException {
                Vector3d vec = null;
                // Sample three-component values shown in the input view when the test starts.
                vec = new Vector3d(3.1d, 5.3d, 7.5d);
                input = new Vector3dMathView();
                input.addActionListener(this);
                output = new Vector3dMathView();
                // The output view only displays what the input produces.
                output.setEditable(false);
                input.fromVector3d(vec);
                add(input);
                add(output);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // The source is always the input view, the only view this listener is added to.
                Vector3dMathView actor = (Vector3dMathView) e.getSource();
                output.fromVector3d(actor.toVector3d());
            }
        }
        TestClass tc = new TestClass();
        new TestFrame(tc);
    }

    public Vector3d toVector3d() {
        Vector3d vec = null;
        NumericTextField field = null;
        // Fields (0, 0), (1, 0) and (2, 0) hold x, y and z in that order; the second index is
        // always 0.
        field = getField(0, 0);
        double x = field.doubleValue();
        field = getField(1, 0);
        double y = field.doubleValue();
        field = getField(2, 0);
        double z = field.doubleValue();
        // A new vector is built on each call, so callers may change it without touching the
        // fields.
        vec = new Vector3d(x, y, z);
        return vec;
    }
}
