/*
 * Swing view that shows a Vector2d as numeric text fields inherited from Tuple2dMathView.
 * fromVector2d writes a vector into the fields through the tuple superclass, and toVector2d reads
 * the fields back as doubles into a new vector. The test wires an editable view's action events to
 * copy its value into a read-only second view.
 */
package edu.brown.cs.exploratories.components.vecmath.vector;

import edu.brown.cs.exploratories.components.swing.NumericTextField;
import edu.brown.cs.exploratories.components.test.TestFailedException;
import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.test.Testable;
import edu.brown.cs.exploratories.components.vecmath.Tuple2dMathView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.vecmath.Vector2d;

public class Vector2dMathView extends Tuple2dMathView implements Testable {

    public Vector2dMathView() {
    }

    public Vector2dMathView(Vector2d vec) throws IllegalArgumentException {
        super(vec);
    }

    public void fromVector2d(Vector2d vec) throws IllegalArgumentException {
        super.fromTuple2d(vec);
    }

    public static void test() throws TestFailedException {
        class TestClass extends JPanel implements ActionListener {

            private Vector2dMathView input;

            private Vector2dMathView output;

            private int topBorder = 5;

            private int leftBorder = 5;

            private int bottomBorder = 5;

            private int rightBorder = 5;

            public TestClass() throws TestFailedException {
                Vector2d vec = null;
                // Sample values shown in the input view when the test starts.
                vec = new Vector2d(3.1d, 5.3d);
                input = new Vector2dMathView();
                input.addActionListener(this);
                output = new Vector2dMathView();
                // The output view only displays what the input produces.
                output.setEditable(false);
                input.fromVector2d(vec);
                add(input);
                add(output);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // The source is always the input view, the only view this listener is added to.
                Vector2dMathView actor = (Vector2dMathView) e.getSource();
                output.fromVector2d(actor.toVector2d());
            }
        }
        TestClass tc = new TestClass();
        new TestFrame(tc);
    }

    public Vector2d toVector2d() {
        Vector2d vec = null;
        NumericTextField field = null;
        // Field (0, 0) holds x and field (1, 0) holds y; the second index is 0 for both.
        field = getField(0, 0);
        double x = field.doubleValue();
        field = getField(1, 0);
        double y = field.doubleValue();
        // A new vector is built on each call, so callers may change it without touching the
        // fields.
        vec = new Vector2d(x, y);
        return vec;
    }
}
