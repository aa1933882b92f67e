/*
 * Shows a 3D point as an editable grid of numeric text fields, built on the tuple view's grid, and
 * converts between that grid and javax.vecmath Point3d values. Writing goes through the tuple
 * view's fromTuple3d. Reading pulls the three rows of the single column back out as doubles. The
 * static test wires an editable view to a read-only one, so each action on the first copies its
 * current value into the second.
 */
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

/** UI Component */
public class Point3dMathView
    extends Tuple3dMathView
    implements Testable{

    public Point3dMathView() 
    {
        super();
    }

    public Point3dMathView( Point3d val) 
        throws IllegalArgumentException{
        super( val );
    }

    /**
     * Accepts only a Point3d and lets fromTuple3d fill the fields, so any rejection of the value
     * comes from that call.
     */
    public void fromPoint3d( Point3d val) 
        throws IllegalArgumentException{

        super.fromTuple3d( val );
    }

    /**
     * Builds the panel, fills the input with (3.1, 5.3, 7.5) and shows it in a test frame. The
     * output is written only from actionPerformed.
     */
    public static void test() throws TestFailedException{
        
        class TestClass extends JPanel implements ActionListener{
            
            private Point3dMathView input;
            private Point3dMathView output;
            
            private int topBorder = 5;
            private int leftBorder = 5;
            private int bottomBorder = 5;
            private int rightBorder = 5;
            
            public TestClass() throws TestFailedException{
                super();
                
                Point3d testPoint = new Point3d(3.1,5.3,7.5);
                
                input = new Point3dMathView();
                input.addActionListener( this );

                output = new Point3dMathView();
                output.setEditable( false );
                
                input.fromPoint3d( testPoint );

                this.add( input );
                this.add( output );
            }
            
            public void actionPerformed( ActionEvent event ){
                Point3dMathView sender = (Point3dMathView)(event.getSource());
                
                output.fromPoint3d( sender.toPoint3d() );
            }
        };
        
        TestClass tc = new TestClass();
        
        TestFrame tf = new TestFrame( tc );
    }

    /**
     * Builds a new Point3d on every call, so callers may change the result without touching the
     * fields.
     */
    public Point3d toPoint3d(){
        // single column: rows hold x, y and z
        NumericTextField xA = this.getField( 0, 0 ); 
        NumericTextField yA = this.getField( 1, 0 ); 
        NumericTextField zA = this.getField( 2, 0 ); 

        return new Point3d( xA.doubleValue(), yA.doubleValue(), zA.doubleValue());
    }

}
