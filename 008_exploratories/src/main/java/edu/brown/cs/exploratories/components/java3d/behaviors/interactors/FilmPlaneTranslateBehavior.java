package edu.brown.cs.exploratories.components.java3d.behaviors.interactors;

import edu.brown.cs.exploratories.components.java3d.behaviors.picking.PickObject;
import edu.brown.cs.exploratories.components.java3d.geometry.Primitive;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Canvas3D;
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
 * Translates an object within the plane of the film. The translation is
 * relative to the position on the canvas. It uses the geometric primitive,
 * on which setPrimitive sets the ALLOW_LOCAL_TO_VWORLD_READ capability.
 * It listens for the mouse id's MouseEvent.MOUSE_PRESSED,
 * MouseEvent.MOUSE_RELEASED, and MouseEvent.MOUSE_DRAGGED to initiate the
 * behavior and generate events.
 */
public abstract class FilmPlaneTranslateBehavior extends Behavior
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
	 * The point of intersection from the last intersection test.
	 */
	private Point3d lastIntersection = null;

	/**
	 * The primitive that defines the area on which the mouse responds
	 */
	private Primitive primitive = null;

	/**
	 * Creates a new <code>FilmPlaneTranslateBehavior</code> with the
	 * default field values
	 */
	public FilmPlaneTranslateBehavior()
	{
	}

	/**
	 * Creates a new <code>FilmPlaneTranslateBehavior</code>, initializes the
	 * pick object, and primitive for intersection
	 * @param pickObject the pick object to use for picking
	 * @param primitive the primitive in which mouse acts
	 * @throws IllegalArgumentException if the pick object or the primitive
	 * is null
	 */
	public FilmPlaneTranslateBehavior(final PickObject pickObject,
			final Primitive primitive) throws IllegalArgumentException
	{
		// Both setters reject null, so an instance built here always has a pick object and a
		// primitive. The no-arg constructor leaves both null until they are set.
		this.setPickObject(pickObject);
		this.setPrimitive(primitive);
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
		// set it for any drag to reach processMouseDrag. Presses and releases are forwarded
		// whether or not it is set.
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
							+ "FilmPlaneTranslateBehavior.setPickObject()");
		this.pickObject = val;
	}

	/**
	 * Gets the last 3d intersection point
	 * @return the last intersection point
	 */
	public Point3d getLastIntersection()
	{
		return this.lastIntersection;
	}

	/**
	 * Sets the last 3d intersection point
	 * @param val the last 3d intersection
	 * @throws IllegalArgumentException if val is null
	 */
	protected void setLastIntersection(final Point3d val)
			throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to "
					+ "para val in FilmPlaneTranslateBehavior."
					+ "setLastIntersection()");
		// Kept by reference, not copied. Changing the caller's point later moves the plane that
		// calcPlaneIntersection uses.
		this.lastIntersection = val;
	}

	/**
	 * Gets the primitive used for intersection
	 * @return the primitive
	 */
	public Primitive getPrimitive()
	{
		return this.primitive;
	}

	/**
	 * Sets the primitive used for intersection
	 * @param val the primitive to set
	 * @throws IllegalArgumentException if the primitive is null
	 */
	public void setPrimitive(final Primitive val)
			throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException(
					"Null reference passed to param val in "
							+ "FilmPlaneTranslateBehavior.setPrimitive()");
		// Java 3D refuses capability changes once a node is live or compiled, so the primitive
		// must be set here before it joins a live scene. Without this capability its
		// local-to-vworld transform cannot be read.
		this.primitive = val;
		this.primitive.setCapability(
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
		// One OR criterion wakes the behavior on any of the three mouse events, and the same
		// object is reused on every rearm.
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
			WakeupCriterion wakeup = (WakeupCriterion)criteria.nextElement();
			if (wakeup instanceof WakeupOnAWTEvent)
			{
				AWTEvent[] events = ((WakeupOnAWTEvent)wakeup).getAWTEvent();

				for (int i = 0; i < events.length; ++i)
				{
					MouseEvent curEvent = null;
					int id = events[i].getID();

					if (id == MouseEvent.MOUSE_PRESSED)
					{
						curEvent = (MouseEvent)events[i];
						this.processMousePress(curEvent);
					}
					else if (id == MouseEvent.MOUSE_DRAGGED &&
							this.isDragging())
					{
						curEvent = (MouseEvent)events[i];
						this.processMouseDrag(curEvent);
					}
					else if (id == MouseEvent.MOUSE_RELEASED)
					{
						curEvent = (MouseEvent)events[i];
						this.processMouseRelease(curEvent);
					}
				}
			}
		}
		// A wakeup condition fires only once. If it is not rearmed here, the behavior stops
		// receiving mouse events after the first wakeup.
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
			throw new IllegalArgumentException("Null reference passed to "
					+ "param event in FilmPlaneTranslateBehavior.pickNode()");
		if (node == null)
			throw new IllegalArgumentException("Null reference passed to "
					+ "param node in FilmPlaneTranslateBehavior.pickNode()");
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
			// Every node on the path to the closest hit is checked, so picking a descendant of
			// node also reports node as hit.
			for (int i = 0; i < nodeCount; ++i)
			{
				nodePicked = path.getNode(i);
				// Compared with equals, so the node's own equals decides a match.
				// TrackballRotateBehavior compares by identity instead.
				if (nodePicked.equals(node))
				{
					hit = true;
					break;
				}
			}
		}

		return hit;
	}

	/**
	 * Calculates the point of intersection between the picking ray and
	 * the primitive used for intersection
	 * @param e the mouse event containing the x,y coordinates
	 * @return the intersection result or null if there was no intersection
	 * @throws IllegalArgumentException if the event is null
	 */
	protected Point3d calcPrimitiveIntersection(final MouseEvent e)
			throws IllegalArgumentException
	{
		if (e == null)
			throw new IllegalArgumentException("Null reference passed to "
					+ "param event in FilmPlaneTranslateBehavior."
					+ "calcIntersection()");
		Point3d intersectPoint = null;
		Primitive prim = this.getPrimitive();
		PickObject pickObj = this.getPickObject();
		PickRay pickRay = pickObj.generatePickRay(e.getX(), e.getY());

		double t = prim.intersect(pickRay);
		// A negative t means the ray misses the primitive. Zero still counts as a hit.
		if (t >= 0.)
		{
			Point3d eyeRay = new Point3d();
			Vector3d rayDirection = new Vector3d();

			pickRay.get(eyeRay, rayDirection);
			intersectPoint = new Point3d();
			// Point = origin + t * direction. For example, origin (0,0,5), direction (0,0,-1) and
			// t 4 give (0,0,1).
			intersectPoint.scaleAdd(t, rayDirection, eyeRay);
		}

		return intersectPoint;
	}

	/**
	 * Calculates the point of intersection between the picking ray and
	 * the plane of intersection
	 * @param e the mouse event containing the x,y coordinates
	 * @return the intersection result or null if there was no intersection
	 * @throws IllegalArgumentException if the event is null
	 */
	protected Point3d calcPlaneIntersection(final MouseEvent e)
			throws IllegalArgumentException
	{
		if (e == null)
			throw new IllegalArgumentException("Null reference passed to "
					+ "param event in FilmPlaneTranslateBehavior."
					+ "calcPlaneIntersection()");
		Point3d intersectPoint = null;
		PickObject pickObj = this.getPickObject();
		PickRay pickRay = pickObj.generatePickRay(e.getX(), e.getY());

		// for the intersection we need a plane and then do the intersection
		// with ray:
		// in order get this plane we take the planar intersection as a
		// reference point. The normal of the plane we get by taking the lookAt
		// vector of the canvas3D.
		Point3d planarIntersection = this.getLastIntersection();
		Canvas3D canvas3D = pickObj.getCanvas();
		Transform3D ipToVw = new Transform3D();

		canvas3D.getImagePlateToVworld(ipToVw);
		// In image-plate coordinates -z points into the screen. transform on a Vector3d applies
		// rotation and scale but not translation, so only the view direction is carried into the
		// virtual world.
		Vector3d planeNormal = new Vector3d(0., 0., -1.);
		ipToVw.transform(planeNormal);	// normal array is now the lookAt vector

		// now do intersection
		// current ray
		Point3d eyeRay = new Point3d();
		Vector3d rayDirection = new Vector3d();
		pickRay.get(eyeRay, rayDirection);
		// vector from plane to ray
		Vector3d po = new Vector3d();
		// Requires a last intersection to have been set. With none, sub dereferences null here.
		po.sub(planarIntersection, eyeRay);	// po = planarIntersection - eyeRay
		double n = planeNormal.dot(po);
		double d = planeNormal.dot(rayDirection);
		// t solves normal . (origin + t*direction - planePoint) = 0. For example, with a plane
		// through (0,0,0), normal (0,0,-1), origin (0,0,5) and direction (0.1,0,-1): n = 5, d = 1,
		// t = 5, giving the point (0.5,0,0).
		double t = -1.;
		try
		{
			t = n / d;		// this can be - infinity or infinity
		}
		catch (ArithmeticException ex)
		{
			t = -1.;	// no intersection on planar intersection
		}
		// only a non-positive value means there was no intersection
		if (!(t <= 0.))
		{
			intersectPoint = new Point3d();
			intersectPoint.scaleAdd(t, rayDirection, eyeRay);
		}

		return intersectPoint;
	}
}
