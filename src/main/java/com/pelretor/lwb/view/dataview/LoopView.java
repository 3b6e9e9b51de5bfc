/*
 * Draws a wheel of text rows whose position is the pair positon and totalScrollY, read back as one
 * float by getSelectItem. The gesture detector, the timer tasks and the handler messages all
 * change or read that same pair. newTimer cancels any running Timer before making a new one, so a
 * touch, fling or snap stops earlier movement. b and getSelectItem are static and take the view,
 * and the fields have package access, so classes beside it can drive the wheel.
 */
package com.pelretor.lwb.view.dataview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 类名称：LoopView
 * 类描述：滚轮选择器. Shows ITEMS_VISIBLE rows with the selected one in the middle between two lines.
 * The wheel position is positon (the item set by setCurrentItem) plus totalScrollY pixels, one item
 * being l * h pixels. Drags move totalScrollY; a fling runs LoopTimerTask, and when any movement
 * ends (message 2000) b() snaps to the nearest item with MyTimerTask, after which the listener
 * hears the selection (message 3000). The tasks run on a Timer every 10 ms and reach the view
 * through the handler.
 */
public class LoopView extends View {

    private static final int ITEMS_VISIBLE = 7;

    Handler handler;
    List<String> arrayList = new ArrayList<String>();
    /**
     * Pixels past positon. Positive values move toward later items, because onScroll adds
     * distanceY, which is positive when the finger moves up.
     */
    int totalScrollY;
    boolean isLoop = true;
    /**
     * In loop mode this may be outside the list's range, because indexOf wraps it when drawing and
     * reporting.
     */
    int positon;
    /** 行距倍数 */
    float l = 2.0F;
    /** 文字高度 px */
    int h;

    private Timer mTimer;
    private LoopListener mListener;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final GestureDetector mGestureDetector;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new MessageHandler(this);
        mTextPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Rounded up, so one item is l * h pixels; with h 20 that is 40.
        h = (int) Math.ceil(mTextPaint.getFontMetrics().descent - mTextPaint.getFontMetrics().ascent);
        mLinePaint.setColor(0xFFD0D0D0);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching the wheel stops a running fling or snap.
                cancelTimer();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                totalScrollY = clamp(totalScrollY + (int) distanceY);
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // newTimer() runs as an argument before startTimer, which needs mTimer already
                // set.
                startTimer(new LoopTimerTask(LoopView.this, velocityY, newTimer()));
                return true;
            }
        });
    }

    public void setList(List<String> list) {
        // Keeps the wheel near its old item. In loop mode item 12 in a new list of 5 becomes
        // indexOf(12) = 2. Otherwise it is clamped to 4. An empty list gives 0, since indexOf
        // would divide by zero.
        int current = Math.round(getSelectItem(this));
        arrayList = list;
        if (list.isEmpty()) {
            positon = 0;
        } else {
            positon = isLoop ? indexOf(current) : Math.max(0, Math.min(current, list.size() - 1));
        }
        // Resetting the offset puts the wheel exactly on the chosen item.
        totalScrollY = 0;
        invalidate();
    }

    public void setNotLoop() {
        // setList reads this flag, so calling this first makes positions clamp instead of wrap.
        isLoop = false;
    }

    public void setCurrentItem(int item) {
        positon = item;
        totalScrollY = 0;
        invalidate();
    }

    public void setListener(LoopListener listener) {
        mListener = listener;
    }

    /**
     * The wheel position in items, with the fraction of a partly scrolled row.
     */
    static float getSelectItem(LoopView loopView) {
        // The division is in float, so positon 3, totalScrollY 60, l 2 and h 20 give 3 + 60 / 40 =
        // 4.5.
        return loopView.positon + loopView.totalScrollY / (loopView.l * loopView.h);
    }

    /**
     * Snaps the wheel to the nearest item, or reports the selection once it sits on one.
     */
    static void b(LoopView loopView) {
        float exact = getSelectItem(loopView);
        // 4.5 rounds to 5, which is 0.5 * 40 = 20 px away, so a snap task starts. Within 1 px, the
        // selection is reported instead.
        int target = Math.round(exact);
        if (!loopView.isLoop) {
            target = Math.max(0, Math.min(target, loopView.arrayList.size() - 1));
        }
        if (Math.abs(target - exact) * loopView.l * loopView.h < 1.0F) {
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.startTimer(new MyTimerTask(loopView, target, loopView.newTimer()));
        }
    }

    void c() {
        if (mListener != null && !arrayList.isEmpty()) {
            // The wheel position is wrapped, so -1 on a list of 5 reports 4.
            mListener.onItemSelect(indexOf(Math.round(getSelectItem(this))));
        }
    }

    private int indexOf(int position) {
        int size = arrayList.size();
        // Java's % keeps the sign: -1 % 5 is -1, plus 5 is 4, and % 5 gives 4. A size of 0 throws
        // ArithmeticException, which is why callers test for an empty list first.
        return ((position % size) + size) % size;
    }

    private int clamp(int scrollY) {
        if (isLoop) {
            return scrollY;
        }
        float itemHeight = l * h;
        // With positon 2, 5 items and 40 px rows, the scroll stays between -80 and 80, which is
        // item 0 to item 4.
        int min = (int) (-positon * itemHeight);
        int max = (int) ((arrayList.size() - 1 - positon) * itemHeight);
        return Math.max(min, Math.min(scrollY, max));
    }

    private Timer newTimer() {
        cancelTimer();
        mTimer = new Timer();
        return mTimer;
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void startTimer(TimerTask task) {
        // Runs the task at once and then every 10 ms on the Timer's thread.
        mTimer.schedule(task, 0, 10);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On showing, the wheel reports the item it stands on, as if it had just stopped there.
        handler.sendEmptyMessage(3000);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getAction();
        // An up after a fling counts as handled, so no 2000 is sent here. A plain drag or a tap
        // does send 2000.
        if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            handler.sendEmptyMessage(2000);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Seven rows high, so 2 * 20 * 7 = 280 px with h 20; resolveSize lets the parent's limit
        // win.
        int height = (int) (l * h * ITEMS_VISIBLE);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = l * h;
        float centerY = getHeight() / 2F;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mLinePaint);
        if (arrayList.isEmpty()) {
            return;
        }
        float exact = getSelectItem(this);
        int first = (int) Math.floor(exact);
        // The part of a row already scrolled past, in pixels: 4.5 with 40 px rows gives first 4
        // and offset 20.
        float offset = (exact - first) * itemHeight;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Shifts the baseline so the text's visual middle sits on y.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // With 7 visible rows k runs from -4 to 4, one extra row on each side so rows entering or
        // leaving are drawn.
        for (int k = -ITEMS_VISIBLE / 2 - 1; k <= ITEMS_VISIBLE / 2 + 1; k++) {
            int position = first + k;
            if (!isLoop && (position < 0 || position >= arrayList.size())) {
                continue;
            }
            float y = centerY + k * itemHeight - offset;
            // Only the row within half an item of the centre is dark. At 4.5 both neighbours lie
            // exactly 20 px away, so both are grey.
            mTextPaint.setColor(Math.abs(y - centerY) < itemHeight / 2 ? 0xFF333333 : 0xFFAAAAAA);
            canvas.drawText(arrayList.get(indexOf(position)), getWidth() / 2F, y + baseline, mTextPaint);
        }
    }
}
