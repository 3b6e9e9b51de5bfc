package cyrarex.android.communication.api;

/**
 * A response that could not be read as the expected result.
 */
public class HttpResultParseException extends Exception
{
	private static final long serialVersionUID = 4011938265203870816L;

	public HttpResultParseException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
