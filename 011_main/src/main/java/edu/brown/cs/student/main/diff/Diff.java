package edu.brown.cs.student.main.diff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Abstract class to define how to diff things. Varies based on if you want to diff characters or
 * lines. */
public abstract class Diff {
  /**
   * Diffs two strings character by character. lineDiff relies on this for the actual comparison.
   */
  public abstract List<DiffOperation> charDiff(String a, String b);

  /**
   * Diffs by line: each distinct line becomes one char, the char strings are diffed, then the
   * chars are mapped back to lines. Null input throws. Two empty inputs give an empty list.
   */
  public List<DiffOperation> lineDiff(String before, String after) {
    if (before == null || after == null) {
      throw new NullPointerException("diffLines: before and after cannot be null");
    } else if (before.isEmpty() && after.isEmpty()) {
      return List.of();
    }
    Map<String, Character> strings = new HashMap<>();

    // Maps characters to strings and convert the before / after to a string of characters
    // so that lines can be diffed as single characters
    int maxChar = 1;

    StringBuilder reducedA = new StringBuilder();
    // The lookbehind split keeps each "\n" on its line, so "x" and "x\n" count as different lines.
    for (String line : before.isEmpty() ? new String[0] : before.split("(?<=\\n)")) {
      if (!strings.containsKey(line)) {
        strings.put(line, (char) maxChar);
        reducedA.append((char) maxChar);
        maxChar++;
      } else {
        reducedA.append(strings.get(line));
      }
    }

    StringBuilder reducedB = new StringBuilder();
    for (String line : after.isEmpty() ? new String[0] : after.split("(?<=\\n)")) {
      if (!strings.containsKey(line)) {
        strings.put(line, (char) maxChar);
        reducedB.append((char) maxChar);
        maxChar++;
      } else {
        reducedB.append(strings.get(line));
      }
    }

    // invert the map
    Map<Character, String> flipped =
        strings.entrySet().stream()
            .collect(Collectors.toMap(Map.Entry::getValue, Map.Entry::getKey));

    // Each op's content is a run of codes. Expanding them gives the concatenated lines.
    List<DiffOperation> charDiff = charDiff(reducedA.toString(), reducedB.toString());
    List<DiffOperation> lineDiff = new ArrayList<>();

    for (DiffOperation d : charDiff) {
      // we only lookup strings that have been "seen"
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < d.content().length(); i++) {
        sb.append(flipped.get(d.content().charAt(i)));
      }

      lineDiff.add(new DiffOperation(d.operation(), sb.toString()));
    }

    return lineDiff;
  }
}
