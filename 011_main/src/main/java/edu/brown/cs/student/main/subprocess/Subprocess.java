package edu.brown.cs.student.main.subprocess;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Subprocess represents a single Unix command with stdin, stdout, and stderr. */
public class Subprocess {
  private final ProcessBuilder pb;
  private File stdinFile;
  private File stdoutFile;
  private File stderrFile;
  private static final long DEFAULT_TIMEOUT = 3000;
  private long timeout;

  /** Construct a new Subprocess from the given command (and arguments).
   *  Note: prefer using ShellProcess, it more accurately represents Unix usage. */
  public Subprocess(String... command) throws IOException {
    pb = new ProcessBuilder(command);
    this.timeout = DEFAULT_TIMEOUT;
    this.stdinFile = File.createTempFile("cs32-test-stdin", ".tmp");
    this.stdoutFile = File.createTempFile("cs32-test-stdout", ".tmp");
    this.stderrFile = File.createTempFile("cs32-test-stderr", ".tmp");
    pb.redirectError(this.stderrFile);
    pb.redirectOutput(this.stdoutFile);
    pb.redirectInput(this.stdinFile);
  }

  /** Sets the working directory in which to run the subprocess. */
  public Subprocess inDirectory(String path) {
    this.pb.directory(new File(path));
    return this;
  }

  /** Sets additional environment variables for the subprocess. */
  public Subprocess withEnv(Map<String, String> env) {
    this.pb.environment().putAll(env);
    return this;
  }

  /** Sets the input to provide to the subprocess's stdin as an array of strings, separated by newlines. */
  public Subprocess withStdin(String... stdin) throws IOException {
    FileWriter fw = new FileWriter(this.stdinFile);
    fw.write(String.join("\n", stdin));
    fw.close();
    this.pb.redirectInput(this.stdinFile);
    return this;
  }

  /** Sets the subprocess timeout in milliseconds. */
  public Subprocess withTimeout(long msecs) {
    this.timeout = msecs;
    return this;
  }

  /** Runs the subprocess, and blocks (waiting) for the result. The temporary files are deleted
   *  afterwards, so a Subprocess runs once. */
  public ProcessResult blockingRun() throws IOException, InterruptedException {
    try {
      Process p = this.pb.start();
      boolean wasDestroyed = false;
      if (!p.waitFor(this.timeout, TimeUnit.MILLISECONDS)) {
        wasDestroyed = true;
        p.destroy();
      }
      return new ProcessResult(
        wasDestroyed ? 1 : p.exitValue(), // a timed-out process is reported with exit code 1
        Files.readAllLines(this.stdoutFile.toPath(), StandardCharsets.UTF_8),
        Files.readAllLines(this.stderrFile.toPath(), StandardCharsets.UTF_8));
    } finally {
      this.stdinFile.delete();
      this.stdoutFile.delete();
      this.stderrFile.delete();
    }
  }
}
