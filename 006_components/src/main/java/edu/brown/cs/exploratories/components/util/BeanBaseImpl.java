/*
 * Implements BeanBase by forwarding every registration to one PropertyChangeSupport and one
 * VetoableChangeSupport owned by each instance, with the instance as event source. Subclasses
 * announce changes through the two protected fire methods: fireVetoableChange before storing a new
 * value, so that a veto leaves the old one in place, then firePropertyChange after storing it.
 */
package edu.brown.cs.exploratories.components.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.Serializable;

/**
 * Holds the property and vetoable change supports of a bean; events name this object as source.
 */
public class BeanBaseImpl implements BeanBase, Serializable {

    /**
     * Field initializers run before any subclass constructor body, so subclasses may register
     * listeners or fire events from their constructors.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    private VetoableChangeSupport vetoableSupport = new VetoableChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Named listeners hear only events for that property name; unnamed ones hear every property.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public void addVetoableChangeListener(VetoableChangeListener listener) {
        vetoableSupport.addVetoableChangeListener(listener);
    }

    public void removeVetoableChangeListener(VetoableChangeListener listener) {
        vetoableSupport.removeVetoableChangeListener(listener);
    }

    public void addVetoableChangeListener(String propertyName, VetoableChangeListener listener) {
        vetoableSupport.addVetoableChangeListener(propertyName, listener);
    }

    public void removeVetoableChangeListener(String propertyName, VetoableChangeListener listener) {
        vetoableSupport.removeVetoableChangeListener(propertyName, listener);
    }

    /**
     * Nothing is fired when old and new values are equal and non-null.
     */
    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        // A null property name reaches only the listeners registered for all properties.
        changeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    /**
     * Throws before anything changes when a listener vetoes.
     */
    protected void fireVetoableChange(String propertyName, Object oldValue, Object newValue)
            throws PropertyVetoException {
        // On a veto the support first sends the already-notified listeners an event reverting to
        // oldValue, then rethrows the PropertyVetoException to the caller.
        vetoableSupport.fireVetoableChange(propertyName, oldValue, newValue);
    }
}
