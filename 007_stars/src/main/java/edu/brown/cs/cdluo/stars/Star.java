package edu.brown.cs.cdluo.stars;

import java.util.Objects;

/**
 * The Star class.
 *
 */
public class Star {

  private String starID;
  private String properName;
  private Dimen dimen;

  /**
   * Star constructor.
   *
   * @param id
   *          star id
   * @param name
   *          star name
   * @param x
   *          x-cord
   * @param y
   *          y-cord
   * @param z
   *          z-cord
   */
  public Star(String id, String name, double x, double y, double z) {
    starID = id;
    properName = name;
    double[] input = { x, y, z };
    dimen = new Dimen(input);
  }

  @Override
  public String toString() {
    return String.format("%s|%s|%.2f|%.2f|%.2f", starID, properName,
        dimen.getDimenX(0), dimen.getDimenX(1), dimen.getDimenX(2));
  }

  /**
   * Accessor for star's dimensions.
   *
   * @return returns the Dimension object that contains its coordinates.
   */
  public Dimen getDimen() {
    return dimen;
  }

  /**
   * accessor for the star's id.
   *
   * @return the star's id.
   */
  public String getID() {
    return starID;
  }

  /**
   * accessor for the star's name.
   *
   * @return the star's name.
   */
  public String getName() {
    return properName;
  }

  /**
   * equals method for stars.
   *
   * @param s2
   *          star to be compared.
   * @return true if equal.
   */
  public boolean equals(Star s2) {
    if (s2.dimen.equals(dimen) && s2.properName.equals(properName)
        && s2.starID.equals(starID)) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Star && equals((Star) o);
  }

  @Override
  public int hashCode() {
    return Objects.hash();
  }
}
