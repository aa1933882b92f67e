package edu.brown.cs.cdluo.stars;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Objects;

/**
 * A binary tree of stars built like a kdtree: the root is the median star
 * of the first dimension, its children are medians of the next dimension,
 * and so on, cycling through the three dimensions.
 * Searches visit every node instead of pruning.
 *
 */
public class DumbTree {
  /**
   * sortByDimens are either sorted by x, y, or z.
   * For even lengths, the upper median is chosen.
   */
  private static final int DIMEN = 3;
  /**
   * This is true only until the first buildTree call places the root. Every recursive call after
   * that takes the other branches.
   */
  private boolean empty;
  private ArrayList<KDNode> tree;
  private KDNode root;
  
  /**
   * Constructor.
   * Builds the tree from the given stars.
   */
  public DumbTree(Star[] stars) {
    this.empty = true;
    this.tree = new ArrayList<KDNode>();
    // The input array is sorted in place, so the caller's star order changes after construction.
    buildTree(stars, 0);
  }
  
  /**
   * Recursive method. In each method, the recursive call will get a new set of stars,
   * sorted by current dimen, incremented by 1.
   * @param stars an array of star objects that needs to be split
   * @param curDimen the current dimen to be sorting by.
   */
  public KDNode buildTree(Star[] stars, int curDimen) {
    //first, sort starNodes by current dimension.
    sortByDimen(stars, curDimen);
    
    //the median index; stars before it go left, stars after it go right
    int mid = stars.length / 2;
    
    //begin the KD Tree.
    //adds the root and then recursively find the median of each half.
    if (this.empty && stars.length != 0) {
      // For even lengths mid is the upper median. With 4 stars mid = 2, which leaves 2 stars on
      // the left and 1 on the right.
      addRoot(stars[mid]);
      this.empty = false;
      //make sub arrays
      Star[] firstHalf = Arrays.copyOfRange(stars, 0, mid);
      // Starting at mid + 1 keeps the median out of both halves, so each star ends up in exactly
      // one node.
      Star[] secondHalf = Arrays.copyOfRange(stars, mid + 1, stars.length);
      //recursively build the subtrees
      //before recursive call, increment dimension
      this.root.setLeft(buildTree(firstHalf, incDimen(curDimen)));
      this.root.setRight(buildTree(secondHalf, incDimen(curDimen)));
      return this.root;
    
    //array has more than one element
    } else if (stars.length != 0 && stars.length != 1) {
      KDNode n = new KDNode(stars[mid]);
      Star[] fHalf = Arrays.copyOfRange(stars, 0, mid);
      Star[] sHalf = Arrays.copyOfRange(stars, mid + 1, stars.length);
      n.setLeft(buildTree(fHalf, incDimen(curDimen)));
      n.setRight(buildTree(sHalf, incDimen(curDimen)));
      return n;
    } else {
      if (stars.length == 0) {
        return null;
      } else {
        KDNode node = new KDNode(stars[0]);
        return node;
      }
    }
  }
  
  /**
   * Helper sorts array of Stars by current dimension.
   * @param stars
   * @param cDimen
   */
  public void sortByDimen(Star[] stars, int cDimen) {
    StarComparator sCompare = new StarComparator(cDimen);
    Arrays.sort(stars, sCompare);
  }
  
  /**
   * Helper creates the root of KDTree.
   */
  public void addRoot(Star s) {
    KDNode r = new KDNode(s);
    this.root = r;
    // Only the root is recorded in tree. Other nodes are reachable only through child links.
    this.tree.add(this.root);
  }
  
  /**
   * Helper for incrementing the dimension. After the last dimension it goes back to 0.
   */
  public int incDimen(int curDimen) {
    // Dimensions cycle 0, 1, 2, 0, and curDimen is expected to lie in 0..2.
    if (curDimen + 1 == DIMEN) {
      return 0;
    } else {
      return curDimen + 1;
    }
  }
  
  /**
   * Finds the k nearest stars by visiting every node.
   * @param k number of neighbors
   * @param point the point to search around
   * @return DistQueue with the nearest stars.
   */
  public DistQueue knn(int k, Dimen point) {
    // k sets the queue capacity. Every node is inserted, so the result equals a full scan with no
    // pruning.
    DistQueue dq = new DistQueue(k, point);
    LinkedList<KDNode> q = new LinkedList<>();
    q.add(this.root);
    while (!q.isEmpty()) {
      // The walk is breadth-first. Visit order does not change the result because every node is
      // visited.
      KDNode removed = q.removeFirst();
      if (removed.getLeft() != null) {
        q.add(removed.getLeft());
      }
      if (removed.getRight() != null) {
        q.add(removed.getRight());
      }
      dq.insert(removed.getData());
      
    }
    return dq;
  }
  
  /**
   * LinkedList - enque: add, deque: removeFirst.
   * Adds logic for finding distance.
   * @param r
   * @param point
   * @return ArrayList with the DQEntries within radius r, unsorted.
   */
  public ArrayList<DQEntry> radius(double r, Dimen point) {
    ArrayList<DQEntry> al = new ArrayList<>();
    LinkedList<KDNode> q = new LinkedList<>();
    q.add(this.root);
    //loop through and add
    while (!q.isEmpty()) {
      KDNode removed = q.removeFirst();
      if (removed.getLeft() != null) {
        q.add(removed.getLeft());
      }
      if (removed.getRight() != null) {
        q.add(removed.getRight());
      }  
      //check if it is within the r radius
      double dist = removed.getData().getDimen().calcDist(point);
      // The test is inclusive, so a star exactly r away is kept.
      if (dist <= r) {
        DQEntry e = new DQEntry(removed.getData(), dist);
        al.add(e);
      }
    }
    return al;
  }
  
  public ArrayList<DQEntry> sortRadius(ArrayList<DQEntry> rad) {
    // The given list is sorted in place and the same list is returned.
    Collections.sort(rad, new DistComparator());
    return rad;
  }
  
  public KDNode getRoot() {
    return this.root;
  }
  
  public ArrayList<KDNode> getTree() {
    return this.tree;
  }
  
  @Override
  public String toString() {
    return "Tree Size: " + Integer.toString(this.tree.size());
  }
  
  public boolean equals(KDTree other) {
    if (this.tree.equals(other.getTree())) {
      return true;
    } else {
      return false;
    }
  }
  
  @Override
  public int hashCode() {
    return Objects.hash(this.tree);
  }
  
}
