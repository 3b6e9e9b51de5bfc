/*
 * Feeds an expandable list with a pinned header. Each group is a CompanyBean, and its children are
 * the attendance entries in its labor list. Child rows show the leader's chain of parent leaders,
 * an attendance rate and head counts, plus a button that dials the leader. The list view calls
 * getHeaderState and configureHeader to draw the pinned header. It stores per-group click status
 * in this adapter through setGroupClickStatus and getGroupClickStatus.
 */
package com.pelretor.lwb.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.CompanyBean;
import com.pelretor.lwb.bean.DataStaticsLaborLeaderAttendance;
import com.pelretor.lwb.bean.ne.project.GroupLeader;

import java.util.List;

public class PinnedHeaderExpandableAdapter extends BaseExpandableListAdapter implements PinnedHeaderExpandableListView.HeaderAdapter {

	/**
	 * Holds whatever status the list view stores per group; groups never stored read back as 0.
	 */
	private SparseIntArray groupStatusMap = new SparseIntArray();

	private List<CompanyBean> groupData;
	private Context context;
	private LayoutInflater inflater;
	private PinnedHeaderExpandableListView listView;

	public PinnedHeaderExpandableAdapter(List<CompanyBean> groupData, Context context, PinnedHeaderExpandableListView listView) {
		this.groupData = groupData;
		this.context = context;
		this.listView = listView;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groupData.get(groupPosition).getLaborList();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so every view field below must be reset on each call, not only
		// set conditionally.
		View view = null;
		if (convertView != null) {
			view = convertView;
		} else {
			view = createChildrenView();
		}
		DataStaticsLaborLeaderAttendance tt = new DataStaticsLaborLeaderAttendance();
		tt = groupData.get(groupPosition).getLaborList().get(childPosition);
		ImageView iv_ch_ispass = (ImageView) view.findViewById(R.id.iv_ch_ispass);
		ImageView ch_r_phone = (ImageView) view.findViewById(R.id.ch_r_phone);
		TextView childto = (TextView) view.findViewById(R.id.childto);
		TextView ch_report_up = (TextView) view.findViewById(R.id.ch_report_up);
		TextView ch_report_l = (TextView) view.findViewById(R.id.ch_report_l);
		TextView ch_report_m = (TextView) view.findViewById(R.id.ch_report_m);
		TextView ch_report_r = (TextView) view.findViewById(R.id.ch_report_r);
		TextView ch_report_down = (TextView) view.findViewById(R.id.ch_report_down);

		// Top-level leaders get the 直属 suffix. Otherwise parents are prepended while walking up
		// the chain: leader C under B under A yields "A/B/C". In both cases a non-empty group name
		// is appended in parentheses.
		if (tt.getParentLaborLeaderId() == null) {
			childto.setText(tt.getLaborLeaderName() + "直属" + ((tt.getGroupName() == null || tt.getGroupName() == "" || tt.getGroupName().isEmpty()) ? "" : "(" + tt.getGroupName() + ")"));
		} else {
			String name = tt.getLaborLeaderName();
			GroupLeader temp = tt.getParentGroupLeader();
			while (temp != null) {
				name = temp.getLaborLeaderName() + "/" + name;
				temp = temp.getParentGroupLeader();
			}
			name = name + ((tt.getGroupName() == null || tt.getGroupName() == "" || tt.getGroupName().isEmpty()) ? "" : "(" + tt.getGroupName() + ")");
			childto.setText(name);
		}

		// Rates below 95 are shown in orange; higher ones are grey and capped for display. For
		// example, 8 working plus 3 resting against 10 on site gives 110, shown as 100%.
		if (attendanceRate(tt) < 95L) {
			ch_report_up.setText(Html
					.fromHtml("在场人数: " + tt.getEnterLaborCnt() +
					 "人 (考勤率: <font color='#FF8D49'>" + attendanceRate(tt) + "%</font>)"));
		} else {
			long count = attendanceRate(tt);
			count = count > 100 ? 100 : count;
			ch_report_up.setText(Html
					.fromHtml("在场人数: "+tt.getEnterLaborCnt()+
					"人 (考勤率: <font color='#999999'>" + count + "%</font>)"));
		}
		ch_report_l.setText("人工考勤数: " + (tt.getWorkCnt() + tt.getRestCnt()) + "人");
		ch_report_m.setText("工作: " + tt.getWorkCnt() + "人");
		ch_report_r.setText("休息: " + tt.getRestCnt() + "人");
		ch_report_down.setText("门禁考勤: " + tt.getEntranceCnt() + "人");
		// Hidden first because a recycled row may still show it; it is shown again below when the
		// rate fails the group's ratio.
		iv_ch_ispass.setVisibility(View.INVISIBLE);
		// Copied to a final local so the click listener can read it. ACTION_CALL dials directly
		// and needs the CALL_PHONE permission. FLAG_ACTIVITY_NEW_TASK lets startActivity work when
		// the context is not an Activity.
		final String finalTt = tt.getLaborLeaderMobile();
		ch_r_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!(finalTt == null || finalTt.isEmpty() || finalTt == "")) {
					Intent intent = new Intent(Intent.ACTION_CALL);
					Uri data = Uri.parse("tel:" + finalTt);
					intent.setData(data);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		});
		// Compares the uncapped rate, and the ratio itself counts as failing.
		if (attendanceRate(tt) <= groupData.get(groupPosition).getRatio()) {
			iv_ch_ispass.setVisibility(View.VISIBLE);
		}

		return view;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A negative position reports no children; a null labor list counts as empty.
		return groupPosition < 0 ? 0 : ((groupData.get(groupPosition).getLaborList()) == null ? 0
				: groupData.get(groupPosition).getLaborList().size());
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupData.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView != null) {
			view = convertView;
		} else {
			view = createGroupView();
		}
		// The group icon is reset to hidden and then shown only for groups whose isIspass is
		// false.
		ImageView iv1 = (ImageView) view.findViewById(R.id.groupicon2);
		iv1.setVisibility(View.INVISIBLE);
		if (groupData.get(groupPosition).isIspass() == false) {
			iv1.setVisibility(View.VISIBLE);
		}
		TextView text1 = (TextView) view.findViewById(R.id.groupto2);
		text1.setText(groupData.get(groupPosition).getName());
		ImageView iv2 = (ImageView) view.findViewById(R.id.gr_icon_r2);
		// The arrow drawable tracks the expanded state, and it is set on every call because views
		// are recycled.
		if (isExpanded) {
			iv2.setImageResource(R.drawable.icon_report_down);
		} else {
			iv2.setImageResource(R.drawable.icon_report_up);
		}
		return view;

	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private View createChildrenView() {
		return inflater.inflate(R.layout.child, null);
	}

	private View createGroupView() {
		return inflater.inflate(R.layout.group, null);
	}

	// With no one on site the rate is 0.
	private static long attendanceRate(DataStaticsLaborLeaderAttendance tt) {
		if (tt.getEnterLaborCnt() == 0) {
			return 0L;
		}
		// Integer division truncates, so 7 counted out of 9 on site gives 77.
		return (tt.getWorkCnt() + tt.getRestCnt()) * 100L / tt.getEnterLaborCnt();
	}

	// 该方法主要根据当前数据集中所有小组包含的子项数目来决定当前被点击的小组是否需要显示头部
	@Override
	public int getHeaderState(int groupPosition, int childPosition) {
		// Return codes are read by PinnedHeaderExpandableListView. 2 marks the group's last child,
		// 0 marks a collapsed group's own row (childPosition -1), and 1 covers all other rows. An
		// empty group has a count of 0, so its row at -1 matches the first test and gets 2 even
		// when collapsed.
		final int childCount = getChildrenCount(groupPosition);
		if (childPosition == childCount - 1) {

			return 2;
		} else if (childPosition == -1 && !listView.isGroupExpanded(groupPosition)) {
			return 0;

		} else {
			return 1;
		}
	}

	// 获取组的名称，设置到头部中
	@Override
	public void configureHeader(View header, int groupPosition, int childPosition, int alpha) {
		// The local shadows the field, hence the explicit this.
		String groupData = this.groupData.get(groupPosition).getName();
		boolean ispass = this.groupData.get(groupPosition).isIspass();
		((TextView) header.findViewById(R.id.groupto1)).setText(groupData);
		((ImageView) header.findViewById(R.id.groupicon1)).setVisibility(View.INVISIBLE);
		if (ispass == false) {
			((ImageView) header.findViewById(R.id.groupicon1)).setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void setGroupClickStatus(int groupPosition, int status) {
		groupStatusMap.put(groupPosition, status);
	}

	@Override
	public int getGroupClickStatus(int groupPosition) {
		if (groupStatusMap.indexOfKey(groupPosition) >= 0) {
			return groupStatusMap.get(groupPosition);
		} else {
			return 0;
		}
	}

}
