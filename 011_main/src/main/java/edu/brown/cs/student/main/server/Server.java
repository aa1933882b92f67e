package edu.brown.cs.student.main.server;

import edu.brown.cs.student.main.server.api.GetTests;
import edu.brown.cs.student.main.server.api.ModifyTest;
import edu.brown.cs.student.main.server.api.RunTests;

import spark.Spark;

/**
 * Serves the browser page (static files under /static on the classpath) and the test API as
 * POST routes with JSON bodies.
 */
public class Server {
  private final int port;

  public Server(int port) {
    this.port = port;
  }

  /**
   * Starts the server on its port and returns once it listens; Spark keeps serving in its own
   * threads.
   */
  public void start() {
    Spark.port(port);
    Spark.staticFiles.location("/static");
    Spark.post("/getTests", new GetTests());
    Spark.post("/runTests", new RunTests());
    Spark.post("/modifyTest", new ModifyTest());
    Spark.awaitInitialization();
  }
}
