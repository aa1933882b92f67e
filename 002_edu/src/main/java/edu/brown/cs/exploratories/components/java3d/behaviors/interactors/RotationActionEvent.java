package edu.brown.cs.exploratories.components.java3d.behaviors.interactors;

import java.awt.event.ActionEvent;

import javax.vecmath.AxisAngle4d;

/**
 *  This class represents an Action Event that describes a rotation event that
 *  was created by the transformation behaviors
 */
public class RotationActionEvent extends ActionEvent {

    /**
     *  Rotation Amount described by this event
     */
    private AxisAngle4d rotation = null;

    /**
     * This constructor uses the provided specifications
     * to create this event as a RotationActionEvent originating from the
     * provided source and ID
     * @param source the source which is creating this event
     * @param id the id of the Rotation Action Event to create
     * @param command the command information
     * @param modifiers the modifier keys held down during this event
     * @param rotation the rotation information contained in this event
     * @throws IllegalArgumentException thrown if rotation is a null reference
     */

    public RotationActionEvent(
        Object source, int id, String command, int modifiers, AxisAngle4d rotation
    )
        throws IllegalArgumentException {

        // Java requires the super call first. The null check in setRotation then runs after the
        // base event already exists, and it throws on null.
        super(source, id, command, modifiers);
        this.setRotation(rotation);
    }

    /**
     * This constructor creates an instance of this class by using
     * the specification arguments as the constructor arguments
     * for the base class constructor and initializes the class variable
     * rotation with the passed argument for rotation
     * @param source the source which is creating this event
     * @param id the id of the Rotation Action Event to create
     * @param command the command information
     * @param rotation the rotation information contained in this event
     * @throws IllegalArgumentException thrown if rotation is a null reference
     */

    public RotationActionEvent(Object source, int id, String command, AxisAngle4d rotation) 
        throws IllegalArgumentException {

        // The three-argument ActionEvent constructor gives the event zero modifiers.
        super(source, id, command);
        this.setRotation(rotation);
    }

    /**
     * This accessor method gets the rotation used by teh specific instance of
     * this class
     * @return The rotation used by this specific instance of rotation event
     */
    public AxisAngle4d getRotation() {
        return this.rotation;
    }

    /**
     * This mutatro method sets the the class variable rotation to be
     * the specified axisAngle 4d rotation
     * @param rotation the axisAngle 4d rotation to set as the rotation
     * used by this specific rotation action event
     * @throws IllegalArgumentException thrown if rotation is null
     */

    public void setRotation(AxisAngle4d rotation)
        throws IllegalArgumentException {

        if (rotation == null) {
            throw new IllegalArgumentException(
                "Null reference passed to param val in RotationActionEvent." +
                "setRotation()"
            );
        }

        // The rotation is stored by reference, and getRotation hands out that same object. Changes
        // made by any holder are seen by every listener.
        this.rotation = rotation;
    }
}
