package svg;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Panel;
import java.util.LinkedList;

import javax.vecmath.Color3f;
import javax.vecmath.Tuple3f;

/**
 * Creates the panel in the bottom right hand side of the application which
 * shows the form factors and the shooting vector. Extends the abstract class
 * Panel
 * 
 */
public class SVGMatrixVisualization extends Panel {

	private SVGMatrix mFormFactors; // Form Factors
	private SVGPatchManager mPatchManager; // Pointer to the Patch Manager
	private boolean mDraw; // Boolean Indicating if the matrix should be drawn
	private int mAlgoType; // Type of the algorithm
	private int mXCell; // X position of the current cell in animation
	private int mYCell; // Y position of the current cell in animation
	/**
	 * Created only in draw, and redrawBackupBuffer needs it to exist.
	 */
	Image mBackupBuffer; // The image buffer
	boolean mDrawFromBackup; // Boolean indicating whether to draw from the buffer
	/**
	 * These start at 0, so the first draw from backup renders the buffer again.
	 */
	int mOldWidth; // Width of the component the last time the array was last
					// drawn
	int mOldHeight; // Height of the component the last time the array was last
					// drawn

	/**
	 * 
	 * Creates the matrix visualization panel
	 * 
	 * @param PatchManager
	 *            Pointer to the Patch Manager
	 */

	public SVGMatrixVisualization(SVGPatchManager PatchManager) {
		super();
		mPatchManager = PatchManager;
		mDraw = false;
		mAlgoType = 0;
		mXCell = 0;
		mYCell = 0;

		mDrawFromBackup = false;
		mOldWidth = 0;
		mOldHeight = 0;
	}

	/**
	 * 
	 * Set the display boolean
	 * 
	 * @param value
	 *            Display Boolean
	 */

	public void setDrawFromBackup(boolean value) {
		mDrawFromBackup = value;
	}

	/**
	 * 
	 * All of the drawing for the matrix is done here. Before any drawing occurs
	 * makes sure that the viewport is the correct size. Then the renderer
	 * draws. Matrix visualization is done by adjusting the color based on the
	 * size of the element.
	 * 
	 */

	public void redrawBackupBuffer() {
		// Requires mBackupBuffer, which only draw creates.
		Graphics g2 = mBackupBuffer.getGraphics();
		// Fill the background gray
		g2.setColor(Color.gray);
		g2.fillRect(0, 0, getWidth(), getHeight());

		// Largest square
		int width = getWidth();
		int height = getHeight();
		int size = 0;

		// Find the largest square to fit inside this panel
		if (width < height) {
			size = width;
		} else {
			size = height;
		}

		// Find the starting point (center)
		int x0 = (width - size) / 2;
		int y0 = (height - size) / 2;

		SVGMatrix formfactors = mPatchManager.getFormFactors();

		if (formfactors != null && mDraw == true) {

			SVGMatrix ff = new SVGMatrix(formfactors);
			ff.normalize();

			int rows = ff.getSizeN();

			// Distance between each line
			double scale = size / (double) (rows);
			// Offset that centers the matrix in the panel.
			int xCenter = (int) (x0 + (size - scale * rows) / 2.0);
			int yCenter = (int) (y0 + (size - scale * rows) / 2.0);

			for (int i = 0; i < rows; i++) {
				for (int j = 0; j < rows; j++) {

					int startXTemp = xCenter + (int) ((i * scale) + (0.5));
					int startYTemp = yCenter + (int) ((j * scale) + (0.5));

					// Set the colors.
					Color c = null;
					
					LinkedList patchList = mPatchManager.getPatchList();
					
					// mAlgoType 0 draws gathering, and any other value draws shooting.
					if (mAlgoType == 0) {
						// Gathering

						SVGPatch P = (SVGPatch) patchList.get(j);
						// Draw the individual numbers for red, green,
						// blue.
						Tuple3f aa = P.getReflectivity();

						// i runs along x and j down y, with element (j, i), so matrix row j lies
						// at height j. java.awt.Color rejects components outside 0..1, and
						// normalize caps elements at 1. This branch therefore relies on
						// reflectivity and form factors being in 0..1.
						c = new Color((float) (aa.x * ff.getElement(j, i)),
								(float) (aa.y * ff.getElement(j, i)),
								(float) (aa.z * ff.getElement(j, i)));

					} else {
						// Shooting
						// Draw the individual numbers for red, green, blue.
						SVGPatch Pi = (SVGPatch) patchList.get(i);
						SVGPatch Pj = (SVGPatch) patchList.get(j);
						Tuple3f aa = Pj.getReflectivity();

						// The area ratio A_i / A_j can exceed 1, so the components are capped at 1
						// before the Color is built.
						double Aidivj = Pi.getArea() / Pj.getArea();

						Color3f distcolor = new Color3f(
								(float) (aa.x * ff.getElement(i, j) * Aidivj),
								(float) (aa.y * ff.getElement(i, j) * Aidivj),
								(float) (aa.z * ff.getElement(i, j) * Aidivj));

						distcolor.clampMax(1.0f);

						c = new Color(distcolor.x, distcolor.y, distcolor.z);

					}

					int stopXTemp = xCenter
							+ (int) (((i + 1) * scale) + (0.5));
					int stopYTemp = yCenter
							+ (int) (((j + 1) * scale) + (0.5));

					int xdiff = stopXTemp - startXTemp;
					int ydiff = stopYTemp - startYTemp;

					g2.setColor(c);

					g2.fillRect(startXTemp, startYTemp, xdiff, ydiff);

				}
			}

		} else {
			g2.setColor(Color.black);
			g2.fillRect(0, 0, width, height);
		}
		g2.dispose();

	}

	/**
	 * 
	 * Draw the matrix, either from the backup buffer with the current cell
	 * highlighted, or by rendering the backup buffer again.
	 * 
	 */

	public void draw(Graphics g) {

		// Create off-screen image for double-buffering.
		Image db = createImage(getWidth(), getHeight());
		db.getGraphics().dispose();

		// If user does not want to draw from backup. or the viewport changed.
		// Render the backup image.
		if (mDrawFromBackup == false || mOldWidth != getWidth()
				|| mOldHeight != getHeight()) {

			mBackupBuffer = createImage(getWidth(), getHeight());
			redrawBackupBuffer();

			// Draw the backup buffer
			g.drawImage(mBackupBuffer, 0, 0, this);

		} else {

			// Render the backup image.
			if (mDrawFromBackup == true && mOldWidth == getWidth()
					&& mOldHeight == getHeight()) {

				// Draw the backup buffer with the current cell marked.

				mBackupBuffer.getGraphics().dispose();

				// The highlight goes onto a separate image, so the backup stays unmarked and the
				// previous cell's outline disappears.
				Graphics gvp = db.getGraphics();

				gvp.drawImage(mBackupBuffer, 0, 0, this);

				// Largest square
				int width = getWidth();
				int height = getHeight();
				int size = 0;

				// Find the largest square to fit inside this panel
				if (width < height) {
					size = width;
				} else {
					size = height;
				}

				// Find the starting point (center)
				int x0 = (width - size) / 2;
				int y0 = (height - size) / 2;

				SVGMatrix ff = mPatchManager.getFormFactors();

				int rows = ff.getSizeN();

				// Distance between each line
				double scale = size / (double) (rows);
				// Offset that centers the matrix in the panel.
				int xCenter = (int) (x0 + (size - scale * rows) / 2.0);
				int yCenter = (int) (y0 + (size - scale * rows) / 2.0);

				// Uses the same rounding as redrawBackupBuffer, so the outline matches the cell.
				int xdiff1 = (int) (((mXCell + 1) * scale) + (0.5))
						- (int) ((mXCell * scale) + (0.5));
				int ydiff1 = (int) (((mYCell + 1) * scale) + (0.5))
						- (int) ((mYCell * scale) + (0.5));

				int startXTemp = xCenter + (int) ((mXCell * scale) + (0.5));
				int startYTemp = yCenter + (int) ((mYCell * scale) + (0.5));

				// Draw the current cell
				gvp.setColor(new Color(0.0f, 1.0f, 0.0f));
				// drawRect covers width + 1 by height + 1 pixels, hence the -1 to keep the outline
				// inside the cell.
				gvp.drawRect(startXTemp, startYTemp, xdiff1 - 1, ydiff1 - 1);
				gvp.dispose();

				// Draw the buffer
				g.drawImage(db, 0, 0, this);
			}
		}

		// Store the oldHeight and the oldWidth
		// Update matrix when the dimension of the panel changes.
		if (mDraw == true) {
			// Recorded only while the matrix is drawn.
			mOldWidth = getWidth();
			mOldHeight = getHeight();
		}

	}

	/**
	 * 
	 * Paint refers to a complete redraw.
	 * 
	 */
	public void paint(Graphics g) {
		draw(g);
	}

	/**
	 * 
	 * Update is overridden to draw directly, so the background is not cleared
	 * first.
	 * 
	 */

	public void update(Graphics g) {
		draw(g);
	}

	/**
	 * 
	 * Set the algorithm type for determining if shooting or gathering.
	 * 
	 * @param algoType
	 *            Type of algorithm
	 */

	public void setAlgoType(int algoType) {

		mAlgoType = algoType;
	}

	/**
	 * 
	 * Set boolean to determine if the mX[i][j] matrix should be drawn.
	 * 
	 * @param value
	 *            mX[i][j] visualization boolean
	 */

	public void setIsDrawing(boolean value) {
		mDraw = value;
	}

	/**
	 * 
	 * Set the new current cell for animation.
	 * 
	 * @param curi
	 *            Current cell x position
	 * @param curj
	 *            Current cell y position
	 */

	public void setCurrentCellInAnimation(int curi, int curj) {
		// curi is the column on the x axis and curj the row on the y axis.
		mXCell = curi;
		mYCell = curj;
	}

}
