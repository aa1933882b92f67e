/*
 * Turns mouse drags and typed keys on an AWT canvas into changes to a QuakeDolly: dragging turns
 * the view, and the w, s, a and d keys move it. The outer class holds the dolly, the canvas and
 * the required mouse modifier mask, while one CanvasListener reads those fields directly on every
 * event. setCanvas moves that listener from the old canvas to the new one, so a dolly can be set
 * or swapped at any time, but events reach it only after a canvas is set. Serialization stores the
 * dolly, canvas and mask and rebuilds the listener on read.
 */
package edu.brown.cs.exploratories.components.java3d.viewing.dolly;

import edu.brown.cs.exploratories.components.util.Debug;
import edu.brown.cs.exploratories.components.util.Verbose;

import java.awt.Canvas;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.event.MouseInputAdapter;

public class QuakeDollyControls implements DollyCanvasControls, Externalizable,
    Debug.Debugable, Verbose.Verboseable {
  
  private static final String CLASSNAME =
      "edu.brown.cs.exploratories.components.java3d.viewing.dolly.QuakeDollyControls";
  
  private static final boolean DEBUG = Debug.getDebugMode(CLASSNAME);
  private static final boolean VERBOSE = Verbose.getVerboseMode(CLASSNAME);
  
  private QuakeDolly dolly;
  private Canvas canvas;
  /**
   * Created by init and never serialized; the same instance is registered as mouse, motion and key
   * listener, so the removals in setCanvas find it.
   */
  private transient CanvasListener listener;
  /**
   * Button mask whose bits must all be present in a drag event's modifiers for the drag to rotate;
   * it defaults to the first button.
   */
  private int modifiers;
  
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  // Constructors
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  
  /**
   * Creates default values for the properties.
   */
  public QuakeDollyControls() {
    init();
    dolly = null;
    canvas = null;
    modifiers = MouseEvent.BUTTON1_MASK;
  }
  
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  // Accessors
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  
  public QuakeDolly getDolly() {
    return dolly;
  }
  
  public void setDolly(QuakeDolly dolly) {
    this.dolly = dolly;
  }
  
  public Canvas getCanvas() {
    return canvas;
  }
  
  /**
   * Unregisters from the previous canvas before registering on the new one, so the listener never
   * stays attached to a canvas this object no longer holds; passing null only detaches.
   */
  public void setCanvas(Canvas canvas) {
    if(this.canvas != null) {
      this.canvas.removeMouseListener(listener);
      this.canvas.removeMouseMotionListener(listener);
      this.canvas.removeKeyListener(listener);
    }
    if(canvas != null) {
      canvas.addMouseListener(listener);
      canvas.addMouseMotionListener(listener);
      canvas.addKeyListener(listener);
    }
    this.canvas = canvas;
  }
  
  public int getModifiers() {
    return modifiers;
  }
  
  public void setModifiers(int modifiers) {
    this.modifiers = modifiers;
  }
  
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  // Initialization
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  
  private void init() {
    listener = new CanvasListener(this);
  }
  
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  // Externalizable implementation
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  
  public void writeExternal(ObjectOutput output) throws IOException {
    output.writeObject(dolly);
    output.writeObject(canvas);
    output.writeInt(modifiers);
  }
  
  /**
   * init comes first because setCanvas registers whatever listener is current, and init builds one
   * tied to this object; the read order must match writeExternal: dolly, canvas, then modifiers.
   */
  public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
    init();
    setDolly((QuakeDolly) input.readObject());
    setCanvas((Canvas) input.readObject());
    setModifiers(input.readInt());
  }
  
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  // CanvasListener
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  
  public static class CanvasListener extends MouseInputAdapter implements KeyListener,
      Externalizable {
    
    /**
     * A drag across the whole canvas width or height turns the view by this many radians.
     */
    private static final double WIDTH_ROTATION_AMOUNT = Math.PI;
    private static final double HEIGHT_ROTATION_AMOUNT = Math.PI;
    
    /**
     * Drag state captured on press, so each drag event sets the angles relative to the press point
     * instead of adding up small steps.
     */
    private transient double startX;
    private transient double startY;
    private transient double startHorizontalAngle;
    private transient double startVerticalAngle;
    private transient double width;
    private transient double height;
    
    private final QuakeDollyControls controls;
    
    public CanvasListener(QuakeDollyControls controls) {
      this.controls = controls;
    }
    
    /**
     * Runs for any button, with no modifier check, so every press resets the drag origin and the
     * canvas size used for scaling.
     */
    public void mousePressed(MouseEvent event) {
      if(controls.dolly == null) {
        return;
      }
      startX = event.getX();
      startY = event.getY();
      startHorizontalAngle = controls.dolly.getHorizontalAngle();
      startVerticalAngle = controls.dolly.getVerticalAngle();
      width = controls.canvas.getWidth();
      height = controls.canvas.getHeight();
    }
    
    public void mouseDragged(MouseEvent event) {
      if(controls.dolly == null) {
        return;
      }
      // Every bit of the mask must be set, while extra bits are allowed, so with the default mask
      // a drag holding the first button plus Shift still rotates.
      if((event.getModifiers() & controls.modifiers) != controls.modifiers) {
        return;
      }
      // Example: on an 800 pixel wide canvas, dragging 400 pixels left gives deltaX 400 and
      // rotationX = PI * 400 / 800 = PI/2, added to the start horizontal angle; dragging 300
      // pixels up on a 600 pixel tall canvas gives rotationY PI/2, which is subtracted from the
      // start vertical angle.
      double deltaX = startX - event.getX();
      double deltaY = startY - event.getY();
      
      double rotationX = WIDTH_ROTATION_AMOUNT * deltaX / width;
      double rotationY = HEIGHT_ROTATION_AMOUNT * deltaY / height;
      
      double newHorizontalAngle = startHorizontalAngle + rotationX;
      double newVerticalAngle = startVerticalAngle - rotationY;
      
      controls.dolly.setHorizontalAngle(newHorizontalAngle);
      controls.dolly.setVerticalAngle(newVerticalAngle);
    }
    
    public final void keyPressed(KeyEvent event) {
      //Do nothing, key input is handled in keyTyped
    }
    
    public final void keyReleased(KeyEvent event) {
      //Do nothing, key input is handled in keyTyped
    }
    
    /**
     * Only the lowercase characters w, s, a and d move the dolly, one step per typed character;
     * any other character, including uppercase, is ignored.
     */
    public void keyTyped(KeyEvent event) {
      if(controls.dolly != null) {
        char keyChar = event.getKeyChar();
        if(keyChar == 'w') {
          controls.dolly.moveForward();
        }
        else if(keyChar == 's') {
          controls.dolly.moveBackward();
        }
        else if(keyChar == 'a') {
          controls.dolly.strafeLeft();
        }
        else if(keyChar == 'd') {
          controls.dolly.strafeRight();
        }
      }      
    }
    
    /**
     * Drag state is rebuilt on the next press, so nothing is written.
     */
    public void writeExternal(ObjectOutput output) throws IOException {
      //Do nothing -- all transient
    }
    
    public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
      //Do nothing -- all transient
    }
    
  }
  
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  // DollyAction
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  
  public static class DollyAction {
    
    /**
     * The private constructor makes these the only instances, so they can be compared by
     * reference.
     */
    public static final DollyAction MOVE_FORWAD = new DollyAction("moveForward");
    public static final DollyAction MOVE_BACKWARD = new DollyAction("moveBackward");
    public static final DollyAction STRAFE_LEFT = new DollyAction("strafeLeft");
    public static final DollyAction STRAFE_RIGHT = new DollyAction("strafeRight");
    
    private final String name;
    
    private DollyAction(String name) {
      this.name = name;
    }
    
    public String toString() {
      return name;
    }
    
  }
  
}
