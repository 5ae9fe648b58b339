/*
 * Bridges the h264video native library and the app: the static initializer loads the library, the
 * static native methods call into it, and the static forwarding methods pass calls on to one
 * shared H264VideoInterface. That handler lives in a static field, so whether it is set by the
 * constructor or by setHostApi, the latest one replaces the earlier one for every caller. Until a
 * handler is set, each int forwarder returns -1 and each ByteBuffer forwarder returns null.
 */
package com.mm.h264.jni;

import com.mm.h264.api.H264VideoInterface;

import java.nio.ByteBuffer;

/**
 * Description：导出C程序调用JAVA的接口；调用C的接口。
 *
 */

public class H264Video {
    static {
        // Runs once when the class is first initialized, so the native methods below can be
        // linked; if the library cannot be found, loadLibrary throws UnsatisfiedLinkError and the
        // class fails to initialize.
        System.loadLibrary("h264video");
    }

    public static final String TAG = "MM H264Video";

    private static H264VideoInterface api;

    public H264Video(H264VideoInterface h264VideoInterface) {
        // Writes the static field, so creating an instance only registers the handler; no
        // per-instance state is kept.
        api = h264VideoInterface;
    }

    public static void setHostApi(H264VideoInterface hostApi) {
        api = hostApi;
    }


    // APP
    public static int MediaCodec_onFrame(byte[] buf, int offset, int length) {
        // Each forwarder reads the shared field at call time, so a handler swapped in later takes
        // effect on the next call.
        if (api != null) {
            return api.MediaCodec_onFrame(buf, offset, length);
        } else {
            return -1;
        }
    }

    // APP
    private static int MediaCodec_H264FileDone(String path) {
        if (api != null) {
            return api.MediaCodec_H264FileDone(path);
        } else {
            return -1;
        }
    }

    private static int MediaCodec_powerStatus(String ip_address, int voltage) {
        if (api != null) {
            return api.MediaCodec_powerStatus(ip_address, voltage);
        } else {
            return -1;
        }
    }

    private static int MediaCodec_shortPress(String which_button) {
        if (api != null) {
            return api.MediaCodec_shortPress(which_button);
        } else {
            return -1;
        }
    }

    private static int MediaCodec_mmFound(String bin_file_path, String version_desc, String size) {
        if (api != null) {
            return api.MediaCodec_mmFound(bin_file_path, version_desc, size);
        } else {
            return -1;
        }
    }

    // APP
    private static int MediaCodec_resizeImg(int idx, int sz, int chn) {
        if (api != null) {
            return api.MediaCodec_resizeImg(idx, sz, chn);
        } else {
            return -1;
        }
    }

    /**
     * Without a handler this returns null rather than throwing, so callers must handle a null
     * buffer.
     */
    private static ByteBuffer resizeByteBuffer(int chn) {
        if (api != null) {
            return api.resizeByteBuffer(chn);
        } else {
            return null;
        }
    }

    /**
     * The chn argument is passed on as the interface's idx parameter.
     */
    private static ByteBuffer decoderByteBuffer(int chn) {
        if (api != null) {
            return api.decoderByteBuffer(chn);
        } else {
            return null;
        }
    }

    // APP
    public static int MediaCodec_render(int chn, int idx) {
        if (api != null) {
            return api.MediaCodec_render(chn, idx);
        } else {
            return -1;
        }
    }

    public static native void nativeInit();/*初始化*/

    public static native void destroy();/*销毁*/

    public static native int firstCallJNI(String swversion, String hwversion, String ip, int port, int sspport);

    public static native int decoderOnOff(int onoff, int chn, String decoderip);

    public static native int dbgInfo(int num, String[] ipports);

    public static native int adjustTgtIp(String tgt_ip);

    public static native int SetPhoneIp(String phone_ip);

    public static native int setMirror();

    public static native int setScan(int i_r);

    public static native int getStillImage();

    public static native int checkApInfoRsp();

    public static native int checkApNeedReboot();

    public static native int setApInfo(String essid, String pswd);

    public static native int screenSelect(int chn);
}
