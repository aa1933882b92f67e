package edu.brown.cs.cdluo.stars;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

/**
 * A kdtree of stars. It is a binary tree where
 * the root is the median star of the first dimension, its children are medians
 * of the next dimension, and so on, cycling through the three dimensions.
 *
 */
public class KDTree {
  /**
   * sortByDimens are either sorted by x, y, or z.
   * For even lengths, the upper median is chosen.
   */
  private static final int DIMEN = 3;
  private boolean empty;
  private ArrayList<KDNode> tree;
  private KDNode root;
  /**
   * These fields hold per-search state. prepknn or prepRadius must run before knn or radius, and
   * one tree cannot run two searches of the same kind at once.
   */
  private DistQueue dq;
  private Dimen knnPoint;
  private ArrayList<DQEntry> radList;
  private double radius;
  private Dimen radPoint;
  
  /**
   * Constructor.
   * Builds the tree from the given stars.
   */
  public KDTree(Star[] stars) {
    this.empty = true;
    this.tree = new ArrayList<KDNode>();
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
      addRoot(stars[mid]);
      this.empty = false;
      //make sub arrays
      Star[] firstHalf = Arrays.copyOfRange(stars, 0, mid);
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
    this.tree.add(this.root);
  }
  
  /**
   * Helper for incrementing the dimension. After the last dimension it goes back to 0.
   */
  public int incDimen(int curDimen) {
    if (curDimen + 1 == DIMEN) {
      return 0;
    } else {
      return curDimen + 1;
    }
  }
  
  /**
   * Sets up a nearest neighbor search.
   * @param k number of neighbors
   * @param point the point to search around
   * @param includeExtra if true, the queue holds one extra entry
   */
  public void prepknn(int k, Dimen point, boolean includeExtra) {
    if (includeExtra) {
      // One slot is added, so k = 5 becomes a queue of 6.
      k++;
    }
    this.dq = new DistQueue(k, point);
    this.knnPoint = point;
  }
  
  /**
   * Call with getRoot() and 0 after prepknn, so each node's dimension matches the one buildTree
   * split it on.
   */
  public DistQueue knn(KDNode curr, int curDimen) {
    if (curr == null) {
      return this.dq;
    }
    //add this root
    this.dq.insert(curr.getData());
    //compare the point and this node on the current dimension
    double pointCurDimen = this.knnPoint.getDimenX(curDimen);
    double curCurDimen = curr.getData().getDimen().getDimenX(curDimen);
    //if point less than current, go left
    if (pointCurDimen < curCurDimen) {
      // The side holding the point is searched first, so the queue fills with close candidates
      // before the pruning test below.
      knn(curr.getLeft(), incDimen(curDimen));
    } else {
      knn(curr.getRight(), incDimen(curDimen));
    }
    
    //if queue is not full or difference between curr and point is less than 
    // than max dist, have to check the opposite side
    if (!this.dq.isFull() || Math.abs(curCurDimen - pointCurDimen) < this.dq.getMaxDist()) {
      if (pointCurDimen < curCurDimen) {
        knn(curr.getRight(), incDimen(curDimen));
      } else {
        knn(curr.getLeft(), incDimen(curDimen));
      }
    } 

    return this.dq;
  }
  
  public void prepRadius(double r, Dimen point) {
    this.radPoint = point;
    this.radius = r;
    this.radList = new ArrayList<DQEntry>();
  }
  
  /**
   * Call with getRoot() and 0 after prepRadius. Matches accumulate in radList unsorted.
   */
  public ArrayList<DQEntry> radius(KDNode curr, int curDimen) {
    if (curr == null) {
      return this.radList;
    }
    //add this node if the distance between it and the point is <= radius.
    double currToPoint = this.radPoint.calcDist(curr.getData().getDimen());
    // The test is inclusive, so a star exactly at the radius is kept.
    if (currToPoint <= this.radius) {
      DQEntry dqe = new DQEntry(curr.getData(), currToPoint);
      this.radList.add(dqe);
    }
    
    //compare the point and this node on the current dimension
    double pointCurDimen = this.radPoint.getDimenX(curDimen);
    double curCurDimen = curr.getData().getDimen().getDimenX(curDimen);
    //if point less than current, go left
    if (pointCurDimen < curCurDimen) {
      radius(curr.getLeft(), incDimen(curDimen));
    } else {
      radius(curr.getRight(), incDimen(curDimen));
    }
    
    //if difference between curr and point on this dimension is at most
    // the radius, have to check the opposite side
    if (Math.abs(curCurDimen - pointCurDimen) <= this.radius) {
      if (pointCurDimen < curCurDimen) {
        radius(curr.getRight(), incDimen(curDimen));
      } else {
        radius(curr.getLeft(), incDimen(curDimen));
      }
    } 

    return this.radList;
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
