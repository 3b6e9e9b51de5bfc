/*
 * Event arguments for building a context menu. The menu is the state passed to StateEventArgs, and
 * the view the menu is built for, with its menu info, rides alongside for builders to inspect.
 */
package cyrarex.android.activities.extenders;

import android.view.ContextMenu;
import android.view.View;

import cyrarex.android.utilities.event.StateEventArgs;

/**
 * A context menu being built (the state) for a target view.
 */
public class ContextMenuBuildEventArgs extends StateEventArgs<ContextMenu>
{
	private final View target;
	private final ContextMenu.ContextMenuInfo menuInfo;

	public ContextMenuBuildEventArgs(ContextMenu menu, View target, ContextMenu.ContextMenuInfo menuInfo)
	{
		super(menu);
		this.target = target;
		this.menuInfo = menuInfo;
	}

	public View getTarget()
	{
		return this.target;
	}

	public ContextMenu.ContextMenuInfo getMenuInfo()
	{
		return this.menuInfo;
	}
}
