/*
 * Carries one test's outcome from Tester.runTest to the caller: its name, the path of the .test
 * file it came from, and the line diff of expected against actual output.
 */
package edu.brown.cs.student.main.tester;

import edu.brown.cs.student.main.diff.DiffOperation;

import java.util.List;

public class IndividualTestResult {
  private final String testName;
  private final String filePath;
  private final List<DiffOperation> diff;

  public IndividualTestResult(String testName, String filePath, List<DiffOperation> diff) {
    this.filePath = filePath;
    this.testName = testName;
    this.diff = diff;
  }

  public String testName() {
    return testName;
  }

  public String filePath() {
    return filePath;
  }

  public List<DiffOperation> diff() {
    return diff;
  }
}
