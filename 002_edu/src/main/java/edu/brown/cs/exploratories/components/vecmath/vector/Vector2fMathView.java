/*
 * Swing view that shows a Vector2f as numeric text fields inherited from Tuple2fMathView.
 * fromVector2f writes a vector into the fields through the tuple superclass, and toVector2f reads
 * the fields back as floats into a new vector. The test wires an editable view's action events to
 * copy its value into a read-only second view.
 */
package edu.brown.cs.exploratories.components.vecmath.vector;

import edu.brown.cs.exploratories.components.swing.NumericTextField;
import edu.brown.cs.exploratories.components.test.TestFailedException;
import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.test.Testable;
import edu.brown.cs.exploratories.components.vecmath.Tuple2fMathView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.vecmath.Vector2f;

public class Vector2fMathView extends Tuple2fMathView implements Testable {

    public Vector2fMathView() {
    }

    public Vector2fMathView(Vector2f vec) throws IllegalArgumentException {
        super(vec);
    }

    public void fromVector2f(Vector2f vec) throws IllegalArgumentException {
        super.fromTuple2f(vec);
    }

    public static void test() throws TestFailedException {
        class TestClass extends JPanel implements ActionListener {

            private Vector2fMathView input;

            private Vector2fMathView output;

            private int topBorder = 5;

            private int leftBorder = 5;

            private int bottomBorder = 5;

            private int rightBorder = 5;

            public TestClass() throws TestFailedException {
                Vector2f vec = null;
                // Sample float values shown in the input view when the test starts.
                vec = new Vector2f(3.1f, 5.3f);
                input = new Vector2fMathView();
                input.addActionListener(this);
                output = new Vector2fMathView();
                // The output view only displays what the input produces.
                output.setEditable(false);
                input.fromVector2f(vec);
                add(input);
                add(output);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // The source is always the input view, the only view this listener is added to.
                Vector2fMathView actor = (Vector2fMathView) e.getSource();
                output.fromVector2f(actor.toVector2f());
            }
        }
        TestClass tc = new TestClass();
        new TestFrame(tc);
    }

    public Vector2f toVector2f() {
        Vector2f vec = null;
        NumericTextField field = null;
        // Field (0, 0) holds x and field (1, 0) holds y; the second index is 0 for both.
        field = getField(0, 0);
        float x = field.floatValue();
        field = getField(1, 0);
        float y = field.floatValue();
        // A new vector is built on each call, so callers may change it without touching the
        // fields.
        vec = new Vector2f(x, y);
        return vec;
    }
}
