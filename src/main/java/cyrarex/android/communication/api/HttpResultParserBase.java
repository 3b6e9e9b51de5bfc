package cyrarex.android.communication.api;

import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * Turns a response into the call's result and stores it in the call's context.
 */
public abstract class HttpResultParserBase<TResult>
{
	public final void parseInContext(ServiceInvokContext<TResult> context, HttpResponse response)
		throws ErrorCodeException, IOException, HttpResultParseException
	{
		context.setResult(parseResponse(response));
	}

	protected abstract TResult parseResponse(HttpResponse response)
		throws ErrorCodeException, IOException, HttpResultParseException;
}
