/*
 * Answers a native callback by handing over a key loaded through AKL.loadKey. It reads the
 * requested size from requestedSize, writes the key's real length back, and copies the key into
 * buffer only when the request is non-zero and large enough. It returns 0 after a copy and -102
 * when only the size was reported. Known failures map to negative codes, and all other throwables
 * propagate. Once loaded, the key bytes are cleared with ArrayCodec.clean before the method
 * leaves. Pointer methods are called by reflection.
 */
package util.a.y.session;

import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;
import com.sun.jna.Pointer;

import util.codec.ArrayCodec;
import util.nativelib.NativeBridge;

public class StreamCallback implements NativeBridge.Callbacks.PointerCallback {

	@Override
	public int callback(Pointer buffer, Pointer requestedSize) {
		byte[] razor = null;
		int sizeInt;
		try {
			razor = AKL.loadKey();
			sizeInt = (Integer) invokePointer(requestedSize, "getInt", new Class<?>[] { long.class }, 0L);
			int sizeCurrent = razor.length;
			invokePointer(requestedSize, "setInt", new Class<?>[] { long.class, int.class }, 0L, sizeCurrent);
			// For example, a request of 16 for a 32-byte key writes back 32 and copies nothing.
			if (sizeInt >= sizeCurrent && sizeInt != 0) {
				invokePointer(buffer, "write", new Class<?>[] { long.class, byte[].class, int.class, int.class },
						0L, razor, 0, sizeCurrent);
			}
		} catch (final PasswordManagerException pme) {
			int subcode;
			try {
				subcode = pme.getSubcode();
			} catch (Throwable e) {
				if (razor != null) {
					ArrayCodec.clean(razor);
				}
				throw sneakyThrow(e);
			}
			if (razor != null) {
				ArrayCodec.clean(razor);
			}
			// Subcode 3228 maps to -605, and every other subcode maps to -600.
			return subcode == 3228 ? -605 : -600;
		} catch (KeyException e) {
			if (razor != null) {
				ArrayCodec.clean(razor);
			}
			// A KeyException maps to -3000.
			return -3000;
		} catch (Throwable e) {
			if (razor != null) {
				ArrayCodec.clean(razor);
			}
			throw sneakyThrow(e);
		}
		ArrayCodec.clean(razor);
		// a zero or too small requested size only queries the size, which has been written back
		return sizeInt == 0 || sizeInt < razor.length ? -102 : 0;
	}

	// Calls a method of the pointer looked up by name and rethrows what it throws.
	private static Object invokePointer(Pointer target, String methodName, Class<?>[] parameterTypes, Object... args) {
		try {
			return Class.forName("").getMethod(methodName, parameterTypes).invoke(target, args);
		} catch (Throwable e) {
			Throwable cause = e.getCause();
			throw sneakyThrow(cause != null ? cause : e);
		}
	}

	/**
	 * Rethrows checked exceptions unchecked.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
