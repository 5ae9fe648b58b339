/*
 * Checks the binder interface of the OpenCV engine end to end. A Proxy obtained for a foreign
 * binder writes each call into a Parcel. The Stub implementation, playing the engine service,
 * reads the Parcel, runs the method and writes the answer back. The remote binder does nothing but
 * forward transactions to the Stub.
 */
package opencv.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OpenCVEngineInterfaceTest {

    /** The engine service's side, which another app provides. */
    private final OpenCVEngineInterface.Stub engine = new OpenCVEngineInterface.Stub() {
        public int getEngineVersion() { return 3400; }
        public String getLibPath(String packageName) { return "/data/app/" + packageName + "/lib"; }
        public boolean isVersionAvailable(String version) { return "3.4.0".equals(version); }
        public String getLibraryList(String version) { return "libopencv_java3.so:" + version; }
    };

    /** A binder of another process: not local, so callers get a Proxy that parcels each call. */
    private final IBinder remote = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Hands the parcels to the Stub, which checks the interface token and picks the method
            // by transaction code.
            return engine.transact(code, data, reply, flags);
        }
    };

    @Test
    public void eachCallIsMarshalledThroughTheProxyAndAnsweredByTheStub() throws Exception {
        OpenCVEngineInterface proxy = OpenCVEngineInterface.Stub.asInterface(remote);
        assertSame(remote, proxy.asBinder());
        assertEquals(3400, proxy.getEngineVersion());
        assertEquals("/data/app/com.minimirror.single/lib", proxy.getLibPath("com.minimirror.single"));
        assertTrue(proxy.isVersionAvailable("3.4.0"));
        assertFalse(proxy.isVersionAvailable("2.4"));
        assertEquals("libopencv_java3.so:3.4.0", proxy.getLibraryList("3.4.0"));
        // Given the Stub itself, asInterface finds it as a local interface and returns it
        // unwrapped.
        assertSame(engine, OpenCVEngineInterface.Stub.asInterface(engine));
    }

    @Test
    public void theBooleanTravelsAsAnInt() throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The Stub rejects a call whose token doesn't match its descriptor.
        data.writeInterfaceToken("org.opencv.engine.OpenCVEngineInterface");
        data.writeString("3.4.0");
        // The test expects the third call code to select isVersionAvailable.
        assertTrue(remote.transact(IBinder.FIRST_CALL_TRANSACTION + 2, data, reply, 0));
        // The reply starts with an exception header, which must be read before the result.
        reply.readException();
        // The boolean true arrives as 1.
        assertEquals(1, reply.readInt());
        data.recycle();
        reply.recycle();
    }
}
