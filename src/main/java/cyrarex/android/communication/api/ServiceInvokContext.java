/*
 * Keeps one call's client and request, fixed at construction, together with a response the caller
 * sets. The result can be set only from this package, for example by
 * HttpResultParserBase.parseInContext.
 */
package cyrarex.android.communication.api;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * Everything one service call made and got: client, request, response and parsed result.
 */
public class ServiceInvokContext<TResult>
{
	private final HttpClient client;
	private final HttpRequestBase request;
	/**
	 * Null until setResponse is called.
	 */
	private HttpResponse response;
	private TResult result;

	public ServiceInvokContext(HttpClient client, HttpRequestBase request)
	{
		this.client = client;
		this.request = request;
	}

	public HttpClient getClient()
	{
		return this.client;
	}

	public HttpRequestBase getRequest()
	{
		return this.request;
	}

	public HttpResponse getResponse()
	{
		return this.response;
	}

	public void setResponse(HttpResponse response)
	{
		this.response = response;
	}

	public TResult getResult()
	{
		return this.result;
	}

	/**
	 * Package-private so the result comes from a parser; it stays null until parseInContext has
	 * run.
	 */
	void setResult(TResult result)
	{
		this.result = result;
	}
}
