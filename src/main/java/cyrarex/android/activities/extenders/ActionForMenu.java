package cyrarex.android.activities.extenders;

import cyrarex.android.utilities.misc.Action0;

/**
 * A menu entry: its item id, its title and what it does.
 */
public class ActionForMenu
{
	private final int itemId;
	private final CharSequence title;
	private final Action0 action;

	public ActionForMenu(int itemId, CharSequence title, Action0 action)
	{
		this.itemId = itemId;
		this.title = title;
		this.action = action;
	}

	public int getItemId()
	{
		return this.itemId;
	}

	public CharSequence getTitle()
	{
		return this.title;
	}

	public Action0 getAction()
	{
		return this.action;
	}
}
