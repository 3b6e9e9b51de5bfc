/*
 * Feeds a ListView from the caller's list of EntranceStaticInfo, which getCount, getItem and
 * getView read directly. getView keeps each row's ViewHolder as the row's tag, so findViewById
 * runs only once for each inflated row. A recycled row is then only refilled.
 */
package com.pelretor.lwb.modules.company.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelretor.lwb.R;
import com.pelretor.lwb.bean.ne.work.EntranceStaticInfo;

import java.util.List;

/**
 * 入场统计: one row per team, its name and how many entered. Holds the caller's list, which the
 * caller refills in place before notifying.
 */
public class EntranceInfoAdapter extends BaseAdapter {
    private List<EntranceStaticInfo> mInfos;
    private Context mContext;

    public EntranceInfoAdapter(List<EntranceStaticInfo> infos, Context context) {
        mInfos = infos;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the layout's root layout parameters are dropped and
            // the ListView supplies its own.
            convertView = View.inflate(mContext, R.layout.listview_item_entrance, null);
            holder.count = (TextView) convertView.findViewById(R.id.tv_count);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder that the branch above set as its tag.
            holder = (ViewHolder) convertView.getTag();
        }

        EntranceStaticInfo info = mInfos.get(position);
        holder.name.setText(info.getName());
        // %d puts in the count: for a cnt of 12 the text reads 已入场12人.
        holder.count.setText(String.format("已入场%d人", info.getCnt()));

        return convertView;
    }

    /**
     * Caches the two text views of one row, so rebinding needs no lookups.
     */
    class ViewHolder {
        TextView name;
        TextView count;
    }
}
