/*
 * Shows a grid of photo thumbnails, loaded with Glide from path strings, inside a LinearLayout
 * that holds a single GridView. While needAdd is true, the adapter reports one extra trailing cell
 * that shows the wait-for-upload icon and acts as an "add" button. The add, remove and set methods
 * change the shared mPhotoPaths list, recompute needAdd against mMaxPicCount, and notify the
 * adapter, which reads both fields whenever it binds a cell. Taps and long presses are forwarded
 * to an optional OnPhotoClickListener.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pelretor.lwb.R;

import java.util.ArrayList;
import java.util.List;

public class PicSelectView extends LinearLayout {
	private Context mContext;
	private GridView mGridView;
	private PhotoAdapter mPhotoAdapter;
	private OnPhotoClickListener mClickListener;
	private List<String> mPhotoPaths = new ArrayList<String>();
	// 防止不断添加的图标
	private boolean needAdd = true;
	private static final int DEFAULT_MAX_PIC_COUNT = 10;
	/**
	 * This cap is checked by addPhotoPath and used to decide when the add cell disappears.
	 */
	private int mMaxPicCount = DEFAULT_MAX_PIC_COUNT;
	private static final int DEFAULT_NUM_COLUMNS = 5;
	/**
	 * 默认的增加图标
	 */
	private int waitUploadIconRes;

	public PicSelectView( Context context) {
		this(context,null);
	}

	public PicSelectView( Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PicSelectView( Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;

		mPhotoAdapter = new PhotoAdapter();
		// init gridview
		mGridView = new GridView(context);
		mGridView.setNumColumns(DEFAULT_NUM_COLUMNS);
		mGridView.setAdapter(mPhotoAdapter);
		// The adapter reads this field when it binds a cell, so it can be set after setAdapter.
		waitUploadIconRes = R.drawable.wait_for_upload;

		addView(mGridView);
	}

	public void setOnPhotoClickListener(OnPhotoClickListener listener) {
		mClickListener = listener;
	}

	/**
	 * This returns the live list. Changes made through it skip the needAdd update and the adapter
	 * notification.
	 */
	public List<String> getPhotoPaths(){
		return mPhotoPaths;
				
	}
	/**
	 * The given list itself becomes the backing list, and null is ignored. needAdd is only cleared
	 * here, when the size equals the maximum; it is never set back to true.
	 */
	public void setPhotoPaths(List<String> photoPaths) {
		if(photoPaths != null){
			mPhotoPaths = photoPaths;
			if(mPhotoPaths.size() == mMaxPicCount && needAdd){
				needAdd = false;
			}
			mPhotoAdapter.notifyDataSetChanged();
		}
		
	}

	public void addPhotoPath(String photoPath) {
		// When the list is full the call is dropped. For example, with a maximum of 10 and 10
		// paths, nothing is added.
		if (mPhotoPaths != null && mPhotoPaths.size()>=mMaxPicCount) {
			return;
		}
		mPhotoPaths.add(photoPath);
		// The add cell is hidden exactly when the list reaches the maximum, and shown again
		// otherwise.
		if(mPhotoPaths.size() == mMaxPicCount){
			needAdd = false;
		}else{
			needAdd = true;
		}
		mPhotoAdapter.notifyDataSetChanged();

	}

	public void removePhotoPath(int position) {
		if (mPhotoPaths != null && mPhotoPaths.size() > 0) {
			// This removes by index. List.remove(int) throws for an index outside the list, and
			// the caller's position comes from the adapter's cell position.
			mPhotoPaths.remove(position);
			if(mPhotoPaths.size() == mMaxPicCount){
				needAdd = false;
			}else{
				needAdd = true;
			}

		}
		// The adapter is notified even when the list was empty and nothing was removed.
		mPhotoAdapter.notifyDataSetChanged();

	}

	public void setNumColumns(int count) {
		mGridView.setNumColumns(count);
	}

	public void setHorizontalSpacing(int pixel) {
		mGridView.setHorizontalSpacing(pixel);
	}

	public void setVerticalSpacing(int pixel) {
		mGridView.setVerticalSpacing(pixel);
	}

	public void setSpacing(int pixel) {
		mGridView.setVerticalSpacing(pixel);
		mGridView.setHorizontalSpacing(pixel);
	}

	public void setWaitUploadIconRes(int res){
		waitUploadIconRes = res;
		mPhotoAdapter.notifyDataSetChanged();
		
	}
	/**
	 * This overrides the count-based rule directly. The next addPhotoPath or removePhotoPath call
	 * recomputes the flag from the size.
	 */
	public void needAdd(boolean needAdd){
		this.needAdd = needAdd;
		mPhotoAdapter.notifyDataSetChanged();
	}

	
	public void setMaxPicCount(int maxCount){
		// Only a positive maximum above the current count is accepted. For example, with 4 paths,
		// 4 is ignored and 5 is taken.
		if(maxCount > 0 && mPhotoPaths.size() < maxCount){
			mMaxPicCount = maxCount;
		}
	}

	private class PhotoAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			// The extra position, index size, is the add cell.
			if(needAdd){
				return mPhotoPaths.size() + 1;
			}else {
				return mPhotoPaths.size();
			}

		}

		@Override
		public Object getItem(int position) {
			return mPhotoPaths.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.gridview_item, null);

				viewHolder = new ViewHolder();
				viewHolder.photo = (ImageView) convertView.findViewById(R.id.iv_gridview_item);
				// The holder is stored under a keyed tag. setTag(int, Object) needs a resource id
				// as its key, and a string resource id serves here.
				convertView.setTag(com.wang.avi.R.string.app_name, viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag(com.wang.avi.R.string.app_name);
			}

			// The add cell is the position just past the last photo, and it exists only while
			// needAdd is true.
			if (position == mPhotoPaths.size() && needAdd) {
				// set viewholder drawable for retangle
				Glide.with(mContext).load(waitUploadIconRes).placeholder(R.drawable.logo72).into(viewHolder.photo);
				viewHolder.photo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mClickListener != null)
							mClickListener.onAddClick();
					}
				});
				// A recycled view may still carry a photo cell's long-click listener, so it is
				// removed from the add cell.
				viewHolder.photo.setOnLongClickListener(null);
			} else {

				// The listeners capture this position and are replaced on every bind, so a
				// recycled view reports the position it currently shows.
				final String photoPath = mPhotoPaths.get(position);
				// instanceof is false for null, so a null path loads nothing into the image view.
				if (photoPath instanceof String)
					Glide.with(mContext).load(photoPath).placeholder(R.drawable.logo72).into(viewHolder.photo);
				viewHolder.photo.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mClickListener != null)
							mClickListener.onPhotoClick(position);

					}
				});
				viewHolder.photo.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						if (mClickListener != null)
							mClickListener.onPhotoLongClick(position);

						// Returning true consumes the long press, so the click listener does not
						// also fire.
						return true;
					}
				});
			}

			return convertView;
		}

		class ViewHolder {
			ImageView photo;
		}
	}

	/**
	 * These are the callbacks for a photo tap by position, a tap on the add cell, and a photo long
	 * press by position.
	 */
	public interface OnPhotoClickListener{

		void onPhotoClick(int position);
		void onAddClick();
		void onPhotoLongClick(int position);
	}


}
