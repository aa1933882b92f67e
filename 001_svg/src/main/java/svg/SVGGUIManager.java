/*
 * Builds the Swing control panel for a radiosity viewer: a vertical stack holding the 3D canvas, a
 * row that pairs the option groups with a form factor matrix view, an animation strip, and a
 * status bar. The panel has no event handling of its own. After construction, a caller attaches
 * one ActionListener, one ChangeListener and one ItemListener through the setters and tells
 * sources apart by action command or by the components the getters return. The two setEnabled
 * methods switch whole groups of controls on or off together.
 */
package svg;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.media.j3d.Canvas3D;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;

/**
 * Every control is created in the constructor, so the listener setters, getters and enable methods
 * are only meaningful on a fully built instance.
 */
public class SVGGUIManager extends JPanel {
	
	// status panel
	private SVGStatusPanel mStatusPanel = new SVGStatusPanel();
	
	// menus
	private JRadioButton mFlatShading, mGouraudShading, mGathering, mShooting,
			mUnshotViz, mTotalViz;
	
	/**
	 * Sliders report through ChangeListener, not action commands.
	 */
	private JSlider mMeshSlider, mAnimationSlider;
	
	private JButton mSolveButton, mPlayButton, mPauseButton,
			mForwardOneFrameButton, mResetButton;
	
	/**
	 * Checkboxes have no action command set and are wired through setItemListeners, so they fire
	 * item events rather than reaching the ActionListener.
	 */
	private JCheckBox mAnimationCheckbox, mBackgroundGridCheckbox;
		
	// matrix visualizer
	private SVGMatrixVisualization mMatrixViz;
	
	/**
	 * Builds the rows in order and adds each to this Y_AXIS box, so the order of this.add calls is
	 * the top-to-bottom order on screen.
	 */
	public SVGGUIManager(final Canvas3D canvas, final SVGPatchManager patchMan){
		
		// In a Y_AXIS BoxLayout, children stretch up to their maximum size, which is why every row
		// below caps its height with setMaximumSize.
		BoxLayout layout = new BoxLayout(this, BoxLayout.Y_AXIS);
		this.setLayout(layout);
		this.setAlignmentX(Component.LEFT_ALIGNMENT);
		this.setBorder(new EmptyBorder(5, 5, 5, 5));

		JPanel panCanvas = new JPanel();
		panCanvas.setLayout(new BorderLayout());
		panCanvas.setBorder(new EmptyBorder(0, 0, 5, 0));
		panCanvas.setPreferredSize(new Dimension(400, 400));
		panCanvas.setMaximumSize(new Dimension(1000, 1000));		
		// BorderLayout CENTER makes the canvas fill the panel, so it resizes between the 400x400
		// preferred size and the 1000x1000 cap.
		panCanvas.add(canvas, BorderLayout.CENTER);
		this.add(panCanvas);
		
		
		// shading top
		JPanel panShading = new JPanel();
		panShading.setLayout(new BoxLayout(panShading, BoxLayout.X_AXIS));
		panShading.setAlignmentX(Component.LEFT_ALIGNMENT);
		panShading.setPreferredSize(new Dimension(250, 40));
		// A 40-pixel maximum height keeps this row from growing when the window is taller than
		// needed.
		panShading.setMaximumSize(new Dimension(1000, 40));
		panShading.setBorder(BorderFactory.createTitledBorder("Shading"));
		
		// The ButtonGroup makes the two shading buttons mutually exclusive. Flat starts selected,
		// and no event fires for it because listeners are attached only later.
		ButtonGroup shadingGroup = new ButtonGroup();
		mFlatShading = new JRadioButton("Flat");
		mFlatShading.setActionCommand("FlatShading");
		mFlatShading.setSelected(true);
		// Replacing the default border leaves a 10-pixel gap to the right of Flat, separating it
		// from Gouraud.
		mFlatShading.setBorder(new EmptyBorder(0,0,0,10));
		mFlatShading.setAlignmentX(Component.LEFT_ALIGNMENT);
		mFlatShading.setAlignmentY(Component.CENTER_ALIGNMENT);
		mGouraudShading = new JRadioButton("Gouraud");
		mGouraudShading.setActionCommand("GouraudShading");
		mGouraudShading.setSelected(false);
		mGouraudShading.setBorder(new EmptyBorder(2,2,2,2));
		mGouraudShading.setAlignmentX(Component.LEFT_ALIGNMENT);
		mGouraudShading.setAlignmentY(Component.CENTER_ALIGNMENT);
		
		mBackgroundGridCheckbox = new JCheckBox("Grid");
		// The Grid box sits in the shading row but has no link to the shading ButtonGroup, so it
		// toggles independently.
		mBackgroundGridCheckbox.setSelected(true);		
		mBackgroundGridCheckbox.setAlignmentX(Component.LEFT_ALIGNMENT);
		mBackgroundGridCheckbox.setMaximumSize(new Dimension(90, 40));
		mBackgroundGridCheckbox.setBorder(new EmptyBorder(0,5,0,0));
		mBackgroundGridCheckbox.setVerticalTextPosition(SwingConstants.CENTER);
		mBackgroundGridCheckbox.setHorizontalTextPosition(SwingConstants.RIGHT);
		
		shadingGroup.add(mFlatShading);
		shadingGroup.add(mGouraudShading);
		
		panShading.add(mFlatShading);
		panShading.add(mGouraudShading);
		panShading.add(mBackgroundGridCheckbox);
		
		
		// algorithm top
		JPanel panAlgo = new JPanel();
		panAlgo.setLayout(new BoxLayout(panAlgo, BoxLayout.X_AXIS));
		panAlgo.setAlignmentX(Component.LEFT_ALIGNMENT);
		panAlgo.setPreferredSize(new Dimension(250, 40));
		panAlgo.setMaximumSize(new Dimension(1000, 40));
		panAlgo.setBorder(BorderFactory.createTitledBorder("Algorithm"));
		
		ButtonGroup algoGroup = new ButtonGroup();
		mGathering = new JRadioButton("Gathering");
		mGathering.setActionCommand("GatheringAlgorithm");
		mGathering.setSelected(true);
		mGathering.setBorder(new EmptyBorder(0,0,0,10));
		mGathering.setAlignmentX(Component.LEFT_ALIGNMENT);
		mGathering.setAlignmentY(Component.CENTER_ALIGNMENT);
		mShooting = new JRadioButton("Shooting");
		mShooting.setActionCommand("ShootingAlgorithm");
		mShooting.setSelected(false);
		mShooting.setBorder(new EmptyBorder(2,2,2,2));
		mShooting.setAlignmentX(Component.LEFT_ALIGNMENT);
		mShooting.setAlignmentY(Component.CENTER_ALIGNMENT);
		
		algoGroup.add(mGathering);
		algoGroup.add(mShooting);
		
		panAlgo.add(mGathering);
		panAlgo.add(mShooting);
		
		
		// shooting viz
		JPanel panShootingViz = new JPanel();
		panShootingViz.setLayout(new BoxLayout(panShootingViz, BoxLayout.X_AXIS));
		panShootingViz.setAlignmentX(Component.LEFT_ALIGNMENT);
		panShootingViz.setPreferredSize(new Dimension(250, 40));
		panShootingViz.setMaximumSize(new Dimension(1000, 40));
		panShootingViz.setBorder(BorderFactory.createTitledBorder("Shooting Visualization"));
		
		// Total starts selected and is added to the panel first, so it appears to the left of
		// Unshot.
		ButtonGroup shootingVizGroup = new ButtonGroup();
		mUnshotViz = new JRadioButton("Unshot Radiosity");
		mUnshotViz.setActionCommand("UnshotViz");
		mUnshotViz.setSelected(false);
		mUnshotViz.setBorder(new EmptyBorder(2,2,2,2));
		mUnshotViz.setAlignmentX(Component.LEFT_ALIGNMENT);
		mUnshotViz.setAlignmentY(Component.CENTER_ALIGNMENT);
		mTotalViz = new JRadioButton("Total Radiosity");
		mTotalViz.setActionCommand("TotalViz");
		mTotalViz.setSelected(true);
		mTotalViz.setBorder(new EmptyBorder(0,0,0,10));
		mTotalViz.setAlignmentX(Component.LEFT_ALIGNMENT);
		mTotalViz.setAlignmentY(Component.CENTER_ALIGNMENT);
		
		shootingVizGroup.add(mTotalViz);
		shootingVizGroup.add(mUnshotViz);		
		panShootingViz.add(mTotalViz);
		panShootingViz.add(mUnshotViz);

					
		// mesh slider
		JPanel panMesh = new JPanel();
		panMesh.setLayout(new BoxLayout(panMesh, BoxLayout.X_AXIS));
		panMesh.setAlignmentX(Component.LEFT_ALIGNMENT);
		panMesh.setPreferredSize(new Dimension(250, 74));
		panMesh.setMaximumSize(new Dimension(1000, 74));
	
		panMesh.setBorder(BorderFactory.createTitledBorder("Mesh Density"));

		// The range is 1 to 5 and the start value is 2. With tick spacing 1 and snap-to-ticks, a
		// drag always settles on a whole step, and a label is painted for each of the values 1
		// through 5.
		mMeshSlider = new JSlider(JSlider.HORIZONTAL, 1, 5, 2);
		mMeshSlider.setAlignmentX(Component.LEFT_ALIGNMENT);
		mMeshSlider.setMaximumSize(new Dimension(1000, 74));
		mMeshSlider.setMajorTickSpacing(1);
		mMeshSlider.setPaintTicks(true);
		mMeshSlider.setSnapToTicks(true);
		mMeshSlider.setPaintLabels(true);
		panMesh.add(mMeshSlider);

		
		// options
		JPanel panOptions = new JPanel();
		panOptions.setLayout(new BoxLayout(panOptions, BoxLayout.X_AXIS));
		panOptions.setAlignmentX(Component.LEFT_ALIGNMENT);
		panOptions.setAlignmentY(Component.CENTER_ALIGNMENT);
		panOptions.setPreferredSize(new Dimension(250, 35));
		panOptions.setMaximumSize(new Dimension(1000, 35));
		
		// A gray line with 5 pixels of inner padding frames the options row.
		LineBorder lb = new LineBorder(Color.gray);
		EmptyBorder eb = new EmptyBorder(5, 5, 5, 5);
		CompoundBorder cb = new CompoundBorder(lb, eb);
		panOptions.setBorder(cb);

		mAnimationCheckbox = new JCheckBox("Animate");		
		mAnimationCheckbox.setSelected(true);		
		mAnimationCheckbox.setAlignmentX(Component.LEFT_ALIGNMENT);
		mAnimationCheckbox.setMaximumSize(new Dimension(85, 40));
		mAnimationCheckbox.setVerticalTextPosition(SwingConstants.CENTER);
		mAnimationCheckbox.setHorizontalTextPosition(SwingConstants.LEFT);
		panOptions.add(mAnimationCheckbox);
		
		
		mSolveButton = new JButton("Show Solution");
		mSolveButton.setAlignmentX(Component.LEFT_ALIGNMENT);
		mSolveButton.setMaximumSize(new Dimension(140, 25));
		mSolveButton.setVerticalTextPosition(SwingConstants.CENTER);
		mSolveButton.setHorizontalTextPosition(SwingConstants.CENTER);
		// The "Solve" command is the button's only identifier for the ActionListener. Its caption
		// text can change without affecting event handling.
		mSolveButton.setActionCommand("Solve");
		
		panOptions.add(mSolveButton);
		
		
		// left core GUI
		JPanel panLeft = new JPanel();
		panLeft.setLayout(new BoxLayout(panLeft, BoxLayout.Y_AXIS));
		panLeft.setAlignmentX(Component.LEFT_ALIGNMENT);
		panLeft.setPreferredSize(new Dimension(250, 400));
		panLeft.setMaximumSize(new Dimension(1000, 600));
		
		// The order of these adds sets the vertical order, so Algorithm appears above Shading even
		// though Shading was built first.
		panLeft.add(panAlgo);
		panLeft.add(panShading);
		panLeft.add(panShootingViz);
		panLeft.add(panMesh);
		panLeft.add(panOptions);
		
		
		// Matrix Visualizer
		JPanel panMatViz = new JPanel();
		panMatViz.setLayout(new BorderLayout());
		panMatViz.setPreferredSize(new Dimension(230, 200));
		panMatViz.setMaximumSize(new Dimension(600, 600));
		panMatViz.setMinimumSize(new Dimension(230, 200));
		panMatViz.setBorder(BorderFactory.createTitledBorder("Form Factor Matrix Visualization"));
		
		// The minimum size of 230x200 stops the X_AXIS row from squeezing the matrix view below
		// that size.
		mMatrixViz = new SVGMatrixVisualization(patchMan);
		panMatViz.add(mMatrixViz);
		
		
		// top row: core GUI and matrix visualizer
		JPanel panTop = new JPanel();
		// This row holds the option column on the left and the matrix view on the right.
		panTop.setLayout(new BoxLayout(panTop, BoxLayout.X_AXIS));
		panTop.setAlignmentX(Component.CENTER_ALIGNMENT);
		panTop.setPreferredSize(new Dimension(500, 200));
		panTop.setMaximumSize(new Dimension(1000, 600));
		panTop.setMinimumSize(new Dimension(500, 200));
		
		panTop.add(panLeft);
		panTop.add(panMatViz);		
		this.add(panTop);
		
		// animation middle
		JPanel panAnimation = new JPanel();
		panAnimation.setLayout(new BoxLayout(panAnimation, BoxLayout.Y_AXIS));	
		panAnimation.setAlignmentX(Component.CENTER_ALIGNMENT);
		panAnimation.setPreferredSize(new Dimension(500, 90));
		panAnimation.setMaximumSize(new Dimension(1000, 90));
		
		panAnimation.setBorder(BorderFactory.createTitledBorder("Animation"));
		
		// animation buttons
		JPanel panAnimButtons = new JPanel();
		panAnimButtons.setLayout(new BoxLayout(panAnimButtons, BoxLayout.X_AXIS));
		panAnimButtons.setAlignmentX(Component.CENTER_ALIGNMENT);
		panAnimButtons.setPreferredSize(new Dimension(500, 30));
		panAnimButtons.setMaximumSize(new Dimension(1000, 30));
		panAnimButtons.setBorder(new EmptyBorder(0,0,5,0));
		
		mPlayButton = new JButton(">");
		mPlayButton.setAlignmentX(Component.LEFT_ALIGNMENT);
		mPlayButton.setMaximumSize(new Dimension(80, 25));
		mPlayButton.setVerticalTextPosition(SwingConstants.CENTER);
		mPlayButton.setHorizontalTextPosition(SwingConstants.CENTER);
		mPlayButton.setActionCommand("Play");
		
		panAnimButtons.add(mPlayButton);
			
		mPauseButton = new JButton("| |");
		mPauseButton.setAlignmentX(Component.LEFT_ALIGNMENT);
		mPauseButton.setMaximumSize(new Dimension(80, 25));
		mPauseButton.setVerticalTextPosition(SwingConstants.CENTER);
		mPauseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		mPauseButton.setActionCommand("Pause");
		
		panAnimButtons.add(mPauseButton);

		mForwardOneFrameButton = new JButton("> >");
		mForwardOneFrameButton.setAlignmentX(Component.LEFT_ALIGNMENT);
		mForwardOneFrameButton.setMaximumSize(new Dimension(80, 25));
		mForwardOneFrameButton.setVerticalTextPosition(SwingConstants.CENTER);
		mForwardOneFrameButton.setHorizontalTextPosition(SwingConstants.CENTER);
		mForwardOneFrameButton.setActionCommand("ForwardOne");
		
		panAnimButtons.add(mForwardOneFrameButton);

		mResetButton = new JButton("| < <");
		mResetButton.setAlignmentX(Component.LEFT_ALIGNMENT);
		mResetButton.setMaximumSize(new Dimension(80, 25));
		mResetButton.setVerticalTextPosition(SwingConstants.CENTER);
		mResetButton.setHorizontalTextPosition(SwingConstants.CENTER);
		mResetButton.setActionCommand("Reset");
		
		panAnimButtons.add(mResetButton);
		
		panAnimation.add(panAnimButtons);
		
		// The range is 1 to 1734 and the start value is 2. Ticks are drawn every 289 values from
		// the minimum, at 1, 290, 579, 868, 1157 and 1446. No labels are painted.
		mAnimationSlider = new JSlider(JSlider.HORIZONTAL, 1, 1734, 2);
		mAnimationSlider.setAlignmentX(Component.CENTER_ALIGNMENT);
		mAnimationSlider.setMaximumSize(new Dimension(1000,50));
		mAnimationSlider.setMajorTickSpacing(289);
		
		mAnimationSlider.setPaintTicks(true);
		
		panAnimation.add(mAnimationSlider);
			
		this.add(panAnimation);
		
		// A fixed 25-pixel-high etched strip at the bottom holds the status panel.
		JPanel panStatus = new JPanel();
		panStatus.setLayout(new BorderLayout());
		panStatus.setBorder(new EtchedBorder());
		panStatus.setPreferredSize(new Dimension(500, 25));
		panStatus.setMaximumSize(new Dimension(1000, 25));
		
		panStatus.add(mStatusPanel, BorderLayout.CENTER);
		this.add(panStatus);
	}		
	
	/**
	 * Every call adds al again, and Swing buttons keep duplicates, so calling this twice delivers
	 * each event twice. The checkboxes and sliders are not included here.
	 */
	public void setActionListeners(ActionListener al) {
		mGouraudShading.addActionListener(al);
		mFlatShading.addActionListener(al);
		mGathering.addActionListener(al);
		mShooting.addActionListener(al);
		mSolveButton.addActionListener(al);
		mPlayButton.addActionListener(al);
		mPauseButton.addActionListener(al);
		mForwardOneFrameButton.addActionListener(al);
		mResetButton.addActionListener(al);
		mUnshotViz.addActionListener(al);
		mTotalViz.addActionListener(al);
	}
	
	/**
	 * Both sliders share the same listener, so the listener has to check the event source to tell
	 * the mesh density slider from the animation slider.
	 */
	public void setChangeListeners(ChangeListener cl) {
		mMeshSlider.addChangeListener(cl);
		mAnimationSlider.addChangeListener(cl);
	}
	
	/**
	 * Both checkboxes share this listener. Item events also fire when code calls setSelected, not
	 * only when the user clicks.
	 */
	public void setItemListeners(ItemListener il) {
		mAnimationCheckbox.addItemListener(il);
		mBackgroundGridCheckbox.addItemListener(il);
	}
		
	/**
	 * Returns the live slider, so callers can read its value directly or change it.
	 */
	public JSlider getMeshSlider() {
		return this.mMeshSlider;
	}
	
	public JSlider getAnimationSlider() {
		return this.mAnimationSlider;
	}
	
	/**
	 * Returns the panel placed in the status bar, not a copy.
	 */
	public SVGStatusPanel getStatusPanel() {
		return this.mStatusPanel;
	}
	
	public SVGMatrixVisualization getMatViz() {
		return this.mMatrixViz;
	}
	
	public JCheckBox getAnimCheckbox() {
		return this.mAnimationCheckbox;
	}
	
	public JCheckBox getBackgroundGridCheckbox() {
		return this.mBackgroundGridCheckbox;
	}
	
	/**
	 * Only enables or disables the two shooting visualization buttons. Their current selection is
	 * left unchanged.
	 */
	public void setEnabledShootingOptions(boolean pEnable) {
		mTotalViz.setEnabled(pEnable);
		mUnshotViz.setEnabled(pEnable);
	}
	
	
	/**
	 * The Solve button is always set to the opposite of the animation controls, so exactly one of
	 * the two can be used. For example, pEnable true disables Solve and enables play, pause, step,
	 * reset and the animation slider. The Animate checkbox is left untouched.
	 */
	public void setEnabledAnimationOptions(boolean pEnable) {
		mSolveButton.setEnabled(!pEnable);		
		mPlayButton.setEnabled(pEnable);
		mPauseButton.setEnabled(pEnable);
		mForwardOneFrameButton.setEnabled(pEnable);
		mResetButton.setEnabled(pEnable);
		mAnimationSlider.setEnabled(pEnable);
	}
}
