package edu.brown.cs.student.main.subprocess;

import java.io.IOException;

/** ShellProcess represents a single Unix command with stdin, stdout, and stderr. */
public class ShellProcess extends Subprocess {
  public ShellProcess(String command) throws IOException {
    super(System.getProperty("os.name").toLowerCase().contains("windows") ? "bash" : "sh", "-c", command);
  }
}
