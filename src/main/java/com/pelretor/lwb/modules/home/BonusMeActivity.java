/*
 * Shows the signed-in user's bonus totals per project. initView attaches BonusAdapter to the
 * RecyclerView. initData posts to the static-info endpoint with the stored token and user id; on
 * success it replaces mBonusStaticInfos, refreshes the list, and writes the summed collected and
 * uncollected amounts into the two header views. The adapter draws each entry's project name and
 * its two amounts.
 */
package com.pelretor.lwb.modules.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.bonus.BonusStaticInfo;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import java.util.ArrayList;
import java.util.List;

public class BonusMeActivity extends BaseActivity {
    @BindView(R.id.rv_bonus)
    RecyclerView mRvBonus;
    @BindView(R.id.tv_total_not_get)
    TextView mTvTotalNotGet;
    @BindView(R.id.tv_total_get)
    TextView mTvTotalGet;

    /**
     * Empty until a successful response. The adapter reads this field directly, so reassigning it
     * and then calling notifyDataSetChanged is how new data reaches the list.
     */
    List<BonusStaticInfo> mBonusStaticInfos=new ArrayList<>();

    BonusAdapter mAdapter;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        mRvBonus.setLayoutManager(new LinearLayoutManager(this));
        mAdapter=new BonusAdapter();
        mRvBonus.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        StringBuilder sb = new StringBuilder();
        sb.append("https://www.service-host.example/lwbaoproSvc/gwn/s/bonus/getStaticInfo");
        // The token and user id come from the stored user values reached through getCenter().
        sb.append(String.format("?token=%s&userId=%s",
                getCenter().getUserTokenFromSharePre(), getCenter().getUserInfoFromSharePre().getId()));
        OkHttpClientManager.postAsyn(sb.toString(), "{}", new BaseResultCallback<HttpResult>(){
            @Override
            public void onResponse(HttpResult response) {
                if(response.getCode()==1){
                    mBonusStaticInfos=response.getBonusStaticInfoList();
                    // onResponse uses mAdapter, so it relies on initView having already created
                    // it.
                    mAdapter.notifyDataSetChanged();
                    double getAmount=0;
                    double notGetAmount=0;
                    // Totals are summed across all projects; for example, collected amounts of
                    // 1.50 and 2.25 give 3.75.
                    for(BonusStaticInfo info:mBonusStaticInfos){
                        getAmount+=info.getGetAmount();
                        notGetAmount+=info.getNotGetAmount();
                    }
                    // %.2f rounds to two decimals. The amount is wrapped in a font tag that
                    // Html.fromHtml turns into a colored span, so only the amount is colored.
                    mTvTotalGet.setText(Html.fromHtml("已领红包: <font color='#000000'>"+ String.format("%.2f元",getAmount)+"</font>"));
                    mTvTotalNotGet.setText(Html.fromHtml("未领红包: <font color='#ff8d49'>"+String.format("%.2f元",notGetAmount)+"</font>"));
                }else {
                    // Any code other than 1 leaves the list and totals untouched and passes the
                    // code to T.showShort.
                    T.showShort("服务器返回错误，code="+response.getCode());
                }
            }
        });
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, BonusMeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_bonus;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_bonus_me;
    }

    class BonusAdapter extends RecyclerView.Adapter<BonusAdapter.VH>{

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent but not attached, so the row gets the RecyclerView's
            // layout parameters.
            return new VH(LayoutInflater.from(getActivity())
                    .inflate(R.layout.recyclerview_item_bonus_me,parent,false));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            BonusStaticInfo staticInfo=mBonusStaticInfos.get(position);
            // Per-row amounts use the same two-decimal format as the totals; for example, 2.5
            // shows as 2.50元.
            holder.get.setText(String.format("已领取：%.2f元",staticInfo.getGetAmount()));
            holder.notGet.setText(String.format("未领取：%.2f元",staticInfo.getNotGetAmount()));
            holder.project.setText(staticInfo.getProjectName());
        }

        @Override
        public int getItemCount() {
            return mBonusStaticInfos.size();
        }

        class VH extends RecyclerView.ViewHolder{
            TextView project;
            TextView get;
            TextView notGet;
            /**
             * Looks up the three text views once per holder, so binding only sets text.
             */
            public VH(View itemView) {
                super(itemView);
                project= (TextView) itemView.findViewById(R.id.tv_project);
                get= (TextView) itemView.findViewById(R.id.tv_get);
                notGet= (TextView) itemView.findViewById(R.id.tv_not_get);
            }
        }
    }
}
