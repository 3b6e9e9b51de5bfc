/*
 * Backs a four-row list of pollution levels in which the row whose threshold equals a given value
 * is marked selected. createData builds the rows once and hands them to the adapter. refreshData
 * reuses that same list and only flips each row's flag, so createData must run first. convert
 * paints each row orange with a selected dot, or gray with an unselected dot.
 */
package com.pelretor.lwb.modules.spray.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelretor.lwb.R;

import java.util.ArrayList;
import java.util.List;

public class SettingAutoAdapter
		extends BaseQuickAdapter<SettingAutoAdapter.Setting, BaseViewHolder> {
	private List<Setting> mSettings;

	public SettingAutoAdapter() {
		super(R.layout.recyclerview_item_setting_auto);
	}

	/**
	 * Row i is selected only when upValue equals the low end of its range: 76, 116, 151 or 251.
	 * Any other value, such as 100, leaves every row unselected.
	 */
	public void createData(int upValue) {
		Setting e = new Setting("轻度污染", "标准值:76-115", upValue == 76);
		Setting m = new Setting("中度污染", "标准值:116-150", upValue == 116);
		Setting h = new Setting("重度污染", "标准值:151-250", upValue == 151);
		Setting s = new Setting("严重污染", "标准值:251以上", upValue == 251);
		mSettings = new ArrayList<>();
		mSettings.add(e);
		mSettings.add(m);
		mSettings.add(h);
		mSettings.add(s);
		setNewData(mSettings);
	}

	public void refreshData(int upValue) {
		for (int i = 0; i < mSettings.size(); i++) {
			Setting setting = mSettings.get(i);
			// The index decides which threshold a row is tested against, so this order must match
			// the order rows are added in createData.
			switch (i) {
				case 0:
					setting.setSelected(upValue == 76);
					break;
				case 1:
					setting.setSelected(upValue == 116);
					break;
				case 2:
					setting.setSelected(upValue == 151);
					break;
				case 3:
					setting.setSelected(upValue == 251);
					break;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	protected void convert(BaseViewHolder helper, Setting item) {
		helper.setText(R.id.tv_key, item.getKey());
		helper.setText(R.id.tv_value, item.getValue());
		// Both branches set the image and both colours, since a recycled row view keeps whatever
		// the previous item set.
		if (item.isSelected) {
			helper.setImageResource(R.id.iv_point, R.drawable.spray_select);
			helper.setTextColor(R.id.tv_key, mContext.getResources().getColor(R.color.orange_tabs));
			helper.setTextColor(R.id.tv_value, mContext.getResources().getColor(R.color.orange_tabs));

		} else {
			helper.setImageResource(R.id.iv_point, R.drawable.spray_unselect);
			helper.setTextColor(R.id.tv_key, mContext.getResources().getColor(R.color.text_gray));
			helper.setTextColor(R.id.tv_value, mContext.getResources().getColor(R.color.text_gray));
		}
	}

	public class Setting {
		public Setting(String key, String value, boolean isSelected) {
			this.key = key;
			this.value = value;
			this.isSelected = isSelected;
		}

		String key;
		String value;
		boolean isSelected;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean selected) {
			isSelected = selected;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}
}
