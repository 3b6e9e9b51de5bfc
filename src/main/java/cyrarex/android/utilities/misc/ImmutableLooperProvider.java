package cyrarex.android.utilities.misc;

import android.os.HandlerThread;
import android.os.Looper;

/**
 * Provides one looper for ever: the looper of a thread started on first use, or the main looper
 * for uiLooperProvider.
 */
public class ImmutableLooperProvider
{
	public static final ImmutableLooperProvider uiLooperProvider = new ImmutableLooperProvider(null);

	private final String threadName;
	private Looper looper;

	/**
	 * @param threadName name of the looper thread; null stands for the main looper.
	 */
	public ImmutableLooperProvider(String threadName)
	{
		this.threadName = threadName;
	}

	public Looper getImmutableLooper()
	{
		if (this.threadName == null)
		{
			return Looper.getMainLooper();
		}
		synchronized (this)
		{
			if (this.looper == null)
			{
				HandlerThread thread = new HandlerThread(this.threadName);
				thread.start();
				this.looper = thread.getLooper();
			}
			return this.looper;
		}
	}
}
