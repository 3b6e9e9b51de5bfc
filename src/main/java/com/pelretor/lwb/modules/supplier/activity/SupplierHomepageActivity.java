/*
 * Main supplier screen: a three-tab bottom bar that switches between an order fragment and a
 * delivery fragment, plus a create-order button. initEventAndData registers on the EventBus and
 * builds the tabs; loadFragment creates the fragments and loads them into fl_container, with the
 * order fragment shown first. The screen closes on a FinishEvent, on an EventManager logout event,
 * or when the user confirms the exit dialog opened by the back key. onDestroy unregisters from the
 * bus.
 */
package com.pelretor.lwb.modules.supplier.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.BottomBar;
import android.widget.BottomBarTab;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.modules.home.event.FinishEvent;
import com.pelretor.lwb.modules.supplier.fragment.OrderFragment;
import com.pelretor.lwb.modules.supplier.fragment.SendFragment;
import com.pelretor.lwb.view.CommomDialog;
import com.pelretor.util.EventManager;

import de.greenrobot.event.EventBus;

import me.yokeyword.fragmentation.SupportFragment;

public class SupplierHomepageActivity extends SimpleActivity {

    @BindView(R.id.bottom_bar)
    BottomBar mBottomBar;

    /**
     * Tab positions double as indices into mFragments; loadFragment fills only indices 0 and 2.
     */
    public static final int FRAGMENT_ORDER = 0;
    public static final int FRAGMENT_SEND = 2;

    /**
     * Sized 3 to match the three tabs, so a tab position indexes it directly.
     */
    private SupportFragment[] mFragments = new SupportFragment[3];

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supplier_homepage;
    }

    @Override
    protected void initEventAndData() {
        // This registration lets the onEvent methods below receive FinishEvent and EventManager
        // posts; onDestroy undoes it.
        EventBus.getDefault().register(this);

        // Tabs are added in order, so positions 0, 1 and 2 line up with the mFragments indices.
        mBottomBar.addItem(new BottomBarTab(this.getActivity(), R.drawable.tab_supplier_order, R.string.tab_supplier_order))
                .addItem(new BottomBarTab(this.getActivity(), R.drawable.tab_supplier_order, R.string.tab_supplier_null))
                .addItem(new BottomBarTab(this.getActivity(), R.drawable.tab_supplier_delivery, R.string.tab_supplier_delivery));

        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Shows the fragment for the newly selected tab and hides the one for the previous
                // tab.
                showHideFragment(mFragments[position], mFragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
    }

    @Override
    protected void loadFragment() {
        mFragments[FRAGMENT_ORDER] = OrderFragment.newInstance();
        mFragments[FRAGMENT_SEND] = SendFragment.newInstance();

        // Show position 0 refers to the first fragment passed here, the order fragment, which
        // matches the bar's first tab.
        loadMultipleRootFragment(R.id.fl_container, 0,
                mFragments[FRAGMENT_ORDER],
                mFragments[FRAGMENT_SEND]);
    }

    @OnClick(R.id.vg_create)
    void createOrder(){
        CreateOrderActivity.launchMe(getActivity());
    }

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, SupplierHomepageActivity.class);
        activity.startActivity(intent);
    }

    /**
     * EventBus calls this for any posted FinishEvent, which closes this screen.
     */
    public void onEvent(FinishEvent event) {
        finish();
    }

    /**
     * Closes only for the logout type; other EventManager types are ignored.
     */
    public void onEvent(EventManager event) {
        if (event.getType() == EventManager.TYPE_LOGOUT) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back does not close the screen directly. It opens a confirm dialog and finishes only
        // when the user confirms; any other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CommomDialog dialog = new CommomDialog(this.getActivity(), R.style.dialog, getResources().getString(R.string.text_common_exit_remind), new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        finish();
                    }
                }
            });
            dialog.show();
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
}
