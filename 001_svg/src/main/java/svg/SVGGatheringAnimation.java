package svg;

import java.util.AbstractList;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.JSlider;
import javax.vecmath.Tuple3f;

/**
 * Runs the Gathering AnimationFrame. Extends the abstact class
 * SVGAlgorithmAnimation and implements Runnable.
 */
public class SVGGatheringAnimation extends SVGAlgorithmAnimation implements
		Runnable {

	// Controller
	private SVGController mController; // Pointer to the controller

	// Hemicube
	private SVGHemicube mHemicube; // The proper hemicube for computing form
									// factors

	// Linear Equations
	// A: The matrix of coefficiens
	// x: The vector of solutions
	// b: The constants
	private SVGMatrix mRedA; // The A matrix for red
	private SVGMatrix mBlueA; // The A matrix for blue
	private SVGMatrix mGreenA; // The A matrix for green
	private SVGMatrix mRedb; // The b vector for the mSolution for red
	private SVGMatrix mBlueb; // The b vector for the mSolution for blue
	private SVGMatrix mGreenb; // The b vector for the mSolution for green
	private SVGMatrix mRedSolution; // The solution for red (x)
	private SVGMatrix mGreenSolution; // The solution for green (x)
	private SVGMatrix mBlueSolution; // The solution for blue (x)

	// Linear Equations BACKUP
	// A: The matrix of coefficiens
	// x: The vector of solutions
	// b: The constants
	private SVGMatrix mRedA_bak; // The A matrix for red
	private SVGMatrix mBlueA_bak; // The A matrix for blue
	private SVGMatrix mGreenA_bak; // The A matrix for green
	private SVGMatrix mRedb_bak; // The b vector for the mSolution for red
	private SVGMatrix mBlueb_bak; // The b vector for the mSolution for blue
	private SVGMatrix mGreenb_bak; // The b vector for the mSolution for green
	private SVGMatrix mRedSolution_bak; // The solution for red (x)
	private SVGMatrix mGreenSolution_bak; // The solution for green (x)
	private SVGMatrix mBlueSolution_bak; // The solution for blue (x)

	// Animation
	private Thread mAnimThread; // The thread for doing the animation

	/**
	 * mM, mi and mj advance like an odometer. mj counts fastest and wraps into mi, and mi wraps
	 * into mM. Frame f maps to mM = f / N², mi = (f mod N²) / N and mj = f mod N.
	 */
	private int mM; // The current main iteration
	private int mi; // The current row in the matrix
	private int mj; // The current column in the matrix
	/**
	 * Stays false until prepareForAnimation has computed the form factors and equations. run and
	 * stepping check it, so the hemicube pass runs once after each reset.
	 */
	private boolean mFFAvailable; // Boolean indicating if the form factors
									// have been calculated

	/**
	 * 
	 * Creates a GatheringAnimation object with a pointer to the controller.
	 * 
	 */

	public SVGGatheringAnimation(SVGController controller) {
		super.setFrame(0);
		mController = controller;
		mHemicube = new SVGHemicube(controller.getPatchManager());

		mFFAvailable = false;
		mj = 0;
		mi = 0;
		mM = 0;
		AbstractList patchList = mController.getPatchManager().getPatchList();

		// These vectors are indexed by patch ID, so IDs must lie in 0..size-1. Only emission is
		// known here, so the displayed solution starts out as the emitted colors.
		mRedb = new SVGMatrix(patchList.size(), 1);
		mGreenb = new SVGMatrix(patchList.size(), 1);
		mBlueb = new SVGMatrix(patchList.size(), 1);

		for (ListIterator i = patchList.listIterator(); i.hasNext();) {
			SVGPatch P = (SVGPatch) i.next();
			int id = P.getID();
			Tuple3f Ecolor = P.getEmmisive();
			mRedb.setElement(id, 0, Ecolor.x);
			mGreenb.setElement(id, 0, Ecolor.y);
			mBlueb.setElement(id, 0, Ecolor.z);
		}
		mController.getPatchManager().setSolutions(mRedb, mGreenb, mBlueb);

		// Sets the frame count and slider range from the patch count, and leaves the form factors
		// marked as not computed.
		reset();
	}

	/**
	 * 
	 * Start the animation thread from where the animation left off.
	 * 
	 */

	public void play() {
		// Only one animation thread may run the loop at a time.
		if (mAnimThread != null && mAnimThread.isAlive()) {
			if (getState() == PLAYING) {
				return;
			}
			mAnimThread.interrupt();
			try {
				mAnimThread.join();
			} catch (InterruptedException e) {
				return;
			}
		}
		// PLAYING must be set before the thread starts, because run stops at once when the state
		// is anything else.
		setState(PLAYING);
		// Start the animation process, from where it left off.
		mAnimThread = new Thread(this, "gatheringthread");
		mAnimThread.start();
	}

	/**
	 * 
	 * Causes the animation thread to be stopped.
	 * 
	 */

	public void pause() {
		mController.getGuiManager().getStatusPanel().setMessage("Paused");
		// run checks the state before each frame, so the current frame finishes and then the loop
		// ends.
		setState(PAUSED);
	}

	/**
	 * 
	 * Run the animation thread until the animation has been fully completed.
	 * 
	 */

	public void run() {
		if (mFFAvailable == false) {
			prepareForAnimation();
		}

		// Ends at the last frame or as soon as the state is no longer PLAYING.
		while ((getFrame() < getNumFrames()) && (getState() == PLAYING)) {
			forwardOneFrame();
			try {
				// sleep is the static Thread.sleep, so it pauses whichever thread runs this loop.
				// An interrupt only cuts the 100 ms pause short, and the loop carries on.
				mAnimThread.sleep(100);

			} catch (InterruptedException e) {

			}
		}
	}

	/**
	 * 
	 * Step the animation forward one frame. Regardless of the current animation
	 * frame, step the animation one. Also updates the location of the pointer
	 * and the frame number if the animation is not being played but being
	 * stepped by the user.
	 * 
	 */

	public void forwardOneFrame() {
		animateForwardOneFrame(true, true);
	}

	/**
	 * 
	 * Step the animation forward one frame. Once a row has been stepped
	 * through, the radiosity of that row's patch is gathered.
	 * 
	 * @param update
	 *            Determines whether the pointer is to be updated or not
	 * @param updateSlider
	 *            Determines whether the slider is to be updated or not
	 */

	public void animateForwardOneFrame(boolean update, boolean updateSlider) {
		if (mFFAvailable == false) {
			prepareForAnimation();
		}
		int count = getFrame();
		int N = mRedA.getSizeN();

		// Afterwards the counters match setFrame(count + 1). For example, with N = 4, frame 3 (mi
		// 0, mj 3) steps to frame 4 (mi 1, mj 0).
		mj++;
		if (mj == N) {
			mi = mi + 1;
			mj = mj - N;
		}
		if (mi == N) {
			mM = mM + 1;
			mi = mi - N;
		}

		// Row mi gathers on the step that reaches its last column, so this happens once per row
		// per iteration.
		if (mj == N - 1 ) {

			// Perform gathering
			double rsum, gsum, bsum;
			rsum = 0.0;
			gsum = 0.0;
			bsum = 0.0;

			// Sum the contributions of the other patches
			for (int b = 0; b < N; b++) {
				if (b != mi) {
					rsum += mRedA.getElement(mi, b)
							* mRedSolution.getElement(b, 0);
					gsum += mGreenA.getElement(mi, b)
							* mGreenSolution.getElement(b, 0);
					bsum += mBlueA.getElement(mi, b)
							* mBlueSolution.getElement(b, 0);
				}
			}

			// The diagonal is 1 - reflectivity * F_ii from setupEquationsForSolution. If that is
			// 0, the result is infinite or NaN.
			mRedSolution.setElement(mi, 0, ((mRedb.getElement(mi, 0) - rsum) / mRedA
					.getElement(mi, mi)));
			mGreenSolution.setElement(mi, 0, ((mGreenb.getElement(mi, 0) - gsum) / mGreenA
					.getElement(mi, mi)));
			mBlueSolution.setElement(mi, 0, ((mBlueb.getElement(mi, 0) - bsum) / mBlueA
					.getElement(mi, mi)));

			mController.getPatchManager().showSolution();
		}

		if (update) {

			AbstractList patchList = mController.getPatchManager().getPatchList();
			// The list position is used as the patch ID here, so this matches the ID-indexed
			// matrices only while the list is ordered by ID.
			SVGPatch head = (SVGPatch) patchList.get(mi);
			SVGPatch foot = (SVGPatch) patchList.get(mj);

			mController.getSceneManager().getPointer()
					.setHeadPosition(head.getPosition());
			mController.getSceneManager().getPointer()
					.setFootPosition(foot.getPosition());

			// On the diagonal the patch gathers from itself, so the pointer is hidden, not aimed.
			if (head.getID() != foot.getID()) {
				mController.getSceneManager().getPointer().reorientHead();
				mController.getSceneManager().getPointer().setEnabled(true);
			} else {
				mController.getSceneManager().getPointer().setEnabled(false);
			}
			// The column (foot) goes on the panel's x axis and the row (head) on its y axis.
			mController.getGuiManager().getMatViz().setCurrentCellInAnimation(foot.getID(), head.getID());
			mController.getGuiManager().getMatViz().setDrawFromBackup(true);
			mController.getGuiManager().getMatViz().repaint();
		}

		// super.setFrame keeps the counters advanced above. The override would only recompute the
		// same values from the frame number.
		super.setFrame(count + 1);
		if (updateSlider) {
			mController.getGuiManager().getAnimationSlider().setValue(count + 1);
		}

		String stat = "Iteration: " + mM + "; Patch " + mi
				+ " Gathering Radiosity from Patch " + mj;

		mController.getGuiManager().getStatusPanel().setMessage(stat);
	}

	/**
	 * 
	 * Set a specific frame and make the corresponding mRadiosity assignments.
	 * 
	 * @param frame
	 *            Frame to go to
	 */

	public void setFrame(int frame) {
		super.setFrame(frame);
		int N = mController.getPatchManager().getPatchList().size();

		// Example with N = 4 and frame 21: mM = 1, mi = (21 - 16) / 4 = 1, mj = 21 - 4 - 16 = 1.
		// Float division is exact while frame stays within float's integer precision.
		mM = (int) ((float) frame / (N * N));
		mi = (int) ((float) (frame - (mM * N * N)) / N);
		mj = frame - (mi * N) - (mM * N * N);
	}

	/**
	 * 
	 * Sets the animation frame to a specific frame. To get back to the correct
	 * frame this algorithm recomputes all of the algorithm frames from the
	 * beginning to the current frame.
	 * 
	 * @param frame
	 *            Frame to go to. If this frame comes before the current frame,
	 *            it is the same as recalculating the entire animation up to
	 *            that frame.
	 */

	public void setFrameInAnimation(int frame) {
		// Going backward, or to 0, needs the equations as they were before any gathering. The
		// backups exist only once setupEquationsForSolution has run.
		if (getFrame() > frame || frame == 0) {
			// Have to start from frame 0: restore the backed up equations.
			setFrame(0);
			// Copies are used so that replaying never alters the backups and rewinding can be
			// repeated.
			mRedA = new SVGMatrix(mRedA_bak);
			mGreenA = new SVGMatrix(mGreenA_bak);
			mBlueA = new SVGMatrix(mBlueA_bak);
			mRedb = new SVGMatrix(mRedb_bak);
			mGreenb = new SVGMatrix(mGreenb_bak);
			mBlueb = new SVGMatrix(mBlueb_bak);
			mRedSolution = new SVGMatrix(mRedSolution_bak);
			mGreenSolution = new SVGMatrix(mGreenSolution_bak);
			mBlueSolution = new SVGMatrix(mBlueSolution_bak);
			// The patch manager gets the new solution objects so that it displays the ones being
			// updated.
			mController.getPatchManager().setSolutions(mRedSolution,
					mGreenSolution, mBlueSolution);

			mController.getPatchManager().showFlatSolution();

			// Replay ends on frame max(frame, 1). The steps up to frame - 1 skip pointer, panel
			// and slider updates, and one final step refreshes the pointer.
			while (getFrame() < frame - 1) {
				animateForwardOneFrame(false, false);
			}
			animateForwardOneFrame(true, false);
		} else if (getFrame() < frame) {
			// Animate from the current frame up until the desired frame. A frame already reached
			// takes no step.
			while (getFrame() < frame - 1) {
				// Same as above but starting from the current frame.
				animateForwardOneFrame(false, false);
			}
			animateForwardOneFrame(true, false);
		}
	}

	/**
	 * 
	 * Prepare for the animation. Calculate the formfactors, set up the
	 * equations and go back to the first frame.
	 * 
	 */

	public void prepareForAnimation() {
		// Update the statusbar
		mController.getGuiManager().getStatusPanel()
				.setMessage("Calculating Form Factor Matrix");
		// Redraw statusbar if not refreshed
		mController.getGuiManager().getStatusPanel().repaint();
		// Calculate form factors.
		mHemicube.calcAllFormFactors();
		// Set up this algorithms equations
		setupEquationsForSolution();

		// The form factors must exist before setupEquationsForSolution reads them. The counters
		// are then reset, so the animation starts at row 0 with fresh equations.
		setFrame(0);
		mController.getGuiManager().getAnimationSlider().setValue(0);
		// Set here so that run and animateForwardOneFrame do not repeat the hemicube pass.
		mFFAvailable = true;
		// Drawing must be enabled before redrawBackupBuffer, which otherwise fills the panel
		// black.
		mController.getGuiManager().getMatViz().setIsDrawing(true);
		mController.getGuiManager().getMatViz().redrawBackupBuffer();
		mController.getGuiManager().getMatViz().repaint();
		mController.getPatchManager().showSolution();
	}

	/**
	 * 
	 * Calculate the final solution to the gathering algorithm. Set up the final
	 * system equations and calculate the solutions for each variable.
	 * 
	 */

	public void solve() {
		// Calculate the final solution

		mHemicube.calcAllFormFactors();
		this.setupEquationsForSolution();

		// Works apart from the animation: 25 full Gauss-Seidel sweeps from a zero start. Because
		// it calls setupEquationsForSolution, it also replaces the equations and backups the
		// animation uses.
		mRedSolution = mRedA.solveGaussSeidel(mRedb, 25);
		mGreenSolution = mGreenA.solveGaussSeidel(mGreenb, 25);
		mBlueSolution = mBlueA.solveGaussSeidel(mBlueb, 25);

		mController.getPatchManager().setSolutions(mRedSolution,
				mGreenSolution, mBlueSolution);
		mController.getPatchManager().showSolution();

		mController.getSceneManager().getPointer().setEnabled(false);
		mController.getGuiManager().getMatViz().setCurrentCellInAnimation(0,0);
		mController.getGuiManager().getMatViz().setDrawFromBackup(false);
		mController.getGuiManager().getMatViz().repaint();

	}

	/**
	 * <pre>
	 * 
	 * calcNumFrames()
	 * 
	 * -The number of frames for the gathering algorithm depends upon
	 * how many scene patches there are in the entire scene.
	 * The number of frames to run the gathering process is MN^2
	 * where M is the number of algorithm iterations to run and N is
	 * the number of patches.
	 * 
	 * -M is set to 6.
	 * 
	 * </pre>
	 */
	public void calcNumFrames() {
		int N = mController.getPatchManager().getPatchList().size();
		// Six sweeps of N² steps each, so 10 patches give 600 frames.
		int M = 6;
		setNumFrames(M * N * N);
	}

	/**
	 * 
	 * Reset the animation
	 * 
	 */

	public void reset() {
		setFrame(0);
		calcNumFrames();
		// The mesh may have changed: fresh form factors, and solutions sized to the patches.
		mController.getPatchManager().initFormFactorArray();
		setupEquationsForSolution();
		mController.getSceneManager().getPointer().setEnabled(false);
		mController.getGuiManager().getMatViz().setIsDrawing(false);
		mController.getGuiManager().getMatViz().setCurrentCellInAnimation(0, 0);
		mController.getGuiManager().getMatViz().setDrawFromBackup(false);
		mController.getGuiManager().getMatViz().repaint();
		// Forces the next play or step to recompute the form factors.
		mFFAvailable = false;
		setState(PAUSED);

		int numframes = getNumFrames();
		JSlider slider = mController.getGuiManager().getAnimationSlider();
		slider.setValue(0);
		slider.setMaximum(numframes);
		// numFrames is 6·N², so the ticks fall exactly on iteration boundaries; for example, 600
		// frames give a tick every 100.
		slider.setMajorTickSpacing(numframes / 6);
	}

	/**
	 * 
	 * Set up the equations that need to be solved in order to get the
	 * mRadiosities for each of the patches.
	 * 
	 */

	public void setupEquationsForSolution() {

		// Do Gathering setup. Not actually going to calculate
		// the mRadiosities here.

		// Calculate the coefficients matrix:
		// 1-P12*Red1 -p13*Red1 ..-pij*Red1........-p1n*Red1
		// -p21*Red2 1-p23*Red2.......
		// .
		// .
		// .
		// -pn1*Redn .....1-pnj*Redn
		// NxN Matrix mX[i][j] i=row j=column.
		// Populate array with form factors * constant
		AbstractList patchList = mController.getPatchManager().getPatchList();
		SVGMatrix ff = mController.getPatchManager().getFormFactors();

		// Each channel gets its own copy of F, so it can be scaled by its own reflectivity without
		// changing the shared form factors.
		mRedA = new SVGMatrix(ff);
		mGreenA = new SVGMatrix(ff);
		mBlueA = new SVGMatrix(ff);

		mRedb = new SVGMatrix(ff.getSizeN(), 1);
		mGreenb = new SVGMatrix(ff.getSizeN(), 1);
		mBlueb = new SVGMatrix(ff.getSizeN(), 1);

		for (ListIterator i = patchList.listIterator(); i.hasNext();) {
			SVGPatch P = (SVGPatch) i.next();
			int id = P.getID();
			Tuple3f color = P.getReflectivity();
			Tuple3f Ecolor = P.getEmmisive();

			for (int j = 0; j < ff.getSizeM(); j++) {
				// Row id is scaled by patch id's reflectivity. Reflectivity 0.5 and F = 0.2 give
				// 0.1, which becomes -0.1 after I - A.
				mRedA.setElement(id, j, color.x * mRedA.getElement(id, j));
				mGreenA.setElement(id, j, color.y * mGreenA.getElement(id, j));
				mBlueA.setElement(id, j, color.z * mBlueA.getElement(id, j));

			}
			mRedb.setElement(id, 0, Ecolor.x);
			mGreenb.setElement(id, 0, Ecolor.y);
			mBlueb.setElement(id, 0, Ecolor.z);
		}

		// Subtract from the identity matrix.
		// I-mA
		SVGMatrix I = new SVGMatrix(ff.getSizeN(), ff.getSizeM());
		I.setIdentity();

		mRedA = I.sub(mRedA);
		mGreenA = I.sub(mGreenA);
		mBlueA = I.sub(mBlueA);

		// The initial guess is the emission, so the first displayed solution shows only emitting
		// patches.
		mRedSolution = new SVGMatrix(mRedb);
		mGreenSolution = new SVGMatrix(mGreenb);
		mBlueSolution = new SVGMatrix(mBlueb);

		mController.getPatchManager().setSolutions(mRedSolution,
				mGreenSolution, mBlueSolution);

		// Make a backup of these matricies
		mRedA_bak = new SVGMatrix(mRedA);
		mGreenA_bak = new SVGMatrix(mGreenA);
		mBlueA_bak = new SVGMatrix(mBlueA);
		mRedb_bak = new SVGMatrix(mRedb);
		mGreenb_bak = new SVGMatrix(mGreenb);
		mBlueb_bak = new SVGMatrix(mBlueb);
		mRedSolution_bak = new SVGMatrix(mRedSolution);
		mGreenSolution_bak = new SVGMatrix(mGreenSolution);
		mBlueSolution_bak = new SVGMatrix(mBlueSolution);
	}
}
