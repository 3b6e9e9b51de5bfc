package com.arcsoft.face;

/**
 * Stand-in for ArcSoft ArcFace's result codes (com.arcsoft.face): MOK (success) and the activation
 * codes; whether a face was found is told by the face list.
 */
public class ErrorInfo {
    public static final int MOK = 0;
    public static final int MERR_ASF_ACTIVATION_FAIL = 0x16001;
    public static final int MERR_ASF_ALREADY_ACTIVATED = 0x16002;
    public static final int MERR_ASF_NOT_ACTIVATED = 0x16003;
}
