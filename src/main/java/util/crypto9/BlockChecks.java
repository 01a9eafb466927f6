/*
 * Extends DES key parameters with checks on multi-block keys held in one byte array. The
 * constructor rejects the array when any 8-byte block is a DES weak key. The verify path picks a
 * two-block or three-block comparison from the array length. Every static method rewrites the
 * shared counters seq and counter modulo 128, so the counters depend on the order of all earlier
 * calls.
 */
package util.crypto9;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.crypto.params.DESParameters;

public class BlockChecks extends DESParameters {
	/**
	 * Shared rolling counters, always kept in the range 0 to 127 by the modulo steps in each
	 * method; they are static, so every instance and every thread changes the same values.
	 */
	private static int seq;
	private static int counter = 1;
	private static char[] table = {};
	private static int seed = 18;
	private static boolean forward = true;
	private static boolean reverse = true;
	/**
	 * The superclass constructor runs first, then every 8-byte stride of the whole array goes
	 * through containsMatch; one weak block anywhere makes construction fail.
	 */
	public BlockChecks(byte[] digest) {
		super(digest);

		if (containsMatch(digest, 0, digest.length))
			throw new IllegalArgumentException(decodeText(127, null, null, "").intern());
	}

	// True only when all three 8-byte parts differ from each other.
	public static boolean checkBlock(byte[] block, int offset) 
	{
		int step = counter + 1;
		seq = step % 128;
		boolean firstDigit = false;
		boolean secondDigit = false;
		boolean thirdDigit = step % 2 != 0;
		// Compares byte i of the first part with the same position in the second (i+8) and third
		// (i+16) parts, so block must hold at least offset+24 bytes; one differing byte in a pair
		// is enough to set that pair's flag.
		for (int i = offset; i != offset + 8; i++)
		{
			int current = seq;
			counter = (current + 109) % 128;
			if (block[i] != block[i + 8])
			{
				counter = (current + 89) % 128;
				firstDigit = true;
			}
			if (block[i] != block[i + 16])
			{
				counter = (current + 11) % 128;
				secondDigit = true;
			}
			if (block[i + 8] != block[i + 16])
			{
				counter = (current + 107) % 128;
				thirdDigit = true;
			}
		}
	
		return firstDigit && secondDigit && thirdDigit;
	}

	/**
	 * Walks from start toward end in 8-byte steps and returns true at the first weak key; for a
	 * 24-byte key with start 0 and end 24 it tests offsets 0, 8 and 16.
	 */
	public static boolean containsMatch(byte[] data, int start, int end)
	{
		counter = (seq + 63) % 128;
		for (int i = start; i < end; i += 8)
		{
			counter = (seq + 13) % 128;
			if (DESParameters.isWeakKey(data, i))
			{
				seq = (counter + 61) % 128;
				return true;
			}
		}

		return false;
	}

	// Decodes an obfuscated string from the character table.
	private static String decodeText(int offset, int[] codes, String label, String text)
	{
		byte[] bytes = null;
		int step = (seq + 33) % 128;
		counter = step;
		if (text != null)
		{
			step += 75;
			seq = step % 128;
			bytes = text.getBytes(StandardCharsets.ISO_8859_1);
			if (step % 2 != 0)
			{
				throw new ArithmeticException("/ by zero");
			}
		}
		char[] chars = label != null ? label.toCharArray() : null;
		char[] tbl = table;
		int shift = seed;
		// Each of the three branches reads its input from the last element to the first, looks
		// each value up in the table shifted by offset, and subtracts seed; forward and reverse
		// choose the branch.
		if (forward)
		{
			int current = counter;
			seq = (current + 83) % 128;
			int length = bytes.length;
			char[] out = new char[length];
			seq = (current + 3) % 128;
			for (int i = 0; i < length; i++)
			{
				out[i] = (char) (tbl[bytes[length - 1 - i] + offset] - shift);
			}
			return new String(out);
		}
		if (!reverse)
		{
			int length = codes.length;
			char[] out = new char[length];
			for (int i = 0; i < length; i++)
			{
				out[i] = (char) (tbl[codes[length - 1 - i] - offset] - shift);
			}
			return new String(out);
		}
		int length = chars.length;
		char[] out = new char[length];
		for (int i = 0; i < length; i++)
		{
			seq = (counter + 81) % 128;
			out[i] = (char) (tbl[chars[length - 1 - i] - offset] - shift);
		}
		return new String(out);
	}

	public static boolean verifyBlock(byte[] digest, int offset) 
	{
		boolean valid;
		// A 16-byte array is treated as a two-part key and checked with hasDifference; any other
		// length goes to the three-part checkBlock.
		if (digest.length == 16) 
		{
			counter = (seq + 69) % 128;
			valid = hasDifference(digest, offset);
		} 
		else 
		{
			valid = checkBlock(digest, offset);
			seq = (counter + 119) % 128;
		}
		counter = (seq + 13) % 128;

		return valid; 
	}

	public static boolean hasDifference(byte[] digest, int offset) 
	{
		boolean diff = false;

		// Returns true as soon as any byte of the 8 bytes at offset differs from the byte 8
		// positions later, which means the two halves are not identical.
		for (int i = offset; i != offset + 8; i++)
		{
			seq = (counter + 59) % 128;
			if (digest[i] != digest[i+8])
			{
				diff = true;
			}
		}
		counter = (seq + 121) % 128;
		return diff; 
	}

}
