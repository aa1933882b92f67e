package edu.brown.cs.exploratories.components.java3d.viewing.dolly;

import java.awt.Canvas;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.event.MouseInputAdapter;

/**
 * A ZoomableOrbitDollyControls instance contains a link to a canvas coupled with
 * a mouse listener component.
 */
public class ZoomableOrbitDollyControls
	implements DollyCanvasControls, Externalizable
{
	/** The associate Dolly object that this DollyControls instance controls */
	private ZoomableOrbitDolly dolly;
	/** The canvas that listener events are coupled to */
	private Canvas canvas;
	/** The listener carrier object */
	private transient CanvasListener listener;
	/** The modifier mask for triggering rotation events */
	private int modifiers;

	/**
	 * Constructor initializes everything to null.
	 */
	public ZoomableOrbitDollyControls ()
	{
		// init must run first so that a listener exists before any setCanvas call registers it.
		init();
		dolly = null;
		canvas = null;
		modifiers = InputEvent.BUTTON1_MASK;
	}

	/**
	 * Gets the Dolly object associated with these Dolly controls.
	 */
	public ZoomableOrbitDolly getDolly ()
	{
		return dolly;
	}

	/**
	 * Sets the Dolly object associated with these Dolly controls.
	 */
	public void setDolly (final ZoomableOrbitDolly dolly)
	{
		this.dolly = dolly;
	}

	/**
	 * Gets the Canvas object associated with these DollyControls.
	 */
	public Canvas getCanvas ()
	{
		return canvas;
	}

	/**
	 * Sets the Canvas object associated with these DollyControls.
	 */
	public void setCanvas (final Canvas canvas)
	{
		// removing old listener
		if (this.canvas != null)
		{
			// Only mouse listeners are used here. As in the Quake controls, the listener leaves
			// the old canvas before it joins the new one.
			this.canvas.removeMouseListener (listener);
			this.canvas.removeMouseMotionListener (listener);
		}

		// adding listener to new canvas
		if (canvas != null)
		{
			canvas.addMouseListener (listener);
			canvas.addMouseMotionListener (listener);
		}

		this.canvas = canvas;
	}

	/**
	 * Gets the modifier required for the mouse buttons to trigger a
	 * dolly rotation. This modifier is an integer property of the
	 * java.awt.event.InpuEvent class (e.g. InputEvent.BUTTON1_MASK, etc.).
	 */
	public int getModifiers ()
	{
		return modifiers;
	}

	/**
	 * Sets the modifier required for the mouse buttons to trigger a
	 * dolly rotation. This modifier is an integer property of the
	 * java.awt.event.InpuEvent class (e.g. InputEvent.BUTTON1_MASK, etc.).
	 */
	public void setModifiers (final int modifiers)
	{
		this.modifiers = modifiers;
	}

	/**
	 * Initialize non-serializable objects.
	 */
	private void init ()
	{
		listener = new CanvasListener (this);
	}

	/**
	 * Writes a ZoomableOrbitDollyControls instance to a stream.
	 */
	public void writeExternal (final ObjectOutput output)
		throws IOException
	{
		// readExternal must read the values in this same order: dolly, canvas, mask.
		output.writeObject (dolly);
		output.writeObject (canvas);
		output.writeInt (modifiers);
	}

	/**
	 * Reads a ZoomableOrbitDollyControls instance from a stream.
	 */
	public void readExternal (final ObjectInput input)
		throws IOException, ClassNotFoundException
	{
		// The transient listener is rebuilt before setCanvas registers it on the restored canvas.
		init();

		setDolly ((ZoomableOrbitDolly)input.readObject());
		setCanvas ((Canvas)input.readObject ());
		setModifiers (input.readInt ());
	}

	/**
	 * This class defines the set of possible actions that the dolly can
	 * take.
	 */
	public static class DollyAction
	{
		/** The zoom action */
		public static final DollyAction ZOOM = new DollyAction ("zoom");
		
		/** The rotate action */
		public static final DollyAction ROTATE = new DollyAction ("rotate");
		
		/** The instance's string representation */
		private final String name;

		/**
		 * The constructor initializes the name.
		 */
		private DollyAction (final String name)
		{
			this.name = name;
		}

		/**
		 * To string
		 */
		public String toString ()
		{
			return name;
		}
	}

	/**
	 * This class handles listener events on the canvas.
	 */
	public static class CanvasListener
		extends MouseInputAdapter
		implements Externalizable
	{
		/** The controls instance that this listener is associated with */
		private final ZoomableOrbitDollyControls controls;
		
		/**
		 * Constructor
		 */
		public CanvasListener (final ZoomableOrbitDollyControls controls)
		{
			this.controls = controls;
		}

		/**
		 * This data member defines the current action that the listener
		 * is handling. This data member is assign on mouse down events,
		 * by examining the current mouse location. It
		 * is deassigned (nulled) when the mouse button is released.
		 */
		private transient DollyAction currentAction;

		/**
		 * This data member is the width of the current canvas. It is
		 * generated on mouse press events.
		 */
		private transient double width;

		/**
		 * This data member is the height of the current canvas. It is
		 * generated on mouse press events.
		 */
		private transient double height;

		/**
		 * This data member defines the horizontal coordinate where the mouse
		 * press event occurs.
		 */
		private transient int startX;

		/**
		 * This data member defines the vertical coordinate where the mouse
		 * press event occurs.
		 */
		private transient int startY;

		/**
		 * This data member logs the starting horizontal angle of the dolly
		 * for transformation purposes.
		 */
		private transient double startHorizontalAngle;

		/**
		 * This data member logs the starting vertical angle of the dolly
		 * for transformation purposes.
		 */
		private transient double startVerticalAngle;

		/**
		 * This data member logs the starting distance of the dolly for
		 * transformation purposes.
		 */
		private transient double startDistance;

		/** The zoom region circle inset as a percentage of the canvas' radius */
		private static final double ZOOM_REGION_INSET_FACTOR = 0.15;

		/** The zoom scale factor */
		private static final double ZOOM_SCALE_FACTOR = 0.1;

		/**
		 * Records the mouse's initial position, and determines the current
		 * action based on the mouse's initial location.
		 */
		public void mousePressed (final MouseEvent event)
		{
			// The event's modifiers must equal the mask exactly. With an extra key held, such as
			// shift with button 1, the press, the drag and the release are all ignored.
			if (event.getModifiers () == controls.getModifiers())
			{
				width = controls.canvas.getWidth ();
				height = controls.canvas.getHeight ();
				startX = event.getX();
				startY = event.getY();
				// The start values are captured so that each drag is measured from the press, not
				// from the previous event.
				startHorizontalAngle = controls.dolly.getHorizontalAngle ();
				startVerticalAngle = controls.dolly.getVerticalAngle ();
				startDistance = controls.dolly.getDistance();

				// determining whether we're in the zoom region
				int centerX = (int)width / 2;
				int centerY = (int)height / 2;
				int deltaX = startX - centerX;
				int deltaY = startY - centerY;
				double radius = (width < height ? width / 2.0 : height / 2.0) -
					2.0 * (width < height ? width * ZOOM_REGION_INSET_FACTOR :
					height * ZOOM_REGION_INSET_FACTOR);

				if ((deltaX * deltaX) + (deltaY * deltaY) < radius * radius)
				{
					currentAction = DollyAction.ZOOM;
				}
				else
				{
					currentAction = DollyAction.ROTATE;
				}
			}
		}

		/**
		 * Zooms or rotates the dolly as appropriate.
		 */
		public void mouseDragged (final MouseEvent event)
		{
			if (event.getModifiers () == controls.getModifiers())
			{
				// Identity comparison is enough because DollyAction's constructor is private. Any
				// other value, including null when no matching press was seen, rotates using the
				// last recorded start values.
				if (currentAction == DollyAction.ZOOM)
				{
					// performing zoom transformation
					handleZoomDrag (event);
				}
				else
				{
					handleRotateDrag (event);
				}
			}
		}

		/**
		 * Cleans up by nullifying the current action.
		 */
		public void mouseReleased (final MouseEvent event)
		{
			if (event.getModifiers () == controls.getModifiers())
			{
				// The action is cleared only by a release whose modifiers match the mask exactly.
				currentAction = null;
			}
		}

		/**
		 * Handles a zoom action drag event.
		 */
		private void handleZoomDrag (final MouseEvent event)
		{
			double currentY = event.getY ();
			// Dragging down increases the distance and dragging up decreases it, with no clamping
			// here. For example, 50 pixels down from a start distance of 1.0 requests 6.0.
			double deltaY = currentY - startY;
			controls.dolly.setDistance (startDistance + deltaY * ZOOM_SCALE_FACTOR);
		}

		/**
		 * Handles a rotate action drag event.
		 */
		private void handleRotateDrag (final MouseEvent event)
		{
			double currentX = event.getX ();
			double currentY = event.getY ();
			// The scale matches the Quake controls: a full-width or full-height drag turns π, and
			// 100 pixels on a 400-pixel-wide canvas gives π/4.
			double deltaX = startX - currentX;
			double deltaY = startY - currentY;

			double horizontalRotation =
				WIDTH_ROTATION_AMOUNT * deltaX / width;
			double verticalRotation =
				HEIGHT_ROTATION_AMOUNT * deltaY / height;

			double horizontalAngle = startHorizontalAngle + horizontalRotation;
			// Here the vertical rotation is added, so dragging up raises verticalAngle.
			// QuakeDollyControls subtracts it instead.
			double verticalAngle = startVerticalAngle + verticalRotation;

			controls.dolly.setHorizontalAngle (horizontalAngle);
			controls.dolly.setVerticalAngle (verticalAngle);
		}

		/** The rotation amount corresponding to the canvas' full width */
		private static final double WIDTH_ROTATION_AMOUNT = Math.PI;
		/** The rotation amount corresponding to the canvas' full height */
		private static final double HEIGHT_ROTATION_AMOUNT = Math.PI;

		/**
		 * Writes a CanvasListener instance to a stream.
		 */
		public void writeExternal (final ObjectOutput output)
			throws IOException
		{
		}

		/**
		 * Reads a CanvasListener instance from a stream.
		 */
		public void readExternal (final ObjectInput input)
			throws IOException, ClassNotFoundException
		{
		}
	}
}
