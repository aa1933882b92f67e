package edu.brown.cs.exploratories.components.java3d.behaviors.interactors;

import java.awt.event.ActionEvent;

import javax.vecmath.Vector3d;

/**
 * Action event that holds the translation applied to an interactor.
 */
public class TranslationActionEvent extends ActionEvent
{
	/**
	 * location for translation behavior
	 */
	private Vector3d translationVector = null;

	/**
	 * Creates a TranslationActionEvent object.
	 *
	 * @param source the object that caused the event
	 * @param id id to use for the event
	 * @param command command associated with the event
	 * @param translationVector the new location
	 * @throws IllegalArgumentException if translationVector is null
	 */
	public TranslationActionEvent(final Object source, final int id,
			final String command, final Vector3d translationVector)
			throws IllegalArgumentException
	{
		super(source, id, command);
		// The null check runs through the setter, so an event never holds a null translation
		// vector.
		this.setTranslationVector(translationVector);
	}

	/**
	 * Creates a TranslationActionEvent.
	 *
	 * @param source the object that caused the event
	 * @param id id to use for the event
	 * @param command command associated with the event
	 * @param modifier modifier bit mask for the event
	 * @param translationVector the new location
	 * @throws IllegalArgumentException if translationVector is null
	 */
	public TranslationActionEvent(final Object source, final int id,
			final String command, final int modifier,
			final Vector3d translationVector)
					throws IllegalArgumentException
	{
		super(source, id, command, modifier);
		this.setTranslationVector(translationVector);
	}

	/**
	 * Gets the new location for the interactor
	 * @return the new location
	 */
	public Vector3d getTranslationVector()
	{
		return this.translationVector;
	}

	/**
	 * Sets the new location for the interactor
	 * @param val the new location
	 * @throws IllegalArgumentException if val is null
	 */
	protected void setTranslationVector(final Vector3d val)
			throws IllegalArgumentException
	{
		// Unlike RotationActionEvent, this setter is protected, so only subclasses and this
		// package can replace the vector after construction.
		if (val == null)
			throw new IllegalArgumentException("Null reference passed to param "
					+ "val in TranslationActionEvent.setTranslationVector()");
		// Kept by reference, not copied. Later changes to the caller's vector show through
		// getTranslationVector.
		this.translationVector = val;
	}
}
