package edu.brown.cs.exploratories.components.beans;

import java.beans.PropertyEditor;
import java.beans.VetoableChangeListener;

/**
 * This is a <code>PropertyEditor</code> whose value changes may be vetoed by
 * <code>VetoableChangeListener</code>s.
 *
 * @see edu.brown.cs.exploratories.components.beans.AbstractVetoablePropertyEditor
 */
public interface VetoablePropertyEditor extends PropertyEditor {

  // public methods

  /**
   * Adds this listener as a <code>VetoableChangeListener</code> to this
   * <code>PropertyEditor</code>.
   *
   * @param listener a <code>VetoableChangeListener</code> for this
   * <code>PropertyEditor</code>.
   */
  public void addVetoableChangeListener(VetoableChangeListener listener);

  /**
   * Removes a <code>VetoableChangeListener</code> for this
   * <code>PropertyEditor</code>.
   *
   * @param listener a <code>VetoableChangeListener</code> for this
   * <code>PropertyEditor</code>.
   */
  public void removeVetoableChangeListener(VetoableChangeListener listener);

}
