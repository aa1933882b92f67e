/*
 * Tests for Tester that write small shell scripts into a JUnit temporary directory and join
 * several test blocks into one all.test file. They then run Tester over that directory and key
 * each result's diff by test name to check four rules: stderr lines, judging by a PBT script, a
 * slow program, and cleanOutput's filtering.
 */
package edu.brown.cs.student.main.tester;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.brown.cs.student.main.diff.DiffOperation;
import edu.brown.cs.student.main.diff.DiffOperation.Operation;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules a run rests on: stderr rejects, PBT scripts judge by exit code, the timeout. */
class TesterTest {
  @TempDir Path dir;

  /**
   * Writes a shell script with a shebang line so the file can be run directly; the assert fails
   * the test early if the execute bit cannot be set, since the returned path string is used as the
   * -EXEC command.
   */
  private String script(String name, String body) throws Exception {
    Path file = dir.resolve(name);
    Files.writeString(file, "#!/bin/sh\n" + body + "\n");
    assertTrue(file.toFile().setExecutable(true));
    return file.toString();
  }

  /**
   * Builds one test block: the quoted name, the -EXEC: and -INPUT: sections, any extra lines, then
   * END; the trailing empty string ends the block with a newline so that blocks can be
   * concatenated.
   */
  private static String test(String name, String exec, String input, String... rest) {
    return String.join("\n", "TEST \"" + name + "\"", "-EXEC:", exec, "-INPUT:", input,
        String.join("\n", rest), "END", "");
  }

  @Test
  void stderrPbtAndTimeoutDecideTheResult() throws Exception {
    // Copies stdin, adds a newline and writes its first argument to stderr; with -ARGS: err, the
    // diff must end with "err" as an insertion.
    String echo = script("echo.sh", "cat; echo; echo \"$1\" >&2");
    String cat = script("cat.sh", "cat");
    String slow = script("slow.sh", "sleep 3; echo late");
    // Exits 0 only when its first argument is "good"; the PBT diffs then compare the expected "0"
    // with "0" or "1".
    String pbt = script("pbt.sh", "[ \"$1\" = good ]");
    Files.writeString(dir.resolve("all.test"),
        test("stderr", echo, "out", "-ARGS:", "err", "-OUTPUT:", "out")
            + test("pbt pass", cat, "good", "-PBT:", pbt)
            + test("pbt fail", cat, "bad", "-PBT:", pbt)
            + test("slow", slow, "", "-OUTPUT:", "late"));

    List<IndividualTestResult> results = new ArrayList<>();
    assertTrue(new Tester(dir.toString(), 1000).runTests(results));
    // Collectors.toMap throws on duplicate keys, so every test name in all.test must be distinct.
    Map<String, List<DiffOperation>> diffs = results.stream().collect(
        Collectors.toMap(IndividualTestResult::testName, IndividualTestResult::diff));

    List<DiffOperation> stderr = diffs.get("stderr");
    assertEquals(new DiffOperation(Operation.INSERTION, "err"), stderr.get(stderr.size() - 1));
    assertEquals(List.of(new DiffOperation(Operation.UNCHANGED, "0")), diffs.get("pbt pass"));
    assertEquals(List.of(new DiffOperation(Operation.DELETION, "0"),
        new DiffOperation(Operation.INSERTION, "1")), diffs.get("pbt fail"));
    // The slow script sleeps 3 seconds before printing, so its diff must begin with a deletion of
    // the expected output.
    assertEquals(Operation.DELETION, diffs.get("slow").get(0).operation());
  }

  @Test
  void cleanOutputCollapsesErrorsAndDropsInfo() {
    // Each ERROR line loses its text, adjacent ERROR lines merge into one, and INFO lines are
    // dropped: the five inputs become three lines.
    assertEquals(List.of("ERROR:", "x", "ERROR:"),
        Tester.cleanOutput(List.of("ERROR: a", "ERROR: b", "x", "INFO: y", "ERROR: c")));
  }
}
