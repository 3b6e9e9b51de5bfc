package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * Stand-in for the Getui push SDK's command result (com.igexin.sdk): the action code tells which
 * subclass it is (DemoIntentService reads 10009 as SetTagCmdMessage, 10006 as FeedbackCmdMessage).
 */
public class GTCmdMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    private final int mAction;

    public GTCmdMessage(int action) {
        mAction = action;
    }

    public int getAction() {
        return mAction;
    }
}
