/*
 * Lets the user pick a three-level category path, where each level's choices depend on the level
 * above, and hands the three chosen names back. initData fetches the whole category list once.
 * Roots are indexed by id and their direct children are grouped by parent id, while third-level
 * choices are filtered from the full list on each click. Picking or clearing a level stores its id
 * and blanks every lower field, so a lower value is not left under a parent it no longer belongs
 * to. The right-hand navigation button passes the three field texts to
 * MaterialUseActivity.setResult.
 */
package com.pelretor.lwb.modules.materiel.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.product.Category;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.lwb.widget.EditTextWithX;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UsageActivity extends BaseActivity {

	/**
	 * Extra keys for the starting text of the three fields; launchMe writes them and initView
	 * reads them.
	 */
	private static final String INTENT_VALUE1 = "value1";
	private static final String INTENT_VALUE2 = "value2";
	private static final String INTENT_VALUE3 = "value3";

	@BindView(R.id.etx_level1)
	EditTextWithX mEtxLevel1;

	@BindView(R.id.etx_level2)
	EditTextWithX mEtxLevel2;

	@BindView(R.id.etx_level3)
	EditTextWithX mEtxLevel3;

	/**
	 * Top-level categories keyed by their own id; filled only in the success branch of initData.
	 */
	private HashMap<String, Category> mFirstLevel = new HashMap<String, Category>();
	/**
	 * Second-level categories keyed by their parent's id; a root with no children has no entry, so
	 * get returns null for it.
	 */
	private HashMap<String, List<Category>> mSecondLevel = new HashMap<String, List<Category>>();

	/**
	 * Id of the chosen first-level category; it stays null when the field was only prefilled from
	 * the intent, so the level-two lookup then finds no list and shows the no-options toast.
	 */
	private String mLevel1SelectId;
	private String mLevel2SelectId;

	/**
	 * Full server list, kept so level-three choices can be filtered on demand.
	 */
	private List<Category> mAllCategory = new ArrayList<Category>();

	@Override
	protected void initView() {
		String value1 = getIntent().getStringExtra(INTENT_VALUE1);
		String value2 = getIntent().getStringExtra(INTENT_VALUE2);
		String value3 = getIntent().getStringExtra(INTENT_VALUE3);
		mEtxLevel1.setValue(value1);
		mEtxLevel2.setValue(value2);
		mEtxLevel3.setValue(value3);

		// Clearing level one also drops both stored ids and both lower texts, because they were
		// chosen under the old parent.
		mEtxLevel1.setDeleteListener(new EditTextWithX.DeleteListener() {
			@Override
			public void delete() {
				mLevel1SelectId = "";
				mLevel2SelectId = "";
				mEtxLevel2.setValue("");
				mEtxLevel3.setValue("");
			}
		});

		// Clearing level two keeps level one but resets the third field.
		mEtxLevel2.setDeleteListener(new EditTextWithX.DeleteListener() {
			@Override
			public void delete() {
				mLevel2SelectId = "";
				mEtxLevel3.setValue("");
			}
		});
	}

	@Override
	public Integer getLayoutResId() {
		return R.layout.activity_usage;
	}

	@Override
	public Integer getNameResId() {
		return R.string.title_usage;
	}

	@Override
	protected void initData() {
		OkHttpClientManager.postAsyn("https://www.service.example/proSvc/gwn/category/search", String.format("{\"projectId\":\"%s\"}", getCenter().getProjectId()), new BaseResultCallback<HttpResult>() {
			@Override
			public void onResponse(HttpResult response) {
				// Code 1 is the success case; on any other code the maps stay empty and the
				// pickers find nothing to show.
				if (response.getCode() == 1) {
					mAllCategory = response.getCategoryList();

					// top-level categories have no parent
					for (Category category : mAllCategory) {
						if (category.getParentId() == null) {
							mFirstLevel.put(category.getId(), category);
						}
					}

					// group second-level categories by their top-level parent
					for (Category category : mAllCategory) {
						// A category counts as second level only if its parent is a root; deeper
						// ones are skipped here and found by the level-three filter in click.
						// Example: roots A and B with children A1 and A2 under A gives
						// mSecondLevel {A: [A1, A2]}.
						if (mFirstLevel.containsKey(category.getParentId())) {
							if (mSecondLevel.containsKey(category.getParentId())) {
								mSecondLevel.get(category.getParentId()).add(category);
							} else {
								List<Category> list = new ArrayList<Category>();
								list.add(category);
								mSecondLevel.put(category.getParentId(), list);
							}
						}
					}
				}
			}
		});
	}

	@OnClick({R.id.etx_level1, R.id.etx_level2, R.id.etx_level3})
	void click(View view) {
		// HashMap key order is not defined, so level-one choices may appear in any order.
		if (view.getId() == R.id.etx_level1) {
			List<Category> level1 = new ArrayList<Category>();
			for (String id : mFirstLevel.keySet()) {
				level1.add(mFirstLevel.get(id));
			}
			showUsageDialog(mEtxLevel1, level1);

		} else if (view.getId() == R.id.etx_level2) {
			// A lower level opens only once the field above has text; the check is on the shown
			// value, not on the stored id.
			if (TextUtils.isEmpty(mEtxLevel1.getValue())) {
				T.showShort("请先选择一级");
			} else {
				showUsageDialog(mEtxLevel2, mSecondLevel.get(mLevel1SelectId));
			}

		} else {
			if (TextUtils.isEmpty(mEtxLevel2.getValue())) {
				T.showShort("请先选择二级");
			} else {
				List<Category> level3 = new ArrayList<Category>();
				for (Category category : mAllCategory) {
					// The null check covers the prefilled case where no second-level id was ever
					// chosen; the list is then empty and showUsageDialog shows its toast.
					if (mLevel2SelectId != null && mLevel2SelectId.equals(category.getParentId())) {
						level3.add(category);
					}
				}
				showUsageDialog(mEtxLevel3, level3);
			}

		}
	}

	private void showUsageDialog(final EditTextWithX editTextWithX, final List<Category> categories) {
		// A null or empty list ends with a toast and no dialog.
		if (categories == null || categories.size() == 0) {
			T.showShort("暂无选项");
			return;
		}
		// Names are built in list order, so which indexes both strs and categories.
		final String[] strs = new String[categories.size()];
		for (int i = 0; i < categories.size(); i++) {
			strs[i] = categories.get(i).getName();
		}

		new AlertDialog.Builder(getActivity()).setItems(strs, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				editTextWithX.setValue(strs[which]);
				// Only levels one and two store an id; a level-three pick sets text alone, since
				// nothing sits below it.
				if (editTextWithX.equals(mEtxLevel1)) {
					mLevel1SelectId = categories.get(which).getId();
					mLevel2SelectId = "";
					mEtxLevel2.setValue("");
					mEtxLevel3.setValue("");
				} else if (editTextWithX.equals(mEtxLevel2)) {
					mLevel2SelectId = categories.get(which).getId();
					mEtxLevel3.setValue("");
				}
			}
		}).show();
	}

	@Override
	protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
		return new AppPatternLayoutInfo() {
			@Override
			public View createRightNavigation(FrameLayout parent) {
				TextView textView = (TextView) View.inflate(getActivity(), R.layout.textview_right_top, null);
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Submits whatever text the three fields hold, prefilled or picked,
						// including empty ones.
						MaterialUseActivity.setResult(getActivity(), mEtxLevel1.getValue(), mEtxLevel2.getValue(), mEtxLevel3.getValue());
					}
				});
				textView.setText("提交");
				return textView;
			}
		};
	}

	/**
	 * Starts with request code 0; the three values become the fields' starting text.
	 */
	public static void launchMe(Activity activity, String value1, String value2, String value3) {
		Intent intent = new Intent(activity, UsageActivity.class);
		intent.putExtra(INTENT_VALUE1, value1);
		intent.putExtra(INTENT_VALUE2, value2);
		intent.putExtra(INTENT_VALUE3, value3);
		activity.startActivityForResult(intent, 0);
	}
}
