package util.keystore;

import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import util.codec.ArrayCodec;
import util.a.y.session.KeyException;
import util.crypto6.KeyHandle;
import util.crypto6.SessionState;
import util.fingerprint.Fingerprint;
import util.store.AbstractRecord;
import util.security.PinAuthenticator;
import util.token.Credential;
import util.CipherState.CharCodec;

public class KeyStoreAccess extends AbstractRecord implements Credential {

	// opaque counters driving the branch checks below
	private static int stateCounter;
	private static int phase;
	private static char xorKey;
	private static char[] alphabet;
	private static byte[] keyBytes = null;
	private static int keyIndex;
	private static byte[] saltBytes = null;
	private static int saltIndex;

	static {
		initSaltBytes();
		initKeyBytes();
		stateCounter = 0;
		phase = 1;
		xorKey = '\u0006';
		alphabet = new char[]{};
	}

	private final byte version;
	private final int blockSize;
	private final Fingerprint fingerprint;
	private final PinAuthenticator storage;

	public KeyStoreAccess(final String label, final SessionState sessionState,
			final KeyHandle keyHandle) throws IdpStorageException, PasswordManagerException, DeviceFingerprintException, KeyException {
		/* Start Nil Guards */
		ArrayCodec.requireNonNullAll(sessionState);
		ArrayCodec.requireNonNullAll(keyHandle);
		/* End Nil Guards */
		/* Start Precondition Block */
		ArrayCodec.requireNonNullAll(label);
		/* End Precondition Block */
		this.label = label;
		this.source = sessionState;
		this.sink = keyHandle;
		this.version = (byte) sessionState.getLength();
		this.blockSize = sessionState.getStatus();
		this.storage = new PinAuthenticator(source, sink);
		this.fingerprint = new Fingerprint(sessionState, keyHandle);

		/* Start Post Condition */
		if (sessionState.getKeyType() != 2) {
			throw new IllegalStateException(decodeString("", (byte) 87, 24).intern());
		}
	}

	// Pair-wise grid substitution decode over the alphabet.
	private static String decodeString(String s, byte key, int length) {
		char[] dA1 = null;
		if (s != null) {
			dA1 = s.toCharArray();
			stateCounter = (phase + 17) % 128;
		}
		char[] letters = alphabet;
		char xor = xorKey;
		char[] result = new char[length];
		if (length % 2 != 0) {
			stateCounter = (phase + 7) % 128;
			--length;
			result[length] = (char) (dA1[length] - key);
		}
		if (length > 1) {
			stateCounter = (phase + 11) % 128;
			for (int i = 0; i < length; i += 2) {
				char b1 = dA1[i];
				char b2 = dA1[i + 1];
				if (b1 == b2) {
					stateCounter = (phase + 25) % 128;
					result[i] = (char) (b1 - key);
					result[i + 1] = (char) (b2 - key);
					continue;
				}

				int a = CharCodec.rowOf(b1, xor);

				int a_ = CharCodec.columnOf(b1, xor);
				int b = CharCodec.rowOf(b2, xor);
				int b_ = CharCodec.columnOf(b2, xor);
				if (a_ == b_) {
					int aD1 = CharCodec.shift(a, xor);
					int bD2 = CharCodec.shift(b, xor);
					int ACD = CharCodec.indexOf(aD1, a_, xor);
					int BCD = CharCodec.indexOf(bD2, b_, xor);
					result[i] = letters[ACD];
					result[i + 1] = letters[BCD];
				} else if (a == b) {
					int aD = CharCodec.shift(a_, xor);
					int bD = CharCodec.shift(b_, xor);
					int ACD = CharCodec.indexOf(a, aD, xor);
					int BCD = CharCodec.indexOf(b, bD, xor);
					result[i] = letters[ACD];
					result[i + 1] = letters[BCD];
				} else {
					int ACD = CharCodec.indexOf(a, b_, xor);
					int BCD = CharCodec.indexOf(b, a_, xor);
					result[i] = letters[ACD];
					result[i + 1] = letters[BCD];
				}
			}
		}
		String rc = new String(result);

		return rc;
	}

	public SessionState getConfig() {
		int step = stateCounter + 9;
		phase = step % 128;
		if (step % 2 == 0) {
			throw new ArithmeticException("/ by zero");
		}
		SessionState rc = source;
		int next = stateCounter + 19;
		phase = next % 128;
		if (next % 2 == 0) {
			throw new NullPointerException();
		}
		return rc;
	}

	public KeyHandle getKey() {
		try {
			int step = phase + 107;
			stateCounter = step % 128;
			KeyHandle rc = sink;
			if (step % 2 != 0) {
				try {
					byte zero = (byte) 0;
					((Integer) Object.class.getMethod(buildKeyString(zero, zero, zero), (Class<?>[]) null)
							.invoke(null, (Object[]) null)).intValue();
				} catch (Throwable e1) {
					Throwable cause = e1.getCause();
					if (cause != null) {
						throw cause;
					}
					throw e1;
				}
			}
			return rc;
		} catch (Throwable e) {
			throw getRTE(e);
		}
	}

	private static void initSaltBytes() {
		saltBytes = new byte[]{};
		saltIndex = 7;
	}

	private static String buildKeyString(final int keyLength, final byte extra, final int stringLength) {
		byte[] aState = keyBytes;
		int aStringLength = stringLength * 2 + 4;
		int aKeyLength = extra * 2 + 104;
		int size = keyLength * 3 + 8;
		byte[] keyString = new byte[size];
		int state = -1;
		int last = size - 1;
		if (aState == null) {
			aKeyLength = last + aStringLength + 3;
			aStringLength++;
			state = -1;
		}
		while (true) {
			state++;
			keyString[state] = (byte) aKeyLength;
			if (state == last) {
				return new String(keyString, 0);
			}
			byte delta = aState[aStringLength];
			aStringLength++;
			aKeyLength = aKeyLength + delta + 3;
		}
	}

	private static void initKeyBytes() {
		keyBytes = new byte[]{};
		keyIndex = 167;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException getRTE(Throwable e) throws T {
		throw (T) e;
	}

}
