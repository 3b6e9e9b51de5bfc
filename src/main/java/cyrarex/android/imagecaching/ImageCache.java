package cyrarex.android.imagecaching;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.concurrent.Executor;

import cyrarex.android.utilities.ExceptionUtil;
import cyrarex.android.utilities.dispose.AutoDisposeHub;
import cyrarex.android.utilities.dispose.IAutoDisposeHost;
import cyrarex.android.utilities.dispose.IAutoDisposer;
import cyrarex.android.utilities.log.LogEntry;
import cyrarex.android.utilities.log.LogStub;
import cyrarex.android.utilities.thread.ThreadPerTaskExecutor;

/**
 * Images by url, kept in memory up to an eighth of the heap. A miss starts one download per url
 * and edge; every request made meanwhile is fed from it. The feeders of a download are dropped
 * once all hosts that wait for it are disposed; the image is still cached.
 */
public class ImageCache implements IAutoDisposer
{
	private static class Request
	{
		final String url;
		final Set<IAutoDisposeHost> hosts = Collections.newSetFromMap(new IdentityHashMap<IAutoDisposeHost, Boolean>());
		final ArrayList<ImageFeederBase> feeders = new ArrayList<ImageFeederBase>();

		Request(String url)
		{
			this.url = url;
		}
	}

	private final LruCache<String, Bitmap> bitmaps = new LruCache<String, Bitmap>((int)Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE))
	{
		@Override
		protected int sizeOf(String key, Bitmap value)
		{
			return value.getByteCount();
		}
	};
	private final HashMap<String, Request> requests = new HashMap<String, Request>();
	private final Executor executor = new ThreadPerTaskExecutor();

	public ImageCache()
	{
		AutoDisposeHub.getInstance(ImageCache.class).registerDisposable(this);
	}

	/**
	 * @param baseAllowedEdge the image is scaled down by powers of two while its longer edge stays
	 *            at least this long; null keeps the full size.
	 * @param type see CacheType.
	 * @return the cached image (feeder is then marked directly returned and not fed), or null when
	 *         feeder will be fed later.
	 */
	public Bitmap obtainBitmapByUrl(IAutoDisposeHost host, final String url, final Integer baseAllowedEdge, CacheType type,
			ImageFeederBase feeder, boolean forceRetrieve)
	{
		ExceptionUtil.assertArgumentNotNull(url, "url");
		ExceptionUtil.assertArgumentNotNull(feeder, "feeder");
		final String key = baseAllowedEdge == null ? url : url + "#" + baseAllowedEdge;
		if (!forceRetrieve)
		{
			Bitmap bm = this.bitmaps.get(key);
			if (bm != null)
			{
				feeder.setDirectlyReturned(true);
				return bm;
			}
		}
		boolean start;
		synchronized (this.requests)
		{
			Request request = this.requests.get(key);
			start = request == null;
			if (start)
			{
				request = new Request(url);
				this.requests.put(key, request);
			}
			request.hosts.add(host);
			request.feeders.add(feeder);
		}
		if (start)
		{
			this.executor.execute(new Runnable()
			{
				@Override
				public void run()
				{
					load(key, url, baseAllowedEdge);
				}
			});
		}
		return null;
	}

	/**
	 * host waits for url as well, so the pending downloads of url are kept while host lives.
	 */
	public void registerHost(IAutoDisposeHost host, String url)
	{
		synchronized (this.requests)
		{
			for (Request request : this.requests.values())
			{
				if (request.url.equals(url))
				{
					request.hosts.add(host);
				}
			}
		}
	}

	@Override
	public int dispose(IAutoDisposeHost host)
	{
		int ret = 0;
		synchronized (this.requests)
		{
			for (Request request : this.requests.values())
			{
				if (request.hosts.remove(host))
				{
					ret++;
					if (request.hosts.isEmpty())
					{
						request.feeders.clear();
					}
				}
			}
		}
		return ret;
	}

	private void load(String key, String url, Integer baseAllowedEdge)
	{
		Bitmap bm = null;
		try
		{
			bm = decode(download(key, url), baseAllowedEdge);
		}
		catch (IOException ex)
		{
			LogStub.log(new LogEntry(500, this, "Loading image \"%s\" failed:\n%s", url, ExceptionUtil.dumpThrowable(ex)));
		}
		if (bm != null)
		{
			this.bitmaps.put(key, bm);
		}
		ArrayList<ImageFeederBase> feeders;
		synchronized (this.requests)
		{
			feeders = this.requests.remove(key).feeders;
		}
		for (ImageFeederBase feeder : feeders)
		{
			feeder.feed(url, bm);
		}
	}

	private byte[] download(String key, String url) throws IOException
	{
		InputStream in = new URL(url).openStream();
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			do
			{
				setRetrievedSize(key, out.size());
				n = in.read(buffer);
				if (n > 0)
				{
					out.write(buffer, 0, n);
				}
			}
			while (n >= 0);
			return out.toByteArray();
		}
		finally
		{
			in.close();
		}
	}

	private void setRetrievedSize(String key, long size)
	{
		synchronized (this.requests)
		{
			for (ImageFeederBase feeder : this.requests.get(key).feeders)
			{
				feeder.setHasRetrievedSize(size);
			}
		}
	}

	private static Bitmap decode(byte[] data, Integer baseAllowedEdge)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (baseAllowedEdge != null)
		{
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int edge = Math.max(options.outWidth, options.outHeight);
			int sample = 1;
			while (edge / (sample * 2) >= baseAllowedEdge)
			{
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
