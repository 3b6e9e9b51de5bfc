/*
 * Base for HTTP API clients that run a request in three fixed steps. First it builds a context
 * holding a client and a request, then it executes the request, then it parses the response with
 * the supplied parser. While building, it asks the subclass for a client, fills the URI template
 * with converted and encoded arguments, and disables redirects. It then appends query parameters
 * and lets the subclass add headers before any body is attached. The `IParameterConvertor` given
 * at construction turns values into strings and builds multipart bodies.
 */
package cyrarex.android.communication.api;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.StringUtil;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;

public abstract class ServiceInvokerBase
{
	/**
	 * The convertor is required, since it is used for every URI argument, every query value and
	 * every multipart body.
	 */
	protected ServiceInvokerBase(
			IParameterConvertor parameterConvertor)
	{
		ExceptionUtil.assertArgumentNotNull(
        	parameterConvertor,
        	"parameterConvertor");

		this.parameterConvertor = parameterConvertor;
	}

	private final IParameterConvertor parameterConvertor;

	/**
	 * Convenience over `invokeAsContext` that keeps only the parsed result; use `invokeAsContext`
	 * when the response or other context state is also needed.
	 */
	protected final <TResult> TResult invoke(
			String method,
            String uriFormat,
            Object[] uriArgs,
            HashMap<String, Object> uriParams,
            HashMap<String, Object> bodyParams,
            HttpResultParserBase<TResult> resultParser)
		throws IOException, ErrorCodeException, HttpResultParseException
	{
		ServiceInvokContext<TResult> ctx = invokeAsContext(
			method,
            uriFormat,
            uriArgs,
            uriParams,
            bodyParams,
            resultParser);

		return ctx.getResult();
	}

	protected final <TResult> ServiceInvokContext<TResult> invokeAsContext(
			String method,
            String uriFormat,
            Object[] uriArgs,
            HashMap<String, Object> uriParams,
            HashMap<String, Object> bodyParams,
            HttpResultParserBase<TResult> resultParser)
		throws IOException, ErrorCodeException, HttpResultParseException
	{
		// Timing is logged only when every step succeeds; an exception from execution or parsing
		// skips the completion entry.
		LogStub.log(new LogEntry(
			300,
			this,
			"Starting calling api ..."));

		long startTime = System.currentTimeMillis();

		ServiceInvokContext<TResult> ctx =
				buildContext(method, uriFormat, uriArgs, uriParams, bodyParams);

		executeHttpRequest(ctx);

		parseResult(ctx, resultParser);

		LogStub.log(new LogEntry(
			300,
			this,
			"Completed calling api, spent %d (ms).",
			System.currentTimeMillis() - startTime));

		return ctx;
	}

	private <TResult> ServiceInvokContext<TResult> buildContext(
			String method,
            String uriFormat,
            Object[] uriArgs,
            HashMap<String, Object> uriParams,
            HashMap<String, Object> bodyParams)
	{
		// Called once per invocation, so each call gets whatever client the subclass returns from
		// `createHttpClient`.
		HttpClient client = createHttpClient();

		Uri.Builder ub = obtainFormattedUri(uriFormat, uriArgs);

		// Runs after the template is filled but before query parameters are appended, so an
		// override sees the builder without them.
		normalizeHttpClientAndUri(client, ub);

		HttpRequestBase request =
			buildRequest(method, ub, uriParams, bodyParams);

		return new ServiceInvokContext<TResult>(client, request);
	}

	protected abstract HttpClient createHttpClient();

	/**
	 * Each argument is converted to a string and then percent-encoded before substitution. For
	 * example, an argument "a/b c" is inserted as "a%2Fb%20c", so it cannot add path segments.
	 * With null arguments, the format is parsed unchanged.
	 */
	private Uri.Builder obtainFormattedUri(String uriFormat, Object[] uriArgs)
	{
		if(uriFormat != null && uriArgs != null)
		{
			int len = uriArgs.length;
			Object[] args = new Object[len];
			for(int i = 0; i < len; i++)
			{
				args[i] = Uri.encode(parameterConvertor.convertObjectToString(uriArgs[i]));
			}
			uriFormat = StringUtil.formatInvariant(uriFormat, args);
		}
		return Uri.parse(uriFormat).buildUpon();
	}

	protected void normalizeHttpClientAndUri(
			HttpClient httpClient,
            Uri.Builder ub)
	{
		if(httpClient != null)
		{
			// With redirects off, a 3xx response is returned to the parser instead of being
			// followed.
			HttpClientParams.setRedirecting(httpClient.getParams(), false);
		}
	}

	private HttpRequestBase buildRequest(
			String method,
            Uri.Builder ub,
            Map<String, Object> uriParams,
            Map<String, Object> bodyParams)
	{
		ExceptionUtil.assertArgumentNotNull(ub, "ub");

		if(uriParams != null)
		{
			for(Map.Entry<String,Object> item : uriParams.entrySet())
			{
				// A value that converts to null is skipped, so it does not appear in the query at
				// all. Parameters are appended in the map's iteration order.
				String value = parameterConvertor.convertObjectToString(item.getValue());
				if(value != null)
				{
					ub.appendQueryParameter(item.getKey(),value);
				}
			}
		}

		GenericHttpRequest ret = new GenericHttpRequest(method, ub.toString());
		// Headers go on before the body is set, and the hook receives the request with its final
		// URI.
		addRequestHeaders(ret);

		if(bodyParams != null)
		{
			//判断仅包含通用参数还是包含二进制参数
			boolean needMultyPart = false;
			// A single `byte[]` or `File` value switches the whole body to the convertor's entity.
			// For example, {"name": "x", "photo": File} becomes one multipart entity holding both
			// values.
			for(Object v:bodyParams.values())
			{
				if(v instanceof byte[]||v instanceof File)
				{
					needMultyPart = true;
					break;
				}
			}
			if(needMultyPart)
			{
				ret.setEntity(parameterConvertor.convertParamsToEntity(bodyParams));
			}
			else
			{
				//作为普通字符串参数处理
				String asBody = "";
				// Without binary values, only the values are used: they must be Strings and are
				// joined with no keys or separators. So {"json": "{\"a\":1}"} sends exactly
				// {"a":1}. An empty, non-null map still sets an empty body; a null map sets none.
				for(Map.Entry<String, Object> item:bodyParams.entrySet())
				{
					asBody += (String)item.getValue();
				}
				StringEntity httpPostEntity = null;
				try
				{
					// UTF-8 support is guaranteed on every Java platform, so this catch is not
					// expected to run.
					httpPostEntity = new StringEntity(asBody, "UTF-8");
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
				ret.setEntity(httpPostEntity);
			}
		}

		return ret;
	}

	/**
	 * Hook for subclasses; the default adds no headers.
	 */
	protected void addRequestHeaders(HttpRequestBase request)
	{

	}

	private final void executeHttpRequest(
			ServiceInvokContext<?> ctx)
		throws IOException
	{
		ExceptionUtil.assertArgumentNotNull(
			ctx,
			"ctx");

		HttpClient httpClient = ctx.getClient();
		ExceptionUtil.assertArgumentNotNull(
			httpClient,
			"ctx.httpClient");

		HttpRequestBase request = ctx.getRequest();
		ExceptionUtil.assertArgumentNotNull(
			request,
			"ctx.request");

		LogStub.log(new LogEntry(
			300,
			this,
			"Invoking api at: \"%s\"...",
			request.getURI()));

		// `IOException` from the network propagates to the caller, and no response is stored in
		// that case.
		HttpResponse response = httpClient.execute(request);

		ctx.setResponse(response);
	}

	/**
	 * The parser receives the context together with the response, and `invoke` reads the result
	 * from the context afterwards. When no response is stored, parsing is skipped and the parser
	 * is not required.
	 */
	private final <TResult> void parseResult(
			ServiceInvokContext<TResult> ctx,
            HttpResultParserBase<TResult> resultParser)
		throws ErrorCodeException, IOException, HttpResultParseException
	{
		ExceptionUtil.assertArgumentNotNull(
			ctx,
			"ctx");

		HttpResponse response = ctx.getResponse();

		if(response != null)
		{
			ExceptionUtil.assertArgumentNotNull(
				resultParser,
				"parser");

			resultParser.parseInContext(ctx, response);
		}
	}

	/**
	 * `convertObjectToString` returning null means "omit" for query parameters, while
	 * `convertParamsToEntity` receives the whole body map when it holds binary values.
	 */
	public interface IParameterConvertor
	{
		HttpEntity convertParamsToEntity(Map<String, Object> params);
		String convertObjectToString(Object obj);
	}
}
