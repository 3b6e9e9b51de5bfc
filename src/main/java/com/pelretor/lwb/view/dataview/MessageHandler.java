/*
 * Runs timer-task codes on the Handler's thread: 1000 invalidates the LoopView, 2000 calls
 * LoopView.b, and 3000 calls loopView.c.
 */
package com.pelretor.lwb.view.dataview;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

    final LoopView loopView;

    MessageHandler(LoopView loopview) {
        loopView = loopview;
    }

    public final void handleMessage(Message message) {
        if (message.what == 1000) {
            loopView.invalidate();
        }
        if (message.what == 2000) {
            LoopView.b(loopView);
        } else if (message.what == 3000) {
            loopView.c();
        }
        super.handleMessage(message);

    }
}
