/*
 * Finds .test files under the search location, parses each into named blocks, and runs every test
 * as a shell command. Its output is judged either by a pbt script's exit code or by a line diff
 * against the expected output after both pass through cleanOutput. Each outcome is appended as an
 * IndividualTestResult to the caller's collection. The passed counter is instance state that
 * runTests resets and runTest increments, and after all tests a jacoco report script is attempted.
 */
package edu.brown.cs.student.main.tester;

import edu.brown.cs.student.main.diff.Diff;
import edu.brown.cs.student.main.diff.DiffOperation;
import edu.brown.cs.student.main.diff.LCSDiff;
import edu.brown.cs.student.main.log.Log;
import edu.brown.cs.student.main.processes.RecursiveSearch;
import edu.brown.cs.student.main.processes.parser.ParsedTest;
import edu.brown.cs.student.main.processes.parser.Parser;
import edu.brown.cs.student.main.subprocess.ProcessResult;
import edu.brown.cs.student.main.subprocess.ShellProcess;
import edu.brown.cs.student.main.subprocess.Subprocess;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class Tester {
  private final RecursiveSearch rs;
  private final String searchLocation;
  /**
   * Timeout handed to withTimeout for each test and pbt process when a constructor is given none.
   */
  private static final long DEFAULT_TIMEOUT = 3000;
  private final long timeout;
  /**
   * Count of accepted tests, shared between runTests, which resets it at the start of each run,
   * and runTest, which increments it on each acceptance.
   */
  private int passed;

  public Tester() {
    this(".", DEFAULT_TIMEOUT);
  }

  public Tester(String searchLocation) {
    this(searchLocation, DEFAULT_TIMEOUT);
  }

  public Tester(String searchLocation, long timeout) {
    this.passed = 0;
    this.rs = new RecursiveSearch(searchLocation, ".test");
    this.searchLocation = searchLocation;
    this.timeout = timeout;
  }

  /**
   * Appends one result per parsed test to the caller's collection and always returns true; a file
   * whose parse throws adds nothing to either total or results.
   */
  public boolean runTests(Collection<IndividualTestResult> results) {
    passed = 0;
    int total = 0;

    // gather the parsed tests
    int id = 0;
    Log.logVerbose("Searching for tests in " + searchLocation + "...");
    rs.execute();
    Set<String> allPaths = rs.getResult();

    Log.logVerbose("Found <green>" + allPaths.size() + "</green> tests.");

    for (String path : allPaths) {
      Log.logVerbose("Parsing .test file at <blue>" + path + "</blue>");
      Parser parser = new Parser(path);
      try {
        parser.execute();
      } catch (Exception e) {
        Log.logCritical("<red>Error parsing file:</red>\n" + e.getMessage());
        continue;
      }

      List<ParsedTest> tests = parser.getResult();
      Log.logVerbose("Parsed " + tests.size() + " tests.");
      total += tests.size();

      for (ParsedTest t : tests) {
        // id runs across all files, so files holding 2 and 3 tests give ids 0 to 4, which feed the
        // default "--jacoco <id>" argument.
        results.add(runTest(t, path, id));
        id++;
      }
    }

    // try to run .tester-internal/gen-jacoco.sh if it exists
    // to generate the jacoco report
    try {
      // Long.MAX_VALUE keeps the per-test timeout from applying here; a failure to run the script
      // is only logged and leaves the pass count alone.
      Subprocess jacocoProcess =
          new ShellProcess(".tester-internal/gen-jacoco.sh").withTimeout(Long.MAX_VALUE);
      jacocoProcess.blockingRun();
    } catch (IOException | InterruptedException e) {
      Log.logNormal("Failed to generate jacoco report: " + e.getMessage());
    }

    Log.logNormal("Testing concluded with results (pass/total):");
    Log.logStats(passed + "/" + total);
    return true;
  }

  /**
   * Run a single test, as specified by the ParsedTest symbol table.
   *
   * @param test the symbol table
   * @return the IndividualTestResult that contains the result (and diff) of the test
   */
  private IndividualTestResult runTest(ParsedTest test, String path, int id) {
    // create a diff
    Diff diff = new LCSDiff();
    Log.logNormal("Running test <blue>" + test.getName() + "</blue>...");

    Map<String, List<String>> testBlocks = test.getData();
    Log.logVerbose("Parsed test data:");
    testBlocks
        .entrySet()
        .forEach(
            entry -> {
              Log.logVerbose(entry.getKey());
              entry.getValue().forEach(Log::logVerbose);
            });

    // command: "exec args"
    String command = joinList(testBlocks.getOrDefault("exec", List.of("./run")));
    // With no exec or args block, test id 4 runs "./run --jacoco 4"; multi-line blocks are joined
    // with newlines by joinList, not spaces.
    command += " " + joinList(testBlocks.getOrDefault("args", List.of("--jacoco " + id)));

    Subprocess process;
    try {
      process =
          new ShellProcess(command)
              .withTimeout(timeout)
              .withStdin(testBlocks.get("input").toArray(new String[0]));
    } catch (IOException e) {
      Log.logCritical("Failed to create stdin/stdout temporary files. Cannot proceed.");
      // Setup and run failures yield a diff from an empty string to the exception message, so the
      // caller sees a non-matching result and passed is untouched.
      return new IndividualTestResult(test.getName(), path, diff.lineDiff("", e.getMessage()));
    }

    ProcessResult processResult;
    try {
      processResult = process.blockingRun();
    } catch (IOException | InterruptedException e) {
      Log.logCritical("An exception occurred while running the test: " + e.getMessage());
      return new IndividualTestResult(test.getName(), path, diff.lineDiff("", e.getMessage()));
    }

    Log.logVerbose("Test ran successfully.");

    // stderr must be empty
    if (processResult.getStdErr() != null && !joinList(processResult.getStdErr()).isEmpty()) {
      Log.logNormal("[<red>REJECTED</red>] because stderr is nonempty:");
      processResult.getStdErr().forEach(Log::logNormal);
      return new IndividualTestResult(
          test.getName(), path, diff.lineDiff("", joinList(processResult.getStdErr())));
    }
    Log.logVerbose("Stderr logs were empty.");

    String currOut = joinList(processResult.getStdOut());

    // check if pbt is possible
    if (testBlocks.containsKey("pbt")) {
      Log.logVerbose("A pbt script was included in this test. The script will now be executed.");
      String pbtCommand = joinList(testBlocks.get("pbt"));

      Subprocess pbtProcess;
      try {
        // The interpreter is picked from the script's extension, e.g. check.py runs as python3
        // check.py <stdout>; any other command is run directly, with the whole stdout joined by
        // newlines as one argument.
        if (pbtCommand.endsWith(".java")) {
          pbtProcess =
              new Subprocess("java", pbtCommand, joinList(processResult.getStdOut()))
                  .withTimeout(timeout);
        } else if (pbtCommand.endsWith(".py")) {
          pbtProcess =
              new Subprocess("python3", pbtCommand, joinList(processResult.getStdOut()))
                  .withTimeout(timeout);
        } else if (pbtCommand.endsWith(".js")) {
          pbtProcess =
              new Subprocess("node", pbtCommand, joinList(processResult.getStdOut()))
                  .withTimeout(timeout);
        } else {
          pbtProcess =
              new Subprocess(pbtCommand, joinList(processResult.getStdOut())).withTimeout(timeout);
        }
      } catch (IOException e) {
        Log.logCritical("Failed to create stdin/stdout temporary files. Cannot proceed.");
        return new IndividualTestResult(test.getName(), path, diff.lineDiff("", e.getMessage()));
      }

      ProcessResult pbtResult;
      try {
        pbtResult = pbtProcess.blockingRun();
      } catch (IOException | InterruptedException e) {
        Log.logCritical("An exception occurred while running the pbt script: " + e.getMessage());
        return new IndividualTestResult(test.getName(), path, diff.lineDiff("", e.getMessage()));
      }
      Log.logVerbose("Finished running PBT.");

      // A failing exit code is reported as a diff from "0" to the code, e.g. "0" against "2",
      // while acceptance below is recorded as "0" against "0".
      if (pbtResult.getExitCode() != 0) {
        Log.logVerbose("PBT returned with non-zero exit code, failing");
        Log.logNormal("[<red>REJECTED</red>] PBT exit with status " + pbtResult.getExitCode());
        return new IndividualTestResult(
            test.getName(), path, diff.lineDiff("0", String.valueOf(pbtResult.getExitCode())));
      }
      Log.logVerbose("PBT returned with normal status code.");
      Log.logNormal("[<green>ACCEPTED</green>]");
      passed++;
      return new IndividualTestResult(test.getName(), path, diff.lineDiff("0", "0"));
    }
    Log.logVerbose("No pbt script was included. Running regular diff.");

    // Parse expected output
    List<DiffOperation> diffs =
        diff.lineDiff(
            joinList(cleanOutput(testBlocks.get("output"))),
            joinList(cleanOutput(processResult.getStdOut())));
    // Accepted only when lineDiff returns exactly one operation and that operation is UNCHANGED.
    if (diffs.size() == 1 && diffs.get(0).operation() == DiffOperation.Operation.UNCHANGED) {
      Log.logNormal("[<green>ACCEPTED</green>]");
      passed++;
    } else {
      Log.logNormal("[<red>REJECTED</red>] Expected and actual output differed.");

      // Write expected output
      StringBuilder prettyDiffExpected =
          new StringBuilder("Expected output (missing lines highlighted <red>red</red>):\n");
      // The expected view shows UNCHANGED and DELETION content and skips INSERTION; the actual
      // view below does the reverse.
      diffs.forEach(
          d -> {
            switch (d.operation()) {
              case UNCHANGED -> prettyDiffExpected.append(d.content());
              case DELETION -> prettyDiffExpected.append("<red>").append(d.content()).append("</red>");
              default -> {}
            }
          });
      Log.logNormal(prettyDiffExpected.toString());

      // Write actual output
      StringBuilder prettyDiffActual =
          new StringBuilder("Actual output (extraneous lines highlighted <green>green</green>):\n");
      diffs.forEach(
          d -> {
            switch (d.operation()) {
              case INSERTION ->
                  prettyDiffActual.append("<green>").append(d.content()).append("</green>");
              case UNCHANGED -> prettyDiffActual.append(d.content());
              default -> {}
            }
          });
      Log.logNormal(prettyDiffActual.toString());
    }

    return new IndividualTestResult(test.getName(), path, diffs);
  }

  /**
   * Joins without a trailing newline; an empty list gives an empty string.
   */
  private String joinList(List<String> lst) {
    return String.join("\n", lst);
  }

  /**
   * Normalises output lines in two passes, e.g. ["ERROR: a", "ERROR: b", "x", "INFO: y"] becomes
   * ["ERROR:", "x"].
   */
  public static List<String> cleanOutput(List<String> outputLines) {
    List<String> cleanedLines = new ArrayList<>();
    for (int i = 0; i < outputLines.size(); i++) {
      // collapse each run of consecutive ERROR: lines into a single "ERROR:" line
      if (outputLines.get(i).startsWith("ERROR:")) {
        // The inner loop advances the shared index i past the whole run, stopping at the first
        // line not starting with ERROR: or at the end.
        for (; i < outputLines.size() && outputLines.get(i).startsWith("ERROR:"); i++)
          ; // figure out when it ends

        i--; // compensate for the off-by-one i++
        cleanedLines.add("ERROR:");
      } else {
        cleanedLines.add(outputLines.get(i));
      }
    }

    // remove every line starting with `INFO:` from cleaned lines
    cleanedLines = cleanedLines.stream().filter(x -> !x.startsWith("INFO:")).collect(Collectors.toList());

    return cleanedLines;
  }
}
