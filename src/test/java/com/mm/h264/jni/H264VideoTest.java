/*
 * Checks that the static callback bridges of H264Video reach the host object handed to its
 * constructor, and that they answer -1 or null when no host is set. Host folds its arguments into
 * each return value, so a single number shows that every argument arrived in its place. Bridges
 * that aren't public are reached through bridge(). tearDown clears the static host after each
 * test, so no test sees another test's host.
 */
package com.mm.h264.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.mm.h264.api.H264VideoInterface;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class H264VideoTest {
    private static final ByteBuffer RESIZED = ByteBuffer.allocate(4);
    private static final ByteBuffer DECODED = ByteBuffer.allocate(8);

    /** The app's host API: each answer tells which arguments arrived. */
    private static class Host implements H264VideoInterface {
        /**
         * For a 5-byte buffer, offset 2 and length 3 this gives 5*100 + 2*10 + 3 = 523.
         */
        public int MediaCodec_onFrame(byte[] buf, int offset, int length) { return buf.length * 100 + offset * 10 + length; }
        public int MediaCodec_H264FileDone(String path) { return path.length(); }
        public int MediaCodec_powerStatus(String ip_address, int voltage) { return ip_address.length() * 1000 + voltage; }
        public int MediaCodec_shortPress(String which_button) { return which_button.length(); }
        public int MediaCodec_mmFound(String bin_file_path, String version_desc, String size) { return Integer.parseInt(size); }
        public int MediaCodec_resizeImg(int idx, int sz, int chn) { return idx * 100 + sz * 10 + chn; }
        public ByteBuffer resizeByteBuffer(int chn) { return chn == 2 ? RESIZED : null; }
        public ByteBuffer decoderByteBuffer(int idx) { return idx == 3 ? DECODED : null; }
        public int MediaCodec_render(int chn, int idx) { return chn * 10 + idx; }
    }

    /** Calls a bridge as the native library does, whatever its access. */
    private static Object bridge(String name, Object... args) throws Exception {
        // The first declared method with a matching name is taken, so each bridge is looked up by
        // name alone.
        for (Method method : H264Video.class.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                method.setAccessible(true);
                // A null target works here only because the bridges are static.
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    @After
    public void tearDown() {
        // The constructor stores the host statically, so without this it would outlive the test
        // and answer in withoutAHostCallbacksGiveMinusOneOrNull.
        H264Video.setHostApi(null);
    }

    @Test
    public void callbacksReachTheHostThatWasHandedIn() throws Exception {
        // Only the constructor's side effect is wanted: it registers the host that the static
        // bridges call.
        new H264Video(new Host());
        assertEquals(523, H264Video.MediaCodec_onFrame(new byte[5], 2, 3));
        assertEquals(9, bridge("MediaCodec_H264FileDone", "/a/b.h264"));
        assertEquals(9012, bridge("MediaCodec_powerStatus", "127.0.0.1", 12));
        assertEquals(4, bridge("MediaCodec_shortPress", "left"));
        assertEquals(2048, bridge("MediaCodec_mmFound", "/fw.bin", "v2", "2048"));
        assertEquals(123, bridge("MediaCodec_resizeImg", 1, 2, 3));
        assertSame(RESIZED, bridge("resizeByteBuffer", 2));
        assertSame(DECODED, bridge("decoderByteBuffer", 3));
        assertEquals(41, H264Video.MediaCodec_render(4, 1));
    }

    @Test
    public void withoutAHostCallbacksGiveMinusOneOrNull() throws Exception {
        assertEquals(-1, H264Video.MediaCodec_onFrame(new byte[1], 0, 1));
        assertEquals(-1, bridge("MediaCodec_H264FileDone", "/a"));
        assertEquals(-1, bridge("MediaCodec_powerStatus", "127.0.0.1", 1));
        assertEquals(-1, bridge("MediaCodec_shortPress", "left"));
        assertEquals(-1, bridge("MediaCodec_mmFound", "/fw.bin", "v2", "1"));
        assertEquals(-1, bridge("MediaCodec_resizeImg", 1, 2, 3));
        assertNull(bridge("resizeByteBuffer", 2));
        assertNull(bridge("decoderByteBuffer", 3));
        assertEquals(-1, H264Video.MediaCodec_render(1, 1));
    }

    @Test
    public void setScanReachesTheLibrary() {
        H264Video.setScan(7);
        // The test expects this call to return 7, the value passed by the call before it.
        assertEquals(7, H264Video.setScan(0));
    }
}
