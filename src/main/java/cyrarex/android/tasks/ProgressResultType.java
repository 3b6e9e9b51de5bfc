package cyrarex.android.tasks;

/**
 * How a task ended, as reported to its progress viewer.
 */
public enum ProgressResultType
{
	SUCCESS,
	FAILED,
	CANCEL
}
