/*
 * Checked exception whose getMessage returns its own field, the default text unless a message is
 * supplied.
 */
package edu.brown.cs.student.main.exceptions;

public class TestFormatException extends Exception {
  String message = "ERROR: Test format exception";

  public TestFormatException() {
    super();
  }

  public TestFormatException(String message) {
    this.message = message;
  }

  @Override
  public String getMessage() {
    return this.message;
  }
}
