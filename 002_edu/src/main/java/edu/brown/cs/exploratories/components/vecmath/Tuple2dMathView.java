package edu.brown.cs.exploratories.components.vecmath;

import edu.brown.cs.exploratories.components.swing.NumericTextField;

import javax.vecmath.Tuple2d;

/**
 * Tuple2dMathView is the abstract base class for the views that let users
 *   interact directly with Tuple2d objects: the 2x1 version of Tuple3dMathView.
 */
public abstract class Tuple2dMathView extends MatrixMathView {

  /** Creates a 2x1 matrix math view: row 0 holds x, row 1 holds y. */
  protected Tuple2dMathView() {
    super(2,1);
  }

  /** Creates a new Tuple2dMathView showing the specified tuple. */
  protected Tuple2dMathView(Tuple2d tuple) {
    this();
    this.fromTuple2d(tuple);
  }

  /** Changes the fields to show the specified tuple. */
  protected void fromTuple2d(Tuple2d val)
                 throws IllegalArgumentException {
    if(val == null) {
      throw(new IllegalArgumentException("Null reference passed " +
                                         "to param val in " +
                                         "Tuple2dMathView." +
                                         "fromTuple2d()"));
    }
    NumericTextField x = this.getField(0,0);
    NumericTextField y = this.getField(1,0);
    x.setValue(val.x);
    y.setValue(val.y);
  }
}
