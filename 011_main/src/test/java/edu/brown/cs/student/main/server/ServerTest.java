/*
 * Starts the whole server once through Main.main on a free port and talks to it over HTTP with
 * JSON bodies, sharing one temporary folder across tests. The first test writes a .test file with
 * /modifyTest, finds it with /getTests and runs it with /runTests, whose diff compares the output
 * of tr with the expected line; the others send malformed requests. Spark is stopped after all
 * tests so the port is released, and the log level that the -l flag set is reset for later test
 * classes.
 */
package edu.brown.cs.student.main.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.brown.cs.student.main.Main;
import edu.brown.cs.student.main.log.SetNormal;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import spark.Spark;

/** The server job: Main without -nw on a free port (headless, so no browser), used over HTTP. */
class ServerTest {
  private static final String ERROR = "Error: Expected key not found in Request JSON";
  private static final HttpClient CLIENT = HttpClient.newHttpClient();
  private static int port;
  @TempDir static Path dir;

  @BeforeAll
  static void start() throws Exception {
    // Binding port 0 makes the system pick an unused port; the socket closes before the server
    // binds it.
    try (ServerSocket socket = new ServerSocket(0)) {
      port = socket.getLocalPort();
    }
    // Returns once the server listens, since Server.start waits for Spark's initialization.
    Main.main(new String[] {"-port", String.valueOf(port), "-l", "n"});
  }

  @AfterAll
  static void stop() {
    Spark.stop();
    Spark.awaitStop();
    new SetNormal().setLevel();
  }

  private static String post(String route, String body) throws Exception {
    return send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + route))
        .POST(HttpRequest.BodyPublishers.ofString(body)).build());
  }

  private static String send(HttpRequest request) throws Exception {
    return CLIENT.send(request, HttpResponse.BodyHandlers.ofString()).body();
  }

  @Test
  void servesThePageAndItsThreeRoutes() throws Exception {
    String page = send(HttpRequest.newBuilder(URI.create("http://localhost:" + port)).build());
    assertTrue(page.contains("Get tests"), page);

    Path file = dir.resolve("upper.test");
    // tr with arguments a-z A-Z turns the input hi into HI, so the run's diff is one UNCHANGED
    // operation.
    String text = "TEST \"upper\"\n-EXEC:\ntr\n-ARGS:\na-z A-Z\n-INPUT:\nhi\n-OUTPUT:\nHI\nEND\n";
    String request = new JSONObject().put("dir", file.toString()).put("content", text).toString();
    // The route answers 1 and writes the content verbatim.
    assertEquals("1", post("/modifyTest", request));
    assertEquals(text, Files.readString(file));

    JSONObject found = new JSONObject(post("/getTests", "{\"dir\": \"" + dir + "\"}"));
    assertEquals(file.toString(), found.getJSONArray("test_dirs").getString(0));

    JSONArray results = new JSONObject(post("/runTests", "{\"dir\": \"" + dir + "\"}"))
        .getJSONArray("test_results");
    JSONObject result = results.getJSONObject(0);
    assertEquals("upper", result.getString("test_name"));
    assertEquals(file.toString(), result.getString("test_dir"));
    JSONObject diff = result.getJSONArray("diffs").getJSONObject(0);
    assertEquals("UNCHANGED", diff.getString("type"));
    assertEquals("HI", diff.getString("actual"));
    assertEquals("HI", diff.getString("expected"));
  }

  @Test
  void routesAnswerTheirErrorBodiesOnMissingKeysOrBadJson() throws Exception {
    // A missing key or a body that is not JSON gives the error text; /modifyTest without content
    // answers -1.
    assertEquals(ERROR, post("/getTests", "{}"));
    assertEquals(ERROR, post("/runTests", "not json"));
    assertEquals("-1", post("/modifyTest", "{\"dir\": \"" + dir.resolve("x.test") + "\"}"));
  }

  @Test
  void modifyTestWritesNoFileButATestFile() throws Exception {
    Path notes = dir.resolve("notes.txt");
    Files.writeString(notes, "kept");
    String request = new JSONObject().put("dir", notes.toString()).put("content", "x").toString();
    // A path not ending in .test is refused with -1 and the file keeps its text.
    assertEquals("-1", post("/modifyTest", request));
    assertEquals("kept", Files.readString(notes));
  }
}
