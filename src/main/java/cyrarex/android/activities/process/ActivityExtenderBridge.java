/*
 * Routes an activity's Android lifecycle callbacks, dialog and result hooks, menu building and
 * rendering requests through one object, so the activity only forwards each callback here. The
 * constructor builds an ActivityProcessor first, then an ActivityEventHandlerHub on top of it, and
 * finally an ActivityBehaviorPool and an ActivityRenderingController that both share that hub.
 * Lifecycle events are named by string keys: each for* accessor returns the listener register for
 * a key and the matching fire* method raises that same key, so renaming a key in one place without
 * the other silently disconnects listeners. Call initialize once after construction so the
 * processor registers its predefined events before any fire* call.
 */
package cyrarex.android.activities.process;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCancellableEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCommonEventListenerBase;
import cyrarex.android.activities.extenders.ActivityConfigurationChangedEventListenerBase;
import cyrarex.android.activities.extenders.ActivityDispatchKeyEventArgs;
import cyrarex.android.activities.extenders.ActivityDispatchKeyEventListenerBase;
import cyrarex.android.activities.extenders.ActivityRenderEventArgs;
import cyrarex.android.activities.extenders.ActivityRenderEventListenerBase;
import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.ContextMenuItemBuilderListenerBase;
import cyrarex.android.activities.extenders.DialogBehaviorListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IActivityExtenderWithPatternLayout;
import cyrarex.android.activities.extenders.IActivityRenderingExtension;
import cyrarex.android.activities.extenders.IPatternLayoutInfo;
import cyrarex.android.activities.extenders.IRenderTypeInfo;
import cyrarex.android.activities.extenders.MenuItemBuilderListenerBase;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.ThreadUtil;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.event.CancellableEventArgs;
import cyrarex.android.utilities.event.ChangingEventArgs;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventListenerRegister;
import cyrarex.android.utilities.event.StateEventArgs;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

public final class ActivityExtenderBridge<TPatternLayout extends IPatternLayoutInfo> {

	/**
	 * Rendering callback that the activity supplies to the constructor and that is handed only to
	 * the rendering controller; render receives a force flag and the render type and returns a
	 * status listener register.
	 */
	public static interface IRendableInternal
	{
		IActivityRenderingExtension.StatusListenerRegisterBase render(boolean forceRender, IRenderTypeInfo renderTypeInfo);
	}
	
	/**
	 * Supplies the log context and, through getActivity().getTaskId(), the task id printed in
	 * every log entry.
	 */
	private final IActivityExtenderWithPatternLayout<TPatternLayout> activity;
	private final ActivityProcessor<TPatternLayout> processor;
	/**
	 * Shared by the behavior pool and the rendering controller, so both raise their events through
	 * the same registry as the lifecycle methods here.
	 */
	private final ActivityEventHandlerHub<TPatternLayout> eventHub;
	private final ActivityBehaviorPool<TPatternLayout> behaviorPool;
	private final ActivityRenderingController<TPatternLayout> renderingController;
	
	public ActivityExtenderBridge(final IActivityExtenderWithPatternLayout<TPatternLayout> activity,
			final IRendableInternal rendable)
	{
		// Only activity is checked here; rendable is passed to the rendering controller as given.
		ExceptionUtil.assertArgumentNotNull(activity, "activity");
		
		this.activity = activity;

		// Construction order matters: the hub needs the processor, and the pool and controller
		// need the hub.
		this.processor = new ActivityProcessor<TPatternLayout>(this.activity);
		
		this.eventHub = new ActivityEventHandlerHub<TPatternLayout>(activity, this.processor);
		
		this.behaviorPool = new ActivityBehaviorPool<TPatternLayout>(activity, this.eventHub);
		
		this.renderingController = new ActivityRenderingController<TPatternLayout>(activity, rendable, this.eventHub);
	}
	
	public void initialize()
	{
		// Must run before events are fired, since the fire* methods look events up by the keys
		// this registration provides.
		this.processor.registerPreDefinedEvents();
	}
	
	/**
	 * Listeners receive the saved bundle wrapped in StateEventArgs; it is null when the activity
	 * is created without saved state.
	 */
	public EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forPreCreate()
	{
		return this.eventHub.obtainListenerRegisterForEvent("preCreate");
	}
	
	public EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forPreApplyLayout()
	{
		return this.eventHub.obtainListenerRegisterForEvent("preApplyLayout");
	}
	
	public EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forPostApplyLayout()
	{
		return this.eventHub.obtainListenerRegisterForEvent("postApplyLayout");
	}
	
	public EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forRestart()
	{
		return this.eventHub.obtainListenerRegisterForEvent("restart");
	}
	
	public EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forStart()
	{
		return this.eventHub.obtainListenerRegisterForEvent("start");
	}
	
	public EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forResume()
	{
		return this.eventHub.obtainListenerRegisterForEvent("resume");
	}
	
	public EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forPause()
	{
		return this.eventHub.obtainListenerRegisterForEvent("pause");
	}
	
	public EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forStop()
	{
		return this.eventHub.obtainListenerRegisterForEvent("stop");
	}
	
	public EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forDestroy()
	{
		return this.eventHub.obtainListenerRegisterForEvent("destroy");
	}
	
	/**
	 * The finish args are cancellable; any listener that cancels them makes fireFinish return
	 * false.
	 */
	public EventListenerRegister<IActivityExtender, CancellableEventArgs, ActivityCancellableEventListenerBase> forFinish()
	{
		return this.eventHub.obtainListenerRegisterForEvent("finish");
	}
	
	/**
	 * Listeners can mark the key event consumed, which fireDispatchKeyEvent reports back to the
	 * caller.
	 */
	public EventListenerRegister<IActivityExtender, ActivityDispatchKeyEventArgs, ActivityDispatchKeyEventListenerBase> forDispatchKeyEvent()
	{
		return this.eventHub.obtainListenerRegisterForEvent("dispatchKey");
	}
	
	/**
	 * Raised by the hub's own fireConfigurationChanged rather than the generic fireEvent, with
	 * ChangingEventArgs carrying the configuration.
	 */
	public EventListenerRegister<IActivityExtender, ChangingEventArgs<Configuration>, ActivityConfigurationChangedEventListenerBase> forConfigurationChanged()
	{
		return this.eventHub.obtainListenerRegisterForEvent("configurationChanged");
	}
	
	public EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forSaveInstanceState()
	{
		return this.eventHub.obtainListenerRegisterForEvent("saveInstanceState");
	}
	
	public EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forRestoreInstanceState()
	{
		return this.eventHub.obtainListenerRegisterForEvent("restoreInstanceState");
	}
	
	/**
	 * Hands the bundle to the processor before logging and before preCreate listeners run, so
	 * processor state is in place when listeners execute.
	 */
	public void firePreCreate(Bundle savedInstanceState)
	{
		this.processor.initialActivityState(savedInstanceState);
		
		// A null bundle formats as "null" for both the %x hash and the %s value, so logging never
		// throws on first creation.
		LogStub.log(new LogEntry(
				100,
				this.activity, 
				"Activity get in creating (with savedInstanceState(%x):\"%s\") in task %d...",
				savedInstanceState == null ? null : savedInstanceState.hashCode(),
				savedInstanceState,
				this.activity.getActivity().getTaskId()));
		
		this.eventHub.fireEvent("preCreate", new StateEventArgs<Bundle>(savedInstanceState));
	}
	
	/**
	 * The hub's creating step runs before the initial render, so whatever it sets up exists before
	 * the first render.
	 */
	public void fireCreating(Bundle savedInstanceState)
	{
		this.eventHub.fireCreating(savedInstanceState);

		this.renderingController.initiallyRender();
	}
	
	public void fireRestart()
	{
		LogStub.log(new LogEntry(
				100,
				this.activity, 
				"Activity get in restarting in task %d...",
				this.activity.getActivity().getTaskId()));
		
		// Plain lifecycle events carry no arguments, so listeners registered through forRestart,
		// forStart and similar receive null.
		this.eventHub.fireEvent("restart", null);
	}
	
	public void fireStart()
	{
		LogStub.log(new LogEntry(
				100,
				this.activity, 
				"Activity get in starting in task %d...",
				this.activity.getActivity().getTaskId()));
		
		this.eventHub.fireEvent("start", null);

	}
	
	public void fireResume()
	{
		LogStub.log(new LogEntry(
				100,
				this.activity, 
				"Activity get in resuming in task %d...",
				this.activity.getActivity().getTaskId()));
		
		this.eventHub.fireEvent("resume", null);
	}
	
	public void firePause()
	{
		LogStub.log(new LogEntry(
				100,
				this.activity, 
				"Activity get in pausing in task %d...",
				this.activity.getActivity().getTaskId()));
		
		this.eventHub.fireEvent("pause", null);
	}
	
	public void fireStop()
	{
		LogStub.log(new LogEntry(
				100,
				this.activity, 
				"Activity get in stopping in task %d...",
				this.activity.getActivity().getTaskId()));
		
		this.eventHub.fireEvent("stop", null);
	}
	
	public void fireDestroy()
	{
		LogStub.log(new LogEntry(
				100,
				this.activity, 
				"Activity get in destroying in task %d...",
				this.activity.getActivity().getTaskId()));
		
		// Destroy listeners run before the host is disposed, so they can still reach anything the
		// host owns; disposeHost(false) comes last.
		this.eventHub.fireEvent("destroy", null);
		this.activity.disposeHost(false);
	}
	
	public Boolean fireDispatchKeyEvent(KeyEvent keyEvent)
	{
		LogStub.log(new LogEntry(
				100,
				this.activity, 
				"Activity get in dispatching key event in task %d...",
				this.activity.getActivity().getTaskId()));
		
		// One args object is shared by all dispatchKey listeners, so a consumed flag set by one is
		// what this method returns.
		final ActivityDispatchKeyEventArgs args = new ActivityDispatchKeyEventArgs(keyEvent);
		
		this.eventHub.fireEvent("dispatchKey", args);
		
		// The boolean from isConsumed is returned boxed as the Boolean result type.
		return args.isConsumed();
	}
	
	public void fireConfigurationChanged(Configuration newConfig)
	{
		this.eventHub.fireConfigurationChanged(newConfig);
	}
	
	public void fireSaveInstanceState(Bundle outState)
	{
		// Listeners write into outState first and the log entry follows, so the logged bundle
		// shows what the listeners stored.
		this.eventHub.fireEvent("saveInstanceState", new StateEventArgs<Bundle>(outState));
		
		LogStub.log(new LogEntry(
				100,
				this.activity, 
				"Activity saved instance state (%x:%s) in task %d...",
				outState == null ? null : outState.hashCode(),
				outState,
				this.activity.getActivity().getTaskId()));
	}
	
	public void fireRestoreInstanceState(Bundle savedInstanceState)
	{
		// Unlike saving, the restore log entry is written before listeners read the bundle.
		LogStub.log(new LogEntry(
				100,
				this.activity, 
				"Activity is restoring instance state (%x:%s) in task %d...",
				savedInstanceState == null ? null : savedInstanceState.hashCode(),
				savedInstanceState,
				this.activity.getActivity().getTaskId()));
		
		this.eventHub.fireEvent("restoreInstanceState", new StateEventArgs<Bundle>(savedInstanceState));
	}
	
	public void firePreStartActivityForResult(Intent intent, int requestCode)
	{
		// Only logs the request code and intent; no event is raised and nothing is stored.
		LogStub.log(new LogEntry(
				100,
				this.activity, 
				"Starting activity with request code: \"%d\" and intent: \"%s\" in task %d...",
				requestCode,
				intent,
				this.activity.getActivity().getTaskId()));
	}
	
	public boolean fireFinish()
	{
		// One args object is shared by all finish listeners; cancellation set by any one of them
		// stays set.
		final CancellableEventArgs args = new CancellableEventArgs();
		
		this.eventHub.fireEvent("finish", args);

		// allowed is true only when no listener cancelled; for example, with two listeners where
		// the second cancels, isCancelled is true and this method returns false.
		final boolean allowed = args.isCancelled() == false;
		
		LogStub.log(new LogEntry(
				100,
				this.activity, 
				"Fishshing activity (allowed:%s) in task %d...",
				allowed,
				this.activity.getActivity().getTaskId()));
		
		return allowed;
	}
	
	public void registerDialogBehavior(final IAutoDisposeHost host,
			final DialogBehaviorListenerBase creator)
	{
		// The host is passed to the pool together with the creator; deregisterDialogBehavior
		// removes the creator directly.
		this.behaviorPool.registerDialogBehavior(host, creator);
	}
	
	public void deregisterDialogBehavior(final DialogBehaviorListenerBase creator)
	{
		this.behaviorPool.deregisterDialogBehavior(creator);
	}
	
	public Dialog pickupDialog(final int dialogId)
	{
		// Returns whatever the pool yields for this id; the activity's dialog creation callback
		// can return it.
		return this.behaviorPool.pickupDialog(dialogId);
	}
	
	public void firePrePrepareDialog(final int dialogId,
			final Dialog dialog)
	{
		// Lets the pool apply prepare logic to a dialog for this id before the activity shows it.
		this.behaviorPool.prepareDialog(dialogId, dialog);
	}
	
	public void registerResultHandler(final IAutoDisposeHost host,
			final ActivityResultHandlerListenerBase resultHandler)
	{
		this.behaviorPool.registerResultHandler(host, resultHandler);
	}
	
	public void deregisterResultHandler(final ActivityResultHandlerListenerBase resultHandler)
	{
		this.behaviorPool.deregisterResultHandler(resultHandler);
	}
	
	public void handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Result codes and data pass unchanged to the pool, which routes them to registered result
		// handlers.
		this.behaviorPool.handleActivityResult(requestCode, resultCode, data);
	}
	
	public void registerOptionMenuItemBuilder(final IAutoDisposeHost host,
			final MenuItemBuilderListenerBase<Menu, StateEventArgs<Menu>> menuItemBuilder)
	{
		this.behaviorPool.registerOptionMenuItemBuilder(host, menuItemBuilder);
	}
	
	public void deregisterOptionMenuItemBuilder(final MenuItemBuilderListenerBase<Menu, StateEventArgs<Menu>> menuItemBuilder)
	{
		// Forwards to the pool's deregisterOptionsMenuItemBuilder, whose name differs from this
		// method's.
		this.behaviorPool.deregisterOptionsMenuItemBuilder(menuItemBuilder);
	}
	
	public void firePrepareOptionsMenu(final Menu menu)
	{
		
		LogStub.log(new LogEntry(
				100,
				this.activity, 
				"Preparing option menu in task %d...",
				this.activity.getActivity().getTaskId()));
		
		// Runs the pool's prepare step on each prepare call, separate from the one-time creation
		// in onCreateOptionsMenu.
		this.behaviorPool.firePrepareOptionsMenu(menu);
	}
	
	public void onCreateOptionsMenu(final Menu menu)
	{
		LogStub.log(new LogEntry(
				100,
				this.activity, 
				"Creating option menu in task %d...",
				this.activity.getActivity().getTaskId()));
		
		// Builders registered through registerOptionMenuItemBuilder add their items to this menu.
		this.behaviorPool.fireCreateOptionsMenu(menu);
	}
	
	public void registerContextMenuItemBuilder(final IAutoDisposeHost host,
			final ContextMenuItemBuilderListenerBase menuItemBuilder)
	{
		this.behaviorPool.registerContextMenuItemBuilder(host, menuItemBuilder);
	}
	
	public void deregisterContextMenuItemBuilder(final ContextMenuItemBuilderListenerBase menuItemBuilder)
	{
		this.behaviorPool.deregisterContextMenuItemBuilder(menuItemBuilder);
	}
	
	public void onCreateContextMenu(final ContextMenu menu, 
			final View v,
			final ContextMenu.ContextMenuInfo menuInfo)
	{
		LogStub.log(new LogEntry(
				100,
				this.activity, 
				"Creating context menu for %s in task %d...",
				v,
				this.activity.getActivity().getTaskId()));
		
		// The view and menu info pass unchanged to the pool's context menu builders.
		this.behaviorPool.fireCreateContextMenu(menu, v, menuInfo);
	}
	
	public TPatternLayout getPatternLayoutInfo()
	{
		// The layout info is held by the processor, not by this bridge.
		return this.processor.getPatternLayoutInfo();
	}
	
	
	public boolean refresh(final IRenderTypeInfo renderTypeInfo)
	{
		// Returns the controller's result for this render type; see the controller for when it is
		// false.
		return this.renderingController.refresh(renderTypeInfo);
	}
	
	public boolean isRendering()
	{
		// Reports the controller's rendering flag at the time of the call.
		return this.renderingController.isRendering();
	}
	
	public IRenderTypeInfo getLatestRenderTypeInfo()
	{
		return this.renderingController.getLatestRenderTypeInfo();
	}
	
	public EventListenerRegister<IActivityExtender, ActivityRenderEventArgs, ActivityRenderEventListenerBase> forPreRender()
	{
		// Render events are registered with the controller rather than looked up by key like the
		// lifecycle events.
		return this.renderingController.forPreRender();
	}
	
	public EventListenerRegister<IActivityExtender, ActivityRenderEventArgs, ActivityRenderEventListenerBase> forRenderCompleted()
	{
		return this.renderingController.forRenderCompleted();
	}
	
	public void runOnUiThread(final Runnable r)
	{
		// Runs through the processor with its default mode; the overload below lets the caller
		// choose the ThreadUtil mode.
		this.processor.runOnUiThread(r);
	}
	
	public void runOnUiThread(final Runnable r, final ThreadUtil.RunInLooperModeKind mode)
	{
		this.processor.runOnUiThread(r, mode);
	}
	
	public void disposeActivity(boolean preferInSync)
	{
		// preferInSync is passed unchanged to the processor, which decides how disposal runs.
		this.processor.disposeActivity(preferInSync);
	}
	
	public Bundle getIncomingInstanceState()
	{
		// Reads back from the processor, which received the bundle in firePreCreate through
		// initialActivityState.
		return this.processor.getIncomingInstanceState();
	}
}
