/*
 * Base for activity-result handlers. Optional request and result codes act as filters in hits, and
 * a matching result is unpacked from ResultArgs and handed to the subclass's handleActivityResult.
 */
package cyrarex.android.activities.extenders;

import android.content.Intent;

import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventListenerBase;

/**
 * Handles the activity results that match its request code and result code; a null code matches
 * any.
 */
public abstract class ActivityResultHandlerListenerBase extends EventListenerBase<IActivityExtender, ActivityResultHandlerListenerBase.ResultArgs>
{
	/**
	 * One activity result, as onActivityResult received it.
	 */
	public static class ResultArgs extends EventArgs
	{
		/**
		 * The outer class reads these fields directly, because Java lets it access the private
		 * members of its nested class.
		 */
		private final int requestCode;
		private final int resultCode;
		private final Intent data;

		public ResultArgs(int requestCode, int resultCode, Intent data)
		{
			this.requestCode = requestCode;
			this.resultCode = resultCode;
			this.data = data;
		}
	}

	private final Integer requestCodeFilter;
	private final Integer resultCodeFilter;

	public ActivityResultHandlerListenerBase(Integer requestCode, Integer resultCode)
	{
		this.requestCodeFilter = requestCode;
		this.resultCodeFilter = resultCode;
	}

	@Override
	public boolean hits(ResultArgs args)
	{
		// Comparing an Integer with an int unboxes it, so values are compared, not references. A
		// handler built with (1, null) hits requestCode 1 with any result code.
		return (this.requestCodeFilter == null || this.requestCodeFilter == args.requestCode)
				&& (this.resultCodeFilter == null || this.resultCodeFilter == args.resultCode);
	}

	@Override
	public void onEvent(IActivityExtender sender, ResultArgs args)
	{
		handleActivityResult(sender, args.requestCode, args.resultCode, args.data);
	}

	protected abstract void handleActivityResult(IActivityExtender activity, int requestCode, int resultCode, Intent data);
}
