package edu.brown.cs.cdluo.stars;

/**
 *
 * Used as a seperate entity to quickly generate test stars for use.
 */
public class StarGenDummy {

  /**
   * array of negative stars.
   *
   * @return a star array of negative stars.
   */
  public Star[] genNegTest() {
    Star s1 = new Star("1", "A", -3, -2, -1);
    Star s2 = new Star("2", "B", -10, -21.56, -1.1);
    Star s3 = new Star("3", "C", -70.5, -23.2, -9);
    Star s4 = new Star("4", "D", -33, -27.89, -1.333);
    Star s5 = new Star("5", "E", -5.6543, -2.123, -1.987);
    Star[] test = { s1, s2, s3, s4, s5 };
    return test;
  }

  /**
   * array of same name stars.
   *
   * @return a star array of same name stars.
   */
  public Star[] genSameNameTest() {
    Star s1 = new Star("1", "A", -3, 2, -1);
    Star s2 = new Star("2", "A", 10, 26.56, -1.1);
    Star s3 = new Star("3", "B", -70.5, -23.2, 9);
    Star s4 = new Star("4", "B", -33, -27.89, -1.393);
    Star s5 = new Star("5", "C", 5.6543, -3.123, 1.987);
    Star s6 = new Star("5", "C", 9, 8, 7);
    Star[] test = { s1, s2, s3, s4, s5, s6 };
    return test;
  }

  /**
   * array of same coordinate stars.
   *
   * @return a star array of same coordinate stars.
   */
  public Star[] genSameCordTest() {
    Star s1 = new Star("1", "A", 1, 2, 3);
    Star s2 = new Star("2", "B", 1, 2, 3);
    Star s3 = new Star("3", "C", 4, 5, 6);
    Star s4 = new Star("4", "D", 4, 5, 6);
    Star s5 = new Star("5", "E", 7, 8, 9);
    Star s6 = new Star("5", "F", 7, 8, 9);
    Star[] test = { s1, s2, s3, s4, s5, s6 };
    return test;
  }

  /**
   * array of close stars for testing zero radius.
   *
   * @return a star array of close stars.
   */
  public Star[] genZeroRadTest() {
    Star s1 = new Star("1", "A", 0, 0, 0);
    Star s2 = new Star("2", "B", .1, .01, .001);
    Star s3 = new Star("3", "C", -.1, -.01, -.001);
    Star[] test = { s1, s2, s3 };
    return test;
  }

}
