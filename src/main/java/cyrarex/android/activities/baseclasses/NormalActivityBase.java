package cyrarex.android.activities.baseclasses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;

import cyrarex.android.activities.extenders.ActivityBundleEventListenerBase;
import cyrarex.android.activities.extenders.ActivityCommonEventListenerBase;
import cyrarex.android.activities.extenders.ActivityResultHandlerListenerBase;
import cyrarex.android.activities.extenders.IActivityExtender;
import cyrarex.android.activities.extenders.IActivityExtenderWithPatternLayout;
import cyrarex.android.activities.extenders.IActivityRenderingExtension;
import cyrarex.android.activities.extenders.IPatternLayoutInfo;
import cyrarex.android.activities.extenders.IRenderTypeInfo;
import cyrarex.android.activities.process.ActivityExtenderBridge;
import cyrarex.android.utilities.dispose.AutoDisposeHub;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventListenerRegister;
import cyrarex.android.utilities.event.StateEventArgs;

/**
 * Base of the activities run by the framework. Subclasses register their listeners in their
 * constructor and never call setContentView: creation runs the predefined processes, preCreate,
 * Activity.onCreate, preApplyLayout, the layout (getLayoutResId, wrapped by the pattern layout
 * when createPatternLayoutInfo gives one), postApplyLayout, then the first render. Every callback
 * raises its event synchronously, and on destroy everything registered for the activity is
 * released.
 */
public abstract class NormalActivityBase<TPatternLayout extends IPatternLayoutInfo> extends Activity
	implements IActivityExtenderWithPatternLayout<TPatternLayout>
{
	/**
	 * Built with the activity, so listeners registered by subclass constructors are kept.
	 */
	private final ActivityExtenderBridge<TPatternLayout> bridge = new ActivityExtenderBridge<TPatternLayout>(this,
			new ActivityExtenderBridge.IRendableInternal()
			{
				@Override
				public IActivityRenderingExtension.StatusListenerRegisterBase render(boolean forceRender, IRenderTypeInfo renderTypeInfo)
				{
					return NormalActivityBase.this.render(forceRender, renderTypeInfo);
				}
			});

	/**
	 * Set while result handlers run: a handler that calls super.onActivityResult must not get the
	 * result dispatched to the handlers again.
	 */
	private boolean handlingActivityResult;

	@Override
	public Activity getActivity()
	{
		return this;
	}

	@Override
	public Integer getLayoutResId()
	{
		return null;
	}

	@Override
	public Integer getNameResId()
	{
		return null;
	}

	@Override
	public TPatternLayout createPatternLayoutInfo()
	{
		return null;
	}

	/**
	 * Loads what the activity shows: once after the layout is applied (isRefresh false), then on
	 * each refresh.
	 * @return the operation the rendering waits for, or null when it is complete on return.
	 */
	protected IActivityRenderingExtension.StatusListenerRegisterBase render(boolean isRefresh, IRenderTypeInfo renderTypeInfo)
	{
		return null;
	}

	/**
	 * Releases the listeners, tasks and image requests registered for this activity.
	 */
	@Override
	public int disposeHost(boolean preferInSync)
	{
		return AutoDisposeHub.disposeHostInAllHubs(this);
	}

	@Override
	public EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forPreCreate()
	{
		return this.bridge.forPreCreate();
	}

	public EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forPreApplyLayout()
	{
		return this.bridge.forPreApplyLayout();
	}

	public EventListenerRegister<IActivityExtender, StateEventArgs<Bundle>, ActivityBundleEventListenerBase> forPostApplyLayout()
	{
		return this.bridge.forPostApplyLayout();
	}

	public EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forResume()
	{
		return this.bridge.forResume();
	}

	public EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forPause()
	{
		return this.bridge.forPause();
	}

	public EventListenerRegister<IActivityExtender, EventArgs, ActivityCommonEventListenerBase> forDestroy()
	{
		return this.bridge.forDestroy();
	}

	public void registerResultHandler(IAutoDisposeHost host, ActivityResultHandlerListenerBase resultHandler)
	{
		this.bridge.registerResultHandler(host, resultHandler);
	}

	/**
	 * The bundle onCreate received; null on a first launch.
	 */
	public Bundle getIncomingInstanceState()
	{
		return this.bridge.getIncomingInstanceState();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		this.bridge.initialize();
		this.bridge.firePreCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		this.bridge.fireCreating(savedInstanceState);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		this.bridge.fireRestart();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		this.bridge.fireStart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		this.bridge.fireResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		this.bridge.firePause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		this.bridge.fireStop();
	}

	@Override
	protected void onDestroy()
	{
		this.bridge.fireDestroy();
		super.onDestroy();
	}

	/**
	 * Finishes only when no finish listener vetoes.
	 */
	@Override
	public void finish()
	{
		if (this.bridge.fireFinish())
		{
			super.finish();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		Boolean consumed = this.bridge.fireDispatchKeyEvent(event);
		return consumed != null && consumed || super.dispatchKeyEvent(event);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		this.bridge.fireConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		this.bridge.fireSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
		this.bridge.fireRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode)
	{
		this.bridge.firePreStartActivityForResult(intent, requestCode);
		super.startActivityForResult(intent, requestCode);
	}

	/**
	 * Hands the result to the registered result handlers. Called again from inside a handler, it
	 * goes only to Activity.onActivityResult.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (this.handlingActivityResult)
		{
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		this.handlingActivityResult = true;
		try
		{
			this.bridge.handleActivityResult(requestCode, resultCode, data);
		}
		finally
		{
			this.handlingActivityResult = false;
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog ret = this.bridge.pickupDialog(id);
		return ret != null ? ret : super.onCreateDialog(id);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPrepareDialog(int id, Dialog dialog)
	{
		this.bridge.firePrePrepareDialog(id, dialog);
		super.onPrepareDialog(id, dialog);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		this.bridge.onCreateOptionsMenu(menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		this.bridge.firePrepareOptionsMenu(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		this.bridge.onCreateContextMenu(menu, v, menuInfo);
	}
}
