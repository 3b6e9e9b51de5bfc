/*
 * Lets the user pick one or more goods names from a searchable list and returns the checked names
 * to LoadMeterActivity. Names come from getCenter().getGoodNames(), and names passed in the
 * launching intent start out checked. mAllGoods holds every Good, while mShowingGoods holds the
 * subset that matches the search text. Both lists share the same Good objects, so toggling isCheck
 * through either one is seen by both. Typing an unknown name and pressing submit creates, checks
 * and records it, and the title-bar confirm button finishes with the checked names.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleTextWatcher;
import com.pelretor.lwb.modules.work.adapter.LoadMeterGoodAdapter;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.T;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LoadMeterGoodActivity extends BaseActivity {

    /**
     * Extra key for the ArrayList<String> of names that should start checked.
     */
    private static final String INTENT_GOOD = "good";
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.rv_good)
    RecyclerView mRvGood;
    @BindView(R.id.tv_selected)
    TextView mTvSelected;

    LoadMeterGoodAdapter mAdapter;
    /**
     * Master list in load order, plus any names added by submit. The selection label and the
     * returned result are built from it, so items hidden by the filter still count.
     */
    List<LoadMeterGoodAdapter.Good> mAllGoods = new ArrayList<>();
    /**
     * Filtered list handed to the adapter. The click handler indexes it by row position, so it
     * must stay in the same order as the adapter's rows.
     */
    List<LoadMeterGoodAdapter.Good> mShowingGoods = new ArrayList<>();

    @Override
    protected void initView() {
        mAdapter = new LoadMeterGoodAdapter();
        mRvGood.setAdapter(mAdapter);
        mRvGood.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Flip the tapped item and refresh only that row, then rebuild the label from
                // every checked good.
                mShowingGoods.get(position).isCheck = !mShowingGoods.get(position).isCheck;
                mAdapter.notifyItemChanged(position);
                mTvSelected.setText(String.format("已选：%s", getSelectedString()));

            }
        });
        mAdapter.setNewData(mShowingGoods);
        mEtSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rebuilt on each keystroke. Empty text shows everything; otherwise a
                // case-sensitive substring match on name is used, so "ab" keeps "cab" but drops
                // "Ab". The rebuild follows mAllGoods order, so the initial sort is not reapplied.
                mShowingGoods.clear();
                if (TextUtils.isEmpty(s.toString())) {
                    mShowingGoods.addAll(mAllGoods);
                } else {
                    for (LoadMeterGoodAdapter.Good i : mAllGoods) {
                        if (i.name.contains(s.toString())) {
                            mShowingGoods.add(i);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        // Order matters: goods must be loaded before initSelect can match the preselected names,
        // and sorting comes last so it orders the fully populated list.
        initAllGoods();
        initSelect();
        sortAndNotify();
    }

    private void initAllGoods() {
        List<String> stringList = getCenter().getGoodNames();
        for (int i = 0; i < stringList.size(); i++) {
            mAllGoods.add(new LoadMeterGoodAdapter.Good(false, stringList.get(i)));
        }
        // Start unfiltered, so the full list shows before any search.
        mShowingGoods.addAll(mAllGoods);
    }

    /**
     * Each incoming name checks only the first good with an equal name. Names with no match are
     * ignored, and duplicates just re-check the same item.
     */
    private void initSelect() {
        ArrayList<String> stringArrayList =
                getIntent().getStringArrayListExtra(INTENT_GOOD);
        if (stringArrayList.size() > 0) {
            for (int i = 0; i < stringArrayList.size(); i++) {
                for (int j = 0; j < mAllGoods.size(); j ++) {
                    if (stringArrayList.get(i).equals(mAllGoods.get(j).name)) {
                        mAllGoods.get(j).isCheck = true;
                        break;
                    }
                }
            }
        }
        mTvSelected.setText(String.format("已选：%s", getSelectedString()));

    }

    private void sortAndNotify() {
        sort();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Joins checked names in mAllGoods order with a full-width comma and no leading separator.
     * With A and C checked and B unchecked, it gives "A，C"; with nothing checked, it gives an
     * empty string.
     */
    private String getSelectedString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mAllGoods.size(); i ++) {
            if (mAllGoods.get(i).isCheck) {
                if (TextUtils.isEmpty(builder.toString())) {
                    builder.append(mAllGoods.get(i).name);
                } else {
                    builder.append("，" + mAllGoods.get(i).name);
                }
            }
        }
        return builder.toString();
    }

    /**
     * Sorts only mShowingGoods, highest getCompareInt first; mAllGoods keeps its original order.
     */
    private void sort() {
        Collections.sort(mShowingGoods, new Comparator<LoadMeterGoodAdapter.Good>() {
            @Override
            public int compare(LoadMeterGoodAdapter.Good o1, LoadMeterGoodAdapter.Good o2) {
                return o2.getCompareInt() - o1.getCompareInt();
            }
        });
    }

    @OnClick(R.id.btn_submit)
    void click() {
        // Submit looks for a good whose name equals the search text exactly.
        String name = mEtSearch.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            LoadMeterGoodAdapter.Good good = null;
            for (LoadMeterGoodAdapter.Good i : mAllGoods) {
                if (name.equals(i.name)) {
                    good = i;
                    break;
                }
            }
            if (good != null) {
                // Existing name: it is marked checked, and an already-checked item stays checked.
                good.isCheck = true;
                mAdapter.notifyDataSetChanged();
                mTvSelected.setText(String.format("已选：%s", getSelectedString()));
            } else {
                // New name: it is created already checked, added to both lists and passed to
                // getCenter().addGoodName. Adding it straight to mShowingGoods matches the filter,
                // because the search text contains itself.
                good = new LoadMeterGoodAdapter.Good(true, name);
                mAllGoods.add(good);
                mShowingGoods.add(good);
                getCenter().addGoodName(name);
                mTvSelected.setText(String.format("已选：%s", getSelectedString()));
                mAdapter.notifyDataSetChanged();
            }
        } else {
            T.showShort("请输入货物名称");
        }
    }

    /**************************************** 覆盖方法　****************************************/

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_load_meter_good;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_load_meter_good;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {

            @Override
            public View createRightNavigation(FrameLayout parent) {
                TextView tv = new TextView(getActivity());
                tv.setText("确定");
                tv.setTextSize(16f);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setGravity(Gravity.CENTER);
                tv.setClickable(true);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveGoods();
                    }
                });
                return tv;
            }
        };
    }


    /**
     * Collects checked names from mAllGoods. With none checked, it shows a prompt and stays open;
     * otherwise it hands the list to LoadMeterActivity.setResultOk and closes.
     */
    private void saveGoods() {
        ArrayList<String> stringList = new ArrayList<>();
        for (LoadMeterGoodAdapter.Good good : mAllGoods) {
            if (good.isCheck) {
                stringList.add(good.name);
            }
        }
        if (stringList.isEmpty()) {
            T.showShort("请选择至少一个货物名称");
        } else {
            LoadMeterActivity.setResultOk(this, stringList);
            finish();
        }
    }


    /**
     * Starts this screen for a result with request code 0; goods are the names to pre-check.
     */
    public static void launchMe(Activity fromActivity, ArrayList<String> goods) {
        Intent intent = new Intent(fromActivity, LoadMeterGoodActivity.class);
        intent.putStringArrayListExtra(INTENT_GOOD, goods);
		fromActivity.startActivityForResult(intent, 0);
    }

}
