/*
 * Runs a progressive-refinement radiosity solution one receiver at a time so that it can be
 * animated. Each frame takes the current shooter patch and adds its share of unshot red, green and
 * blue radiosity to one receiver, in both the accumulated solution and the unshot vectors. Every
 * numPatches frames the last shooter's unshot energy is cleared and the patch with the largest
 * summed unshot radiosity shoots next, with its form-factor row computed the first time it is
 * picked. A background thread, step-to-frame calls and solve all repeat this step, and reset or
 * setupMatrices restart from emissive values.
 */
package svg;

import java.util.AbstractList;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.JSlider;
import javax.vecmath.Tuple3f;

public class SVGShootingAnimation extends SVGAlgorithmAnimation implements Runnable
{
	private SVGController mController;
	private Thread mAnimThread;

	/**
	 * Fills in one row of the patch manager's form factors at a time, for whichever patch becomes
	 * the shooter.
	 */
	private SVGHemicube mHemicube;
	/**
	 * Per-channel column vectors indexed by patch ID that hold accumulated radiosity, starting
	 * from each patch's emissive value.
	 */
	private SVGMatrix mRedSolution;
	private SVGMatrix mGreenSolution;
	private SVGMatrix mBlueSolution;

	/**
	 * Radiosity received but not yet shot on, per channel; a shooter's entry is zeroed once it has
	 * shot to every patch.
	 */
	private SVGMatrix mRedUnshotRadiosity;
	private SVGMatrix mGreenUnshotRadiosity;
	private SVGMatrix mBlueUnshotRadiosity;

	/**
	 * ID of the patch now shooting; it is kept between frames and chosen again every numPatches
	 * frames.
	 */
	private int mCurrentShooter;
	/**
	 * One flag per patch, set once its form-factor row exists, so the hemicube runs at most once
	 * per shooter until reset or solve.
	 */
	private boolean[] isRowCalculated;
	/**
	 * 0 shows the accumulated solution and any other value shows the unshot radiosity.
	 */
	private int mSolutionViz;

	/**
	 * Constructor
	 */
	public SVGShootingAnimation(SVGController controller)
	{
		super.setFrame(0);
		mController = controller;

		mHemicube = new SVGHemicube(mController.getPatchManager());

		reset();
		setupMatrices();

		mCurrentShooter = 0;
		mSolutionViz = 0;
	}

	/**
	 * Animation Thread control.
	 */
	public void run()
	{
		// Stops at the last frame or as soon as the state is not PLAYING; the 100 ms sleep sets
		// the pace, and an interrupt only cuts one sleep short.
		while (getFrame() < getNumFrames() && getState() == PLAYING)
		{
			forwardOneFrame();
			try
			{
				Thread.sleep(100L);
			}
			catch (InterruptedException e)
			{}
		}
	}

	/**
	 * Play will cause the animation to be continually stepped forward until
	 * it is complete or until the use presses Pause
	 */
	public void play()
	{
		setState(PLAYING);
		// A still-running thread carries on stepping, so no second thread is started.
		if (mAnimThread != null && mAnimThread.isAlive())
			return;
		mAnimThread = new Thread(this, "shootingthread");
		mAnimThread.start();
	}

	/**
	 * Pause will stop the animation and perform no other operations
	 */
	public void pause()
	{
		mController.getGuiManager().getStatusPanel().setMessage("Paused");
		setState(PAUSED);
	}

	/**
	 * forwardOneFrame is required by SVGAlgorithmAnimation. It just calls
	 * animateForwardOneFrame with true parameters.
	 */
	public void forwardOneFrame()
	{
		animateForwardOneFrame(true, true);
	}

	/**
	 * animateForwardOneFrame will advance the Animation one step forward. 
	 * @param whether the gui should be updated (i.e. behind the scenes stuff)
	 * @param if the Slider of the gui should be updated
	 */
	public void animateForwardOneFrame(boolean updateGUI, boolean updateSlider)
	{
		int patchID;
		double maxUnshotRadiosity;
		double currentUnshotRadiosity;

		int frame = getFrame();
		SVGPatch shooterPatch;
		SVGPatch reciverPatch;

		Tuple3f reflectivity;
		double redPowerToShare;
		double greenPowerToShare;
		double bluePowerToShare;

		int numPatches = mController.getPatchManager().getPatchList().size();

		SVGMatrix formFactor = mController.getPatchManager().getFormFactors();

		// A shooter is chosen only at frames 0, numPatches, 2*numPatches and so on. With 5
		// patches, frames 0-4 shoot from one patch to receivers 0-4, and frame 5 picks the next
		// shooter.
		if (frame % numPatches == 0)
		{
			// At frame 0 no patch has shot yet; at later boundaries the shooter that just finished
			// its pass is cleared before the search.
			if (frame != 0)
			{
				mRedUnshotRadiosity.setElement(mCurrentShooter, 0, 0);
				mGreenUnshotRadiosity.setElement(mCurrentShooter, 0, 0);
				mBlueUnshotRadiosity.setElement(mCurrentShooter, 0, 0);
			}
			// Picks the largest red+green+blue unshot sum. Ties keep the lower ID, and if every
			// sum is 0 the previous shooter stays selected.
			maxUnshotRadiosity = 0.0;
			for (int j = 0; j < numPatches; j++)
			{
				currentUnshotRadiosity = mRedUnshotRadiosity.getElement(j, 0) + mGreenUnshotRadiosity.getElement(j, 0) + mBlueUnshotRadiosity.getElement(j, 0);
				if (currentUnshotRadiosity > maxUnshotRadiosity)
				{
					maxUnshotRadiosity = currentUnshotRadiosity;
					mCurrentShooter = j;
				}
			}
			// The shooter is found by ID in the patch list and its row is computed once; when the
			// GUI is updated, the matrix view's backup buffer is redrawn to include the new row.
			if (!isRowCalculated[mCurrentShooter])
			{
				ListIterator patchListIterator = mController.getPatchManager().getPatchList().listIterator(0);
				while (patchListIterator.hasNext())
				{
					shooterPatch = (SVGPatch)patchListIterator.next();
					if (shooterPatch.getID() == mCurrentShooter)
					{
						mHemicube.calcOneRowOfFormFactors(shooterPatch);
						isRowCalculated[mCurrentShooter] = true;
						if (updateGUI)
							mController.getGuiManager().getMatViz().redrawBackupBuffer();
						break;
					}
				}
			}
		}

		LinkedList patchList = mController.getPatchManager().getPatchList();
		// The receiver cycles through every patch in list order, one per frame, and this includes
		// the shooter itself.
		patchID = frame % numPatches;

		// get uses the ID as a list position, which holds because surfaces give each new patch an
		// ID equal to its position in the list.
		shooterPatch = (SVGPatch)patchList.get(mCurrentShooter);
		reciverPatch = (SVGPatch)patchList.get(patchID);

		reflectivity = reciverPatch.getReflectivity();

		// Share = receiver reflectivity × shooter's unshot value × form factor from shooter to
		// receiver × shooter area / receiver area; for example 0.5 × 1.0 × 0.2 × 1.0 / 0.5 = 0.2.
		redPowerToShare = 
			reflectivity.x * 
			mRedUnshotRadiosity.getElement(shooterPatch.getID(), 0) * 
			(formFactor.getElement(shooterPatch.getID(), reciverPatch.getID()) * 
			shooterPatch.getArea() / 
			reciverPatch.getArea());

		greenPowerToShare =
			reflectivity.y * 
			mGreenUnshotRadiosity.getElement(shooterPatch.getID(), 0) * 
			(formFactor.getElement(shooterPatch.getID(), reciverPatch.getID()) * 
			shooterPatch.getArea() / 
			reciverPatch.getArea());

		bluePowerToShare = 
			reflectivity.z * 
			mBlueUnshotRadiosity.getElement(shooterPatch.getID(), 0) * 
			(formFactor.getElement(shooterPatch.getID(), reciverPatch.getID()) * 
			shooterPatch.getArea() / 
			reciverPatch.getArea());

		// The same share goes into the receiver's total and its unshot value, so the receiver
		// passes it on when it is later picked as shooter.
		mRedSolution.setElement(
			reciverPatch.getID(), 0, 
			mRedSolution.getElement(reciverPatch.getID(), 0) + redPowerToShare);
		mGreenSolution.setElement(
			reciverPatch.getID(), 0, 
			mGreenSolution.getElement(reciverPatch.getID(), 0) + greenPowerToShare);
		mBlueSolution.setElement(
			reciverPatch.getID(), 0, 
			mBlueSolution.getElement(reciverPatch.getID(), 0) + bluePowerToShare);
		mRedUnshotRadiosity.setElement(
			reciverPatch.getID(), 0, 
			mRedUnshotRadiosity.getElement(reciverPatch.getID(), 0) + redPowerToShare);
		mGreenUnshotRadiosity.setElement(
			reciverPatch.getID(), 0, 
			mGreenUnshotRadiosity.getElement(reciverPatch.getID(), 0) + greenPowerToShare);
		mBlueUnshotRadiosity.setElement(
			reciverPatch.getID(), 0, 
			mBlueUnshotRadiosity.getElement(reciverPatch.getID(), 0) + bluePowerToShare);

		// With updateGUI false only the matrices, frame and status text change, which lets
		// setFrameInAnimation run many steps quickly.
		if (updateGUI)
			mController.getPatchManager().showSolution();

		if (updateGUI)
		{
			mController.getSceneManager().getPointer().setFootPosition(shooterPatch.getPosition());
			mController.getSceneManager().getPointer().setHeadPosition(reciverPatch.getPosition());
			if (shooterPatch.getID() != reciverPatch.getID()) // no direction to itself
			{
				mController.getSceneManager().getPointer().reorientHead();
				mController.getSceneManager().getPointer().setEnabled(true);
			}
			else
				mController.getSceneManager().getPointer().setEnabled(false);
			// Highlights the form-factor cell used in this step.
			mController.getGuiManager().getMatViz().setCurrentCellInAnimation(shooterPatch.getID(), reciverPatch.getID());
			mController.getGuiManager().getMatViz().setDrawFromBackup(true);
			mController.getGuiManager().getMatViz().repaint();
		}


		// The frame advances only after the step, so getFrame() counts completed steps. It advances
		// before the slider moves, so a listener of a held slider sees this step as done.
		super.setFrame(frame + 1);

		if (updateSlider)
			mController.getGuiManager().getAnimationSlider().setValue(frame + 1);

		// The status text is set on every step, including silent ones.
		String form = 
			"Patch " + shooterPatch.getID() + 
			" Shooting Radiosity to Patch " + reciverPatch.getID();

		mController.getGuiManager().getStatusPanel().setMessage(form);
	}

	/**
	 * solve causes the animation to completely solve the scene without 
	 * animated each step. It stops when all the patches are < 0.05
	 */
	public void solve()
	{
		int i;
		int patchID;
		double maxUnshotRadiosity;
		double currentUnshotRadiosity;
		int frame = 0;
		SVGPatch shooterPatch;
		SVGPatch reciverPatch;

		Tuple3f reflectivity;
		double redPowerToShare;
		double greenPowerToShare;
		double bluePowerToShare;

		// Starts again from emissive values with fresh row flags, so progress from the animation
		// is discarded; the local frame counter leaves the animation's frame and slider untouched.
		setupMatrices();
		isRowCalculated = 
			new boolean[mController.getPatchManager().getPatchList().size()];
		for (i = 0; i < isRowCalculated.length; i++)
		{
			isRowCalculated[i] = false;
		}
		mController.getSceneManager().getPointer().setEnabled(false);

		int numPatches;

		SVGMatrix formFactor = mController.getPatchManager().getFormFactors();

		// Same shooting step as animateForwardOneFrame but without pointer and matrix-view
		// updates; the solution is still redrawn after every step.
		for (;;)
		{
			numPatches = mController.getPatchManager().getPatchList().size();
			if (frame % numPatches == 0)
			{
				if (frame != 0)
				{
					mRedUnshotRadiosity.setElement(mCurrentShooter, 0, 0);
					mGreenUnshotRadiosity.setElement(mCurrentShooter, 0, 0);
					mBlueUnshotRadiosity.setElement(mCurrentShooter, 0, 0);
				}
				maxUnshotRadiosity = 0.0;
				for (int j = 0; j < numPatches; j++)
				{
					currentUnshotRadiosity = mRedUnshotRadiosity.getElement(j, 0) + mGreenUnshotRadiosity.getElement(j, 0) + mBlueUnshotRadiosity.getElement(j, 0);
					if (currentUnshotRadiosity > maxUnshotRadiosity)
					{
						maxUnshotRadiosity = currentUnshotRadiosity;
						mCurrentShooter = j;
					}
				}
				if (!isRowCalculated[mCurrentShooter])
				{
					ListIterator patchListIterator = mController.getPatchManager().getPatchList().listIterator(0);
					while (patchListIterator.hasNext())
					{
						shooterPatch = (SVGPatch)patchListIterator.next();
						if (shooterPatch.getID() == mCurrentShooter)
						{
							mHemicube.calcOneRowOfFormFactors(shooterPatch);
							isRowCalculated[mCurrentShooter] = true;
							break;
						}
					}
				}
			}

			LinkedList patchList = mController.getPatchManager().getPatchList();
			patchID = frame % numPatches;

			shooterPatch = (SVGPatch)patchList.get(mCurrentShooter);
			reciverPatch = (SVGPatch)patchList.get(patchID);

			reflectivity = reciverPatch.getReflectivity();

			redPowerToShare = reflectivity.x * 
				mRedUnshotRadiosity.getElement(shooterPatch.getID(), 0) * 
				(formFactor.getElement(
				shooterPatch.getID(), reciverPatch.getID()) * 
				shooterPatch.getArea() / 
				reciverPatch.getArea());

			greenPowerToShare = reflectivity.y * 
				mGreenUnshotRadiosity.getElement(shooterPatch.getID(), 0) * 
				(formFactor.getElement(
				shooterPatch.getID(), reciverPatch.getID()) * 
				shooterPatch.getArea() / 
				reciverPatch.getArea());

			bluePowerToShare = reflectivity.z * 
				mBlueUnshotRadiosity.getElement(shooterPatch.getID(), 0) * 
				(formFactor.getElement(
				shooterPatch.getID(), reciverPatch.getID()) * 
				shooterPatch.getArea() / 
				reciverPatch.getArea());

			mRedSolution.setElement(reciverPatch.getID(), 0, mRedSolution.getElement(reciverPatch.getID(), 0) + redPowerToShare);
			mGreenSolution.setElement(reciverPatch.getID(), 0, mGreenSolution.getElement(reciverPatch.getID(), 0) + greenPowerToShare);
			mBlueSolution.setElement(reciverPatch.getID(), 0, mBlueSolution.getElement(reciverPatch.getID(), 0) + bluePowerToShare);

			mRedUnshotRadiosity.setElement(reciverPatch.getID(), 0, mRedUnshotRadiosity.getElement(reciverPatch.getID(), 0) + redPowerToShare);
			mGreenUnshotRadiosity.setElement(reciverPatch.getID(), 0, mGreenUnshotRadiosity.getElement(reciverPatch.getID(), 0) + greenPowerToShare);
			mBlueUnshotRadiosity.setElement(reciverPatch.getID(), 0, mBlueUnshotRadiosity.getElement(reciverPatch.getID(), 0) + bluePowerToShare);

			mController.getPatchManager().showSolution();


			// Tested after every receiver, so solve can end partway through a shooter's pass once
			// each channel's lInfNorm of unshot radiosity is below 0.05.
			if (mRedUnshotRadiosity.lInfNorm() < 0.05 && 
				mGreenUnshotRadiosity.lInfNorm() < 0.05 &&
				mBlueUnshotRadiosity.lInfNorm() < 0.05)
			{
				break;
			}

			frame++;
		}

		// Clears the highlighted cell and backup drawing that a step-by-step run leaves behind.
		mController.getGuiManager().getMatViz().setCurrentCellInAnimation(0, 0);
		mController.getGuiManager().getMatViz().setDrawFromBackup(false);
		mController.getGuiManager().getMatViz().repaint();
	}

	/**
	 * setFrameInAnimation will step forward to the given frame.
	 */
	public void setFrameInAnimation(int frame)
	{
		// Moves only forward: a target at or behind the current frame, or a target of 0, does
		// nothing.
		if (getFrame() >= frame || frame == 0)
			return;
		// Example: at frame 3 with target 7, three silent steps reach frame 6 and the final step
		// draws the result; none of these steps sets the slider.
		while (getFrame() < frame - 1)
		{
			animateForwardOneFrame(false, false);
		}
		animateForwardOneFrame(true, false);
	}

	/**
	 * Calculates the number of Frames that needs to be animated for this run.
	 */
	public void calcNumFrames()
	{
		int numPatches = mController.getPatchManager().getPatchList().size();
		// Frame counts exist only for these patch counts; any other count leaves the previous
		// value in place.
		if (numPatches == 5)
			setNumFrames(50);			// 50 = (5 patches) * (10 itterations)
		else if (numPatches == 17)	
			setNumFrames(650);
		else if (numPatches == 37)	
			setNumFrames(3100);
		else if (numPatches == 65)	
			setNumFrames(9600);
		else if (numPatches == 101)	
			setNumFrames(15000);
	}

	/**
	 * reset sets up a new algorithm to step through
	 */
	public void reset()
	{
		// PAUSED makes a running play thread stop after its current step.
		setState(PAUSED);
		// Frame 0 together with new matrices and flags means the next step picks a shooter from
		// emissive values and computes its row again.
		setFrame(0);
		calcNumFrames();
		setupMatrices();
		mController.getSceneManager().getPointer().setEnabled(false);
		isRowCalculated = new boolean[mController.getPatchManager().getPatchList().size()]; 
		for (int i = 0; i < isRowCalculated.length; i++)
		{
			isRowCalculated[i] = false;
		}

		mController.getGuiManager().getMatViz().setCurrentCellInAnimation(0, 0);
		mController.getGuiManager().getMatViz().setIsDrawing(true);
		mController.getGuiManager().getMatViz().setDrawFromBackup(false);
		mController.getGuiManager().getMatViz().repaint();
		mController.getPatchManager().showSolution();

		// The slider range matches the frame count; with fewer than 10 frames the tick spacing
		// comes out as 0.
		int numFrames = getNumFrames();
		JSlider slider = mController.getGuiManager().getAnimationSlider();
		slider.setValue(0);
		slider.setMaximum(numFrames);
		slider.setMajorTickSpacing(numFrames / 10);
	}



	/**
	 * setupMatrices creates the unshot radiosity matrices
	 */
	public void setupMatrices()
	{
		// Runs before the form-factor matrix is read, and that matrix's size sets the vector
		// length; its rows are filled in later, one per shooter.
		mController.getPatchManager().initFormFactorArray();

		AbstractList patchList = mController.getPatchManager().getPatchList();
		SVGPatch patch;

		SVGMatrix formFactors = mController.getPatchManager().getFormFactors();

		// Vectors are indexed by patch ID and start from each patch's emissive colour, so at frame
		// 0 only emitting patches have radiosity to shoot.
		mRedSolution = new SVGMatrix(formFactors.getSizeN(), 1);
		mGreenSolution = new SVGMatrix(formFactors.getSizeN(), 1);
		mBlueSolution = new SVGMatrix(formFactors.getSizeN(), 1);

		Tuple3f emmisive;
		int index;

		ListIterator patchListIterator = patchList.listIterator();
		while (patchListIterator.hasNext())
		{
			patch = (SVGPatch)patchListIterator.next();
			index = patch.getID();
			patch.getReflectivity();
			emmisive = patch.getEmmisive();
			mRedSolution.setElement(index, 0, emmisive.x);
			mGreenSolution.setElement(index, 0, emmisive.y);
			mBlueSolution.setElement(index, 0, emmisive.z);
		}

		// Unshot radiosity starts equal to the emissive values because nothing has been shot yet.
		mRedUnshotRadiosity = new SVGMatrix(mRedSolution);
		mGreenUnshotRadiosity = new SVGMatrix(mGreenSolution);
		mBlueUnshotRadiosity = new SVGMatrix(mBlueSolution);

		// These new matrices replace any earlier ones, so they are handed to the patch manager
		// again; steps then change them in place with setElement and only call showSolution.
		if (mSolutionViz == 0)
			mController.getPatchManager().setSolutions(mRedSolution, mGreenSolution, mBlueSolution);
		else
			mController.getPatchManager().setSolutions(mRedUnshotRadiosity, mGreenUnshotRadiosity, mBlueUnshotRadiosity);
	}

	/**
	 * setWhichSolution tells the animation if the solution shown should be
	 * the normal radiosity (0) or the unshot radiosity (any other value),
	 * and redraws it.
	 */
	public void setWhichSolution(int whichSolution)
	{
		// Only changes which vectors the patch manager displays; no radiosity values change.
		mSolutionViz = whichSolution;
		if (mSolutionViz == 0)
			mController.getPatchManager().setSolutions(mRedSolution, mGreenSolution, mBlueSolution);
		else 
			mController.getPatchManager().setSolutions(mRedUnshotRadiosity, mGreenUnshotRadiosity, mBlueUnshotRadiosity);
		mController.getPatchManager().showSolution();
	}


}
