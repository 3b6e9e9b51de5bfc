/*
 * Shows one or more image URLs from the launching intent in a two-column grid and opens a full
 * photo viewer on tap. Each launchMe overload puts either a single URL or a URL list into the
 * intent, and initView turns whichever is present into mUrls before handing it to the grid. The
 * click listener reads mUrls at tap time, so the grid and the viewer use the same list.
 */
package com.pelretor.lwb.modules.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.PicSelectView;
import android.widget.SimplePhotoClickListener;

import butterknife.BindView;

import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.modules.main.PhotoActivity;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

public class CardWatchActivity extends BaseActivity {

    private static final String INTENT_URL = "url";
    private static final String INTENT_URLS = "urls";

    @BindView(R.id.pic_select)
    PicSelectView mPicSelect;

    private List<String> mUrls;

    public CardWatchActivity() {
        this.mUrls = new ArrayList<>();
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        String url = getIntent().getStringExtra(INTENT_URL);
        // An empty or missing single URL adds nothing.
        if (!TextUtils.isEmpty(url))
            mUrls.add(url);
        List<String> urls = getIntent().getStringArrayListExtra(INTENT_URLS);
        // A URL list, when present, replaces mUrls outright, dropping any single URL added above.
        // Each launchMe sets only one of the two extras.
        if (urls != null) {
            mUrls = urls;
        }
        mPicSelect.setNumColumns(2);
        mPicSelect.setSpacing(DensityUtils.dp2px(getActivity(), 10));
        // There is no add tile, so the grid only displays pictures.
        mPicSelect.needAdd(false);
        mPicSelect.setPhotoPaths(mUrls);
        mPicSelect.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // Passes the tapped URL and the whole list as an array. For example, tapping
                // position 1 of three URLs sends the second URL plus all three.
                PhotoActivity.launchMe(getActivity(), null, mUrls.get(position), mUrls.toArray(new String[mUrls.size()]));
            }
        });
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_card_watch;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_card_watch;
    }

    public static void launchMe(Activity fromActivity, Integer requestCode, String url) {

        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, CardWatchActivity.class);
        intent.putExtra(INTENT_URL, url);
        // A null requestCode falls back to 33605.
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }

    public static void launchMe(Activity fromActivity, Integer requestCode, ArrayList<String> urls) {

        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, CardWatchActivity.class);
        // A null list leaves mUrls empty, so the grid shows nothing.
        intent.putStringArrayListExtra(INTENT_URLS, urls);
        fromActivity.startActivityForResult(intent, requestCode == null ? 33605 : requestCode);
    }
}
