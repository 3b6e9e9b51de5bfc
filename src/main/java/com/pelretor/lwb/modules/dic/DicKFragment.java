package com.pelretor.lwb.modules.dic;

import android.os.Bundle;

import com.pelretor.lwb.bean.ne.article.ArticleCategory;
import com.pelretor.lwb.modules.safe.SafeFragment;

/**
 * 考证资讯：考试信息类文章列表，列表、空页面和点击打开都沿用SafeFragment
 */
public class DicKFragment extends SafeFragment {

    /**
     * SafeFragment reads its article category from the "intent_args" argument; the tab title is
     * only the label DicActivity shows.
     */
    public static DicKFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("intent_args", ArticleCategory.EXAMINATION_INFO.toString());
        DicKFragment fragment = new DicKFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
