/*
 * Runs the console job twice over: once as a separate JVM started in a temporary folder, reading
 * its whole output, and once in-process with help and log flags, capturing System.out. The log
 * level set by Main's flags is shared state, so it is reset after each test and after each flag.
 */
package edu.brown.cs.student.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import edu.brown.cs.student.main.log.SetNormal;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The console job (Main -nw in its own JVM, as a user starts it) and Main's flags. */
class MainTest {
  @TempDir Path dir;

  @AfterEach
  void resetLevel() {
    new SetNormal().setLevel();
  }

  @Test
  void consoleRunsEachTestAgainstTheDefaultRunScript() throws Exception {
    // the program under test: ./run prints its arguments, then its stdin in upper case
    Path run = dir.resolve("run");
    Files.writeString(run, "#!/bin/sh\necho \"$@\"\ntr a-z A-Z\n");
    assertTrue(run.toFile().setExecutable(true));
    // Each test's expected output begins with the line the script echoes from its arguments;
    // "fails" expects y where the script prints X.
    Files.writeString(dir.resolve("upper.test"), String.join("\n",
        "TEST \"passes\"", "-INPUT:", "hi", "-OUTPUT:", "--jacoco 0", "HI", "END",
        "TEST \"fails\"", "-INPUT:", "x", "-OUTPUT:", "--jacoco 1", "y", "END"));

    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
        "-cp", System.getProperty("java.class.path"), Main.class.getName(), "-nw", "-dc")
        .directory(dir.toFile()).redirectErrorStream(true).start();
    // Reads all output before waitFor, so the child never blocks on a full pipe.
    String out = new String(p.getInputStream().readAllBytes());

    assertEquals(0, p.waitFor(), out);
    assertTrue(out.contains("Running test passes...\n[cs32-test NORMAL]: [ACCEPTED]"), out);
    assertTrue(out.contains("[REJECTED] Expected and actual output differed."), out);
    assertTrue(out.endsWith("1/2\n"), out);
    assertFalse(out.contains("\033"), out);
  }

  @Test
  void logFlagsSetTheLevelOrReportAnUnknownOne() throws Exception {
    for (String flag : List.of("v", "normal", "s", "c", "n", "bogus")) {
      String out = run("-h", "-l", flag);
      boolean helpShown = out.contains("CS-32 SYSTEM TESTING");
      // Help shows only at levels v and normal and after the unknown flag, and only the unknown
      // flag prints the error first.
      assertEquals(List.of("v", "normal", "bogus").contains(flag), helpShown, flag);
      assertEquals(flag.equals("bogus"), out.startsWith("ERROR: Unexpected log level flag"), flag);
      resetLevel();
    }
  }

  private static String run(String... args) throws Exception {
    PrintStream old = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    // Captures output and restores System.out even if main throws.
    System.setOut(new PrintStream(bytes, true));
    try {
      Main.main(args);
    } finally {
      System.setOut(old);
    }
    return bytes.toString();
  }
}
