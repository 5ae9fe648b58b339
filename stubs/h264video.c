/*
 * Stand-in for the camera device's native library libh264video, which ships with the device and
 * is not served: only the native that the app calls, setScan. It keeps the scan flag and returns
 * the one it replaces; no device is reached.
 */
#include <jni.h>

static jint scan;

JNIEXPORT jint JNICALL Java_com_mm_h264_jni_H264Video_setScan(JNIEnv *env, jclass cls, jint i_r)
{
    jint previous = scan;
    scan = i_r;
    return previous;
}
