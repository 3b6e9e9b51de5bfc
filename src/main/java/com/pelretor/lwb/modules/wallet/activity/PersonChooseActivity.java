/*
 * Shows the current project's people in a four-column grid grouped under headers keyed by the
 * first spelling of each name. Tapping a person opens `RechargeActivity` for them. `initData`
 * requests the project's user roles, filtered by the current user's id as labor leader. `setData`
 * turns each role into a `Person`, buckets them by spelling key with a header section leading each
 * bucket, flattens the buckets and sorts the result before giving it to the adapter.
 */
package com.pelretor.lwb.modules.wallet.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelretor.lwb.BaseActivity;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.modules.wallet.adapter.PersonAdapter;
import com.pelretor.lwb.modules.wallet.section.Person;
import com.pelretor.lwb.modules.wallet.section.PersonSection;
import com.pelretor.lwb.cyrarex.AppPatternLayoutInfo;
import com.pelretor.util.ChineseToSpell;
import com.pelretor.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PersonChooseActivity extends BaseActivity {

    @BindView(R.id.rv_person)
    RecyclerView mRvPerson;

    PersonAdapter mAdapter;

    public static void launchMe(Activity activity) {
        Intent intent = new Intent(activity, PersonChooseActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected AppPatternLayoutInfo getAppPatternLayoutInfo() {
        return new AppPatternLayoutInfo();
    }

    @Override
    protected void initView() {
        mRvPerson.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter is created in `initView`, and `setData` skips its work while this field is
        // still null.
        mAdapter = new PersonAdapter(false);
        mRvPerson.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PersonSection section = mAdapter.getItem(position);
                // Positions whose section carries no person are ignored, so only person cells open
                // recharge.
                if (section == null || section.t == null) {
                    return;
                }
                RechargeActivity.launchMe(getActivity(), section.t);
            }
        });
    }

    @Override
    protected void initData() {
        String baseurl = "https://service.example/lwbaoproSvc/gwn/s/userProjectRole/searchByProject";
        String url = baseurl + String.format("?token=%s&projectId=%s", getCenter().getUserTokenFromSharePre(), getCenter().getProjectId());
        // The request body is a JSON object whose `laborLeaderId` is the logged-in user's id.
        String data = String.format("{\"laborLeaderId\":\"%s\"}", getCenter().getUserInfoFromSharePre().getId());
        OkHttpClientManager.postAsyn(url, data, new BaseResultCallback<HttpResult>() {
            @Override
            public void onResponse(HttpResult response) {
                if (response.getCode() == 1 && response.getUserProjectRoleList() != null) {
                    setData(response.getUserProjectRoleList());
                }
            }
        });
    }

    /**
     * A null list or a missing adapter makes this a no-op.
     */
    public void setData(List<UserProjectRole> list) {
        if (mAdapter != null && list != null) {
            List<Person> persons = new ArrayList<Person>();
            for (UserProjectRole role : list) {
                // The first argument is always 0.0 here, and only the name, head image URL and
                // user id are taken from the role.
                persons.add(new Person(0.0, role.getUserName(), role.getUserHeadUrl(), role.getUserId()));
            }

            HashMap<String, List<PersonSection>> map = new HashMap<String, List<PersonSection>>();
            for (Person p : persons) {
                String name = ChineseToSpell.getFirstSpell(p.getName());
                // Names with the same key share one bucket. For example, two names both keyed "Z"
                // give one "Z" header followed by two person sections.
                if (map.containsKey(name)) {
                    map.get(name).add(new PersonSection(p));
                } else {
                    List<PersonSection> sections = new ArrayList<PersonSection>();
                    sections.add(new PersonSection(true, name));
                    sections.add(new PersonSection(p));
                    map.put(name, sections);
                }
            }

            List<PersonSection> data = new ArrayList<PersonSection>();
            // `HashMap` iteration order is unspecified, so the final order depends entirely on the
            // sort below, which uses `PersonSection`'s ordering.
            for (String key : map.keySet()) {
                data.addAll(map.get(key));
            }

            Collections.sort(data);
            mAdapter.setNewData(data);
        }
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.activity_person_choose;
    }

    @Override
    public Integer getNameResId() {
        return R.string.title_person_choose;
    }
}
