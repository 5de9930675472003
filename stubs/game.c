/*
 * Stand-in for the game's native library (the cocos2d-x engine and the game's C++), which can't be
 * had here. Each native that the game receives writes what it got to the Android log, under the
 * native's name as the tag. tjsdk.c adds the tjsdk core's natives to the same library.
 */
#include <jni.h>
#include <stdio.h>

static void log_info(JNIEnv *env, const char *tag, jstring a, jstring b)
{
    char text[1024];
    const char *sa = a ? (*env)->GetStringUTFChars(env, a, NULL) : NULL;
    const char *sb = b ? (*env)->GetStringUTFChars(env, b, NULL) : NULL;
    snprintf(text, sizeof text, "%s%s%s", sa ? sa : "null", b ? " " : "", sb ? sb : "");
    if (sa) (*env)->ReleaseStringUTFChars(env, a, sa);
    if (sb) (*env)->ReleaseStringUTFChars(env, b, sb);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, tag), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_SelvaLix_Lib_ApiAndroid_NativePickImage(JNIEnv *env, jclass cls, jstring result)
{
    log_info(env, "NativePickImage", result, NULL);
}

JNIEXPORT void JNICALL Java_com_SelvaLix_Lib_CToolFrameActivity_OnNetChange(JNIEnv *env, jclass cls, jstring state)
{
    log_info(env, "OnNetChange", state, NULL);
}

JNIEXPORT void JNICALL Java_com_Brivirix_Alipay_CActivityListenerAlipay_onAliPayEvent(JNIEnv *env, jclass cls,
        jstring callback, jstring orderNo)
{
    log_info(env, "onAliPayEvent", callback, orderNo);
}
