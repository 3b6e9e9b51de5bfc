package cyrarex.android.imagecaching;

import android.graphics.Bitmap;

/**
 * Receives the image that the cache obtains for a request.
 */
public abstract class ImageFeederBase
{
	private volatile boolean directlyReturned;
	private volatile Long hasRetrievedSize;

	/**
	 * Called on the loading thread; bm is null when the image could not be obtained.
	 */
	public abstract void feed(String url, Bitmap bm);

	/**
	 * True when the cache returned the image at once instead of feeding it later.
	 */
	public boolean isDirectlyReturned()
	{
		return this.directlyReturned;
	}

	void setDirectlyReturned(boolean directlyReturned)
	{
		this.directlyReturned = directlyReturned;
	}

	/**
	 * Bytes downloaded so far; null until the download has started.
	 */
	public Long getHasRetrievedSize()
	{
		return this.hasRetrievedSize;
	}

	void setHasRetrievedSize(Long hasRetrievedSize)
	{
		this.hasRetrievedSize = hasRetrievedSize;
	}
}
