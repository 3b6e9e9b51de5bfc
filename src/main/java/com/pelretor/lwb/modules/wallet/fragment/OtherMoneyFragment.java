/*
 * Lists recharge records in a vertical RecyclerView inside a child fragment. initView builds the
 * adapter, and setData passes a new record list to it, ignoring calls made before initView and
 * calls with a null list.
 */
package com.pelretor.lwb.modules.wallet.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.wallet.UserPayRecharge;
import com.pelretor.lwb.modules.wallet.adapter.WalletRechargeAdapter;

import java.util.List;

public class OtherMoneyFragment extends BaseFragment {

    @BindView(R.id.rv_wallet)
    RecyclerView mRvWallet;

    WalletRechargeAdapter mAdapter;

    @Override
    protected void initView() {
        mRvWallet.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new WalletRechargeAdapter(true);
        mRvWallet.setAdapter(mAdapter);
    }

    /**
     * The adapter stays null until initView runs, so a list passed earlier is dropped, not kept
     * for later.
     */
    public void setData(List<UserPayRecharge> mRechargeList) {
        if (mAdapter != null && mRechargeList != null) {
            mAdapter.setNewData(mRechargeList);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_money;
    }

    public static OtherMoneyFragment newInstance() {

        return new OtherMoneyFragment();
    }
}
