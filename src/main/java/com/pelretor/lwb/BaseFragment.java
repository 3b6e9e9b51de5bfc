/*
 * Base for fragments built from a layout id. onCreateView inflates getLayoutId. onViewCreated
 * binds views, then creates a loading dialog and a photo helper that reports to getPhoto. It then
 * calls loadFragment on a fresh start or reloadFragment after recreation, followed by initView and
 * initData. Activity results pass through onActivityResultNestedCompat, which hands only
 * successful results to the helper.
 */
package com.pelretor.lwb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.app.AppPreferenceCenter;
import com.pelretor.util.GetPhotosHelper;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * <p/>
 * fragment 基类，宿主为 SimpleActivity 或 BaseFragmentActivity
 */
public abstract class BaseFragment extends SupportFragment implements GetPhotosHelper.OnGetPhotoListener {
    public static final String[] TITLES_CONS = {"个人"};
    public static final String[] TITLES_LABOR = {"公司", "合同"};

    /**
     * 获取图片处理帮助类，结果回到本 fragment 的 getPhoto
     */
    protected GetPhotosHelper mHelper;
    private ProgressDialog mDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the container receives the view from the fragment machinery
        // rather than from the inflater.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views bind before loadFragment, initView and initData, so those hooks can use bound
        // fields.
        ButterKnife.bind(this, view);
        // The dialog is created anew on each onViewCreated, so getProgressDialog returns null
        // until the first view exists.
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage("加载中...");
        // The helper is bound to this fragment and reports back to it, so a subclass receives
        // picked photo paths by overriding getPhoto.
        mHelper = new GetPhotosHelper(this);
        mHelper.setOnGetPhotoListener(this);
        // Children are loaded only on a fresh start; after recreation the framework restores
        // them, and reloadFragment looks them up again.
        if (savedInstanceState == null) {
            loadFragment();
        } else {
            reloadFragment();
        }
        initView();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed through the nested hook, so subclasses override that hook rather than
        // onActivityResult.
        onActivityResultNestedCompat(requestCode, resultCode, data);
    }

    /**
     * 本 fragment（包括嵌套的子 fragment）启动的页面返回结果；成功时交给图片处理帮助类，重写时须调用 super
     */
    public void onActivityResultNestedCompat(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results never reach the helper, so it handles only data the user
        // actually returned.
        if (resultCode == Activity.RESULT_OK) {
            mHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * The three hooks here are optional no-ops; only getLayoutId and initView must be supplied.
     */
    protected void initData() {
    }

    protected void loadFragment() {
    }

    protected void reloadFragment() {
    }

    protected Activity getFragmentActivity() {
        return getActivity();
    }

    protected Resources getFragmentActivityResource() {
        return getActivity().getResources();
    }

    protected AppPreferenceCenter getCenter() {
        return AppApplication.getInstance().getCenters().getPreferenceCenter();
    }

    protected ProgressDialog getProgressDialog() {
        return mDialog;
    }

    /**
     * Photo helper callback; does nothing unless a subclass overrides it.
     */
    @Override
    public void getPhoto(String path) {
    }
}
