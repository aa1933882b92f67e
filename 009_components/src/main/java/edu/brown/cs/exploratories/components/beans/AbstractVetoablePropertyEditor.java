/*
 * Supplies value storage and listener handling for a property editor whose value changes can be
 * vetoed. setValue first asks the vetoable listeners, then stores the value and notifies the
 * property change listeners, both under the name "value". A veto keeps the old value and sends no
 * property change. All listener registration and firing is handed to the two java.beans support
 * objects, which use this editor as the event source.
 */
package edu.brown.cs.exploratories.components.beans;

import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

public abstract class AbstractVetoablePropertyEditor implements VetoablePropertyEditor,
																Debug.Debugable,
																Verbose.Verboseable {
	private static final String CLASSNAME =
		"edu.brown.cs.exploratories.components.beans.AbstractVetoablePropertyEditor";
	private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);
	private static final boolean VERBOSE = Verbose.getVerboseMode(CLASSNAME);

	/**
	 * Both support objects are created in the constructor with this editor as their source, so
	 * every event reports the editor itself.
	 */
	private PropertyChangeSupport changeSupport;
	private VetoableChangeSupport vetoableSupport;
	/**
	 * Starts as null and is read and written only while holding the instance lock, through
	 * getValue and setValue.
	 */
	private Object value;

	protected AbstractVetoablePropertyEditor() {
		changeSupport = new PropertyChangeSupport(this);
		vetoableSupport = new VetoableChangeSupport(this);
		value = null;
	}

	public synchronized Object getValue() {
		return value;
	}
	/**
	 * Sets the value only if there's no trouble with the VetoableChangeListeners
	 * (i.e., there shouldn't be any trouble as long as the implementing class is
	 * well behaved).
	 */
	public synchronized void setValue(Object value) {
		if (DEBUG) {
			Debug.println(this.getClass().toString() + ":" + this.hashCode(),
					"setValue()", "Entering with val: " + value);
		}
		// The old value is captured first so that both events carry the same pair. The java.beans
		// support classes send nothing when old and new are equal and non-null.
		Object oldValue = this.value;
		try {
			if (DEBUG) {
				Debug.println(this.getClass().toString() + ":" + this.hashCode(),
						"setValue()", "About to fire vetoable change");
			}
			// Listeners see the proposed value before it is stored. If one throws
			// PropertyVetoException, VetoableChangeSupport sends a reverting event to the
			// listeners already asked, and the assignment and property change below are skipped.
			fireVetoableChange("value", oldValue, value);
			this.value = value;
			if (DEBUG) {
				Debug.println(this.getClass().toString() + ":" + this.hashCode(),
						"setValue()", "About to fire property change");
			}
			// This fires while the lock is still held, so listeners run inside setValue and
			// already see the new value from getValue.
			firePropertyChange("value", oldValue, value);
		} catch(PropertyVetoException e) {
		}
		if (DEBUG) {
			Debug.println(this.getClass().toString() + ":" + this.hashCode(),
					"setValue()", "Exiting");
		}
	}
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		if (DEBUG) {
			Debug.println(this.getClass().toString(), "addPropertyChangeListener()",
					"Entering with listener: " + listener);
		}
		changeSupport.addPropertyChangeListener(listener);
		if (DEBUG) {
			Debug.println(this.getClass().toString(), "addPropertyChangeListener()",
					"Exiting");
		}
	}
	/**
	 * The named overloads register a listener only for events of that property, such as "value".
	 */
	public void addPropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		if (DEBUG) {
			Debug.println(this.getClass().toString(), "addPropertyChangeListener()",
					"Entering with propertyName: " + propertyName +
					"listener: " + listener);
		}
		changeSupport.addPropertyChangeListener(propertyName, listener);
		if (DEBUG) {
			Debug.println(this.getClass().toString(), "addPropertyChangeListener()",
					"Exiting");
		}
	}
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if (DEBUG) {
			Debug.println(this.getClass().toString(), "removePropertyChangeListener()",
					"Entering with listener: " + listener);
		}
		changeSupport.removePropertyChangeListener(listener);
		if (DEBUG) {
			Debug.println(this.getClass().toString(), "removePropertyChangeListener()",
					"Exiting");
		}
	}
	public void removePropertyChangeListener(String propertyName,
			PropertyChangeListener listener) {
		if (DEBUG) {
			Debug.println(this.getClass().toString(), "removePropertyChangeListener()",
					"Entering with propertyName: " + propertyName +
					"listener: " + listener);
		}
		changeSupport.removePropertyChangeListener(propertyName, listener);
		if (DEBUG) {
			Debug.println(this.getClass().toString(), "removePropertyChangeListener()",
					"Exiting");
		}
	}
	/**
	 * Forwards an event that is already built, unchanged, to the change listeners.
	 */
	public void firePropertyChange(PropertyChangeEvent pce) {
		changeSupport.firePropertyChange(pce);
	}
	public void firePropertyChange(String propertyName,
			Object oldValue, Object newValue) {
		changeSupport.firePropertyChange(propertyName, oldValue, newValue);
	}
	public void addVetoableChangeListener(VetoableChangeListener listener) {
		vetoableSupport.addVetoableChangeListener(listener);
	}
	public void addVetoableChangeListener(String propertyName,
			VetoableChangeListener listener) {
		vetoableSupport.addVetoableChangeListener(propertyName, listener);
	}
	public void removeVetoableChangeListener(VetoableChangeListener listener) {
		vetoableSupport.removeVetoableChangeListener(listener);
	}
	public void removeVetoableChangeListener(String propertyName,
			VetoableChangeListener listener) {
		vetoableSupport.removeVetoableChangeListener(propertyName, listener);
	}
	/**
	 * Throws PropertyVetoException as soon as a listener rejects the change.
	 */
	public void fireVetoableChange(PropertyChangeEvent pce) throws PropertyVetoException {
		vetoableSupport.fireVetoableChange(pce);
	}
	public void fireVetoableChange(String propertyName, Object oldValue, Object newValue)
		throws PropertyVetoException
	{
		vetoableSupport.fireVetoableChange(propertyName, oldValue, newValue);
	}
}
