/*
 * A LinearLayout subclass that declares a RecyclerView, a GridLayoutManager and a canAdd flag,
 * plus a BaseQuickAdapter over path strings. The constructors chain down to the three-argument
 * form, which only calls the superclass.
 */
package android.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;

public class PicSelectViewNew extends LinearLayout {
    private RecyclerView mRvPhotos;
    private boolean canAdd;
    private GridLayoutManager mLayoutManger;


    public PicSelectViewNew(Context context) {
        this(context,null);

    }

    public PicSelectViewNew(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);

    }

    public PicSelectViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }

    /**
     * The adapter inflates R.layout.gridview_item through BaseQuickAdapter's layout-resource
     * constructor and receives each string in convert.
     */
    private class PhotoAdapter extends BaseQuickAdapter<String,BaseViewHolder>{

        public PhotoAdapter() {
            super(R.layout.gridview_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {

        }
    }
}
