/*
 * Tests the stars program from outside. Most tests start Main in a separate JVM, write a script of
 * REPL commands to its stdin, and compare the merged output plus the exit code as one string. One
 * test starts Main's Spark web server in this JVM on a free local port and posts forms to it. The
 * last test drives DistQueue directly.
 */
package edu.brown.cs.cdluo.stars;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import spark.Spark;

class MainTest {

  /** Stars 0..4 from the README example (the module folder is the working directory). */
  private static final String FILE = "data/stars.csv";

  /** Runs Main in its own JVM with the given stdin; returns its output and exit code. */
  private static String run(String input, String... args) throws Exception {
    // Uses the running JVM's java binary and classpath, so the child process loads the same Main
    // and libraries as the test.
    List<String> cmd = new ArrayList<>(List.of(
        Path.of(System.getProperty("java.home"), "bin", "java").toString(),
        "-cp", System.getProperty("java.class.path"), Main.class.getName()));
    cmd.addAll(List.of(args));
    // Merging stderr into stdout keeps ERROR lines in order with the results, inside the single
    // string the tests compare.
    Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
    // Closing stdin after writing ends the input stream, so the child stops even when the script
    // has no empty line.
    try (OutputStream in = p.getOutputStream()) {
      in.write(input.getBytes());
    }
    String out = new String(p.getInputStream().readAllBytes());
    // The appended exit code lets every assertion check it, for example "exit 0" after a normal
    // run or "exit 1" with no star file.
    return out + "exit " + p.waitFor();
  }

  @Test
  void replAnswersQueriesUntilEmptyLine() throws Exception {
    // Each answered command is echoed, then its star IDs follow one per line, nearest first. The
    // empty line ends the session, so the final neighbors command is never answered.
    String out = run("neighbors 2 0.1 0.2 0\nneighbors 2 \"N3\"\n"
        + "radius 1.5 0.1 0.2 0\nradius 2 \"N3\"\n"
        + "near 1 2 3 4\nneighbors 1 2 3\n\nneighbors 1 0 0 0\n", FILE);
    // An unknown command is echoed before its error. A known command with the wrong argument count
    // prints only the error line.
    assertEquals("neighbors 2 0.1 0.2 0\n4\n2\nneighbors 2 \"N3\"\n2\n0\n"
        + "radius 1.5 0.1 0.2 0\n4\n2\n1\nradius 2 \"N3\"\n2\n0\n"
        + "near 1 2 3 4\nERROR: Please use command 'neighbors' or 'radius'\n"
        + "ERROR: Incorrect # of args.\nexit 0", out);
  }

  @Test
  void replAnswersQueriesOnStarFileWithOnlyHeader(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("stars.csv");
    // A file holding only the header has no stars, so both queries are echoed with no IDs after
    // them.
    Files.writeString(file, "StarID,ProperName,X,Y,Z\n");
    assertEquals("neighbors 1 0 0 0\nradius 1 0 0 0\nexit 0",
        run("neighbors 1 0 0 0\nradius 1 0 0 0\n", file.toString()));
  }

  @Test
  void replReadsStarFileWithCrlfLineEndings(@TempDir Path dir) throws Exception {
    Path file = dir.resolve("stars.csv");
    // Rewrites the sample file with CRLF line endings; the answer must match the one the LF file
    // gives.
    Files.writeString(file, Files.readString(Path.of(FILE)).replace("\n", "\r\n"));
    assertEquals("neighbors 2 0.1 0.2 0\n4\n2\nexit 0",
        run("neighbors 2 0.1 0.2 0\n", file.toString()));
  }

  @Test
  void replReportsInvalidNumberAndGoesOn() throws Exception {
    assertEquals("ERROR: Invalid number in command.\nneighbors 2 0.1 0.2 0\n4\n2\nexit 0",
        run("neighbors two 0.1 0.2 0\nneighbors 2 0.1 0.2 0\n", FILE));
  }

  @Test
  void replWithoutStarFileFails() throws Exception {
    // With no file argument the program prints the error and exits with 1, before reading any
    // stdin.
    assertEquals("ERROR: Please specify a star file\nexit 1", run(""));
  }

  @Test
  void webPageAnswersQueries() throws Exception {
    int port;
    // Binding port 0 lets the OS choose a free port; its number is kept and the socket closed, so
    // Spark can bind that port.
    try (ServerSocket s = new ServerSocket(0)) {
      port = s.getLocalPort();
    }
    // Spark's address and port must be set before Main.main starts the server. awaitInitialization
    // blocks until the routes answer.
    Spark.ipAddress("localhost");
    Spark.port(port);
    Main.main(new String[] {"--gui", FILE});
    Spark.awaitInitialization();
    try {
      String url = "http://localhost:" + port;
      String page = get(HttpRequest.newBuilder(URI.create(url + "/stars")));
      assertTrue(page.contains(FILE) && page.contains("<pre>Stars will be displayed here!</pre>"));
      // The form fields are URL-encoded: %22N3%22 is the quoted name "N3". Results come back
      // inside a pre element, as newline-separated IDs.
      assertTrue(post(url + "/neighbors", "Number=2&NNCord=%22N3%22").contains("<pre>2\n0</pre>"));
      assertTrue(post(url + "/radius", "Rad=1.5&RadCord=0.1,0.2,0").contains("<pre>4\n2\n1</pre>"));
      assertTrue(post(url + "/neighbors", "Number=2&NNCord=1,2")
          .contains("<pre>Incorrect # of args for neighbors!</pre>"));
      assertTrue(post(url + "/radius", "Rad=2&RadCord=1,2")
          .contains("<pre>Incorrect # of Args for Radius!</pre>"));
    } finally {
      // Stopping Spark and waiting for it frees the port and Spark's static state for any later
      // server in this JVM.
      Spark.stop();
      Spark.awaitStop();
    }
  }

  private static String post(String url, String form) throws Exception {
    return get(HttpRequest.newBuilder(URI.create(url))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(form)));
  }

  private static String get(HttpRequest.Builder request) throws Exception {
    HttpResponse<String> res = HttpClient.newHttpClient()
        .send(request.build(), HttpResponse.BodyHandlers.ofString());
    // Any status other than 200 fails the test, with the response body as the message, so a server
    // error page appears in the report.
    assertEquals(200, res.statusCode(), res.body());
    return res.body();
  }

  /** Stars 0, 1 and 2 are all exactly 1 away; 2 lies across a split plane. */
  @Test
  void radiusKeepsStarsExactlyRAwayAcrossSplit() throws Exception {
    // Compared as sets, because stars at equal distance may be listed in any order.
    assertEquals(new HashSet<>(List.of("radius 1 1 1 1", "0", "1", "2", "exit 0")),
        new HashSet<>(List.of(run("radius 1 1 1 1\n", FILE).split("\n"))));
  }

  /**
   * With k above the number of stars, the empty slots also need
   * DistComparator to sort nulls last.
   */
  @Test
  void partlyFilledQueueListsNearestFirstWithoutTrailingLine() {
    // Capacity 4 with three stars leaves one empty slot. The stars lie at distances 3, 1 and 2
    // from the origin, so toString gives b, c, a; toString2 leaves out the nearest, b.
    DistQueue dq = new DistQueue(4, new Dimen(new double[] {0, 0, 0}));
    dq.insert(new Star("a", "A", 3, 0, 0));
    dq.insert(new Star("b", "B", 1, 0, 0));
    dq.insert(new Star("c", "C", 2, 0, 0));
    assertEquals("b\nc\na", dq.toString());
    assertEquals("c\na", dq.toString2());
  }
}
