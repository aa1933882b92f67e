package svg;

/**
 * Class to hold a 2D Matrix.
 * 
 */

public class SVGMatrix {
	private double[][] data; // Array to hold the data
	private int mSizeN; // Number of Rows
	private int mSizeM; // Number of Columns

	/**
	 * Creates a default 1x1 matrix.
	 */

	public SVGMatrix() {
		data = new double[1][1];
		mSizeN = 1;
		mSizeM = 1;
	}

	/**
	 * Creates a matrix with N rows and M columns
	 */

	public SVGMatrix(int N, int M) {
		data = new double[N][M];
		mSizeN = N;
		mSizeM = M;
		for (int j = 0; j < mSizeN; j++) {
			for (int k = 0; k < mSizeM; k++) {
				data[j][k] = 0;
			}
		}
	}

	/**
	 * Creates a matrix out of mX
	 */

	public SVGMatrix(SVGMatrix mX) {
		// This is a deep copy: later writes to either matrix do not affect the other.
		data = new double[mX.getSizeN()][mX.getSizeM()];
		mSizeN = mX.getSizeN();
		mSizeM = mX.getSizeM();
		for (int j = 0; j < mSizeN; j++) {
			for (int k = 0; k < mSizeM; k++) {
				data[j][k] = mX.getElement(j, k);
			}
		}
	}

	/**
	 * 
	 * Set the element at row j, column k to x.
	 * 
	 * @param j
	 *            Rows
	 * @param k
	 *            Columns
	 * @param x
	 *            Value
	 */

	public void setElement(int j, int k, double x) {
		data[j][k] = x;
	}

	/**
	 * 
	 * Get the element at row j, column k.
	 * 
	 * @param j
	 *            Rows
	 * @param k
	 *            Columns
	 * @return Value
	 */

	public double getElement(int j, int k) {
		return data[j][k];
	}

	/**
	 * 
	 * Return the number of columns in the matrix.
	 * 
	 * @return Column size
	 */

	public int getSizeM() {
		return mSizeM;
	}

	/**
	 * 
	 * Return the number of rows in the matrix.
	 * 
	 * @return Row size
	 */

	public int getSizeN() {
		return mSizeN;
	}

	/**
	 * 
	 * Set the diagonal of the matrix to 1
	 * 
	 */

	public void setIdentity() {
		if (mSizeN != mSizeM) {
			throw new IllegalArgumentException(
					"Matrix not square, unable to perform matrix operation.");
		}

		// Off-diagonal entries keep their values, so the result is the identity only when the
		// matrix started at zero.
		for (int j = 0; j < mSizeN; j++) {
			data[j][j] = 1;
		}
	}

	/**
	 * 
	 * Print the matrix to the console (System.out)
	 * 
	 */

	public void print() {
		for (int j = 0; j < mSizeN; j++) {
			String line = "";
			for (int k = 0; k < mSizeM; k++) {
				// Truncates toward zero to three decimals: 0.12345 prints 0.123 and -0.0019 prints
				// -0.001.
				line += ((int) (1000.0 * data[j][k])) / 1000.0;
				line += " ";
			}
			System.out.println(line);
		}
	}

	/**
	 * 
	 * normalize the values in the matrix to be within 0-1. Small values are not
	 * seen well unless they are magnified.
	 * 
	 */

	public void normalize() {
		double SCALING_FACTOR = 0;

		// The divisor shrinks as the row count grows, and every row count falls in one band. For
		// example, 20 rows use 0.07, so 0.035 becomes 0.5.
		if (mSizeN < 10) {
			SCALING_FACTOR = 0.3;
		}

		if (mSizeN < 40 && mSizeN >= 10) {
			SCALING_FACTOR = 0.07;
		}

		if (mSizeN >= 40 && mSizeN < 70) {
			SCALING_FACTOR = 0.035;
		}

		if (mSizeN >= 70) {
			SCALING_FACTOR = 0.015;
		}

		for (int i = 0; i < mSizeN; i++) {
			for (int j = 0; j < mSizeM; j++) {
				data[i][j] = data[i][j] / SCALING_FACTOR;
				// Only the upper end is clamped. Negative values pass through unchanged.
				if (data[i][j] > 1) {
					data[i][j] = 1;
				}
			}
		}

	}

	/**
	 * 
	 * Performs matrix subtraction mX = this - B
	 * 
	 * @param B
	 *            Matrix B
	 */

	public SVGMatrix sub(SVGMatrix B) {
		if (getSizeN() != B.getSizeN() || getSizeM() != B.getSizeM()) {
			throw new IllegalArgumentException(
					"Matrix sizes not equal, unable to perform matrix operation: subtraction");
		}

		// The result is a new matrix, and neither operand is modified.
		SVGMatrix X = new SVGMatrix(mSizeN, mSizeM);

		for (int j = 0; j < mSizeN; j++) {
			for (int k = 0; k < mSizeM; k++) {
				X.setElement(j, k, data[j][k] - B.getElement(j, k));
			}
		}

		return X;
	}

	/**
	 * 
	 * Performs matrix multiplication mX = this * B
	 * 
	 * @param B
	 *            Matrix B
	 */

	public SVGMatrix mul(SVGMatrix B) {
		// this M is not equal to B.N
		if (getSizeM() != B.getSizeN()) {
			throw new IllegalArgumentException(
					"Matrix sizes compatible, unable to perform matrix operation: multiplication");
		}
		SVGMatrix mX = new SVGMatrix(mSizeN, B.getSizeM());

		for (int j = 0; j < mSizeN; j++) {
			for (int k = 0; k < B.getSizeM(); k++) {
				double mul = 0.0;
				for (int n = 0; n < mSizeM; n++) {
					mul += data[j][n] * B.getElement(n, k);
				}
				mX.setElement(j, k, mul);
			}
		}

		return mX;
	}

	/**
	 * 
	 * Returns the L Infinity norm for the system. If the system is a 1D matrix,
	 * then the L Infinity norm is then the maximum element in the mSolution. If the
	 * matrix is a 2D array, then the L Infinity norm is the maximum row sum in
	 * the matix.
	 * 
	 */

	public double lInfNorm() {

		// For a column vector this is the largest absolute entry. Otherwise it is the largest
		// absolute row sum, e.g. row [1, -2, 3] gives 6. An empty matrix gives 0.
		if (mSizeM == 1) {
			double max = 0.0;
			for (int i = 0; i < mSizeN; i++) {
				if (Math.abs(data[i][0]) > max) {
					max = Math.abs(data[i][0]);
				}
			}
			return max;
		} else {
			// Find the maximum row sum.
			double max = 0.0;
			for (int i = 0; i < mSizeN; i++) {
				double rowsum = 0;
				for (int j = 0; j < mSizeM; j++) {
					rowsum += Math.abs(data[i][j]);
				}
				if (rowsum > max) {
					max = rowsum;
				}
			}

			return max;
		}

	}

	/**
	 * Solve the matrix by using the Gauss-Seidel algorithm. This algorithm
	 * solves for x in the equation Ax=b
	 */

	public SVGMatrix solveGaussSeidel(SVGMatrix b, int numIterations) {
		int n = mSizeN;
		// Starts from the zero vector and runs a fixed number of sweeps with no convergence test.
		SVGMatrix mX = new SVGMatrix(n, 1);

		// Iterations
		for (int m = 0; m < numIterations; m++) {
			// For each equation
			for (int i = 0; i < n; i++) {
				double sum = 0.0;
				// Get sum for xi
				for (int j = 0; j < n; j++) {
					if (j != i) {
						// mX is updated in place, so rows before i already use this sweep's
						// values.
						sum += data[i][j] * mX.getElement(j, 0);
					}
				}
				// A zero diagonal entry makes this component infinite or NaN.
				mX.setElement(i, 0, (b.getElement(i, 0) - sum) / data[i][i]);
			}
		}

		return mX;
	}

}
