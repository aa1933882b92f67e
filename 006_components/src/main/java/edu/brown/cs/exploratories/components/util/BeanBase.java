/*
 * Registration of listeners for bound properties (PropertyChangeListener) and constrained ones
 * (VetoableChangeListener), each either for every property or only for the property named by
 * propertyName.
 */
package edu.brown.cs.exploratories.components.util;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;

/**
 * A bean with bound and constrained properties.
 */
public interface BeanBase {

    void addPropertyChangeListener(PropertyChangeListener listener);
    void removePropertyChangeListener(PropertyChangeListener listener);
    void addPropertyChangeListener(String propertyName, PropertyChangeListener listener);
    void removePropertyChangeListener(String propertyName, PropertyChangeListener listener);

    /**
     * Vetoable listeners are told before a change and may reject it by throwing.
     */
    void addVetoableChangeListener(VetoableChangeListener listener);
    void removeVetoableChangeListener(VetoableChangeListener listener);
    void addVetoableChangeListener(String propertyName, VetoableChangeListener listener);
    void removeVetoableChangeListener(String propertyName, VetoableChangeListener listener);
}
