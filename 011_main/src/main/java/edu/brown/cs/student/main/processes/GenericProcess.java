package edu.brown.cs.student.main.processes;

/**
 * Generic interface for various processes involved in running parse and run
 * tests
 */
public interface GenericProcess<T> {
  /**
   * Returns the result of execution
   * @return The result of execution
   */
  T getResult();

  /**
   * Executes instance of class
   * @throws Exception if execution fails
   */
  void execute() throws Exception;
}
