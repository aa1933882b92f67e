/*
 * Lets mouse drags on an AWT canvas orbit and zoom a ZoomableOrbitDolly. A press chooses the
 * action by where it lands: inside a central disc it starts a zoom, elsewhere a rotation, and the
 * choice holds until release. Each drag sets angles or distance from values captured at the press,
 * not by adding up small steps. The outer class owns the dolly, canvas and modifier value and
 * registers its single listener on the canvas in setCanvas; serialization stores those three and
 * rebuilds the listener.
 */
package edu.brown.cs.exploratories.components.java3d.viewing.dolly;

import java.awt.Canvas;
import java.awt.event.MouseEvent;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.swing.event.MouseInputAdapter;

public class ZoomableOrbitDollyControls implements DollyCanvasControls, Externalizable {
  private ZoomableOrbitDolly dolly;
  private Canvas canvas;
  private transient CanvasListener listener;
  /**
   * Compared for exact equality with event modifiers on press, drag and release, so holding any
   * extra key or button makes the event be ignored.
   */
  private int modifiers;
  
  
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  // Constructors
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  
  /**
   * Creates default values for the properties.
   */
  public ZoomableOrbitDollyControls() {
    init();
    dolly = null;
    canvas = null;
    modifiers = MouseEvent.BUTTON1_MASK;
  }
  
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  // Accessors
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  
  public ZoomableOrbitDolly getDolly() {
    return dolly;
  }
  
  public void setDolly(ZoomableOrbitDolly dolly) {
    this.dolly = dolly;
  }
  
  public Canvas getCanvas() {
    return canvas;
  }
  
  /**
   * Only mouse and motion listeners are moved between canvases; this class handles no keys.
   */
  public void setCanvas(Canvas canvas) {
    if(this.canvas != null) {
      this.canvas.removeMouseListener(listener);
      this.canvas.removeMouseMotionListener(listener);
    }
    if(canvas != null) {
      canvas.addMouseListener(listener);
      canvas.addMouseMotionListener(listener);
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
   * init first so setCanvas registers a fresh listener tied to this object; the read order must
   * match writeExternal.
   */
  public void readExternal(ObjectInput input) throws IOException, ClassNotFoundException {
    init();
    setDolly((ZoomableOrbitDolly) input.readObject());
    setCanvas((Canvas) input.readObject());
    setModifiers(input.readInt());
  }
  
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  // CanvasListener
  // ///////////////////////////////////////////////////////////////////////////////////////// //
  
  public static class CanvasListener extends MouseInputAdapter implements Externalizable {
    
    //Fraction of the smaller canvas side cut twice from the radius of the central zoom region
    private static final double ZOOM_REGION_INSET_FACTOR = 0.15;
    
    private static final double ZOOM_SCALE_FACTOR = 0.1;
    private static final double WIDTH_ROTATION_AMOUNT = Math.PI;
    private static final double HEIGHT_ROTATION_AMOUNT = Math.PI;
    
    /**
     * Set on a matching press and cleared on a matching release; a drag with any value other than
     * ZOOM, including null, takes the rotate path.
     */
    private transient DollyAction currentAction;
    private transient double width;
    private transient double height;
    private transient int startX;
    private transient int startY;
    private transient double startHorizontalAngle;
    private transient double startVerticalAngle;
    private transient double startDistance;
    
    private final ZoomableOrbitDollyControls controls;
    
    public CanvasListener(ZoomableOrbitDollyControls controls) {
      this.controls = controls;
    }
    
    public void mousePressed(MouseEvent event) {
      if(event.getModifiers() == controls.getModifiers()) {
        width = controls.canvas.getWidth();
        height = controls.canvas.getHeight();
        startX = event.getX();
        startY = event.getY();
        startHorizontalAngle = controls.dolly.getHorizontalAngle();
        startVerticalAngle = controls.dolly.getVerticalAngle();
        startDistance = controls.dolly.getDistance();
        // The cast applies to width before the division, so this is integer halving: a 401 pixel
        // width gives 200.
        int halfWidth = (int) width / 2;
        int halfHeight = (int) height / 2;
        int offsetX = startX - halfWidth; 
        int offsetY = startY - halfHeight;
        // Example: on a 400 by 300 canvas the smaller side is 300, so radius = 150 - 2 * 300 *
        // 0.15 = 60; a press within 60 pixels of the centre (200, 150) zooms and any other press
        // rotates. Squared distances are compared, so no square root is taken.
        double radius = width < height? width / 2.0 : height / 2.0;
        radius -= 2 * (width < height? width * ZOOM_REGION_INSET_FACTOR : 
          height * ZOOM_REGION_INSET_FACTOR);
        if(offsetX * offsetX + offsetY * offsetY < radius * radius) {
          currentAction = DollyAction.ZOOM;
        }
        else {
          currentAction = DollyAction.ROTATE;
        }
      }
      
    }
    
    public void mouseDragged(MouseEvent event) {
      if(event.getModifiers() == controls.getModifiers()) {
        if(currentAction == DollyAction.ZOOM) {
          handleZoomDrag(event);
        }
        else {
          handleRotateDrag(event);
        }
      }
    }
    
    public void mouseReleased(MouseEvent event) {
      if(event.getModifiers() == controls.getModifiers()) {
        currentAction = null;
      }
    }
    
    /**
     * Dragging down 50 pixels adds 50 * 0.1 = 5 to the distance held at the press, and dragging up
     * reduces it; no clamp is applied here.
     */
    private void handleZoomDrag(MouseEvent event) {
      double deltaY = event.getY() - startY;
      controls.dolly.setDistance(startDistance + deltaY * ZOOM_SCALE_FACTOR);
    }
    
    /**
     * A full canvas width or height equals PI radians, as in QuakeDollyControls, but the vertical
     * change is added here, so dragging up by half the height of a 600 pixel tall canvas raises
     * the vertical angle by PI/2.
     */
    private void handleRotateDrag(MouseEvent event) {
      double deltaX = startX - event.getX();
      double deltaY = startY - event.getY();
      
      double rotationX = WIDTH_ROTATION_AMOUNT * deltaX / width;
      double rotationY = HEIGHT_ROTATION_AMOUNT * deltaY / height;
      
      double newHorizontalAngle = startHorizontalAngle + rotationX;
      double newVerticalAngle = startVerticalAngle + rotationY;
      
      controls.dolly.setHorizontalAngle(newHorizontalAngle);
      controls.dolly.setVerticalAngle(newVerticalAngle);
    }
    
    /**
     * Drag state is rebuilt on each press, so nothing is written.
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
     * The private constructor makes these the only instances, so currentAction is compared by
     * reference.
     */
    public static final DollyAction ZOOM = new DollyAction("zoom");
    public static final DollyAction ROTATE = new DollyAction("rotate");
    
    private final String name;
    
    private DollyAction(String name) {
      this.name = name;
    }
    
    public String toString() {
      return name;
    }
    
  }
  
}
