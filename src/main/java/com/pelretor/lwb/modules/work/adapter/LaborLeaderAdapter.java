/*
 * Binds a list of WorkData rows to list-item views whose layout and content depend on the WorkType
 * given at construction. getView inflates one layout per type, caches its child views in a
 * ViewHolder, then fills the parts every type shares and the parts specific to the type. Index 0
 * is treated as the company-level row and indexes from 1 on as labor-leader rows, so most fillers
 * branch on position == 0. For monthly wage and work review rows the adapter also posts to a
 * remote service (save then apply, confirm, review confirm) and, on a result code of 1, asks the
 * hosting fragment to reload its data. mIsUser and the manager type of the stored user decide
 * which rows get action buttons.
 */
package com.pelretor.lwb.modules.work.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelretor.lwb.Behaviors;
import com.pelretor.lwb.R;
import com.pelretor.lwb.api.HttpResult;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.user.User;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleStatus;
import com.pelretor.lwb.bean.ne.work.UserSignLogType;
import com.pelretor.lwb.bean.ne.work.UserSignMonth;
import com.pelretor.lwb.bean.ne.work.UserSignMonthStatus;
import com.pelretor.lwb.bean.ne.work.WorkData;
import com.pelretor.lwb.bean.ne.work.WorkReview;
import com.pelretor.lwb.bean.ne.work.WorkReviewStatus;
import com.pelretor.lwb.bean.ne.work.WorkType;
import com.pelretor.lwb.modules.work.fragment.SignFragment;
import com.pelretor.lwb.modules.work.fragment.WageFragment;
import com.pelretor.util.Arith;
import com.pelretor.util.ImageLoader;
import com.pelretor.util.OkHttpClientManager;
import com.pelretor.util.T;
import com.pelretor.util.TypeUtil;
import com.squareup.okhttp.Request;

import java.util.List;

/**
 * One adapter serves several list screens; mType chooses both the row layout in getView and the
 * filler in initDifferentParts, so a new type needs a case in both switches to get its own layout
 * and content.
 */
public class LaborLeaderAdapter extends BaseAdapter
{
    /**
     * Backing list, held by reference as passed in; getCount and getView read it directly, and
     * setStatus scans it from index 1 to decide whether the company row may submit.
     */
    private List<WorkData> mProjectLaborLeaders;
    private Context mContext;
    /**
     * Chooses between two sets of rules: when true, row 0 may offer submit for draft wages and
     * leader rows may offer review confirm; when false, row 0 may offer confirm for published
     * wages.
     */
    private boolean mIsUser;
    /**
     * Fixed for the adapter's lifetime, which lets a recycled view keep the layout it was first
     * inflated with.
     */
    private WorkType mType;
    /**
     * Host fragment; after successful server calls it is reloaded through initWorkData or
     * initSignData when it is a WageFragment or SignFragment, and doEnsure asks it for its
     * activity to show the bonus toast.
     */
    private Fragment mFragment;
    
    /**
     * Full constructor; the fragment it stores is what the post-request refresh and the bonus
     * toast in doEnsure use.
     */
    public LaborLeaderAdapter(Context mContext,
            List<WorkData> mProjectLaborLeaders, boolean isUser, WorkType type,
            Fragment fragment)
    {
        super();
        this.mProjectLaborLeaders = mProjectLaborLeaders;
        this.mContext = mContext;
        this.mIsUser = isUser;
        this.mType = type;
        this.mFragment = fragment;
    }
    
    /**
     * Leaves mFragment null, so the instanceof checks that trigger a reload after server calls are
     * false with this constructor.
     */
    public LaborLeaderAdapter(Context context,
            List<WorkData> projectLaborLeaders, boolean isUser, WorkType type)
    {
        this.mProjectLaborLeaders = projectLaborLeaders;
        this.mContext = context;
        this.mIsUser = isUser;
        this.mType = type;
    }
    
    /**
     * One row per backing list entry, with index 0 always rendered as the company row.
     */
    @Override
    public int getCount()
    {
        return mProjectLaborLeaders.size();
    }
    
    /**
     * Rows are not exposed through getItem or getItemId; getView and the fillers read
     * mProjectLaborLeaders by position instead.
     */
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
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Read once so the common and type-specific fillers bind the same row object.
        final WorkData data = mProjectLaborLeaders.get(position);
        ViewHolder holder;
        // 如果convertView为空,就代表view重来没有渲染过
        if (convertView == null)
        {
            holder = new ViewHolder();
            // Only the first inflation picks the layout; a recycled view keeps the layout it was
            // built with, which matches because mType never changes.
            switch (mType)
            {
                case userSignMonth:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_wage, parent, false);
                    break;
                case contract:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_contract, parent, false);
                    break;
                case workReview:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_sign, parent, false);
                    break;
                case tempSalary:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_temp_salary_for_company, parent, false);
                    break;
                case apply:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_apply, parent, false);
                    break;
                case safe:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_safe_group, parent, false);
                    break;
                case person:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_person_group, parent, false);
                    break;
                default:
                    break;
            }
            // Every holder field is looked up whatever the layout; an id a layout lacks yields
            // null from findViewById, so each filler may only touch the views its own layout has.
            holder.allCount = (TextView) convertView.findViewById(R.id.tv_count_all);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.top = (RelativeLayout) convertView.findViewById(R.id.rl_top);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.phone = (ImageView) convertView.findViewById(R.id.iv_phone);
            holder.done = (ImageView) convertView.findViewById(R.id.iv_done);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.wages = (TextView) convertView.findViewById(R.id.tv_wages);
            holder.ensureText = (TextView) convertView.findViewById(R.id.tv_ensure);
            holder.total = (TextView) convertView.findViewById(R.id.tv_total);
            holder.totalWages = (TextView) convertView.findViewById(R.id.tv_wages_total);
            holder.wagesMe = (TextView) convertView.findViewById(R.id.tv_wages_me);
            holder.tel = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.ensure = (ImageView) convertView.findViewById(R.id.iv_ensure);
            holder.signNum = (TextView) convertView.findViewById(R.id.tv_sign_num);
            holder.ensureCount = (TextView) convertView.findViewById(R.id.tv_sign_ensure_count);
            holder.groupCount = (TextView) convertView.findViewById(R.id.tv_sign_group_count);
            holder.unsureCount = (TextView) convertView.findViewById(R.id.tv_sign_unsure_count);
            holder.personCount = (TextView) convertView.findViewById(R.id.tv_sign_count);
            
            // The tag stores the holder so a recycled row skips all the findViewById calls above.
            convertView.setTag(holder);
        }
        // 否则就是已经渲染过
        else
        {
            // 直接从缓存当中取出holder的信息
            // 这样就避免了对象不会被重复创建
            holder = (ViewHolder) convertView.getTag();
        }
        // Both fillers run on every bind, so each must set, not assume, the visibility and text of
        // the views it uses, since a recycled view still shows the previous row's state.
        initCommonParts(holder, data, position);
        initDifferentParts(holder, data, position);
        return convertView;
    }
    

    /**
     * Row 0 shows the company name with header strip, avatar and phone hidden, and expects
     * getProjectLaborCompany and its labor company to be non-null; any other row shows the leader
     * avatar, name and a call button, and row 1 alone also shows the section header with the
     * leader title. Example: with four rows the header strip is visible only on row 1.
     */
    private void initCommonParts(ViewHolder holder, final WorkData data, int position)
    {
        if (position == 0)
        {
            holder.top.setVisibility(View.GONE);
            holder.head.setVisibility(View.GONE);
            holder.phone.setVisibility(View.GONE);
            holder.name.setText(data.getProjectLaborCompany()
                    .getLaborCompany()
                    .getName());
        }
        else
        {
            holder.phone.setVisibility(View.VISIBLE);
            holder.head.setVisibility(View.VISIBLE);
            ImageLoader.load(mContext, data.getLaborLeaderHeaderUrl(), holder.head);
            // Guarded because a leader row may lack leader data; the avatar URL is read from the
            // row itself and needs no such check.
            if(data.getProjectLaborLeader() != null && data.getProjectLaborLeader().getLaborLeader() != null){
                holder.name.setText(data.getProjectLaborLeader().getLaborLeader().getName());
            }
            // Only the first leader row carries the section header; later rows hide it explicitly
            // so a recycled row-1 view does not keep it.
            if (position == 1)
            {
                holder.top.setVisibility(View.VISIBLE);
                holder.title.setText("劳务队长");
            }
            else
            {
                holder.top.setVisibility(View.GONE);
            }
            
            // A new listener is set on every bind so a recycled view calls the number of the row
            // it now shows; the click re-reads the leader and does nothing if either level is
            // missing.
            holder.phone.setOnClickListener(new OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    if (data.getProjectLaborLeader() == null || data.getProjectLaborLeader().getLaborLeader() == null)
                    {
                        return;
                    }
                    Behaviors.callPhone(mContext, data.getProjectLaborLeader()
                            .getLaborLeader()
                            .getMobile());
                }
            });
        }
    }
    

    /**
     * Dispatches on mType to the filler for that layout; apply and any type without a case fall to
     * default and get only the common parts.
     */
    private void initDifferentParts(ViewHolder holder, final WorkData data, int position)
    {
        switch (mType)
        {
            case tempSalary:
                getTempSalaryView(holder, data, position);
                break;
            case person:
                getPersonView(holder, data, position);
                break;
            case safe:
                getSafeView(holder, data, position);
                break;
            case contract:
                getContractView(holder, data, position);
                break;
            case userSignMonth:
                getWorkUserSignMonthView(holder, data, position);
                break;
            case workReview:
                getWorkReviewView(holder, data, position);
                break;
            default:
                break;
        }
    }
    

    /**
     * 临时工资和劳务队长
     * 
     * @param holder
     * @param data
     * @param position
     */
    private void getTempSalaryView(ViewHolder holder, final WorkData data, int position)
    {
        // 项目下单位的临时工人数和人数
        if (data.getProjectLaborLeader() != null)
        {
            // Leader rows take present and total counts from the leader record; rows without one
            // take them from getRoleStatic, which must then be non-null. Example: 12 present out
            // of 15 gives the label ending in 12/15 followed by the person unit.
            holder.allCount.setText("在场人数:" + data.getProjectLaborLeader()
                    .getEnterLaborCnt()
                    + "/" + data.getProjectLaborLeader().getLaborCnt()
                    + "人");
        }
        else
        {
            holder.allCount.setText("在场人数:" + data.getRoleStatic()
                    .getEnterLaborCnt()
                    + "/" + data.getRoleStatic().getLaborCnt()
                    + "人");
        }
    }
    
    /**
     * 项目人员
     * 
     * @param holder
     * @param data
     * @param position
     */
    private void getPersonView(ViewHolder holder, final WorkData data, int position)
    {
        // 中间状态右边的
        if (data.getProjectLaborLeader() != null)
        {
            // The status is shown only on leader rows; the else branch hides it so a recycled view
            // does not carry a leader status into a row without a leader.
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(data.getLeaderStatusName());
            // getLeaderStatusName must be non-null whenever a leader exists; the LEAVE status is
            // colored blue and every other status dark gray.
            if (data.getLeaderStatusName()
                    .equals(UserProjectRoleStatus.LEAVE.getName()))
            {
                holder.status.setTextColor(mContext.getResources()
                        .getColor(R.color.lwb_blue));
            }
            else
            {
                holder.status.setTextColor(mContext.getResources()
                        .getColor(R.color.gray_dark));
            }
            // 项目下单位的临时工人数和人数
            holder.allCount.setText("在场人数:" + data.getProjectLaborLeader()
                    .getEnterLaborCnt()
                    + "/" + data.getProjectLaborLeader().getLaborCnt()
                    + "人");
        }
        else
        {
            holder.status.setVisibility(View.GONE);
            holder.allCount.setText("在场人数:" + data.getRoleStatic()
                    .getEnterLaborCnt()
                    + "/" + data.getRoleStatic().getLaborCnt()
                    + "人");
        }
    }
    
    /**
     * Shows present and total counts as the temp salary rows do, plus a done badge on rows after 0
     * whose getThreeEducationStatus equals 4.
     */
    private void getSafeView(ViewHolder holder, final WorkData data, int position)
    {
        // 项目下单位的临时工人数和人数
        if (data.getProjectLaborLeader() != null)
        {
            holder.allCount.setText("在场人数:" + data.getProjectLaborLeader()
                    .getEnterLaborCnt()
                    + "/" + data.getProjectLaborLeader().getLaborCnt()
                    + "人");
        }
        else
        {
            holder.allCount.setText("在场人数:" + data.getRoleStatic()
                    .getEnterLaborCnt()
                    + "/" + data.getRoleStatic().getLaborCnt()
                    + "人");
        }
        // 项目的审核中状态的图片
        if (position == 0)
        {
            holder.done.setVisibility(View.GONE);
        }
        // 如果项目静态信息是空的就意味着全都是非审核中状态
        else
        {
            if (data.getRoleStatic() != null)
            {
                // Visibility is set first and then decided in the branches, so only status 4
                // leaves the badge showing; a row with null getRoleStatic hides it whatever its
                // status.
                holder.done.setVisibility(View.VISIBLE);
                if (data.getThreeEducationStatus() == 4)
                {
                    holder.done.setImageResource(R.drawable.done);
                    holder.done.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.done.setVisibility(View.GONE);
                }
            }
            else
            {
                holder.done.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Shows confirmed-contract count over total workers, then, for rows after 0, the contract
     * status text from setContractStatus; row 0 hides the status view. Example: 8 confirmed out of
     * 10 gives a label ending in 8/10.
     */
    private void getContractView(ViewHolder holder, final WorkData data, int position)
    {
        // 项目下单位的临时工人数和人数
        if (data.getProjectLaborLeader() != null)
        {
            holder.allCount.setText("双方确认:" + data.getProjectLaborLeader()
                    .getConfirmContractUserCnt()
                    + "/" + data.getProjectLaborLeader().getLaborCnt()
                    + "人");
        }
        else
        {
            holder.allCount.setText("双方确认:" + data.getRoleStatic()
                    .getConfirmContractUserCnt()
                    + "/" + data.getRoleStatic().getLaborCnt()
                    + "人");
        }
        // 合同的状态
        if (position == 0)
        {
            holder.status.setVisibility(View.GONE);
        }
        else
        {
            holder.status.setVisibility(View.VISIBLE);
            setContractStatus(holder, data.getProjectContractStatus());
        }
    }
    
    /**
     * 劳动合同列表设置状态
     * 
     * @param holder
     * @param status
     */
    private void setContractStatus(ViewHolder holder, int status)
    {
        // Statuses 0, 1 and 2 each map to one text and one color; any other value changes nothing,
        // leaving the view as last set.
        switch (status)
        {
            case 0:
                holder.status.setText("本人未确认");
                holder.status.setTextColor(mContext.getResources()
                        .getColor(R.color.gray_dark));
                break;
            case 1:
                holder.status.setText("等待上级确认");
                holder.status.setTextColor(mContext.getResources()
                        .getColor(R.color.contract_wait));
                break;
            case 2:
                holder.status.setText("双方已确认");
                holder.status.setTextColor(mContext.getResources()
                        .getColor(R.color.contract_done));
                break;
            default:
                break;
        }
    }
    
    /**
     * Row 0 shows company totals with the two team-wage fields hidden; other rows show all four
     * wage fields through setLeaderWages.
     */
    private void getWorkUserSignMonthView(ViewHolder holder, final WorkData data, int position)
    {
        // 是否显示中间栏
        holder.ensureText.setVisibility(View.VISIBLE);
        // 单位级别的工资信息
        if (position == 0)
        {
            holder.totalWages.setVisibility(View.GONE);
            holder.total.setVisibility(View.GONE);
            holder.wagesMe.setVisibility(View.VISIBLE);
            setCompanyWages(holder, data, position);
        }
        // 班组的工资信息
        else
        {
            holder.totalWages.setVisibility(View.VISIBLE);// 班组工资累计
            holder.total.setVisibility(View.VISIBLE);// 班组本月工资
            holder.wagesMe.setVisibility(View.VISIBLE);// 个人本月工资
            setLeaderWages(holder, data, position);
        }
    }

    /**
     * With a month record, the project total is getTotalPaySalary and the monthly actual pay comes
     * from Arith.sub with the leader pay first and the personal pay second, both formatted to two
     * decimals. Without a record both fields show a slash and the action reads as not submitted
     * with no click handler.
     */
    private void setCompanyWages(ViewHolder holder, final WorkData data, int position)
    {
        if(data.getUserSignMonth() != null){
            // 设置项目累计
            holder.wages.setText(String.format("项目累计：%.2f元", data.getUserSignMonth().getTotalPaySalary()));
            // 设置本月实发
            holder.wagesMe.setText(String.format("本月实发：%.2f元", Arith.sub(data.getUserSignMonth().getPaySalaryLaborLeader(), data.getUserSignMonth().getPaySalary())));
            // 设置状态
            setStatus(holder, data.getUserSignMonth(), position);
        }else{
            // 设置项目累计
            holder.wages.setText("项目累计：/");
            // 设置本月实发
            holder.wagesMe.setText("本月实发：/");
            // setEnsure accepts the null record because it only passes the argument along and
            // never reads it.
            setEnsure(holder, data.getUserSignMonth(), "未提交", 0, mContext.getResources().getColor(R.color.black), null);
        }
    }

    /**
     * 设置人工资金信息
     * @param holder
     * @param data
     * @param position
     */
    private void setLeaderWages(ViewHolder holder, final WorkData data, int position)
    {
        // The personal running total comes from Arith.sub of the team total received and the total
        // paid; the three other figures are read straight from the record and formatted to two
        // decimals.
        if(data.getUserSignMonth() != null){
            // 设置个人工资累计
            holder.wages.setText(String.format("个人工资累计：%.2f元", Arith.sub(data.getUserSignMonth().getTotalReceiveSalary(),data.getUserSignMonth().getTotalPaySalary())));
            // 设置个人本月工资
            holder.wagesMe.setText(String.format("个人本月工资：%.2f元", data.getUserSignMonth().getPaySalary()));
            // 设置班组本月工资
            holder.total.setText(String.format("班组本月工资：%.2f元", data.getUserSignMonth().getPaySalaryLaborLeader()));
            // 设置班组工资累计
            holder.totalWages.setText(String.format("班组工资累计：%.2f元", data.getUserSignMonth().getTotalReceiveSalary()));
            // 设置状态
            setStatus(holder, data.getUserSignMonth(), position);
        }else{
            // 设置个人工资累计
            holder.wages.setText("个人工资累计：/");
            // 设置个人本月工资
            holder.wagesMe.setText("个人本月工资：/");
            // 设置班组本月工资
            holder.total.setText("班组本月工资：/");
            // 设置班组工资累计
            holder.totalWages.setText("班组工资累计：/");
            setEnsure(holder, data.getUserSignMonth(), "未提交", 0, mContext.getResources().getColor(R.color.black), null);
        }
        
    }
    
    /**
     * Chooses the action label and handler from the month record's status; switching on a null
     * status throws, so getStatus must be non-null. DRAFT on row 0 of the user screen, for a labor
     * company manager, shows a submit button; PUBLISH on row 0 of the non-user screen, for a
     * construction company manager, shows a confirm button behind a dialog. FINISH and CONFIRM
     * show plain text, and any other status leaves the view unchanged.
     */
    private void setStatus(ViewHolder holder, final UserSignMonth wage,int position)
    {
        switch (wage.getStatus())
        {
            case DRAFT:
                User user = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
                 // 班组并且在公司用户页面
                if(position == 0 && mIsUser && TypeUtil.isLaborCompanyManager(user)){
                    // Starts true and drops to false at the first leader row with no record or a
                    // non-PUBLISH status. With only the company row the loop runs zero times and
                    // submit stays enabled. Example: rows 1 PUBLISH and 2 DRAFT break at index 2.
                    boolean haveAllPublist = true;
                    for(int i=1;i<mProjectLaborLeaders.size();i++){
                        if(mProjectLaborLeaders.get(i).getUserSignMonth() != null && mProjectLaborLeaders.get(i).getUserSignMonth().getStatus().equals(UserSignMonthStatus.PUBLISH)){
                            continue;
                        }else{
                            haveAllPublist = false;
                            break;
                        }
                    }
                    if(haveAllPublist){
                        // Submit opens the amount dialog, whose accepted entry goes through doSave
                        // and then doApply.
                        setEnsure(holder, wage, "提交", R.drawable.shape_blue_light_corner3dp, mContext.getResources().getColor(R.color.white), new OnClickListener()
                        {
                            
                            @Override
                            public void onClick(View v)
                            {
                                showInputMoneyDialog(wage);
                            }
                        });
                    }else{
                        // Gray and with a null listener, the button stays visible but a tap does
                        // nothing until every leader row has published.
                        setEnsure(holder, wage, "提交", R.drawable.shape_gray_light_corner4dp, mContext.getResources().getColor(R.color.white), null);
                    }
                    
                }else{
                    setEnsure(holder, wage, "未提交", 0, mContext.getResources().getColor(R.color.black), null);
                }
                break;
            case PUBLISH:
                // 个人只有草稿和已发布，草稿状态个人是可以编辑修改的
                // 企查看发布的
                User u = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
                // Only the company row on the non-user screen, for a construction company manager,
                // gets the confirm action; the dialog's positive button calls doConfirm and its
                // negative button only closes.
                if(position == 0 && !mIsUser && TypeUtil.isConstructionCompanyManager(u)){
                    setEnsure(holder, wage, "确认", R.drawable.shape_blue_light_corner3dp, mContext.getResources().getColor(R.color.white), new OnClickListener()
                    {

                        @Override
                        public void onClick(View v)
                        {
                            new AlertDialog.Builder(mContext).setMessage("是否确认?").setNegativeButton("取消", null).setPositiveButton("确认", new DialogInterface.OnClickListener()
                            {

                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    doConfirm(wage);
                                }
                            }).show();
                        }
                    });
                }else{
                    setEnsure(holder, wage, "已提交", 0, mContext.getResources().getColor(R.color.black), null);
                }
                break;
            case FINISH:
                setEnsure(holder, wage, "已签收", 0, mContext.getResources().getColor(R.color.black), null);
                break;
            case CONFIRM:
                setEnsure(holder, wage, "已确认", 0, mContext.getResources().getColor(R.color.black), null);
                break;
            default:
                break;
        }

    }

    /**
     * Asks for an amount in a one-field dialog and calls doSave only when the text is non-empty
     * and all digits; for example 3500 is sent, while 35.5 or -10 gets the digits-only toast. The
     * positive button closes the dialog in every case, so a rejected entry must be typed again
     * after reopening.
     */
    protected void showInputMoneyDialog(final UserSignMonth wage)
    {
        View view = View.inflate(mContext, R.layout.edittext, null);
        final EditText et = (EditText) view.findViewById(R.id.et);
        new AlertDialog.Builder(mContext).setView(view).setPositiveButton("确认", new DialogInterface.OnClickListener()
        {
            
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if(TextUtils.isEmpty(et.getText().toString())){
                    Behaviors.toastMessage(mContext, "请输入金额", null);
                }else if(!et.getText().toString().matches("[0-9]+")){
                    Behaviors.toastMessage(mContext, "请输入纯数字", null);
                }else{
                    doSave(wage,et.getText().toString());
                }
                
                
            }

        }).setNegativeButton("取消", null).show();
    }

    /**
     * Posts the amount as the paySalary field of a JSON body to the save endpoint, with the stored
     * token and the record id in the query string.
     */
    protected void doSave(final UserSignMonth wage, String string)
    {
        String url = "https://wages.example/service/gwn/s/userSignMonth/save"
                + String.format("?token=%s&id=%s", AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                        wage.getId());
        // The string is placed in the JSON as is, so callers must pass text with no quotes or
        // backslashes; showInputMoneyDialog passes digits only.
        String json = String.format("{\"paySalary\":\"%s\"}", string);
        OkHttpClientManager.postAsyn(url,json, new OkHttpClientManager.ResultCallback<HttpResult>()
        {
            
            @Override
            public void onError(Request request, Exception e)
            {
                Log.d("MapActivity", e.toString());
                Behaviors.toastMessage(mContext, "保存失败，请重试", null);
            }
            
            @Override
            public void onResponse(HttpResult response)
            {
                // Save and apply are chained. Only a result code of 1 sends the apply request,
                // using the leader month record returned by save. On a network error the user
                // is told and nothing is applied.
                if(response.getCode() == 1){
                    doApply(response.getUserSignMonthLaborLeader());
                }
            }

            
        });
    
    }

    /**
     * Submits the month named by the record's year and month for the stored project, sending
     * getLaborCompanyId as objectId with an empty JSON body. On error it toasts and also reloads a
     * WageFragment host; on code 1 it only reloads; any other code does nothing.
     */
    protected void doApply(final UserSignMonth wage)
    {
        String url = "https://wages.example/service/gwn/s/userSignMonth/apply"
                + String.format("?token=%s&projectId=%s&year=%s&month=%s&objectId=%s", AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),wage.getYear(),wage.getMonth(),wage.getLaborCompanyId());
        String json = "{}";
        OkHttpClientManager.postAsyn(url,json, new OkHttpClientManager.ResultCallback<HttpResult>()
        {
            
            @Override
            public void onError(Request request, Exception e)
            {
                Behaviors.toastMessage(mContext, "提交失败，请重试", null);
                if(mFragment instanceof WageFragment){
                    ((WageFragment)mFragment).initWorkData();
                }
            }
            
            @Override
            public void onResponse(HttpResult response)
            {
                if(response.getCode() == 1){
                    if(mFragment instanceof WageFragment){
                        ((WageFragment)mFragment).initWorkData();
                    }
                }
            }

            
        });
    
    }

    /**
     * Same query shape and empty body as doApply against the confirm endpoint; in this class it is
     * called only from the PUBLISH dialog in setStatus. Errors only toast, and code 1 reloads a
     * WageFragment host.
     */
    protected void doConfirm(final UserSignMonth wage)
    {
        String url = "https://wages.example/service/gwn/s/userSignMonth/confirm"
                + String.format("?token=%s&projectId=%s&year=%s&month=%s&objectId=%s", AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),wage.getYear(),wage.getMonth(),wage.getLaborCompanyId());
        String json = "{}";
        OkHttpClientManager.postAsyn(url,json, new OkHttpClientManager.ResultCallback<HttpResult>()
        {
            
            @Override
            public void onError(Request request, Exception e)
            {
                Behaviors.toastMessage(mContext, "确认失败，请重试", null);
            }
            
            @Override
            public void onResponse(HttpResult response)
            {
                if(response.getCode() == 1){
                    if(mFragment instanceof WageFragment){
                        ((WageFragment)mFragment).initWorkData();
                    }
                }
            }

            
        });
    
    }

    /**
     * Names the company parameter laborCompanyId where doApply and doConfirm use objectId;
     * otherwise it follows doConfirm's handling of errors and of code 1.
     */
    protected void doFinish(final UserSignMonth wage)
    {
        String url = "https://wages.example/service/gwn/s/userSignMonth/finish"
                + String.format("?token=%s&projectId=%s&year=%s&month=%s&laborCompanyId=%s", AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                        AppApplication.getInstance().getCenters().getPreferenceCenter().getProjectId(),wage.getYear(),wage.getMonth(),wage.getLaborCompanyId());
        String json = "{}";
        OkHttpClientManager.postAsyn(url,json, new OkHttpClientManager.ResultCallback<HttpResult>()
        {
            
            @Override
            public void onError(Request request, Exception e)
            {
                Behaviors.toastMessage(mContext, "签收失败，请重试", null);
            }
            
            @Override
            public void onResponse(HttpResult response)
            {
                if(response.getCode() == 1){
                    if(mFragment instanceof WageFragment){
                        ((WageFragment)mFragment).initWorkData();
                    }
                }
            }

            
        });
    
    }

    /**
     * Writes the action label; a bgId of 0 clears the background and any other value is used as a
     * drawable resource. The listener is always replaced, so passing null removes a handler left
     * by an earlier row that reused this view. The wage argument is not read.
     */
    private void setEnsure(ViewHolder holder,final UserSignMonth wage,String text,int bgId,int txtColor,OnClickListener listener)
    {
        holder.ensureText.setText(text);
        if(bgId == 0){
            holder.ensureText.setBackground(null);
        }else{
            holder.ensureText.setBackgroundResource(bgId);
        }
        holder.ensureText.setTextColor(txtColor);
        holder.ensureText.setOnClickListener(listener);
    }

    /**
     * Fills an attendance review row: team or present size, worked and rest counts, confirmed and
     * unconfirmed counts, the caller's own attendance text, and the higher-level confirm state or
     * button. Without a review every count reads 0 and no confirm control shows. The own-status
     * line is finally replaced when the caller's project role is neither ENTER nor LEAVE_APPLY.
     */
    private void getWorkReviewView(ViewHolder holder, final WorkData data, int position)
    {
        // 在班组和人员界面的显示
        holder.ensureCount.setVisibility(View.VISIBLE);
        holder.groupCount.setVisibility(View.VISIBLE);
        holder.personCount.setVisibility(View.VISIBLE);
        holder.unsureCount.setVisibility(View.VISIBLE);
        // Row 0 hides the own-status line; later rows show it, and it is filled further down on
        // every path.
        if(position == 0){
            holder.signNum.setVisibility(View.GONE);
        }else{
            holder.signNum.setVisibility(View.VISIBLE);
        }
        if (data.getWorkReview() != null)
        {
            // 如果该记录存在，从接口拿
            if (data.getProjectLaborLeader() == null)
            {
                // Without a leader the count comes from getRoleStatic, falling back to 0 when that
                // is null; with a leader its present count is shown as the team size.
                holder.groupCount.setText(String.format("在场人员：%d人", data.getRoleStatic() != null ? data.getRoleStatic().getEnterLaborCnt() : 0));
            }
            else
            {
                holder.groupCount.setText(String.format("班组人员：%d人", data.getProjectLaborLeader()
                        .getEnterLaborCnt()));
            }
            // Working is total minus resting; for example 20 total with 3 resting shows 20, then
            // 17 working and 3 resting.
            holder.personCount.setText(String.format("考勤人员：%d人(工作：%d人,休息：%d人)",
                    data.getWorkReview().getTotalCnt(),
                    data.getWorkReview().getTotalCnt() - data.getWorkReview().getRestTotalCnt(),
                    data.getWorkReview().getRestTotalCnt()));
            holder.ensureCount.setText(String.format("已确认：%d人", data.getWorkReview()
                    .getReviewTotalCnt()));
            // Unconfirmed is total minus reviewed; for example 20 total with 15 reviewed shows 5.
            holder.unsureCount.setText(String.format("未确认：%d人",
                    (data.getWorkReview().getTotalCnt() - data.getWorkReview()
                            .getReviewTotalCnt())));

            // A null sign log means the caller has no attendance entry, so the row says so and
            // shows no confirm control whatever the review status is.
            if (data.getWorkReview().getSignLog() != null)
            {
                if (mIsUser)
                {
                    // Row 0 on the user screen only reports the state; on leader rows a WAIT
                    // review gives a labor company manager the confirm icon and any other user the
                    // unconfirmed text. getStatus must be non-null here and in the branches below.
                    if(position == 0){
                        if(data.getWorkReview().getStatus().equals(WorkReviewStatus.WAIT)){
                            setLeaderUnsure(holder);
                        }else{
                            setLeaderEnsure(holder);
                        }
                    }else{
                        if (data.getWorkReview().getStatus().equals(WorkReviewStatus.WAIT))
                        {
                            // 是用户账户并且是企业账户则可以确认
                            User user = AppApplication.getInstance().getCenters().getPreferenceCenter().getUserInfoFromSharePre();
                            if (TypeUtil.isLaborCompanyManager(user))
                            {
                                setLeaderEnsureBtn(holder, data);
                            }
                            else
                            {
                                setLeaderUnsure(holder);
                            }
                        }
                        else
                        {
                            setLeaderEnsure(holder);
                        }
                    }
                }
                else
                {
                    // 去查看上级是否有确认,如果待确认状态，显示仍然是待确认
                    if (data.getWorkReview().getStatus().equals(WorkReviewStatus.WAIT))
                    {
                        setLeaderUnsure(holder);
                    }
                    else
                    {
                        setLeaderEnsure(holder);
                    }
                }
                // 显示出勤信息
                setSignText(holder, data);
            }
            else
            {
                holder.signNum.setText("本人状态：本人未考勤" + data.getEntranceName());
                setLeaderCantSure(holder);
            }
        }
        else
        {
            // 如果没有固定记录,就全是0，且不需要确认
            setLeaderCantSure(holder);
            if (data.getProjectLaborLeader() == null)
            {
                holder.groupCount.setText(String.format("在场人员：%d人", data.getRoleStatic() != null ? data.getRoleStatic().getEnterLaborCnt() : 0));
            }
            else
            {
                holder.groupCount.setText(String.format("班组人员：%d人", data.getProjectLaborLeader()
                        .getEnterLaborCnt()));
            }
            // The four counts are fixed at 0 when there is no review, matching the absent confirm
            // control set above.
            holder.personCount.setText(String.format("考勤人员：%d人", 0));
            holder.ensureCount.setText(String.format("已确认：%d人", 0));
            holder.unsureCount.setText(String.format("未确认：%d人", 0));
            holder.signNum.setText("本人状态：本人未考勤" + data.getEntranceName());
        }
        // 设置状态文字显示
        String orgText = holder.signNum.getText().toString();
        if (data.getUserProjectRole() != null)
        {
            // 如果自己account离场
            if (!UserProjectRoleStatus.ENTER.equals(data.getUserProjectRole()
                    .getStatus())
                    && !UserProjectRoleStatus.LEAVE_APPLY.equals(data
                            .getUserProjectRole().getStatus()))
            {
                holder.signNum.setTextColor(mContext.getResources()
                        .getColor(R.color.lwb_blue));
                holder.signNum.setText("本人状态："
                        + data.getUserProjectRole().getStatus().getName());
            }
            else
            {
                holder.signNum.setTextColor(mContext.getResources()
                        .getColor(R.color.gray_dark));
                holder.signNum.setText(orgText);
            }
        }
    }

    /**
     * Expects getWorkReview and its sign log to be non-null, as checked by the caller; a REST log
     * shows the rest text and any other type shows attendance followed by the entrance name.
     */
    private void setSignText(ViewHolder holder, WorkData data)
    {
            // 显示休息
            if (UserSignLogType.REST.equals(data.getWorkReview()
                    .getSignLog().getType()))
            {
                holder.signNum.setText("本人状态：本人已休息");
            }
            // 显示已出勤和进入考勤时间
            else
            {
                holder.signNum.setText("本人状态：本人已出勤"
                        + data.getEntranceName());
            }
    }

    /**
     * Swaps the text label for the confirm icon; the row and holder are captured so a tap sends
     * this row's review to doEnsure. The other three setLeader helpers hide the icon and clear
     * this listener, so a recycled view does not keep a confirm action from another row.
     */
    private void setLeaderEnsureBtn(final ViewHolder holder, final WorkData data)
    {
        holder.ensure.setVisibility(View.VISIBLE);
        holder.ensureText.setVisibility(View.GONE);
        holder.ensure.setImageResource(R.drawable.icon_sign_ensure);
        holder.ensure.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                doEnsure(data.getWorkReview(), holder);
            }
        });
    }

    /**
     * Hides both the label and the icon; used when there is no review or no sign log.
     */
    private void setLeaderCantSure(ViewHolder holder)
    {
        holder.ensure.setVisibility(View.GONE);
        holder.ensureText.setVisibility(View.GONE);
        holder.ensure.setOnClickListener(null);
    }

    /**
     * setLeaderEnsure and setLeaderUnsure differ only in the label text; both hide the icon and
     * drop its listener.
     */
    private void setLeaderEnsure(ViewHolder holder)
    {
        holder.ensure.setVisibility(View.GONE);
        holder.ensureText.setVisibility(View.VISIBLE);
        holder.ensureText.setText("上级状态：上级已确认");
        holder.ensure.setOnClickListener(null);
    }

    private void setLeaderUnsure(ViewHolder holder)
    {
        holder.ensure.setVisibility(View.GONE);
        holder.ensureText.setVisibility(View.VISIBLE);
        holder.ensureText.setText("上级状态：上级未确认");
        holder.ensure.setOnClickListener(null);
    }
    
    /**
     * On code 1 it shows a bonus toast from the response and reloads a SignFragment host; the
     * holder argument is not read. The toast reads the activity from mFragment, so this path needs
     * an adapter built with the five-argument constructor.
     */
    protected void doEnsure(final WorkReview review, final ViewHolder holder)
    {
        // Marks the review as REVIEWED. Errors show a message and the list stays as it is.
        String url = "https://wages.example/service/gwn/s/workreview/confirm"
                + String.format("?token=%s&id=%s&status=%s", AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(),
                        review.getId(), WorkReviewStatus.REVIEWED.toString());
        String json = "{}";
        OkHttpClientManager.postAsyn(url,json, new OkHttpClientManager.ResultCallback<HttpResult>()
        {
            
            @Override
            public void onError(Request request, Exception e)
            {
                Behaviors.toastMessage(mContext, "确认失败，请重试", null);
            }
            
            @Override
            public void onResponse(HttpResult response)
            {
                if(response.getCode() == 1){
                    T.showBonusToast(response.getBonusAmount(), mFragment.getActivity());
                    if(mFragment instanceof SignFragment){
                        ((SignFragment)mFragment).initSignData();
                    }
                }
            }

            
        });
        
    }
    
    /**
     * Inflates the apply layout and writes the present count and the total count on separate
     * labels, for example 12 present and 15 total; like the other fillers it falls back to
     * getRoleStatic when the row has no leader.
     */
    private View getApplyView(final int position, View convertView,
            ViewGroup parent)
    {
        final WorkData data = mProjectLaborLeaders.get(position);
        ViewHolder holder;
        // 如果convertView为空,就代表view重来没有渲染过
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_apply, parent, false);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // 劳动班组数
        if (data.getProjectLaborLeader() != null)
        {
            // 在场人数
            holder.allCount.setText("在场人数:" + data.getProjectLaborLeader()
                    .getEnterLaborCnt()
                    + "人");
            // 总人数
            holder.count.setText("总人数:" + data.getProjectLaborLeader()
                    .getLaborCnt()
                    + "人");
        }
        else
        {
            holder.allCount.setText("在场人数:"
                    + data.getRoleStatic().getEnterLaborCnt() + "人");
            holder.count.setText("总人数:" + data.getRoleStatic().getLaborCnt()
                    + "人");
        }
        return convertView;
    }

    /**
     * One holder shape serves every layout; fields for views a layout lacks hold null, and each
     * filler touches only the views its own type uses.
     */
    class ViewHolder
    {
        TextView status;
        TextView title;
        TextView name;
        TextView count;
        TextView wages;
        TextView allCount;
        TextView total;
        TextView totalWages;
        TextView wagesMe;
        ImageView head;
        ImageView phone;
        ImageView done;
        TextView tel;
        TextView ensureText;
        RelativeLayout top;
        ImageView ensure;
        TextView signNum;
        TextView ensureCount;
        TextView groupCount;
        TextView personCount;
        TextView unsureCount;
    }

}
