package edu.brown.cs.exploratories.components.java3d.viewing.dolly;

import java.awt.Canvas;

/**
 * The superinterface for all DollyControls implementations that use a
 * java.awt.Canvas. A Canvas instance provides mouse and keyboard listener
 * support for the controls.
 */
public interface DollyCanvasControls extends DollyControls
{
	/**
	 * Gets the Canvas object associated with these DollyControls.
	 */
	public Canvas getCanvas();

	/**
	 * Sets the Canvas object associated with these DollyControls.
	 */
	public void setCanvas(final Canvas canvas);

	/**
	 * Gets the modifier required for the mouse buttons to trigger a
	 * dolly transformation. This modifier is an integer property of the
	 * java.awt.event.InpuEvent class (e.g. InputEvent.BUTTON1_MASK, etc.).
	 */
	public int getModifiers();

	/**
	 * Sets the modifier required for the mouse buttons to trigger a
	 * dolly transformation. This modifier is an integer property of the
	 * java.awt.event.InpuEvent class (e.g. InputEvent.BUTTON1_MASK, etc.).
	 */
	public void setModifiers(final int modifiers);
}
