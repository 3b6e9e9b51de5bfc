/*
 * Shows one or more images from URLs in a two-column grid and opens a larger view when one is
 * tapped. A launcher puts either a single URL or a URL list into the intent. initView reads both
 * extras into mUrls and passes that list to the picture grid. The click handler indexes the same
 * mUrls, so the positions it gets match the grid's order.
 */
package com.pelretor.lwb.modules.work;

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
    /**
     * Intent keys used by the two launchers and read in initView.
     */
    private static final String INTENT_URL = "url";
    private static final String INTENT_URLS = "urls";
    @BindView(R.id.pic_select)
    PicSelectView mPicSelect;

    private List<String> mUrls = new ArrayList<>();

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        // If both extras are present, the list replaces mUrls and the single URL is dropped; an
        // empty single URL adds nothing.
        String url = getIntent().getStringExtra(INTENT_URL);
        if (!TextUtils.isEmpty(url)) {
            mUrls.add(url);
        }
        List<String> urls = getIntent().getStringArrayListExtra(INTENT_URLS);
        if (urls != null) {
            mUrls = urls;
        }

        // The grid has two columns, 10dp spacing converted to pixels, and no add tile, so it only
        // shows images.
        mPicSelect.setNumColumns(2);
        mPicSelect.setSpacing(DensityUtils.dp2px(getActivity(), 10));
        mPicSelect.needAdd(false);
        mPicSelect.setPhotoPaths(mUrls);
        mPicSelect.setOnPhotoClickListener(new SimplePhotoClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // The tapped position is looked up in mUrls, the same list given to the grid.
                PhotoActivity.launchMe(getActivity(), null, mUrls.get(position));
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

    /**
     * A null request code falls back to 33605; the URL is stored unchecked, and initView ignores
     * it if it is empty.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, String url) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, CardWatchActivity.class);
        intent.putExtra(INTENT_URL, url);
        fromActivity.startActivityForResult(intent,
                requestCode == null ? 33605 : requestCode);
    }

    /**
     * Same fallback as the single-URL launcher; the list form takes precedence in initView when
     * present.
     */
    public static void launchMe(Activity fromActivity, Integer requestCode, ArrayList<String> urls) {
        ExceptionUtil.assertArgumentNotNull(fromActivity, "fromActivity");

        Intent intent = new Intent(fromActivity, CardWatchActivity.class);
        intent.putStringArrayListExtra(INTENT_URLS, urls);
        fromActivity.startActivityForResult(intent,
                requestCode == null ? 33605 : requestCode);
    }
}
