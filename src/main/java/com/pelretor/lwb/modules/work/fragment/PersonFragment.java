/*
 * Shows one user's profile: personal details, ID-card and bank-card photos, vocational skill
 * certificates and work-post certificates. The fragment arguments carry the role and the user id.
 * initView uses the locally stored logged-in user to decide whether edit links appear, and whether
 * to show that stored user directly or fetch the target user by id. updateView fills the text
 * views, swaps the lists read by both adapters and rebuilds the urls photo gallery. EventBus
 * events re-fetch the user or rename the work post. Click handlers open edit screens, the photo
 * viewer or a phone call, all reading mUser.
 */
package com.pelretor.lwb.modules.work.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.CircleImageView;
import android.widget.ImageView;
import android.widget.ListViewForScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserProjectRole;
import com.pelretor.lwb.bean.ne.user.UserVocationalSkills;
import com.pelretor.lwb.bean.ne.user.UserWorkPost;
import com.pelretor.lwb.modules.main.PhotoActivity;
import com.pelretor.lwb.modules.work.activity.BaseInfoActivity;
import com.pelretor.lwb.modules.work.activity.WorkListActivity;
import com.pelretor.lwb.modules.work.event.WorkpostChangeEvent;
import com.pelretor.util.EventManager;
import com.pelretor.util.ImageLoader;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.TypeUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class PersonFragment extends Fragment
{
    /**
     * Argument keys: written by newInstance, then read by initView and getUserById.
     */
    private static final String ARGS_USER_ROLE = "user_role";
    private static final String ARGS_USER_ID = "user_id";
    @BindView(R.id.tv_person_edit)
    TextView mTvPersonEdit;
    @BindView(R.id.tv_skill_edit)
    TextView mTvSkillEdit;
    @BindView(R.id.tv_work_edit)
    TextView mTvWorkEdit;
    @BindView(R.id.tv_job_empty)
    TextView mTvJobEmpty;
    @BindView(R.id.tv_work_post_empty)
    TextView mTvWorkPostEmpty;
    @BindView(R.id.lv_job)
    ListViewForScrollView mLvJob;
    @BindView(R.id.lv_work_post)
    ListViewForScrollView mLvWorkPost;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_work)
    TextView mTvWork;
    @BindView(R.id.tv_tel)
    TextView mTvTel;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_education)
    TextView mTvEdu;
    @BindView(R.id.tv_id_card)
    TextView mTvIdCard;
    @BindView(R.id.tv_mark_card)
    TextView mTvMarkCard;
    @BindView(R.id.tv_bank)
    TextView mTvBank;
    @BindView(R.id.tv_bank_part)
    TextView mTvBankPart;
    @BindView(R.id.iv_front_card)
    ImageView mIvFrontCard;
    @BindView(R.id.iv_back_card)
    ImageView mIvBackCard;
    @BindView(R.id.iv_take_card)
    ImageView mIvTakeCard;
    @BindView(R.id.iv_bank)
    ImageView mIvBank;
    @BindView(R.id.root)
    ScrollView mScroll;

    /**
     * Cached root view. onCreateView returns it on later calls, so binding and initView run once
     * per fragment instance, not once per view creation.
     */
    private View mRootView;
    private JobAdapter mJobAdapter;
    private WorkPostAdapter mWorkPostAdapter;
    /**
     * Backing list for WorkPostAdapter. updateView replaces it with the user's own list. Adapters
     * read the field on every call, so they see the replacement.
     */
    private List<UserWorkPost> mPosts = new ArrayList<>();
    /**
     * Backing list for JobAdapter, managed the same way as mPosts.
     */
    private List<UserVocationalSkills> mSkills = new ArrayList<>();
    private Activity mActivity;
    /**
     * Gallery of picture URLs handed to PhotoActivity with whichever picture was clicked. It
     * starts empty, is reset to empty in each updateView and grows through urlsAdd.
     */
    private String[] urls = new String[0];
    /**
     * User whose data is shown and passed to the edit screens. It is set from preferences in
     * initView, or when getUserById succeeds; until then it stays null.
     */
    private User mUser;
    /**
     * Role read from the arguments. updateView shows its work-post name, getUserById attaches it
     * to the fetched user, and WorkpostChangeEvent renames it.
     */
    private UserProjectRole mRole;

    /**
     * The role goes in as a Serializable and the id as a String. Putting them in the arguments
     * Bundle lets initView read them again whenever the view is first built.
     */
    public static PersonFragment newInstance(UserProjectRole role, String userId)
    {
        PersonFragment f = new PersonFragment();

        Bundle args = new Bundle();
        args.putString(ARGS_USER_ID, userId);
        args.putSerializable(ARGS_USER_ROLE, role);

        f.setArguments(args);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflate and bind only on the first call. Later calls return the same view with its data
        // intact.
        if (mRootView == null)
        {
            mRootView = inflater.inflate(R.layout.fragment_person, container, false);
            ButterKnife.bind(this, mRootView);

            initView();
        }

        return mRootView;
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Kept as the context for image loading, row inflation and launching other screens.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so both onEvent handlers can run whenever the
        // fragment exists, not only while its view is shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    //个人信息变更,重新获取用户信息
    public void onEvent(EventManager eventManager)
    {
        // Only TYPE_CHANGE_USERINFO triggers a refresh; other event types are ignored. The refresh
        // fetches by the argument id, so even the logged-in user's own page is reloaded from the
        // server, not from preferences.
        if (eventManager.getType() == EventManager.TYPE_CHANGE_USERINFO)
        {
            getUserById();
        }
    }

    //工作岗位变更,更新工作岗位
    public void onEvent(WorkpostChangeEvent event)
    {
        // Sets the raw post name, with no label. Updating mRole as well makes later updateView
        // calls, which read mRole, keep the new name.
        mTvWork.setText(event.getWorkpost());
        mRole.setWorkPostName(event.getWorkpost());
    }

    /**
     * Attaches adapters and empty views before any data arrives, so the empty-state texts show
     * until the lists are filled.
     */
    private void initView()
    {
        mJobAdapter = new JobAdapter();
        mWorkPostAdapter = new WorkPostAdapter();
        mLvWorkPost.setEmptyView(mTvWorkPostEmpty);
        mLvWorkPost.setAdapter(mWorkPostAdapter);
        mLvJob.setEmptyView(mTvJobEmpty);
        mLvJob.setAdapter(mJobAdapter);

        // Read before either branch below, because updateView and getUserById both use mRole.
        mRole = (UserProjectRole) getArguments().getSerializable(ARGS_USER_ROLE);

        User user = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();

        // Own profile with no status, or a status step below 2, makes the page editable and fills
        // it from the stored user without a network call. Step 1 takes this branch; step 2 falls
        // through to the else branch.
        if (getArguments().getString(ARGS_USER_ID).equals(user.getId()) &&
                (user.getUserRole().getStatus() == null ||
                        (user.getUserRole().getStatus().getStep() < 2)))
        {
            // newStrBlue with an empty prefix yields just the underlined blue link text.
            mTvPersonEdit.setText(Html.fromHtml(newStrBlue("", "编辑")));
            mTvSkillEdit.setText(Html.fromHtml(newStrBlue("", "编辑")));
            mTvWorkEdit.setText(Html.fromHtml(newStrBlue("", "编辑")));

            mUser = user;
            updateView(mUser);

        } else
        {
            // A labour manager viewing someone else gets the edit links. Other viewers have them
            // removed. Both fetch the target user from the server.
            if (TypeUtil.isLaborManager(user))
            {
                mTvPersonEdit.setText(Html.fromHtml(newStrBlue("", "编辑")));
                mTvSkillEdit.setText(Html.fromHtml(newStrBlue("", "编辑")));
                mTvWorkEdit.setText(Html.fromHtml(newStrBlue("", "编辑")));
                getUserById();
            } else
            {
                mTvPersonEdit.setVisibility(View.GONE);
                mTvSkillEdit.setVisibility(View.GONE);
                mTvWorkEdit.setVisibility(View.GONE);
                getUserById();
            }
        }


    }

    //从网络获取
    private void getUserById()
    {
        // Posts {"id":"<user id>"} to the search endpoint with the stored token as a query
        // parameter. The callback runs updateView only for code 1 with a non-empty user list,
        // taking the first user. Other codes and empty lists leave mUser and the screen unchanged.
        OkHttpClientManager.postAsyn("https://api.example/appSvc/gwn/s/user/search?token="
                + AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                String.format("{\"id\":\"%s\"}", getArguments().getString(ARGS_USER_ID)), new BaseResultCallback<HttpResult>()
        {
            @Override
            public void onResponse(HttpResult response)
            {

                if (response.getCode() == 1)
                {

                    if (response.getUserList() != null && response.getUserList().size() > 0)
                    {
                        mUser = response.getUserList().get(0);
                        // mUser and the object passed to updateView are the same instance.
                        // updateView relies on this when it reads pictures through mUser.
                        mUser.setUserRole(mRole);
                        updateView(response.getUserList().get(0));
                    }

                }


            }

        });

    }

    /**
     * Fills every field from user and mRole. A null user does nothing. Example: newStr("性别：", "男")
     * gives "性别：<font color=#a6a6a6>男</font>", so the label keeps the default colour and the value
     * is grey.
     */
    private void updateView(User user)
    {
        if(user!=null)
        {
            mTvName.setText(user.getName());
            mTvSex.setText(Html.fromHtml(newStr("性别：", user.getGender())));
            mTvIdCard.setText(Html.fromHtml(newStr("身份证号：", user.getCardId())));
            mTvEdu.setText(Html.fromHtml(newStr("文化程度：", user.getCultureLevelName())));
            mTvBirthday.setText(Html.fromHtml(newStr("出生日期：", user.getBirthdayStr())));
            // The post line is refreshed only when a role was supplied.
            if (mRole != null) mTvWork.setText(Html.fromHtml(newStr("岗位：", mRole.getWorkPostName())));
            mTvTel.setText(Html.fromHtml(newStrBlue("联系电话：", user.getMobile())));
            mTvAddress.setText(Html.fromHtml(newStr("户籍居住地：", user.getHousehold())));
            mTvMarkCard.setText(Html.fromHtml(newStr("借记卡号：", user.getSalaryAccount())));
            mTvBank.setText(Html.fromHtml(newStr("开户银行：", user.getAccountBank())));
            mTvBankPart.setText(Html.fromHtml(newStr("开户银行支行：", user.getAccountSubBank())));
            //清空
            if (mPosts != null && mPosts.size() > 0) mPosts.clear();
            // clear() empties the current list object. If the new user's list is null, the field
            // keeps that emptied list, so the adapter shows the empty view rather than the
            // previous user's rows.
            if (mSkills != null && mSkills.size() > 0) mSkills.clear();
            //更新
            if (user.getUserWorkPostList() != null)
                mPosts = user.getUserWorkPostList();
            if (user.getUserVocationalSkillsList() != null)
                mSkills = user.getUserVocationalSkillsList();
            //刷新
            mJobAdapter.notifyDataSetChanged();
            mWorkPostAdapter.notifyDataSetChanged();

            ImageLoader.load(mActivity, user.getHeadUrl(), mIvHead);
            // Reset so the gallery holds only this user's pictures.
            urls = new String[0];
            if (user.getCardIdFrontPic() != null)
            {
                // Views are only switched to VISIBLE here, never hidden again.
                if (mIvFrontCard.getVisibility() == View.GONE)
                    mIvFrontCard.setVisibility(View.VISIBLE);
                // Only URLs with "resource" after position 0 join the gallery handed to
                // PhotoActivity, in the order front card, back card, bank card. Each call to
                // updateView rebuilds the gallery.
                if (mUser.getCardIdFrontPic().getQiniuUrl().lastIndexOf("resource") > 0)
                    urlsAdd(user.getCardIdFrontPic().getQiniuUrl());
                ImageLoader.load(mActivity, user.getCardIdFrontPic().getQiniuUrl(), R.drawable.icon_no_pic, mIvFrontCard);

            }
            if (user.getCardIdBackPic() != null)
            {
                if (mIvBackCard.getVisibility() == View.GONE)
                    mIvBackCard.setVisibility(View.VISIBLE);
                if (mUser.getCardIdBackPic().getQiniuUrl().lastIndexOf("resource") > 0)
                    urlsAdd(user.getCardIdBackPic().getQiniuUrl());
                ImageLoader.load(mActivity, user.getCardIdBackPic().getQiniuUrl(), R.drawable.icon_no_pic, mIvBackCard);


            }
            if (user.getSalaryAccountPic() != null)
            {
                if (mIvBank.getVisibility() == View.GONE)
                    mIvBank.setVisibility(View.VISIBLE);
                if (mUser.getSalaryAccountPic().getQiniuUrl().lastIndexOf("resource") > 0)

                    urlsAdd(user.getSalaryAccountPic().getQiniuUrl());
                ImageLoader.load(mActivity, user.getSalaryAccountPic().getQiniuUrl(), R.drawable.icon_no_pic, mIvBank);

            }
            // One-shot listener: after the next layout pass it scrolls to the top, then removes
            // itself so later layouts do not keep snapping back. Each updateView call adds a new
            // one.
            mScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
            {
                @Override
                public void onGlobalLayout()
                {
                    mScroll.scrollTo(0, 0);
                    mScroll.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }

    }


    /**
     * Label in default colour followed by the value in grey, as an HTML string for Html.fromHtml.
     */
    private String newStr(String black, String gray)
    {
        return black + "<font color=#a6a6a6>" + gray + "</font>";
    }

    /**
     * Label followed by the value, underlined and in blue. It is used for the edit links and the
     * phone number.
     */
    private String newStrBlue(String black, String blue)
    {
        return black + "<u>" + "<font color=#178eeb >" + blue + "</font>" + "</u>";
    }

    /**
     * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone, with a new
     * formatter on each call. Example: 86400000 gives "1970-01-02" in UTC.
     */
    private String newDate(long date)
    {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(date));
    }

    /**
     * Rows for mSkills. getItem returns null and getItemId returns 0, so only position-based
     * access through getView yields data.
     */
    private class JobAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            return mSkills.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final ViewHolder holder;
            // Captured as final for the click listener below, which is replaced on every bind so a
            // recycled row opens its current certificate.
            final UserVocationalSkills skills = PersonFragment.this.mSkills.get(position);
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = View.inflate(mActivity, R.layout.listview_item_job, null);
                holder.name = (TextView) convertView.findViewById(R.id.tv_professor_name_show);
                holder.code = (TextView) convertView.findViewById(R.id.tv_professor_id);
                holder.level = (TextView) convertView.findViewById(R.id.tv_professor_level);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv_skill);
                // Holder stored under a keyed tag. The same resource id must be used to read it
                // back.
                convertView.setTag(R.string.app_name, holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag(R.string.app_name);
            }
            holder.iv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Opens only this certificate, without the urls gallery. The thumbnail comes
                    // from getCertificatePicUrl, while the click uses
                    // getCertificatePic().getQiniuUrl().
                    if (skills != null && skills.getCertificatePic() != null)
                        PhotoActivity.launchMe(mActivity, null, skills.getCertificatePic().getQiniuUrl());
                }
            });

            holder.name.setText(skills.getCertificateName());
            holder.code.setText(skills.getCertificateCode());
            holder.level.setText(skills.getCertificateLevel());
            ImageLoader.load(mActivity, skills.getCertificatePicUrl(), R.drawable.icon_no_pic, holder.iv);
            return convertView;
        }

        class ViewHolder
        {
            TextView name;
            TextView code;
            TextView level;
            ImageView iv;
        }
    }


    /**
     * Rows for mPosts, showing certificate name, code, post id, issuing department and two dates
     * formatted by newDate.
     */
    private class WorkPostAdapter extends BaseAdapter
    {


        @Override
        public int getCount()
        {
            return mPosts.size();
        }

        @Override
        public Object getItem(int position)
        {
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final ViewHolder holder;

            final UserWorkPost post = mPosts.get(position);
            if (convertView == null)
            {
                holder = new ViewHolder();
                convertView = View.inflate(mActivity, R.layout.listview_item_work_post, null);
                holder.name = (TextView) convertView.findViewById(R.id.tv_professor_card_show);
                holder.code = (TextView) convertView.findViewById(R.id.tv_professor_card_id);
                holder.type = (TextView) convertView.findViewById(R.id.tv_category);
                holder.depart = (TextView) convertView.findViewById(R.id.tv_depart);
                holder.getDate = (TextView) convertView.findViewById(R.id.tv_get_card_date);
                holder.passDate = (TextView) convertView.findViewById(R.id.tv_pass_date);
                holder.iv = (ImageView) convertView.findViewById(R.id.iv_work_post);
                convertView.setTag(R.string.app_name, holder);
            } else
            {
                holder = (ViewHolder) convertView.getTag(R.string.app_name);
            }
            holder.iv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (post != null && post.getCertificatePic() != null)
                        PhotoActivity.launchMe(mActivity, null, post.getCertificatePic().getQiniuUrl());
                }
            });
            holder.name.setText(post.getCertificateName());
            holder.code.setText(post.getCertificateCode());
            holder.type.setText(post.getWorkPostId());
            holder.depart.setText(post.getCertificateDepartment());
            holder.getDate.setText(newDate(post.getCertificateReviewDate()));
            holder.passDate.setText(newDate(post.getCertificateExpiredDate()));

            // A null picture still goes through ImageLoader with the placeholder, so a recycled
            // row does not keep the previous row's image.
            if (post.getCertificatePic() != null)
            {
                ImageLoader.load(mActivity, post.getCertificatePic().getQiniuUrl(), R.drawable.icon_no_pic, holder.iv);
            } else
            {
                ImageLoader.load(mActivity, null, R.drawable.icon_no_pic, holder.iv);
            }

            return convertView;
        }

        class ViewHolder
        {
            TextView name;
            TextView code;
            TextView type;
            TextView depart;
            TextView getDate;
            TextView passDate;
            ImageView iv;
        }
    }

    /**
     * Click targets bound by ButterKnife. Every case reads mUser, so they act on whichever user is
     * loaded.
     */
    @OnClick({R.id.iv_take_card, R.id.iv_bank, R.id.iv_back_card, R.id.iv_front_card, R.id.tv_person_edit, R.id.tv_skill_edit, R.id.tv_work_edit, R.id.tv_tel})
    public void buttonClicks(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_person_edit:
                BaseInfoActivity.launchMe(mActivity, null, mUser);
                break;
            case R.id.tv_skill_edit:
                // WorkListActivity gets 1 for skill certificates and 0 for work posts.
                WorkListActivity.launchMe(mActivity, null, 1, mUser);
                break;
            case R.id.tv_work_edit:
                WorkListActivity.launchMe(mActivity, null, 0, mUser);
                break;
            // An image opens only when its URL is non-null and contains "resource" after position
            // 0, the same rule updateView uses for the gallery. The clicked URL goes first, with
            // urls as the gallery. The hand-held card picture is not loaded or added to urls in
            // updateView.
            case R.id.iv_take_card:
                if (mUser.getCardIdHandlePic() != null && mUser.getCardIdHandlePic().getQiniuUrl() != null && mUser.getCardIdHandlePic().getQiniuUrl().lastIndexOf("resource") > 0)
                    PhotoActivity.launchMe(mActivity, null, mUser.getCardIdHandlePic().getQiniuUrl(), urls);
                break;
            case R.id.iv_bank:
                if (mUser.getSalaryAccountPic() != null && mUser.getSalaryAccountPic().getQiniuUrl() != null && mUser.getSalaryAccountPic().getQiniuUrl().lastIndexOf("resource") > 0)
                    PhotoActivity.launchMe(mActivity, null, mUser.getSalaryAccountPic().getQiniuUrl(), urls);
                break;
            case R.id.iv_back_card:
                if (mUser.getCardIdBackPic() != null && mUser.getCardIdBackPic().getQiniuUrl() != null && mUser.getCardIdBackPic().getQiniuUrl().lastIndexOf("resource") > 0)
                    PhotoActivity.launchMe(mActivity, null, mUser.getCardIdBackPic().getQiniuUrl(), urls);
                break;
            case R.id.iv_front_card:
                if (mUser.getCardIdFrontPic() != null && mUser.getCardIdFrontPic().getQiniuUrl() != null && mUser.getCardIdFrontPic().getQiniuUrl().lastIndexOf("resource") > 0)
                    PhotoActivity.launchMe(mActivity, null, mUser.getCardIdFrontPic().getQiniuUrl(), urls);
                break;
            case R.id.tv_tel:
                // Dials only when a mobile number is present.
                if (!TextUtils.isEmpty(mUser.getMobile()))
                    Behaviors.callPhone(mActivity, mUser.getMobile());
                break;
        }
    }

    /**
     * Grows urls by one slot per call. Example: a length-2 array is copied to length 3 and url
     * goes at index 2.
     */
    private void urlsAdd(String url)
    {
        if (urls == null)
        {
            urls = new String[1];
            urls[0] = url;
        } else
        {
            urls = Arrays.copyOf(urls, urls.length + 1);
            urls[urls.length - 1] = url;
        }
    }
}
