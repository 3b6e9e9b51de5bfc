/*
 * Reads the stored user in initView, loads the head picture through ImageLoader into the bound
 * image view, and fills the name and phone beside it. The three @BindView fields come from the
 * layout's ids. The layout and title come from getLayoutResId and getNameResId.
 */
package com.pelretor.lwb.modules.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.ImageLoader;

/**
 * HeadActivity: 个人头像, opened from the home page header; shows the stored user's head picture,
 * name and phone.
 */
public class HeadActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        // A default AppPatternLayoutInfo, with none of its settings changed.
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // The user is used without a null check, so a user must be stored before this screen
        // opens.
        User user = getCenter().getUserInfoFromSharePre();
        ImageLoader.load(getActivity(), user.getHeadUrl(), mIvHead);
        mTvName.setText(user.getName());
        mTvPhone.setText(user.getMobile());
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_head;
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_head;
    }

    /**
     * A null requestCode falls back to 33601, which the home page leaves without reloading.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode) {
        Intent intent = new Intent(fromActivity, HeadActivity.class);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33601 : requestCode);
    }
}
