/*
 * Runs the tests under a requested directory and replies with {"test_results": [...]}, where each
 * entry holds the test name, its file path and its diff as JSON. handle calls jsonDiffOps once per
 * test result, and jsonDiffOps converts each operation in the list through jsonDiffOp.
 */
package edu.brown.cs.student.main.server.api;

import edu.brown.cs.student.main.diff.DiffOperation;
import edu.brown.cs.student.main.log.Log;
import edu.brown.cs.student.main.tester.IndividualTestResult;
import edu.brown.cs.student.main.tester.Tester;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import spark.Request;
import spark.Response;

public class RunTests extends Handler {
  
  /**
   * Splits one diff operation into actual and expected sides: an insertion shows only on the
   * actual side, a deletion only on the expected side, and unchanged text on both. For example, a
   * DELETION of "foo" becomes {type: DELETION, actual: "", expected: "foo"}.
   */
  public JSONObject jsonDiffOp(DiffOperation diffOp) {
    JSONObject curOp = new JSONObject();
    String actual;
    String expected;
    switch (diffOp.operation()) {
      case INSERTION -> {
        actual = diffOp.content();
        expected = "";
      }
      case UNCHANGED -> {
        actual = diffOp.content();
        expected = diffOp.content();
      }
      case DELETION -> {
        actual = "";
        expected = diffOp.content();
      }
      // This IllegalArgumentException is not a JSONException, so it escapes the catch in handle.
      default -> throw new IllegalArgumentException("ERROR: Unexpected DiffOperation Operation");
    }
    curOp.put("type", diffOp.operation().name());
    curOp.put("actual", actual);
    curOp.put("expected", expected);
    return curOp;
  }
  
  public JSONArray jsonDiffOps(List<DiffOperation> operations) {
    JSONArray curOps = new JSONArray();
    for (DiffOperation diffOp : operations) {
      curOps.put(jsonDiffOp(diffOp));
    }
    return curOps;
  }
  
  @Override
  public Object handle(Request request, Response response) throws JSONException {
    String dir = null;
    try {
      JSONObject json = new JSONObject(request.body());
      dir = json.getString("dir");
      Tester tester = new Tester(dir);
      // runTests fills this collection as an out-parameter; because it is a HashSet, the order of
      // entries in test_results is unspecified.
      Collection<IndividualTestResult> diffOps = new HashSet<>();
      boolean success = tester.runTests(diffOps);
      if (!success) {
        // On a false return, any results already gathered are not sent.
        return "Error 404: Unexpected Error Running Tests";
      }
      JSONArray allResults = new JSONArray();
      for (IndividualTestResult testResult : diffOps) {
        JSONObject cur = new JSONObject();
        cur.put("test_name", testResult.testName());
        cur.put("test_dir", testResult.filePath());
        JSONArray resultDiffs = jsonDiffOps(testResult.diff());
        cur.put("diffs", resultDiffs);
        allResults.put(cur);
      }
      JSONObject testResults = new JSONObject();
      testResults.put("test_results", allResults);
      return testResults;
    } catch (JSONException e) {
      if (dir == null) {
        Log.logCritical("Error Running Tests: Expected key \"dir\" not found in Request JSON");
      } else {
        Log.logCritical("Error Running Tests: Expected key not found in Request JSON");
      }
      return "Error: Expected key not found in Request JSON";
    }
  }
}
