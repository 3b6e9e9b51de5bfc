/*
 * Shows every bonus the logged-in user has received and their total amount. initView puts the
 * stored user's name and avatar in the header and attaches the list adapter. initData then posts
 * the user id to the bonus search endpoint and replaces mBonusList with the returned list. The
 * adapter reads mBonusList on every call, so one notifyDataSetChanged after the swap is enough to
 * redraw the rows.
 */
package com.pelretor.lwb.modules.work;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.bonus.Bonus;
import com.pelretor.lwb.bean.ne.bonus.BonusStatus;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.Arith;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BonusActivity extends BaseActivity {
    private BonusAdapter mAdapter;
    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.lv_bonus)
    ListView mLvBonus;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_name)
    TextView mTvName;

    /**
     * Starts empty so the adapter reports zero rows until the request succeeds; only the success
     * path replaces it.
     */
    private List<Bonus> mBonusList = new ArrayList<>();


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // The user comes from stored preferences, not the network, so the header is filled before
        // any request completes.
        User user = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
        mTvName.setText(user.getName() + "共收到");


        mAdapter = new BonusAdapter();
        mLvBonus.setAdapter(mAdapter);
        // The avatar is loaded only when the user has a head picture; otherwise the layout's own
        // image stays.
        if (user.getHeadPic() != null) {
            Picasso.with(this).load(user.getHeadPic().getQiniuUrl()).into(mIvHead);
        }
    }

    @Override
    protected void initData() {
        // The token goes in the query string, while the user id is sent as a one-field JSON body.
        String url = "https://api.example/appSvc/gwn/s/bonus/search?token=" + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre();
        OkHttpClientManager.postAsyn(url, String.format("{\"userId\":\"%s\"}", AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId()), new OkHttpClientManager.ResultCallback<HttpResult>() {
            @Override
            public void onError(Request request, Exception e) {
                mTvMoney.setText("0元");
                Toast.makeText(BonusActivity.this, "红包加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(HttpResult response) {
                // A result counts only when the code is 1 and a list is present; any other answer
                // shows a zero total and leaves the list as it was.
                if (response.getCode() == 1 && response.getBonusList() != null) {
                    mBonusList = response.getBonusList();
                    // The total is rebuilt from zero on each response by adding every bonus amount
                    // through Arith.add.
                    double money = 0;
                    for (Bonus bonus : mBonusList) {
                        money = Arith.add(money, bonus.getAmount());
                    }
                    // The %.2f format rounds to two decimals before the unit is appended, e.g. a
                    // total of 3.756 is shown as 3.76元.
                    mTvMoney.setText(String.format("%.2f元", money));
                    mAdapter.notifyDataSetChanged();
                } else {
                    mTvMoney.setText("0元");
                }
            }
        });
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_bonus;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_bonus;
    }

    /**
     * Starts this screen for a result with a fixed request code; no extras are passed because
     * everything it shows comes from preferences and the request.
     */
    public static void launchMe(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, BonusActivity.class);
        fromActivity.startActivityForResult(intent, 33605);
    }

    /**
     * Rows map one-to-one onto mBonusList; getCount reads the field each time, so it follows the
     * list swapped in by initData.
     */
    private class BonusAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBonusList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Views are recycled through the holder stored as the tag, so the lookups run only when a
         * row is first inflated.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Bonus bonus = mBonusList.get(position);
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.listview_item_bonus, null);
                viewHolder.date = (TextView) convertView.findViewById(R.id.tv_date);
                viewHolder.money = (TextView) convertView.findViewById(R.id.tv_money);
                viewHolder.status = (TextView) convertView.findViewById(R.id.tv_status);
                viewHolder.code = (TextView) convertView.findViewById(R.id.tv_code);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // createTime is passed to Date as milliseconds since the epoch and shown as
            // year-month-day.
            viewHolder.date.setText(format.format(new Date(bonus.getCreateTime())));
            viewHolder.money.setText(String.format("%.2f元", bonus.getAmount()));
            viewHolder.code.setText("红包领取码：" + bonus.getCode());
            // Only ACTIVE shows the received label; every other status shows the not-received
            // label.
            if (bonus.getStatus().equals(BonusStatus.ACTIVE)) {
                viewHolder.status.setText("已领取");
            } else {
                viewHolder.status.setText("未领取");
            }
            return convertView;
        }

        class ViewHolder {
            TextView code;
            TextView date;
            TextView money;
            TextView status;
        }
    }
}
