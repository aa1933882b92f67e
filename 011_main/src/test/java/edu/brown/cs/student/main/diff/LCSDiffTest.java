/*
 * Checks that LCSDiff.lineDiff merges consecutive lines of one kind into one operation that keeps
 * their newlines, so x and y are inserted together as "x\ny\n". It also checks that identical
 * texts give one unchanged operation, and that an empty old text yields only the insertion, with
 * no unchanged empty line.
 */
package edu.brown.cs.student.main.diff;

import static org.junit.jupiter.api.Assertions.assertEquals;

import edu.brown.cs.student.main.diff.DiffOperation.Operation;
import java.util.List;
import org.junit.jupiter.api.Test;

class LCSDiffTest {
  private final Diff diff = new LCSDiff();

  @Test
  void lineDiffMarksDeletedAndInsertedLines() {
    assertEquals(List.of(
            new DiffOperation(Operation.UNCHANGED, "a\n"),
            new DiffOperation(Operation.DELETION, "b\n"),
            new DiffOperation(Operation.INSERTION, "x\ny\n"),
            new DiffOperation(Operation.UNCHANGED, "c")),
        diff.lineDiff("a\nb\nc", "a\nx\ny\nc"));
    assertEquals(List.of(new DiffOperation(Operation.UNCHANGED, "a\nb")),
        diff.lineDiff("a\nb", "a\nb"));
  }

  @Test
  void lineDiffAgainstEmptyInputHasNoEmptyLine() {
    assertEquals(List.of(new DiffOperation(Operation.INSERTION, "x\n")),
        diff.lineDiff("", "x\n"));
  }
}
