/*
 * Captures one message per level under each log level and checks which appear and how they are
 * prefixed; reset restores color and the NORMAL level, as both are static state.
 */
package edu.brown.cs.student.main.log;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class LogTest {
  @AfterEach
  void reset() {
    Log.enableColor();
    Log.setLevel(LogLevel.NORMAL);
  }

  /** Logs one message of each level and returns what was printed. */
  private static String logAll() {
    PrintStream old = System.out;
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    System.setOut(new PrintStream(bytes, true));
    try {
      Log.logVerbose("v");
      Log.logNormal("n");
      Log.logStats("s");
      Log.logCritical("<red>c</red>");
    } finally {
      System.setOut(old);
    }
    return bytes.toString();
  }

  @Test
  void levelsPrintTheirMessagesAndStricterOnes() {
    Log.disableColor();
    new SetStats().setLevel();
    // Stats lets stats and critical through; stats lines carry no prefix, the others a [cs32-test
    // LEVEL] one.
    assertEquals("s\n[cs32-test CRITICAL]: c\n", logAll());
    new SetCritical().setLevel();
    assertEquals("[cs32-test CRITICAL]: c\n", logAll());
    new SetNone().setLevel();
    assertEquals("", logAll());
    new SetVerbose().setLevel();
    assertEquals(
        "[cs32-test VERBOSE]: v\n[cs32-test NORMAL]: n\ns\n[cs32-test CRITICAL]: c\n", logAll());
  }

  @Test
  void colourTagsBecomeAnsiCodes() {
    new SetCritical().setLevel();
    // The red tags and the CRITICAL name in the prefix become red ANSI codes closed by reset
    // codes.
    assertEquals(
        "[cs32-test \033[0;31mCRITICAL\033[0m]: \033[0;31mc\033[0m\n", logAll());
  }
}
