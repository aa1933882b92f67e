package edu.brown.cs.exploratories.components.vecmath;

import edu.brown.cs.exploratories.components.swing.NumericTextField;

import javax.vecmath.Tuple3d;

 /**
  * Tuple3dMathView is the abstract base class for all views that allow users to
  *   interact directly with Tuple3d objects. Classes such as Point3d and
  *   Vector3d, which extend Tuple3d, can be viewed and edited using 
  *   Tuple3dMathView and its subclasses.
  */
 
public abstract class Tuple3dMathView extends MatrixMathView {
  
  /************************************************************************
   * protected Tuple3dMathView()
   *  
   * Default constructor for Tuple3dMathView, creates a 3x1 matrix math view.
   * 
   ************************************************************************/
  protected Tuple3dMathView() {
    // Row 0 holds x, row 1 holds y and row 2 holds z, all in the single column 0.
    super(3,1);
  }
  
  /************************************************************************
   * protected Tuple3dMathView(Tuple3d tuple)
   * 
   * Creates a new Tuple3dMathView with the specified Tuple3d data.
   * @param tuple the Tuple3d represented by the view
   ************************************************************************/
  protected Tuple3dMathView(Tuple3d tuple) {
    // The fields must exist before they can be filled, so the 3x1 grid is built first.
    this();
    this.fromTuple3d(tuple);
  }
  
  /************************************************************************
   * protected void fromTuple3d(Tuple3d val)
   * 
   * Changes the matrix math view data to represent the new specified val.
   * @param val the new data the Tuple3dMathView represents.
   ************************************************************************/
  protected void fromTuple3d(Tuple3d val) 
                 throws IllegalArgumentException {
    // A null tuple throws before any field changes, so the displayed values stay as they were.
    if(val == null) {
      throw(new IllegalArgumentException("Null reference passed " +
                                         "to param vector in " +
                                         "Tuple3dMathView." +
                                         "fromTuple3d()"));
    }
    
    // The rows match the component order x, y, z used by toPoint3d in the subclass.
    NumericTextField x = this.getField(0,0);
    NumericTextField y = this.getField(1,0);
    NumericTextField z = this.getField(2,0);
	
	double xn = val.x ;
	double yn = val.y ;
	double zn = val.z ;
	System.out.println("x: " + xn + " y: " + yn + " z: " + zn) ;
    x.setValue(val.x);
    y.setValue(val.y);
    z.setValue(val.z);  
  }
  
  /************************************************************************
   * public void setValue(int row, int column, double val)
   * 
   * Sets the value of the specified field to the new specified matrix math 
   * data object
   * @param row the row index of the field
   * @param column the column index of the field
   * @param val the new value of the field
   ************************************************************************/
  public void setValue(int row, int column, double val) 
                            throws IllegalArgumentException {
    // Indexes outside rows 0-2 or column 0 throw IndexOutOfBoundsException from getField.
    this.getField(row,column).setValue(val);
  }
  
}
