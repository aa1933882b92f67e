/*
 * Overwrites a .test file named by the request's "dir" key with the text under its "content" key.
 * It replies 1 on success and -1 when parsing, the extension check or the write fails.
 */
package edu.brown.cs.student.main.server.api;

import edu.brown.cs.student.main.log.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import spark.Request;
import spark.Response;

public class ModifyTest extends Handler {
  
  /**
   * FileWriter creates the file if it is absent and truncates any existing content, so the file
   * ends up holding exactly content.
   */
  public void writeFile(String dir, String content) throws IOException {
    File desired = new File(dir);
    FileWriter fileWriter = new FileWriter(desired);
    fileWriter.write(content);
    fileWriter.close();
  }
  
  @Override
  public Integer handle(Request request, Response response) throws JSONException {
    String dir = null;
    String content = null;
    try {
      JSONObject json = new JSONObject(request.body());
      dir = json.getString("dir");
      content = json.getString("content");
      // Only test files are written, so no other file can be overwritten through this route.
      if (!new File(dir).getName().endsWith(".test")) {
        Log.logCritical("ERROR: " + dir + " is not a .test file");
        return -1;
      }
      writeFile(dir, content);
    } catch (JSONException e) {
      // Which field is still null shows how far parsing got: a null dir means the body or "dir"
      // failed, and a null content means "content" was missing or not a string.
      if(dir == null){
        Log.logCritical("Error Running Tests: Expected key \"dir\" not found in Request JSON");
      } else if (content == null) {
        Log.logCritical("Error Running Tests: Expected key \"content\" not found in Request JSON");
      }
      else{
        Log.logCritical("Error Running Tests: Expected key not found in Request JSON");
      }
      return -1;
    } catch (IOException e) {
      Log.logCritical("ERROR: IOException encountered while writing to file");
      return -1;
    }
    
    return 1;
  }
}
