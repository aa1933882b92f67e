package edu.brown.cs.exploratories.components.vecmath;

import edu.brown.cs.exploratories.components.swing.NumericTextField;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * MatrixMathView is the abstract base class for all views that allow users to
 *   interact directly with a matrix math data object. This class is a view
 *   abstraction intended to be sub-classed by all views allowing users to view
 *   and edit matrix math data.
 */


public abstract class MatrixMathView extends JPanel implements ActionListener {
  /************************************************************************
   * public void actionPerformed(ActionEvent event)
   *
   * Passes actionPerformed to all of its listeners when a MatrixMathView
   * is changed.
   * @param event the event generated
   ************************************************************************/
  public void actionPerformed(ActionEvent event) {
    // Re-fires with this view as the source and the view's own action command, so listeners see
    // the view rather than the individual cell that changed; Point3dMathView's test casts the
    // source to the view.
    ActionEvent newEvent = new ActionEvent(this, event.getID(),
                            getActionCommand(), event.getModifiers());
    // Listeners are called in the order they were added. A listener added twice is called twice.
    Enumeration elements = this.actionListeners.elements();
    while(elements.hasMoreElements()) {
      ((ActionListener)elements.nextElement()).actionPerformed(newEvent);
    }
  }

  /**
   * Holds every ActionListener registered on the view. Each cell reports to the view, and the view
   * forwards to these.
   */
  private Vector actionListeners = new Vector();
  /********** MatrixMathView **********************
   * Method: void addActionListener(ActionListener listener)
   * 	public void
   ******************************/
  public void addActionListener(ActionListener listener) {
    // Duplicates are not filtered out.
    this.actionListeners.add(listener);
  }

  /********** MatrixMathView **********************
   * Method: void removeActionListener(ActionListener listener)
   * 	public void
   ******************************/
  public void removeActionListener(ActionListener listener) {
    // Vector.remove drops only the first occurrence, so a listener added twice must be removed
    // twice.
    this.actionListeners.remove(listener);
  }

  /**
   * Sent as the command of every forwarded event. The setter never stores null, but subclasses can
   * assign this field directly.
   */
  protected String actionCommand = "";
  /********** MatrixMathView **********************
   * Method: String getActionCommand()
   * 	public String
   ******************************/
  public String getActionCommand() {
    return this.actionCommand;
  }

  /********** MatrixMathView **********************
   * Method: void setActionCommand(String actionCommand)
   * 	public void
   ******************************/
  public void setActionCommand(String actionCommand)
                       throws IllegalArgumentException {
    // Null is rejected so that forwarded events always carry a command set through this method.
    if (actionCommand == null) {
      throw(new IllegalArgumentException("Null reference passed to param " +
                                                "val in MatrixMathView." +
                                                "setActionCommand()"));
    } else {
      this.actionCommand = actionCommand;
    }
  }

  /**
   * Default number of rows a matrix math view has
   */
  protected static int defaultNumRows = 1;
  /**
   * Default number of columns a matrix math view has
   */
  protected static int defaultNumColumns = 1;
  /**
   * Default amount of horizontal pixels two fields are separated by
   */
  protected static int defaultHorizontalSpacing = 0;
  /**
   * Default amount of vertical pixels two fields are separated by
   */
  protected static int defaultVerticalSpacing = 0;
  /**
   * Default amount of blank space above all fields
   */
  protected static int defaultTopBorder = 5;
  /**
   * Default amount of blank space to the left of all fields
   */
  protected static int defaultLeftBorder = 5;
  /**
   * Default amount of blank space below all fields
   */
  protected static int defaultBottomBorder = 5;
  /**
   * Default amount of blank space to the right of all fields
   */
  protected static int defaultRightBorder = 5;

  /******* MatrixMathView ********
   * Attribute: numRows
   * 	private int specifies the number of rows the matrix has
   ******************************/
  private int numRows;

  /******* MatrixMathView ********
   * Attribute: numColumns
   * 	private int specifies the number of columns the matrix has
   ******************************/
  private int numColumns;

  /******* MatrixMathView ********
   * Attribute: fields
   * 	private NumericTextField[][] holds the cells of the matrix
   ******************************/
  private NumericTextField[][] fields;

  /************************************************************************
   * protected MatrixMathView()
   *
   * Default constructor, creates a matrix with the default numer of rows
   * and columns and sets the default parameters for the actual MatrixView.
   *
   ************************************************************************/
  protected MatrixMathView() {
    // The defaults are static and not final, so a change to them affects only views built
    // afterwards.
    this(defaultNumRows, defaultNumColumns);
  }

  /************************************************************************
   * protected MatrixMathView(int numRows, int numColumns)
   *
   * Constructor, creates a matrix with the specified number of rows and
   * columns and sets the default parameters for the actual MatrixView.
   * @param numRows the number of rows for the matrix
   * @param numColumns the number of columns for the matrix
   ************************************************************************/
  protected MatrixMathView(int numRows, int numColumns)
            throws IllegalArgumentException {
    // The counts must be set before the layout and the fields are built, because both read them. A
    // count of zero or less throws here, before any field exists.
    this.setNumRows(numRows);
    this.setNumColumns(numColumns);

    this.setBorder(BorderFactory.createEmptyBorder(
                   defaultTopBorder, defaultLeftBorder,
                   defaultBottomBorder, defaultRightBorder));
    // GridLayout fills row by row, left to right. buildFields adds cells in that same order, so
    // cell [i][k] appears at row i, column k.
    this.setLayout(new GridLayout(this.getNumRows(), this.getNumColumns(),
                   defaultHorizontalSpacing, defaultVerticalSpacing));
    this.buildFields();
  }

  /************************************************************************
   * private NumericTextField getNewField()
   *
   * Returns a new NumericTextField for the specific MatrixMathView.
   *
   ************************************************************************/
  private NumericTextField getNewField() {
    // Each call gives a fresh field, so no two cells share a component.
    NumericTextField field = new NumericTextField();
    field.setHorizontalAlignment(SwingConstants.CENTER);
    return(field);
  }

  /************************************************************************
   * private void buildFields()
   *
   * Create and add the fields in the MatrixMathView to the view.
   *
   ************************************************************************/
  private void buildFields() {
    int rows = this.getNumRows();
    int cols = this.getNumColumns();
    // Replaces the array but does not remove components added earlier. It is called once, from the
    // constructor.
    this.fields = new NumericTextField[rows][cols];
    for(int i=0; i<rows; i++) {
      for(int k=0; k<cols; k++) {
        this.fields[i][k] = this.getNewField();
        // The view listens to every cell so that any cell's action reaches the view's listeners
        // through actionPerformed.
        this.fields[i][k].addActionListener(this);
        this.add(this.fields[i][k]);
      }
    }
  }

  /********** MatrixMathView **********************
   * Method: int getNumRows()
   * 	public int
   ******************************/
  public int getNumRows() {
    return(this.numRows);
  }

  /********** MatrixMathView **********************
   * Method: void setNumRows(int numRows)
   * 	private void
   ******************************/
  private void setNumRows(int numRows) throws IllegalArgumentException {
    // Zero and negative counts are rejected, so a view always has at least one row.
    if(numRows <= 0) {
      throw(new IllegalArgumentException("Invalid value (" + numRows + ") " +
                                         "passed to param val in " +
                                         "MatrixMathView.setNumRows()"));
    }
    this.numRows = numRows;
  }

  /********** MatrixMathView **********************
   * Method: int getNumColumns()
   * 	public int
   ******************************/
  public int getNumColumns() {
    return(this.numColumns);
  }

  /********** MatrixMathView **********************
   * Method: void setNumColumns(int numColumns)
   * 	private void
   ******************************/
  private void setNumColumns(int numColumns) throws IllegalArgumentException {
    // Zero and negative counts are rejected, so a view always has at least one column.
    if(numColumns <= 0) {
      throw(new IllegalArgumentException("Invalid value (" +
                                         numColumns + ") " +
                                         "passed to param val in " +
                                         "MatrixMathView.setNumColumns()"));
    }
    this.numColumns = numColumns;
  }

  /********** MatrixMathView **********************
   * Method: NumericTextField getField(int row, int column)
   * 	protected NumericTextField
   ******************************/
  protected NumericTextField getField(int row, int column)
                             throws IndexOutOfBoundsException {
    // Both indexes are checked before the array is read, so bad indexes throw
    // IndexOutOfBoundsException with this message.
    if( this.isValidRowIndex(row) && this.isValidColumnIndex(column) ) {
      return(this.fields[row][column]);
    }
    else {
      throw(new IndexOutOfBoundsException("Index out of bounds in " +
                                          "MatrixMathView.getText()"));
    }
  }

  /********** MatrixMathView **********************
   * Method: Enumeration getFields()
   * 	protected Enumeration
   ******************************/
  protected Enumeration getFields() {
    // A fresh enumerator starts at cell (0,0) each time.
    return(new FieldEnumerator());
  }

  /**
   * Walks the cells in row-major order. For a 3x1 view that is (0,0), (1,0), (2,0), after which
   * currRow is 3 and hasMoreElements returns false.
   */
  private class FieldEnumerator implements Enumeration {
    private int currRow;
    private int currCol;
    private int rows;
    private int cols;
    public FieldEnumerator() {
      // The counts are captured once, when enumeration starts.
      this.rows = MatrixMathView.this.getNumRows();
      this.cols = MatrixMathView.this.getNumColumns();
      this.currRow = 0;
      this.currCol = 0;
    }
    public boolean hasMoreElements() {
      if(this.currRow < this.rows &&
        (this.currRow!=this.rows-1 || this.currCol<this.cols)) {
        return(true);
      }
      else {
        return(false);
      }
    }
    public Object nextElement() {
      NumericTextField retval = null;
      try {
        retval = MatrixMathView.this.getField(this.currRow, this.currCol);
        // After the last column it wraps to column 0 of the next row. For example, on a 2x2 view,
        // (0,1) is followed by (1,0).
        this.currCol++;
        if(this.currCol >= this.cols) {
          this.currCol = 0;
          this.currRow++;
        }
      }
      catch(IndexOutOfBoundsException e) {
        // If called after the last cell, getField throws, and null is returned instead of
        // propagating the exception.
        retval = null;
      }
      return(retval);
    }
  }

  /********** MatrixMathView **********************
   * Method: void setEditable(int row, int column, boolean val)
   * 	public void
   ******************************/
  public void setEditable(int row, int column, boolean val)
                       throws IndexOutOfBoundsException {
    this.getField(row, column).setEditable(val);
  }

  /********** MatrixMathView **********************
   * Method: void setEditable(boolean val)
   * 	public void
   * Post: every field of the view is editable or not according to val.
   ******************************/
  public void setEditable(boolean val) {
    // Covers every cell, including any already set individually through setEditable(row, column,
    // val).
    Enumeration e = this.getFields();
    NumericTextField current = null;
    while(e.hasMoreElements()) {
      current = (NumericTextField)e.nextElement();
      current.setEditable(val);
    }
  }

  /********** MatrixMathView **********************
   * Method: boolean isValidRowIndex(int index)
   * 	public boolean
   ******************************/
  public boolean isValidRowIndex(int index) {
    // Valid rows run from 0 to getNumRows() - 1.
    if(index >= 0 && index < this.getNumRows()) {
      return(true);
    }
    else {
      return(false);
    }
  }

  /********** MatrixMathView **********************
   * Method: boolean isValidColumnIndex(int index)
   * 	public boolean
   ******************************/
  public boolean isValidColumnIndex(int index) {
    // Valid columns run from 0 to getNumColumns() - 1.
    if(index >= 0 && index < this.getNumColumns()) {
      return(true);
    }
    else {
      return(false);
    }
  }
}
