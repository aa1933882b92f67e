package edu.brown.cs.exploratories.components.java3d.viewing.dolly;

import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.awt.Canvas;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.event.MouseInputAdapter;

/**
 * A QuakeDollyControls instance contains a link to a canvas coupled with
 * mouse and key listener components.
 */
public class QuakeDollyControls
	implements DollyCanvasControls, Externalizable, Debug.Debugable, Verbose.Verboseable
{
	/** This classname for debugging purposes */
	private static final String CLASSNAME =
		"edu.brown.cs.exploratories.components.java3d.viewing.dolly.QuakeDollyControls";

	/** This DEBUG constant is set by the Debug.getDebugMode() method */
	private static final boolean DEBUG = Debug.getDebugMode (CLASSNAME);

	/** This VERBOSE constant is set by the Verbose.getVerboseMode() method */
	private static final boolean VERBOSE = Verbose.getVerboseMode (CLASSNAME);

	/** The associate Dolly object that this DollyControls instance controls */
	private QuakeDolly dolly;
	/** The canvas that listener events are coupled to */
	private Canvas canvas;
	/** The listener carrier object */
	private transient CanvasListener listener;
	/** The modifier mask for triggering rotation events */
	private int modifiers;

	/**
	 * Constructor initializes everything to null.
	 */
	public QuakeDollyControls ()
	{
		// init must run first: the listener is transient and created only there, and setCanvas
		// registers whatever object listener holds at that moment.
		init();
		dolly = null;
		canvas = null;
		modifiers = InputEvent.BUTTON1_MASK;
	}

	/**
	 * Gets the Dolly object associated with these Dolly controls.
	 */
	public QuakeDolly getDolly ()
	{
		return dolly;
	}

	/**
	 * Sets the Dolly object associated with these Dolly controls.
	 */
	public void setDolly (final QuakeDolly dolly)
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
			// The listener is taken off the previous canvas before it is added to the new one, so
			// it is registered on at most one canvas. Passing the current canvas again removes it
			// and then re-adds it, which leaves a single registration.
			this.canvas.removeMouseListener (listener);
			this.canvas.removeMouseMotionListener (listener);
			this.canvas.removeKeyListener (listener);
		}

		// adding listener to new canvas
		if (canvas != null)
		{
			canvas.addMouseListener (listener);
			canvas.addMouseMotionListener (listener);
			canvas.addKeyListener (listener);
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
	 * Writes a QuakeDollyControls instance to a stream.
	 */
	public void writeExternal (final ObjectOutput output)
		throws IOException
	{
		// Only the dolly, the canvas and the mask are written. The listener and its drag state are
		// transient and are rebuilt by readExternal, which must read the values in this same
		// order.
		output.writeObject (dolly);
		output.writeObject (canvas);
		output.writeInt (modifiers);
	}

	/**
	 * Reads a QuakeDollyControls instance from a stream.
	 */
	public void readExternal (final ObjectInput input)
		throws IOException, ClassNotFoundException
	{
		// The transient listener is recreated before setCanvas registers it on the restored
		// canvas. The no-argument constructor has already set this.canvas to null, so nothing is
		// removed first.
		init();

		setDolly ((QuakeDolly)input.readObject());
		setCanvas ((Canvas)input.readObject ());
		setModifiers (input.readInt ());
	}

	/**
	 * This class handles listener events on the canvas.
	 */
	public static class CanvasListener
		extends MouseInputAdapter
		implements KeyListener, Externalizable
	{
		/** The DollyControls instance that this listener is associated with */
		private final QuakeDollyControls controls;
		
		/**
		 * Constructor
		 */
		public CanvasListener (final QuakeDollyControls controls)
		{
			this.controls = controls;
		}

		/** The initial horizontal position of the mouse */
		private transient double startX;
		/** The initial vertical position of the mouse */
		private transient double startY;
		/** The dolly's initial horizontal angle */
		private transient double startHorizontalAngle;
		/** The dolly's initial vertical angle */
		private transient double startVerticalAngle;
		/** The canvas' width */
		private transient double width;
		/** The canvas' height */
		private transient double height;

		/**
		 * Records the mouse's initial position.
		 */
		public void mousePressed (final MouseEvent event)
		{
			// The angles and canvas size are captured at the press. Each drag event then rotates
			// relative to the press rather than to the previous event, and a resize during the
			// drag does not change the scale.
			if (controls.dolly == null) return;
			startX = event.getX ();
			startY = event.getY ();
			startHorizontalAngle = controls.dolly.getHorizontalAngle ();
			startVerticalAngle = controls.dolly.getVerticalAngle ();
			width = controls.canvas.getWidth ();
			height = controls.canvas.getHeight ();
		}

		/**
		 * Rotates the dolly as appropriate.
		 */
		public void mouseDragged (final MouseEvent event)
		{
			if (controls.dolly == null) return;
			if ((event.getModifiers () & controls.modifiers) != controls.modifiers) return;
			double currentX = event.getX ();
			double currentY = event.getY ();
			// Dragging left or up gives positive deltas. For example, a 100-pixel drag left on a
			// 400-pixel-wide canvas gives π·100/400 = π/4, and a full-width drag gives π. If the
			// width or height was zero at the press, the result is infinite or NaN.
			double deltaX = startX - currentX;
			double deltaY = startY - currentY;

			// rotating angles as appropriate
			double horizontalRotation =
				WIDTH_ROTATION_AMOUNT * deltaX / width;
			double verticalRotation =
				HEIGHT_ROTATION_AMOUNT * deltaY / height;

			double horizontalAngle = startHorizontalAngle + horizontalRotation;
			// The vertical rotation is subtracted, so dragging up lowers verticalAngle.
			// ZoomableOrbitDollyControls adds it instead.
			double verticalAngle = startVerticalAngle - verticalRotation;

			controls.dolly.setHorizontalAngle (horizontalAngle);
			controls.dolly.setVerticalAngle (verticalAngle);
		}

		/** The rotation amount corresponding to the canvas' full width */
		private static final double WIDTH_ROTATION_AMOUNT = Math.PI;
		/** The rotation amount corresponding to the canvas' full height */
		private static final double HEIGHT_ROTATION_AMOUNT = Math.PI;

		/**
		 * For KeyListener support; does nothing.
		 */
		public final void keyPressed (final KeyEvent event) { }

		/**
		 * For KeyListener support; does nothing.
		 */
		public final void keyReleased (final KeyEvent event) { }

		/**
		 * This method handles key events. It moves the associated dolly
		 * when one of the w, s, a or d keys is typed.
		 */
		public void keyTyped (final KeyEvent event)
		{
			// Keys are matched on the typed character and are case-sensitive, so 'W' typed with
			// shift or caps lock moves nothing. With no dolly attached, typing is ignored.
			if (controls.dolly != null)
			{
				char c = event.getKeyChar();
				if (c == 'w') controls.dolly.moveForward ();
				else if (c == 's') controls.dolly.moveBackward ();
				else if (c == 'a') controls.dolly.strafeLeft ();
				else if (c == 'd') controls.dolly.strafeRight ();
			}
		}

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

	/**
	 * This class defines the set of possible actions that the dolly can
	 * take.
	 */
	public static class DollyAction
	{
		/** The move forward action */
		public static final DollyAction MOVE_FORWAD = new DollyAction
			("moveForward");
		
		/** The move backward action */
		public static final DollyAction MOVE_BACKWARD = new DollyAction
			("moveBackward");
		
		/** The strafe left action */
		public static final DollyAction STRAFE_LEFT = new DollyAction
			("strafeLeft");
		
		/** The strafe right action */
		public static final DollyAction STRAFE_RIGHT = new DollyAction
			("strafeRight");
		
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
}
