package cyrarex.android.utilities.misc;

import cyrarex.android.utilities.ExceptionUtil;

/**
 * Captures the provider's token when built, and does its work only while the provider still hands
 * out that token. A runnable that re-posts itself so stops once the provider moves on.
 */
public abstract class TokenRunnableBase<T> implements Runnable
{
	private final ITokenProvider tokenProvider;
	private final Object token;
	private final T[] parameters;

	protected TokenRunnableBase(ITokenProvider tokenProvider, T[] parameters)
	{
		ExceptionUtil.assertArgumentNotNull(tokenProvider, "tokenProvider");
		this.tokenProvider = tokenProvider;
		this.token = tokenProvider.getToken();
		this.parameters = parameters;
	}

	protected final T[] getParameters()
	{
		return this.parameters;
	}

	protected abstract void doRun();

	@Override
	public void run()
	{
		if (this.tokenProvider.getToken() == this.token)
		{
			doRun();
		}
	}
}
