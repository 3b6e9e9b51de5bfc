package cyrarex.android.tasks;

/**
 * Handed to the progress viewer when a task was cancelled.
 */
public class TaskCancelInfo implements IProgressViewer.IProgressResultExtraInfo
{
}
