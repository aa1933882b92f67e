package edu.brown.cs.cdluo.stars;

import java.util.Objects;

/**
 * 
 * A single entry in DistQueue. Contains the Star and the distance
 * to testpoint.
 *
 */
public class DQEntry {
  /**
   * The star of this entry and its distance to the testpoint.
   */
  private Star star;
  private double dist;
  
  /**
   * Constructor for Dqentry. 
   * @param newStar the star
   * @param d the distance to the testpoint
   */
  public DQEntry(Star newStar, double d) {
    // The distance is stored as given, not recomputed from the star, so it stays tied to whatever
    // testpoint the caller measured against.
    this.star = newStar;
    this.dist = d;
  }
  
  /**
   * Getter for Star.
   * @return the star object
   */
  public Star getStar() {
    return star;
  }
  
  /**
   * distance to testpoint.
   * @return d the distance
   */
  public double getDist() {
    return dist;
  }
  
  /**
   * Converts to string the star id.
   * @return string
   */
  @Override
  public String toString() {
    // Only the star id is printed and the distance is left out, so a printed queue is a list of
    // ids.
    return star.getID();
  }
  
  /**
   * Determines if two entries have equal stars and equal distances.
   * @param first the first DQEntry
   * @param second the second DQEntry
   * @return true if equivalent, false otherwise
   */
  public boolean equals(DQEntry first, DQEntry second) {
    if (first.getStar().equals(second.getStar()) && first.getDist() == second.getDist()) {
      return true;
    } else {
      return false;
    }
  }
  
  @Override
  public boolean equals(Object o) {
    return o instanceof DQEntry && equals(this, (DQEntry) o);
  }
  
  /**
   * Creates a hashcode for this object.
   * @return hashcode based on star and dist.
   */
  @Override
  public int hashCode() {
    // Both the star and the distance feed the hash, so one star measured from two testpoints
    // usually hashes differently.
    return Objects.hash(this.star, this.dist);
  }
  
}
