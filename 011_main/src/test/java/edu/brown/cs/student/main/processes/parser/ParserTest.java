/*
 * Parses a .test file written to a temporary folder and checks names and sections, then feeds
 * Parser.parseTests and Parser.parseTestBlock bad lines and compares each TestFormatException's
 * message.
 */
package edu.brown.cs.student.main.processes.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import edu.brown.cs.student.main.exceptions.TestFormatException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class ParserTest {
  @TempDir Path dir;

  @Test
  void parsesNamesSectionsAndComments() throws Exception {
    Path file = dir.resolve("a.test");
    // The // comments are cut from lines and blank lines dropped, an unnamed TEST: gets the name
    // test-2 from its position, and each -SECTION: header becomes a lowercase key.
    Files.writeString(file, String.join("\n",
        "// a file comment", "TEST \"first\" // named", "-INPUT:", "1 2 // two numbers", "",
        "-OUTPUT:", "3", "END", "", "TEST:", "-INPUT:", "x", "-PBT:", "check.py", "-EXEC:",
        "./prog", "-ARGS:", "-v", "END"));
    Parser parser = new Parser(file.toString());
    parser.execute();
    List<ParsedTest> tests = parser.getResult();

    assertEquals("first", tests.get(0).getName());
    assertEquals(Map.of("input", List.of("1 2"), "output", List.of("3")), tests.get(0).getData());
    assertEquals("test-2", tests.get(1).getName());
    assertEquals(Map.of("input", List.of("x"), "pbt", List.of("check.py"),
        "exec", List.of("./prog"), "args", List.of("-v")), tests.get(1).getData());
  }

  @Test
  void rejectsStrayLinesAndMissingEnd() {
    // A line after END outside any test is stray; a file ending inside a test lacks END.
    assertMessage("ERROR: Stray line found between tests",
        () -> Parser.parseTests(List.of("TEST:", "-INPUT:", "END", "oops")));
    assertMessage("ERROR: No END tag found before reaching end of file",
        () -> Parser.parseTests(List.of("TEST \"t\"", "-INPUT:", "1")));
  }

  @Test
  void rejectsBadBlocks() {
    // A line before the first section header, a block without -INPUT:, one with neither -OUTPUT:
    // nor -PBT:, and two lines under -EXEC: are each rejected.
    assertBlock("ERROR: Stray lines not in block in test", "1", "-INPUT:", "-OUTPUT:");
    assertBlock("ERROR: Test missing input block", "-OUTPUT:", "1");
    assertBlock("ERROR: Test missing output/pbt block", "-INPUT:", "1");
    assertBlock("ERROR: Test has more than one executable path specified.",
        "-INPUT:", "-OUTPUT:", "-EXEC:", "./a", "./b");
  }

  private static void assertBlock(String message, String... lines) {
    // Copied into an ArrayList because TestBlock appends to its list and List.of gives an
    // unmodifiable one.
    TestBlock block = new TestBlock("t", new ArrayList<>(List.of(lines)));
    assertMessage(message, () -> Parser.parseTestBlock(block));
  }

  private static void assertMessage(String message, Executable call) {
    assertEquals(message, assertThrows(TestFormatException.class, call).getMessage());
  }
}
