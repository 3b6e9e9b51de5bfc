/*
 * A LinkedHashMap whose insertion order is kept sorted. It uses a comparator, or the keys' natural
 * order when none is given, and moves entries on every put. An optional keyIdentifier comparator
 * makes remove also drop every key it compares as 0 to the one removed. put and remove both
 * synchronize on the map itself.
 */
package cyrarex.android.utilities.misc;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cyrarex.android.utilities.ExceptionUtil;

public class OrderedLinkedHashMap<TKey,TValue> extends LinkedHashMap<TKey,TValue> 
{
	private static final long serialVersionUID = 6099224563663783203L;
	private Comparator<TKey> sortComparator;
	private Comparator<TKey> keyIdentifier;
	public OrderedLinkedHashMap()
	{
		this(null,null);
	}

	public OrderedLinkedHashMap(Comparator<TKey> sortComparator)
	{
		this(sortComparator,null);
	}
	
	public OrderedLinkedHashMap(Comparator<TKey> sortComparator,Comparator<TKey> keyIdentifier)
	{
		this.sortComparator = sortComparator;
		this.keyIdentifier = keyIdentifier;
	}
	
	/**
	 * With no sort comparator, keys must implement Comparable or the cast throws.
	 */
	private int compare(TKey v1,TKey v2)
	{
		return this.sortComparator==null?((Comparable<TKey>)v1).compareTo(v2):sortComparator.compare(v1, v2);
	}
	@Override
	public TValue put(TKey key,TValue value)
	{
		// Null keys are rejected before any change.
		ExceptionUtil.assertArgumentNotNull(key,"key");
		synchronized(this)
		{
			// Removing first makes a re-put key take a fresh sorted position and also drops keys
			// that the identifier matches.
			this.remove(key);
			// entries sorting after the new key are moved behind it
			ArrayList<Map.Entry<TKey,TValue>> stashedToMove = new ArrayList<Map.Entry<TKey,TValue>>();
			boolean stashing = false;
			Iterator<Map.Entry<TKey,TValue>> iter = this.entrySet().iterator();
			while(iter.hasNext())
			{
				Map.Entry<TKey,TValue> entry = iter.next();
				// Iteration is already sorted, so once one key sorts after the new key, every
				// later key is stashed too. Equal keys are not stashed, so the new key goes after
				// them. For keys 1,3,5 and a new 4: 5 is stashed, 4 is appended, giving 1,3,5,4,
				// and moving 5 gives 1,3,4,5.
				stashing |= this.compare(entry.getKey(), key)>0;
				if(stashing)
				{
					stashedToMove.add(entry);
				}
			}
			TValue ret = super.put(key, value);
			for(Map.Entry<TKey,TValue> entry:stashedToMove)
			{
				// Re-putting an existing key keeps its old place in a LinkedHashMap, so it is
				// removed first to move it to the end.
				super.remove(entry.getKey());
				super.put(entry.getKey(), entry.getValue());
			}
			return ret;
		}
	}
	@Override
	public TValue remove(Object key)
	{
		synchronized(this)
		{
			TValue ret =  super.remove(key);
			// also remove keys the identifier considers equal
			if(this.keyIdentifier!=null)
			{
				List<TKey> toRemove = new ArrayList<TKey>();
				Iterator<Map.Entry<TKey,TValue>> iter = this.entrySet().iterator();
				while(iter.hasNext())
				{
					Map.Entry<TKey,TValue> entry = iter.next();
					int ret2 = this.keyIdentifier.compare(entry.getKey(), (TKey)key);
					if(ret2==0)
					{
						toRemove.add(entry.getKey());
					}
				}
				for(TKey keyRemove : toRemove)
				{
					// Each match is removed through this method recursively, so its identifier
					// matches go as well. The value of the exact key wins; otherwise the first
					// non-null value found is returned.
					TValue v = this.remove(keyRemove);
					if(ret==null)
						ret = v;
				}
			}
			return ret;
		}
	}
}
