/*
 * Connects the Swing controls in the GUI manager to the patch manager, the scene manager and the
 * current algorithm animation. The constructor registers this object as action and item listener
 * and an inner slider controller as change listener. It starts with a gathering animation, flat
 * shading, shooting options disabled and animation options enabled. actionPerformed compares the
 * command string in several separate if chains: shading, algorithm choice, solution view, Solve,
 * and playback. Switching algorithm pauses the old animation, replaces mAlgoAnimation and resizes
 * the animation slider to the new frame count. The slider controller rebuilds the scene when the
 * mesh slider changes and lets the animation slider move only forward.
 */
package svg;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

///////////////////////////////////////////////////////////////////////////////
//
//  SVGController
//
//  The controller class.  Translates Model data to screen representation
//  and translates UI actions into Model changes.
//
////////////////////////////////////////////////////////////////////////////////

public class SVGController implements ActionListener, ItemListener
{	
	/////////////////////////////////////////////////////////
	//
	//  The Constants
	//
	/////////////////////////////////////////////////////////
	
	// Constants for shading method
	protected final static int FLAT_SHADING = 0;
	/**
	 * These values are passed to the patch manager's setShading.
	 */
	protected final static int GOURAUD_SHADING = 1;
	
	/////////////////////////////////////////////////////////
	//
	//  The Instance Variables
	//
	/////////////////////////////////////////////////////////
	
	private SVGPatchManager mPatchManager;
	private SVGSceneManager mSceneManager;
	private SVGGUIManager mGuiManager;

	/**
	 * Remembers the last chosen shading so that Solve can apply it again.
	 */
	private int mCurrentShading;
	/**
	 * Replaced whenever the user switches algorithm; every handler works on whichever instance is
	 * current.
	 */
	private SVGAlgorithmAnimation mAlgoAnimation;

	/////////////////////////////////////////////////////////
	//
	//  Constructor
	//
	/////////////////////////////////////////////////////////

	public SVGController(SVGPatchManager patchManager, SVGSceneManager sceneManager,
						 SVGGUIManager guiManager)
	{
		mPatchManager = patchManager;
		mSceneManager = sceneManager;
		mGuiManager = guiManager;
		mGuiManager.setActionListeners(this);

		// The default gathering animation matches the shooting options being disabled just below.
		mAlgoAnimation = new SVGGatheringAnimation(this);

		mGuiManager.setChangeListeners(new SVGSliderController(this));
		mGuiManager.setItemListeners(this);

		mCurrentShading = FLAT_SHADING;

		mGuiManager.setEnabledShootingOptions(false);
		mGuiManager.setEnabledAnimationOptions(true);
	} // SVGController()

	public SVGPatchManager getPatchManager()
	{
		return mPatchManager;
	}

	public SVGSceneManager getSceneManager()
	{
		return mSceneManager;
	}

	public SVGGUIManager getGuiManager()
	{
		return mGuiManager;
	}

	public SVGAlgorithmAnimation getAlgoAnimation()
	{
		return mAlgoAnimation;
	}


	/////////////////////////////////////////////////////////
	//
	//  ItemStateChanged - handles state changes from checkboxes
	//
	/////////////////////////////////////////////////////////

	public void itemStateChanged(ItemEvent e)
	{
		// Every registered item source must be a JCheckBox, or this cast fails.
		JCheckBox source = (JCheckBox)e.getItemSelectable();

		if (source == mGuiManager.getAnimCheckbox())
		{
			// Both states reset the animation. Unchecking also disables the step-by-step controls
			// and points the user to 'Show Solution'.
			if (e.getStateChange() == ItemEvent.DESELECTED)
			{
				mAlgoAnimation.reset();
				mGuiManager.setEnabledAnimationOptions(false);
				mGuiManager.getStatusPanel().setMessage(
					"Click on 'Show Solution' to skip the animation.");
			}
			else
			{
				mAlgoAnimation.reset();
				mGuiManager.setEnabledAnimationOptions(true);
				mGuiManager.getStatusPanel().setMessage(
					"Press the '>' button to begin the animation.");
			}
		}
		else if (source == mGuiManager.getBackgroundGridCheckbox())
		{
			// The flag is set first, then showHighlights applies it.
			if (e.getStateChange() == ItemEvent.DESELECTED)
				mPatchManager.setShowHighlights(false);
			else
				mPatchManager.setShowHighlights(true);

			mPatchManager.showHighlights();
		}
	}

	/////////////////////////////////////////////////////////
	//
	//  ActionPerformed - handles actions from the GUI controls
	//
	/////////////////////////////////////////////////////////

	public void actionPerformed (ActionEvent event)
	{
		// Shading changes redraw the solution at once and are remembered for later Solve commands.
		if (event.getActionCommand().equals("FlatShading"))
		{
			mPatchManager.setShading(FLAT_SHADING);
			mPatchManager.showSolution();
			mCurrentShading = FLAT_SHADING;
		}
		else if (event.getActionCommand().equals("GouraudShading"))
		{
			mPatchManager.setShading(GOURAUD_SHADING);
			mPatchManager.showSolution();
			mCurrentShading = GOURAUD_SHADING;
		}

		// A separate if chain from the shading branches, so a command is tested against both.
		if (event.getActionCommand().equals("GatheringAlgorithm"))
		{
			mAlgoAnimation.pause();
			mGuiManager.getStatusPanel().reset();
			mAlgoAnimation = new SVGGatheringAnimation(this);
			// 0 selects the gathering algorithm
			mGuiManager.getMatViz().setAlgoType(0);
			
			int n = mAlgoAnimation.getNumFrames();

			JSlider slider = mGuiManager.getAnimationSlider();
			slider.setValue(0);
			slider.setMaximum(n);
			// The tick spacing is one sixth of the frame count, by integer division: 120 frames
			// give a tick every 20.
			slider.setMajorTickSpacing(n/6);
			
			mGuiManager.setEnabledShootingOptions(false);

			mPatchManager.showSolution();
		}
		else if (event.getActionCommand().equals("ShootingAlgorithm"))
		{
			mAlgoAnimation.pause();
			mGuiManager.getStatusPanel().reset();
			mAlgoAnimation = new SVGShootingAnimation(this);
			// 1 selects the shooting algorithm
			mGuiManager.getMatViz().setAlgoType(1);
			
			int n = mAlgoAnimation.getNumFrames();

			JSlider slider = mGuiManager.getAnimationSlider();
			slider.setValue(0);
			slider.setMaximum(n);
			// Shooting uses one tenth, so 120 frames give a tick every 12.
			slider.setMajorTickSpacing(n/10);

			mGuiManager.setEnabledShootingOptions(true);

			mPatchManager.showSolution();
		}

		// 0 shows the total solution, 1 the unshot energy
		if (event.getActionCommand().equals("TotalViz"))
			((SVGShootingAnimation)mAlgoAnimation).setWhichSolution(0);
		else if (event.getActionCommand().equals("UnshotViz"))
			((SVGShootingAnimation)mAlgoAnimation).setWhichSolution(1);

		// Runs the current algorithm to the end, applies the remembered shading again and turns on
		// drawing in the matrix view.
		if (event.getActionCommand().equals("Solve"))
		{
			mAlgoAnimation.solve();
			mPatchManager.setShading(mCurrentShading);
			mPatchManager.showSolution();
			mGuiManager.getMatViz().setIsDrawing(true);
			mGuiManager.getMatViz().repaint();
		}

		if (event.getActionCommand().equals("Play"))
			mAlgoAnimation.play();
		else if (event.getActionCommand().equals("Pause"))
			mAlgoAnimation.pause();
		else if (event.getActionCommand().equals("ForwardOne"))
			mAlgoAnimation.forwardOneFrame();
		else if (event.getActionCommand().equals("Reset"))
		{
			// The slider range comes from the current animation's frame count, with one-tenth tick
			// spacing for either algorithm.
			mGuiManager.getStatusPanel().reset();
			int n = mAlgoAnimation.getNumFrames();

			JSlider slider = mGuiManager.getAnimationSlider();
			slider.setValue(0);
			slider.setMaximum(n);
			slider.setMajorTickSpacing(n/10);

			mAlgoAnimation.reset();
		}
	}



	/////////////////////////////////////////////////////////
	//
	//  inner class SVGSliderController
	//		controller for slider changes
	//
	/////////////////////////////////////////////////////////

    public class SVGSliderController implements ChangeListener
	{
   		/**
   		 * Handlers reach the managers and the animation through this controller.
   		 */
   		private SVGController mController;

		public SVGSliderController(SVGController controller)
		{
			mController = controller;
		}
        
        public void stateChanged(ChangeEvent event)
		{
            JSlider source = (JSlider)event.getSource();
            // The animation slider acts only while dragged; the mesh slider on every change (keys too).
            if (source.getValueIsAdjusting() || source == mController.getGuiManager().getMeshSlider())
			{
				if (source == mController.getGuiManager().getMeshSlider())
				{
					// Clears the shown-once flag and the highlights before the scene is rebuilt
					// from the slider value. The animation and status panel are then reset, so
					// playback starts over on the new scene.
					mController.getPatchManager().setShownOnce(false);
					mController.getPatchManager().clearHighlights();

					int val = source.getValue();
					mController.getSceneManager().changeScene(val);

					// reset the algorithm and animation
					mController.getAlgoAnimation().reset();
					mController.getGuiManager().getStatusPanel().reset();
				}
				if (source == mController.getGuiManager().getAnimationSlider())
				{
					// Saves the play/pause state, pauses while jumping, then restores the state,
					// so dragging does not change whether the animation is playing.
					int state = mAlgoAnimation.getState();
					mAlgoAnimation.pause();

					int val = source.getValue();
					// The slider moves only forward. With the frame at 30, dragging to 25 snaps
					// the slider back to 30, while dragging to 40 calls setFrameInAnimation(40).
					if (val <= mController.getAlgoAnimation().getFrame())
						source.setValue(mController.getAlgoAnimation().getFrame());
					else
						mController.getAlgoAnimation().setFrameInAnimation(val);

					mAlgoAnimation.setState(state);
					// Redraws the matrix view's backup buffer after the jump.
					mGuiManager.getMatViz().redrawBackupBuffer();
				}
			}
		}
	}
}
