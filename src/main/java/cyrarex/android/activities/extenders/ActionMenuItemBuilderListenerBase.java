package cyrarex.android.activities.extenders;

import android.view.Menu;
import android.view.MenuItem;

import cyrarex.android.utilities.event.StateEventArgs;

/**
 * Builds menu items from actions: one item per action, which runs the action when clicked.
 */
public abstract class ActionMenuItemBuilderListenerBase<TMenu extends Menu, TArgs extends StateEventArgs<TMenu>> extends MenuItemBuilderListenerBase<TMenu, TArgs>
{
	protected void fillMenuBySingleAction(TMenu menu, final ActionForMenu action)
	{
		MenuItem item = menu.add(Menu.NONE, action.getItemId(), Menu.NONE, action.getTitle());
		item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem menuItem)
			{
				action.getAction().run();
				return true;
			}
		});
	}
}
