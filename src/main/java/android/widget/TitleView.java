package android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * One-line title that scrolls as a marquee when the text is too long, without needing focus.
 */
public class TitleView extends TextView {

	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine();
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		// The marquee runs only on focused views.
		return true;
	}
}
