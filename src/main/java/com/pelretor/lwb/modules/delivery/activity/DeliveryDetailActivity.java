/*
 * Shows one supplier delivery note, with its header info and goods list, and lets a signing user
 * mark each item received, rejected or wrong before submitting. The note either arrives serialized
 * in the launch intent or is fetched from the server by id; setView then builds both lists. Item
 * edits happen inline or in DeliveryItemDetailActivity, whose saved item comes back over EventBus
 * and replaces the row at its position. Submitting requires a status on every item, then posts the
 * whole note with a derived overall status and broadcasts DeliverySaveEvent.
 */
package com.pelretor.lwb.modules.delivery.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.materiel.SupplierDelivery;
import com.pelretor.lwb.bean.ne.materiel.SupplierDeliveryItem;
import com.pelretor.lwb.modules.delivery.adapter.DeliveryInfoAdapter;
import com.pelretor.lwb.modules.delivery.adapter.DeliveryItemAdapter;
import com.pelretor.lwb.modules.delivery.event.DeliveryItemSaveEvent;
import com.pelretor.lwb.modules.delivery.event.DeliverySaveEvent;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.GsonUtil;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;

import de.greenrobot.event.EventBus;

/**
 * 描述：送货单详情
 */
public class DeliveryDetailActivity extends BaseActivity {
  private static final String INTENT_ID = "id";
  private static final String INTENT_SUPPLIER_DELIVERY = "supplier_delivery";
  /**
   * Neither launchMe overload puts this extra, so the title falls back to the detail title unless
   * another caller supplies it.
   */
  private static final String INTENT_IS_SIGN = "isSign";
  @BindView(R.id.tv_delivery_detail)
  TextView mTvDeliveryDetail;
  @BindView(R.id.rv_delivery)
  RecyclerView mRvDelivery;
  @BindView(R.id.rv_info)
  RecyclerView mRvInfo;
  @BindView(R.id.btn_submit)
  Button mBtnSubmit;
  DeliveryInfoAdapter mInfoAdapter;
  DeliveryItemAdapter mItemAdapter;
  /**
   * Null until initView reads it from the intent or getDelivery's response arrives, so setView may
   * run only after it is set.
   */
  private SupplierDelivery mDelivery;
  /**
   * True when the delivery's status is SENDED. It decides the row actions, the row tap behaviour
   * and whether the submit button shows.
   */
  boolean isSign;

  @Override
  public Integer getNameResId() {
    return getIntent().getBooleanExtra(INTENT_IS_SIGN, false) ? R.string.title_delivery_sign :
        R.string.title_delivery_detail;
  }

  @Override
  public Integer getLayoutResId() {
    return R.layout.activity_delivery_detail;
  }

  @Override
  protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
    return new AppPatternLayoutInfo();
  }

  /**
   * Passes the whole delivery, so no request is needed. The activity is started for a result with
   * request code 0.
   */
  public static void launchMe(Activity activity, SupplierDelivery supplierDelivery) {
    Intent intent = new Intent(activity, DeliveryDetailActivity.class);
    intent.putExtra(INTENT_SUPPLIER_DELIVERY, supplierDelivery);
    activity.startActivityForResult(intent, 0);
  }

  /**
   * Passes only an id, which getDelivery sends as the search code.
   */
  public static void launchMe(Activity activity, String supplierDeliveryId) {
    Intent intent = new Intent(activity, DeliveryDetailActivity.class);
    intent.putExtra(INTENT_ID, supplierDeliveryId);
    activity.startActivity(intent);
  }

  @Override
  @SuppressLint("DefaultLocale")
  protected void initView() {
    // Registered before any data loads so that DeliveryItemSaveEvent posts from the item screen
    // reach onEvent. doInDestroy unregisters.
    EventBus.getDefault().register(this);
    mDelivery = (SupplierDelivery) getIntent().getSerializableExtra(INTENT_SUPPLIER_DELIVERY);
    if (mDelivery == null) {
      getDelivery();
    } else {
      setView();
    }
  }

  /**
   * Searches the server by the id extra, sending the stored user token. On code 1 the first match
   * becomes mDelivery and the views are built. An empty or missing list, or any other code, leaves
   * the screen unfilled.
   */
  private void getDelivery() {
    OkHttpClientManager.postAsyn(
        "https://api.example/svc/gwn/s/supplierDelivery/search" + String.format("?token=%s", getCenter()
            .getUserTokenFromSharePre()), String.format("{\"code\":\"%s\"}", getIntent().getStringExtra(INTENT_ID)),
        new BaseResultCallback<HttpResult>(getProgressDialog()) {
          @Override
          public void onResponse(HttpResult response) {
            if (response.getCode() == 1) {
              if (response.getSupplierDeliveryList() != null && response.getSupplierDeliveryList().size() > 0) {
                mDelivery = response.getSupplierDeliveryList().get(0);
                setView();
              }
            }
          }
        });
  }

  private void setView() {
    isSign = SupplierDelivery.Status.SENDED.equals(mDelivery.getStatus());
    mInfoAdapter = new DeliveryInfoAdapter(mDelivery);
    mRvInfo.setAdapter(mInfoAdapter);
    mRvInfo.setLayoutManager(new LinearLayoutManager(this));
    mItemAdapter = new DeliveryItemAdapter(isSign);
    mRvDelivery.setAdapter(mItemAdapter);
    mRvDelivery.setLayoutManager(new LinearLayoutManager(this));
    // The header carries the item count; a note with 3 items shows 3 in the parentheses.
    mTvDeliveryDetail.setText(String.format("货物明细（%d）", mDelivery.getItemList().size()));
    // The button needs both an awaiting-sign delivery and a user whom TypeUtil accepts as a
    // signer.
    mBtnSubmit.setVisibility(isSign && TypeUtil.isSignPerson(getCenter().getUserInfoFromSharePre()) ? View.VISIBLE : View
        .GONE);
    mItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        setItemClick(view, position);
      }
    });
    // In sign mode, rows act only through their child buttons. Otherwise a tap opens the item
    // read-only.
    mItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (!isSign) {
          DeliveryItemDetailActivity.launchMe(getActivity(), mItemAdapter.getItem(position), false, position);
        }
      }
    });
    mItemAdapter.setNewData(mDelivery.getItemList());
  }

  /**
   * btn_sign receives the full amount: amount 5 gives receiveAmount 5 with status SUCCESS. btn_no
   * sets 0 and FAILED. btn_wrong marks the item WARNING and opens the item editor to enter the
   * actual quantity and a note; that save returns through onEvent.
   */
  private void setItemClick(View view, int position) {
    SupplierDeliveryItem item = mItemAdapter.getItem(position);
    switch (view.getId()) {
      case R.id.btn_wrong:
        item.setStatus(SupplierDeliveryItem.Status.WARNING);
        DeliveryItemDetailActivity.launchMe(getActivity(), item, true, position);
        break;
      case R.id.btn_sign:
        item.setReceiveAmount(item.getAmount());
        item.setStatus(SupplierDeliveryItem.Status.SUCCESS);
        mItemAdapter.setData(position, item);
        break;
      case R.id.btn_no:
        item.setReceiveAmount(0.0);
        item.setStatus(SupplierDeliveryItem.Status.FAILED);
        mItemAdapter.setData(position, item);
        break;
      default:
        break;
    }
  }

  /**
   * Replaces the row at the position passed at launch with the item saved in
   * DeliveryItemDetailActivity.
   */
  public void onEvent(DeliveryItemSaveEvent event) {
    mItemAdapter.setData(event.getPosition(), event.getItem());
  }

  @OnClick(R.id.btn_submit)
  void submit() {
    // The first item found without a status shows a toast and stops the submission.
    for (SupplierDeliveryItem item : mItemAdapter.getData()) {
      if (item.getStatus() == null) {
        T.showShort("尚有货物状态未选择");
        return;
      }
    }
    // Only code 1 counts as success: it broadcasts DeliverySaveEvent, shows a toast and closes.
    // Other codes leave the screen open.
    OkHttpClientManager.postAsyn("https://api.example/svc/gwn/s/supplierDelivery" + "?token=" + getCenter()
        .getUserTokenFromSharePre(), getDeliveryJson(), new BaseResultCallback<HttpResult>() {
      @Override
      public void onResponse(HttpResult response) {
        if (response.getCode() == 1) {
          EventBus.getDefault().post(new DeliverySaveEvent());
          T.showShort("提交成功");
          finish();
        }
      }
    });
  }

  /**
   * Starts from RECEIVED, and any FAILED or WARNING item turns the note FAILED; for example,
   * statuses SUCCESS, WARNING, SUCCESS give FAILED. It also stamps the current user's name as
   * receiver, changing mDelivery itself before it is turned into JSON.
   */
  private String getDeliveryJson() {
    mDelivery.setStatus(SupplierDelivery.Status.RECEIVED);
    for (SupplierDeliveryItem item : mItemAdapter.getData()) {
      if (SupplierDeliveryItem.Status.FAILED.equals(item.getStatus()) || SupplierDeliveryItem.Status.WARNING.equals
          (item.getStatus())) {
        mDelivery.setStatus(SupplierDelivery.Status.FAILED);
      }
    }
    mDelivery.setReceivedPeople(getCenter().getUserInfoFromSharePre().getName());
    return GsonUtil.toJson(mDelivery);
  }

  @Override
  protected void doInDestroy() {
    super.doInDestroy();
    // Pairs with the registration in initView.
    EventBus.getDefault().unregister(this);
  }
}
