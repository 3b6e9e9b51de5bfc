/*
 * Lays out a header bar from three children found by id: a left view pinned to the left padding, a
 * right view pinned to the right padding, and a title centred across the whole width. onMeasure
 * measures the left and right views first and gives the title only the width they leave over.
 * onLayout then places left and right, and slides or clips the title so it stays between them.
 * Children with visibility GONE take no space. Each child is centred vertically inside the padded
 * height.
 */
package android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pelretor.lwb.R;

public class PatternHeader extends ViewGroup {

	public PatternHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PatternHeader(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is taken straight from the spec size, so the bar claims the full offered width
		// whatever the mode.
		int actualWidth = MeasureSpec.getSize(widthMeasureSpec);
		int actualHeight = 0;
		int occupiedWidth = 0;
		// All three ids must be present as children; findViewById returns null for a missing one,
		// and the getVisibility call then fails.
		View left = findViewById(R.id.pattern_header_left);
		if (left.getVisibility() != View.GONE) {
			measureChild(left, widthMeasureSpec, heightMeasureSpec);
			occupiedWidth += left.getMeasuredWidth();
			actualHeight = Math.max(actualHeight, left.getMeasuredHeight());
		}
		View right = findViewById(R.id.pattern_header_right);
		if (right.getVisibility() != View.GONE) {
			measureChild(right, widthMeasureSpec, heightMeasureSpec);
			occupiedWidth += right.getMeasuredWidth();
			actualHeight = Math.max(actualHeight, right.getMeasuredHeight());
		}
		View title = findViewById(R.id.pattern_header_title);
		if (title.getVisibility() != View.GONE) {
			// The title is offered what is left. For example, width 400 with left 60 and right 80
			// gives the title at most 260, under the parent's own spec mode.
			int titleMeasureSpec = MeasureSpec.makeMeasureSpec(actualWidth - occupiedWidth, MeasureSpec.getMode(widthMeasureSpec));
			measureChild(title, titleMeasureSpec, heightMeasureSpec);
			actualHeight = Math.max(actualHeight, title.getMeasuredHeight());
		}
		// Vertical padding is added once, after taking the tallest child, and the result is then
		// raised to the minimum height.
		actualHeight += getPaddingTop() + getPaddingBottom();
		actualHeight = Math.max(actualHeight, getSuggestedMinimumHeight());
		setMeasuredDimension(resolveSize(Math.max(actualWidth, getSuggestedMinimumWidth()), widthMeasureSpec), resolveSize(actualHeight, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		int leftEnd = paddingLeft;
		View leftView = findViewById(R.id.pattern_header_left);
		if (leftView.getVisibility() != View.GONE) {
			int childRightEnd = leftEnd + leftView.getMeasuredWidth();
			// This centres the child in the space between top and bottom padding. For example,
			// height 100, padding 10/10 and a child of 40 gives a top of 10 + (80 - 40) / 2 = 30.
			int childTop = paddingTop + (height - paddingBottom - paddingTop - leftView.getMeasuredHeight()) / 2;
			leftView.layout(leftEnd, childTop, childRightEnd, childTop + leftView.getMeasuredHeight());
			leftEnd = childRightEnd;
		}
		int rightEnd = width - paddingRight;
		View rightView = findViewById(R.id.pattern_header_right);
		if (rightView.getVisibility() != View.GONE) {
			int childLeft = rightEnd - rightView.getMeasuredWidth();
			int childTop = paddingTop + (height - paddingBottom - paddingTop - rightView.getMeasuredHeight()) / 2;
			rightView.layout(childLeft, childTop, rightEnd, childTop + rightView.getMeasuredHeight());
			rightEnd = childLeft;
		}
		View titleView = findViewById(R.id.pattern_header_title);
		if (titleView.getVisibility() != View.GONE) {
			// The title is centred on the whole width, not on the gap between the side views, so
			// it stays visually centred when those views differ in width.
			int childLeft = (width - titleView.getMeasuredWidth()) / 2;
			int childRight = childLeft + titleView.getMeasuredWidth();
			// Overflow on the right shifts the title left. For example, width 400 and title 200
			// give 100..300; with rightEnd 280 this becomes 80..280.
			if (childRight > rightEnd) {
				childLeft -= childRight - rightEnd;
				childRight = rightEnd;
			}
			// Java evaluates leftEnd before the assignment, so childRight gains zero; the title is
			// clipped on the left, not shifted. Continuing the example, with leftEnd 90 the bounds
			// become 90..280, narrower than measured.
			if (childLeft < leftEnd)
				childRight += leftEnd - (childLeft = leftEnd);
			int childTop = paddingTop + (height - paddingBottom - paddingTop - titleView.getMeasuredHeight()) / 2;
			titleView.layout(childLeft, childTop, childRight, childTop + titleView.getMeasuredHeight());
		}
	}
}
