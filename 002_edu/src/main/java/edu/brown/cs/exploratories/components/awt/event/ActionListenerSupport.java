package edu.brown.cs.exploratories.components.awt.event;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Keeps the ActionListeners of one source and fires ActionEvents to them, in the manner of
 * java.beans.PropertyChangeSupport.
 */
public class ActionListenerSupport implements Serializable {

  /** The object named as the source of the events fired through this support. */
  private Object source;

  /** The registered listeners, called in the order they were added. */
  private Vector actionListeners = new Vector();

  public ActionListenerSupport(Object source) {
    this.source = source;
  }

  public Object getSource() {
    return this.source;
  }

  public synchronized void addActionListener(ActionListener listener) {
    this.actionListeners.add(listener);
  }

  public synchronized void removeActionListener(ActionListener listener) {
    this.actionListeners.remove(listener);
  }

  /** Passes the event, as it is, to every listener. */
  public void fireActionEvent(ActionEvent event) {
    Vector listeners;
    synchronized (this) {
      listeners = (Vector) this.actionListeners.clone();
    }
    Enumeration elements = listeners.elements();
    while (elements.hasMoreElements()) {
      ((ActionListener) elements.nextElement()).actionPerformed(event);
    }
  }

  /** Fires a new ActionEvent from the source with the given id and command. */
  public void fireActionEvent(int id, String command) {
    fireActionEvent(new ActionEvent(this.source, id, command));
  }
}
