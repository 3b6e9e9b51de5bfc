package cyrarex.android.utilities.misc;

/**
 * A rows x cols matrix of floats, kept row by row.
 */
public class FloatMatrix
{
	private final float[] values;

	/**
	 * @param byRows true when each array is a row, false when each is a column.
	 */
	public FloatMatrix(int rows, int cols, boolean byRows, float[]... lines)
	{
		this.values = new float[rows * cols];
		for (int r = 0; r < rows; r++)
		{
			for (int c = 0; c < cols; c++)
			{
				this.values[r * cols + c] = byRows ? lines[r][c] : lines[c][r];
			}
		}
	}

	/**
	 * A copy of the values, row after row (the layout ColorMatrix takes).
	 */
	public float[] exportValues()
	{
		return this.values.clone();
	}
}
