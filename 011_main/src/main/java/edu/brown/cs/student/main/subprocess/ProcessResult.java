package edu.brown.cs.student.main.subprocess;

import java.util.List;

/** The exit code and the stdout and stderr lines of a finished Subprocess. */
public class ProcessResult {
  private final int exitCode;
  private final List<String> stdOut;
  private final List<String> stdErr;

  public ProcessResult(int exitCode, List<String> stdOut, List<String> stdErr) {
    this.exitCode = exitCode;
    this.stdOut = stdOut;
    this.stdErr = stdErr;
  }

  public int getExitCode() {
    return exitCode;
  }

  public List<String> getStdOut() {
    return stdOut;
  }

  public List<String> getStdErr() {
    return stdErr;
  }
}
