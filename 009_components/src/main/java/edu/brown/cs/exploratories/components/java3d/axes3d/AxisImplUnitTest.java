/*
 * Opens a window that shows one default AxisImpl in a viewer over a blank stage. main looks up
 * this class by name, caches it in testClass, and passes it to the inherited main(argv, Class) to
 * start the window.
 */
package edu.brown.cs.exploratories.components.java3d.axes3d;

import edu.brown.cs.exploratories.components.Exploratory;
import edu.brown.cs.exploratories.components.java3d.stage.BlankStageImpl;
import edu.brown.cs.exploratories.components.java3d.tools.Viewer;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;

public class AxisImplUnitTest extends Exploratory {
    
    /** Cached class of this test, loaded on first use. */
    static Class testClass;

    /** Creates a new instance of AxisImplUnitTest */
    public AxisImplUnitTest() {
	super(); 
	
	Viewer viewer = new ViewerImpl(); 
	viewer.setStage(new BlankStageImpl());
	viewer.add(new AxisImpl());
	
        super.getContentPane().add((ViewerImpl)viewer); 
    }


    public static void main(String argv[]) {
        if(null == testClass) 
            testClass = classForName("edu.brown.cs.exploratories.components.java3d.axes3d.AxisImplUnitTest");

        main(argv, testClass);
    }
    
    /**
     * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError, so main need not declare
     * it.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
