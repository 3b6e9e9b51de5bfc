/*
 * Builds a vertical, centred tab from an icon and a 12sp title, and tints both through its own
 * setSelected override. The color is the accent resource when the tab is selected and the gray
 * text color when it is not.
 */
package android.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;

import com.pelretor.lwb.R;

/**
 * One tab of a BottomBar: an icon above a title, both drawn in the accent colour while selected.
 */
public class BottomBarTab extends LinearLayout {

	private ImageView mIcon;
	private TextView mTitle;

	public BottomBarTab(Context context, int iconRes, int titleRes) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		mIcon = new ImageView(context);
		mIcon.setImageResource(iconRes);
		addView(mIcon, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mTitle = new TextView(context);
		mTitle.setText(titleRes);
		mTitle.setTextSize(12);
		addView(mTitle, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// This call comes after both children exist, because the override below tints mIcon and
		// mTitle. It gives each new tab the unselected color.
		setSelected(false);
	}

	@Override
	public void setSelected(boolean selected) {
		// The platform selected state is updated first, so tinting follows the view's real state.
		super.setSelected(selected);
		int color = ContextCompat.getColor(getContext(), selected ? R.color.lwb_blue : R.color.text_gray);
		mIcon.setColorFilter(color);
		mTitle.setTextColor(color);
	}
}
