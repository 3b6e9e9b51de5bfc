package cyrarex.android.utilities.event;

/**
 * A listener for events that carry no particular sender or arguments.
 */
public abstract class CommonEventListenerBase extends EventListenerBase<Object, EventArgs>
{
}
