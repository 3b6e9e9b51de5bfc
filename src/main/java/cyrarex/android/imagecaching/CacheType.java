package cyrarex.android.imagecaching;

/**
 * Where a cached image is kept. The cache keeps images in memory only, so null (the default) and
 * MEMORY mean the same.
 */
public enum CacheType
{
	MEMORY
}
