package cyrarex.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cyrarex.android.app.ApplicationWithCenters;
import cyrarex.android.utilities.ExceptionUtil;

/**
 *   this is also a proxy pattern to adapter contents.<br />
 *   NOTES:<br />
 *   1.a given convert view is reused and only re-filled unless allowReuseItemView() returns false !!
 *   you should make sure that all item views have same layout !!
 *
 * @param <TItem>
 */
public abstract class ItemsAdapterBase<TItem> extends AdapterBase {
    private Context context;

    private LayoutInflater layoutInflater;

    private Integer itemLayoutResId;

    private IItemsProvider<TItem> itemsProvider;


    /**
     * The list is captured as is and read again on each count or item call, so later changes to it
     * show up on the next refresh.
     */
    protected ItemsAdapterBase(Context context, Integer itemLayoutResId, final List<TItem> items) {
        this(context, itemLayoutResId, new ItemsProviderListBase<TItem>() {

            @Override
            public List<TItem> obtainItems() {
                return items;
            }
            
        });
    }

    /**
     * Same as the list form: the array reference is kept, and element changes show up on the next
     * refresh.
     */
    protected ItemsAdapterBase(Context context, Integer itemLayoutResId, final TItem[] items) {
        this(context, itemLayoutResId, new ItemsProviderArrayBase<TItem>() {

            @Override
            public TItem[] obtainItems() {
                return items;
            }
            
        });
    }

    /**
     * The provider may be null; count is then 0 and every item is null.
     */
    protected ItemsAdapterBase(Context context, Integer itemLayoutResId, IItemsProvider<TItem> itemsProvider) {
        ExceptionUtil.assertArgumentNotNull(context, "context");
        this.context = context;
        this.itemLayoutResId = itemLayoutResId;
        this.itemsProvider = itemsProvider;
    }

    public final Context getContext() {
        return this.context;
    }

    public final IItemsProvider<TItem> getItemsProvider() {
        return this.itemsProvider;
    }

    public void setItemsProvider(IItemsProvider<TItem> itemsProvider) {
        this.itemsProvider = itemsProvider;
    }

    @Override
    public int getCount() {
        return (itemsProvider == null) ? 0 : itemsProvider.getCount();
    }

    public TItem getItem(int position) {
        return ((itemsProvider == null) ? null : itemsProvider.getItem(position));
    }

    /**
     * the derived can override this to return false so a new item view is created every time
     */
    protected boolean allowReuseItemView() {
        return true;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View ret = convertView;

        // Only when reuse is allowed is a recycled view kept, which assumes every item uses the
        // same layout.
        if (ret == null || !allowReuseItemView()) {
            ret = createNewView(position, parent);
        }

        // A null view comes only from createNewView when no layout is set; fillItemView is then
        // skipped and null is returned.
        if (ret != null) {
            fillItemView(position, ret, parent);
        }

        return ret;
    }

    /**
     * create "new" container view for item fill; null when no item layout is set
     */
    protected View createNewView(int position, ViewGroup parent) {
        View ret = null;
        if (itemLayoutResId != null) {
            ret = getLayoutInflater().inflate(itemLayoutResId, parent, false);
        }
        return ret;
    }

    /**
     * get the layout inflater, obtaining it lazily on first use
     */
    protected final LayoutInflater getLayoutInflater() {
        // Fetched from the application's system service center on first use and kept for later
        // calls.
        if (layoutInflater == null) {
            synchronized (this) {
                if (layoutInflater == null) {
                    layoutInflater = ApplicationWithCenters.getInstance().getCenters().getSystemServiceCenter().getLayoutInflater(context);
                }
            }
        }
        return layoutInflater;
    }

    /**
     * for your item view filling-in
     */
    protected abstract void fillItemView(int position, View itemView, ViewGroup parent);

    public interface IItemsProvider<TItem> {
        /**
         * get the total count of the provider
         */
        int getCount();

        /**
         * get the item of specific position in the provider
         */
        TItem getItem(int position); 
    }

    public abstract static class ItemsProviderArrayBase<TItem> implements IItemsProvider<TItem> {
        /**
         * you will store the array or "obtain" it.
         */
        protected abstract TItem[] obtainItems();

        @Override
        public TItem getItem(int position) {
            TItem[] items = obtainItems();
            // Position must lie in 0..getCount()-1 while the array is non-null; out-of-range
            // positions throw.
            return (items == null) ? null : items[position];
        }

        @Override
        public int getCount() {
            TItem[] items = obtainItems();
            return (items == null) ? 0 : items.length;
        }
    }

    public abstract static class ItemsProviderListBase<TItem> implements IItemsProvider<TItem> {
        /**
         * you will store the list or "obtain" it.
         */
        protected abstract java.util.List<TItem> obtainItems();

        @Override
        public TItem getItem(int position) {
            java.util.List<TItem> items = obtainItems();
            // Position must lie in 0..getCount()-1 while the list is non-null; out-of-range
            // positions throw.
            return (items == null) ? null : items.get(position);
        }

        @Override
        public int getCount() {
            java.util.List<TItem> items = obtainItems();
            return (items == null) ? 0 : items.size();
        }
    }
}
