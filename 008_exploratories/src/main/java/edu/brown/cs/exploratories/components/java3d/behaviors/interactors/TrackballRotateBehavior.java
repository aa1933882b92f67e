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
 * Rotates an transform group to behave like a trackball
 *
 */
public abstract class TrackballRotateBehavior extends Behavior
{
	/**
	 * modifier mask to make the behavior listen for all mouse events
	 * regardless of the modifiers
	 */
	public static final int NULL_MODIFIER_MASK = ~0;

	/**
	 * OR-ed wakeup criterion for all wakeup criterion for mouse events
	 */
	private WakeupOr mouseTrigger = null;

	/**
	 * True if we are in the middle of dragging
	 */
	private boolean dragging = false;

	/**
	 * The event modifier mask that defines which modifier events this
	 * interactor responds to
	 */
	private int eventModifierMask = NULL_MODIFIER_MASK;

	/**
	 * The pick object used to pick nodes in selection
	 */
	private PickObject pickObject = null;

	/**
	 * The normalized vector of intersection from the last intersection test.
	 */
	private Vector3d lastIntersectionVector = null;

	/**
	 * The sphere that defines the area on which the mouse responds
	 */
	private Primitive sphere = null;

	/**
	 * Creates a new TrackballRotateBehavior with the default field
	 * values
	 */
	public TrackballRotateBehavior()
	{
	}

	/**
	 * Creates a new TrackballRotateBehavior, initializes the
	 * pickobject, and sphere for intersection
	 * @param pickObject the pickobject to use for picking
	 * @param sphere the sphere in which the mouse acts
	 * @throws IllegalArgumentException if the pickobject or the sphere is null
	 */
	public TrackballRotateBehavior(final PickObject pickObject,
			final Primitive sphere) throws IllegalArgumentException
	{
		this.setPickObject(pickObject);
		// Both setters reject null, so an instance built here always has a pick object and a
		// sphere. The no-arg constructor leaves both null until they are set.
		this.setSphere(sphere);
	}

	/**
	 * Gets the dragging flag
	 * @return true if a drag event is in progress
	 */
	public boolean isDragging()
	{
		return this.dragging;
	}

	/**
	 * Sets the dragging flag
	 * @param dragging true if a drag event is in progress
	 */
	protected void setDragging(final boolean dragging)
	{
		// processStimulus forwards MOUSE_DRAGGED only while this flag is true, so a subclass must
		// set it for any drag to reach processMouseDrag.
		this.dragging = dragging;
	}

	/**
	 * Gets the event modifier mask for enabling and disabling mouse events
	 * from particular buttons with particular button/modifiers pressed
	 * @return the event modifier mask
	 */
	public int getEventModifierMask()
	{
		return this.eventModifierMask;
	}

	/**
	 * Sets the event modifier mask for enabling and disabling mouse events
	 * from particular buttons with particular button/modifiers pressed
	 * @param eventModifierMask the event modifier mask
	 */
	public void setEventModifierMask(final int eventModifierMask)
	{
		this.eventModifierMask = eventModifierMask;
	}

	/**
	 * Gets the pickobject used during selection
	 * @return the pickobject
	 */
	public PickObject getPickObject()
	{
		return this.pickObject;
	}

	/**
	 * Sets the pickobject used during selection. It should be the same pick
	 * object used for selection.
	 * @param val the pickobject to use
	 * @throws IllegalArgumentException if the pick object is null
	 */
	public void setPickObject(final PickObject val)
			throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException(
					"Null reference passed to param val in "
							+ "TrackballRotateBehavior.setPickObject()");
		this.pickObject = val;
	}

	/**
	 * Gets the last normalized vector of intersection
	 * @return the last vector of intersection
	 */
	public Vector3d getLastIntersectionVector()
	{
		return this.lastIntersectionVector;
	}

	/**
	 * Sets the last normalized vector of intersection
	 * @param val the last vector of intersection
	 * @throws IllegalArgumentException if val is null
	 */
	protected void setLastIntersectionVector(final Vector3d val)
			throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param "
					+ "val in TrackballRotateBehavior.setLastIntersectionVector()");
		// Kept by reference, not copied. Changing the caller's vector later changes what
		// getLastIntersectionVector returns.
		this.lastIntersectionVector = val;
	}

	/**
	 * Gets the sphere used for intersection
	 * @return the sphere
	 */
	public Primitive getSphere()
	{
		return this.sphere;
	}

	/**
	 * Sets the sphere used for intersection
	 * @param val the sphere to set
	 * @throws IllegalArgumentException if the sphere is null
	 */
	public void setSphere(final Primitive val)
			throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param"
					+ " val in TrackballRotateBehavior.setSphere()");
		// calcIntersectionVector reads the sphere's local-to-vworld transform, which needs this
		// capability. Java 3D refuses capability changes once a node is live or compiled, so set
		// the sphere before it joins a live scene.
		this.sphere = val;
		this.sphere.setCapability(
				Primitive.ALLOW_LOCAL_TO_VWORLD_READ);
	}

	/**
	 * Initializes the wakeup criterion
	 */
	@Override()
	public void initialize()
	{
		WakeupOnAWTEvent pressed = new WakeupOnAWTEvent(MouseEvent.MOUSE_PRESSED);
		WakeupOnAWTEvent dragged = new WakeupOnAWTEvent(MouseEvent.MOUSE_DRAGGED);
		WakeupOnAWTEvent released = new WakeupOnAWTEvent(MouseEvent.MOUSE_RELEASED);
		WakeupCriterion[] conditions =
		{
			pressed,
			dragged,
			released
		};
		this.mouseTrigger = new WakeupOr(conditions);
		this.wakeupOn(this.mouseTrigger);
	}

	/**
	 * Processes the stimulus from the mouse and dispatches it to the different
	 * handlers
	 * @param criteria the wakeup criterion that caused the wakeup call
	 */
	@Override()
	public void processStimulus(final Enumeration criteria)
	{
		while (criteria.hasMoreElements())
		{
			MouseEvent curEvent = null;

			WakeupCriterion wakeup = (WakeupCriterion)criteria.nextElement();
			if (wakeup instanceof WakeupOnAWTEvent)
			{
				AWTEvent[] events = ((WakeupOnAWTEvent)wakeup).getAWTEvent();

				for (int i = 0; i < events.length; ++i)
				{
					int id = 0;
					int scaledModifier = 0;
					int eventModifierMask = this.getEventModifierMask();

					// only process events we are interested in.
					if (events[i] instanceof MouseEvent)
					{
						curEvent = (MouseEvent)events[i];
						id = curEvent.getID();
						scaledModifier = curEvent.getModifiers();

						// The match is exact equality with getModifiers(), not a subset test. With
						// mask BUTTON1_MASK | SHIFT_MASK, a Shift+Ctrl drag is skipped.
						// NULL_MODIFIER_MASK has all bits set and accepts everything. Releases are
						// filtered too, so a release with other modifiers never reaches
						// processMouseRelease.
						if (!(eventModifierMask == NULL_MODIFIER_MASK ||
								scaledModifier == eventModifierMask))
							continue;

						if (id == MouseEvent.MOUSE_PRESSED)
						{
							this.processMousePress(curEvent);
						}
						else if (id == MouseEvent.MOUSE_DRAGGED &&
								this.isDragging())
						{
							this.processMouseDrag(curEvent);
						}
						else if (id == MouseEvent.MOUSE_RELEASED)
						{
							this.processMouseRelease(curEvent);
						}
					}
				}
			}
		}
		// Rearmed on every wakeup, because a fired condition does not trigger again on its own.
		this.wakeupOn(this.mouseTrigger);
	}

	/**
	 * Processes mouse presses
	 * @param e the mouse event
	 */
	protected abstract void processMousePress(MouseEvent e);

	/**
	 * Processes mouse drags
	 * @param e the mouse event
	 */
	protected abstract void processMouseDrag(MouseEvent e);

	/**
	 * Processes mouse release
	 * @param e the mouse event
	 */
	protected abstract void processMouseRelease(MouseEvent e);

	/**
	 * Determines if a particular node is picked by the pick object given
	 * the position of the mouse
	 * @param e the mouse event
	 * @param node the node to test
	 * @return true if this node was picked at the current mouse position
	 * @throws IllegalArgumentException if event is null or node is null
	 * @throws Error if the pick object is not set
	 */
	protected boolean pickNode(final MouseEvent e, final Node node)
			throws IllegalArgumentException
	{
		if (e == null)
			throw new IllegalArgumentException("Null reference passed to param "
					+ "event in TrackballRotateBehavior.pickNode()");
		if (node == null)
			throw new IllegalArgumentException("Null reference passed to param "
					+ "node in TrackballRotateBehavior.pickNode()");
		boolean hit = false;

		PickObject pickObj = this.getPickObject();
		// Reachable only after the no-arg constructor, since setPickObject rejects null.
		if (pickObj == null)
			throw new Error("PickObject not set");
		SceneGraphPath path = pickObj.pickClosest(e.getX(), e.getY(),
				PickObject.USE_BOUNDS);

		if (path != null)
		{
			Node nodePicked = null;

			int nodeCount = path.nodeCount();
			for (int i = 0; i < nodeCount; ++i)
			{
				nodePicked = path.getNode(i);
				// Identity comparison: only this exact instance counts. It may sit anywhere on the
				// path to the closest hit, so a hit on a descendant also reports node.
				if (nodePicked == node)
				{
					hit = true;
					break;
				}
			}
		}

		return hit;
	}

	/**
	 * Calculates the normalized vector of intersection between the picking
	 * ray and the sphere used for intersection, in the sphere's local
	 * coordinates
	 * @param e the mouse event containing the x,y coordinates
	 * @return the intersection vector or null if there was no intersection
	 * @throws IllegalArgumentException if the event is null
	 */
	protected Vector3d calcIntersectionVector(final MouseEvent e)
			throws IllegalArgumentException
	{
		if (e == null)
			throw new IllegalArgumentException(
					"Null reference passed to param event in "
							+ "TrackballRotateBehavior.calcIntersectionBehavior()");
		Node sphere = this.getSphere();
		PickObject pickObj = this.getPickObject();
		PickRay pickRay = pickObj.generatePickRay(e.getX(), e.getY());

		Transform3D localToVworld = new Transform3D();
		Transform3D vworldToLocal = new Transform3D();
		sphere.getLocalToVworld(localToVworld);
		// The inverse carries the world-space ray into the sphere's local frame, where the hit
		// point below is computed.
		vworldToLocal.invert(localToVworld);
		Vector3d vector = null;

		// t will be negative in case the ray does not intersect the sphere
		double t = Sphere.calcIntersection(vworldToLocal, pickRay);

		// Zero counts as a hit. Only a negative t means a miss.
		if (t >= 0.)
		{
			Point3d eyeRay = new Point3d();
			Vector3d rayDirection = new Vector3d();
			pickRay.get(eyeRay, rayDirection);

			// now transform the pick ray to object coordinate system
			vworldToLocal.transform(eyeRay);
			// transform on a Point3d applies translation, but on a Vector3d it does not. So the
			// origin is moved, while the direction is only rotated and scaled.
			vworldToLocal.transform(rayDirection);

			// the intersection point is the original ray
			// translated by t * the direction ray
			vector = new Vector3d();
			vector.scaleAdd(t, rayDirection, eyeRay);
			// t comes from calcIntersection, which was given the same vworldToLocal, and it is
			// applied here to the locally transformed ray. Normalizing keeps only the direction
			// from the local origin to the hit. For example, a hit at (0,0,2) becomes (0,0,1).
			vector.normalize();
		}

		return vector;
	}
}
