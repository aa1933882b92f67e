/*
 * Computes a character diff by first finding a longest common subsequence of the two strings with
 * dynamic programming. It then walks both strings against that subsequence, labelling each
 * character unchanged, inserted or deleted. Adjacent labels of the same kind are merged into runs,
 * so callers such as Diff.lineDiff receive one DiffOperation per contiguous change.
 */
package edu.brown.cs.student.main.diff;

import java.util.ArrayList;
import java.util.List;

public class LCSDiff extends Diff {
  @Override
  public List<DiffOperation> charDiff(String a, String b) {
    if (a == null || b == null) {
      throw new NullPointerException("charDiff: a and b cannot be null");
    }
    List<Character> lcs = longestCommonSubsequence(a, b);

    List<DiffOperation> diff = new ArrayList<>();
    int aIdx = 0;
    int bIdx = 0;
    int lcsIdx = 0;
    while (aIdx < a.length() && bIdx < b.length() && lcsIdx < lcs.size()) {
      if (a.charAt(aIdx) == lcs.get(lcsIdx) && b.charAt(bIdx) == lcs.get(lcsIdx)) {
        diff.add(
            new DiffOperation(
                DiffOperation.Operation.UNCHANGED, lcs.get(lcsIdx).toString()));
        aIdx++;
        bIdx++;
        lcsIdx++;
      } else if (a.charAt(aIdx) == lcs.get(lcsIdx)) {
        diff.add(
            new DiffOperation(
                DiffOperation.Operation.INSERTION, Character.toString(b.charAt(bIdx))));
        bIdx++;
      } else {
        diff.add(
            new DiffOperation(
                DiffOperation.Operation.DELETION, Character.toString(a.charAt(aIdx))));
        aIdx++;
      }
    }
    // Once the LCS is used up, what remains of a is deleted and what remains of b is inserted,
    // with deletions emitted first.
    while (aIdx < a.length()) {
      diff.add(
          new DiffOperation(
              DiffOperation.Operation.DELETION, Character.toString(a.charAt(aIdx))));
      aIdx++;
    }
    while (bIdx < b.length()) {
      diff.add(
          new DiffOperation(
              DiffOperation.Operation.INSERTION, Character.toString(b.charAt(bIdx))));
      bIdx++;
    }

    if (diff.isEmpty()) {
      return diff;
    }

    List<DiffOperation> result = new ArrayList<>();
    DiffOperation.Operation current = diff.get(0).operation();
    StringBuilder sb = new StringBuilder();

    for (DiffOperation d : diff) {
      if (d.operation() == current) {
        sb.append(d.content());
      } else {
        result.add(new DiffOperation(current, sb.toString()));
        sb = new StringBuilder();
        sb.append(d.content());
        current = d.operation();
      }
    }

    result.add(new DiffOperation(current, sb.toString()));
    return result;
  }

  // DP Algorithm for LCS (for characters)
  private static List<Character> longestCommonSubsequence(String a, String b) {
    int x = a.length();
    int y = b.length();
    // dp[i][j] holds the LCS length of the first i characters of a and the first j of b; row and
    // column zero stay 0 for empty prefixes.
    int[][] dp = new int[x + 1][y + 1];

    for (int i = 0; i < x; i++) {
      for (int j = 0; j < y; j++) {
        if (a.charAt(i) == b.charAt(j)) {
          dp[i + 1][j + 1] = dp[i][j] + 1;
        } else {
          dp[i + 1][j + 1] = Math.max(dp[i][j + 1], dp[i + 1][j]);
        }
      }
    }

    // Now we backtrace the dp matrix to find the LCS
    // The LCS is the longest subsequence that is common to both a and b.
    List<Character> lcs = new ArrayList<>();
    x--;
    y--;
    while (x >= 0 && y >= 0) {
      if (a.charAt(x) == b.charAt(y)) {
        lcs.add(0, a.charAt(x));
        x--;
        y--;
      } else if (dp[x][y + 1] > dp[x + 1][y]) {
        x--;
      } else {
        y--;
      }
    }

    return lcs;
  }
}
