package com.igexin.sdk.message;

/**
 * Stand-in for the Getui push SDK's set-tag result (com.igexin.sdk): serial number and result code.
 */
public class SetTagCmdMessage extends GTCmdMessage {
    private static final long serialVersionUID = 1L;
    private final String mSn;
    private final String mCode;

    public SetTagCmdMessage(String sn, String code) {
        super(10009);
        mSn = sn;
        mCode = code;
    }

    public String getSn() {
        return mSn;
    }

    public String getCode() {
        return mCode;
    }
}
