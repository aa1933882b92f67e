package edu.brown.cs.exploratories.applets.camera;

import edu.brown.cs.exploratories.components.resourceManager.ResourceManagerFactory;

import java.awt.BorderLayout;
import java.awt.Image;
import java.util.Hashtable;

import javax.media.j3d.Switch;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * <b>InterpolatorPanel</b><br>
 * An InterpolatorPanel displays a slider that controls
 * the progress of the view frustum transformation that
 * takes place during the projection and viewport
 * transformations.
 * <p>
 * The panel is divided into five sliding segments, where
 * the interval represents the progress of the various
 * stages in the transformation.  As it moves the slider,
 * this class sets values on the cameraView
 * that indicate what combinations of various transforms
 * (plus some effects specific to these transforms) should
 * affect the camera view.
 */

public class InterpolatorPanel extends JPanel 
  implements ChangeListener {
  
  /** The displayed border title */
  public static final String BORDER_TITLE = 
    "Slide to transform view volume";

  /** The first stage title */
  public static final String STAGE_1_TITLE = "Translate to origin";

  /** The second stage title */
  public static final String STAGE_2_TITLE = 
    "Align to the negative Z axis";

  /** The third stage title */
  public static final String STAGE_3_TITLE = "Square up the view volume";

  /** The fourth stage title */
  public static final String STAGE_4_TITLE = 
    "Bring the far clipping plane to z = -1";

  /** The fifth stage title */
  public static final String STAGE_5_TITLE = "Perspective transform";

  /** The first stage slider start */
  public static final int STAGE_1_BEGIN = 1;

  /** The first stage slider end */
  public static final int STAGE_1_END = 10;

  /** The second stage slider start */
  public static final int STAGE_2_BEGIN = 11;

  /** The second stage slider end */
  public static final int STAGE_2_END = 20;

  /** The third stage slider start */
  public static final int STAGE_3_BEGIN = 21;

  /** The third stage slider end */
  public static final int STAGE_3_END = 30;

  /** The fourth stage slider start */
  public static final int STAGE_4_BEGIN = 31;

  /** The fourth stage slider end */
  public static final int STAGE_4_END = 40;

  /** The fifth stage slider start */
  public static final int STAGE_5_BEGIN = 41;

  /** The fifth stage slider end */
  public static final int STAGE_5_END = 49;  

  /** The slider minimum */
  public static final double SLIDER_MIN = 0.0;

  /** The slider maximum */
  public static final double SLIDER_MAX = 50.0;

  /** The slider component */
  private JSlider slider = new JSlider(JSlider.HORIZONTAL,
				       (int)SLIDER_MIN,
				       (int)SLIDER_MAX,
				       (int)SLIDER_MIN);  

  /** The label component */
  private JLabel label = new JLabel(" ");

  /** The cameraView that this panel controls */
  private CameraSolidView cameraView = null;

  /**
   * Constructor.  Initializes the panel, which renders
   * its components to a border pane and waits for user
   * input.
   *
   * @param _cameraView The cameraView that this panel controls.
   */

  public InterpolatorPanel(CameraSolidView _cameraView) {

    //first make sure we have reasonable state
    if (_cameraView == null) {
      throw new IllegalArgumentException();
    }

    //key the incoming cameraView
    cameraView = _cameraView;
    
    //set our layout
    setLayout(new BorderLayout());

    //set up our border
    setBorder(BorderFactory.createTitledBorder(BORDER_TITLE));

    //set up the slider labels
    Hashtable sliderLabels = new Hashtable();
    // If the "tick" image cannot be loaded, any exception leads to asterisk labels at the same
    // positions. The error is only printed.
    try {
      Image img = ResourceManagerFactory.getImageResourceManager(this)
	.getImageResource("tick", this);
      ImageIcon tick = new ImageIcon(img);
      sliderLabels.put(new Integer(0), new JLabel(tick));
      sliderLabels.put(new Integer(10), new JLabel(tick));
      sliderLabels.put(new Integer(20), new JLabel(tick));
      sliderLabels.put(new Integer(30), new JLabel(tick));
      sliderLabels.put(new Integer(40), new JLabel(tick));
      sliderLabels.put(new Integer(50), new JLabel(tick));
    } catch (Exception e) {
      System.err.println(e);
      sliderLabels.put(new Integer(0), new JLabel("*"));
      sliderLabels.put(new Integer(10), new JLabel("*"));
      sliderLabels.put(new Integer(20), new JLabel("*"));
      sliderLabels.put(new Integer(30), new JLabel("*"));
      sliderLabels.put(new Integer(40), new JLabel("*"));
      sliderLabels.put(new Integer(50), new JLabel("*"));
    }

    //set up slider and label
    //The slider is layed out along the border pane's
    //center, while the label is given the pane's
    //north element.
    slider.setAlignmentY(JComponent.TOP_ALIGNMENT);
    slider.setMajorTickSpacing(10);
    // Minor and major spacing are both 10, so with snapping the slider settles on 0, 10, 20, 30,
    // 40 or 50. Ticks are not painted, and the label images serve as the marks.
    slider.setMinorTickSpacing(10);
    slider.setPaintTicks(false);
    slider.setSnapToTicks(true);
    slider.setLabelTable(sliderLabels);
    slider.setPaintLabels(true);
    // This is set before the listener is added, so the initial position does not call
    // stateChanged. The view keeps its own alphas until the slider first moves.
    slider.setValue(0);
    slider.addChangeListener(this);
    add(slider, BorderLayout.CENTER);
    add(label, BorderLayout.NORTH);

  }

  /**
   * The key method of this class: when the slider moves,
   * this method interprets that movement as an amount of 
   * progress to make in the transform set, which specifies
   * what portion of the transforms that move the unit cube
   * and the stick figure will be applied to those objects
   * that are displayed.  This information is sent directly
   * to the cameraView for display.
   *
   * @param e The event that needs to be processed here.
   */

  public void stateChanged(ChangeEvent e) 
    throws IllegalArgumentException {

    //look for incoming computation problems
    if (e == null) {
      throw new IllegalArgumentException();
    }

    //get the current slider position
    double position = (double)slider.getValue();
    
    //check for the range in which we now exist,
    //and update the interpolator state appropriately
    if (position < STAGE_1_BEGIN) {
      // Position 0 comes before stage 1: no transform is applied and the eye lines are shown.
      label.setText("");
      cameraView.translateToOriginAlpha = 0;
      cameraView.alignToNegZAlpha = 0;
      cameraView.squareUpAlpha = 0;
      cameraView.backToNeg1Alpha = 0;
      cameraView.geometryAlpha = 0;
      cameraView.eyeLinesSwitch.setWhichChild(Switch.CHILD_ALL);
    } else if (STAGE_1_BEGIN <= position && 
	       position <= STAGE_1_END) {
      label.setText(STAGE_1_TITLE);
      // Each stage runs its alpha from 0 at BEGIN to 1 at END while every earlier stage stays at
      // 1, so the transforms compose in order. Because position is a double, the division is
      // fractional: position 5 gives (5 - 1) / (10 - 1) = 4/9, about 0.44. Position 10 gives 1,
      // and position 11 starts the next stage at 0, so each settled tick completes one stage.
      cameraView.translateToOriginAlpha = 
	(position-STAGE_1_BEGIN)/(STAGE_1_END-STAGE_1_BEGIN);
      cameraView.alignToNegZAlpha = 0;
      cameraView.squareUpAlpha = 0;
      cameraView.backToNeg1Alpha = 0;
      cameraView.geometryAlpha = 0;
      cameraView.eyeLinesSwitch.setWhichChild(Switch.CHILD_ALL);
    } else if (STAGE_2_BEGIN <= position && 
	       position <= STAGE_2_END) {
      label.setText(STAGE_2_TITLE);
      cameraView.translateToOriginAlpha = 1;
      // Position 15 gives (15 - 11) / 9, about 0.44.
      cameraView.alignToNegZAlpha = 
	(position-STAGE_2_BEGIN)/(STAGE_2_END-STAGE_2_BEGIN);
      cameraView.squareUpAlpha = 0;
      cameraView.backToNeg1Alpha = 0;
      cameraView.geometryAlpha = 0;
      cameraView.eyeLinesSwitch.setWhichChild(Switch.CHILD_ALL);
    } else if (STAGE_3_BEGIN <= position && 
	       position <= STAGE_3_END) {
      label.setText(STAGE_3_TITLE);
      cameraView.translateToOriginAlpha = 1;
      cameraView.alignToNegZAlpha = 1;
      cameraView.squareUpAlpha = 
	(position-STAGE_3_BEGIN)/(STAGE_3_END-STAGE_3_BEGIN);
      cameraView.backToNeg1Alpha = 0;
      cameraView.geometryAlpha = 0;
      cameraView.eyeLinesSwitch.setWhichChild(Switch.CHILD_ALL);
    } else if (STAGE_4_BEGIN <= position && 
	       position <= STAGE_4_END) {
      label.setText(STAGE_4_TITLE);
      cameraView.translateToOriginAlpha = 1;
      cameraView.alignToNegZAlpha = 1;
      cameraView.squareUpAlpha = 1;
      cameraView.backToNeg1Alpha = 
	(position-STAGE_4_BEGIN)/(STAGE_4_END-STAGE_4_BEGIN);
      cameraView.geometryAlpha = 0;
      cameraView.eyeLinesSwitch.setWhichChild(Switch.CHILD_ALL);
    } else if (STAGE_5_BEGIN <= position && 
	       position <= STAGE_5_END) {
      label.setText(STAGE_5_TITLE);
      cameraView.translateToOriginAlpha = 1;
      cameraView.alignToNegZAlpha = 1;
      cameraView.squareUpAlpha = 1;
      cameraView.backToNeg1Alpha = 1;
      // Stage 5 spans only 41 to 49: position 45 gives (45 - 41) / 8 = 0.5. The eye lines are
      // hidden from this stage on.
      cameraView.geometryAlpha = 
	(position-STAGE_5_BEGIN)/
	(STAGE_5_END-STAGE_5_BEGIN);
      cameraView.eyeLinesSwitch.setWhichChild(Switch.CHILD_NONE);
    } else {
      // Position 50, past STAGE_5_END, applies every transform fully.
      label.setText("");
      cameraView.translateToOriginAlpha = 1;
      cameraView.alignToNegZAlpha = 1;
      cameraView.squareUpAlpha = 1;
      cameraView.backToNeg1Alpha = 1;
      cameraView.geometryAlpha = 1;
      cameraView.eyeLinesSwitch.setWhichChild(Switch.CHILD_NONE);
    }
    // All alphas and the switch are set before this single refresh, so each slider change
    // refreshes the view once with every value already in place.
    cameraView.refreshView();
  }

}

//End of InterpolatorPanel.java
