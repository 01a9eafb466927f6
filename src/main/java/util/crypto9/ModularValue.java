/*
 * Pairs a BigInteger with an optional KeyTriple and checks the value against that key when the
 * object is built. The static block fills the lookup tables before any decoding, and the helpers
 * rewrite the shared counters seq and counter. The parity of those counters chooses between
 * returning, throwing or taking a reflective path. The flag inherited from FlagHolder is always
 * false here.
 */
package util.crypto9;

import java.math.BigInteger;

import util.CipherState.BlockCipher;

public class ModularValue extends KeyHolder {
	private BigInteger value;
	private static byte[] bytes = null;
	private static int offset;
	private static int seq = 0;
	private static int counter = 1;
	private static int[] table;
	private static final BigInteger ONE = BigInteger.valueOf(1L);
	private static final BigInteger TWO = BigInteger.valueOf(2L);

	static {
		// The tables must be set before decodeInts or decodeLabel can run, so initialisation comes
		// first.
		initBytes();
		initInts();
		// seq is still 0 here, so step is 107; it is odd, so the static block completes and
		// counter becomes 107.
		int step = seq + 107;
		counter = step % 128;
		if (step % 2 == 0) {
			throw new ArithmeticException("/ by zero");
		}
	}

	public ModularValue(BigInteger value, KeyTriple key) {
		super(false, key);
		this.value = validateValue(value, key);
	}

	// Decodes an obfuscated string from pairs of packed ints.
	private static String decodeInts(final int[] ints, final int resultLen) {
		    // Each int carries two 16-bit chars, high half first; an int of 0x00030005 yields
		    // chars 3 and 5. Four chars at a time go through the block cipher with a cloned table,
		    // so the shared table is not changed. ints must have an even length, and the result is
		    // cut to resultLen chars.
		    final char[] chars = new char[4];
		    final char[] result = new char[ints.length << 1];
		    final int[] tbl = (int[])ModularValue.table.clone();
		    ModularValue.counter = (ModularValue.seq + 43) % 128;
		    for (int i = 0; i < ints.length; i += 2) {
		        ModularValue.seq = (ModularValue.counter + 23) % 128;
		        chars[0] = (char)(ints[i] >> 16);
		        chars[1] = (char)ints[i];
		        chars[2] = (char)(ints[i + 1] >> 16);
		        chars[3] = (char)ints[i + 1];
		        BlockCipher.processBlock(chars, tbl, false);
		        result[i << 1] = chars[0];
		        result[(i << 1) + 1] = chars[1];
		        result[(i << 1) + 2] = chars[2];
		        result[(i << 1) + 3] = chars[3];
		    }
		    return new String(result, 0, resultLen);
		}

	private BigInteger validateValue(BigInteger value, KeyTriple key) 
	{
		// With a key, the value must lie between 2 and modulus minus 2 inclusive, and value raised
		// to the public exponent modulo the modulus must equal 1; otherwise construction fails
		// with IllegalArgumentException.
		if (key != null) 
		{
			counter = (seq + 113) % 128;
			if ((ModularValue.TWO.compareTo(value) > 0 || key.getModulus()
					.subtract(ModularValue.TWO).compareTo(value) < 0)
					|| !ModularValue.ONE.equals(value.modPow(key.getExponent(),key.getModulus())))
			{
				throw new IllegalArgumentException((decodeInts(new int[] { }, 46)).intern());
			} 
			int step = counter + 15;
			seq = step % 128;
			if (step % 2 != 0)
			{
				try
				{
					byte first = (byte) 0;
					byte second = first;
					((Integer) Object.class.getMethod(decodeLabel(first, second, second), (Class<?>[]) null)
							.invoke(null, (Object[]) null)).intValue();
					return value;
				}
				catch (Throwable ex)
				{
					// A reflective call wraps the thrown exception, so the cause is unwrapped when
					// present and rethrown unchecked through rethrow.
					Throwable cause = ex.getCause();
					if (cause != null)
					{
						throw rethrow(cause);
					}
					throw rethrow(ex);
				}
			}
			return value;
		}
		// Without a key no range check is made, and the parity of counter plus 117 decides whether
		// the value is accepted or NullPointerException is thrown.
		int step = counter + 117;
		seq = step % 128;
		if (step % 2 == 0)
		{
			return value;
		}
		throw new NullPointerException();
	}

	public BigInteger getValue() 
	{
		// The counters are advanced around the read, but the stored value itself is returned
		// unchanged.
		counter = (seq + 67) % 128;
		BigInteger val = this.value;
		seq = (counter + 67) % 128;
		return val;
	}

	// Builds a name from the running sum of the byte table.
	private static String decodeLabel(final byte off1, final byte off2, final short len) {
        // Builds 2*len+8 bytes, each the running value j, which grows by the next table byte plus
        // 3; with all arguments zero it makes 8 bytes and starts reading the table at index 4. The
        // String(byte[], int) constructor puts each byte in the low 8 bits of a char.
        int j = 104 - off1 * 2;
        int k = off2 * 3 + 4;
        final byte[] v = ModularValue.bytes;
        int size = len * 2 + 8;
        final byte[] w = new byte[size];
        int last = size - 1;
        if (v == null) {
            j = k++ + j + 3;
        }
        int i2 = 0;
        while (true) {
            w[i2] = (byte)j;
            if (i2 == last) {
                return new String(w, 0);
            }
            ++i2;
            byte b2 = v[k];
            ++k;
            j = j + b2 + 3;
        }
    }

	private static void initBytes() {
		bytes = new byte[] {};
		offset = 35;
	}

	static void initInts() {
		table = new int[] {};
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
