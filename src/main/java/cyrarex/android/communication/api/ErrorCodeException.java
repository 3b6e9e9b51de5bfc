package cyrarex.android.communication.api;

/**
 * A failure the service reported with an error code.
 */
public class ErrorCodeException extends Exception
{
	private static final long serialVersionUID = -2516839071645349087L;

	private final int errorCode;

	public ErrorCodeException(int errorCode, String message)
	{
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode()
	{
		return this.errorCode;
	}
}
