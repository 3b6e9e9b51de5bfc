/*
 * Lets the user edit a device spray setting passed in through the launching Intent and send it
 * back to the server. initView copies the setting into mSetting and wires up the mode toggle, the
 * grid of preset values and the duration seek bar, each of which writes its choice straight into
 * mSetting. save posts mSetting as JSON. On success it announces the change through EventBus and
 * closes the screen.
 */
package com.pelretor.lwb.modules.spray.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.watch.DeviceSpraySetting;
import com.pelretor.lwb.modules.spray.adapter.SettingAutoAdapter;
import com.pelretor.lwb.modules.spray.event.SettingChangeEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DensityUtils;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;

import de.greenrobot.event.EventBus;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity
{
    /**
     * Intent extra key shared by launchMe, which stores the Serializable setting, and initView,
     * which reads it.
     */
    private static final String INTENT_DEVICE_SETTING = "setting";

    @BindView(R.id.tv_setting_value)
    TextView  mTvSettingValue;
    @BindView(R.id.tv_setting_time)
    TextView  mTvSettingTime;
    @BindView(R.id.seek_bar)
    SeekBar   mSeekBar;
    @BindView(R.id.rv_choose)
    RecyclerView mRvChoose;
    @BindView(R.id.tv_model_now)
    TextView tv_model_now;

    SettingAutoAdapter mAdapter;

    DeviceSpraySetting mSetting;

    @Override
    public Integer getLayoutResId()
    {
        return R.layout.activity_setting_spray;
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo()
    {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getNameResId()
    {
        return R.string.title_setting_spray;
    }

    public static void launchMe(Activity activity, DeviceSpraySetting setting)
    {
        Intent intent = new Intent(activity, SettingActivity.class);
        intent.putExtra(INTENT_DEVICE_SETTING, setting);
        activity.startActivity(intent);
    }

    @OnClick(R.id.btn_save)
    void save()
    {
        // The token and project id go in the query string, and the setting itself goes in the JSON
        // body.
        OkHttpClientManager.postAsyn("https://service.example/lwbaoproSvc/gwn/s/deviceSpray/saveSettings" +
                        String.format("?token=%s&projectId=%s",
                                getCenter().getUserTokenFromSharePre(),
                                getCenter().getProjectId()),
                GsonUtil.toJson(mSetting), new BaseResultCallback<HttpResult>(
                        getProgressDialog())
                {
                    @Override
                    public void onResponse(HttpResult response)
                    {
                        if (response.getCode() == 1)
                        {
                            T.showShort("保存成功");
                            // Success posts SettingChangeEvent and closes the screen. Any other
                            // code shows a retry message and keeps the screen open with mSetting
                            // as edited.
                            EventBus.getDefault().post(new SettingChangeEvent());
                            finish();
                        }
                        else
                        {
                            T.showShort("保存失败，请重试");
                        }
                    }
                });
    }

    @Override
    protected void initView()
    {
        mSetting = (DeviceSpraySetting) getIntent().getSerializableExtra(INTENT_DEVICE_SETTING);
        // A value of 0 is replaced by 76, the same value the first grid option writes, before the
        // grid is built from it.
        if(mSetting.getUpValue() == 0){
            mSetting.setUpValue(76);
        }

        mAdapter = new SettingAutoAdapter();
        mAdapter.bindToRecyclerView(mRvChoose);
        mRvChoose.setLayoutManager(new GridLayoutManager(this, 2));
        mAdapter.createData(mSetting.getUpValue());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // Maps grid position to the value stored in mSetting; for example, tapping
                // position 2 stores 151. Any other position leaves the value unchanged, and
                // refreshData is called with whatever value results.
                switch (position){
                    case 0:
                        mSetting.setUpValue(76);
                        break;
                    case 1:
                        mSetting.setUpValue(116);
                        break;
                    case 2:
                        mSetting.setUpValue(151);
                        break;
                    case 3:
                        mSetting.setUpValue(251);
                        break;
                }
                mAdapter.refreshData(mSetting.getUpValue());
            }
        });

        // Mode 1 is treated as automatic and any other value as manual. setModelHandSelect also
        // sets the stored mode to 0.
        if(mSetting.getMode() == 1){
            setModelAutoSelect();
        }else{
            setModelHandSelect();
        }


        setSprayTime(mSetting.getOpenTime());

        // The listener is attached after the initial progress is set, so loading the stored time
        // does not pass through the zero check below.
        mSeekBar.setProgress(mSetting.getOpenTime());
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                // Zero is not accepted. Setting the progress to 1 re-enters this callback with 1,
                // which then updates the label and stores an open time of 1, so the thumb does not
                // rest at 0.
                if(progress == 0){
                    mSeekBar.setProgress(1);
                }else{
                    setSprayTime(progress);
                    mSetting.setOpenTime(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {
            }
        });
    }

    private void setSprayTime(int time){
        // The text before the number is nine characters long, so both spans start at index 9 and
        // cover the number and its unit. For a time of 5, they cover the text from index 9 to the
        // end.
        SpannableStringBuilder style = new SpannableStringBuilder(String.format("设置喷淋持续时间：%d分钟", time));
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(getResources().getColor(R.color.orange_tabs));
        style.setSpan(blueSpan, 9, style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.sp2px(getActivity(),15));
        style.setSpan(sizeSpan, 9, style.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvSettingTime.setText(style);
    }

    @OnClick(R.id.btn_spray_model_change)
    void changeModel(View view){
        // Flips between the two modes. Each mode method updates the label, the visibility of the
        // value text and the grid, and the mode stored in mSetting.
        switch (view.getId()){
            case R.id.btn_spray_model_change:
                if(mSetting.getMode() == 1){
                    setModelHandSelect();
                }else{
                    setModelAutoSelect();
                }
                break;
        }
    }

    private void setModelAutoSelect(){
        tv_model_now.setText(Html.fromHtml("当前模式: <font color=\"#ff8d49\">自动模式</font>"));
        // Automatic mode shows the value text and the preset grid. Manual mode hides them but
        // keeps the last chosen up value in mSetting, so that value is still saved.
        mTvSettingValue.setVisibility(View.VISIBLE);
        mRvChoose.setVisibility(View.VISIBLE);
        mSetting.setMode(1);
    }

    private void setModelHandSelect(){
        tv_model_now.setText(Html.fromHtml("当前模式: <font color=\"#ff8d49\">手动模式</font>"));
        mTvSettingValue.setVisibility(View.GONE);
        mRvChoose.setVisibility(View.GONE);
        mSetting.setMode(0);
    }
}
