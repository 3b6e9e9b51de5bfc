package cyrarex.android.communication.api;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

/**
 * A request of any method name, which may carry a body.
 */
public class GenericHttpRequest extends HttpEntityEnclosingRequestBase
{
	private final String method;

	public GenericHttpRequest(String method, String uri)
	{
		this.method = method;
		setURI(URI.create(uri));
	}

	@Override
	public String getMethod()
	{
		return this.method;
	}
}
