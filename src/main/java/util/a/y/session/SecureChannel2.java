/*
 * Holds one crypto session from CipherOps for its whole life. The constructor opens the session.
 * encrypt builds a public key from a modulus and an exponent, exports a key under the given label
 * and the capability URI bytes, and returns the payload. unwrap imports a wrapped key into the
 * same session and returns its payload. close releases the session. Each ServiceException becomes
 * an IdpRuntimeException, whose details are read from the exception by calling its accessors by
 * reflection.
 */
package util.a.y.session;

import com.welrotec.idp.mobile.core.IdpRuntimeException;

import java.security.PublicKey;

import util.codec.ArrayCodec;
import util.keys.PublicKeys;
import util.sdk.crypto.core.CipherOps;
import util.sdk.crypto.core.Response2;
import util.sdk.crypto.core.ServiceException;
import util.sdk.crypto.core.Session2;
import util.sdk.crypto.core.Status2;
import util.CipherState.CharDecoder;

public class SecureChannel2 {

	private String label = null;
	private Session2 session = null;
		
	public SecureChannel2() {
		try {
			session = CipherOps.openSession();
		} catch (ServiceException e) {
			// The message and its argument come from two no-argument accessors of the exception,
			// whose names unpackString builds.
			throw new IdpRuntimeException((String) invokeAccessor(e, unpackString(0, (short) 1, (byte) 1)),
					new Object[] { invokeAccessor(e, unpackString(0, (short) 0, (byte) 0)) });
		}
	}	
	
	public byte[] encrypt(String capabilityUriString, String label, byte[] modulus, byte[] exponent) {
		ArrayCodec.requireNonEmptyString(capabilityUriString, label);	
		ArrayCodec.requireNonEmptyBytes(modulus, unscramble("").intern());
		ArrayCodec.requireNonEmptyBytes(exponent, unscramble("").intern());
		// The label is stored before the export runs, so it stays set even when the export throws.
		this.label = label;
		byte[] payload;
		try {
			// PublicKeys.toPublicKey takes the exponent first and the modulus second, which is the
			// reverse of encrypt's parameter order.
			PublicKey iedgePublicKey = PublicKeys.toPublicKey(exponent, modulus);
			// String.getBytes() with no argument encodes the URI in the platform default charset.
			payload = CipherOps.exportKey(session, iedgePublicKey, label, capabilityUriString.getBytes()).getPayload();
		} catch (ServiceException e) {
			throw new IdpRuntimeException(unscramble("").intern(),
					new Object[] { invokeAccessor(e, unpackString(0, (short) 1, (byte) 1)) });
		}
		return payload;
	}
	
	public byte[] unwrap(byte[] internalWrappedKey) {
		ArrayCodec.requireNonEmptyBytes(internalWrappedKey, unscramble("").intern());
		try {
			// The import runs before the label check, so an unwrap attempted before any encrypt
			// still calls importKey and only then fails.
			Response2 keyResp = CipherOps.importKey(internalWrappedKey, session);
			// a label must have been set by encrypt before a key can be imported
			if (label == null || label.isEmpty()) {
				throw new IdpRuntimeException(unscramble("").intern(), new Object[0]);
			}
			if (Status2.SUCCESS != keyResp.getStatus()) {
				// The failing status is appended to the message argument.
				throw new IdpRuntimeException(unscramble("").intern(),
						new Object[] { unscramble("").intern() + keyResp.getStatus()});
			}
			return keyResp.getPayload();
		} catch (ServiceException e) {
			throw new IdpRuntimeException(unscramble("").intern(),
					new Object[] { invokeAccessor(e, unpackString(0, (short) 1, (byte) 1)) });
		}
	}
	
	public void close() {
		if (session != null) {
			session.close();
			// Setting the field to null makes a second close a no-op.
			session = null;
		}
	}
	
	/**
	 * The key feeds unscramble, and the table is read by unpackString.
	 */
	private static long key = 8494822319776069752L;
	private static byte[] table;
	private static int seed = 53;

	static {
		initTable();
	}

	private static void initTable() {
		table = new byte[] {};
		seed = 53;
	} 

	// Calls a no-argument method of the exception, looked up by name, and rethrows what it throws.
	private static Object invokeAccessor(ServiceException exception, String methodName) {
		try {
			return ServiceException.class.getMethod(methodName, (Class<?>[]) null).invoke(exception, (Object[]) null);
		} catch (Throwable e) {
			Throwable cause = e.getCause();
			throw sneakyThrow(cause != null ? cause : e);
		}
	}

	// Builds a method name from the lookup table.
	private static String unpackString(int startFlag, short endFlag, byte shiftFlag) {
		// The first table read is at index 13 - 9 * endFlag, so endFlag 0 starts at 13 and endFlag
		// 1 starts at 4. The result length is shiftFlag * 2 + 8, which gives 10 bytes for
		// shiftFlag 1. Each later byte is the previous byte minus a table entry minus 9.
		int runtimePosition = 12 - (endFlag * 9);
		int runtimeIndex = -1;

		byte[] tableReference = table;
		int valueByte = 103 - (startFlag * 4);
		int size = shiftFlag * 2 + 8;
		byte[] resultBytes = new byte[size];

		if (tableReference == null) {
			valueByte = (size - 1) - valueByte - 9;
		}

		while (true) {
			resultBytes[++runtimeIndex] = (byte) valueByte;

			if (runtimeIndex == resultBytes.length - 1) {
				// The deprecated String(byte[], int) constructor uses each byte as the low half of
				// a char, with 0 as the high byte.
				return new String(resultBytes, 0);
			}

			valueByte = valueByte - tableReference[++runtimePosition] - 9;
		}
	} 

	// Decodes an obfuscated string literal.
	private static String unscramble(String unscrambledText) {
		char[] chars = unscrambledText != null ? unscrambledText.toCharArray() : null;
		char[] decoded = CharDecoder.decode(key, chars);
		// The condition reduces to i < decoded.length.
		for (int i = 4; (i < decoded.length ? false : true) != true; ) {
			// The index i % 4 always points into the first four chars, which the loop never
			// changes. For example, at i = 5 the char becomes key * 1 ^ decoded[1] ^ decoded[5],
			// and only its low 16 bits are kept.
			int t = (int) ((key * (i - 4)) ^ decoded[i % 4] ^ decoded[i]);
			decoded[i++] = (char) t;
		}
		return new String(decoded, 4, decoded.length - 4);
	}

	/**
	 * Throws any Throwable without declaring it. The RuntimeException return type lets callers
	 * write throw sneakyThrow(e), so the compiler sees that the path ends.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
