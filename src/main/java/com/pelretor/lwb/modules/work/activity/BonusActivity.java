/*
 * Shows the signed-in user's received bonuses. initView fills the header from the user stored in
 * preferences and attaches the list adapter, and initData posts the user id to the bonus search
 * endpoint. A successful reply replaces mBonusList, its amounts are summed into the total label,
 * and the adapter is told to redraw. The adapter reads mBonusList from the outer activity on every
 * call, so a refresh only needs the field swapped and then notifyDataSetChanged.
 */
package com.pelretor.lwb.modules.work.activity;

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
    /**
     * Backing list for BonusAdapter. The search reply replaces it wholesale rather than filling it
     * in place.
     */
    private List<Bonus> mBonusList;

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.lv_bonus)
    ListView mLvBonus;
    @BindView(R.id.iv_head)
    ImageView mIvHead;

    /**
     * Starting with an empty list means the ListView can call getCount before the reply arrives
     * without meeting a null list.
     */
    public BonusActivity() {
        this.mBonusList = new ArrayList<>();
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        User user = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
        mTvName.setText(user.getName() + "共收到");
        mAdapter = new BonusAdapter();
        mLvBonus.setAdapter(mAdapter);
        // The head picture is optional. Without it, the image view keeps its layout default.
        if (user.getHeadPic() != null)
            Picasso.with(this).load(user.getHeadPic().getQiniuUrl()).into(mIvHead);
    }

    @Override
    protected void initData() {
        // The user id goes in a JSON body and the stored token goes in the query string. Both
        // callbacks update views directly.
        OkHttpClientManager.postAsyn("https://api.example/lwbaoproSvc/gwn/s/bonus/search?token=" + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                String.format("{\"userId\":\"%s\"}", AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre().getId()), new OkHttpClientManager.ResultCallback<HttpResult>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A network failure shows a zero total plus a toast. A reply with another
                        // code or no list shows the zero total without a toast.
                        mTvMoney.setText("0元");
                        Toast.makeText(BonusActivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(HttpResult response) {
                        // Only code 1 with a non-null list counts as success.
                        if (response.getCode() == 1 && response.getBonusList() != null) {
                            mBonusList = response.getBonusList();
                            // Amounts are accumulated with Arith.add and printed to two decimals.
                            // For example, bonuses of 1.5 and 2.25 give 3.75, shown as "3.75元",
                            // and an empty list shows "0.00元".
                            double amount = 0;
                            for (Bonus bonus : mBonusList) {
                                amount = Arith.add(amount, bonus.getAmount());
                            }
                            mTvMoney.setText(String.format("%.2f元", amount));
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

    public static void launchMe(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, BonusActivity.class);
        // Opens with the fixed request code 33605.
        fromActivity.startActivityForResult(intent, 33605);
    }

    /**
     * Row adapter over the activity's mBonusList, read directly on each call so a replaced list
     * shows after notifyDataSetChanged.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            Bonus bonus = mBonusList.get(position);
            // A fresh row is inflated and its four text views are cached in a ViewHolder tag.
            // Recycled rows reuse that holder and skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getActivity(), R.layout.listview_item_bonus, null);
                holder.date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.money = (TextView) convertView.findViewById(R.id.tv_money);
                holder.status = (TextView) convertView.findViewById(R.id.tv_status);
                holder.code = (TextView) convertView.findViewById(R.id.tv_code);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // createTime is treated as epoch milliseconds and shown as year-month-day in the
            // device's default time zone.
            holder.date.setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(bonus.getCreateTime())));
            holder.money.setText(String.format("%.2f元", bonus.getAmount()));
            holder.code.setText("红包领取码：" + bonus.getCode());
            // getStatus() must not be null, since equals is called on it. ACTIVE shows as claimed
            // and every other status shows as unclaimed.
            if (bonus.getStatus().equals(BonusStatus.ACTIVE)) {
                holder.status.setText("已领取");
            } else {
                holder.status.setText("未领取");
            }
            return convertView;
        }

        class ViewHolder {
            TextView date;
            TextView money;
            TextView status;
            TextView code;
        }
    }
}
