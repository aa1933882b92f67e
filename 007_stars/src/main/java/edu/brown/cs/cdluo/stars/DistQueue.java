package edu.brown.cs.cdluo.stars;

import java.util.Arrays;
import java.util.Objects;

/**
 * A distqueue is an ordered list that stores DQEntry objects. The user
 * specifies what size they want the queue to be when creating, and as
 * the queue is filled, objects are kept in order based on the distance
 * to the testpoint. If the queue is already full, a closer new object
 * replaces the object with the largest distance.
 * 
 *
 */
public class DistQueue {
  /**
   * Array of DQEntry objects.
   * Dimension to be tested against. 
   */
  private Dimen testpoint;
  /**
   * Every insert re-sorts with DistComparator, and insert treats the last slot as the largest
   * distance once the queue is full.
   */
  private DQEntry[] queue;
  /**
   * Constructor.
   * @param size the size of new DistQueue
   * @param testpoint the dimension to test against
   */
  public DistQueue(int size, Dimen testpoint) {
    this.queue = new DQEntry[size];
    this.testpoint = testpoint;
  }
  
  /**
   * Creates a DQEntry from input and compares its distance to the testpoint
   * with the other objects in queue. Adds the object to queue accordingly, or
   * if queue is full, replaces the object with largest distance if the new one is closer.
   *
   * @param star the star to insert
   */
  public void insert(Star star) {
    //create DQEntry
    DQEntry dqe = new DQEntry(star, this.testpoint.calcDist(star.getDimen()));
    
    //if Queue is already full, need to compare the new object with the elements
    //and get rid of the largest distance.
    if (isFull()) {
      //if the new distance is smaller than the last (largest) entry,
      //replace that entry and re-sort.
      if (this.testpoint.calcDist(star.getDimen()) 
          < this.queue[queue.length - 1].getDist()) {
        // Only the last slot is overwritten. The test is strict, so a tie with the current
        // farthest keeps the old entry.
        this.queue[queue.length - 1] = dqe;
        Arrays.sort(this.queue, new DistComparator());
      }
    } else {
      //add the entry at the first open spot
      this.queue[getFirstOpen()] = dqe;
      //keep the queue sorted by distance
      Arrays.sort(this.queue, new DistComparator());
    }
  }
  
  /**
   * Helper method for insert that determines if the queue is full.
   * @return true if it is full, otherwise false.
   */
  public boolean isFull() {
    // The whole array is scanned on each call, so isFull costs time linear in the capacity, and
    // insert pays it again through getFirstOpen.
    for (int i = 0; i < this.queue.length; i++) {
      if (this.queue[i] == null) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Helper method for insert that finds the first null spot in the queue.
   * @return the first null spot in the queue, or -1 if queue is already full.
   */
  public int getFirstOpen() {
    if (!isFull()) {
      int i = 0;
      while (this.queue[i] != null) {
        i++;
      }
      return i;
    } else {
      System.out.println("ERROR: (DistQueue, getFirstOpen) Queue is full");
      return -1;
    }
  }
  
  /**
   * Gets the greatest distance in the queue.
   * @return the farthest distance.
   */
  public double getMaxDist() {
    //find the last valid element
    int cur = this.queue.length - 1;
    // Trailing empty slots are skipped, so a partly filled queue still reports its farthest filled
    // entry.
    while (this.queue[cur] == null) {
      cur--;
    }
    return this.queue[cur].getDist();
  }
  
  /**
   * Converts DistQueue to String
   * @return the string
   */
  @Override
  public String toString() {
    String result = "";
    // Output stops at the first empty slot, so only filled entries are printed, one id per line.
    for (int i = 0; i < queue.length && this.queue[i] != null; i++) {
      result += this.queue[i].toString();
      if (i + 1 != this.queue.length && this.queue[i + 1] != null) {
        result += "\n";
      }
    }
    return result;
  }
  
  /**
   * Converts DistQueue to string but starting at index 1.
   * @return the string
   */
  public String toString2() {
    String result = "";
    // Index 0, the closest entry, is skipped.
    for (int i = 1; i < queue.length && this.queue[i] != null; i++) {
      result += this.queue[i].toString();
      if (i + 1 != this.queue.length && this.queue[i + 1] != null) {
        result += "\n";
      }
    }
    return result;
  }
  
  /**
   * Getter for queue object.
   * @return the queue array.
   */
  public DQEntry[] getQueue() {
    return this.queue;
  }
  
  /**
   * Determines if two distqueue objects are equivalent
   * @param other the other distqueue object.
   * @return true if equivalent false otherwise.
   */
  public boolean equals(DistQueue other) {
    if (Arrays.equals(other.getQueue(), this.queue)) {
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * Creates a hashcode for this object
   * @return hashcode based on queue.
   */
  @Override
  public int hashCode() {
    return Objects.hash(this.queue);
  }
  
}
