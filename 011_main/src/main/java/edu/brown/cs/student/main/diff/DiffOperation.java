/*
 * Immutable pairing of a diff operation kind with the text it applies to, used as the result
 * elements of the diff classes. Equality and hashing cover both fields, so two operations are
 * equal only when kind and content match.
 */
package edu.brown.cs.student.main.diff;

import java.util.Objects;

public class DiffOperation {
  private final Operation operation;
  private final String content;

  public enum Operation {
    INSERTION,
    UNCHANGED,
    DELETION
  }

  public DiffOperation(Operation o, String content) {
    this.operation = o;
    this.content = content;
  }

  public Operation operation() {
    return operation;
  }

  /**
   * Returns the enum constant's name, for example "DELETION".
   */
  public String getOpString() {
    return this.operation.name();
  }

  public String content() {
    return content;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    DiffOperation that = (DiffOperation) o;
    return operation == that.operation && content.equals(that.content);
  }

  @Override
  public int hashCode() {
    return Objects.hash(operation, content);
  }
}
