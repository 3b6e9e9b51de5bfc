package cyrarex.android.activities.extenders;

import cyrarex.android.utilities.event.EventListenerBase;
import cyrarex.android.utilities.event.StateEventArgs;

/**
 * Adds items to a menu (the state of the event) whenever the menu is built.
 */
public abstract class MenuItemBuilderListenerBase<TMenu, TArgs extends StateEventArgs<TMenu>> extends EventListenerBase<IActivityExtender, TArgs>
{
	public abstract void fillInMenu(TMenu menu, TArgs args);

	@Override
	public void onEvent(IActivityExtender sender, TArgs args)
	{
		fillInMenu(args.getState(), args);
	}
}
