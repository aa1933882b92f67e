package edu.brown.cs.exploratories.components.java3d.axes3d;

import edu.brown.cs.exploratories.components.Exploratory;
import edu.brown.cs.exploratories.components.java3d.tools.ViewerImpl;

/**
 * <p>Unit test for AxesImpl.</p>
 */
public class AxesImplUnitTest
	extends Exploratory {

	public AxesImplUnitTest ()
		{
		super();

		// Add viewer
		ViewerImpl viewer = new ViewerImpl();
		this.getContentPane().add(viewer);
		}

	/**
	 * Main program.
	 *
	 * @param  argv                     Command line arguments
	 *
	 */
	public static void main(String[] argv) {
		// The Class object is loaded on the first call and cached in axesImplUnitTestClass. Later
		// calls reuse the cached object.
		Exploratory.main(argv,
			(axesImplUnitTestClass == null)
				? (axesImplUnitTestClass =
					loadClass("edu.brown.cs.exploratories.components.java3d.axes3d.AxesImplUnitTest"))
			: axesImplUnitTestClass
			);
		}

	/**
	 * Cached class object of this class, loaded on first use.
	 */
	static Class axesImplUnitTestClass;

	/**
	 * Loads a class by name.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
			}
		catch(ClassNotFoundException e) {
			// The checked exception is rethrown as an Error so callers need not declare it. A
			// missing class stops startup.
			throw new NoClassDefFoundError(e.getMessage());
			}
		}
	}
