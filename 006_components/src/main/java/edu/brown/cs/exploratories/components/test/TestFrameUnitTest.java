/*
 * Creates two TestFrame instances from main, each built around its own JLabel reading "window1" or
 * "window2".
 */
package edu.brown.cs.exploratories.components.test;

import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import javax.swing.JLabel;

public class TestFrameUnitTest implements Debug.Debugable, Verbose.Verboseable {
  private static final String CLASSNAME =
      "edu.brown.cs.exploratories.components.test.TestFrameUnitTest";
  
  private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);
  private static final boolean VERBOSE = Verbose.getVerboseMode(CLASSNAME);
  
  public static void main(String[] args) {
    JLabel label1 = new JLabel("window1");
    JLabel label2 = new JLabel("window2");
    // Both frames are kept only in local variables, and main does nothing with them after
    // constructing them.
    TestFrame frame1 = new TestFrame(label1);
    TestFrame frame2 = new TestFrame(label2);
  }
}
