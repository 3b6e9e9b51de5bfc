/*
 * Serves dialog lifecycle events for a single dialog id. hits accepts only args carrying that id.
 * onEvent sends a CREATION request to createDialog and stores the dialog it returns back in the
 * args. It sends a PREPARE request to prepareDialog, passing the dialog already held in the args.
 */
package cyrarex.android.activities.extenders;

import android.app.Dialog;

import cyrarex.android.utilities.event.EventListenerBase;

/**
 * 该类用来扩展Activity的“对话框(Dialog)”管理功能。
 */
public abstract class DialogBehaviorListenerBase extends EventListenerBase<IActivityExtender, DialogBehaviorArgs> {
    private int dialogId;

    protected DialogBehaviorListenerBase(int dialogId) {
        this.dialogId = dialogId;
    }

    public final int getDialogId() {
        return dialogId;
    }

    @Override
    public boolean hits(DialogBehaviorArgs eventArgs) {
        return null != eventArgs && dialogId == eventArgs.getDialogId();
    }

    @Override
    public void onEvent(IActivityExtender sender, DialogBehaviorArgs args) {
        if(args==null){
            return;
        }
        DialogBehaviorArgs.DialogBehaviorKind behavior = args.getBehavior();
        // Behavior kinds other than these two are ignored.
        switch (behavior) {
            case CREATION:
                args.setDialog(createDialog(sender));
                break;
            case PREPARE:
                prepareDialog(args.getDialog());
                break;
        }
    }

    /**
     * 创建ID等于dialogId的对话框。
     */
    protected abstract Dialog createDialog(IActivityExtender activity);

    /**
     * 在显示之前的准备工作。
     */
    protected abstract void prepareDialog(Dialog dialog);
}
