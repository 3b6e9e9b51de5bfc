/*
 * Shows a swipeable introduction built from DRAWABLE_IDS. initView finds the ViewPager, initList
 * builds one page view per drawable, and then DepthPageTransformer and GuideAdpater are installed.
 * The adapter hands out the prebuilt views from m_guides. Only the last page reacts to taps: it
 * clears the first-start flag, opens LoginActivity and closes this screen.
 */
package com.pelretor.lwb.modules.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.modules.main.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import cyrarex.android.utilities.ExceptionUtil;

public class GuideActivity extends Activity{
    /**
     * Prebuilt pages in drawable order; the adapter indexes this list by page position, so its
     * size must equal DRAWABLE_IDS.length.
     */
    private List<View> m_guides;
    private ViewPager m_vpGuide;

    private final static int[] DRAWABLE_IDS = {
            R.drawable.guide_1,R.drawable.guide_2,R.drawable.guide_3
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        initView();
    }

    private void initList(){
        m_guides = new ArrayList<View>();

        // Stops one short of the end, so every drawable except the last becomes a plain
        // full-screen image; with three ids that gives two ImageViews here plus the inflated last
        // page.
        for (int i=0; i<DRAWABLE_IDS.length -1; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(DRAWABLE_IDS[i]);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1,-1);
            imageView.setLayoutParams(params);
            // FIT_XY stretches each picture to fill the page, ignoring its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            m_guides.add(imageView);
}

        //初始化最后一张引导图片
        View lastView = LayoutInflater.from(this).inflate(R.layout.imageview_guide, null);
        ImageView lastImage = (ImageView)lastView.findViewById(R.id.iv_guide);
        lastImage.setImageResource(DRAWABLE_IDS[DRAWABLE_IDS.length - 1]);
        lastImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores false through the preference center, then opens LoginActivity and
                // finishes, so pressing back from login does not return to the guide.
                AppApplication.getInstance().getCenters().getPreferenceCenter().setIsFirstStartToSharePre(false);
                LoginActivity.launchMe(GuideActivity.this,null);
                finish();
            }
        });
        m_guides.add(lastView);

    }

    private void initView() {
        m_vpGuide = (ViewPager)findViewById(R.id.viewpager_guide);
        initList();

        // true asks the pager to draw pages in reverse order, so the page being swiped away stays
        // on top of the page fading in behind it.
        m_vpGuide.setPageTransformer(true, new DepthPageTransformer());

        m_vpGuide.setAdapter(new GuideAdpater());


    }


    public static void comeToMe(Context context) {
        ExceptionUtil.assertArgumentNotNull(context, "context");
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }

    private class GuideAdpater extends PagerAdapter {

        @Override
        public int getCount() {
            return DRAWABLE_IDS.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The key returned by instantiateItem is the view itself, so an identity comparison is
            // enough.
            return arg0 == arg1;
        }

        //滑到该页对view进行实例化
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            ((ViewPager) container).addView(m_guides.get(position), 0);
            // The view itself serves as the page key; destroyItem removes that same view, so it
            // can be added again when the page comes back into range.
            return m_guides.get(position);
        }

        //从container中移除当前滑页
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container)
                    .removeView(m_guides.get(position));

        }

    }




    public class DepthPageTransformer implements ViewPager.PageTransformer{

        private static final float MIN_SCALE = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            // position is the page's offset from the current page in page widths: 0 is centered,
            // -1 is one page to the left and 1 is one page to the right.
            int pageWidth = view.getWidth();

            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 0) {
                view.setAlpha(1);
                view.setTranslationX(0);
                view.setScaleX(1);
                view.setScaleY(1);
            } else if (position <= 1) {
                view.setAlpha(1 - position);
                view.setTranslationX(pageWidth * -position);

                //高，宽
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else {
                view.setAlpha(0);
            }
        }
    }

    /**
     * Fades and shrinks pages the same way on both sides of center: at -0.5 or 0.5 a page has
     * alpha 0.5 and scale 0.75, reaching alpha 0 and scale 0.5 at ±1.
     */
    public class GuidePageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.5f;

        @Override
        public void transformPage(View view, float position){
            int pageWidth = view.getWidth();

            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 0) {
                view.setAlpha(1 + position);
                view.setTranslationX(position);
                // 高，宽
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position))
                        * (1 - MIN_SCALE);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else if (position <= 1) {
                view.setAlpha(1 - position);
                view.setTranslationX(position);
                // 高，宽
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position))
                        * (1 - MIN_SCALE);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else {
                view.setAlpha(0);
            }
        }
    }

}
