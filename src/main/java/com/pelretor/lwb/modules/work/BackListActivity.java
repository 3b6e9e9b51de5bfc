/*
 * Shows the members under the logged-in labour leader whose project role has status LEAVE_APPLY
 * and who have no settlement yet. Each time the activity resumes, it makes two chained async
 * requests: first the matching roles, then the leader's settlements. The settlement response
 * rebuilds mUserProjectRoles without the settled users and refreshes the adapter.
 * mUserProjectRoles is shared by the request callback, BackAdapter and the item click handler.
 * initView must set mUser before doInResume reads its id, and tapping a row opens BackActivity for
 * that role.
 */
package com.pelretor.lwb.modules.work;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleStatus;
import com.pelretor.lwb.bean.ne.user.UserProjectSettlement;
import com.pelretor.lwb.bean.ne.user.UserType;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

public class BackListActivity extends BaseActivity
{

	/**
	 * Assigned by BackListActivity_ViewBinding and nulled again when unbind is called.
	 */
	@BindView(R.id.lv_back)
	ListView mLvBack;
	/**
	 * The progress bar is handed to each BaseResultCallback along with the request.
	 */
	@BindView(R.id.bar)
	ProgressBar mBar;

	private BackAdapter mAdapter;
	private List<UserProjectRole> mUserProjectRoles = new ArrayList<>(); // 申请
																			// 退场的人员
	private User mUser;

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo()
	{
		return new AppPatternLayoutInfo();
	}

	@Override
	public Integer getLayoutResId()
	{
		return R.layout.activity_back_list;
	}

	@Override
	public Integer getNameResId()
	{
		return R.string.title_back;
	}

	/**
	 * Left empty because loading happens in doInResume, so the list is refetched every time the
	 * activity comes back into view.
	 */
	@Override
	protected void initData()
	{

	}

	@Override
	protected void initView()
	{
		mUser = AppApplication.getInstance().getCenters().getPreferenceCenter()
				.getUserInfoFromSharePre();
		mAdapter = new BackAdapter();
		mLvBack.setAdapter(mAdapter);
		// The position indexes mUserProjectRoles directly. A null requestCode makes BackActivity
		// use its default code of 33601.
		mLvBack.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				BackActivity.launchMe(getActivity(), null,
						mUserProjectRoles.get(position));
			}
		});
	}

	@Override
	protected void doInResume()
	{
		super.doInResume();
		// Token and projectId go in the query string. The JSON body limits results to roles under
		// this leader with status LEAVE_APPLY.
		OkHttpClientManager.postAsyn(
				"https://service.example/lwbaoproSvc/gwn/s/userProjectRole/searchByProject"
						+ String.format("?token=%s&projectId=%s",
						AppApplication.getInstance().getCenters().getPreferenceCenter()
								.getUserTokenFromSharePre(),
						AppApplication.getInstance().getCenters().getPreferenceCenter()
								.getProjectId()),
				String.format("{\"laborLeaderId\":\"%s\",\"status\":\"%s\"}", mUser.getId(),
						UserProjectRoleStatus.LEAVE_APPLY.toString()),
				new BaseResultCallback<HttpResult>(mBar)
				{

					@Override
					public void onResponse(HttpResult response)
					{
						// Only a code of 1 with a non-null list goes on to the settlement step;
						// any other response leaves the displayed list unchanged.
						if (response.getCode() == 1
								&& response.getUserProjectRoleList() != null)
						{
							initSettlement(response.getUserProjectRoleList());
						}
					}
				});
	}

	/**
	 * Requests this leader's settlements, with objectType LABORLEADER and searchType=2, and keeps
	 * only the roles from the first request whose user has no settlement. The role list is final
	 * because the anonymous callback captures it.
	 */
	protected void initSettlement(
			final List<UserProjectRole> userProjectRoleList)
	{
		OkHttpClientManager.postAsyn(
				"https://service.example/lwbaoproSvc/gwn/s/userProjectSettlement/searchByProject"
						+ String.format(
								"?token=%s&projectId=%s&objectId=%s&objectType=%s&searchType=2",
								AppApplication.getInstance().getCenters().getPreferenceCenter()
										.getUserTokenFromSharePre(),
								AppApplication.getInstance().getCenters().getPreferenceCenter()
										.getProjectId(),
								mUser.getId(), UserType.LABORLEADER),
				"{}", new BaseResultCallback<HttpResult>(mBar)
				{

					@Override
					public void onResponse(HttpResult response)
					{
						// The list is cleared and refilled on each successful response so that
						// repeated resumes do not pile up duplicate rows.
						if (response.getCode() == 1)
						{
							if (mUserProjectRoles.size() > 0)
							{
								mUserProjectRoles.clear();
							}
							mUserProjectRoles.addAll(userProjectRoleList);

							// drop the members that already have a settlement
							for (UserProjectRole userProjectRole : userProjectRoleList)
							{
								for (UserProjectSettlement userProjectSettlement : response
										.getUserProjectSettlementList())
								{
									if (userProjectRole.getUserId().equals(
											userProjectSettlement.getUserId()))
									{
										// remove(Object) drops the first equal entry. If a user
										// matches several settlements, the later calls find
										// nothing more to remove.
										mUserProjectRoles.remove(userProjectRole);
									}
								}
							}

							// Must run after filtering so that getCount and getView see the final
							// list.
							mAdapter.notifyDataSetChanged();
						}
					}
				});

	}

	/**
	 * The adapter reads the outer mUserProjectRoles live rather than holding its own copy, so
	 * every change to that list must be followed by notifyDataSetChanged.
	 */
	private class BackAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return mUserProjectRoles.size();
		}

		/**
		 * The click handler reads mUserProjectRoles itself, so nothing shown here calls getItem or
		 * getItemId.
		 */
		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			UserProjectRole userProjectRole = mUserProjectRoles.get(position);
			ViewHolder holder;
			// A new row is inflated only when there is no recycled view. The ViewHolder stored in
			// the tag saves repeating findViewById on reuse.
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = View.inflate(getActivity(),
						R.layout.listview_item_back, null);
				holder.name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
				holder.workpost = (TextView) convertView.findViewById(R.id.tv_workpost);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			holder.name.setText(userProjectRole.getUserName());
			// The work post name is shown after a fixed label prefix.
			holder.workpost.setText("工种：" + userProjectRole.getWorkPostName());
			// Picasso loads the head image's Qiniu URL only when the role has a head image.
			if (userProjectRole.getUserHead() != null)
				Picasso.with(getActivity()).load(userProjectRole.getUserHead().getQiniuUrl())
						.into(holder.head);
			return convertView;
		}

		class ViewHolder
		{
			ImageView head;
			TextView name;
			TextView workpost;
		}
	}

	/**
	 * A null requestCode falls back to 33606.
	 */
	public static void launchMe(Activity fromActivity, Integer requestCode)
	{
		ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

		Intent intent = new Intent(fromActivity, BackListActivity.class);

		fromActivity.startActivityForResult(intent, requestCode == null
				? 33606 : requestCode.intValue());
	}

}
