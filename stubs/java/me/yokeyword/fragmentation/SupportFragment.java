package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation), written from this
 * app's calls: a support Fragment that loads and switches child fragments like SupportActivity,
 * finds them again by class after recreation, and calls {@link #onLazyInitView} once, the first
 * time it is visible (view made, not hidden, user-visible in a pager).
 */
public class SupportFragment extends Fragment {
    private boolean mLazyInitDone;
    private Bundle mSavedInstanceState;

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        Transactions.loadMultipleRoot(getChildFragmentManager(), containerId, showPosition, fragments);
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        Transactions.showHide(getChildFragmentManager(), showFragment, hideFragment);
    }

    /**
     * The child fragment of this class loaded by loadMultipleRootFragment, or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findChildFragment(Class<T> fragmentClass) {
        return (T) getChildFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        lazyInitIfVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyInitIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyInitIfVisible();
    }

    private void lazyInitIfVisible() {
        if (!mLazyInitDone && getView() != null && !isHidden() && getUserVisibleHint()) {
            mLazyInitDone = true;
            onLazyInitView(mSavedInstanceState);
        }
    }
}
