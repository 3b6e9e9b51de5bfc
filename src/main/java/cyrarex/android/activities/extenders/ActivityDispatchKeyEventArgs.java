package cyrarex.android.activities.extenders;

import android.view.KeyEvent;

import cyrarex.android.utilities.event.EventArgs;

/**
 * A key event being dispatched; a listener that handles it marks it consumed, and the activity
 * then dispatches it no further.
 */
public class ActivityDispatchKeyEventArgs extends EventArgs
{
	private final KeyEvent keyEvent;
	private boolean consumed;

	public ActivityDispatchKeyEventArgs(KeyEvent keyEvent)
	{
		this.keyEvent = keyEvent;
	}

	public KeyEvent getKeyEvent()
	{
		return this.keyEvent;
	}

	public boolean isConsumed()
	{
		return this.consumed;
	}

	public void setConsumed(boolean consumed)
	{
		this.consumed = consumed;
	}
}
