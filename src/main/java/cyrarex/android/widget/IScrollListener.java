package cyrarex.android.widget;

import android.view.View;

import cyrarex.android.utilities.event.CancellableEventArgs;
import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.utilities.event.EventListenerRegister;

/**
 * A scrolling view's events. Starting a scroll or a fling can be cancelled by a listener.
 */
public interface IScrollListener
{
	EventListenerRegister<View, CancellableEventArgs, EventListenerBase<View, CancellableEventArgs>> forStartingScroll();

	EventListenerRegister<View, ScrollingEventArgs, EventListenerBase<View, ScrollingEventArgs>> forScrolling();

	EventListenerRegister<View, CancellableEventArgs, EventListenerBase<View, CancellableEventArgs>> forStartingFling();

	EventListenerRegister<View, EventArgs, EventListenerBase<View, EventArgs>> forScrollFinished();
}
