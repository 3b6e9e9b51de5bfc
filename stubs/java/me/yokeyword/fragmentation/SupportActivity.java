package me.yokeyword.fragmentation;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for Fragmentation's SupportActivity (me.yokeyword.fragmentation), written from this
 * app's calls: an AppCompatActivity that loads several fragments into one container, one of them
 * shown, and switches between them by showing and hiding.
 */
public class SupportActivity extends AppCompatActivity {

    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        Transactions.loadMultipleRoot(getSupportFragmentManager(), containerId, showPosition, fragments);
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        Transactions.showHide(getSupportFragmentManager(), showFragment, hideFragment);
    }
}
