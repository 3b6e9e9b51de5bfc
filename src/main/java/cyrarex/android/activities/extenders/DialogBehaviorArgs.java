package cyrarex.android.activities.extenders;

import android.app.Dialog;

import cyrarex.android.utilities.event.EventArgs;

/**
 * A managed dialog of an activity being created (the listener sets the dialog) or prepared.
 */
public class DialogBehaviorArgs extends EventArgs
{
	public enum DialogBehaviorKind
	{
		CREATION,
		PREPARE
	}

	private final int dialogId;
	private final DialogBehaviorKind behavior;
	private Dialog dialog;

	public DialogBehaviorArgs(int dialogId, DialogBehaviorKind behavior)
	{
		this.dialogId = dialogId;
		this.behavior = behavior;
	}

	public int getDialogId()
	{
		return this.dialogId;
	}

	public DialogBehaviorKind getBehavior()
	{
		return this.behavior;
	}

	public Dialog getDialog()
	{
		return this.dialog;
	}

	public void setDialog(Dialog dialog)
	{
		this.dialog = dialog;
	}
}
