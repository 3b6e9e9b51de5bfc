package com.pelretor.lwb.modules.company.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretor.lwb.R;

import java.util.List;

/**
 * Company, group company and project rows share one row layout; subclasses fill it in setView.
 * isShow shows the row icon, which only the top-level screens do. The list is held by reference,
 * so callers that change it in place only need to notify.
 */
public abstract class BaseCompanyAdapter<T> extends RecyclerView.Adapter<BaseCompanyAdapter.VH> {
	private List<T> mList;
	private Context mContext;
	private boolean mIsShow;
	private OnItemClickListener mListener;

	public BaseCompanyAdapter(List<T> list, Context context, boolean isShow) {
		mList = list;
		mContext = context;
		mIsShow = isShow;
	}

	protected abstract void setView(T item, VH holder);

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(mContext).inflate(R.layout.listview_item_company, parent, false));
	}

	@Override
	public void onBindViewHolder(final VH holder, int position) {
		holder.icon.setVisibility(mIsShow ? View.VISIBLE : View.GONE);
		setView(mList.get(position), holder);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItemClick(holder.getAdapterPosition());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mListener = listener;
	}

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public static class VH extends RecyclerView.ViewHolder {
		public TextView address;
		public TextView name;
		public TextView manager;
		public ImageView icon;

		public VH(View itemView) {
			super(itemView);
			icon = (ImageView) itemView.findViewById(R.id.iv_icon);
			name = (TextView) itemView.findViewById(R.id.tv_name);
			address = (TextView) itemView.findViewById(R.id.tv_address);
			manager = (TextView) itemView.findViewById(R.id.tv_manager);
		}
	}
}
