/*
 * Holds four per-activity event handlers: managed dialogs, activity results, options-menu builders
 * and context-menu builders. Every register method ties its listener to a dispose host. Every fire
 * or pick-up method builds new event arguments for that call and fires them with the activity as
 * sender. Dialog creation returns whatever dialog a listener placed in the arguments, and the
 * options menu is cleared before each prepare so builders refill it from scratch.
 */
package cyrarex.android.activities.process;

import android.app.Dialog;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.View;

import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.ContextMenuBuildEventArgs;
import cyrarex.android.activities.extenders.ContextMenuItemBuilderListenerBase;
import cyrarex.android.activities.extenders.DialogBehaviorArgs;
import cyrarex.android.activities.extenders.DialogBehaviorListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IActivityExtenderWithPatternLayout;
import cyrarex.android.activities.extenders.IPatternLayoutInfo;
import cyrarex.android.activities.extenders.MenuItemBuilderListenerBase;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.event.EventHandler;
import cyrarex.android.utilities.event.StateEventArgs;

/**
 * Behaviours of an activity that others plug in: managed dialogs, result handlers and menu
 * builders. Each kind is an event handler of the activity, so registrations end with their host.
 */
public class ActivityBehaviorPool<TPatternLayout extends IPatternLayoutInfo>
{
	/**
	 * The sender of every event the pool fires, and the source of the Activity used to register
	 * context-menu targets.
	 */
	private final IActivityExtenderWithPatternLayout<TPatternLayout> activity;
	private final EventHandler<IActivityExtender, DialogBehaviorArgs, DialogBehaviorListenerBase> dialogBehaviors;
	private final EventHandler<IActivityExtender, ActivityResultHandlerListenerBase.ResultArgs, ActivityResultHandlerListenerBase> resultHandlers;
	private final EventHandler<IActivityExtender, StateEventArgs<Menu>, MenuItemBuilderListenerBase<Menu, StateEventArgs<Menu>>> optionsMenuItemBuilders;
	private final EventHandler<IActivityExtender, ContextMenuBuildEventArgs, ContextMenuItemBuilderListenerBase> contextMenuItemBuilders;

	/**
	 * @param eventHub the activity's events; the pool keeps its own handlers.
	 */
	public ActivityBehaviorPool(IActivityExtenderWithPatternLayout<TPatternLayout> activity, ActivityEventHandlerHub<TPatternLayout> eventHub)
	{
		this.activity = activity;
		this.dialogBehaviors = new EventHandler<IActivityExtender, DialogBehaviorArgs, DialogBehaviorListenerBase>(activity, "dialogBehavior", null);
		this.resultHandlers = new EventHandler<IActivityExtender, ActivityResultHandlerListenerBase.ResultArgs, ActivityResultHandlerListenerBase>(activity, "activityResult", null);
		this.optionsMenuItemBuilders = new EventHandler<IActivityExtender, StateEventArgs<Menu>, MenuItemBuilderListenerBase<Menu, StateEventArgs<Menu>>>(activity, "optionsMenu", null);
		// Only this handler is built with a comparator, IdentifierComparator from the builder
		// class.
		this.contextMenuItemBuilders = new EventHandler<IActivityExtender, ContextMenuBuildEventArgs, ContextMenuItemBuilderListenerBase>(activity, "contextMenu", null,
				new ContextMenuItemBuilderListenerBase.IdentifierComparator());
	}

	public void registerDialogBehavior(IAutoDisposeHost host, DialogBehaviorListenerBase creator)
	{
		this.dialogBehaviors.addListener(host, creator);
	}

	public void deregisterDialogBehavior(DialogBehaviorListenerBase creator)
	{
		this.dialogBehaviors.removeListener(creator);
	}

	/**
	 * @return the dialog the behaviour for dialogId created, or null.
	 */
	public Dialog pickupDialog(int dialogId)
	{
		// Creation arguments start without a dialog, and a listener handling dialogId sets one on
		// them.
		DialogBehaviorArgs args = new DialogBehaviorArgs(dialogId, DialogBehaviorArgs.DialogBehaviorKind.CREATION);
		this.dialogBehaviors.fireEvent(this.activity, args, null);
		// Returns null when no listener set a dialog; NormalActivityBase then falls back to
		// Activity.onCreateDialog.
		return args.getDialog();
	}

	public void prepareDialog(int dialogId, Dialog dialog)
	{
		DialogBehaviorArgs args = new DialogBehaviorArgs(dialogId, DialogBehaviorArgs.DialogBehaviorKind.PREPARE);
		// Preparing passes the existing dialog in, so behaviours can update it before it is shown.
		args.setDialog(dialog);
		this.dialogBehaviors.fireEvent(this.activity, args, null);
	}

	public void registerResultHandler(IAutoDisposeHost host, ActivityResultHandlerListenerBase resultHandler)
	{
		this.resultHandlers.addListener(host, resultHandler);
	}

	public void deregisterResultHandler(ActivityResultHandlerListenerBase resultHandler)
	{
		this.resultHandlers.removeListener(resultHandler);
	}

	/**
	 * Every handler whose codes match gets the result.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A new ResultArgs carries the three values exactly as the activity received them.
		this.resultHandlers.fireEvent(this.activity, new ActivityResultHandlerListenerBase.ResultArgs(requestCode, resultCode, data), null);
	}

	public void registerOptionMenuItemBuilder(IAutoDisposeHost host, MenuItemBuilderListenerBase<Menu, StateEventArgs<Menu>> menuItemBuilder)
	{
		this.optionsMenuItemBuilders.addListener(host, menuItemBuilder);
	}

	public void deregisterOptionsMenuItemBuilder(MenuItemBuilderListenerBase<Menu, StateEventArgs<Menu>> menuItemBuilder)
	{
		this.optionsMenuItemBuilders.removeListener(menuItemBuilder);
	}

	public void firePrepareOptionsMenu(Menu menu)
	{
		// Builders add items on every fire. Without clearing, a builder that adds one item would
		// leave two after the second prepare and three after the third.
		menu.clear();
		this.optionsMenuItemBuilders.fireEvent(this.activity, new StateEventArgs<Menu>(menu), null);
	}

	public void fireCreateOptionsMenu(Menu menu)
	{
		// Unlike prepare, nothing is cleared first.
		this.optionsMenuItemBuilders.fireEvent(this.activity, new StateEventArgs<Menu>(menu), null);
	}

	/**
	 * Also registers the builder's target for context menus, and makes a click on it open the menu
	 * when the builder asks so. A builder with the same target and identifier replaces the earlier.
	 */
	public void registerContextMenuItemBuilder(IAutoDisposeHost host, ContextMenuItemBuilderListenerBase menuItemBuilder)
	{
		this.contextMenuItemBuilders.addListener(host, menuItemBuilder);
		// Registering the target with the Activity makes Android call onCreateContextMenu for that
		// view, so getTarget must return the view the menu belongs to.
		this.activity.getActivity().registerForContextMenu(menuItemBuilder.getTarget());
		if (menuItemBuilder.isClickShow())
		{
			menuItemBuilder.wannaClickShow();
		}
	}

	public void deregisterContextMenuItemBuilder(ContextMenuItemBuilderListenerBase menuItemBuilder)
	{
		this.contextMenuItemBuilders.removeListener(menuItemBuilder);
	}

	public void fireCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		// The view the menu is for travels in the arguments, so builders can tell which target is
		// being served.
		this.contextMenuItemBuilders.fireEvent(this.activity, new ContextMenuBuildEventArgs(menu, v, menuInfo), null);
	}
}
