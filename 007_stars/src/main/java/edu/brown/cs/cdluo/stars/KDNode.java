package edu.brown.cs.cdluo.stars;

import java.util.Objects;

/**
 * A node of a kdtree. Each node stores a star and its left and
 * right children.
 *
 */
public class KDNode {
  /**
   * data: the star stored in this node
   * left: left child node
   * right: right child node
   */
  private Star data;
  private KDNode left;
  private KDNode right;
  
  /**
   * Constructor takes in the star to be added.
   * @param star star to be added to the node. 
   */
  public KDNode(Star star) {
    // Children start null. A null child means no subtree on that side, and the searches stop
    // there.
    this.data = star;
    this.left = null;
    this.right = null;
  }
  
  /**
   * Left setter
   * @param l left child node
   */
  public void setLeft(KDNode l) {
    this.left = l;
  }
  
  /**
   * Right setter
   * @param r right child node
   */
  public void setRight(KDNode r) {
    this.right = r;
  }
  
  /**
   * Left getter
   * @return node
   */
  public KDNode getLeft() {
    return this.left;
  }
  
  /**
   * Right getter
   * @return node
   */
  public KDNode getRight() {
    return this.right;
  }
  
  public Star getData() {
    return this.data;
  }
  
  /**
   * A string representation of this node is a record containing the data and its
   * left and right children.
   * @return the string.
   */
  @Override
  public String toString() {
    return data.toString() + "|Left: " + this.left + "|Right: " + this.right;
  }
  
  public boolean equals(KDNode other) {
    if (this.data.equals(other.getData()) && childEquals(this.right, other.getRight())
        && childEquals(this.left, other.getLeft())) {
      return true;
    } else {
      return false;
    }
  }
  
  private static boolean childEquals(KDNode a, KDNode b) {
    if (a == null || b == null) {
      return a == b;
    }
    return a.equals(b);
  }
  
  @Override
  public int hashCode() {
    // The hash recurses through both children, so hashing a node walks its whole subtree.
    return Objects.hash(this.data, this.left, this.right);
  }
}
