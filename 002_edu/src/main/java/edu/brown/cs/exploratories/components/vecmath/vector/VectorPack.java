package edu.brown.cs.exploratories.components.vecmath.vector;

import edu.brown.cs.exploratories.components.test.TestFailedException;
import edu.brown.cs.exploratories.components.test.Testable;

/** Runs the tests of the vector view classes of this package.
 */
public class VectorPack
implements Testable
{
        ////////////////////
        // FUNCTION SECTION
        ////////////////////

    public static void main(String[] args)
    {
        // Set this to false to print only the summary line on failure.
        boolean printTestMessage = true;
        try
        {
            test();
        }
        catch (TestFailedException tfe)
        {
            if (printTestMessage)
            {
                System.out.println(tfe.getMessage());
            }
            System.out.println("VectorPack.test() failed");
        }
    } // end of main(String[])

    /** Runs the tests of the vector math view classes.
     */
    public static void test()
        throws TestFailedException
    {
        // The first failing test throws and ends the run, so the tests after it do not run.
        Vector2dMathView.test();
        Vector2fMathView.test();
        Vector3dMathView.test();
    } // end of test()

} // end of class VectorPack
