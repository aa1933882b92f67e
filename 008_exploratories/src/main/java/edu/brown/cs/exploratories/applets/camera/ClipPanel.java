/*
 * Keeps a camera's near and far clipping distances in step with two slider and text-field pairs,
 * both covering 0.0 to 4.0. Each slider has 41 integer positions, one per 0.1 of distance, while
 * its field shows the exact value. Typed entries go through actionPerformed and slider drags
 * through stateChanged; both write the new distance to the camera and update the partner widget.
 * propertyChange copies distances the camera reports back into the widgets. Both handlers keep
 * near below far: by 0.1 for typed values, and by one position on the sliders.
 */
package edu.brown.cs.exploratories.applets.camera;

import edu.brown.cs.exploratories.components.java3d.camera.Camera;
import edu.brown.cs.exploratories.components.swing.NumericTextField;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The panel is registered with the camera, both fields and both sliders. Each handler tells its
 * sources apart by reference.
 */
public class ClipPanel extends JPanel 
     implements PropertyChangeListener, 
                ActionListener, 
                ChangeListener {

  public static final String BORDER_TITLE         = "Clipping";

  public static final String NEAR_CLIP_LABEL_TITLE = "Near";

  public static final String FAR_CLIP_LABEL_TITLE = "  Far";

  public static final double NEAR_SLIDER_MIN           = 0.0;

  /**
   * The ratio of this to NEAR_CLIP_MAX (40 to 4.0) is the scale used in every conversion between
   * slider position and distance.
   */
  public static final double NEAR_SLIDER_MAX           = 40.0;

  public static final double FAR_SLIDER_MIN            = 0.0;

  public static final double FAR_SLIDER_MAX            = 40.0;

  public static final double NEAR_CLIP_MIN = 0.0;

  /**
   * Upper bound for typed near distances. It is also the distance that the top slider position
   * stands for.
   */
  public static final double NEAR_CLIP_MAX = 4.0;

  public static final double FAR_CLIP_MIN = 0.0;

  public static final double FAR_CLIP_MAX = 4.0;

  private JLabel nearClipLabel;

  private JSlider nearClipSlider;

  private NumericTextField nearClipField;

  private JLabel farClipLabel;

  private JSlider farClipSlider;

  private NumericTextField farClipField;

  /**
   * Shared by all three handlers, which read from it or write to it. The constructor registers
   * this panel as its property-change listener.
   */
  private Camera camera;

  /**
   * Rejects a null camera, then builds both rows from the camera's current distances so the
   * widgets start out matching it.
   */
  public ClipPanel(Camera camera) throws IllegalArgumentException  {
    
    //set digestible state
    if (camera == null) {
      throw new IllegalArgumentException
        ("Null reference passed to param val in "+
         "ClipPanel.ClipPanel()");
    }
    this.camera = camera;
    this.camera.addPropertyChangeListener(this);

    //set up panel
    setAlignmentX(JComponent.RIGHT_ALIGNMENT);
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setBorder(BorderFactory.createTitledBorder(BORDER_TITLE));

    //set up the slider labels
    Hashtable sliderLabels = new Hashtable();
    // One table serves both sliders. The label at position p reads p / 10, which matches the scale
    // of 0.1 per position.
    sliderLabels.put(new Integer(0), new JLabel("0.0"));
    sliderLabels.put(new Integer(10), new JLabel("1.0"));
    sliderLabels.put(new Integer(20), new JLabel("2.0"));
    sliderLabels.put(new Integer(30), new JLabel("3.0"));
    sliderLabels.put(new Integer(40), new JLabel("4.0"));

    //draw the upper scroller
    double nearClipVal = this.camera.getNearClippingDistance();
    Container nearClipCont = new JPanel();
    nearClipCont.setLayout(new BoxLayout(nearClipCont, BoxLayout.X_AXIS));
    JLabel nearLabel = new JLabel(NEAR_CLIP_LABEL_TITLE);
    nearLabel.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
    nearLabel.setAlignmentY(JComponent.TOP_ALIGNMENT);
    nearClipCont.add(nearLabel);
    // The range 0 to 40 matches NEAR_SLIDER_MAX. The start value is replaced below before the
    // listener is attached, so building the panel sends nothing to the camera.
    nearClipSlider = new JSlider(JSlider.HORIZONTAL, 0, 40, 0);
    nearClipSlider.setAlignmentY(JComponent.TOP_ALIGNMENT);
    nearClipSlider.setMajorTickSpacing(10);
    nearClipSlider.setMinorTickSpacing(1);
    nearClipSlider.setPaintTicks(true);
    // Distance to position: 1.25 / 4.0 * 40 = 12.5, truncated to 12.
    nearClipSlider.setValue((int)((nearClipVal/NEAR_CLIP_MAX)*NEAR_SLIDER_MAX));
    nearClipSlider.setLabelTable(sliderLabels);
    nearClipSlider.setPaintLabels(true);
    nearClipSlider.addChangeListener(this);
    nearClipCont.add(nearClipSlider);
    nearClipField = new NumericTextField();
    nearClipField.setAlignmentY(JComponent.TOP_ALIGNMENT);
    // The field gets the unrounded distance, so it can show values that fall between slider
    // positions.
    nearClipField.setValue(nearClipVal);
    nearClipField.addActionListener(this);
    nearClipCont.add(nearClipField);
    add(nearClipCont);

    //add some space
    add(Box.createRigidArea(new Dimension(0, 5)));

    //draw the lower scroller
    double farClipVal = this.camera.getFarClippingDistance();
    Container farClipCont = new JPanel();
    farClipCont.setLayout(new BoxLayout(farClipCont, BoxLayout.X_AXIS));
    JLabel farLabel = new JLabel(FAR_CLIP_LABEL_TITLE);
    farLabel.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
    farLabel.setAlignmentY(JComponent.TOP_ALIGNMENT);
    farClipCont.add(farLabel);
    farClipSlider = new JSlider(JSlider.HORIZONTAL, 0, 40, 0);
    farClipSlider.setAlignmentY(JComponent.TOP_ALIGNMENT);
    farClipSlider.setMajorTickSpacing(10);
    farClipSlider.setMinorTickSpacing(1);
    farClipSlider.setPaintTicks(true);
    // Same mapping as the near slider: a far distance of 3.0 gives position 30.
    farClipSlider.setValue((int)((farClipVal/FAR_CLIP_MAX)*FAR_SLIDER_MAX));
    farClipSlider.setLabelTable(sliderLabels);
    farClipSlider.setPaintLabels(true);
    farClipSlider.addChangeListener(this);
    farClipCont.add(farClipSlider);
    farClipField = new NumericTextField();
    farClipField.setAlignmentY(JComponent.TOP_ALIGNMENT);
    farClipField.setValue(farClipVal);
    farClipField.addActionListener(this);
    farClipCont.add(farClipField);
    add(farClipCont);

  }

  /**
   * Reads the typed value, limits it, sets it on the camera, then moves the matching slider.
   */
  public void actionPerformed(ActionEvent event) 
    throws IllegalArgumentException {

    if (event == null) {
      throw new IllegalArgumentException
        ("Null reference passed to param event in "+
         "ClipPanel.actionPerformed()");
    }
    
    Object eventSource = event.getSource();
    double val = 0.0;

    //handle events from near clip field
    if (eventSource == nearClipField) {
      // Typed near distances are clamped to [0.0, 4.0] before they reach the camera, and kept
      // below the camera's far distance: an entry at or above it becomes far minus 0.1, but not
      // less than 0.0.
      val = nearClipField.doubleValue();
      if (val < NEAR_CLIP_MIN) {
        val = NEAR_CLIP_MIN;
      } else if (val > NEAR_CLIP_MAX) { 
        val = NEAR_CLIP_MAX;
      }
      // Example: with far at 1.0, an entry of 2.5 passes the range clamp unchanged and then
      // becomes 1.0 - 0.1 = 0.9.
      if (val >= camera.getFarClippingDistance()) {
        val = Math.max(NEAR_CLIP_MIN, camera.getFarClippingDistance()-0.1);
      }
      camera.setNearClippingDistance(val);
      // If this changes the slider's position, stateChanged runs and sends that position's rounded
      // distance to the camera and the field. For example, 1.25 typed ends up as position 12,
      // which is 1.2.
      nearClipSlider.setValue
        ((int)((val/NEAR_CLIP_MAX)*NEAR_SLIDER_MAX));
    }

    //handle events from far clip fields
    else if (eventSource == farClipField) {
      val = farClipField.doubleValue();
      // The low end comes from the near distance, not from FAR_CLIP_MIN. With near at 1.5, an
      // entry of 1.0 becomes 1.6, and an entry of 5.0 becomes 4.0.
      if (val <= camera.getNearClippingDistance()) {
        val = camera.getNearClippingDistance()+0.1;
      } else if (val > FAR_CLIP_MAX) {
        val = FAR_CLIP_MAX;
      }
      camera.setFarClippingDistance(val);
      farClipSlider.setValue
        ((int)((val/FAR_CLIP_MAX)*FAR_SLIDER_MAX));
    }

    //handle unidentified event sources
    else {
      // Any other action source ends the handler with an Error, leaving the camera and sliders
      // unchanged.
      throw new Error
        (("Event received from unrecognized source: ")+
         event);
    }

  }

  /**
   * Turns slider positions into distances at 0.1 per position, and keeps the near position at
   * least one below the far one.
   */
  public void stateChanged(ChangeEvent event) 
    throws IllegalArgumentException {

    //make sure digestible state
    if (event == null) {
      throw new IllegalArgumentException
        ("Null reference passed to param event in "+
         "ClipPanel.stateChanged()");
    }
    
    // The cast assumes every change event comes from a JSlider; any other source type throws
    // ClassCastException before the source check is reached.
    JSlider eventSource = (JSlider)event.getSource();
    int valInt = 0;
    double valDouble = 0.0;

    //handle slider changes from near clip slider
    if (eventSource == nearClipSlider) {
      valInt = nearClipSlider.getValue();
      // Example: with the far slider at 20, dragging near to 25 sets it to 19, which is 1.9.
      // Setting the slider here fires stateChanged again with 19, which passes this check, and the
      // outer call then sends the same 1.9.
      if (valInt >= farClipSlider.getValue()) {
        valInt = farClipSlider.getValue()-1;
        nearClipSlider.setValue(valInt);
      }
      // Dividing by the double NEAR_SLIDER_MAX keeps the result in floating point: position 7
      // gives 7 / 40.0 * 4.0 = 0.7.
      valDouble = ((valInt/NEAR_SLIDER_MAX)*NEAR_CLIP_MAX);
      camera.setNearClippingDistance(valDouble);
      nearClipField.setValue(valDouble);
    }
    
    //handle slider changes from far clip slider
    else if (eventSource == farClipSlider) {
      valInt = farClipSlider.getValue();
      // Mirror of the near rule: with the near slider at 0, dragging far to 0 sets it to 1, a
      // distance of 0.1.
      if (valInt <= nearClipSlider.getValue()) {
        valInt = nearClipSlider.getValue()+1;
        farClipSlider.setValue(valInt);
      }
      valDouble = ((valInt/FAR_SLIDER_MAX)*FAR_CLIP_MAX);
      camera.setFarClippingDistance(valDouble);
      farClipField.setValue(valDouble);
    }

    //handle events from unidentified sources
    else {
      throw new Error
        (("Event received from unrecognized source: ")+
         event);
    }

  }

  /**
   * Copies the near or far distance the camera reports into the matching field and slider. Other
   * property names are ignored, and the new value must be a Double or the cast fails.
   */
  public void propertyChange(PropertyChangeEvent event) 
    throws IllegalArgumentException {

    //make sure digestible state
    if (event == null) {
      throw new IllegalArgumentException
        ("Null reference passed to param event in "+
         "ClipPanel.propertyChange()");
    }
    
    //check that we're looking at the right event source,
    //and then take appropriate action
    if (event.getSource() == camera) {
      String propertyName = event.getPropertyName();
      double value = 0;
      if (propertyName.equals("nearClippingDistance")) {
        value = ((Double)event.getNewValue()).doubleValue();
        nearClipField.setValue(value);
        // The slider is moved without this listener attached, so its tenth-step distance is not
        // sent back to the camera.
        nearClipSlider.removeChangeListener(this);
        nearClipSlider.setValue((int)((value/NEAR_CLIP_MAX)*NEAR_SLIDER_MAX));
        nearClipSlider.addChangeListener(this);
      } else if (propertyName.equals("farClippingDistance")) {
        value = ((Double)event.getNewValue()).doubleValue();
        farClipField.setValue(value);
        // Same detach and reattach as for the near slider.
        farClipSlider.removeChangeListener(this);
        farClipSlider.setValue((int)((value/FAR_CLIP_MAX)*FAR_SLIDER_MAX));
        farClipSlider.addChangeListener(this);
      }
    }

    else {
      // An event from any object other than the camera ends in an Error.
      throw new Error
        (("Event received from unrecognized source: ")+
         event);
    }

  }   

}

//end of ClipPanel.java
