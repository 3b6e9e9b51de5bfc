/*
 * Backs an expandable list with one group per role type in mTypes and one child row per user sign
 * record, found by using that type as the key into mInfos. getChildView inflates or reuses a row,
 * then setView and setSignBtn bind it to the record. Each row owns its own text watchers and radio
 * listeners, which are switched off while the row is filled and switched back on afterwards, so
 * that filling a row writes nothing back. Hour edits go straight into the bound record, a
 * work-time-type change is also posted to the server, and rest or sign choices go to the
 * registered OnListBtnClickListener together with the row's positions.
 */
package com.pelretor.lwb.modules.work.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.IdRes;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.api.BaseResultCallback;
import com.pelretor.lwb.app.AppApplication;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleStatus;
import com.pelretor.lwb.bean.ne.user.UserProjectRoleType;
import com.pelretor.lwb.bean.ne.work.UserSignExtInfo;
import com.pelretor.util.ImageLoader;
import com.pelretor.util.OkHttpClientManager;

import java.util.LinkedHashMap;
import java.util.List;

public class SignListAdapter extends BaseExpandableListAdapter {
    /**
     * Group order: the entry at groupPosition is both the group title and the key into mInfos.
     */
    private List<UserProjectRoleType> mTypes;
    /**
     * Child records per role type; a type with no entry or a null list counts as zero children in
     * getChildrenCount.
     */
    private LinkedHashMap<UserProjectRoleType, List<UserSignExtInfo>> mInfos;
    private Context mContext;
    /**
     * Passed to the callback of every work-time-type request.
     */
    private ProgressDialog mDialog;
    /**
     * Receives rest and sign choices; while it is null those choices only change the radio state.
     */
    private OnListBtnClickListener mListener;
    /**
     * Read for each row in setView; it starts false, so the hour fields stay disabled until
     * isEdittextEanble(1) is called and the rows are bound again.
     */
    private boolean isEdittextEanble;
    
    public interface OnListBtnClickListener {
        void onRestBtnClick(String userid,int groupP,int childP);
        void onSignBtnClick(String userid,int groupP,int childP);
    }
    
    public SignListAdapter(List<UserProjectRoleType> types, LinkedHashMap<UserProjectRoleType, List<UserSignExtInfo>> infos, Context context, ProgressDialog dialog) {
        super();
        mTypes = types;
        mDialog = dialog;
        mInfos = infos;
        mContext = context;
    }
    /**
     * Only 1 and 0 change the flag, and any other value keeps the previous setting; rows already
     * on screen keep their old enabled state until they are rebound.
     */
    public void isEdittextEanble(int isEdittextEanble ) {
    	
    	if(isEdittextEanble==1){
    		this.isEdittextEanble = true;
    	}
    	
    	if(isEdittextEanble==0){
    		this.isEdittextEanble = false;
    	}
    	
    }
    @Override
    public int getGroupCount() {
        return mTypes.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
         // Example: if mInfos has no list for the type at groupPosition, get returns null and the
         // count is 0.
         return mInfos.get(mTypes.get(groupPosition)) == null ? 0 : mInfos.get(mTypes.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_labors_parent, parent, false);
            holder = new GroupViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The guard only checks that the list is not empty; groupPosition must still be a valid
        // index.
        if (this.mTypes != null && this.mTypes.size() > 0) {
            holder.title.setText(mTypes.get(groupPosition).getName());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The record is looked up before the view is reused, so a recycled row is always bound to
        // the data of the current position.
        UserSignExtInfo info = mInfos.get(mTypes.get(groupPosition)).get(childPosition);
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_item_sign_list, parent, false);
            holder = new ChildViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            holder.rbRest = (RadioButton) convertView.findViewById(R.id.rb_rest);
            holder.rbTemp = (RadioButton) convertView.findViewById(R.id.rb_temp);
            holder.rbSign = (RadioButton) convertView.findViewById(R.id.rb_sign);
            holder.head = (ImageView) convertView.findViewById(R.id.iv_head);
            holder.rbGroup = (RadioGroup) convertView.findViewById(R.id.rb_group);
            holder.day = (EditText) convertView.findViewById(R.id.et_work);
            holder.hour = (RadioButton) convertView.findViewById(R.id.rb_hour);
            holder.gong = (RadioButton) convertView.findViewById(R.id.rb_gong);
            holder.time = (RadioGroup) convertView.findViewById(R.id.rg_time);
            // Watchers and listeners are created only when a row is inflated and then stay with
            // it; every bind points them at the current record through setInfo.
            holder.dayWatcher = new MutableWatcher(true);
            holder.day.addTextChangedListener(holder.dayWatcher);
            holder.night = (EditText) convertView.findViewById(R.id.et_work_night);
            holder.nightWatcher = new MutableWatcher(false);
            holder.night.addTextChangedListener(holder.nightWatcher);
            holder.radioGroupListener = new RadioGroupListener();
            holder.time.setOnCheckedChangeListener(holder.radioGroupListener);
            holder.signRadioListener = new SignRadioListener();
            holder.rbGroup.setOnCheckedChangeListener(holder.signRadioListener);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        setView(holder, info);
        setSignBtn(holder, info, groupPosition, childPosition);
        return convertView;
    }

    private void setView(ChildViewHolder holder, UserSignExtInfo info) {
        ImageLoader.load(mContext, info.getUserHeadUrl(), holder.head);
        holder.name.setText(info.getListShowName());
        holder.status.setText(info.getStatusStr());
        // Entered and leave-applied roles show their status in dark gray; every other status shows
        // in blue.
        if (UserProjectRoleStatus.ENTER.equals(info.getRoleStatus())
        		||UserProjectRoleStatus.LEAVE_APPLY.equals(info.getRoleStatus())) {
            holder.status.setTextColor(mContext.getResources().getColor(R.color.gray_dark));
        } else {
            holder.status.setTextColor(mContext.getResources().getColor(R.color.lwb_blue));
        }
        holder.day.setEnabled(isEdittextEanble);
        holder.night.setEnabled(isEdittextEanble);
        // setText fires afterTextChanged, so the watcher is switched off first. Otherwise a
        // recycled row's watcher would parse the new text into the previous record it still points
        // to. setInfo then points it at this record before it is switched back on.
        holder.dayWatcher.setActive(false);
        holder.day.setText(info.getWorkDayHourStr());
        holder.dayWatcher.setInfo(info);
        holder.dayWatcher.setActive(true);
        holder.nightWatcher.setActive(false);
        holder.night.setText(info.getWorkNightHourStr());
        holder.nightWatcher.setInfo(info);
        holder.nightWatcher.setActive(true);
        
        // setChecked fires onCheckedChanged, so the listener is switched off to keep a bind from
        // posting an updateWorkTimeType request. A workTimeType of 0 checks hour, and any other
        // value checks gong.
        holder.radioGroupListener.setActive(false);
        if (info.getWorkTimeType() == 0) {
            holder.hour.setChecked(true);
        } else {
            holder.gong.setChecked(true);
        }
        holder.radioGroupListener.setInfo(info);
        holder.radioGroupListener.setActive(true);
        
    }
    
    private void setSignBtn(ChildViewHolder holder, UserSignExtInfo info, int groupPosition, int childPosition) {
        // Switched off so that restoring the saved choice does not call onRestBtnClick or
        // onSignBtnClick.
        holder.signRadioListener.setActive(false);
        if (info.isEnter()) {
            holder.rbRest.setVisibility(View.VISIBLE);
            holder.rbSign.setVisibility(View.VISIBLE);
            // Priority: a rest flag of 1 wins, then an existing sign info checks sign, and
            // otherwise temp is checked.
            if (info.getIsRest() == 1) {
                holder.rbRest.setChecked(true);
            } else if (info.getSignInfo() != null) {
                holder.rbSign.setChecked(true);
            } else {
                holder.rbTemp.setChecked(true);
            }
        } else {
            // For records that are not entered, only rest and sign are hidden; rbTemp stays
            // visible, and the checked state is left as it was in the reused row.
            holder.rbRest.setVisibility(View.GONE);
            holder.rbSign.setVisibility(View.GONE);
        }
        holder.signRadioListener.setInfo(info, groupPosition, childPosition);
        holder.signRadioListener.setActive(true);
    }

    public void setOnListBtnClickListener(OnListBtnClickListener l) {
        this.mListener = l;
    }
    class GroupViewHolder {
         TextView title;
    }

    
    /**
     * Caches a child row's views together with the listeners attached to them.
     */
    class ChildViewHolder {
        TextView name, status;
        RadioButton rbRest, rbTemp, rbSign;
        ImageView head;
        RadioGroup rbGroup;
        EditText day, night;
        MutableWatcher dayWatcher, nightWatcher;
        RadioGroup time;
        RadioButton hour, gong;
        RadioGroupListener radioGroupListener;
        SignRadioListener signRadioListener;
    }
    
    /**
     * Copies typed hours into the bound record; mIsDay chooses between the day and night fields.
     */
    class MutableWatcher implements TextWatcher {

        private boolean mActive;
        private UserSignExtInfo mInfo;
        private boolean mIsDay;

        public MutableWatcher(boolean isDay) {
            mIsDay = isDay;
        }

        void setActive(boolean active) {
            mActive = active;
        }

        void setInfo(UserSignExtInfo info) {
            mInfo = info;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only acts while active. Parse failures are swallowed, so the record keeps its last
            // valid value: typing "7.5" stores 7.5, and clearing the field afterwards leaves 7.5
            // in place.
            if (mActive) {
                try {
                    if (mIsDay) {
                        mInfo.setWorkDayHour(Double.parseDouble(s.toString()));
                    } else {
                        mInfo.setWorkNightHour(Double.parseDouble(s.toString()));
                    }
                } catch (Exception e) {

                }
            }
        }

    }

    /**
     * Maps the hour/gong choice to workTimeType 0 or 1 and sends it to the server.
     */
    class RadioGroupListener implements RadioGroup.OnCheckedChangeListener {
        private UserSignExtInfo mInfo;
        private boolean mActive;

        void setInfo(UserSignExtInfo info) {
            mInfo = info;
        }

        void setActive(boolean active) {
            mActive = active;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (mActive) {
                // Any checked id other than rb_gong, including rb_hour, maps to 0.
                if (checkedId == R.id.rb_gong) {
                    updateWorkTimeType(mInfo.getRoleId(), 1);
                } else {
                    updateWorkTimeType(mInfo.getRoleId(), 0);
                }
            }
        }

        /**
         * The response body is ignored. mDialog is handed to the callback, and the row's local
         * workTimeType is set to the posted one.
         */
        private void updateWorkTimeType(String roleId, int workTimeType) {
            // The local value is set before the request, so a later rebind shows the new choice
            // whatever the server answers.
            mInfo.setWorkTimeType(workTimeType);
            // The stored user token, the role id and the type are placed in the query string, and
            // the body is empty.
            String url = "https://api.sample-host.example/lwbaoproSvc/gwn/s/userProjectRole/updateWorkTimeType"
                    + String.format("?token=%s&id=%s&workTimeType=%d",
                            AppApplication.getInstance().getCenters().getPreferenceCenter().getUserTokenFromSharePre(), roleId, workTimeType);
            OkHttpClientManager.postAsyn(url, "", new BaseResultCallback<String>(mDialog) {

                @Override
                public void onResponse(String response) {
                }

            });
        }
    }
    

    /**
     * Reports rest or sign choices using the record and positions stored at bind time.
     */
    class SignRadioListener implements RadioGroup.OnCheckedChangeListener {
        private UserSignExtInfo mInfo;
        private boolean mActive;
        private int groupPosition;
        private int childPosition;

        void setInfo(UserSignExtInfo info, int groupPosition, int childPosition) {
            this.mInfo = info;
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
        }

        void setActive(boolean active) {
            mActive = active;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            if (mActive) {
                // rb_rest calls onRestBtnClick, and any other checked id, including rb_temp, calls
                // onSignBtnClick.
                if (checkedId == R.id.rb_rest) {
                    if (mListener != null) {
                        mListener.onRestBtnClick(mInfo.getUserId(),groupPosition,childPosition);
                    }
                } else {
                    if (mListener != null) {
                        mListener.onSignBtnClick(mInfo.getUserId(),groupPosition,childPosition);
                    }
                }
            }
        }
    }

	/**
	 * Every child row is reported as selectable.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
