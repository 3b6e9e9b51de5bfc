/*
 * Runs a one-shot background job and reports its outcome on a callback looper, the UI looper by
 * default. execute() marks the task RUNNING, runs the pre-execute hooks and hands a FutureTask to
 * a static executor. The worker calls doExecute(), and the future's done() posts postExecute() or
 * onCancelled() back to the looper. A successful cancel, a failing doExecute() and done() all race
 * to claim completion through runningCompleted under locker, while requiresDone tells done()
 * whether it must still do its work. finish() notifies the progress viewer, detaches the cancel
 * hook, sets FINISHED and fires the "callback" event; dispose() cancels the task when its context
 * is disposed.
 */
package cyrarex.android.tasks;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import cyrarex.android.activities.extenders.IActivityRenderingExtension;
import cyrarex.android.app.ApplicationWithCenters;
import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.ThreadUtil;
import cyrarex.android.utilities.dispose.AutoDisposeHub;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.dispose.IAutoDisposer;
import cyrarex.android.utilities.event.CommonEventListenerBase;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventHandler;
import cyrarex.android.utilities.event.EventListenerRegister;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;
import cyrarex.android.utilities.misc.ImmutableLooperProvider;
import cyrarex.android.utilities.misc.Locker;
import cyrarex.android.utilities.thread.IRunnableWithThreadName;
import cyrarex.android.utilities.thread.ThreadPerTaskExecutor;

/**
 *
 * This class will not allow a TaskBase instance to execute more than once, cause the future & status cannot be reset.
 *
 * @param <TParameter>
 * @param <TResult>
 *
 */
public abstract class TaskBase<TParameter, TResult>
	implements IAutoDisposer
	{
	public enum TaskStatusKind
		{
		PENDING,
		RUNNING,
		FINISHED
		}

    /**
     * NORMAL cancels the future and posts finish(CANCEL); CUSTOM cancels the future but leaves
     * finishing to the subclass; ABORT undoes the completion claim so the task keeps running and
     * ends normally.
     */
    public enum TaskCancelDemandKind
        {
        NORMAL,
        CUSTOM,
        ABORT
        }

	public static final String EXCEPTION_HANDLER_CALLBACK_EXTRA_KEY_MESSAGE = "message";
	private static final Executor executor = new ThreadPerTaskExecutor();
	private static final String EVENT_NAME_CALLBACK = "callback";
	/**
	 * Handed to the progress viewer, so a viewer-side cancel ends up in cancel(false), which does
	 * not interrupt the worker. It is a field initializer, so it already exists when the
	 * constructor calls setProgressViewer().
	 */
	private IProgressViewer.ICancelCallback cancelCallback = new IProgressViewer.ICancelCallback()
		{
		@Override
		public void cancel()
		    {
			LogStub.log(new LogEntry(300, TaskBase.this, "Task is being canceled..."));
			TaskBase.this.cancel();
		    }
		};
	/**
	 * Set only by doInBackground when doExecute throws and the failure wins the completion claim;
	 * postExecute chooses between SUCCESS and FAILED from it.
	 */
	private Throwable error;
	private final TaskBase<TParameter, TResult>.WorkerFutureTask future;
	private TParameter[] parameters;
	private IProgressViewer progressViewer;
	private IProgressViewer.IProgressResultExtraInfo resultExtraInfo;
	/**
	 * Volatile because it is written on the calling and looper threads and read from others, such
	 * as isOperationFinished().
	 */
	private volatile TaskStatusKind status = TaskStatusKind.PENDING;
	/**
	 * Set by every cancel() call, even one that returns false, and reset only by an ABORT demand;
	 * done() skips postExecute when it is true.
	 */
	private boolean cancelled;
	/**
	 * Set by a cancel that claims completion, or by a failing doInBackground;
	 * done() reads it to decide whether it still has work to do.
	 */
	private boolean requiresDone;
	/**
	 * Once true, execute() refuses to run, so cancelling a PENDING task also makes it impossible
	 * to execute later.
	 */
	private boolean runningCompleted;
	/**
	 * Guards runningCompleted, cancelled and the status checks in execute();
	 * checkRunningCompleted() reenters it, which the Java monitor allows.
	 */
	protected final Locker locker = new Locker();
	private Context context;
	private final WorkerCallable worker;
	private final EventHandler<Object, EventArgs, CommonEventListenerBase> callbackHandler = new EventHandler<>(this, EVENT_NAME_CALLBACK, null);

	/**
	 * Lets a rendering extension ask whether the task has reached FINISHED and subscribe to the
	 * same event that finish() fires.
	 */
	private final IActivityRenderingExtension.StatusListenerRegisterBase statusUpdatorRegister = new IActivityRenderingExtension.StatusListenerRegisterBase()
		{
		@Override
		public boolean isOperationFinished()
			{
			return TaskBase.this.status == TaskStatusKind.FINISHED;
			}
        @Override
		public EventListenerRegister<Object, EventArgs, CommonEventListenerBase> getEventRegister()
			{
			return TaskBase.this.forCallback();
			}
		};

    public EventListenerRegister<Object, EventArgs, CommonEventListenerBase> forCallback()
        {
        return this.callbackHandler.getListenerRegister();
        }

	public final IActivityRenderingExtension.StatusListenerRegisterBase getStatusUpdatorRegister()
		{
		return this.statusUpdatorRegister;
		}

	public static AutoDisposeHub getDisposHub()
		{
		return AutoDisposeHub.getInstance(TaskBase.class);
		}

	protected final TParameter[] getParameters()
		{
		return this.parameters;
		}

	/**
	 * Field initializers run before this body, so cancelCallback is non-null when
	 * decorateProgressViewer() runs, but subclass fields are not yet set at that point.
	 */
	protected TaskBase(Context context, IProgressViewer progressViewer)
	    {
		this.context = context;

		setProgressViewer(progressViewer);

		this.worker = new WorkerCallable();
		this.future = new WorkerFutureTask(this.worker);

		if (context instanceof IAutoDisposeHost)
			{
			getDisposHub().registerDisposable(this);
			}
	    }

	/**
	 * Takes no arguments; implementations read the values passed to execute() through
	 * getParameters().
	 */
	protected abstract TResult doExecute() throws Exception;

	/**
	 * The whole check-and-start sequence holds locker, so two concurrent calls cannot both pass
	 * the status checks.
	 */
	public final TaskBase<TParameter, TResult> execute(TParameter... params)
		{
		synchronized (this.locker)
			{
			if (checkRunningCompleted(false))
				{
				throw new IllegalStateException(
				        "Cannot execute task: the task has already been executed (a task can be executed only once)");
				}

			if (this.status == TaskStatusKind.RUNNING)
				{
				throw new IllegalStateException("Cannot execute task: the task is already running.");
				}
			else if (this.status == TaskStatusKind.FINISHED)
				{
				throw new IllegalStateException(
				        "Cannot execute task: the task has already been executed (a task can be executed only once)");
				}

			// Set before the hooks run, so a second execute() made from inside onPreExecute
			// throws.
			this.status = TaskStatusKind.RUNNING;

			// onPreExecute runs on the caller's thread while locker is held, and the parameters
			// are not stored yet, so getParameters() still returns null there.
			preExecute();
			this.parameters = params;
				{
				// Queued last, after the parameters are stored, so the worker reads the values
				// passed to this call.
				executor.execute(this.future);
				}
			}

		return this;
		}

	protected final void runOnUiThread(Runnable r)
	    {
		ThreadUtil.runOnUiThread(this, r);
	    }

	protected final void runOnUiThread(Runnable r, ThreadUtil.RunInLooperModeKind runOnNextLoop)
	    {
		ThreadUtil.runOnUiThread(this, r, runOnNextLoop);
	    }

	private void preExecute()
		{
		onPreExecute();

		final IProgressViewer pv = getProgressViewer();

		if (pv != null)
			{
			runOnUiThread(new Runnable()
				{
				@Override
				public void run()
					{
					pv.startingExecution(TaskBase.this.context);
					}
				});
			}
		}

	protected void onPreExecute()
	    {
	    }

	/**
	 * When true, a failed doExecute makes postExecute throw the error instead of calling
	 * onExecuteFailed and finish.
	 */
	protected boolean throwErrorDirectly()
	    {
	    return false;
	    }

	/**
     * @param setCompleted
     *            true to set it complete, false to do nothing.
     * @return the completion state before this call.
     */
    private boolean checkRunningCompleted(boolean setCompleted)
	    {
        synchronized (this.locker)
            {
            boolean ret = this.runningCompleted;

            if (setCompleted)
                {
                this.runningCompleted = true;
                }

            return ret;
            }
        }

    /**
     * Catches every Throwable, so the future itself completes normally and getResult() returns
     * null after a failure.
     */
    private TResult doInBackground(TParameter... params)
		{
		TResult ret = null;

		try
			{
			ret = doExecute();
			LogStub.log(new LogEntry(300, this, "Task execution completed with no error."));
			}
		catch (Throwable tr)
			{
			// Claims completion; if a cancel already claimed it, requiresDone becomes false here
			// and the error is not recorded or reported.
			this.requiresDone = !checkRunningCompleted(true);

			if (this.requiresDone)
				{
				this.error = tr;

				LogStub.log(new LogEntry(700, this, "Task execution failed with exception:\n%s", ExceptionUtil.dumpThrowable(tr)));

				// Reports the failure through the application's task exception handler, with the
				// task's context and null for the other arguments.
				ApplicationWithCenters.getInstance().getCenters().getExceptionCenter().getTaskExceptionHandler().handleException(this.context, null, tr, null, null);

				// Becomes the extra info that notifyProgressViewerFinish passes to the viewer with
				// FAILED.
				this.resultExtraInfo = new TaskExceptionInfo(tr);
				}
			}

		return ret;
		}

	/**
	 * Runs on the callback looper, posted by done() when the future was not cancelled.
	 */
	private void postExecute(TResult result)
		{
		if (this.error == null)
			{
			try
				{
				onExecuteOk(result);
				}
			catch (Throwable e)
				{
				// Rethrowing here skips finish(), so the viewer is not notified and the status
				// never reaches FINISHED.
				throw new RuntimeException(e);
				}
			}
        else
            {
            // Throwing here also skips onExecuteFailed and finish.
            if (throwErrorDirectly())
                {
                throw new RuntimeException(this.error);
                }

            onExecuteFailed();
            }

        final ProgressResultType progressResult = (this.error == null) ? ProgressResultType.SUCCESS : ProgressResultType.FAILED;

        finish(progressResult);
        }

    /**
     * Used for all three outcomes: SUCCESS or FAILED from postExecute, and CANCEL posted by
     * cancel() unless the demand is CUSTOM.
     */
    protected final void finish(final ProgressResultType progressResult)
        {
        if (requiresRemoveProgressViewerByDefault())
            {
            notifyProgressViewerFinish(progressResult);
            }

        clearProgressViewerDecoration();

        onExecutionFinished();

        // FINISHED is set before the event fires, so listeners checking isOperationFinished()
        // already see true.
        this.status = TaskStatusKind.FINISHED;
        runCallback();
        }

    /**
     * Posts to the UI thread rather than the callback looper; when
     * requiresRemoveProgressViewerByDefault() returns false, finish() leaves this call to the
     * subclass.
     */
    public final void notifyProgressViewerFinish(final ProgressResultType progressResult)
            {
            final IProgressViewer pv = getProgressViewer();

            if (pv != null)
                {
                runOnUiThread(new Runnable()
                    {
                    @Override
                    public void run()
                        {
                        pv.executionCompleted(TaskBase.this.context, progressResult, TaskBase.this.resultExtraInfo);
                        }
                    });
                }
            }

    protected boolean requiresRemoveProgressViewerByDefault()
        {
        return true;
        }

	protected void onExecuteOk(TResult result)
		{
		}

	protected void onExecuteFailed()
		{
		}

	protected void onExecutionFinished()
		{
		}

	private void runCallback()
		{
	    this.callbackHandler.fireEvent(this, null, null);
		}

	/**
	 * Returns true only for the call that claims completion; later calls, or calls after the task
	 * already ended, return false.
	 */
	public boolean cancel()
		{
		return cancel(false);
		}

	public boolean cancel(boolean mayInterruptIfRunning)
		{
		boolean ret = false;

		synchronized (this.locker)
			{
			// Wins only if nothing has claimed completion yet; requiresDone then makes done()
			// handle the cancelled future.
			if (!checkRunningCompleted(true))
				{
				this.requiresDone = true;
				ret = true;
				}

			// Set even when the claim fails, such as a cancel after the task completed.
			this.cancelled = true;
			}

		if (ret)
			{
			LogStub.log(new LogEntry(300, this, "Cancelling task..."));

			// The subclass hook runs outside locker, so it may call back into the task without
			// blocking other threads on the lock.
			TaskCancelDemandKind demand = onCancelling();

			if (demand == TaskCancelDemandKind.ABORT)
				{
				LogStub.log(new LogEntry(300, this, "Cancelling task aborted..."));

				// Clears the claim and the cancel flag but leaves requiresDone set, so the
				// still-running task completes through done() as usual.
				synchronized (this.locker)
					{
					this.runningCompleted = false;
					this.cancelled = false;
					}
				}
			else
				{
				// Cancelling the future runs done() on this thread, which posts onCancelled(); the
				// call returns false if the future had already completed, and then finish(CANCEL)
				// is not posted.
				if (this.future.cancel(mayInterruptIfRunning))
					{
					if (demand != TaskCancelDemandKind.CUSTOM)
						{
						Runnable r = new Runnable()
							{
							@Override
							public void run()
								{
								finish(ProgressResultType.CANCEL);
								}
							};

						ThreadUtil.runOnLooper(this, this.getCallbackLooper(), r, ThreadUtil.RunInLooperModeKind.NORMAL);
						}
					}
				}
			}

		return ret;
		}

	protected TaskCancelDemandKind onCancelling()
		{
		return TaskCancelDemandKind.NORMAL;
		}

	protected void onCancelled()
		{
		}

	public final boolean isCancelled()
		{
		return this.cancelled;
		}

	/**
	 * Blocks until the future completes and throws CancellationException after a successful
	 * cancel.
	 */
	public final TResult getResult() throws InterruptedException, ExecutionException
		{
		return this.future.get();
		}

	public final TResult getResult(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException
		{
		return this.future.get(timeout, unit);
		}

	public final TaskStatusKind getStatus()
		{
		return this.status;
		}

	public final Throwable getError()
		{
		return this.error;
		}

	protected final Context getContext()
		{
		return this.context;
		}

	public IProgressViewer getProgressViewer()
		{
		return this.progressViewer;
		}

	/**
	 * Stores whatever decorateProgressViewer() returns, so an override may wrap or replace the
	 * viewer.
	 */
	private void setProgressViewer(IProgressViewer progressViewer)
		{
		this.progressViewer = decorateProgressViewer(progressViewer);
		}

	protected IProgressViewer decorateProgressViewer(IProgressViewer progressViewer)
		{
		if (progressViewer != null)
			{
			progressViewer.setCancelCallback(this.cancelCallback);
			}

		return progressViewer;
		}

	protected void clearProgressViewerDecoration()
		{
		final IProgressViewer pv = getProgressViewer();

		if (pv != null)
			{
			pv.setCancelCallback(null);
			}
		}

	protected ImmutableLooperProvider getCallbackLooperProvider()
	    {
	    return ImmutableLooperProvider.uiLooperProvider;
	    }

	/**
	 * Returns null when the provider override returns null.
	 */
	private Looper getCallbackLooper()
	    {
	    final ImmutableLooperProvider lp = getCallbackLooperProvider();

	    return lp == null ? null : lp.getImmutableLooper();
	    }

	/**
	 * Its thread name is the task's toString(), offered to the executor through
	 * IRunnableWithThreadName.
	 */
	private class WorkerFutureTask extends FutureTask<TResult> implements IRunnableWithThreadName
		{
		protected WorkerFutureTask(TaskBase<TParameter, TResult>.WorkerCallable callable)
			{
			super(callable);
			}

		@Override
		public String getNewThreadName()
			{
			return TaskBase.this.toString();
			}

		/**
		 * Runs on the thread that completes the future: the worker after call() returns, or the
		 * caller of future.cancel().
		 */
		@SuppressWarnings("synthetic-access")
		@Override
		protected void done()
			{
			TResult result = null;

		    if (TaskBase.this.checkRunningCompleted(true) && !TaskBase.this.requiresDone)
		        { // run task already, and no requires to finish (ex: cancelled/exception)
		        return;
		        }

			try
				{
				result = get();
				}
			catch (InterruptedException e)
				{
				ExceptionUtil.swallowThrowable(e);
				}
			catch (ExecutionException e)
				{
				throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
				}
			catch (CancellationException e)
				{
				// Cancelled futures report TaskCancelInfo to the viewer when finish(CANCEL) later
				// runs.
				TaskBase.this.resultExtraInfo = new TaskCancelInfo();

				Runnable r = new Runnable()
					{
					@Override
					public void run()
						{
						onCancelled();
						}
					};

				ThreadUtil.runOnLooper(TaskBase.this, getCallbackLooper(), r, ThreadUtil.RunInLooperModeKind.NORMAL);
				}
			catch (Throwable t)
				{
				throw new RuntimeException("An error occured while executing doInBackground()", t);
				}

			// post the result to the callback looper
			if (!isCancelled())
				{
				// Reached only when the future was not cancelled; after an ABORT demand the task
				// still runs postExecute.
				final TResult fResult = result;

				Runnable r = new Runnable()
					{
					@Override
					public void run()
						{
						TaskBase.this.postExecute(fResult);
						}
					};

				ThreadUtil.runOnLooper(TaskBase.this, getCallbackLooper(), r, ThreadUtil.RunInLooperModeKind.NORMAL);
				}
			}
		}

	private class WorkerCallable implements Callable<TResult>
		{
		@SuppressWarnings("synthetic-access")
		@Override
		public TResult call() throws Exception
			{
			return TaskBase.this.doInBackground(TaskBase.this.parameters);
			}
		}

	/**
	 * Returns 1 and cancels only when the disposing host is this task's own context, then drops
	 * runnables already posted with this task as the token on the UI and callback loopers; any
	 * other host leaves the task alone and returns 0.
	 */
	@Override
	public int dispose(IAutoDisposeHost host)
		{
		int ret = 0;

		if (getContext() == host)
			{
			ret = 1;
			cancel();
            ThreadUtil.clearUIRunnableByToken(this);
            ThreadUtil.clearRunnableByToken(this, getCallbackLooper());
			}

		return ret;
		}
	}
