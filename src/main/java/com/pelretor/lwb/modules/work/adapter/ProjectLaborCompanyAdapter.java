/*
 * Builds the rows of a company list for one of several work screens, picked by the WorkType given
 * at construction. getView dispatches on that type to one builder per screen. Each builder
 * inflates its own layout once, keeps the child views in a holder stored as the view's tag, and
 * refills them by position on reuse. Row 0 shows the company from getProjectCompany, later rows
 * show the labor company name, and only row 1 shows a section header. In the work-review screen a
 * row can carry a confirm button that posts a confirmation and, on success, reloads the
 * SignFragment passed to the four-argument constructor.
 */
package com.pelretor.lwb.modules.work.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.work.UserSignMonth;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.bean.ne.work.WorkReview;
import com.pelretor.lwb.bean.ne.work.WorkReviewStatus;
import com.pelretor.lwb.bean.ne.work.WorkType;
import com.pelretor.lwb.modules.work.fragment.SignFragment;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * 劳务公司
 */
public class ProjectLaborCompanyAdapter extends BaseAdapter {

    /**
     * Backing rows, held by reference as passed in. getCount returns its size and every builder
     * reads it by position, so it must not be null. Its first element must carry a project
     * company, because row 0 reads it without null checks.
     */
    private List<WorkData> mCompanies;

    /**
     * Used only to obtain a LayoutInflater when a builder has no recycled row to reuse.
     */
    private Context mContext;

    /**
     * Chooses which builder getView runs, and so which layout and binding each row gets. There is
     * no setter, so it stays fixed for the adapter's life, which keeps every recycled row's tag
     * the holder type the builder expects.
     */
    private WorkType mType;

    /**
     * Set only by the four-argument constructor. The success callback in doEnsure uses it for the
     * toast's activity and to reload sign data.
     */
    private SignFragment mSignFragment;

    /**
     * Leaves mSignFragment null. Only the work-review confirm callback reads that field.
     */
    public ProjectLaborCompanyAdapter(Context context, List<WorkData> companies, WorkType type) {
        this.mCompanies = companies;
        this.mContext = context;
        this.mType = type;
    }

    /**
     * Needed for the workReview type, because a successful confirm calls back into this fragment.
     */
    public ProjectLaborCompanyAdapter(Context context, List<WorkData> companies, WorkType type, SignFragment signFragment) {
        this.mCompanies = companies;
        this.mContext = context;
        this.mType = type;
        this.mSignFragment = signFragment;
    }


    /**
     * One row per WorkData, so positions run from 0 to size minus 1.
     */
    @Override
    public int getCount() {
        return mCompanies.size();
    }

    /**
     * Builders do not go through getItem; they read mCompanies directly by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Every row reports the same id of 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Only the builder for mType runs. The adapter keeps the default single view type, so a
     * convertView handed back by the ListView was always made by that same builder and its tag
     * cast holds.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (mType) {
            case tempSalary:
                convertView = getTempSalaryView(position, convertView, parent);
                break;
            case userSignMonth:
                convertView = getUserSignMonthView(position, convertView, parent);
                break;
            case workReview:
                convertView = getWorkReviewView(position, convertView, parent);
                break;
            case contract:
                convertView = getContractView(position, convertView, parent);
                break;
            case safe:
                convertView = getSafeView(position, convertView, parent);
                break;
            case person:
                convertView = getPersonView(position, convertView, parent);
                break;
            case apply:
                convertView = getApplyView(position, convertView, parent);
                break;
            // Types with no builder return convertView exactly as it was received.
            default:
                break;
        }
        return convertView;
    }

    /**
     * 临时工资
     */
    private View getTempSalaryView(int position, View convertView, ViewGroup parent) {
        // The holder pattern means inflation and findViewById run only for a fresh row. A recycled
        // row reuses the holder from its tag, so every bind below must set each view it touches.
        ViewHolderTempSalary holder;
        final WorkData data = mCompanies.get(position);
        if (convertView == null) {
            holder = new ViewHolderTempSalary();
            // attachToRoot is false so the parent's layout params apply while the ListView
            // attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_temp_salary_for_company,
                                                                parent, false);
            holder.allCount = (TextView) convertView.findViewById(R.id.tv_count_all);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.top = (RelativeLayout) convertView.findViewById(R.id.rl_top);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderTempSalary) convertView.getTag();
        }
        // Shows entered over total labor counts. For example, enterLaborCnt 12 and laborCnt 30
        // give 在场人数:12/30人.
        if (data.getRoleStatic() != null) {
            holder.allCount.setText("在场人数:" + data.getRoleStatic().getEnterLaborCnt() + "/" + data.getRoleStatic().getLaborCnt() + "人");
        }

        // Row 0 is the project company row with no header. It calls
        // getProjectCompany().getCompany() unchecked, so that chain must be present for the first
        // element.
        if (position == 0) {
            holder.top.setVisibility(View.GONE);
            holder.name.setText(data.getProjectCompany().getCompany().getName());
        } else {
            // Labor rows set the name only when both the labor company link and its company exist.
            if (data.getProjectLaborCompany() != null && data.getProjectLaborCompany().getLaborCompany() != null) {
                holder.name.setText(data.getProjectLaborCompany().getLaborCompany().getName());
            }
            // Row 1 is the first labor-company row, so it alone opens the 劳务公司 section header.
            // Visibility is set on every branch so a recycled row never keeps a header it should
            // not show.
            if (position == 1) {
                holder.top.setVisibility(View.VISIBLE);
                holder.title.setText("劳务公司");
            } else {
                holder.top.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Cached children of a temp-salary row, filled once when the row is inflated and retrieved
     * later through getTag.
     */
    class ViewHolderTempSalary {
        RelativeLayout top;

        TextView title;

        TextView name;

        TextView count;

        TextView allCount;
    }

    /**
     * Binds exactly like the temp-salary builder: the count line, the row 0 project company, and
     * the header on row 1. Only the inflated layout differs, listview_item_apply.
     */
    private View getApplyView(int position, View convertView, ViewGroup parent) {
        ViewHolderApply holder;
        final WorkData data = mCompanies.get(position);
        if (convertView == null) {
            holder = new ViewHolderApply();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_apply, parent, false);
            holder.allCount = (TextView) convertView.findViewById(R.id.tv_count_all);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.top = (RelativeLayout) convertView.findViewById(R.id.rl_top);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderApply) convertView.getTag();
        }
        if (data.getRoleStatic() != null) {
            holder.allCount.setText("在场人数:" + data.getRoleStatic().getEnterLaborCnt() + "/" + data.getRoleStatic().getLaborCnt() + "人");
        }
        if (position == 0) {
            holder.top.setVisibility(View.GONE);
            holder.name.setText(data.getProjectCompany().getCompany().getName());
        } else {
            if (data.getProjectLaborCompany() != null && data.getProjectLaborCompany().getLaborCompany() != null) {
                holder.name.setText(data.getProjectLaborCompany().getLaborCompany().getName());
            }
            if (position == 1) {
                holder.top.setVisibility(View.VISIBLE);
                holder.title.setText("劳务公司");
            } else {
                holder.top.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    /**
     * Cached children of an apply row, stored as the row's tag.
     */
    class ViewHolderApply {
        RelativeLayout top;

        TextView title;

        TextView name;

        TextView count;

        TextView allCount;

    }

    /**
     * 工人组
     */
    private View getPersonView(int position, View convertView, ViewGroup parent) {
        // Same binding as the temp-salary builder, using the listview_item_person_group layout.
        ViewHolderPerson holder;
        final WorkData data = mCompanies.get(position);
        if (convertView == null) {
            holder = new ViewHolderPerson();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_person_group, parent, false);
            holder.allCount = (TextView) convertView.findViewById(R.id.tv_count_all);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.top = (RelativeLayout) convertView.findViewById(R.id.rl_top);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderPerson) convertView.getTag();
        }
        if (data.getRoleStatic() != null) {
            holder.allCount.setText("在场人数:" + data.getRoleStatic().getEnterLaborCnt() + "/" + data.getRoleStatic().getLaborCnt() + "人");
        }
        if (position == 0) {
            holder.top.setVisibility(View.GONE);
            holder.name.setText(data.getProjectCompany().getCompany().getName());
        } else {
            if (data.getProjectLaborCompany() != null && data.getProjectLaborCompany().getLaborCompany() != null) {
                holder.name.setText(data.getProjectLaborCompany().getLaborCompany().getName());
            }
            if (position == 1) {
                holder.top.setVisibility(View.VISIBLE);
                holder.title.setText("劳务公司");
            } else {
                holder.top.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Cached children of a person-group row, stored as the row's tag.
     */
    class ViewHolderPerson {
        RelativeLayout top;

        TextView title;

        TextView name;

        TextView count;

        TextView allCount;

    }

    /**
     * 安全教育
     */
    private View getSafeView(int position, View convertView, ViewGroup parent) {
        // Same binding as the temp-salary builder, using the listview_item_safe_group layout.
        ViewHolderSafe holder;
        final WorkData data = mCompanies.get(position);
        if (convertView == null) {
            holder = new ViewHolderSafe();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_safe_group, parent, false);
            holder.allCount = (TextView) convertView.findViewById(R.id.tv_count_all);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.top = (RelativeLayout) convertView.findViewById(R.id.rl_top);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderSafe) convertView.getTag();
        }
        if (data.getRoleStatic() != null) {
            holder.allCount.setText("在场人数:" + data.getRoleStatic().getEnterLaborCnt() + "/" + data.getRoleStatic().getLaborCnt() + "人");
        }
        if (position == 0) {
            holder.top.setVisibility(View.GONE);
            holder.name.setText(data.getProjectCompany().getCompany().getName());
        } else {
            if (data.getProjectLaborCompany() != null && data.getProjectLaborCompany().getLaborCompany() != null) {
                holder.name.setText(data.getProjectLaborCompany().getLaborCompany().getName());
            }
            if (position == 1) {
                holder.top.setVisibility(View.VISIBLE);
                holder.title.setText("劳务公司");
            } else {
                holder.top.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Cached children of a safety-education row, stored as the row's tag.
     */
    class ViewHolderSafe {
        RelativeLayout top;

        TextView title;

        TextView name;

        TextView count;

        TextView allCount;

    }

    /**
     * 合同签订
     */
    private View getContractView(int position, View convertView, ViewGroup parent) {
        // Same row structure as the other group builders, but the count line reports contract
        // confirmations instead of on-site numbers.
        ViewHolderContract holder;
        final WorkData data = mCompanies.get(position);
        if (convertView == null) {
            holder = new ViewHolderContract();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_contract, parent, false);
            holder.allCount = (TextView) convertView.findViewById(R.id.tv_count_all);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.top = (RelativeLayout) convertView.findViewById(R.id.rl_top);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderContract) convertView.getTag();
        }
        if (data.getRoleStatic() != null) {
            // For example, confirmContractUserCnt 8 and laborCnt 20 give 双方确认:8/20人.
            holder.allCount.setText("双方确认:" + data.getRoleStatic().getConfirmContractUserCnt() + "/" + data.getRoleStatic().getLaborCnt() + "人");
        }
        if (position == 0) {
            holder.top.setVisibility(View.GONE);
            holder.name.setText(data.getProjectCompany().getCompany().getName());
        } else {
            if (data.getProjectLaborCompany() != null && data.getProjectLaborCompany().getLaborCompany() != null) {
                holder.name.setText(data.getProjectLaborCompany().getLaborCompany().getName());
            }
            if (position == 1) {
                holder.top.setVisibility(View.VISIBLE);
                holder.title.setText("劳务公司");
            } else {
                holder.top.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Cached children of a contract row, stored as the row's tag.
     */
    class ViewHolderContract {
        RelativeLayout top;

        TextView title;

        TextView name;

        TextView count;

        TextView allCount;

    }

    /**
     * 工资管理
     */
    private View getUserSignMonthView(int position, View convertView, ViewGroup parent) {
        // Wage rows carry a status label instead of a head count. Each bind sets the label's
        // visibility by position and its text from the month record.
        ViewHolderUserSignMonth holder;
        final WorkData data = mCompanies.get(position);
        if (convertView == null) {
            holder = new ViewHolderUserSignMonth();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_wage, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.wages = (TextView) convertView.findViewById(R.id.tv_wages);
            holder.wagesAll = (TextView) convertView.findViewById(R.id.tv_wages_me);
            holder.top = (RelativeLayout) convertView.findViewById(R.id.rl_top);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ensure = (TextView) convertView.findViewById(R.id.tv_ensure);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderUserSignMonth) convertView.getTag();
        }

        // The status label is hidden on row 0 and shown on every labor row. Both branches set it,
        // so a recycled row gets the right visibility.
        if (position == 0) {
            holder.top.setVisibility(View.GONE);
            holder.ensure.setVisibility(View.GONE);
            holder.name.setText(data.getProjectCompany().getCompany().getName());
        } else {
            holder.ensure.setVisibility(View.VISIBLE);
            if (data.getProjectLaborCompany() != null && data.getProjectLaborCompany().getLaborCompany() != null) {
                holder.name.setText(data.getProjectLaborCompany().getLaborCompany().getName());
            }
            if (position == 1) {
                holder.top.setVisibility(View.VISIBLE);
                holder.title.setText("劳务公司");
            } else {
                holder.top.setVisibility(View.GONE);
            }
        }
        // Always made visible again, so no reused row keeps a hidden monthly figure.
        holder.wagesAll.setVisibility(View.VISIBLE);

        // Both amounts are printed with two decimals, so the getters must return floating or
        // decimal values; %.2f rejects integers. For example, totalPaySalary 12345.6 prints as
        // 项目累计：12345.60元.
        if (data.getUserSignMonth() != null) {
            holder.wages.setText(String.format("项目累计：%.2f元", data.getUserSignMonth().getTotalPaySalary()));
            holder.wagesAll.setText(String.format("本月实发：%.2f元", data.getUserSignMonth().getPaySalaryLaborLeader()));
            setStatus(holder, data.getUserSignMonth());
        } else {
            holder.wages.setText("项目累计：/");
            holder.wagesAll.setText("本月实发：/");
            holder.ensure.setText("未提交");
        }
        return convertView;
    }

    /**
     * Maps a month status to its label: CONFIRM 已确认, PUBLISH 已提交, FINISH 已签收, DRAFT 未提交. Any other
     * value leaves the label text unchanged.
     */
    private void setStatus(ViewHolderUserSignMonth holder, UserSignMonth month) {
        switch (month.getStatus()) {
            case CONFIRM:
                holder.ensure.setText("已确认");
                break;
            case PUBLISH:
                holder.ensure.setText("已提交");
                break;
            case FINISH:
                holder.ensure.setText("已签收");
                break;
            case DRAFT:
                holder.ensure.setText("未提交");
                break;
            default:
                break;
        }
    }

    /**
     * Cached children of a wage row, stored as the row's tag.
     */
    class ViewHolderUserSignMonth {
        RelativeLayout top;

        TextView title;

        TextView name;

        TextView ensure;

        TextView wages;

        TextView wagesAll;

    }

    /**
     * 考勤审核
     */
    private View getWorkReviewView(int position, View convertView, ViewGroup parent) {
        // Attendance-review rows combine head counts with a per-row confirm control. That control
        // depends on the position, the review status and the stored user's role.
        ViewHolderWorkReview holder;
        final WorkData data = mCompanies.get(position);
        if (convertView == null) {
            holder = new ViewHolderWorkReview();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_sign, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tel = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.ensure = (ImageView) convertView.findViewById(R.id.iv_ensure);
            holder.ensureText = (TextView) convertView.findViewById(R.id.tv_ensure);
            holder.signNum = (TextView) convertView.findViewById(R.id.tv_sign_num);
            holder.top = (RelativeLayout) convertView.findViewById(R.id.rl_top);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.ensureCount = (TextView) convertView.findViewById(R.id.tv_sign_ensure_count);
            holder.groupCount = (TextView) convertView.findViewById(R.id.tv_sign_group_count);
            holder.unsureCount = (TextView) convertView.findViewById(R.id.tv_sign_unsure_count);
            holder.personCount = (TextView) convertView.findViewById(R.id.tv_sign_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderWorkReview) convertView.getTag();
        }
        // These visibilities are reset on every bind, so a reused row starts from the same state:
        // four count lines shown and the sign number hidden.
        holder.ensureCount.setVisibility(View.VISIBLE);
        holder.groupCount.setVisibility(View.VISIBLE);
        holder.personCount.setVisibility(View.VISIBLE);
        holder.unsureCount.setVisibility(View.VISIBLE);
        holder.signNum.setVisibility(View.GONE);

        if (position == 0) {
            holder.top.setVisibility(View.GONE);
            // Falls back to 0 when roleStatic is missing; both branches format the on-site count
            // the same way.
            holder.groupCount.setText(String.format("在场人员：%d人", data.getRoleStatic() != null ? data.getRoleStatic().getEnterLaborCnt() : 0));
            holder.name.setText(data.getProjectCompany().getCompany().getName());
        } else {
            holder.groupCount.setText(String.format("在场人员：%d人", data.getRoleStatic() != null ? data.getRoleStatic().getEnterLaborCnt() : 0));
            if (data.getProjectLaborCompany() != null && data.getProjectLaborCompany().getLaborCompany() != null) {
                holder.name.setText(data.getProjectLaborCompany().getLaborCompany().getName());
            }
            if (position == 1) {
                holder.top.setVisibility(View.VISIBLE);
                holder.title.setText("劳务公司");
            } else {
                holder.top.setVisibility(View.GONE);
            }
        }
        // The working count is totalCnt minus restTotalCnt, and the unconfirmed count is totalCnt
        // minus reviewTotalCnt. For example, totalCnt 25, restTotalCnt 5 and reviewTotalCnt 18
        // give 工作：20人, 休息：5人, 已确认：18人 and 未确认：7人.
        if (data.getWorkReview() != null) {
            holder.personCount.setText(String.format("考勤人员：%d人(工作：%d人,休息：%d人)", data.getWorkReview().getTotalCnt(), data.getWorkReview().getTotalCnt() - data.getWorkReview().getRestTotalCnt(), data.getWorkReview().getRestTotalCnt()));
            holder.ensureCount.setText(String.format("已确认：%d人", data.getWorkReview().getReviewTotalCnt()));
            holder.unsureCount.setText(String.format("未确认：%d人", data.getWorkReview().getTotalCnt() - data.getWorkReview().getReviewTotalCnt()));
            // Row 0 never gets a confirm control. For a WAIT review, users that TypeUtil classes
            // as construction company managers get the button and other users see the unconfirmed
            // text. Every other status shows the confirmed text.
            if (position == 0) {
                holder.ensure.setVisibility(View.GONE);
                holder.ensureText.setVisibility(View.GONE);
            } else if (data.getWorkReview().getStatus().equals(WorkReviewStatus.WAIT)) {
                // The user is read from shared preferences on each bind of a WAIT row, so a role
                // change shows on the next redraw.
                User user = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
                if (TypeUtil.isConstructionCompanyManager(user)) {
                    setLeaderEnsureBtn(holder, data);
                } else {
                    setLeaderUnsure(holder);
                }
            } else {
                setLeaderEnsure(holder);
            }
        } else {
            // With no review record, all counts read 0 and both confirm controls are hidden.
            holder.personCount.setText(String.format("考勤人员：%d人", 0));
            holder.ensureCount.setText(String.format("已确认：%d人", 0));
            holder.unsureCount.setText(String.format("未确认：%d人", 0));
            setLeaderCantSure(holder);
        }

        return convertView;
    }

    /**
     * A new listener is attached on every bind, and it captures this bind's data. A recycled row's
     * click therefore confirms the review now shown, not the one it showed before.
     */
    private void setLeaderEnsureBtn(final ViewHolderWorkReview holder, final WorkData data) {
        holder.ensure.setVisibility(View.VISIBLE);
        holder.ensureText.setVisibility(View.GONE);
        holder.ensure.setImageResource(R.drawable.icon_sign_ensure);
        holder.ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEnsure(data.getWorkReview(), holder);
            }
        });
    }

    /**
     * Hides both controls and drops the listener, so a hidden image cannot fire a confirm from an
     * earlier bind.
     */
    private void setLeaderCantSure(ViewHolderWorkReview holder) {
        holder.ensure.setVisibility(View.GONE);
        holder.ensureText.setVisibility(View.GONE);
        holder.ensure.setOnClickListener(null);
    }

    /**
     * Replaces the button with the confirmed text and clears the listener, for any review not in
     * WAIT status.
     */
    private void setLeaderEnsure(ViewHolderWorkReview holder) {
        holder.ensure.setVisibility(View.GONE);
        holder.ensureText.setVisibility(View.VISIBLE);
        holder.ensureText.setText("上级状态：上级已确认");
        holder.ensure.setOnClickListener(null);
    }

    /**
     * Shown to users who are not managers when the review is still WAIT; they get the text only,
     * with no listener.
     */
    private void setLeaderUnsure(ViewHolderWorkReview holder) {
        holder.ensure.setVisibility(View.GONE);
        holder.ensureText.setVisibility(View.VISIBLE);
        holder.ensureText.setText("上级状态：上级未确认");
        holder.ensure.setOnClickListener(null);
    }

    /**
     * Sends the confirmation asynchronously, with an empty JSON body. The row is not changed
     * directly; on success the fragment reloads its sign data, which rebinds the list with the new
     * status.
     */
    protected void doEnsure(WorkReview review, ViewHolderWorkReview holder) {
        // The query string carries the stored user token, the review id and the name of
        // WorkReviewStatus.REVIEWED.
        String url = "https://service.example/proSvc/gwn/s/workreview/confirm" + String.format("?token=%s&id=%s&status=%s", AppApplication
                .getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(), review.getId(),
                                                           WorkReviewStatus.REVIEWED.toString());
        OkHttpClientManager.postAsyn(url, "{}", new OkHttpClientManager.ResultCallback<HttpResult>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(HttpResult response) {
                // Only code 1 counts as success, which triggers the bonus toast and the reload;
                // any other code leaves the list as it is.
                if (response.getCode() == 1) {
                    T.showBonusToast(response.getBonusAmount(), mSignFragment.getActivity());
                    mSignFragment.initSignData();
                }
            }

        });
    }

    /**
     * Cached children of an attendance-review row. ensure is the tappable confirm image, and
     * ensureText shows the superior's status in its place.
     */
    class ViewHolderWorkReview {

        RelativeLayout top;

        TextView title;

        TextView name;

        TextView tel;

        TextView ensureText;

        ImageView ensure;

        TextView personCount;

        TextView ensureCount;

        TextView groupCount;

        TextView signNum;

        TextView unsureCount;

    }
}
