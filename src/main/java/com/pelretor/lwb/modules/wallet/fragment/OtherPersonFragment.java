/*
 * Shows one grid cell per user who recharged, with that user's total, under group header sections.
 * setData merges records by user ID and groups the resulting people by
 * ChineseToSpell.getFirstSpell of their name. It puts a header at the head of each group and sorts
 * the flattened list before handing it to the adapter. Tapping a person opens
 * PersonRechargeActivity with that person's name, total and own records, filtered from the list
 * that setData keeps.
 */
package com.pelretor.lwb.modules.wallet.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseFragment;
import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.wallet.UserPayRecharge;
import com.pelretor.lwb.modules.wallet.activity.PersonRechargeActivity;
import com.pelretor.lwb.modules.wallet.adapter.PersonAdapter;
import com.pelretor.lwb.modules.wallet.section.Person;
import com.pelretor.lwb.modules.wallet.section.PersonSection;
import com.pelretor.util.Arith;
import com.pelretor.util.ChineseToSpell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class OtherPersonFragment extends BaseFragment {

    @BindView(R.id.rv_person)
    RecyclerView mRvPerson;

    PersonAdapter mAdapter;
    /**
     * Holds the last list passed to setData; the click handler filters it for the tapped user.
     */
    List<UserPayRecharge> mRechargeList;

    @Override
    protected void initView() {
        mRvPerson.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mAdapter = new PersonAdapter(true);
        mRvPerson.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on items whose t holds no Person are ignored.
                PersonSection person = mAdapter.getItem(position);
                Person p = person.t;
                if (p != null) {
                    PersonRechargeActivity.launchMe(getActivity(), p.getName(),
                            p.getAmount(), getUserRechargeList(p));
                }
            }
        });
    }

    /**
     * Linear scan by user ID; the result holds every record of that user, in the order of
     * mRechargeList.
     */
    private List<UserPayRecharge> getUserRechargeList(Person p) {

        List<UserPayRecharge> list = new ArrayList<>();
        for (UserPayRecharge recharge : mRechargeList) {
            if (recharge.getUserId().equals(p.getUserId())) {
                list.add(recharge);
            }
        }

        return list;
    }

    public void setData(List<UserPayRecharge> mRechargeList) {
        if (mAdapter != null && mRechargeList != null) {

            this.mRechargeList = mRechargeList;

            HashMap<String,Person> personHashMap = new HashMap<>();

            // The first record for a user sets the name and head URL, and later records only add
            // their amount. For example, records of 10 and 5.5 for one user ID give one Person
            // with 15.5.
            for (UserPayRecharge recharge : mRechargeList) {
                if (personHashMap.containsKey(recharge.getUserId())) {
                    Person person = personHashMap.get(recharge.getUserId());
                    person.setAmount(Arith.add(person.getAmount(),recharge.getAmount()));
                } else {
                    personHashMap.put(recharge.getUserId(),new Person(recharge.getAmount(),recharge.getUserName(),recharge.getHeadUrl(),recharge.getUserId()));
                }
            }

            // Keyed by the group string; each new group's list starts with a header section built
            // from true and that key.
            HashMap<String, List<PersonSection>> map = new HashMap<>();

            for (String key : personHashMap.keySet()) {
                Person p = personHashMap.get(key);
                String character = ChineseToSpell.getFirstSpell(p.getName());
                if (map.containsKey(character)) {
                    map.get(character).add(new PersonSection(p));
                } else {
                    List<PersonSection> list = new ArrayList<>();
                    list.add(new PersonSection(true,character));
                    list.add(new PersonSection(p));
                    map.put(character, list);
                }
            }

            List<PersonSection> list = new ArrayList<>();

            // Groups come out in arbitrary HashMap order, so the sort below, which uses
            // PersonSection's own ordering, decides the final order of headers and people.
            for (String key : map.keySet()) {
                list.addAll(map.get(key));
            }

            Collections.sort(list);
            mAdapter.setNewData(list);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other_person;
    }

    public static OtherPersonFragment newInstance() {

        return new OtherPersonFragment();
    }
}
