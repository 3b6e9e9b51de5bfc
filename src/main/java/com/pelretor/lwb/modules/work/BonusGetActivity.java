/*
 * Asks the server to hand out a sign-type bonus for the current project, and shows the result.
 * initView underlines the link text that leads to the bonus list. initData posts the token,
 * project id and source type in the query string. The background image reports success or failure.
 * A click passed to onClick opens BonusActivity.
 */
package com.pelretor.lwb.modules.work;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.bonus.BonusFromType;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.OkHttpClientManager;
import com.squareup.okhttp.Request;

public class BonusGetActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.tv_get)
    TextView mTvGet;
    @BindView(R.id.tv_get_bonus)
    TextView mTvMoney;
    @BindView(R.id.tv_bonus)
    TextView mTvWatchBonus;


    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        mTvWatchBonus.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
    }

    @Override
    protected void initData() {
        String url = "https://api.example/appSvc/gwn/s/bonus/extract";
        // All three parameters go in the query string, so the body posted below is an empty JSON
        // object.
        url += String.format("?token=%s&projectId=%s&fromType=%s", AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(), AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(), BonusFromType.SIGN.toString());
        OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>() {
            @Override
            public void onError(Request request, Exception e) {
                mIvBg.setImageResource(R.drawable.bonus_unget);
            }

            @Override
            public void onResponse(HttpResult response) {
                // Success needs both code 1 and a positive amount; an error response, a failed
                // call and a zero amount all show the same not-received image and leave the texts
                // unchanged.
                if (response.getCode() == 1) {
                    if (response.getAmt() > 0) {
                        mIvBg.setImageResource(R.drawable.bonus_get);
                        // An amount of 5 gives the message 恭喜你，获得5.00元红包 and the figure 5.00元.
                        mTvGet.setText(String.format("恭喜你，获得%.2f元红包", response.getAmt()));
                        mTvMoney.setText(String.format("%.2f元", response.getAmt()));
                    } else {
                        mIvBg.setImageResource(R.drawable.bonus_unget);
                    }
                } else {
                    mIvBg.setImageResource(R.drawable.bonus_unget);
                }
            }
        });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_bonus_get;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_bonus_get;
    }


    /**
     * The clicked view is not checked, so any view that reports its clicks here opens the bonus
     * list.
     */
    @Override
    public void onClick(View v) {
        BonusActivity.launchMe(this);
    }

    public static void launchMe(Activity fromActivity) {
        Intent intent = new Intent(fromActivity, BonusGetActivity.class);
        fromActivity.startActivityForResult(intent, 33605);
    }
}
