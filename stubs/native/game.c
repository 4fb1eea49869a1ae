/*
 * Stand-in for the game's native library libgame.so (the cocos2d-x game code is outside this repository): it
 * implements the natives that the Java side declares and prints each call with its arguments on System.out.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>

static void say(JNIEnv *env, const char *format, ...) {
    char line[1024];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, system,
            (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
    (*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

static const char *chars(JNIEnv *env, jstring s) {
    return s ? (*env)->GetStringUTFChars(env, s, NULL) : "null";
}

static void release(JNIEnv *env, jstring s, const char *c) {
    if (s) (*env)->ReleaseStringUTFChars(env, s, c);
}

#define CALLBACK(name) JNICALL Java_com_galranex_userSystem_JNI_UserSystemCallBack_##name

JNIEXPORT void CALLBACK(updateUncompObbPercentage)(JNIEnv *env, jclass c, jint value) {
    say(env, "libgame: updateUncompObbPercentage(%d)", value);
}

JNIEXPORT void CALLBACK(uncompObbComplete)(JNIEnv *env, jclass c, jboolean success) {
    say(env, "libgame: uncompObbComplete(%s)", success ? "true" : "false");
}

JNIEXPORT void CALLBACK(loginCallBack)(JNIEnv *env, jclass c, jstring uid, jstring token, jstring extra) {
    const char *u = chars(env, uid), *t = chars(env, token), *e = chars(env, extra);
    say(env, "libgame: loginCallBack(%s, %s, %s)", u, t, e);
    release(env, uid, u);
    release(env, token, t);
    release(env, extra, e);
}

JNIEXPORT void CALLBACK(paySuccessCallBack)(JNIEnv *env, jclass c) {
    say(env, "libgame: paySuccessCallBack()");
}

JNIEXPORT void CALLBACK(paySuccessCallBackByOrder)(JNIEnv *env, jclass c, jstring order) {
    const char *o = chars(env, order);
    say(env, "libgame: paySuccessCallBackByOrder(%s)", o);
    release(env, order, o);
}

/* No role is chosen in the stand-in game: server and role are 0. */
JNIEXPORT jint CALLBACK(getserverID)(JNIEnv *env, jclass c) {
    say(env, "libgame: getserverID() = 0");
    return 0;
}

JNIEXPORT jint CALLBACK(getRoleID)(JNIEnv *env, jclass c) {
    say(env, "libgame: getRoleID() = 0");
    return 0;
}

JNIEXPORT void CALLBACK(logout)(JNIEnv *env, jclass c) {
    say(env, "libgame: logout()");
}

JNIEXPORT void CALLBACK(sendIapCheckMissPP)(JNIEnv *env, jclass c) {
    say(env, "libgame: sendIapCheckMissPP()");
}

JNIEXPORT void JNICALL Java_org_lorranor_VideoPlay_MediaView_videoPlayFinish(JNIEnv *env, jclass c) {
    say(env, "libgame: videoPlayFinish()");
}
