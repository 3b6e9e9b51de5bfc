/*
 * Binds a list of WorkData rows to a ListView, choosing both the row layout and the routine that
 * fills it from the WorkType given at construction. getView inflates a layout only when no
 * recycled view is offered, caches every field lookup in a ViewHolder stored as the view's tag,
 * and then calls the fill routine for the type. It finishes with initSamePart, which shows or
 * hides the section header. The type never changes after construction, so a recycled view always
 * has the layout that its fill routine expects.
 */
package com.pelretor.lwb.modules.work.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.bean.ne.work.WorkType;
import com.pelretor.util.Arith;

import java.util.List;

public class ConstructionCompanyAdapter extends BaseAdapter {
	/**
	 * Held by reference, not copied; getCount reads its size on each call, so changes to the
	 * caller's list appear after the adapter is notified.
	 */
	private List<WorkData> mProjectComanies;
	private Context mContext;
	/**
	 * Selects both the inflated layout and the fill routine in getView; it is fixed for the
	 * adapter's lifetime, so every recycled row matches the current type.
	 */
	private WorkType mType;

	public ConstructionCompanyAdapter(Context context,
									  List<WorkData> projectComanies, WorkType type) {
		this.mProjectComanies = projectComanies;
		this.mContext = context;
		this.mType = type;
	}

	@Override
	public int getCount() {
		return mProjectComanies.size();
	}


	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The position indexes straight into the list, so the list must not shrink between
		// getCount and getView.
		final WorkData ps = mProjectComanies.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// Only these six types inflate a layout; the layouts differ, so the lookups below may
			// find only some of the ids.
			switch (mType) {
				case userSignMonth:
					convertView = View.inflate(mContext,
							R.layout.listview_item_wage, null);
					break;
				case workReview:
					convertView = View.inflate(mContext,
							R.layout.listview_item_sign, null);
					break;
				case tempSalary:
					convertView = View.inflate(mContext,
							R.layout.listview_item_temp_salary_for_company, null);
					break;
				case contract:
					convertView = View.inflate(mContext,
							R.layout.listview_item_contract, null);
					break;
				case safe:
					convertView = View.inflate(mContext,
							R.layout.listview_item_safe_group, null);
					break;
				case person:
					convertView = View.inflate(mContext,
							R.layout.listview_item_person_group, null);
					break;
			}
			// findViewById returns null for ids absent from the inflated layout, so each fill
			// routine may touch only the holder fields its layout defines.
			holder.allCount = (TextView) convertView.findViewById(R.id.tv_count_all);
			holder.count = (TextView) convertView.findViewById(R.id.tv_count);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.wages = (TextView) convertView.findViewById(R.id.tv_wages);
			holder.wagesAll = (TextView) convertView.findViewById(R.id.tv_wages_me);
			holder.signNum = (TextView) convertView.findViewById(R.id.tv_sign_num);
			holder.ensureCount = (TextView)convertView.findViewById(R.id.tv_sign_ensure_count);
			holder.groupCount = (TextView)convertView.findViewById(R.id.tv_sign_group_count);
			holder.unsureCount = (TextView)convertView.findViewById(R.id.tv_sign_unsure_count);
			holder.personCount = (TextView)convertView.findViewById(R.id.tv_sign_count);
			holder.title = (TextView)convertView.findViewById(R.id.tv_title);
			holder.top = (RelativeLayout)convertView.findViewById(R.id.rl_top);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// tempSalary, safe and person share one routine, so their three layouts must each contain
		// tv_name and tv_count_all.
		switch (mType) {
			case userSignMonth:
				initUserSignMonthView(ps, holder);
				break;
			case workReview:
				initWorkReviewView(ps, holder);
				break;
			case tempSalary:
			case safe:
			case person:
				initPersonCount(ps, holder);
				break;
			case contract:
				initContractCount(ps, holder);
				break;
		}
		// Runs after the type-specific fill so the header state is set on every bind, including
		// for recycled rows.
		initSamePart(holder, position);
		return convertView;
	}

	/**
	 * Only position 1, the second row, shows the top header with its title; every other row hides
	 * it, which also clears a header left on a recycled view.
	 */
	private void initSamePart(ViewHolder holder,int position) {
		if (position == 1){
			holder.top.setVisibility(View.VISIBLE);
			holder.title.setText("专业分包公司");
		}else {
			holder.top.setVisibility(View.GONE);
		}
	}

	/**
	 * If company or role statistics are missing, the name and count are cleared, so a recycled
	 * row shows no earlier text.
	 */
	private void initPersonCount(WorkData ps, ViewHolder holder){
		if (ps.getProjectCompany() == null || ps.getProjectCompany().getCompany() == null
				|| ps.getRoleStatic() == null) {
			holder.name.setText("");
			holder.allCount.setText("");
			return;
		}
		holder.name.setText(ps.getProjectCompany().getCompany().getName());
		// Shows on-site workers over all workers; for example, 12 entered of 30 gives the count
		// part "12/30人".
		holder.allCount.setText("在场人数:" + ps.getRoleStatic().getEnterLaborCnt() + "/" + ps.getRoleStatic().getLaborCnt() + "人");
	}

	/**
	 * Uses the same null guard as initPersonCount, but shows how many workers confirmed their
	 * contract over the total worker count, such as "18/30人".
	 */
	private void initContractCount(WorkData ps, ViewHolder holder){
		if (ps.getProjectCompany() == null || ps.getProjectCompany().getCompany() == null
				|| ps.getRoleStatic() == null) {
			holder.name.setText("");
			holder.allCount.setText("");
			return;
		}
		holder.name.setText(ps.getProjectCompany().getCompany().getName());
		holder.allCount.setText("双方确认:" + ps.getRoleStatic().getConfirmContractUserCnt() + "/" + ps.getRoleStatic().getLaborCnt() + "人");
	}

	private void initWorkReviewView(WorkData ps, ViewHolder holder) {
		if (ps.getProjectCompany() != null && ps.getProjectCompany().getCompany() != null) {
			holder.name.setText(ps.getProjectCompany().getCompany().getName());
		}
		// The four count views are shown and the sign number hidden on every bind, so a recycled
		// row always has this layout's visibility.
		holder.groupCount.setVisibility(View.VISIBLE);
		holder.personCount.setVisibility(View.VISIBLE);
		holder.ensureCount.setVisibility(View.VISIBLE);
		holder.unsureCount.setVisibility(View.VISIBLE);
		holder.signNum.setVisibility(View.GONE);
		if (ps.getWorkReview() != null){
			// The on-site count comes from the role statistics and falls back to zero when they
			// are missing.
			holder.groupCount.setText(String.format("在场人员：%d人", ps.getRoleStatic() != null ? ps.getRoleStatic().getEnterLaborCnt() : 0));
			// Working workers are the total minus those resting; with a total of 20 and 5 resting,
			// this reads 20, then 15 working and 5 resting.
			holder.personCount.setText(String.format("考勤人员：%d人(工作：%d人,休息：%d人)"
					,ps.getWorkReview().getTotalCnt()
					,ps.getWorkReview().getTotalCnt() - ps.getWorkReview().getRestTotalCnt()
					,ps.getWorkReview().getRestTotalCnt()));
			holder.ensureCount.setText(String.format("已确认：%d人", ps.getWorkReview().getReviewTotalCnt()));
			// Unconfirmed equals the total minus the reviewed count; with 20 in total and 14
			// reviewed, it shows 6.
			holder.unsureCount.setText(String.format("未确认：%d人", ps.getWorkReview().getTotalCnt()
					- ps.getWorkReview().getReviewTotalCnt()));
		}else{
			// Without a work review, the on-site count comes from the project company (zero if it
			// is missing) and the other three counts show zero.
			holder.groupCount.setText(String.format("在场人员：%d人", ps.getProjectCompany() != null ? ps.getProjectCompany().getEnterLaborCnt() : 0));
			holder.personCount.setText(String.format("考勤人员：%d人", 0));
			holder.ensureCount.setText(String.format("已确认：%d人", 0));
			holder.unsureCount.setText(String.format("未确认：%d人", 0));
		}
	}

	private void initUserSignMonthView(WorkData ps, ViewHolder holder) {
		if (ps.getProjectCompany() != null && ps.getProjectCompany().getCompany() != null) {
			holder.name.setText(ps.getProjectCompany().getCompany().getName());
		}
		// Set visible on every bind so that this row never relies on a recycled view's earlier
		// state.
		holder.wagesAll.setVisibility(View.VISIBLE);

		if (ps.getUserSignMonth() != null){
			holder.wages.setText(String.format("项目累计：%.2f元", ps.getUserSignMonth().getTotalPaySalary()));
			// The monthly figure is whatever Arith.sub returns for the labor leader's pay and the
			// pay salary, shown with two decimals.
			holder.wagesAll.setText(String.format("本月实发：%.2f元", Arith.sub
					(ps.getUserSignMonth().getPaySalaryLaborLeader(),ps.getUserSignMonth().getPaySalary())));
		}else{
			// Without monthly sign data, both lines show "/" in place of an amount, which also
			// overwrites a recycled row's figures.
			holder.wages.setText("项目累计：/");
			holder.wagesAll.setText("本月实发：/");
		}
	}

	/**
	 * Caches the views that were looked up once per inflated row; which fields are non-null
	 * depends on the layout chosen for the type.
	 */
	static class ViewHolder {
		TextView name;
		TextView wages;
		TextView count;
		TextView tel;
		TextView allCount;
		TextView wagesAll;
		ImageView icon;
		TextView signNum;
		TextView ensureCount;
		TextView groupCount;
		TextView unsureCount;
		TextView personCount;
		RelativeLayout top;
		TextView title;
	}
}
