/*
 * Runs a fling on a Timer, moving LoopView.totalScrollY by velocity × 10 / 1000 per run, which is
 * the step for a 10ms tick. After each move it slows the velocity by 20 toward zero and posts
 * message 1000 for a redraw. Once the speed is within 20 it cancels the timer and posts 2000.
 */
package com.pelretor.lwb.view.dataview;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {
    float velocity; // 当前的滚动速度
    final LoopView loopView;
    final float initialVelocity; //　初始滚动的速度
    final Timer timer;

    LoopTimerTask(LoopView loopview, float initSpeed, Timer timer) {
        loopView = loopview;
        initialVelocity = initSpeed;
        this.timer = timer;
        // Marker value meaning the starting velocity has not yet been taken; the first run
        // replaces it.
        velocity = 2.147484E+09F;
    }

    public final void run() {
    	
        if (velocity == 2.147484E+09F) {
            // Caps the fling at ±2000; for example, an initial 3500 starts at 2000.
            if (Math.abs(initialVelocity) > 2000F) {
                if (initialVelocity > 0.0F) {
                    velocity = 2000F;
                } else {
                    velocity = -2000F;
                }
            } else {
                velocity = initialVelocity;
            }
        }
        
        // 当前的速度小于20及停止当前的线程
        if (Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
        } else {
        	
            int i;
            // At 2000 this is 20px per run. It is subtracted below, so positive velocity lowers
            // totalScrollY.
            i = (int) ((velocity * 10F) / 1000F); // 每10ms的位移量

            loopView.totalScrollY = loopView.totalScrollY - i;

            // 不循环的情况下
            if (loopView.isLoop) {
            } else {
                // 小于第一个的位置
                if (loopView.totalScrollY  <= (int) (-loopView.positon * (loopView.l * loopView.h))) { 
                    velocity = 40F;
                    loopView.totalScrollY = (int) (-loopView.positon * (loopView.l * loopView.h));
                } else if (loopView.totalScrollY >= (int) ((loopView.arrayList.size() - 1 - loopView.positon) * (loopView.l * loopView.h))) {
                    loopView.totalScrollY =  (int) ((loopView.arrayList.size() - 1 - loopView.positon) * (loopView.l * loopView.h));
                    velocity = -40F;
                }
            }
            if (velocity < 0.0F) {
                velocity = velocity + 20F;
            } else {
                velocity = velocity - 20F;
            }


            // 刷新回调函数
            loopView.handler.sendEmptyMessage(1000);
        }
    }
}
