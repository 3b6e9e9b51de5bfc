/*
 * Shows attendance entries in a RecyclerView: each UserProjectRole in the list becomes a row with
 * the person's name, a fixed status label, a formatted update time and a head image. The adapter
 * keeps the caller's list reference rather than a copy, so row count and content follow that list.
 * onCreateViewHolder inflates the row and wraps it in PersonViewHolder, which looks up its child
 * views once; onBindViewHolder then fills those views for each position.
 */
package com.pelretor.lwb.arcsoft.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.util.DateUtils;
import com.pelretor.util.ImageLoader;

import java.util.List;

public class FaceSignedAdapter  extends RecyclerView.Adapter<FaceSignedAdapter.PersonViewHolder> {

	private Context mContext;
	private List<UserProjectRole> mList;

	public FaceSignedAdapter(Context context, List<UserProjectRole> list){
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with a null parent drops the layout's own root params, so width and height are
		// set explicitly below.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item_face_signed, null);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);

		return new PersonViewHolder(view);
	}

	public class PersonViewHolder extends RecyclerView.ViewHolder {
		public RelativeLayout rootView;
		public ImageView iv_head;
		public TextView tv_name;
		public TextView tv_status;
		public TextView tv_time;
		public int position;

		public PersonViewHolder(View itemView) {
			super(itemView);

			iv_head = (ImageView) itemView.findViewById(R.id.face_iv_head);
			tv_name = (TextView) itemView.findViewById(R.id.face_tv_name);
			tv_status = (TextView) itemView.findViewById(R.id.face_tv_status);
			tv_time = (TextView) itemView.findViewById(R.id.face_tv_time);
			rootView = (RelativeLayout) itemView
					.findViewById(R.id.face_list_rl_de_item);
		}

	}


	@Override
	public void onBindViewHolder(PersonViewHolder viewHolder, int position) {
		UserProjectRole mRole = mList.get(position);
		viewHolder.position = position;
		// Null and empty names both become empty text, so a recycled row never keeps a previous
		// person's name.
		if (mRole.getUserName() == null || mRole.getUserName().equals("")) {
			viewHolder.tv_name.setText("");
		} else {
			viewHolder.tv_name.setText(mRole.getUserName());
		}

		viewHolder.tv_status.setText("已考勤");



		// A null or empty formatted time clears the field, for the same recycling reason.
		if (DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",mRole.getAcountUpdateTime())==null || DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",mRole.getAcountUpdateTime()).equals("")) {
			viewHolder.tv_time.setText("");
		} else {
			viewHolder.tv_time.setText(DateUtils.getDateFormat("yyyy-MM-dd HH:mm:ss",mRole.getAcountUpdateTime()));
		}

		// Requires getUserHead() to be non-null for every role.
		ImageLoader.load(mContext, mRole.getUserHead().getNativeUrl(), viewHolder.iv_head);
	}




	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

}
