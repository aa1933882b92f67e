package edu.brown.cs.exploratories.components.vecmath.point;

import edu.brown.cs.exploratories.components.swing.NumericTextField;
import edu.brown.cs.exploratories.components.test.TestFailedException;
import edu.brown.cs.exploratories.components.test.TestFrame;
import edu.brown.cs.exploratories.components.test.Testable;
import edu.brown.cs.exploratories.components.vecmath.Tuple3dMathView;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.vecmath.Point3d;

/**
 * Point3dMathView is a view for a Point3d that allows a user to view and edit a
 *   point.
 */
 
public class Point3dMathView extends Tuple3dMathView implements Testable {
  
  /************************************************************************
   * public Point3dMathView()
   * 
   * Default constructor for Point3dMathView, creates an input bank of 
   * 3 numeric text fields.
   * 
   ************************************************************************/
  public Point3dMathView() {
    // Builds the three fields without giving them a value.
    super();
  }
  
  /************************************************************************
   * public Point3dMathView(Point3d val)
   * @param val the Point3d the Point3dMathView is initialized to
   * 
   * Creates a new Point3dMathView, 
   ************************************************************************/
  public Point3dMathView(Point3d val) 
                 throws IllegalArgumentException {
    // A null point throws IllegalArgumentException from fromTuple3d after the fields are built.
    super(val);
  }
  
  /************************************************************************
   * public Point3d toPoint3d()
   * 
   * Returns a Point3d with the values specified by this Point3dMathView.
   ************************************************************************/
  public Point3d toPoint3d() {
    // Reads the current field contents on every call and returns a new Point3d, so later edits do
    // not change a point returned earlier.
    NumericTextField x = this.getField(0,0);
    NumericTextField y = this.getField(1,0);
    NumericTextField z = this.getField(2,0);
    return(new Point3d(x.doubleValue(),y.doubleValue(),z.doubleValue()));
  }
  
 
  /************************************************************************
   * public void fromPoint3d(Point3d val)
   * 
   * Changes the point math view data to represent the new specified point.
   * @param val the point the Point3dMathView is to represent
   ************************************************************************/
  public void fromPoint3d(Point3d val)
                 throws IllegalArgumentException {
    // Point3d is a Tuple3d, so the shared x, y, z mapping in Tuple3dMathView applies.
    super.fromTuple3d(val);           
  }
  
  
  /*******************************************
   * Test routines follow
   *******************************************/
  
  public static void test() throws TestFailedException {
    // The panel pairs an editable input with a read-only output. Every action on the input copies
    // its point into the output.
    class TestClass extends JPanel implements ActionListener {
      private Point3dMathView input;
      private Point3dMathView output;
      private int topBorder = 5;
      private int leftBorder = 5;
      private int bottomBorder = 5;
      private int rightBorder = 5;
      public TestClass() throws TestFailedException {
        Point3d val = new Point3d(3.1, 5.3, 7.5);
        this.input = new Point3dMathView();
        // Registered before the initial value is set on the input.
        this.input.addActionListener(this);
        this.output = new Point3dMathView();
        // The output only displays values, so the user cannot edit it.
        this.output.setEditable(false);
        this.input.fromPoint3d(val);
        this.add(this.input);
        this.add(this.output);
      }
      public void actionPerformed(ActionEvent evt) {
        Point3dMathView source = (Point3dMathView)evt.getSource();
        // The source is the input view itself, because MatrixMathView re-fires cell events with
        // itself as the source.
        this.output.fromPoint3d(source.toPoint3d());
      }
    } 
    TestClass tc = new TestClass();
    TestFrame tcFrame = new TestFrame(tc);
  }
}
