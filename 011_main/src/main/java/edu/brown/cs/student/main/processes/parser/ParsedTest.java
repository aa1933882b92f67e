package edu.brown.cs.student.main.processes.parser;

import java.util.List;
import java.util.Map;

/**
 * One parsed test of a .test file: its name, the file it came from, and its sections
 * (keys input, output, pbt, exec, args) mapped to their lines.
 */
public class ParsedTest {
  private final String name;
  private final String fileName;
  private final Map<String, List<String>> data;

  public ParsedTest(String name, String fileName, Map<String, List<String>> data) {
    this.name = name;
    this.fileName = fileName;
    this.data = data;
  }

  public String getName() {
    return name;
  }

  public Map<String, List<String>> getData() {
    return data;
  }
}
