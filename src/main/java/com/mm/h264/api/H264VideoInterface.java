/*
 * Callbacks a host app implements to receive frames, finished files, power status, button presses,
 * found-file notices, and resize and render requests, and to supply ByteBuffers; H264Video's
 * static methods forward each call here.
 */
package com.mm.h264.api;

import java.nio.ByteBuffer;

/**
 * Description：告诉上层APP相关功能的接口。
 *
 */
public interface H264VideoInterface {

    int MediaCodec_onFrame(byte[] buf, int offset, int length);

    int MediaCodec_H264FileDone(String path);

    int MediaCodec_powerStatus(String ip_address, int voltage);

    int MediaCodec_shortPress(String which_button);

    int MediaCodec_mmFound(String bin_file_path, String version_desc, String size);

    int MediaCodec_resizeImg(int idx, int sz, int chn);

    ByteBuffer resizeByteBuffer(int chn);

    ByteBuffer decoderByteBuffer(int idx);

    int MediaCodec_render(int chn, int idx);
}
