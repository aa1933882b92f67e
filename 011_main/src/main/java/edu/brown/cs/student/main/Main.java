/*
 * Parses the command line, sets the logger's level and color mode, then takes one of three paths.
 * It either prints the help text, runs the tester headlessly over a directory and exits with its
 * outcome, or starts the server and opens a browser at its port. Options are read through
 * joptsimple, with each long and short alias registered together so either spelling can be
 * queried. Color is switched off before any line is printed, since Log reads its static color flag
 * on each call.
 */
package edu.brown.cs.student.main;

import edu.brown.cs.student.main.log.Log;
import edu.brown.cs.student.main.log.SetCritical;
import edu.brown.cs.student.main.log.SetLogLevel;
import edu.brown.cs.student.main.log.SetNone;
import edu.brown.cs.student.main.log.SetNormal;
import edu.brown.cs.student.main.log.SetStats;
import edu.brown.cs.student.main.log.SetVerbose;
import edu.brown.cs.student.main.server.Server;
import edu.brown.cs.student.main.tester.Tester;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import joptsimple.OptionParser;
import joptsimple.OptionSet;

/** The Main class of our project. This is where execution begins. */
public final class Main {

  /**
   * Port used for both the server and the browser URL when no -port value is given.
   */
  private static final int DEFAULT_PORT = 3200;

  private Main() {}

  /**
   * The initial method called when execution begins.
   *
   * @param args An array of command line arguments
   */
  public static void main(String[] args) throws URISyntaxException, IOException {
    // Maps each -l/--log value, in long form and one-letter alias, to the object that applies that
    // level; "stats" selects STATS_ONLY, and a value not in the map yields null, handled below.
    Map<String, SetLogLevel> logFlags = new HashMap<>();
    logFlags.put("normal", new SetNormal());
    logFlags.put("verbose", new SetVerbose());
    logFlags.put("v", new SetVerbose());
    logFlags.put("none", new SetNone());
    logFlags.put("n", new SetNone());
    logFlags.put("critical", new SetCritical());
    logFlags.put("c", new SetCritical());
    logFlags.put("stats", new SetStats());
    logFlags.put("s", new SetStats());

    OptionParser parser = new OptionParser();
    parser.acceptsAll(List.of("nw", "no_window")); // optional
    // Because of the default, valueOf("port") below returns 3200 rather than null when the flag is
    // absent.
    parser.accepts("port").withRequiredArg().ofType(Integer.class).defaultsTo(DEFAULT_PORT);
    parser.acceptsAll(List.of("l", "log")).withRequiredArg().ofType(String.class);
    parser.acceptsAll(List.of("dc", "disable_colors"));
    parser.acceptsAll(List.of("h", "help"));
    // -rt may be given without a directory, in which case it resolves to the current directory
    // ".".
    parser
        .acceptsAll(List.of("rt", "run_tests"))
        .withOptionalArg()
        .ofType(String.class)
        .defaultsTo(".");

    // An unknown option or a non-integer port makes parse throw, ending the program before any
    // logging is configured.
    OptionSet options = parser.parse(args);
    // NORMAL is used when no log flag is given.
    SetLogLevel logLev = new SetNormal();

    // Lookup is exact and case-sensitive: "-l v" selects verbose, while "-l Verbose" finds no
    // entry and leaves logLev null.
    if (options.has("l")) {
      logLev = logFlags.get(options.valueOf("l"));
    } else if (options.has("log")) {
      logLev = logFlags.get(options.valueOf("log"));
    }

    // disable colors first so the help dialog can use it
    if (options.has("dc") || options.has("disable_colors")) {
      Log.disableColor();
    }

    // An unknown level leaves Log at its initial NORMAL threshold and only prints an error;
    // execution continues.
    if (logLev != null) {
      logLev.setLevel();
    } else {
      System.out.println("ERROR: Unexpected log level flag");
    }

    // Help takes priority over every other mode: with -h, neither tests nor the server run.
    if (!(options.has("h") || options.has("help"))) {
      if (options.has("nw") || options.has("no_window")) {
        String dir = ".";

        if (options.has("rt")) {
          dir = (String) options.valueOf("rt");
        } else if (options.has("test_dir")) {
          dir = (String) options.valueOf("run_tests");
        }

        // The tester is passed an empty set, and its boolean result becomes the process exit code:
        // 0 on success, 1 otherwise.
        boolean success = new Tester(dir).runTests(new HashSet<>());
        if (success) {
          System.exit(0);
        }
        System.exit(1);
      } else {
        // The port option is typed Integer, so this cast matches both a parsed value and the
        // default.
        Server server = new Server((Integer) options.valueOf("port"));
        server.start();
        // The browser is opened only where the platform supports BROWSE; otherwise the server
        // still runs and no error is raised.
        if (Desktop.isDesktopSupported()
            && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
          Desktop.getDesktop().browse(new URI("http://localhost" + ":" + options.valueOf("port")));
        }
      }
    } else {
      logHelp();
    }
  }

  /**
   * Prints usage through logNormal, so if the critical, stats or none level was applied earlier,
   * the help text is suppressed.
   */
  public static void logHelp() {
    Log.logNormal("CS-32 SYSTEM TESTING");
    Log.logNormal("Use this package to run system tests on your Java code!\n");
    Log.logNormal(
        "There should be a browser with a front end interface you can use to run your tests\n");
    Log.logNormal("BACKEND TESTER FLAGS:");
    Log.logNormal(
        "-nw/--no_window: <Optional> Disable the front end browser from launching");
    Log.logNormal(
        "-port <port number : int>: <Optional> Specify the port out of which the front end should"
            + " launch");
    Log.logNormal(
        "-l <level> / --log <level>: <Optional> Adjusts the verbosity of"
            + "the logging.");
    Log.logNormal("Log Levels:");
    Log.logNormal(
        "• verbose / v: Extra debugging messages and information on testing results");
    Log.logNormal(
        "• normal: Default level, logs standard information like tests passing or failing and their"
            + " diffs ");
    Log.logNormal("• stats / s: Only outputs testing stats like total passed / failed");
    Log.logNormal(
        "• critical / c: Outputs when an error occurs and the tester cannot proceed\n");
    Log.logNormal(
        "• These log levels are placed in order of least to most strict. Only the logs at or more"
            + " strict than the currently selected level.");
    Log.logNormal("-dc / --disable_color: <Optional> Disables color when logging.");
    Log.logNormal("-h / --help: <Optional> Print instructions on how to use this package");
    Log.logNormal(
        "-rt <dir : string> / --run_test <dir : string>: <Optional> Run tests on all the tests in the"
            + " specified directory. Does nothing if -nw is not included.");
  }
}
