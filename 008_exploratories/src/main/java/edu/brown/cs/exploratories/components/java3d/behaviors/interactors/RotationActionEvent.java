package edu.brown.cs.exploratories.components.java3d.behaviors.interactors;

import java.awt.event.ActionEvent;

import javax.vecmath.AxisAngle4d;

/**
 * Action event that holds the rotation applied to an interactor.
 */
public class RotationActionEvent extends ActionEvent
{
	/**
	 * rotation relative to the current orientation
	 */
	private AxisAngle4d rotation = null;

	/**
	 * Creates a RotationActionEvent object.
	 *
	 * @param source the object that caused the event
	 * @param id id to use for the event
	 * @param command command associated with the event
	 * @param rotation the new orientation
	 * @throws IllegalArgumentException if rotation is null
	 */
	public RotationActionEvent(final Object source, final int id,
			final String command, final AxisAngle4d rotation)
			throws IllegalArgumentException
	{
		super(source, id, command);
		// The null check runs through the setter, so an event never holds a null rotation.
		this.setRotation(rotation);
	}

	/**
	 * Creates a RotationActionEvent.
	 *
	 * @param source the object that caused the event
	 * @param id id to use for the event
	 * @param command command associated with the event
	 * @param modifier modifier bit mask for the event
	 * @param rotation the new orientation
	 * @throws IllegalArgumentException if rotation is null
	 */
	public RotationActionEvent(final Object source, final int id,
			final String command, final int modifier, final AxisAngle4d rotation)
			throws IllegalArgumentException
	{
		super(source, id, command, modifier);
		this.setRotation(rotation);
	}

	/**
	 * Gets the new orientation for the interactor
	 * @return the new orientation
	 */
	public AxisAngle4d getRotation()
	{
		return this.rotation;
	}

	/**
	 * Sets the new orientation for the interactor
	 * @param val the new orientation
	 * @throws IllegalArgumentException if val is null
	 */
	public void  setRotation(final AxisAngle4d val)
			throws IllegalArgumentException
	{
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param "
					+ "val in RotationActionEvent.setRotation()");
		// Kept by reference, not copied. Later changes to the caller's AxisAngle4d show through
		// getRotation.
		this.rotation = val;
	}
}
