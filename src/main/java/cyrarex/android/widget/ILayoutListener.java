package cyrarex.android.widget;

import android.view.View;

import cyrarex.android.utilities.event.EventArgs;
import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.utilities.event.EventListenerRegister;

/**
 * A view whose layout requests can be listened to and whose size can be frozen.
 */
public interface ILayoutListener
{
	/**
	 * The margin kept when the size is frozen: at the lower or at the upper end.
	 */
	enum FrozenMarinDirection
	{
		LOWER,
		UPPER
	}

	EventListenerRegister<View, EventArgs, EventListenerBase<View, EventArgs>> forLayoutRequested();

	void freezeSize(FrozenMarinDirection marginDirection);

	void unfreezeSize();

	boolean isSizeFrozen();

	FrozenMarinDirection getFrozenMarinDirection();
}
