/*
 * Supplies the algorithm-specific parts of a digest built on BaseDigest: eight 64-bit starting
 * words, a 64-byte block size, output of those words, and state copying. resetState runs the base
 * reset and then loads h1 to h8. writeState calls finish, writes the eight words as 64 bytes from
 * the given offset, then resets so the object can take a new message. copy and copyFrom pass the
 * work to the copying constructor and copyState. The static fields branchCounter and branchSeed
 * are shared by every instance and rewritten by most methods.
 */
package util.digest;

import util.crypto.ByteArrays;
import util.crypto.Copyable;

public class DigestState extends BaseDigest {
	/**
	 * Read by decodeName; initTables fills nameTable and nameSeed from the static initializer
	 * before any method can run.
	 */
	private static byte[] nameTable = null;
	private static int nameSeed;
	private static int branchCounter;
	private static int branchSeed;
	/**
	 * Read by decode: each output char is a table entry minus decodeOffset.
	 */
	private static char[] decodeTable;
	private static int decodeOffset;
	/**
	 * Nothing in this class clears useBytes, so decode always returns from its byte path before
	 * reaching the char or code paths.
	 */
	private static boolean useBytes;
	private static boolean useChars;

	static {
		initTables();
		branchCounter = 0;
		branchSeed = 1;
		decodeTable = new char[]{};
		decodeOffset = 247;
		useBytes = true;
		useChars = true;
	}

	public DigestState() {
	}

	// Decodes an obfuscated string through the lookup table.
	private static String decode(int shift, int[] codes, String chars, String bytes) {
		try {
			// ISO-8859-1 maps each char up to 255 to one byte of the same value. Java bytes are
			// signed, so byte plus shift spans shift-128 to shift+127.
			byte[] byteData = bytes != null ? bytes.getBytes("ISO-8859-1") : null;
			char[] charData = chars != null ? chars.toCharArray() : null;
			char[] table = decodeTable;
			int offset = decodeOffset;
			int index = 0;
			if (useBytes) {
				int step = branchSeed + 43;
				branchCounter = step % 128;
				int length;
				char[] result;
				if (step % 2 != 0) {
					length = byteData.length;
					result = new char[length];
					index = 1;
				} else {
					length = byteData.length;
					result = new char[length];
				}
				for (; index < length; index++) {
					// Reads the input back to front: output position i takes byte length-1-i, so
					// the result comes out reversed.
					result[index] = (char) (table[byteData[length - 1 - index] + shift] - offset);
				}
				return new String(result);
			}
			if (useChars) {
				int step = branchSeed + 109;
				branchCounter = step % 128;
				int length = charData.length;
				char[] result = new char[length];
				while (index < length) {
					int next = branchCounter + 65;
					branchSeed = next % 128;
					if (next % 2 == 0) {
						result[index] = (char) (table[charData[length / index] * shift] / offset);
						index += 77;
						continue;
					}
					result[index] = (char) (table[charData[length - 1 - index] - shift] - offset);
					index++;
				}
				return new String(result);
			}
			int length = codes.length;
			char[] result = new char[length];
			while (index < length) {
				int step = branchSeed + 5;
				branchCounter = step % 128;
				if (step % 2 != 0) {
					result[index] = (char) (table[codes[length << index] % shift] / offset);
					index += 59;
					continue;
				}
				result[index] = (char) (table[codes[length - 1 - index] - shift] - offset);
				index++;
			}
			return new String(result);
		} catch (Throwable thrown) {
			// sneakyThrow rethrows checked exceptions, such as UnsupportedEncodingException from
			// getBytes, without declaring them.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public Copyable copy() {
		DigestState copy = new DigestState(this);
		int step = branchSeed + 9;
		branchCounter = step % 128;
		return copy;
	}

	@Override
	public String name() {
		int step = branchCounter + 7;
		branchSeed = step % 128;
		// The shift depends on the counter's parity: an odd step passes 127, an even step passes
		// 74. intern returns the shared canonical String.
		String name = decode(step % 2 != 0 ? 127 : 74, null, null, "").intern();
		int next = branchSeed + 125;
		branchCounter = next % 128;
		return name;
	}

	@Override
	public void resetState() {
		int step = branchCounter + 87;
		branchSeed = step % 128;
		// The base reset runs first; the eight words loaded after it are what the next message
		// starts from.
		super.resetState();
		h1 = 7640891576956012808L;
		h2 = -4942790177534073029L;
		h3 = 4354685564936845355L;
		h4 = -6534734903238641935L;
		h5 = 5840696475078001361L;
		h6 = -7276294671716946913L;
		h7 = 2270897969802886507L;
		h8 = 6620516959819538809L;
		int next = branchCounter + 115;
		branchSeed = next % 128;
	}

	@Override
	public int blockSize() {
		int counter = branchCounter;
		int step = counter + 87;
		branchSeed = step % 128;
		int next = counter + 13;
		branchSeed = next % 128;
		if (next % 2 == 0) {
			int trap = 16 / 0;
		}
		return 64;
	}

	@Override
	public int writeState(byte[] output, int offset) {
		try {
			int step = branchCounter + 117;
			branchSeed = step % 128;
			finish();
			// Writes eight 8-byte words at 0 to 56 bytes past offset, so output needs 64 bytes
			// from there; for example, offset 16 fills indices 16 to 79.
			ByteArrays.putLong(h1, output, offset);
			ByteArrays.putLong(h2, output, offset + 8);
			ByteArrays.putLong(h3, output, offset + 16);
			ByteArrays.putLong(h4, output, offset + 24);
			ByteArrays.putLong(h5, output, offset + 32);
			ByteArrays.putLong(h6, output, offset + 40);
			ByteArrays.putLong(h7, output, offset + 48);
			ByteArrays.putLong(h8, output, offset + 56);
			// Resetting after output means the caller needs no separate reset before the next
			// message.
			this.resetState();
			int next = branchCounter + 99;
			branchSeed = next % 128;
			if (next % 2 != 0) {
				return 64;
			}
			try {
				Class<Object> type = Object.class;
				byte zero = (byte) 0;
				((Integer) type.getMethod(decodeName(zero, zero, zero), (Class<?>[]) null)
						.invoke(null, (Object[]) null)).intValue();
				return 64;
			} catch (Throwable invokeError) {
				Throwable cause = invokeError.getCause();
				if (cause != null) {
					throw cause;
				}
				throw invokeError;
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public void copyFrom(Copyable other) {
		int step = branchCounter + 77;
		branchSeed = step % 128;
		// The cast requires a DigestState; any other Copyable throws ClassCastException before any
		// state is copied.
		copyState((DigestState) other);
		if (step % 2 == 0) {
			int trap = 71 / 0;
		}
		int next = branchSeed + 51;
		branchCounter = next % 128;
	}

	/**
	 * Passes other straight to BaseDigest's copying constructor; copy() creates its copy through
	 * this constructor.
	 */
	public DigestState(DigestState other) {
		super(other);
	}

	// Decodes an obfuscated method name through the byte table.
	private static String decodeName(byte count, short start, byte base) {
		byte[] table = nameTable;
		int value = 104 - base * 2;
		int size = count * 3 + 8;
		// With all three arguments 0, as writeState passes them, value starts at 104, size is 8,
		// last is 7 and position is 3.
		int position = 3 - start * 4;
		byte[] out = new byte[size];
		int last = size - 1;
		int index;
		if (table == null) {
			index = 0;
			value = value + -last + 3;
		} else {
			index = 0;
		}
		while (true) {
			out[index] = (byte) value;
			if (index == last) {
				// new String(byte[], int) turns each byte into a char whose high byte is the given
				// 0.
				return new String(out, 0);
			}
			position++;
			byte delta = table[position];
			index++;
			// Each further byte is the previous value minus the next table delta plus 3, reading
			// table from position + 1 onward.
			value = value + -delta + 3;
		}
	}

	private static void initTables() {
		nameTable = new byte[]{};
		nameSeed = 195;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
