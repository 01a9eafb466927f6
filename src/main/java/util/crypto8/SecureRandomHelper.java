/*
 * Gives random strings, SecureRandom instances, counters and filled byte buffers through a small
 * instance API. randomString and newSecureRandom get a java.security.SecureRandom and call it
 * through reflection. getCount, getCounterValue and fillBytes read from the SecureChannel chosen
 * when the helper is constructed. The algorithm name comes from decodeChars, which unpacks ints
 * and runs a block transform, and the reflected class and method names come from decodeString,
 * which walks a byte table. Each public method also advances the shared static phase and cursor
 * counters, and the parity of those counters selects between branches.
 */
package util.crypto8;

import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.core.IdpStorageException;
import com.welrotec.idp.mobile.core.devicefingerprint.DeviceFingerprintException;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import util.codec.StatusErrors;
import util.a.y.session.KeyException;
import util.a.y.session.SecureChannel;
import util.CipherState.BlockCipher;

public class SecureRandomHelper {

	// key schedule for decodeChars
	private static int[] salt;
	// table for decodeString
	private static byte[] data;
	private static int offset;
	private static int phase;
	private static int cursor;
	private static SecureChannel defaultSource;

	private SecureChannel source;

	static {
		// The data and salt tables must be set before any decoder runs, because both decoders read
		// them.
		SecureRandomHelper.initData();
		SecureRandomHelper.phase = 0;
		SecureRandomHelper.cursor = 1;
		SecureRandomHelper.initInts();
		SecureRandomHelper.defaultSource = null;
		SecureRandomHelper.cursor = (SecureRandomHelper.phase + 93) % 128;
	}

	public SecureRandomHelper() {
		super();
		// A non-null static defaultSource takes precedence over the shared SecureChannel.instance,
		// and the choice stays fixed for the life of the instance.
		source = ((defaultSource != null) ? defaultSource : SecureChannel.instance);
	}

	/**
	 * Decodes an obfuscated string from pairs of packed ints.
	 */
	private static String decodeChars(final int[] in, final int lnth) {
		SecureRandomHelper.cursor = (SecureRandomHelper.phase + 81) % 128;
		final char[] cbuf = new char[4];
		final char[] cresult = new char[in.length << 1];
		// The block transform works on a clone of salt, so the static key schedule is never
		// altered between calls.
		final int[] p = SecureRandomHelper.salt.clone();
		// Each pair of ints holds four 16-bit chars, high half first; for i = 2 the chars land in
		// cresult[4] through cresult[7].
		for (int i = 0; i < in.length; i += 2) {
			SecureRandomHelper.phase = (SecureRandomHelper.cursor + 19) % 128;
			cbuf[0] = (char) (in[i] >> 16);
			cbuf[1] = (char) (in[i]);
			cbuf[2] = (char) (in[i + 1] >> 16);
			cbuf[3] = (char) (in[i + 1]);
			BlockCipher.transformBlock(cbuf, p, false);
			final int n = i << 1;
			cresult[n] = cbuf[0];
			cresult[n + 1] = cbuf[1];
			cresult[n + 2] = cbuf[2];
			cresult[n + 3] = cbuf[3];
		}
		// lnth keeps only the leading decoded chars, so it must not exceed twice in.length.
		return new String(cresult, 0, lnth);
	}

	public String randomString(final int length) {
		try {
			final SecureRandom rand;
			rand = newSecureRandom();
			final StringBuilder sb = new StringBuilder();
			SecureRandomHelper.phase = (SecureRandomHelper.cursor + 99) % 128;
			while (sb.length() < length) {
				SecureRandomHelper.cursor = (SecureRandomHelper.phase + 49) % 128;
				final int c;
				try {
					final Object[] args = new Object[]{96};
					// The decoded method is invoked on rand with the argument 96; a result from 0
					// to 95 then maps to the characters 0x20 through 0x7F.
					c = (Integer) Class.forName(decodeString((byte) -SecureRandomHelper.data[49], (byte) SecureRandomHelper.data[41], (byte) (SecureRandomHelper.data[6] + 1)))
							.getMethod(decodeString((byte) SecureRandomHelper.data[12], (byte) SecureRandomHelper.data[4], (byte) SecureRandomHelper.data[12]), Integer.TYPE)
							.invoke(rand, args);
				} catch (Throwable failure) {
					// Reflection wraps any failure of the invoked method, so the cause is rethrown
					// to surface the original exception rather than the wrapper.
					final Throwable cause = failure.getCause();
					if (cause != null)
						throw cause;
					throw failure;
				}
				// printable characters from 0x20 upwards
				sb.append((char) (c + 0x20));
				SecureRandomHelper.phase = (SecureRandomHelper.cursor + 119) % 128;
			}
			final String str = sb.toString();
			final int next = SecureRandomHelper.cursor + 19;
			SecureRandomHelper.phase = next % 128;
			if (next % 2 != 0) {
				int quotient = 69 / 0;
			}
			return str;
		} catch (Throwable failure) {
			// rethrow passes checked exceptions through unchanged instead of wrapping them.
			throw rethrow(failure);
		}
	}

	public SecureRandom newSecureRandom() {
		try {
			SecureRandomHelper.cursor = (SecureRandomHelper.phase + 63) % 128;
			SecureRandom rand;
			try {
				// The algorithm name is decoded to 8 characters and interned before it is passed
				// to the reflected factory method.
				final String algorithm = decodeChars(new int[]{}, 8).intern();
				try {
					final Object[] args = new Object[]{algorithm};
					rand = (SecureRandom) Class.forName(decodeString((byte) -SecureRandomHelper.data[49], (byte) SecureRandomHelper.data[41], (byte) (SecureRandomHelper.data[6] + 1)))
							.getMethod(decodeString((byte) SecureRandomHelper.data[26], (byte) SecureRandomHelper.data[12], (byte) -SecureRandomHelper.data[49]), String.class)
							.invoke(null, args);
				} catch (Throwable failure) {
					final Throwable cause = failure.getCause();
					if (cause != null)
						throw cause;
					throw failure;
				}
			} catch (NoSuchAlgorithmException nsa) {
				String nonI18nMsg;
				try {
					nonI18nMsg = (String) NoSuchAlgorithmException.class
							.getMethod(decodeString((byte) SecureRandomHelper.data[26], (byte) SecureRandomHelper.data[35], (byte) -SecureRandomHelper.data[34]), null)
							.invoke(nsa, null);
				} catch (Throwable failure) {
					final Throwable cause = failure.getCause();
					if (cause != null)
						throw cause;
					throw failure;
				}
				// An unknown algorithm is reported as an IdpRuntimeException that carries nsa and
				// a message read from it by reflection.
				throw new IdpRuntimeException(nsa, nonI18nMsg, new Object[] {});
			}
			final int previous = SecureRandomHelper.cursor;
			SecureRandomHelper.phase = (previous + 83) % 128;
			final int next = previous + 17;
			SecureRandomHelper.phase = next % 128;
			if (next % 2 != 0) {
				int quotient = 94 / 0;
			}
			return rand;
		} catch (Throwable failure) {
			throw rethrow(failure);
		}
	}

	public int getCount() {
		final int next = SecureRandomHelper.cursor + 101;
		SecureRandomHelper.phase = next % 128;
		if (next % 2 == 0) {
			// When next is even, the int read from the source is returned, and cursor is advanced
			// from phase first.
			final int count = source.readInt();
			SecureRandomHelper.cursor = (SecureRandomHelper.phase + 41) % 128;
			return count;
		}
		source.readInt();
		throw new NullPointerException();
	}

	public long getCounterValue() {
		final int next = SecureRandomHelper.phase + 89;
		SecureRandomHelper.cursor = next % 128;
		long value;
		if (next % 2 != 0) {
			// The counter is read from the instance's source, whichever branch the parity of next
			// selects.
			value = source.readCounter();
		} else {
			value = source.readCounter();
			int quotient = 43 / 0;
		}
		return value;
	}

	public byte[] fillBytes(final int count) throws KeyException {
		final int next = SecureRandomHelper.phase + 13;
		SecureRandomHelper.cursor = next % 128;
		// A count of zero skips the source and returns an empty array, while a negative count
		// already fails at array creation.
		final byte[] buf = new byte[count];
		fill:
		{
			if (next % 2 == 0) {
				int quotient = 72 / 0;
			}
			if (count <= 0) {
				break fill;
			}
			final int step = SecureRandomHelper.cursor + 107;
			SecureRandomHelper.phase = step % 128;
			if (step % 2 != 0) {
				// decodeBuffer fills buf and returns a status code, and StatusErrors.raise
				// converts that code into an exception.
				final int result = source.decodeBuffer(buf);
				try {
					StatusErrors.raise(result);
				} catch (DeviceFingerprintException | PasswordManagerException | IdpStorageException e) {
					// status errors are ignored
					break fill;
				}
				int quotient = 77 / 0;
			} else {
				final int result = source.decodeBuffer(buf);
				try {
					StatusErrors.raise(result);
				} catch (DeviceFingerprintException | PasswordManagerException | IdpStorageException e) {
					// status errors are ignored
					break fill;
				}
			}
			SecureRandomHelper.phase = (SecureRandomHelper.cursor + 27) % 128;
		}
		final int last = SecureRandomHelper.phase + 45;
		SecureRandomHelper.cursor = last % 128;
		if (last % 2 == 0) {
			throw new NullPointerException();
		}
		return buf;
	}

	private static void initData() {
		data = new byte[]{};
		// decodeString reads data starting at index 44 minus its start argument.
		SecureRandomHelper.offset = 45;
	}

	/**
	 * Decodes an obfuscated string from the data table.
	 */
	private static String decodeString(final int base, final int start, final int length) {
		// The first output byte is 110 - base, and each later byte is the previous one minus the
		// next table byte minus 3; for example, base 10 gives 100, and a table byte of 5 then
		// gives 92.
		int value = 110 - base;
		// The output always holds length + 7 bytes.
		final int size = length + 7;
		final byte[] table = SecureRandomHelper.data;
		int index = 44 - start;
		final byte[] out = new byte[size];
		final int last = size - 1;
		if (table == null) {
			value = index++ - value - 3;
		}
		int pos = 0;
		while (true) {
			out[pos] = (byte) value;
			if (pos == last) {
				// This String constructor zero-extends each byte into a char with a high byte of
				// 0, so a byte such as 100 becomes the char with code 100.
				return new String(out, 0);
			}
			final byte b = table[index];
			index++;
			value = value - b - 3;
			pos++;
		}
	}

	static void initInts() {
		// salt is the key schedule that decodeChars clones before each use.
		SecureRandomHelper.salt = new int[]{};
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable propagates whether it is checked or
		// not; the RuntimeException return type lets callers write throw rethrow(failure).
		throw (T) thrown;
	}
}
