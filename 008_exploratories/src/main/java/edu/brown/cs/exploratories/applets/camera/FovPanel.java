/*
 * Ties a camera's field-of-view width and height to two slider and text-field pairs. The values
 * sent to the camera are held between 0.1 and 4.0, while the slider labels read 0.0 to 4.0. Slider
 * positions run from 0 to 40 at 0.1 per step, and the fields hold exact values. actionPerformed
 * clamps typed values and moves the slider, stateChanged turns positions into sizes, and
 * propertyChange copies sizes the camera reports into the widgets. Width and height are handled
 * independently, and neither one limits the other.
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
 * Registered with the camera, both fields and both sliders. Each handler matches the event source
 * by reference.
 */
public class FovPanel extends JPanel 
     implements PropertyChangeListener, 
                ActionListener, 
                ChangeListener {

  public static final String BORDER_TITLE         = "Field of View";

  public static final String WIDTH_LABEL_TITLE = " Width";

  public static final String HEIGHT_LABEL_TITLE = "Height";

  public static final double WIDTH_SLIDER_MIN           = 0.0;

  /**
   * Together with WIDTH_MAX this gives ten positions per unit, the scale used in every width
   * conversion.
   */
  public static final double WIDTH_SLIDER_MAX           = 40.0;

  public static final double HEIGHT_SLIDER_MIN            = 0.0;

  public static final double HEIGHT_SLIDER_MAX            = 40.0;

  /**
   * The lowest width the field and slider handlers pass to the camera. Without it, slider position
   * 0 would mean a width of 0.0.
   */
  public static final double WIDTH_MIN = 0.1;

  public static final double WIDTH_MAX = 4.0;

  public static final double HEIGHT_MIN = 0.1;

  public static final double HEIGHT_MAX = 4.0;

  private JLabel widthLabel;

  private JSlider widthSlider;

  private NumericTextField widthField;

  private JLabel heightLabel;

  private JSlider heightSlider;

  private NumericTextField heightField;

  /**
   * Read and written by all three handlers. The constructor registers this panel with it for
   * property changes.
   */
  private Camera camera;

  /**
   * Rejects a null camera and builds both rows from the camera's current width and height. Each
   * slider's value is set before its listener is attached, so building the panel sends nothing
   * back to the camera.
   */
  public FovPanel(Camera camera) throws IllegalArgumentException {

    //set digestible state
    if (camera == null) {
      throw new IllegalArgumentException
        ("Null reference passed to param val in "+
         "FovPanel.ClipPanel()");
    }
    this.camera = camera;
    this.camera.addPropertyChangeListener(this);

    //set up panel
    setAlignmentX(JComponent.RIGHT_ALIGNMENT);
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    setBorder(BorderFactory.createTitledBorder(BORDER_TITLE));

    //set up the slider labels
    Hashtable sliderLabels = new Hashtable();
    // The label at every tenth position reads position / 10. Both sliders share this one table
    // object.
    sliderLabels.put(new Integer(0), new JLabel("0.0"));
    sliderLabels.put(new Integer(10), new JLabel("1.0"));
    sliderLabels.put(new Integer(20), new JLabel("2.0"));
    sliderLabels.put(new Integer(30), new JLabel("3.0"));
    sliderLabels.put(new Integer(40), new JLabel("4.0"));

    //draw the upper scroller
    double widthVal = camera.getFOVWidth();
    Container widthCont = new JPanel();
    widthCont.setLayout(new BoxLayout(widthCont, BoxLayout.X_AXIS));
    JLabel widthTitle = new JLabel(WIDTH_LABEL_TITLE);
    widthTitle.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
    widthTitle.setAlignmentY(JComponent.TOP_ALIGNMENT);
    widthCont.add(widthTitle);
    // Forty positions over 4.0 units gives one position per 0.1.
    widthSlider = new JSlider(JSlider.HORIZONTAL, 0, 40, 0);
    widthSlider.setAlignmentY(JComponent.TOP_ALIGNMENT);
    widthSlider.setMajorTickSpacing(10);
    widthSlider.setMinorTickSpacing(1);
    widthSlider.setPaintTicks(true);
    // Positions are scaled by WIDTH_MAX = 4.0, as the labels read 0.0 to 4.0. A width of 2.05
    // gives 2.05 / 4.0 * 40 = 20.5, truncated to 20.
    widthSlider.setValue((int)((widthVal/WIDTH_MAX)*WIDTH_SLIDER_MAX));
    widthSlider.setLabelTable(sliderLabels);
    widthSlider.setPaintLabels(true);
    widthSlider.addChangeListener(this);
    widthCont.add(widthSlider);
    widthField = new NumericTextField();
    widthField.setAlignmentY(JComponent.TOP_ALIGNMENT);
    // The field shows the exact width, for example 2.05, while the slider sits at 20.
    widthField.setValue(widthVal);
    widthField.addActionListener(this);
    widthCont.add(widthField);
    add(widthCont);

    //add some space
    add(Box.createRigidArea(new Dimension(0, 5)));

    //draw the lower scroller
    double heightVal = this.camera.getFOVHeight();
    Container heightCont = new JPanel();
    heightCont.setLayout(new BoxLayout(heightCont, BoxLayout.X_AXIS));
    JLabel heightTitle = new JLabel(HEIGHT_LABEL_TITLE);
    heightTitle.setAlignmentX(JComponent.RIGHT_ALIGNMENT);
    heightTitle.setAlignmentY(JComponent.TOP_ALIGNMENT);
    heightCont.add(heightTitle);
    heightSlider = new JSlider(JSlider.HORIZONTAL, 0, 40, 0);
    heightSlider.setAlignmentY(JComponent.TOP_ALIGNMENT);
    heightSlider.setMajorTickSpacing(10);
    heightSlider.setMinorTickSpacing(1);
    heightSlider.setPaintTicks(true);
    // A height of 0.35 gives 0.35 / 4.0 * 40 = 3.5, truncated to 3.
    heightSlider.setValue((int)((heightVal/HEIGHT_MAX)*HEIGHT_SLIDER_MAX));
    heightSlider.setLabelTable(sliderLabels);
    heightSlider.setPaintLabels(true);
    heightSlider.addChangeListener(this);
    heightCont.add(heightSlider);
    heightField = new NumericTextField();
    heightField.setAlignmentY(JComponent.TOP_ALIGNMENT);
    heightField.setValue(heightVal);
    heightField.addActionListener(this);
    heightCont.add(heightField);
    add(heightCont);

  }

  /**
   * Clamps a typed size to the range 0.1 to 4.0, sets it on the camera, then moves the matching
   * slider. For example, 0.05 typed becomes 0.1 and 6 becomes 4.0.
   */
  public void actionPerformed(ActionEvent event) 
    throws IllegalArgumentException {

    if (event == null) {
      throw new IllegalArgumentException
        ("Null reference passed to param event in "+
         "FovPanel.actionPerformed()");
    }
    
    Object eventSource = event.getSource();
    double val = 0.0;

    //handle events from width field
    if (eventSource == widthField) {
      val = widthField.doubleValue();
      if (val < WIDTH_MIN) {
        val = WIDTH_MIN;
      } else if (val > WIDTH_MAX) { 
        val = WIDTH_MAX;
      }
      camera.setFOVWidth(val);
      // If the position changes, stateChanged runs and sends that position's rounded size to the
      // camera and the field. So 2.05 typed ends up as position 20 and a width of 2.0.
      widthSlider.setValue
        ((int)((val/WIDTH_MAX)*WIDTH_SLIDER_MAX));
    }

    //handle events from height field
    else if (eventSource == heightField) {
      val = heightField.doubleValue();
      // An entry of exactly 0.1 or less becomes 0.1.
      if (val <= HEIGHT_MIN) {
        val = HEIGHT_MIN;
      } else if (val > HEIGHT_MAX) {
        val = HEIGHT_MAX;
      }
      camera.setFOVHeight(val);
      heightSlider.setValue
        ((int)((val/HEIGHT_MAX)*HEIGHT_SLIDER_MAX));
    }

    //handle unidentified event sources
    else {
      // Any other action source ends in an Error before the camera is touched.
      throw new Error
        (("Event received from unrecognized source: ")+
         event);
    }

  }

  /**
   * Turns positions into sizes and clamps the result. No check ties width to height.
   */
  public void stateChanged(ChangeEvent event) 
    throws IllegalArgumentException {

    //make sure digestible state
    if (event == null) {
      throw new IllegalArgumentException
        ("Null reference passed to param event in "+
         "FovPanel.stateChanged()");
    }

    // The cast assumes a JSlider source; any other source type throws ClassCastException before
    // the source check is reached.
    JSlider eventSource = (JSlider)event.getSource();
    double valDouble = 0.0;
    int valInt = 0;

    //handle slider changes from width slider
    if (eventSource == widthSlider) {
      // Position to width uses the same 4.0 span. Position 40 gives 4.0, 20 gives 2.0, and 0
      // gives 0.0, which the clamp raises to 0.1. A slider value cannot pass the upper clamp.
      valDouble = (widthSlider.getValue()/WIDTH_SLIDER_MAX)*WIDTH_MAX;
      if (valDouble < WIDTH_MIN) {
        valDouble = WIDTH_MIN;
      } else if (valDouble > WIDTH_MAX) {
        valDouble = WIDTH_MAX;
      }
      camera.setFOVWidth(valDouble);
      widthField.setValue(valDouble);
    }
    
    //handle slider changes from height slider
    else if (eventSource == heightSlider) {
      // Same mapping as width: position 10 gives 10 / 40.0 * 4.0 = 1.0.
      valDouble = (heightSlider.getValue()/HEIGHT_SLIDER_MAX)*HEIGHT_MAX;
      if (valDouble < WIDTH_MIN) {
        valDouble = WIDTH_MIN;
      } else if (valDouble > WIDTH_MAX) {
        valDouble = WIDTH_MAX;
      }
      // Height slider position 0 gives 0.0, which the clamp above raises to 0.1.
      camera.setFOVHeight(valDouble);
      heightField.setValue(valDouble);
    }

    //handle events from unidentified sources
    else {
      throw new Error
        (("Event received from unrecognized source: ")+
         event);
    }

  }

  /**
   * Copies the fovWidth and fovHeight values the camera reports into the widgets. Other property
   * names are ignored, and the new value must be a Double.
   */
  public void propertyChange(PropertyChangeEvent event) 
    throws IllegalArgumentException {

    //make sure digestible state
    if (event == null) {
      throw new IllegalArgumentException
        ("Null reference passed to param event in "+
         "FovPanel.propertyChange()");
    }
    
    //check that we're looking at the right event source,
    //and then take appropriate action
    if (event.getSource() == camera) {
      String propertyName = event.getPropertyName();
      double value = 0.0;
      if (propertyName.equals("fovWidth")) {
        value = ((Double)event.getNewValue()).doubleValue();
        widthField.setValue(value);
        // The slider listener is detached while the slider follows the camera, so the slider's
        // truncated position is not sent back to the camera.
        widthSlider.removeChangeListener(this);
        widthSlider.setValue((int)((value/WIDTH_MAX)*WIDTH_SLIDER_MAX));
        widthSlider.addChangeListener(this);
      } else if (propertyName.equals("fovHeight")) {
        value = ((Double)event.getNewValue()).doubleValue();
        heightField.setValue(value);
        // Same detach and reattach as for width, so the truncated height position is not sent back
        // to the camera.
        heightSlider.removeChangeListener(this);
        heightSlider.setValue((int)((value/HEIGHT_MAX)*HEIGHT_SLIDER_MAX));
        heightSlider.addChangeListener(this);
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

//end of FovPanel.java
