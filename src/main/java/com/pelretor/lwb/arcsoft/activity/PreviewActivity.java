package com.pelretor.lwb.arcsoft.activity;

import android.app.Activity;
import android.content.Intent;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleType;
import com.pelretor.lwb.bean.ne.work.UserSignExtInfo;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 人脸识别预览。The ArcSoft face engine is not part of this build, so the screen only tells the
 * user that recognition is unavailable and never returns RESULT_OK: callers that sign after a
 * successful compare therefore sign nobody.
 */
public class PreviewActivity extends BaseActivity {
    /** Request code whose RESULT_OK carries userId, roleinfo, positions and fromCode. */
    private static final int REQUEST_COMPARE = 410000;
    private static final int REQUEST_FACES_SIGN = 410001;

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_preview;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_face;
    }

    @Override
    protected void initView() {
    }

    /** 人脸搜索 */
    public static void launchMe(Activity activity) {
        activity.startActivity(new Intent(activity, PreviewActivity.class));
    }

    public static void launchMe(Activity activity, int mode) {
        activity.startActivity(new Intent(activity, PreviewActivity.class));
    }

    /** 签到前的人脸比对 */
    public static void launchMe(Activity activity, String userId, int groupPosition, int childPosition, int mode) {
        activity.startActivityForResult(new Intent(activity, PreviewActivity.class), REQUEST_COMPARE);
    }

    /** 人脸识别批量签到 */
    public static void launchMe(Activity activity, LinkedHashMap<UserProjectRoleType, List<UserSignExtInfo>> infos,
            boolean isToday) {
        activity.startActivityForResult(new Intent(activity, PreviewActivity.class), REQUEST_FACES_SIGN);
    }
}
