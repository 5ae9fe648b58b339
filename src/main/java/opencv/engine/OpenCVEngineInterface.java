/*
 * Binder IPC contract with four calls: the engine version, a library path for a package name,
 * whether a version is available, and the library list for a version. Stub is the receiving side:
 * it registers under DESCRIPTOR, and onTransact decodes each numbered transaction, runs the
 * matching abstract method and writes the result. Proxy is the calling side: each method writes
 * the interface token and its argument into a Parcel, calls transact, rethrows any remote
 * exception and then reads the result. asInterface picks between the two, so both sides must agree
 * on the codes and the order of values in each parcel.
 */
package opencv.engine;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface OpenCVEngineInterface extends IInterface
{

	public int getEngineVersion() throws RemoteException ;

	public String getLibPath(String packageName) throws RemoteException ;

	public boolean isVersionAvailable(String version) throws RemoteException;

	public String getLibraryList(String version) throws RemoteException;


	/**
	 * A subclass implements the four methods, and Binder routes incoming calls to them through
	 * onTransact.
	 */
	public static abstract class Stub extends Binder implements OpenCVEngineInterface {

		/**
		 * The token that writeInterfaceToken writes on the calling side and enforceInterface
		 * checks on the receiving side, so both must use this exact string.
		 */
		private static final String DESCRIPTOR = "org.opencv.engine.OpenCVEngineInterface";

		/**
		 * The codes are FIRST_CALL_TRANSACTION plus 0 to 3; renumbering them breaks calls from
		 * peers that still use the old numbers.
		 */
		static final int TRANSACTION_getEngineVersion = IBinder.FIRST_CALL_TRANSACTION;

		static final int TRANSACTION_getLibPath = IBinder.FIRST_CALL_TRANSACTION + 1;

		static final int TRANSACTION_isVersionAvailable = IBinder.FIRST_CALL_TRANSACTION + 2;

		static final int TRANSACTION_getLibraryList = IBinder.FIRST_CALL_TRANSACTION + 3;

		public Stub(){
			// Registering the object under DESCRIPTOR lets queryLocalInterface hand it back
			// directly to callers in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}


		/**
		 * A null binder gives null. A binder whose local interface is this type is returned as is,
		 * without parceling; any other binder is wrapped in a Proxy.
		 */
		public static OpenCVEngineInterface asInterface(IBinder obj){
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null)) && (iin instanceof OpenCVEngineInterface)) {
				return (OpenCVEngineInterface) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder(){
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException{
			switch (code) {
				// Answers the standard interface query with the descriptor.
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}

				case TRANSACTION_getEngineVersion:{
					// Rejects a parcel whose interface token does not match DESCRIPTOR before any
					// argument is read.
					data.enforceInterface(DESCRIPTOR);
					int _result =  this.getEngineVersion();
					// The no-exception header must come before the value, because Proxy calls
					// readException before it reads the result.
					reply.writeNoException();
					reply.writeInt(_result);
					return true;
				}

				case TRANSACTION_getLibPath: {
					data.enforceInterface(DESCRIPTOR);
					String packageName = data.readString();
					String _result =  this.getLibPath(packageName);
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}

				case TRANSACTION_isVersionAvailable:{
					data.enforceInterface(DESCRIPTOR);
					String version = data.readString();
					boolean _result =  this.isVersionAvailable(version);
					reply.writeNoException();
					// The boolean travels as the int 1 or 0, and Proxy treats any nonzero value as
					// true.
					reply.writeInt((_result)?(1):(0));
					return true;

				}

				case TRANSACTION_getLibraryList:{
					data.enforceInterface(DESCRIPTOR);
					String version = data.readString();
					String _result = this.getLibraryList(version);
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}

			}
			// Codes not handled here fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Client-side wrapper around a remote binder; every call is a blocking transact with two
		 * pooled parcels.
		 */
		private static class Proxy implements OpenCVEngineInterface {
			private IBinder remote;

			Proxy(IBinder remote)
			{
				this.remote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return this.remote;
			}

			public String getInterfaceDescriptor()
			{
				return DESCRIPTOR;
			}

			@Override
			public int getEngineVersion() throws RemoteException
			{
				// Both parcels come from the pool and are recycled in the finally block, so they
				// are returned even when transact or readException throws.
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				int result;
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 make this a two-way call that waits for the reply.
					this.remote.transact(Stub.TRANSACTION_getEngineVersion, data, reply, 0);
					// Rethrows any exception the remote side wrote; it must run before the result
					// is read, because the result follows the exception header.
					reply.readException();
					result = reply.readInt();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public String getLibPath(String packageName) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String result;
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(packageName);
					this.remote.transact(Stub.TRANSACTION_getLibPath, data, reply, 0);
					reply.readException();
					result = reply.readString();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
				return result;
			}


			@Override
			public boolean isVersionAvailable(String version) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				boolean result;
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(version);
					this.remote.transact(Stub.TRANSACTION_isVersionAvailable, data, reply, 0);
					reply.readException();
					// Any nonzero int decodes to true, which matches the 1 or 0 that Stub writes.
					result = reply.readInt() != 0;
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
				return result;
			}

			@Override
			public String getLibraryList(String version) throws RemoteException
			{
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				String result;
				try
				{
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(version);
					this.remote.transact(Stub.TRANSACTION_getLibraryList, data, reply, 0);
					reply.readException();
					result = reply.readString();
				}
				finally
				{
					reply.recycle();
					data.recycle();
				}
				return result;
			}

		}
	}
}
