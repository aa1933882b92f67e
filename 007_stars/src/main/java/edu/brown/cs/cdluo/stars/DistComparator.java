package edu.brown.cs.cdluo.stars;

import java.util.Comparator;

/**
 * DQEntry Comparator that orders entries by their distance to the testpoint,
 * nearest first. Empty (null) slots sort last.
 *
 */
public class DistComparator implements Comparator<DQEntry> {

  @Override
  public int compare(DQEntry e1, DQEntry e2) {
    if (e1 == null || e2 == null) {
      return Boolean.compare(e1 == null, e2 == null);
    }
    return Double.compare(e1.getDist(), e2.getDist());
  }
}
