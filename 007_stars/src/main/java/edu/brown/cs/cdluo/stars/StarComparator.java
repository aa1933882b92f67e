package edu.brown.cs.cdluo.stars;

import java.util.Comparator;

/**
 * Star Comparator that compares tested stars against each other by the specified
 * dimension.
 *
 */
public class StarComparator implements Comparator<Star> {

  private int curDimen;

  /**
   * Constructor for the comparator.
   *
   * @param cDimen
   *          the dimension we want to compare stars by.
   */
  public StarComparator(int cDimen) {
    curDimen = cDimen;
  }

  @Override
  public int compare(Star s1, Star s2) {
    double s1Dimen = s1.getDimen().getDimenX(curDimen);
    double s2Dimen = s2.getDimen().getDimenX(curDimen);
    if (s1Dimen > s2Dimen) {
      return 1;
    } else if (s1Dimen == s2Dimen) {
      return 0;
    } else {
      return -1;
    }
  }
}
