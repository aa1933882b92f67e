package edu.brown.cs.exploratories.components.beans;

import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

/**
 * This is an abstract implementation of the <code>VetoablePropertyEditor</code>
 * interface.
 *
 * @see edu.brown.cs.exploratories.components.beans.VetoablePropertyEditor
 */
public abstract class AbstractVetoablePropertyEditor implements
  VetoablePropertyEditor, Debug.Debugable, Verbose.Verboseable {

  /** The name of this class. */
  private static final String CLASSNAME =
    "edu.brown.cs.exploratories.components.beans."
    + "AbstractVetoablePropertyEditor";

  /** Whether debug mode for this object is set. */
  private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);

  /** Whether verbose mode for this object is set. */
  private static final boolean VERBOSE = Verbose.getVerboseMode(CLASSNAME);

  // data members

  /** Used to notify <code>PropertyChangeListener</code>s. */
  private PropertyChangeSupport changeSupport;

  /** Used to notify <code>VetoableChangeListener</code>s. */
  private VetoableChangeSupport vetoableSupport;

  /** The value encapsulated by this <code>PropertyEditor</code>. */
  private Object value;

  // constructors

  /** Constructor used by subclasses. */
  protected AbstractVetoablePropertyEditor() {
    super();
    // Both support objects take this editor as the event source, so every event reports this
    // editor in getSource().
    changeSupport = new PropertyChangeSupport(this);
    vetoableSupport = new VetoableChangeSupport(this);
    value = null;
  }

  // public methods

  /**
   * Gets the value for this <code>PropertyEditor</code>.
   *
   * @return the value for this <code>PropertyEditor</code>.
   */
  public synchronized Object getValue() {
    // Synchronized with setValue, so a reader never sees the field mid-update. A listener that
    // calls this during setValue already holds the lock and reads straight through.
    return value;
  }

  /**
   * Sets the value for this <code>PropertyEditor</code>.
   *
   * @param val the value for this <code>PropertyEditor</code>.
   */
  public synchronized void setValue(Object val) {
    // A change goes through two phases under this editor's lock. Vetoable listeners may reject it
    // first, and only then is the field assigned and plain listeners told. All listeners run while
    // the lock is held, so other threads calling getValue or setValue wait until they return.
    if (DEBUG) {
      Debug.println(getClass().toString()
        + ":" + hashCode(), "setValue()", "Entering with val: " + val);
    }

    // The old value is read once, so the veto event and the change event report the same pair.
    Object oldValue = value;
    try {
      if (DEBUG) {
        Debug.println(getClass().toString()
          + ":" + hashCode(), "setValue()", "About to fire vetoable change");
      }
      // If any vetoable listener throws, the empty catch below absorbs the veto. The field keeps
      // its old value, no change event fires, and the caller gets no sign of the rejection.
      // VetoableChangeSupport sends the listeners it already asked an event reverting to the old
      // value before it throws.
      fireVetoableChange("value", oldValue, val);
      // The field is assigned only after the veto phase passes and before the change event. Change
      // listeners calling getValue therefore see the new value, while vetoable listeners still saw
      // the old one.
      value = val;
      if (DEBUG) {
        Debug.println(getClass().toString()
          + ":" + hashCode(), "setValue()", "About to fire property change");
      }
      // PropertyChangeSupport drops the event when old and new are equal and non-null, so setting
      // the same object again notifies nobody. Setting null over null still fires.
      firePropertyChange("value", oldValue, val);
    } catch (PropertyVetoException e) {}

    if (DEBUG) {
      Debug.println(getClass().toString()
        + ":" + hashCode(), "setValue()", "Exiting");
    }      
  }

  /**
   * Adds this listener as a <code>PropertyChangeListener</code> to this
   * <code>PropertyEditor</code>.
   *
   * @param listener a <code>PropertyChangeListener</code> for this
   * <code>PropertyEditor</code>.
   */
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    if (DEBUG) {
      Debug.println(getClass().toString(), "addPropertyChangeListener()",
        "Entering with listener: " + listener);
    }

    // Listeners added here receive events for every property name. The setValue in this class
    // fires only "value".
    changeSupport.addPropertyChangeListener(listener);

    if (DEBUG) {
      Debug.println(getClass().toString(), "addPropertyChangeListener()",
        "Exiting");
    }
  }

  /**
   * Adds this listener as a <code>PropertyChangeListener</code> to this
   * <code>PropertyEditor</code>.
   *
   * @param property the name of the property that this listener will be
   * listening for.
   * @param listener a <code>PropertyChangeListener</code> for the specified
   * property of this <code>PropertyEditor</code>.
   */
  public void addPropertyChangeListener(String property,
    PropertyChangeListener listener) {
    if (DEBUG) {
      Debug.println(getClass().toString(), "addPropertyChangeListener()",
        "Entering with propertyName: " + property
        + "listener: " + listener);
    }

    // A listener registered under a name hears only events carrying that exact name. One
    // registered both ways hears those events twice.
    changeSupport.addPropertyChangeListener(property, listener);

    if (DEBUG) {
      Debug.println(getClass().toString(), "addPropertyChangeListener()",
        "Exiting");
    }
  }

  /**
   * Removes a <code>PropertyChangeListener</code> for this
   * <code>PropertyEditor</code>.
   *
   * @param listener a <code>PropertyChangeListener</code> for this
   * <code>PropertyEditor</code>.
   */
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    if (DEBUG) {
      Debug.println(getClass().toString(), "removePropertyChangeListener()",
        "Entering with listener: " + listener);
    }

    // Removal must use the same overload as registration: a listener added under a name is not
    // removed by this call.
    changeSupport.removePropertyChangeListener(listener);

    if (DEBUG) {
      Debug.println(getClass().toString(), "removePropertyChangeListener()",
        "Exiting");
    }
  }

  /**
   * Removes a <code>PropertyChangeListener</code> for this
   * <code>PropertyEditor</code>.
   *
   * @param property the name of the property that this listener will be
   * listening for.
   * @param listener a <code>PropertyChangeListener</code> for the specified
   * property of this <code>PropertyEditor</code>.
   */
  public void removePropertyChangeListener(String property,
    PropertyChangeListener listener) {
    if (DEBUG) {
      Debug.println(getClass().toString(), "removePropertyChangeListener()",
        "Entering with propertyName: " + property
        + "listener: " + listener);
    }

    changeSupport.removePropertyChangeListener(property, listener);

    if (DEBUG) {
      Debug.println(getClass().toString(), "removePropertyChangeListener()",
        "Exiting");
    }
  }

  /**
   * Fires a <code>PropertyChangeEvent</code>.
   *
   * @param event a <code>PropertyChangeEvent</code>.
   */
  public void firePropertyChange(PropertyChangeEvent event) {
    // Not synchronized, unlike setValue, so a subclass firing through here does not take this
    // editor's lock.
    changeSupport.firePropertyChange(event);
  }

  /**
   * Fires a <code>PropertyChangeEvent</code>.
   *
   * @param propertyName the name of the property that changed.
   * @param oldValue the old value of the property.
   * @param newValue the new value of the property.
   */
  public void firePropertyChange(String propertyName, Object oldValue,
    Object newValue) {
    changeSupport.firePropertyChange(propertyName, oldValue, newValue);
  }

  // VetoableListener methods

  /**
   * Adds this listener as a <code>VetoableChangeListener</code> to this
   * <code>PropertyEditor</code>.
   *
   * @param listener a <code>VetoableChangeListener</code> for this
   * <code>PropertyEditor</code>.
   */
  public void addVetoableChangeListener(VetoableChangeListener listener) {
    vetoableSupport.addVetoableChangeListener(listener);
  }

  /**
   * Adds this listener as a <code>VetoableChangeListener</code> to this
   * <code>PropertyEditor</code>.
   *
   * @param property the name of the property that this listener will be
   * listening for.
   * @param listener a <code>VetoableChangeListener</code> for the specified
   * property of this <code>PropertyEditor</code>.
   */
  public void addVetoableChangeListener(String property,
    VetoableChangeListener listener) {
    vetoableSupport.addVetoableChangeListener(property, listener);
  }

  /**
   * Removes a <code>VetoableChangeListener</code> for this
   * <code>PropertyEditor</code>.
   *
   * @param listener a <code>VetoableChangeListener</code> for this
   * <code>PropertyEditor</code>.
   */
  public void removeVetoableChangeListener(VetoableChangeListener listener) {
    vetoableSupport.removeVetoableChangeListener(listener);
  }

  /**
   * Removes a <code>VetoableChangeListener</code> for this
   * <code>PropertyEditor</code>.
   *
   * @param property the name of the property that this listener will be
   * listening for.
   * @param listener a <code>VetoableChangeListener</code> for the specified
   * property of this <code>PropertyEditor</code>.
   */
  public void removeVetoableChangeListener(String property,
    VetoableChangeListener listener) {
    vetoableSupport.removeVetoableChangeListener(property, listener);
  }

  /**
   * Fires a vetoable <code>PropertyChangeEvent</code>.
   *
   * @param event a <code>PropertyChangeEvent</code>.
   * @exception PropertyVetoException if any the listeners veto the event.
   */
  public void fireVetoableChange(PropertyChangeEvent event)
    throws PropertyVetoException {
    // Equal non-null old and new values end the call without asking any listener.
    vetoableSupport.fireVetoableChange(event);
  }

  /**
   * Fires a vetoable <code>PropertyChangeEvent</code>.
   *
   * @param property the name of the property that changed.
   * @param oldValue the old value of the property.
   * @param newValue the new value of the property.
   * @exception PropertyVetoException if any the listeners veto the event.
   */
  public void fireVetoableChange(String property, Object oldValue,
    Object newValue) throws PropertyVetoException {
    vetoableSupport.fireVetoableChange(property, oldValue, newValue);
  }

  /**
   * Determines whether this <code>PropertyEditor</code> provides a custom
   * editor.
   *
   * @return true if this <code>PropertyEditor</code> provides a custom editor,
   * false otherwise.
   */
  public abstract boolean supportsCustomEditor();

  /**
   * Gets the custom editor component for this <code>PropertyEditor</code>.
   *
   * @return the custom editor component for this <code>PropertyEditor</code>.
   */
  public abstract Component getCustomEditor();

  /**
   * Gets the available values for this <code>PropertyEditor</code>.
   *
   * @return an array representing the available values for this
   * <code>PropertyEditor</code>.
   */
  public abstract String[] getTags();

  /**
   * Sets the value for this <code>PropertyEditor</code>.
   *
   * @param text a <code>String</code> representing the value for this
   * <code>PropertyEditor</code>.
   */
  public abstract void setAsText(String text) throws IllegalArgumentException;

  /**
   * Gets the value for this <code>PropertyEditor</code>.
   *
   * @return a <code>String</code> representing the value of this
   * <code>PropertyEditor</code>.
   */
  public abstract String getAsText();

  /**
   * Gets the Java initialization string for the current value of this
   * <code>PropertyEditor</code>.
   *
   * @return the Java initialization string for the current value of this
   * <code>PropertyEditor</code>.
   */
  public abstract String getJavaInitializationString();

  /**
   * Paints the value of this <code>PropertyEditor</code>.
   *
   * @param gfx the <code>Graphics</code> used to paint.
   * @param box the area within which the value should paint itself.
   */
  public abstract void paintValue(Graphics gfx, Rectangle box);

  /**
   * Determines whether this <code>PropertyEditor</code> is paintable.
   *
   * @return true if this <code>PropertyEditor</code> is paintable, false
   * otherwise.
   */
  public abstract boolean isPaintable();

}
