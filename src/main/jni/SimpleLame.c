/*
 * JNI glue of com.pelretor.lwb.SimpleLame: one LAME encoder at a time, from init to close, through
 * the system's LAME library (libmp3lame.so.0).
 */
#include <jni.h>
#include <lame/lame.h>

static lame_global_flags *lame;

JNIEXPORT void JNICALL Java_com_pelretor_lwb_SimpleLame_init(JNIEnv *env, jclass cls, jint inSamplerate,
        jint channel, jint outSamplerate, jint outBitrate, jint quality) {
    if (lame != NULL) {
        lame_close(lame);
    }
    lame = lame_init();
    lame_set_in_samplerate(lame, inSamplerate);
    lame_set_num_channels(lame, channel);
    lame_set_out_samplerate(lame, outSamplerate);
    lame_set_brate(lame, outBitrate);
    lame_set_quality(lame, quality);
    lame_init_params(lame);
}

/* Encodes samples per channel; buffer_r is read only for two channels. Answers the mp3 bytes written. */
JNIEXPORT jint JNICALL Java_com_pelretor_lwb_SimpleLame_encode(JNIEnv *env, jclass cls, jshortArray buffer_l,
        jshortArray buffer_r, jint samples, jbyteArray mp3buf) {
    jshort *l = (*env)->GetShortArrayElements(env, buffer_l, NULL);
    jshort *r = (*env)->GetShortArrayElements(env, buffer_r, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int written = lame_encode_buffer(lame, l, r, samples, (unsigned char *) out,
            (*env)->GetArrayLength(env, mp3buf));
    (*env)->ReleaseShortArrayElements(env, buffer_l, l, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, buffer_r, r, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    return written;
}

JNIEXPORT jint JNICALL Java_com_pelretor_lwb_SimpleLame_flush(JNIEnv *env, jclass cls, jbyteArray mp3buf) {
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int written = lame_encode_flush(lame, (unsigned char *) out, (*env)->GetArrayLength(env, mp3buf));
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    return written;
}

JNIEXPORT void JNICALL Java_com_pelretor_lwb_SimpleLame_close(JNIEnv *env, jclass cls) {
    lame_close(lame);
    lame = NULL;
}
