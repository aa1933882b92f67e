package edu.brown.cs.exploratories.components.java3d.behaviors.interactors;

import edu.brown.cs.exploratories.components.java3d.behaviors.picking.PickObject;
import edu.brown.cs.exploratories.components.java3d.geometry.Primitive;
import edu.brown.cs.exploratories.components.java3d.geometry.Sphere;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Node;
import javax.media.j3d.PickRay;
import javax.media.j3d.SceneGraphPath;
import javax.media.j3d.Transform3D;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.media.j3d.WakeupOr;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Base behavior for rotating by dragging on a sphere used as a virtual trackball.
 */
public abstract class TrackballRotateBehavior extends Behavior {

  /**
   * Kept so processStimulus can re-arm the same press/drag/release condition after each wakeup.
   */
  private WakeupOr mouseTrigger = null;
  private boolean dragging      = false;
  /**
   * Starts equal to NULL_MODIFIER_MASK, so by default every mouse event passes the modifier check.
   */
  private int eventModifierMask = -1;
  private PickObject pickObject = null;
  /**
   * Null until a subclass calls setLastIntersectionVector; the getter returns null before then.
   */
  private Vector3d lastIntersectionVector = null;
  private Primitive sphere = null;

  /**
   * Indication that there is no modifier mask applied to events.
   */
  public static final int NULL_MODIFIER_MASK = -1;

  /**
   * Default Constructor.
   */
  public TrackballRotateBehavior() {
    // Leaves the pick object and sphere null. Both must be set before calcIntersectionVector or
    // pickNode is used.
    super();
  }

  /**
   * Parameterized Constructor.
   * 
   * @param pick PickObject object
   * @param sphere Primitive representing a sphere object
   */
  public TrackballRotateBehavior(PickObject pick, Primitive sphere)
    throws IllegalArgumentException {
    super();
    setPickObject(pick);
    setSphere(sphere);
  }

  /**
   * Calculates which vector was clicked, if at all.
   * 
   * @param event MouseEvent object
   * @return a Vector3d intersection point.
   * @throws IllegalArgumentException
   */
  protected Vector3d calcIntersectionVector(MouseEvent event)
    throws IllegalArgumentException {
    if (event == null) {
      throw new IllegalArgumentException("Null reference passed to param event in TrackballRotateBehavior" +
          ".calcIntersectionBehavior()");
    }

    Vector3d intersectionVector = null;
    // Both the sphere and the pick object are dereferenced below; the default constructor leaves
    // them unset.
    Node     sphere             = getSphere();
    PickObject pickObject       = getPickObject();
    PickRay   pickRay           = pickObject.generatePickRay(event.getX(), event.getY());
    Transform3D transform       = new Transform3D();
    Transform3D inverse         = new Transform3D();
    // The inverse maps vworld coordinates into the sphere's local frame. Both calcIntersection and
    // the ray conversion below use that frame.
    sphere.getLocalToVworld(transform);
    inverse.invert(transform);

    double scale = Sphere.calcIntersection(inverse, pickRay);

    // a negative scale means no intersection
    if (scale >= 0.0) {
      Point3d pickOrigin = new Point3d();
      Vector3d pickDir    = new Vector3d();
      pickRay.get(pickOrigin, pickDir);
      // bring the ray into the sphere's local coordinates
      inverse.transform(pickOrigin);
      inverse.transform(pickDir);
      intersectionVector = new Vector3d();
      // Point = origin + scale * dir. For example, local origin (0,0,5), direction (0,0,-1) and
      // scale 4 give (0,0,1).
      intersectionVector.scaleAdd(scale, pickDir, pickOrigin);
      // Normalized so only the direction from the sphere's local origin remains.
      intersectionVector.normalize();
    }
    // Null when the ray misses the sphere.
    return intersectionVector;
  }

  /**
   * Retrieves the current event modifier mask.
   * 
   * @return int
   */
  public int getEventModifierMask() {
    return eventModifierMask;
  }

  /**
   * Retrieves the last intersection vector
   * 
   * @return a Vector3d vector.
   */
  public Vector3d getLastIntersectionVector() {
    return lastIntersectionVector;
  }

  /**
   * Retrieves the current PickObject object.
   * 
   * @return a PickObject object
   */
  public PickObject getPickObject() {
    return pickObject;
  }

  /**
   * Retrieves the Primitive representing a Sphere.
   */
  public Primitive getSphere() {
    return sphere;
  }

  /**
   * Intialization routine from the Behavior base class.
   */
  public void initialize() {
    // Java3D calls this when the behavior goes live. The OR wakes it on any one of press, drag or
    // release.
    WakeupOnAWTEvent mousePress  = new WakeupOnAWTEvent(MouseEvent.MOUSE_PRESSED);
    WakeupOnAWTEvent mouseMove   = new WakeupOnAWTEvent(MouseEvent.MOUSE_DRAGGED);
    WakeupOnAWTEvent mouseDone   = new WakeupOnAWTEvent(MouseEvent.MOUSE_RELEASED);
    WakeupCriterion[] conditions = { mousePress, mouseMove, mouseDone };
    mouseTrigger                 = new WakeupOr(conditions);
    wakeupOn(mouseTrigger);
  }

  /**
   * Indication as to whether the mouse is being dragged.
   */
  public boolean isDragging() {
    return dragging;
  }

  /**
   * Indication as to whether the node has been clicked.
   * 
   * @param event MouseEvent object
   * @param node Node object
   * @return a boolean
   * @throws IllegalArgumentException
   */
  protected boolean pickNode(MouseEvent event, Node node)
    throws IllegalArgumentException {
    if (event == null) {
      throw new IllegalArgumentException("Null reference passed to param event in TrackballRotateBehavior" +
          ".pickNode()");
    }
    if (node == null) {
      throw new IllegalArgumentException("Null reference passed to param node in TrackballRotateBehavior" +
          ".pickNode()");
    }

    boolean picked       = false;
    PickObject pickObject = getPickObject();
    // Only reachable after the default constructor, because setPickObject rejects null.
    if (pickObject == null) {
      throw new Error("PickObject not set");
    }
    // Only the closest hit by bounds is tested. If a nearer object's bounds cover the pixel, it
    // hides the node and the result is false.
    SceneGraphPath path   = pickObject.pickClosest(event.getX(), event.getY(),
        PickObject.USE_BOUNDS);

    if (path != null) {
      int    pathLen      = path.nodeCount();
      Node   pickedNode   = null;
      // Matches by reference against each node on the picked path, not by equality.
      for (int i = 0; i < pathLen; i++) {
        pickedNode = path.getNode(i);
        if (pickedNode == node) {
          picked = true;
          break;
        }
      }
    }
    return picked;
  }

  /**
   * Processing for the mouse dragging.
   * 
   * @param event MouseEvent object
   */
  protected abstract void processMouseDrag(MouseEvent event);

  /**
   * Processing for the mouse pressing.
   * 
   * @param event MouseEvent object
   */
  protected abstract void processMousePress(MouseEvent event);

  /**
   * Processing for the mouse releasing.
   * 
   * @param event MouseEvent object
   */
  protected abstract void processMouseRelease(MouseEvent event);

  /**
   * Processing method from the behavior base class, handles the Mouse events.
   * 
   * @param criteria criteria to be processed
   */
  public void processStimulus(Enumeration criteria) {
    while (criteria.hasMoreElements()) {
      final WakeupCriterion wakeup = (WakeupCriterion) criteria.nextElement();
      if (wakeup instanceof WakeupOnAWTEvent) {
        final AWTEvent[] events     = ((WakeupOnAWTEvent) wakeup).getAWTEvent();
        for (int i = 0; i < events.length; i++) {
          MouseEvent mouse = null;
          int        id  = 0;
          int        mod = 0;
          int        mask = getEventModifierMask();
          // Non-mouse AWT events are skipped.
          if (events[i] instanceof MouseEvent) {
            mouse = (MouseEvent) events[i];
            id    = mouse.getID();
            mod   = mouse.getModifiers();
            // An exact match is required, not a bit test. With mask BUTTON1_MASK (16), a
            // Shift+button-1 event has modifiers 17 and is ignored.
            if ((mask == NULL_MODIFIER_MASK) || (mod == mask)) {
              if (id == MouseEvent.MOUSE_PRESSED) {
                processMousePress(mouse);
              } else if ((id == MouseEvent.MOUSE_DRAGGED) && isDragging()) {
                processMouseDrag(mouse);
              } else if (id == MouseEvent.MOUSE_RELEASED) {
                processMouseRelease(mouse);
              }
            }
          }
        }
      }
    }

    // A Java3D wakeup condition fires once, so without re-arming the behavior would stop after the
    // first batch of events.
    wakeupOn(mouseTrigger);
  }

  /**
   * Sets whether the mouse is being dragged.
   * 
   * @param val boolean value
   */
  protected void setDragging(boolean val) {
    dragging = val;
  }

  /**
   * Sets the current event modifier mask
   * 
   * @param mask an int mask value
   */
  public void setEventModifierMask(int mask) {
    // NULL_MODIFIER_MASK accepts all modifiers. Any other value must equal
    // MouseEvent.getModifiers() exactly.
    eventModifierMask = mask;
  }

  /**
   * Sets the value of the last calculated intersection vector.
   * 
   * @param val Vector3d vector
   */
  protected void setLastIntersectionVector(Vector3d val)
    throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException("Null reference passed to param val in TrackballRotateBehavior" +
          ".setLastIntersectionVector()");
    }
    // Stores the caller's vector itself, so later changes to it show through
    // getLastIntersectionVector.
    lastIntersectionVector = val;
  }

  /**
   * Sets the current PickObject object.
   * 
   * @param val PickObject object
   */
  public void setPickObject(PickObject val) throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException("Null reference passed to param val in TrackballRotateBehavior" +
          ".setPickObject()");
    }
    pickObject = val;
  }

  /**
   * Sets the current Sphere object.
   * 
   * @param val Sphere object
   */
  public void setSphere(Primitive val) throws IllegalArgumentException {
    if (val == null) {
      throw new IllegalArgumentException("Null reference passed to param val in TrackballRotateBehavior" +
          ".setSphere()");
    }
    // The caller's primitive is kept by reference, and its capability is changed in place.
    sphere = val;
    // The local-to-vworld transform can then be read
    this.sphere.setCapability(Primitive.ALLOW_LOCAL_TO_VWORLD_READ);
  }

}
