package edu.brown.cs.cdluo.stars;

import java.util.Arrays;
import java.util.Objects;

/**
 * Stores an array of double values.
 *
 */
public class Dimen {
  /**
   * Array of doubles.
   * Size of array.
   */
  private double[] dimen;
  private int size;
  
  /**
   * Constructor.
   * @param input
   */
  public Dimen(double[] input) {
    // The array is kept by reference, not copied, so later changes to the caller's array show
    // through here.
    this.dimen = input;
    this.size = input.length;
  }
  
  /**
   * Getter for the value at the given index.
   * @param x the index
   * @return the value at index x
   */
  public double getDimenX(int x) {
    try {
      double d = this.dimen[x];
    } catch (Exception e) {
      System.out.println("ERROR: (Dimen, getDimenX) Accessed invalid dimen index");
    }
    return this.dimen[x];
  }
  
  /**
   * Getter for size of double array.
   * @return size
   */
  public int getSize() {
    return this.size;
  }
  
  /**
   * Calculates the euclidean distance between this object and another object.
   * d = SQRT((x1-x2)^2 + (y1-y2)^2 + (z1-z2)^2 + ...)
   * @param d the other Dimen object
   * @return distance between
   */
  public double calcDist(Dimen d) {
    double componentDist = 0;
    double squaredTerms = 0;
    // The loop runs over the other point's size, so this point needs at least as many entries.
    // Example: (0,0,0) to (3,4,0) gives sqrt(9 + 16) = 5.
    for (int i = 0; i < d.getSize(); i++) {
      componentDist = this.dimen[i] - d.getDimenX(i);
      squaredTerms += componentDist * componentDist;
    }
    return Math.sqrt(squaredTerms);
  }
  
  /** 
   * Converts array of doubles to string.
   * @return the string.
   */
  @Override
  public String toString() {
    String result = "";
    for (double d : this.dimen) {
      result += d;
      result += "|";
    }
    return result;
  }
  
  public boolean equals(Dimen d) {
    // Arrays.equals compares element values, so two Dimens built from separate arrays holding the
    // same numbers are equal.
    if (d != null && Arrays.equals(this.dimen, d.dimen)) {
      return true;
    } else {
      return false;
    }
  }
  
  @Override
  public int hashCode() {
    return Objects.hash(this.dimen, this.size);
  }
  
  
}
