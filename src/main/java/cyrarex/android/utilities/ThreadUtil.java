package cyrarex.android.utilities;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;

/**
 * Runs runnables on a looper's thread. Posted runnables carry a token, so everything posted for
 * one owner can be withdrawn at once with the clear methods.
 */
public final class ThreadUtil
{
	public enum RunInLooperModeKind
	{
		/**
		 * Runs at once when already on the looper's thread, otherwise posts.
		 */
		NORMAL,
		/**
		 * Always posts, so the runnable runs in a later loop even on the looper's thread.
		 */
		FORCE_NEXT_LOOP
	}

	private static final HashMap<Looper, Handler> handlers = new HashMap<Looper, Handler>();

	private static Handler obtainHandler(Looper looper)
	{
		synchronized (handlers)
		{
			Handler ret = handlers.get(looper);
			if (ret == null)
			{
				ret = new Handler(looper);
				handlers.put(looper, ret);
			}
			return ret;
		}
	}

	public static void runOnUiThread(Object token, Runnable r)
	{
		runOnUiThread(token, r, null);
	}

	public static void runOnUiThread(Object token, Runnable r, RunInLooperModeKind mode)
	{
		runOnLooper(token, Looper.getMainLooper(), r, mode);
	}

	/**
	 * A null looper runs r at once on the calling thread; a null mode means NORMAL.
	 */
	public static void runOnLooper(Object token, Looper looper, Runnable r, RunInLooperModeKind mode)
	{
		if (looper == null || mode != RunInLooperModeKind.FORCE_NEXT_LOOP && Looper.myLooper() == looper)
		{
			r.run();
		}
		else
		{
			obtainHandler(looper).postAtTime(r, token, SystemClock.uptimeMillis());
		}
	}

	public static void clearUIRunnableByToken(Object token)
	{
		clearRunnableByToken(token, Looper.getMainLooper());
	}

	/**
	 * A null token clears nothing: Handler would take it as "everything".
	 */
	public static void clearRunnableByToken(Object token, Looper looper)
	{
		if (token != null && looper != null)
		{
			obtainHandler(looper).removeCallbacksAndMessages(token);
		}
	}

	private ThreadUtil()
	{
	}
}
