package com.pelretor.lwb;

public class SimpleLame {
    /**
     * 以默认质量 7 初始化编码器
     *
     * @param inSamplerate  采样率
     * @param channel 通道数
     * @param outSamplerate 转换率
     * @param outBitrate 转换bit率
     */
    public static void init(int inSamplerate, int channel, int outSamplerate,
                              int outBitrate) {
        // Quality is fixed at 7 for this overload.
        init(inSamplerate,channel,outSamplerate,outBitrate,7);
    }

    /**
     * Native methods; the backing library must be loaded before any call, or they throw
     * UnsatisfiedLinkError.
     */
    public static native void init(int inSamplerate, int channel, int outSamplerate,
                                   int outBitrate,int quality);

    public static native int encode(short[] buffer_l, short[] buffer_r, int sample, byte[] mp3buf);

    public static native int flush(byte[] mp3buf);

    public static native void close();

}
