package edu.brown.cs.student.main.processes.parser;

import java.util.List;

/**
 * The raw lines of one test, between its TEST header and its END line, with the test's name.
 */
public class TestBlock {
  private final String name;
  private final List<String> content;

  public TestBlock(String name, List<String> content) {
    this.name = name;
    this.content = content;
  }

  /**
   * Appends a line to the end of the block.
   * @param line the line to append
   */
  public void addEndContent(String line) {
    content.add(line);
  }

  public List<String> getContent() {
    return content;
  }

  public String getName() {
    return name;
  }
}
