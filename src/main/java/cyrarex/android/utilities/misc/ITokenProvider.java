package cyrarex.android.utilities.misc;

/**
 * Hands out the current token; a new token invalidates work started under the old one.
 */
public interface ITokenProvider
{
	Object getToken();
}
