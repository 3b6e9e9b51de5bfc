/*
 * Lets the user pick shops from a list passed in by the caller and hands the whole list back with
 * its check flags as the activity result. Row 0 acts as an exclusive entry: checking it clears
 * every other row, and checking any other row clears it. `checkedCount` tracks how many rows after
 * row 0 are checked, so the click handler can cap that number at 10. The title-bar confirm button
 * returns the list under `RESULT_BUSINESS` with `RESULT_OK`.
 */
package com.pelretor.lwb.modules.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.wallet.ShopInfo;
import com.pelretor.lwb.modules.wallet.adapter.BusinessChooseAdapter;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.T;

import java.util.ArrayList;

public class BusinessChooseActivity extends BaseActivity {

    /**
     * List of shops. It is set up only when the launching intent carries a list.
     */
    @BindView(R.id.rv_devices)
    RecyclerView mRvDevices;

    /**
     * Holds the same `ShopInfo` objects that came in the intent. Clicks flip their `isChecked`
     * flags in place, and the confirm button returns them.
     */
    BusinessChooseAdapter mAdapter;
    private static final String INTENT_SELECT = "select";
    public static final String RESULT_BUSINESS = "result_business";

    /**
     * Starts the screen for a result with request code 0, passing the current selection so earlier
     * check marks are shown again.
     */
    public static void launchMe(Activity context, ArrayList<ShopInfo> selected) {
        Intent intent = new Intent(context, BusinessChooseActivity.class);
        intent.putExtra(INTENT_SELECT, selected);
        context.startActivityForResult(intent, 0);
    }

    /**
     * Number of checked rows, not counting row 0. It is kept in step with the flags by the click
     * handler and compared against the limit of 10.
     */
    int checkedCount;

    @Override
    protected void initView() {
        mAdapter = new BusinessChooseAdapter();
        ArrayList<ShopInfo> data = (ArrayList<ShopInfo>) getIntent().getSerializableExtra(INTENT_SELECT);
        if (data != null) {
            mAdapter.setNewData(data);
            checkedCount = 0;
            // Starts at 1 because row 0 is not counted toward the limit.
            for (int i = 1; i < data.size(); i++) {
                if (data.get(i).isChecked()) {
                    checkedCount++;
                }
            }
            mRvDevices.setLayoutManager(new LinearLayoutManager(this));
            mRvDevices.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping row 0 when it is checked only unchecks it. When it is unchecked, it
                    // becomes the sole checked row and the count is reset to 0.
                    if (position == 0) {
                        if (mAdapter.getItem(0).isChecked()) {
                            mAdapter.getItem(0).setChecked(false);
                            mAdapter.notifyItemChanged(position);
                        } else {
                            for (int i = 0; i < mAdapter.getData().size(); i++) {
                                if (i == 0) {
                                    mAdapter.getItem(i).setChecked(true);
                                } else {
                                    mAdapter.getItem(i).setChecked(false);
                                }
                            }
                            checkedCount = 0;
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // The cap only blocks adding an 11th row. With 10 checked, tapping one of
                        // them still unchecks it and drops the count to 9.
                        if (checkedCount == 10 && !mAdapter.getItem(position).isChecked()) {
                            T.showShort("最多可选10个进行查看");
                        } else {
                            // Choosing an individual row ends the exclusive row-0 selection.
                            if (mAdapter.getItem(0).isChecked()) {
                                mAdapter.getItem(0).setChecked(false);
                                mAdapter.notifyItemChanged(0);
                            }
                            // The count is adjusted from the state before the toggle below, so the
                            // two must stay in this order.
                            if (mAdapter.getItem(position).isChecked()) {
                                checkedCount--;
                            } else {
                                checkedCount++;
                            }
                            mAdapter.getItem(position).setChecked(!mAdapter.getItem(position).isChecked());
                            mAdapter.notifyItemChanged(position);
                        }
                    }
                }
            });
        }
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo() {

            @Override
            public View createRightNavigation(FrameLayout header) {
                TextView item = new TextView(getActivity());
                item.setText("确定");
                item.setTextColor(Color.WHITE);
                item.setGravity(Gravity.CENTER);
                item.setClickable(true);
                item.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Returns every row, checked or not. The caller has to read `isChecked` on
                        // each entry to learn the selection.
                        ArrayList<ShopInfo> data = (ArrayList<ShopInfo>) mAdapter.getData();
                        Intent intent = new Intent();
                        intent.putExtra(RESULT_BUSINESS, data);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });

                return item;
            }
        };
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_business_choose;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_business_choose;
    }
}
