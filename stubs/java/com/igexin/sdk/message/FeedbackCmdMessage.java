/*
 * Carries one feedback result's ids, result and timestamp, set once at construction; the
 * constructor passes 10006 to GTCmdMessage.
 */
package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's feedback result (com.igexin.sdk), as DemoIntentService logs it.
 */
public class FeedbackCmdMessage extends GTCmdMessage {
    private static final long serialVersionUID = 1L;
    private final String mAppid;
    private final String mTaskId;
    private final String mActionId;
    private final String mResult;
    private final long mTimeStamp;
    private final String mClientId;

    public FeedbackCmdMessage(String appid, String taskId, String actionId, String result, long timeStamp,
            String clientId) {
        super(10006);
        mAppid = appid;
        mTaskId = taskId;
        mActionId = actionId;
        mResult = result;
        mTimeStamp = timeStamp;
        mClientId = clientId;
    }

    public String getAppid() {
        return mAppid;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public String getActionId() {
        return mActionId;
    }

    public String getResult() {
        return mResult;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public String getClientId() {
        return mClientId;
    }
}
