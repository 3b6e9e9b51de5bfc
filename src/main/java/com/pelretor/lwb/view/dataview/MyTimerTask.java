/*
 * Scrolls the LoopView by a fixed distance toward item offset, 10px per run, and trims the last
 * step to land exactly. It posts 1000 after each move; when under 1px remains it cancels the timer
 * and posts 2000.
 */
package com.pelretor.lwb.view.dataview;

import java.util.Timer;
import java.util.TimerTask;

/**  
 * 类名称：MyTimerTask
 * 类描述：滚动的视图定时器
 *    
 */
final class MyTimerTask extends TimerTask {
    float remaining; // 剩余需要滚动的距离
    float speed;
    final LoopView loopView;
    final int offset;
    final Timer timer;

    MyTimerTask(LoopView loopview, int i, Timer timer) {
        loopView = loopview;
        offset = i;
        this.timer = timer;
        remaining = 2.147484E+09F;
        speed = 0.0F;
    }

    public final void run() {
        if (remaining == 2.147484E+09F) {

            // Computed on the first run only. For example, offset 3 with item 1 selected and l × h
            // equal to 20 gives 40, covered in four steps of 10.
            remaining = (offset - LoopView.getSelectItem(loopView)) * loopView.l * loopView.h;
            if (offset > LoopView.getSelectItem(loopView))
                speed = -1000F;
            else
                speed = 1000F;
        }
        if (Math.abs(remaining) < 1.0F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
        } else {
            int step = (int) ((speed * 10F) / 1000F);
            int i = step;
            if (Math.abs(remaining) < Math.abs(step))
                i = (int) (-remaining);
            loopView.totalScrollY = loopView.totalScrollY - i;
            remaining = remaining + i;
            loopView.handler.sendEmptyMessage(1000);
        }
    }
}
