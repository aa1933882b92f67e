/*
 * Answers a request whose JSON body names a directory by searching it recursively for files ending
 * in .test and replying with their paths as a JSON string under "test_dirs". Malformed input
 * instead yields a logged plain error string.
 */
package edu.brown.cs.student.main.server.api;

import edu.brown.cs.student.main.log.Log;
import edu.brown.cs.student.main.processes.RecursiveSearch;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import spark.Request;
import spark.Response;

public class GetTests extends Handler {
  @Override
  public String handle(Request request, Response response) throws JSONException {
    String dir = null;
    try {
      JSONObject json = new JSONObject(request.body());
      dir = json.getString("dir");

      RecursiveSearch recurSearch = new RecursiveSearch(dir, ".test");
      recurSearch.execute();
      Set<String> tests = recurSearch.getResult();
      JSONArray dirs = new JSONArray(tests);

      JSONObject result = new JSONObject();
      result.put("test_dirs", dirs);
      return result.toString();
    } catch (JSONException e) {
      // A dir that is still null means the body failed to parse or had no string "dir".
      if(dir == null){
        Log.logCritical("Error Running Tests: Expected key \"dir\" not found in Request JSON");
      } else{
        Log.logCritical("Error Running Tests: Expected key not found in Request JSON");
      }
      return "Error: Expected key not found in Request JSON";
    }
  }
}
