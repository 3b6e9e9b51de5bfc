/*
 * Runs the delivery-note screen. Two list fragments, one searching by time and one by supplier,
 * share one container, and two radio buttons swap between them so only one shows at a time. Header
 * icons open the scanner, the QR screen, the project picker, and either the personal page or a
 * plain back action; which one depends on whether the stored user counts as a sign person. Scan
 * results come back through onActivityResult and are routed by their prefix. The activity
 * registers on the EventBus in initEventAndData, unregisters in onDestroy, and finishes on a
 * FinishEvent or a logout EventManager event.
 */
package com.pelretor.lwb.modules.delivery.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.pelretor.lwb.R;
import com.pelretor.lwb.SimpleActivity;
import com.pelretor.lwb.bean.ne.project.Project;
import com.pelretor.lwb.modules.delivery.fragment.DeliverySearchBySupplierFragment;
import com.pelretor.lwb.modules.delivery.fragment.DeliverySearchByTimeFragment;
import com.pelretor.lwb.modules.home.MeActivity;
import com.pelretor.lwb.modules.home.QRNewActivity;
import com.pelretor.lwb.modules.home.SelectCommunityActivity;
import com.pelretor.lwb.modules.home.event.FinishEvent;
import com.pelretor.lwb.modules.wallet.activity.PayActivity;
import com.pelretor.lwb.modules.wallet.activity.QrResultActivity;
import com.pelretor.lwb.view.CommomDialog;
import com.pelretor.util.EventManager;
import com.pelretor.util.TypeUtil;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DeliveryListActivity extends SimpleActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.btn_time)
    RadioButton mBtnTime;
    @BindView(R.id.btn_supplier)
    RadioButton mBtnSupplier;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_logout)
    ImageView mIvLogout;

    Fragment mTimeFragment;
    Fragment mSupplierFragment;
    /**
     * Read once in initEventAndData. It decides the header icons, what the left icon does and
     * whether the back key asks for confirmation.
     */
    boolean isSignPerson;


    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, DeliveryListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_delivery_list;
    }

    @Override
    protected void initEventAndData() {
        EventBus.getDefault().register(this);
        isSignPerson = TypeUtil.isSignPerson(getCenter().getUserInfoFromSharePre());
        Project project = getCenter().getProjectInfo();
        mTvTitle.setText(project.getName());

        // Fragments are looked up by tag first, so a recreated activity reuses the ones the
        // FragmentManager restored instead of stacking new copies in the container.
        mTimeFragment = getSupportFragmentManager().findFragmentByTag("time");
        mSupplierFragment = getSupportFragmentManager().findFragmentByTag("supplier");
        // If either tag is missing, both fragments are built afresh. The supplier fragment is
        // added hidden, so the time view shows first.
        if (mTimeFragment == null || mSupplierFragment == null) {
            mTimeFragment = DeliverySearchByTimeFragment.newInstance();
            mSupplierFragment = DeliverySearchBySupplierFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, mTimeFragment, "time")
                    .add(R.id.fl_container, mSupplierFragment, "supplier")
                    .hide(mSupplierFragment)
                    .commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(mTimeFragment).hide(mSupplierFragment).commit();
        }
        // The time button is checked before the listeners are attached, so this does not fire
        // onCheckedChanged. The transactions above already set the matching visibility.
        mBtnTime.setChecked(true);
        mBtnTime.setOnCheckedChangeListener(this);
        mBtnSupplier.setOnCheckedChangeListener(this);

        if (isSignPerson) {
            mIvLogout.setImageResource(R.drawable.icon_worker);
        } else {
            // Other users get a fixed title with no compound drawables and a back arrow, instead
            // of the project name and the worker icon.
            mTvTitle.setClickable(false);
            mTvTitle.setText("送货单");
            mTvTitle.setCompoundDrawables(null, null, null, null);
            mIvLogout.setImageResource(R.drawable.navbar_arrow);
        }
    }

    @OnClick(R.id.iv_logout)
    void logout() {
        if (isSignPerson) {
            MeActivity.launchMe(getActivity());
        } else {
            finish();
        }
    }

    @OnClick(R.id.iv_scan)
    void scan() {
        // Starts the ZXing scan. The result arrives in onActivityResult, where parseActivityResult
        // recognises it by its request code.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setOrientationLocked(false);
        // The names are ZXing BarcodeFormat names and limit which symbologies the scanner tries to
        // decode.
        integrator.setDesiredBarcodeFormats(list(
                UPC_A, UPC_E, EAN_8, EAN_13, RSS_14, CODE_39,
                CODE_93, CODE_128, ITF, RSS_14, RSS_EXPANDED,
                QR_CODE, DATA_MATRIX, PDF_417)
        );
        integrator.initiateScan();
    }

    @OnClick(R.id.iv_qr)
    void qr() {
        QRNewActivity.launchMe(getActivity());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseActivityResult returns null for results that did not come from the scanner, and a
        // null getContents means the scan was cancelled. In both cases the screen does nothing.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            if (result.getContents() != null) {
                String content = result.getContents();
                // Routing by prefix: 1_a_b_c splits into four parts and opens payment, but only
                // when the project allows one-card pay. 2_123 opens delivery detail with 123,
                // after the two-character prefix is cut off. Any other text, including a 1_ code
                // when one-card pay is off, goes to the generic result screen. Because split drops
                // trailing empty parts, 1_a_b_ yields three parts and is not a pay code.
                if (getCenter().getProjectInfo().isEnableOneCardPay() && content.startsWith("1_") && content.split("_").length == 4) {
                    PayActivity.launchMe(getActivity(), content);
                } else if (content.startsWith("2_")) {
                    DeliveryDetailActivity.launchMe(getActivity(), content.substring(2));
                } else {
                    QrResultActivity.launchMe(getActivity(), content);
                }
            }
        }
    }

    public static final String UPC_A = "UPC_A";
    public static final String UPC_E = "UPC_E";
    public static final String EAN_8 = "EAN_8";
    public static final String EAN_13 = "EAN_13";
    public static final String RSS_14 = "RSS_14";
    public static final String CODE_39 = "CODE_39";
    public static final String CODE_93 = "CODE_93";
    public static final String CODE_128 = "CODE_128";
    public static final String ITF = "ITF";
    public static final String RSS_EXPANDED = "RSS_EXPANDED";
    public static final String QR_CODE = "QR_CODE";
    public static final String DATA_MATRIX = "DATA_MATRIX";
    public static final String PDF_417 = "PDF_417";

    /**
     * Wraps the varargs in a fixed-size, read-only list for the integrator.
     */
    private static List<String> list(String... values) {
        return Collections.unmodifiableList(Arrays.asList(values));
    }

    @OnClick(R.id.tv_title)
    void selectProject() {
        SelectCommunityActivity.launchMe(getActivity(), false);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both buttons report here. The button being unchecked is ignored, so each switch runs a
        // single transaction.
        int viewId = buttonView.getId();
        if (viewId == R.id.btn_supplier && isChecked) {
            getSupportFragmentManager().beginTransaction()
                    .show(mSupplierFragment)
                    .hide(mTimeFragment)
                    .commit();
        } else if (viewId == R.id.btn_time && isChecked) {
            getSupportFragmentManager().beginTransaction()
                    .show(mTimeFragment)
                    .hide(mSupplierFragment)
                    .commit();
        }

    }

    public void onEvent(FinishEvent event) {
        finish();
    }

    public void onEvent(EventManager event) {
        // 注销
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
        boolean flag;
        // For a sign person, back opens a confirm dialog instead of reaching super, so the
        // activity closes only when the dialog is confirmed. Other users get the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && isSignPerson) {
            new CommomDialog(getActivity(), R.style.dialog, getResources().getString(R.string.text_common_exit_remind), new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        finish();
                    }
                }
            }).show();
            flag = false;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
