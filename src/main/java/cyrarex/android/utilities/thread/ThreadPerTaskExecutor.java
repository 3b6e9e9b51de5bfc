package cyrarex.android.utilities.thread;

import java.util.concurrent.Executor;

/**
 * Starts a new thread for every runnable, named by the runnable when it can name one.
 */
public class ThreadPerTaskExecutor implements Executor
{
	@Override
	public void execute(Runnable r)
	{
		Thread thread = new Thread(r);
		if (r instanceof IRunnableWithThreadName)
		{
			thread.setName(((IRunnableWithThreadName)r).getNewThreadName());
		}
		thread.start();
	}
}
