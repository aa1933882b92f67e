package edu.brown.cs.exploratories.components.java3d.behaviors.interactors;

import java.awt.AWTEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.PickRay;
import javax.media.j3d.Transform3D;
import javax.media.j3d.WakeupCriterion;
import javax.media.j3d.WakeupOnAWTEvent;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

/**
 * Highlights a geometric object when the mouse is placed over it.
 */
public abstract class HighlightBehavior extends Behavior
{
	/**
	 * mouse event trigger
	 */
	private WakeupOnAWTEvent mouseTrigger = null;

	/**
	 * canvas3D that the scene is drawn on
	 */
	private Canvas3D canvas = null;

	/**
	 * Creates a new <code>HighlightBehavior</code>
	 */
	public HighlightBehavior()
	{
	}

	/**
	 * Creates a new <code>HighlightBehavior</code>
	 * @param canvas the canvas to use for unprojection
	 * @throws IllegalArgumentException if the canvas is null
	 */
	public HighlightBehavior(final Canvas3D canvas)
			throws IllegalArgumentException
	{
		// The no-arg constructor leaves the canvas null, and getPickRay needs it, so setCanvas
		// must be called before the first mouse move is handled.
		this.setCanvas(canvas);
	}

	/**
	 * Gets the canvas3D held in the behavior
	 * @return the canvas3D
	 */
	protected Canvas3D getCanvas()
	{
		return this.canvas;
	}

	/**
	 * Sets the canvas3D to hold in the behavior
	 * @param val the canvas3D
	 * @throws IllegalArgumentException if val is null
	 */
	protected void setCanvas(final Canvas3D val)
			throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param "
						+ "val in HighlightBehavior.setCanvas()");
		this.canvas = val;
	}

	/**
	 * Initializes the wakeup criterion
	 */
	@Override()
	public void initialize()
	{
		// AWT reports movement with a button held as MOUSE_DRAGGED, not MOUSE_MOVED, so
		// processMouseMove is not called during a drag.
		this.mouseTrigger = new WakeupOnAWTEvent(MouseEvent.MOUSE_MOVED);
		this.wakeupOn(this.mouseTrigger);
	}

	/**
	 * Processes the stimulus from the mouse and dispatches events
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
					int id = events[i].getID();

					if (id==MouseEvent.MOUSE_MOVED )
					{
						MouseEvent curEvent = (MouseEvent)events[i];
						this.processMouseMove(curEvent);
					}
				}
			}
		}
		// Rearmed on every wakeup, because a fired condition does not trigger again on its own.
		this.wakeupOn(this.mouseTrigger);
	}

	/**
	 * Gets a pick ray for an x and y mouse coordinate in unprojection
	 * @param e the mouse event coordinate
	 * @return the picking ray for this viewpoint transforms
	 */
	protected PickRay getPickRay(final MouseEvent e)
			throws IllegalArgumentException
	{
		// get the mouse's position from the event
		int x = e.getX();
		int y = e.getY();

		// get canvas
		Canvas3D canvas3D = this.getCanvas();
		Transform3D imageToVworld = new Transform3D();
		Transform3D vworldToImage = new Transform3D();

		// get transforms from canvas for world-to-image plate mapping
		// e.g., unprojection
		canvas3D.getVworldToImagePlate(imageToVworld);
		// The transform filled above maps virtual world to image plate. Its inverse, stored in
		// vworldToImage, is what carries the eye and pixel points into the virtual world.
		vworldToImage.invert(imageToVworld);

		// compute eye position in image plate coords
		Point3d eye_pos = new Point3d();
		canvas3D.getCenterEyeInImagePlate(eye_pos);
		vworldToImage.transform(eye_pos);

		// compute point on image plate corresponding to x, y
		Point3d iPlate_pos = new Point3d();
		canvas3D.getPixelLocationInImagePlate(x, y, iPlate_pos);
		vworldToImage.transform(iPlate_pos);

		// compute ray direction as the vector between these two points
		Vector3d ray_direction = new Vector3d();
		// The direction runs from the eye to the pixel and is not normalized. Its length is the
		// eye-to-pixel distance.
		ray_direction.sub(iPlate_pos, eye_pos);

		return new PickRay(eye_pos, ray_direction);
	}

	/**
	 * Gives hook-ups for mouse events for sub-classes
	 * @param e the mouse event
	 */
	protected abstract void processMouseMove(MouseEvent e);
}
