/*
 * A doubly linked node holding a fixed item, which can insert new nodes before or after itself and
 * unlink itself. Each change is reported to an optional callback, which every node created through
 * insertBefore or insertAfter shares with the node it came from. Each operation locks only the
 * entry it is called on, while it also rewrites the links of neighbouring entries.
 */
package cyrarex.android.utilities.misc;

import java.util.ArrayList;
import java.util.List;

public class LinkedEntry<TItem>
{
	public static enum EntryChangeTypeKind{
		INSERT_BEFORE,
		INSERT_AFTER,
		REMOVE,
	}
	public static interface ILinkChangedCallback<TItem>
	{
		void onLinkChanged(EntryChangeTypeKind changeType, LinkedEntry<TItem> current);
	}
	private final TItem item;
	private LinkedEntry<TItem> previous;
	private LinkedEntry<TItem> next;
	
	private final ILinkChangedCallback<TItem> linkChangedCallback;
	//to protect next/previous and all operations related to changing them.
	//thread-safed in LinkedEntry levels. synchronized bocks in different LinkedEntry instances are independent.
	private final Object lock = new Object();
	public LinkedEntry(TItem item)
	{
		this(item,null);
	}
	public LinkedEntry(TItem item,ILinkChangedCallback<TItem> linkChangedCallback)
	{
		this.item = item;
		this.linkChangedCallback = linkChangedCallback;
	}
	
	public final TItem getItem()
	{
		return this.item;
	}
	
	public final LinkedEntry<TItem> getPrevious()
	{
		return this.previous;
	}
	
	public final LinkedEntry<TItem> getNext()
	{
		return this.next;
	}
	
	/**
	 * The new entry takes this entry's callback. For A<->B, B.insertBefore(x) gives A<->X<->B and
	 * reports INSERT_BEFORE with X.
	 */
	public final LinkedEntry<TItem> insertBefore(TItem item)
	{
		LinkedEntry<TItem> ret = new LinkedEntry<TItem>(item, this.linkChangedCallback);
		synchronized(this.lock)
		{
			if(this.previous!=null)
			{
				this.previous.next = ret;
				ret.previous = this.previous;
			}
			ret.next = this;
			this.previous = ret;
			this.onLinkChanged(EntryChangeTypeKind.INSERT_BEFORE, ret);
			//noinspection UnnecessaryLocalVariable
			return ret;
		}
	}
	
	/**
	 * For A<->B, A.insertAfter(x) gives A<->X<->B, and the callback gets INSERT_AFTER with X.
	 */
	public final LinkedEntry<TItem> insertAfter(TItem item)
	{
		LinkedEntry<TItem> ret = new LinkedEntry<TItem>(item, this.linkChangedCallback);
		synchronized(this.lock)
		{
			if(next!=null)
			{
				next.previous = ret;
				ret.next = next;
			}
			ret.previous = this;
			this.next = ret;
			this.onLinkChanged(EntryChangeTypeKind.INSERT_AFTER, ret);
			//noinspection UnnecessaryLocalVariable
			return ret;
		}
	}
	
	/**
	 * Returns a neighbour to continue from: the previous entry if there is one; otherwise, if
	 * there is a next entry, this entry or the next one depending on the flag. A lone entry
	 * returns null. For A<->B<->C, B.remove gives A and A.remove(false) gives B. The removed
	 * entry's own previous and next fields are left as they were.
	 */
	public final LinkedEntry<TItem> remove(boolean returnSelfIfNoPrevious)
	{
		LinkedEntry<TItem> ret = null;
		synchronized(this.lock)
		{
			if(this.previous!=null)
			{
				this.previous.next = this.next;
				ret = this.previous;
			}
			if(this.next!=null)
			{
				this.next.previous = this.previous;
				if(ret==null)
				{
					if(returnSelfIfNoPrevious)
					{
						ret = this;
					}
					else
					{
						ret = this.next;
					}
				}
			}
			// The callback receives the removed entry itself, not the neighbour that is returned.
			this.onLinkChanged(EntryChangeTypeKind.REMOVE, this);
			//noinspection UnnecessaryLocalVariable
			return ret;
		}
	}
	
	private void onLinkChanged(EntryChangeTypeKind changeType,LinkedEntry<TItem> item)
	{
		if(this.linkChangedCallback!=null)
		{
			this.linkChangedCallback.onLinkChanged(changeType, item);
		}
	}
	
	/**
	 * This entry's own item is never included. The given list is appended to and returned; a null
	 * list gets a new ArrayList.
	 */
	public final List<TItem> convertToList(List<TItem> lst)
	{
		List<TItem> ret = lst;
		if(ret==null)
			ret = new ArrayList<TItem>();
		// collects the items following this entry
		LinkedEntry<TItem> head = this.getNext();
		while(head!=null)
		{
			ret.add(head.getItem());
			head = head.getNext();
		}
		return ret;
	}
}
