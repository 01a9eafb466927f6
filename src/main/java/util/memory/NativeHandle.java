/*
 * Builds and releases native memory through JNA in three groups of blocks. Each group has a padded
 * payload block, an 8-byte block holding a pointer to a fixed offset inside that payload, and an
 * 8-byte block holding the pointer block's address in an encoded form. allocateBuffers builds the
 * byte group and allocate builds the data group; writeInts and readInt move ints through the data
 * payload, and writePointer overwrites the byte group's pointer slot. readValue needs both of
 * those groups: it rebuilds the head group, hands one encoded block from each group to a native
 * function, and returns an int from the head payload. close, which finalize also calls, releases
 * whichever groups exist, while setters store a separate set of request fields for execute. The
 * static seed and state fields are shared by every instance and rewritten by most of these
 * methods.
 */
package util.memory;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;

public class NativeHandle {
	/**
	 * recordSize from the latest allocateBuffers call.
	 */
	private int size = 0;
	/**
	 * Byte group. byteBuffer is the payload, pointerBuffer holds a pointer to byteBuffer +
	 * byteBufferOffset, and keyBuffer holds pointerBuffer's own address after newWordBuffer has
	 * scrambled it. allocateBuffers creates all three together and releaseByteBuffers frees all
	 * three together.
	 */
	private MemoryBlock byteBuffer = null, pointerBuffer = null, keyBuffer = null;
	/**
	 * recordCount from the latest allocate call, also set by writeInts through allocate.
	 */
	private int count = 0;
	/**
	 * Data group (dataBuffer, cursorBuffer, sizeBuffer), created by allocate with the same
	 * payload, pointer and encoded-address layout as the byte group. The head group (headBuffer,
	 * tailBuffer, linkBuffer) is rebuilt on each successful readValue.
	 */
	private MemoryBlock dataBuffer = null, cursorBuffer = null, sizeBuffer = null, headBuffer = null, tailBuffer = null,
			linkBuffer = null;
	/**
	 * decode clones this array for each call, so the cipher only ever receives a copy and never
	 * the static array itself.
	 */
	private static int[] stringKey;
	/**
	 * seed and state are static, so every instance and thread reads and writes the same two values
	 * without any locking. Each update stores a result reduced with % 128, and that result keeps
	 * the sign of the sum it came from.
	 */
	private static int seed = 1;
	/**
	 * Filled once by the static initializer; the field is public and not final.
	 */
	public static String decodedText;
	/**
	 * Each payload block is sized as its element bytes plus a padding, and its pointer slot aims
	 * at base + offset. The offset is always smaller than the padding, so the target stays inside
	 * the block. Example: the data block for 3 ints is 12 + 141 = 153 bytes and its cursor aims at
	 * byte 98.
	 */
	private static int byteBufferPadding;
	private static int byteBufferOffset;
	private static int dataBufferPadding;
	private static int dataOffset;
	private static int headBufferPadding;
	private static int headOffset;
	private static int state;

	static {
		// Must run before decode, because decode clones stringKey; with the array still null, the
		// clone call would throw a NullPointerException.
		initStringKey();
		// The 18 ints yield 36 chars in decode's even branch, and only the first 34 are kept;
		// intern returns the pooled copy of the result.
		decodedText = new String(decode(new int[] { 1206946967, -607256816, -1603228881, -1710980435, 519331163,
				1241202469, -1927587977, -1623759199, 538225557, -334281073, -2037148642, 1841878910, -898473877,
				-1387299952, -656869701, -1270339698, 706003797, -1445301694 }, 34).intern());
		// These six values feed allocateBuffers, allocate, readInt, writeInts and readValue;
		// decode does not read them, so assigning them after decodedText is harmless.
		byteBufferPadding = 139;
		byteBufferOffset = 104;
		dataBufferPadding = 141;
		dataOffset = 98;
		headBufferPadding = 131;
		headOffset = 98;
		int step = seed + 48;
		int mixed = ((step | 0xffffffff) << 1) - ~step;
		state = mixed % 128;
		if ((mixed % 2 != 0 ? 54 : 27) == 54) {
			try {
				int trap = 26 / 0;
			} catch (Throwable e) {
				throw e;
			}
		}
	}

	/**
	 * Allocates one 8-byte block and stores defaultValue XOR 0x2A0B1A0D at offset 0. allocate uses
	 * it to put the cursor block's address into sizeBuffer.
	 */
	private MemoryBlock newLongBuffer(long defaultValue) {
		try {
			Class<Long> type;
			MemoryBlock buffer = new MemoryBlock(Native.getNativeSize(type = long.class) * 1);
			// Example: an address of 0x1000 is stored as 0x1000 ^ 0x2A0B1A0D = 0x2A0B0A0D.
			long value = defaultValue ^ 0x2A0B1A0DL;
			try {
				Object[] os = new Object[] { 0L, value };
				// Reflection calls Memory.setLong(long offset, long value), writing the value at
				// byte offset 0.
				MemoryBlock.class.getMethod("setLong", type, type).invoke(buffer, os);
			} catch (Throwable cause) {
				// An InvocationTargetException from the reflective call is unwrapped, so the
				// caller sees the exception that setLong itself threw. Failures with no cause,
				// such as a missing method, are rethrown unchanged.
				if (cause.getCause() == null)
					throw cause;
				throw cause.getCause();
			}
			int current = seed;
			int mixed = ((current | 0x55) << 1) - (current ^ 0x55);
			state = mixed % 128;
			if ((mixed % 2 != 0 ? 88 : 56) == 56) {
				return buffer;
			}
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		} catch (Throwable thrown) {
			// Rethrows the same exception object, checked or not, without wrapping it.
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Same layout as newLongBuffer, but it XORs with 0x77D32F37. readValue uses it to put the tail
	 * block's address into linkBuffer.
	 */
	private MemoryBlock newAddressBuffer(long defaultValue) {
		try {
			Class<Long> type;
			MemoryBlock buffer = new MemoryBlock(Native.getNativeSize(type = long.class) * 1);
			// Example: a tail address of 0x2000 is stored as 0x2000 ^ 0x77D32F37 = 0x77D30F37.
			long value = defaultValue ^ 0x77D32F37L;
			try {
				Object[] os = new Object[] { 0L, value };
				MemoryBlock.class.getMethod("setLong", type, type).invoke(buffer, os);
			} catch (Throwable cause) {
				if (cause.getCause() == null)
					throw cause;
				throw cause.getCause();
			}
			int current = seed;
			int sum = (current & 0x16) + (current | 0x16);
			int mixed = ~sum + ((sum & ~0) << 1);
			state = mixed % 128;
			int parity = mixed % 2;
			return buffer;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	// Decodes an encrypted string: every two ints give four chars, run through the block cipher.
	private static String decode(int[] data, int length) {
		int step = seed + 39;
		state = step % 128;
		char[] block;
		char[] out;
		int[] key;
		int index;
		if (step % 2 != 0) {
			block = new char[2];
			out = new char[data.length >>> 0];
			key = stringKey.clone();
			index = 1;
		} else {
			// In this branch the block holds 4 chars, the output holds twice as many chars as
			// there are ints, and the walk starts at 0. data.length must be even here, since each
			// pass also reads data[index + 1].
			block = new char[4];
			out = new char[data.length << 1];
			key = stringKey.clone();
			index = 0;
		}
		while ((index < data.length ? 80 : 33) == 80) {
			// Each int yields its high 16 bits, then its low 16 bits. Example: 0x00010002 gives
			// the chars 1 and 2, before the cipher runs.
			block[0] = (char) (data[index] >> 16);
			block[1] = (char) data[index];
			int next = index + 1;
			block[2] = (char) (data[next] >> 16);
			block[3] = (char) data[next];
			// The cipher rewrites the four chars of block in place, using the cloned key.
			util.CipherState.BlockCipher.process(block, key, false);
			// Ints 2k and 2k + 1 land in output chars 4k to 4k + 3; for example, index 2 writes
			// chars 4 to 7.
			int offset = index << 1;
			out[offset] = block[0];
			out[offset + 1] = block[1];
			out[offset + 2] = block[2];
			out[offset + 3] = block[3];
			index += 2;
			int mixed = state + 65;
			seed = mixed % 128;
			int parity = mixed % 2;
		}
		// length trims the output to the wanted text and must not exceed out.length; with 18 ints
		// the limit is 36 chars and the caller asks for 34.
		return new String(out, 0, length);
	}

	// Splits the value into bytes, scrambles them with a rolling key and stores the result.
	private MemoryBlock newWordBuffer(long defaultValue) {
		try {
			// The scramble loop takes its first key byte from this starting word: 880535953 & 0xff
			// = 0x91.
			int keyWord = 880535953;
			Class<Long> type;
			MemoryBlock buffer = new MemoryBlock(Native.getNativeSize(type = long.class) * 1);
			// One slot for each byte of a long: 8 / 1 = 8.
			byte[] temp = new byte[Native.getNativeSize(type) / Native.getNativeSize(byte.class)];
			int start = state + 63 - 1 - 0 - 1;
			seed = start % 128;
			int startParity = start % 2;
			int splitIndex = 0;
			while ((splitIndex < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 0 : 1) != 1) {
				int splitSeed = seed;
				int splitMixed = (splitSeed ^ 0x23) + ((splitSeed & 0x23) << 1);
				state = splitMixed % 128;
				int splitParity = splitMixed % 2;
				int shift = splitIndex * 8;
				// Byte i of the value goes to temp[i], least significant byte first. Example:
				// 0x1122 gives temp[0] = 0x22 and temp[1] = 0x11.
				temp[splitIndex] = (byte) ((255L << shift & defaultValue) >> shift);
				int low = splitIndex & 1;
				int doubled = (splitIndex ^ 1 | low) << 1;
				int negated = -((splitIndex | 1) & ~low);
				// The result is always splitIndex + 1, because 2 * (i | 1) - (i ^ 1) equals i + 1
				// for both even and odd i. Example: i = 2 gives 2 * 3 - 3 = 3.
				splitIndex = ((doubled | negated) << 1) - (negated ^ doubled);
				int next = splitSeed + 48;
				int nextMixed = (next & ~0) + (next | 0xffffffff);
				state = nextMixed % 128;
				int nextParity = nextMixed % 2;
			}
			int scrambleSeed = seed;
			int scrambleStart = (scrambleSeed ^ 0x15) + ((scrambleSeed & 0x15) << 1);
			state = scrambleStart % 128;
			int scrambleStartParity = scrambleStart % 2;
			int scrambleIndex = 0;
			while ((scrambleIndex < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class) ? 1 : 0) != 0) {
				int step = seed + 100 - 1;
				state = step % 128;
				int stepParity = step % 2;
				// Taken from the byte before it is overwritten, so the key update below depends on
				// the plain byte rather than the scrambled one.
				int inverted = ~(temp[scrambleIndex] & 0xff);
				byte original = temp[scrambleIndex];
				byte keyByte = (byte) (keyWord & 0xff);
				// The expression reduces to original ^ keyByte. Example: a first byte of 0x22
				// becomes 0x22 ^ 0x91 = 0xB3.
				temp[scrambleIndex] = (byte) ((~original & ~0 | original & 0) & keyByte | ~keyByte & original);
				Class<Integer> intType = int.class;
				// The next key word is keyWord shifted left by i, ORed with keyWord shifted
				// unsigned right by 31 - i, then multiplied by the inverted plain byte with int
				// wraparound. At i = 0, the positive start word shifts right to 0, so with a plain
				// byte of 0x22 it becomes 880535953 * -35.
				int shiftedLeft = keyWord << scrambleIndex % (Native.getNativeSize(intType) * 8);
				int topBit = Native.getNativeSize(intType) * 8 - 0 - 0 - 1;
				int negativeShift = -(scrambleIndex % (Native.getNativeSize(intType) * 8));
				int shiftedRight = keyWord >>> (topBit & negativeShift) + (negativeShift | topBit);
				keyWord = (shiftedRight & shiftedLeft | (~shiftedRight & shiftedLeft | ~shiftedLeft & shiftedRight)) * inverted;
				// Advances scrambleIndex by exactly 1, by the same identity as the split loop.
				scrambleIndex = ((scrambleIndex ^ 1 | scrambleIndex & 1) << 1) - (~scrambleIndex & 1 | scrambleIndex & ~1);
				int tail = seed + 11;
				state = tail % 128;
				int tailParity = tail % 2;
			}
			int joinSeed = seed;
			int joinDoubled = (joinSeed ^ 0x33 | joinSeed & 0x33) << 1;
			int joinNegated = -(~joinSeed & 0x33 | joinSeed & ~0x33);
			int joinStart = (joinDoubled ^ joinNegated) + ((joinNegated & joinDoubled) << 1);
			state = joinStart % 128;
			int joinStartParity = joinStart % 2;
			long value = 0L;
			int joinIndex = 0;
			while (true) {
				Class<Long> longType = long.class;
				if ((joinIndex < Native.getNativeSize(longType) / Native.getNativeSize(byte.class) ? 0 : 1) != 1) {
					int step = state + 92 - 1;
					seed = step % 128;
					if ((step % 2 == 0 ? 1 : 0) != 1) {
						// This branch puts each scrambled byte back at bit 8 * joinIndex, so the
						// stored long is the input with byte j XORed by the key byte used at step
						// j.
						value |= (long) (temp[joinIndex] & 0xff) << joinIndex * 8;
						int doubled = (joinIndex | 0xffffffdb) << 1;
						int negated = -(~joinIndex & ~0x24 | joinIndex & 0x24);
						int sum = ((doubled | negated) << 1) - (negated ^ doubled);
						// Advances joinIndex by 1. Trace for 0: doubled is -74, negated is 37, sum
						// is -37, and -37 + 0x27 - 1 gives 1.
						joinIndex = (sum & 0x27) + (sum | 0x27) - 1;
						continue;
					}
					byte current = temp[joinIndex];
					int masked = ~(current & ~0) & (current | 0xffffffff) & 0x396e;
					int kept = current & ~0x396e;
					int common = joinIndex & 0x26;
					int doubledShift = (joinIndex ^ 0x26 | common) << 1;
					int negatedShift = -(~common & (joinIndex | 0x26));
					value ^= (long) (kept & masked | masked ^ kept) << (doubledShift ^ negatedShift)
							+ ((doubledShift & negatedShift) << 1);
					int advanced = (joinIndex & 0x59 | ~joinIndex & ~0x59) - ~-(-((joinIndex & ~0x59) << 1)) - 1;
					int advancedCommon = advanced & 0x6a;
					int advancedDoubled = (advanced ^ 0x6a | advancedCommon) << 1;
					int advancedNegated = -((advanced | 0x6a) & ~advancedCommon);
					joinIndex = (advancedDoubled ^ advancedNegated) + ((advancedDoubled & advancedNegated) << 1);
					continue;
				}
				try {
					Object[] os = new Object[] { 0L, value };
					// The assembled long is written at offset 0 of the 8-byte block.
					MemoryBlock.class.getMethod("setLong", longType, longType).invoke(buffer, os);
				} catch (Throwable cause) {
					if (cause.getCause() == null)
						throw cause;
					throw cause.getCause();
				}
				int end = state;
				int endMixed = ((end ^ 0x2d | end & 0x2d) << 1) - ~-(~end & 0x2d | end & ~0x2d) - 1;
				seed = endMixed % 128;
				int endParity = endMixed % 2;
				return buffer;
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Frees the data group. dataBuffer, cursorBuffer and sizeBuffer must all be non-null, since
	 * dispose is called on each directly; allocate creates all three together.
	 */
	protected void releaseBuffers() {
		int current = seed;
		int flipped = current ^ 0x37;
		int mixed = ((current & 0x37 | flipped) << 1) - flipped;
		state = mixed % 128;
		int parity = mixed % 2;
		try {
			// The finally block clears the field even when dispose throws, so a later close cannot
			// dispose the same block twice.
			dataBuffer.dispose();
		} finally {
			dataBuffer = null;
		}
		int next = seed;
		int common = next & 0x45;
		int doubled = (next ^ 0x45 | common) << 1;
		int fallback = 69;
		int negated = -((next | 0x45) & ~common);
		int sum = (doubled ^ negated) + ((negated & doubled) << 1);
		int reduced = sum % 128;
		state = reduced;
		int sumParity = sum % 2;
		int low = reduced & 0x6f;
		int high = reduced ^ 0x6f | low;
		int combined = ((low | high) << 1) - (high ^ low);
		seed = combined % 128;
		int branch = combined % 2 == 0 ? 84 : 6;
		releaseCursor: {
			try {
				if (branch != 84) {
					cursorBuffer.dispose();
					break releaseCursor;
				}
				cursorBuffer.dispose();
			} finally {
				cursorBuffer = null;
			}
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		}
		int after = state;
		int afterLow = after & 0x2f;
		int afterHigh = -(-(after ^ 0x2f | afterLow));
		int afterSum = (afterLow & afterHigh) + (afterHigh | afterLow);
		seed = afterSum % 128;
		int afterParity = afterSum % 2;
		try {
			sizeBuffer.dispose();
		} finally {
			sizeBuffer = null;
		}
		int last = seed + 126 - 1;
		int lastReduced = last % 128;
		state = lastReduced;
		int lastParity = last % 2;
		int lastDoubled = (lastReduced ^ 0x39 | lastReduced & 0x39) << 1;
		int lastNegated = -(~lastReduced & 0x39 | lastReduced & ~0x39);
		int result = ((lastDoubled | lastNegated) << 1) - (lastDoubled ^ lastNegated);
		seed = result % 128;
		if ((result % 2 != 0 ? 44 : fallback) != 44) {
			try {
				int trap = 72 / 0;
				return;
			} catch (Throwable e) {
				throw e;
			}
		}
	}

	/**
	 * Recreates the byte, pointer and key blocks sized for one native pointer, then writes address
	 * into the pointer block at offset 0. This overwrites the byte-block address that
	 * allocateBuffers stored there.
	 */
	public void writePointer(Pointer address) {
		try {
			int current = state;
			int flipped = current ^ 0xf;
			int one = 1;
			int doubled = (current & 0xf) << 1;
			int mixed = ((flipped | doubled) << 1) - (doubled ^ flipped);
			seed = mixed % 128;
			// Both branches write at byte offset 0.
			if ((mixed % 2 == 0 ? 0 : 1) != 1) {
				// allocateBuffers(Native.POINTER_SIZE) first disposes the old byte group; with an
				// 8-byte pointer, the new byte block is 8 + 139 = 147 bytes.
				allocateBuffers(Native.POINTER_SIZE);
				MemoryBlock target = this.pointerBuffer;
				try {
					Object[] os = new Object[] { 0L, address };
					MemoryBlock.class.getMethod("setPointer", long.class, Class.forName("com.sun.jna.Pointer")).invoke(target, os);
				} catch (Throwable cause) {
					if (cause.getCause() == null)
						throw cause;
					throw cause.getCause();
				}
			} else {
				allocateBuffers(Native.POINTER_SIZE);
				MemoryBlock target = this.pointerBuffer;
				try {
					Object[] os = new Object[] { 0L, address };
					MemoryBlock.class.getMethod("setPointer", long.class, Class.forName("com.sun.jna.Pointer")).invoke(target, os);
				} catch (Throwable cause) {
					if (cause.getCause() == null)
						throw cause;
					throw cause.getCause();
				}
			}
			int next = seed;
			int nextMixed = ((next | 0x42) << 1) - (next ^ 0x42) - 0 - 1;
			state = nextMixed % 128;
			if ((nextMixed % 2 != 0 ? 0 : one) != 0) {
				return;
			}
			try {
				int trap = 33 / 0;
				return;
			} catch (Throwable e) {
				throw e;
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * index is a byte offset counted from dataOffset, not an element number. getInt reads four
	 * bytes at index + 98, so the third int that writeInts writes is at index 8.
	 */
	public int readInt(int index) throws IOException {
		try {
			int current = seed;
			int common = current & 0x49;
			int exclusive = (current | 0x49) & ~common;
			int one = 1;
			int doubled = -(-(common << 1));
			int mixed = ((exclusive | doubled) << 1) - (exclusive ^ doubled);
			state = mixed % 128;
			int parity = mixed % 2;
			MemoryBlock qq = this.dataBuffer;
			// dataBuffer is null before the first allocate or writeInts, and again after close; in
			// that case an IOException is thrown instead of a memory read.
			if (qq == null) {
				throw new IOException(decode(new int[] { 1045467012, -241994168, 1845447085, 1292164479,
						-1412935632, 910865633, -913166318, 288262709, 1905251300, -1932657753, 1759571255,
						-1303816666, 257127000, -1310059582, 40304539, -1364952192, -1924969414, -275431428,
						490110661, 1952570806, -248850607, -1945938708, -1879098594, -556459927 }, 45).intern());
			}
			int offset = -(-dataOffset);
			int flippedOffset = index ^ offset;
			// 2 * (a | b) - (a ^ b) equals a + b, so this is plain addition: index 8 gives 106.
			// JNA's Memory bounds check rejects reads that start below the block or end past it,
			// so index must lie between -98 and 4 * count + 39.
			long longOffset = ((index & offset | flippedOffset) << 1) - flippedOffset;
			int intValue;
			try {
				Object[] os = new Object[] { longOffset };
				intValue = (Integer) MemoryBlock.class.getMethod("getInt", long.class).invoke(qq, os);
			} catch (Throwable cause) {
				if (cause.getCause() == null)
					throw cause;
				throw cause.getCause();
			}
			int next = seed;
			int nextDoubled = (next | 0x4b) << 1;
			int nextNegated = -(~next & 0x4b | next & ~0x4b);
			int nextMixed = (nextDoubled & nextNegated) + (nextNegated | nextDoubled);
			state = nextMixed % 128;
			if ((nextMixed % 2 == 0 ? 0 : one) == 0) {
				return intValue;
			}
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Releases all nine blocks in three groups. A group that was never allocated, or is already
	 * released, is skipped. An exception in one group stops the later groups.
	 */
	public void close() {
		// Only seed is rewritten here; the release logic below does not read it.
		int current = state;
		int low = current & 0x6f;
		int high = current ^ 0x6f | low;
		int mixed = (low ^ high) + ((high & low) << 1);
		seed = mixed % 128;
		int parity = mixed % 2;
		// Only the first field of each group is tested. Each release method then disposes the
		// other two directly, which relies on the allocating method having set all three.
		if (byteBuffer != null)
			releaseByteBuffers();
		if (dataBuffer != null)
			releaseBuffers();
		if (headBuffer != null)
			releaseLinkBuffers();
		int next = state;
		int sum = (next & 0xc) + (next | 0xc);
		int nextMixed = (sum & ~0) + (sum | 0xffffffff);
		seed = nextMixed % 128;
		if ((nextMixed % 2 == 0 ? 56 : 53) == 53) {
			return;
		}
		try {
			throw null;
		} catch (Throwable e) {
			throw e;
		}
	}

	@Override
	protected void finalize() {
		int current = seed;
		int mixed = ((current | 0x62) << 1) - (current ^ 0x62) - 0 - 1;
		state = mixed % 128;
		int even = mixed % 2 == 0 ? 1 : 0;
		close();
		if (even != 0) {
			int next = seed;
			int low = next & 0x6d;
			int high = -(-(next ^ 0x6d | low));
			int nextMixed = ((low | high) << 1) - (high ^ low);
			state = nextMixed % 128;
			int parity = nextMixed % 2;
			return;
		}
		try {
			throw null;
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * Frees the head group: headBuffer, tailBuffer and linkBuffer are each disposed directly and
	 * then set to null in a finally block.
	 */
	protected void releaseLinkBuffers() {
		int current = seed;
		int low = current & 0x2f;
		int high = -(-(current ^ 0x2f | low));
		int one = 1;
		int mixed = ((low | high) << 1) - (high ^ low);
		state = mixed % 128;
		int parity = mixed % 2;
		try {
			headBuffer.dispose();
		} finally {
			headBuffer = null;
		}
		int next = seed;
		int sum = ((next | 0x1a) << 1) - (next ^ 0x1a);
		int nextMixed = ((sum | 0xffffffff) << 1) - ~sum;
		state = nextMixed % 128;
		int nextParity = nextMixed % 2;
		try {
			tailBuffer.dispose();
		} finally {
			tailBuffer = null;
		}
		int third = state;
		int thirdCommon = third & 0x2b;
		int thirdExclusive = (third | 0x2b) & ~thirdCommon;
		int thirdDoubled = -(-(thirdCommon << 1));
		int thirdSum = (thirdExclusive & thirdDoubled) + (thirdExclusive | thirdDoubled);
		int reduced = seed = thirdSum % 128;
		int thirdParity = thirdSum % 2;
		int step = reduced + 17 - 1 - 0 - 1;
		state = step % 128;
		int stepParity = step % 2;
		try {
			linkBuffer.dispose();
		} finally {
			linkBuffer = null;
		}
		int last = seed;
		int lastSum = (0x6b & ~last | last & ~0x6b) + ((last & 0x6b) << 1);
		state = lastSum % 128;
		int lastParity = lastSum % 2;
		int lastCommon = last & 0x61;
		int lastExclusive = (last | 0x61) & ~lastCommon;
		int lastDoubled = -(-(lastCommon << 1));
		int result = (lastExclusive & lastDoubled) + (lastExclusive | lastDoubled);
		state = result % 128;
		if ((result % 2 == 0 ? 0 : one) == 0) {
			return;
		}
		try {
			throw null;
		} catch (Throwable e) {
			throw e;
		}
	}

	public int readValue() throws IOException {
		try {
			int current = state;
			int one = 1;
			int sum = ((current | 0x76) << 1) - (current ^ 0x76);
			int mixed = ((sum | 0xffffffff) << 1) - ~sum;
			seed = mixed % 128;
			if ((mixed % 2 == 0 ? 1 : 0) == 0) {
				// keyBuffer exists only after allocateBuffers, and sizeBuffer only after allocate;
				// if either is missing, control falls through to the IOException below.
				if ((keyBuffer != null ? 1 : 0) == 1) {
					int common = current & 0x25;
					int doubled = (current ^ 0x25 | common) << 1;
					int negated = -((current | 0x25) & ~common);
					int keySum = (doubled & negated) + (negated | doubled);
					int keyReduced = keySum % 128;
					seed = keyReduced;
					int keyParity = keySum % 2;
					if (sizeBuffer != null) {
						int sizeSum = ((keyReduced | 0x27) << 1) - (keyReduced ^ 0x27);
						state = sizeSum % 128;
						int sizeParity = sizeSum % 2;
						int sizeMixed = (keyReduced & ~0x1f | ~keyReduced & 0x1f) - ~((keyReduced & 0x1f) << 1) - 1;
						int sizeReduced = sizeMixed % 128;
						state = sizeReduced;
						int sizeMixedParity = sizeMixed % 2;
						// Any head block from an earlier call is disposed before a new one is
						// allocated, so each call starts with a fresh head group.
						MemoryBlock head = this.headBuffer;
						if ((head != null ? 60 : 77) != 77) {
							int headCommon = sizeReduced & 0x51;
							int headMixed = headCommon - ~-(-(sizeReduced ^ 0x51 | headCommon)) - 1;
							seed = headMixed % 128;
							int headEven = headMixed % 2 == 0 ? 1 : 0;
							releaseHead: {
								trapHead: {
									try {
										if (headEven != 0) {
											head.dispose();
											break trapHead;
										}
										head.dispose();
									} finally {
										this.headBuffer = null;
									}
									break releaseHead;
								}
								try {
									int trap = 38 / 0;
								} catch (Throwable e) {
									throw e;
								}
							}
							int afterHead = state;
							int afterHeadSum = (afterHead & ~0xb | ~afterHead & 0xb) + ((afterHead & 0xb) << 1);
							seed = afterHeadSum % 128;
							int afterHeadParity = afterHeadSum % 2;
						}
						int intSize = Native.getNativeSize(int.class) * 1;
						int padding = -(-headBufferPadding);
						int paddingCommon = intSize & padding;
						int paddingDoubled = (intSize ^ padding | paddingCommon) << 1;
						int paddingNegated = -((intSize | padding) & ~paddingCommon);
						// The a + b identity gives 4 + 131 = 135 bytes, which leaves room for one
						// int at headOffset 98 (bytes 98 to 101).
						this.headBuffer = new MemoryBlock((paddingDoubled & paddingNegated) + (paddingNegated | paddingDoubled));
						MemoryBlock tail = this.tailBuffer;
						if ((tail != null ? 0 : 1) == 0) {
							int tailStep = state + 56 - 1;
							seed = tailStep % 128;
							int tailBranch = tailStep % 2 == 0 ? 51 : 0;
							releaseTail: {
								try {
									if (tailBranch != 51) {
										tail.dispose();
										break releaseTail;
									}
									tail.dispose();
								} finally {
									this.tailBuffer = null;
								}
								try {
									throw null;
								} catch (Throwable e) {
									throw e;
								}
							}
						}
						Class<Long> type;
						// The tail is a single 8-byte slot that will hold a pointer into the new
						// head block.
						MemoryBlock newTail = this.tailBuffer = new MemoryBlock(Native.getNativeSize(type = long.class) * 1);
						MemoryBlock headBlock = this.headBuffer;
						long headAddress;
						try {
							Object[] os = new Object[] { headBlock };
							headAddress = (Long) Class.forName("com.sun.jna.Pointer")
									.getMethod("nativeValue", Class.forName("com.sun.jna.Pointer")).invoke(null, os);
						} catch (Throwable cause) {
							if (cause.getCause() == null)
								throw cause;
							throw cause.getCause();
						}
						// The target is the head block's address plus 98, the same spot the int is
						// read from below.
						long headTarget = headAddress + headOffset;
						Object headPointer;
						try {
							Object[] os = new Object[] { headTarget };
							headPointer = Class.forName("com.sun.jna.Pointer").getDeclaredConstructor(type).newInstance(os);
						} catch (Throwable cause) {
							if (cause.getCause() == null)
								throw cause;
							throw cause.getCause();
						}
						try {
							Object[] os = new Object[] { 0L, headPointer };
							// The tail block now points at head + 98.
							MemoryBlock.class.getMethod("setPointer", type, Class.forName("com.sun.jna.Pointer")).invoke(newTail, os);
						} catch (Throwable cause) {
							if (cause.getCause() == null)
								throw cause;
							throw cause.getCause();
						}
						MemoryBlock link = this.linkBuffer;
						if ((link != null ? 67 : 89) == 67) {
							int linkSeed = seed;
							int linkSum = (linkSeed & 0x43) + (0x43 | linkSeed);
							state = linkSum % 128;
							int linkParity = linkSum % 2;
							try {
								link.dispose();
							} finally {
								this.linkBuffer = null;
							}
							int linkNext = seed;
							int linkFlipped = linkNext ^ 0x25;
							int linkDoubled = (linkNext & 0x25 | linkFlipped) << 1;
							int linkNegated = -linkFlipped;
							int linkMixed = ((linkDoubled | linkNegated) << 1) - (linkDoubled ^ linkNegated);
							state = linkMixed % 128;
							int linkMixedParity = linkMixed % 2;
						}
						MemoryBlock tailBlock = this.tailBuffer;
						long tailAddress;
						try {
							Object[] os = new Object[] { tailBlock };
							tailAddress = (Long) Class.forName("com.sun.jna.Pointer")
									.getMethod("nativeValue", Class.forName("com.sun.jna.Pointer")).invoke(null, os);
						} catch (Throwable cause) {
							if (cause.getCause() == null)
								throw cause;
							throw cause.getCause();
						}
						// linkBuffer holds the tail block's address XOR 0x77D32F37.
						MemoryBlock newLink = this.linkBuffer = newAddressBuffer(tailAddress);
						// Each argument leads, through its stored address, to a group's payload:
						// link to tail to head + 98, key to pointer block to byte + 104, and size
						// to cursor to data + 98.
						util.ru.NativeCall6.INSTANCE._4kFxKYx8fA4CZE3rdU46QuNhMKCaSF1K7(newLink, keyBuffer, sizeBuffer);
						MemoryBlock headResult = this.headBuffer;
						long resultOffset = headOffset;
						int intValue;
						try {
							Object[] os = new Object[] { resultOffset };
							// Reads the int at head + 98, which is the address the tail block
							// holds, after the native call has returned.
							intValue = (Integer) MemoryBlock.class.getMethod("getInt", type).invoke(headResult, os);
						} catch (Throwable cause) {
							if (cause.getCause() == null)
								throw cause;
							throw cause.getCause();
						}
						int last = seed;
						int lastCommon = last & 0x49;
						int lastExclusive = (last | 0x49) & ~lastCommon;
						int lastDoubled = lastCommon << 1;
						int lastMixed = ((lastExclusive | lastDoubled) << 1) - (lastExclusive ^ lastDoubled);
						state = lastMixed % 128;
						if ((lastMixed % 2 == 0 ? 0 : one) == 0) {
							return intValue;
						}
						try {
							throw null;
						} catch (Throwable e) {
							throw e;
						}
					}
				}
				// Thrown when keyBuffer or sizeBuffer is null; the message comes from decode.
				throw new IOException(decode(new int[] { 1045467012, -241994168, 1845447085, 1292164479,
						-911937386, 1011348062, 1606776816, 428213232, 1424319956, 950566195, -1886642280,
						509853911, -1076207975, 294314071, -2125269622, -588694240, 667518056, 2067562852,
						-135547293, 623358446, 1448384260, 834406086, -2119379506, 1781999997, 2040334323,
						-1994441571 }, 50).intern());
			}
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Rebuilds the data group for recordCount ints. Each old block is disposed before its
	 * replacement is made, and the creation order (data, cursor, size) matters, because each later
	 * block stores the address of the one before it.
	 */
	public void allocate(int recordCount) {
		try {
			int current = state;
			int step = current + 38;
			int mixed = (step & ~0) + (step | 0xffffffff);
			seed = mixed % 128;
			if ((mixed % 2 == 0 ? 1 : 0) == 0) {
				this.count = recordCount;
				MemoryBlock data = this.dataBuffer;
				if ((data != null ? 88 : 17) == 88) {
					current += 63;
					int dataStep = current - 1 - 1;
					seed = dataStep % 128;
					int dataEven = dataStep % 2 == 0 ? 1 : 0;
					releaseData: {
						try {
							if (dataEven != 1) {
								// Both branches dispose the same block; the finally clause clears
								// the field even if dispose throws.
								data.dispose();
								break releaseData;
							}
							data.dispose();
						} finally {
							this.dataBuffer = null;
						}
						try {
							throw null;
						} catch (Throwable e) {
							throw e;
						}
					}
				}
				int dataSize = Native.getNativeSize(int.class) * recordCount;
				int padding = -(-dataBufferPadding);
				int doubled = (dataSize | padding) << 1;
				int negated = -(padding ^ dataSize);
				// The a + b identity gives 4 * recordCount + 141; 3 records give 153 bytes. The
				// int product wraps once recordCount exceeds 536870911, and a total that is not
				// positive is rejected by the Memory constructor.
				this.dataBuffer = new MemoryBlock((doubled ^ negated) + ((negated & doubled) << 1));
				MemoryBlock cursor = this.cursorBuffer;
				if ((cursor != null ? 1 : 0) == 1) {
					int cursorSeed = seed;
					int cursorFlipped = cursorSeed ^ 0x7b;
					int cursorDoubled = (cursorSeed & 0x7b) << 1;
					int cursorSum = (cursorFlipped ^ cursorDoubled) + ((cursorDoubled & cursorFlipped) << 1);
					state = cursorSum % 128;
					int cursorParity = cursorSum % 2;
					try {
						cursor.dispose();
					} finally {
						this.cursorBuffer = null;
					}
					int cursorNext = state;
					int cursorMixed = ((cursorNext ^ 0x21 | cursorNext & 0x21) << 1)
							- ~-(~cursorNext & 0x21 | cursorNext & ~0x21) - 1;
					seed = cursorMixed % 128;
					int cursorMixedParity = cursorMixed % 2;
				}
				Class<Long> type;
				MemoryBlock newCursor = this.cursorBuffer = new MemoryBlock(Native.getNativeSize(type = long.class) * 1);
				MemoryBlock dataBlock = this.dataBuffer;
				long dataAddress;
				try {
					Object[] os = new Object[] { dataBlock };
					dataAddress = (Long) Class.forName("com.sun.jna.Pointer")
							.getMethod("nativeValue", Class.forName("com.sun.jna.Pointer")).invoke(null, os);
				} catch (Throwable cause) {
					if (cause.getCause() == null)
						throw cause;
					throw cause.getCause();
				}
				// The cursor aims at data + 98, the first byte that writeInts fills.
				long dataTarget = dataAddress + dataOffset;
				Object dataPointer;
				try {
					Object[] os = new Object[] { dataTarget };
					dataPointer = Class.forName("com.sun.jna.Pointer").getDeclaredConstructor(type).newInstance(os);
				} catch (Throwable cause) {
					if (cause.getCause() == null)
						throw cause;
					throw cause.getCause();
				}
				try {
					Object[] os = new Object[] { 0L, dataPointer };
					MemoryBlock.class.getMethod("setPointer", type, Class.forName("com.sun.jna.Pointer")).invoke(newCursor, os);
				} catch (Throwable cause) {
					if (cause.getCause() == null)
						throw cause;
					throw cause.getCause();
				}
				MemoryBlock sizeBlock = this.sizeBuffer;
				if ((sizeBlock != null ? 0 : 1) == 0) {
					int sizeSeed = seed;
					int sizeMixed = ((sizeSeed ^ 0x79 | sizeSeed & 0x79) << 1) - ~-(~sizeSeed & 0x79 | sizeSeed & ~0x79) - 1;
					state = sizeMixed % 128;
					int sizeParity = sizeMixed % 2;
					try {
						sizeBlock.dispose();
					} finally {
						this.sizeBuffer = null;
					}
					int sizeStep = state + 58 - 1;
					seed = sizeStep % 128;
					int sizeStepParity = sizeStep % 2;
				}
				MemoryBlock cursorBlock = this.cursorBuffer;
				long cursorAddress;
				try {
					Object[] os = new Object[] { cursorBlock };
					cursorAddress = (Long) Class.forName("com.sun.jna.Pointer")
							.getMethod("nativeValue", Class.forName("com.sun.jna.Pointer")).invoke(null, os);
				} catch (Throwable cause) {
					if (cause.getCause() == null)
						throw cause;
					throw cause.getCause();
				}
				// sizeBuffer holds the cursor's address XOR 0x2A0B1A0D, so the native call in
				// readValue reaches data + 98 in two steps.
				this.sizeBuffer = newLongBuffer(cursorAddress);
				int last = state;
				int lastMixed = ((last | 0x2d) << 1) - (last ^ 0x2d);
				seed = lastMixed % 128;
				if ((lastMixed % 2 == 0 ? 52 : 70) == 70) {
					return;
				}
				try {
					throw null;
				} catch (Throwable e) {
					throw e;
				}
			}
			this.count = recordCount;
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Each call rebuilds the data group with allocate(values.length), so ints from earlier calls
	 * are lost and readInt only sees this array. A null array throws at values.length, and an
	 * empty one leaves a 141-byte block with nothing written.
	 */
	public void writeInts(int[] values) throws IOException {
		try {
			Class<int[]> arrayType = int[].class;
			int current = state;
			int common = current & 0x41;
			int doubled = (current ^ 0x41 | common) << 1;
			int negated = -((current | 0x41) & ~common);
			int mixed = (doubled & negated) + (negated | doubled);
			seed = mixed % 128;
			if ((mixed % 2 == 0 ? 0 : 1) != 1) {
				allocate(values.length);
				MemoryBlock data = this.dataBuffer;
				// This branch writes from byte dataOffset, where the cursor points and where
				// readInt(0) reads.
				long offset = dataOffset;
				int length = values.length;
				try {
					Object[] os = new Object[] { offset, values, 0, length };
					Class<MemoryBlock> blockType = MemoryBlock.class;
					Class<?>[] parameterTypes = new Class<?>[4];
					parameterTypes[0] = long.class;
					parameterTypes[1] = arrayType;
					parameterTypes[3] = parameterTypes[2] = int.class;
					// Memory.write(long, int[], int, int) copies length ints, 4 bytes each,
					// starting at the given byte offset; 3 ints fill bytes 98 to 109.
					blockType.getMethod("write", parameterTypes).invoke(data, os);
				} catch (Throwable cause) {
					if (cause.getCause() == null)
						throw cause;
					throw cause.getCause();
				}
			} else {
				allocate(values.length);
				MemoryBlock data = this.dataBuffer;
				int base = dataOffset;
				int baseOr = base | 0;
				int baseDoubled = baseOr << 1;
				int baseNegated = -(~(base & 0) & baseOr);
				// This also evaluates to 98: baseDoubled is 196, baseNegated is -98, and (196 &
				// -98) + (-98 | 196) = 196 - 98. Both branches therefore write to the same place.
				long offset = (baseDoubled & baseNegated) + (baseNegated | baseDoubled);
				int length = values.length;
				try {
					Object[] os = new Object[] { offset, values, 0, length };
					Class<MemoryBlock> blockType = MemoryBlock.class;
					Class<?>[] parameterTypes = new Class<?>[4];
					parameterTypes[0] = long.class;
					parameterTypes[1] = arrayType;
					parameterTypes[3] = parameterTypes[2] = int.class;
					blockType.getMethod("write", parameterTypes).invoke(data, os);
				} catch (Throwable cause) {
					if (cause.getCause() == null)
						throw cause;
					throw cause.getCause();
				}
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Frees the byte group. byteBuffer, pointerBuffer and keyBuffer must all be non-null, and each
	 * field is cleared in a finally block.
	 */
	protected void releaseByteBuffers() {
		int current = seed;
		int common = current & 0x7b;
		int combined = -(-(current | 0x7b));
		int mixed = (common & combined) + (combined | common);
		state = mixed % 128;
		int parity = mixed % 2;
		try {
			byteBuffer.dispose();
		} finally {
			byteBuffer = null;
		}
		int next = seed;
		int one = 1;
		int nextSum = ((next | 0x63) << 1) - (next ^ 0x63);
		state = nextSum % 128;
		int nextSumParity = nextSum % 2;
		int nextLow = next & 0x2d;
		int nextHigh = next ^ 0x2d | nextLow;
		int nextMixed = (nextLow ^ nextHigh) + ((nextHigh & nextLow) << 1);
		state = nextMixed % 128;
		int nextMixedParity = nextMixed % 2;
		try {
			pointerBuffer.dispose();
		} finally {
			pointerBuffer = null;
		}
		int third = seed;
		int thirdCommon = third & 0x31;
		int thirdSum = (~thirdCommon & (third | 0x31)) + (thirdCommon << 1);
		state = thirdSum % 128;
		int thirdSumParity = thirdSum % 2;
		int fourthCommon = third & 0x61;
		int fourthExclusive = (third | 0x61) & ~fourthCommon;
		int fourthDoubled = fourthCommon << 1;
		int fourthSum = (fourthExclusive & fourthDoubled) + (fourthExclusive | fourthDoubled);
		state = fourthSum % 128;
		int branch = fourthSum % 2 != 0 ? 18 : 78;
		releaseKey: {
			try {
				if (branch != 18) {
					keyBuffer.dispose();
					break releaseKey;
				}
				keyBuffer.dispose();
			} finally {
				keyBuffer = null;
			}
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		}
		int last = seed;
		int lastMixed = (last ^ 0x56) + ((last & 0x56) << 1) - 0 - 1;
		state = lastMixed % 128;
		if ((lastMixed % 2 != 0 ? 0 : one) != 0) {
			return;
		}
		try {
			int trap = 89 / 0;
			return;
		} catch (Throwable e) {
			throw e;
		}
	}

	/**
	 * Rebuilds the byte group for recordSize bytes in the order byte, pointer, key. The order
	 * matters because each later block stores the address of the one before it, and each old block
	 * is disposed before its replacement.
	 */
	public void allocateBuffers(int recordSize) {
		try {
			int current = seed;
			int step = current + 99 - 1;
			int mixed = ~step + ((step & ~0) << 1);
			state = mixed % 128;
			int parity = mixed % 2;
			this.size = recordSize;
			MemoryBlock bytes = this.byteBuffer;
			if ((bytes != null ? 1 : 0) != 0) {
				int bytesSum = ((current | 0xe) << 1) - (current ^ 0xe);
				int bytesMixed = (bytesSum & ~0) + (bytesSum | 0xffffffff);
				state = bytesMixed % 128;
				int bytesParity = bytesMixed % 2;
				try {
					bytes.dispose();
				} finally {
					this.byteBuffer = null;
				}
				int bytesStep = seed + 55 - 1;
				int bytesNext = ((bytesStep | 0xffffffff) << 1) - ~bytesStep;
				state = bytesNext % 128;
				int bytesNextParity = bytesNext % 2;
			}
			int byteSize = Native.getNativeSize(byte.class) * recordSize;
			int padding = -(-byteBufferPadding);
			int flipped = byteSize ^ padding;
			// The a + b identity gives recordSize + 139 bytes; 8 gives 147.
			this.byteBuffer = new MemoryBlock(((padding & byteSize | flipped) << 1) - flipped);
			MemoryBlock pointers = this.pointerBuffer;
			if ((pointers != null ? 1 : 0) == 1) {
				int pointersSeed = seed;
				int pointersMixed = ((pointersSeed | 0x4e) << 1) - (pointersSeed ^ 0x4e) - 1;
				state = pointersMixed % 128;
				int pointersParity = pointersMixed % 2;
				try {
					pointers.dispose();
				} finally {
					this.pointerBuffer = null;
				}
				int pointersNext = seed;
				int pointersCommon = pointersNext & 0x49;
				int pointersNextMixed = ((pointersNext ^ 0x49 | pointersCommon) << 1) - ((pointersNext | 0x49) & ~pointersCommon);
				state = pointersNextMixed % 128;
				int pointersNextParity = pointersNextMixed % 2;
			}
			Class<Long> type = long.class;
			long pointerSize = Native.getNativeSize(type) * 1;
			// An 8-byte slot sized by Native.getNativeSize(long.class).
			MemoryBlock newPointers = this.pointerBuffer = new MemoryBlock(pointerSize);
			MemoryBlock byteBlock = this.byteBuffer;
			long byteAddress;
			try {
				Object[] os = new Object[] { byteBlock };
				byteAddress = (Long) Class.forName("com.sun.jna.Pointer")
						.getMethod("nativeValue", Class.forName("com.sun.jna.Pointer")).invoke(null, os);
			} catch (Throwable cause) {
				if (cause.getCause() == null)
					throw cause;
				throw cause.getCause();
			}
			// The pointer slot aims 104 bytes into the byte block, which leaves 35 + recordSize
			// bytes from there to the block's end.
			long byteTarget = byteAddress + byteBufferOffset;
			Object bytePointer;
			try {
				Object[] os = new Object[] { byteTarget };
				bytePointer = Class.forName("com.sun.jna.Pointer").getDeclaredConstructor(type).newInstance(os);
			} catch (Throwable cause) {
				if (cause.getCause() == null)
					throw cause;
				throw cause.getCause();
			}
			try {
				Object[] os = new Object[] { 0L, bytePointer };
				MemoryBlock.class.getMethod("setPointer", type, Class.forName("com.sun.jna.Pointer")).invoke(newPointers, os);
			} catch (Throwable cause) {
				if (cause.getCause() == null)
					throw cause;
				throw cause.getCause();
			}
			MemoryBlock keys = this.keyBuffer;
			if ((keys != null ? 0 : 70) != 70) {
				int keysSeed = seed;
				int keysCommon = keysSeed & 0x57;
				int keysCombined = -(-(keysSeed ^ 0x57 | keysCommon));
				int keysMixed = (keysCommon & keysCombined) + (keysCombined | keysCommon);
				state = keysMixed % 128;
				int keysParity = keysMixed % 2;
				try {
					keys.dispose();
				} finally {
					this.keyBuffer = null;
				}
				int keysNext = state;
				int keysSum = (keysNext & 0x32) + (keysNext | 0x32);
				int keysNextMixed = ~keysSum + ((keysSum & ~0) << 1);
				seed = keysNextMixed % 128;
				int keysNextParity = keysNextMixed % 2;
			}
			MemoryBlock pointerBlock = this.pointerBuffer;
			long pointerAddress;
			try {
				Object[] os = new Object[] { pointerBlock };
				pointerAddress = (Long) Class.forName("com.sun.jna.Pointer")
						.getMethod("nativeValue", Class.forName("com.sun.jna.Pointer")).invoke(null, os);
			} catch (Throwable cause) {
				if (cause.getCause() == null)
					throw cause;
				throw cause.getCause();
			}
			// keyBuffer receives the pointer block's address after newWordBuffer's byte
			// scrambling.
			this.keyBuffer = newWordBuffer(pointerAddress);
			int last = seed;
			int lastMixed = ((last | 0x6f) << 1) - (last ^ 0x6f);
			state = lastMixed % 128;
			int lastParity = lastMixed % 2;
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	/**
	 * Assigns a new 18-element array to stringKey each time it is called.
	 */
	static void initStringKey() {
		// Placeholder for the string decryption key.
		stringKey = new int[18];
	}

	/**
	 * The unchecked cast lets a checked exception leave methods that do not declare it. The
	 * RuntimeException return type lets callers write throw, so the compiler accepts that the
	 * method ends there.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * An inner class, so each block keeps a reference to the NativeHandle that created it; the
	 * Memory constructor allocates size bytes of native memory.
	 */
	class MemoryBlock extends Memory {
		private static int disposeSeed;
		private static int disposeState = 1;

		public MemoryBlock(long size) {
			super(size);
		}

		/**
		 * Frees the native memory through Memory.dispose; clearing the field that held the block
		 * is left to the caller.
		 */
		@Override
		public void dispose() {
			int current = disposeSeed;
			int low = current & 0x1b;
			int high = -(-(current ^ 0x1b | low));
			int mixed = (low & high) + (high | low);
			disposeState = mixed % 128;
			int odd = mixed % 2 == 0 ? 0 : 1;
			super.dispose();
			if (odd == 1) {
				return;
			}
			try {
				throw null;
			} catch (Throwable e) {
				throw e;
			}
		}
	}

	/**
	 * One result slot per handle. init clears it, and getResult reads whatever pointer is in it at
	 * that moment.
	 */
	private final com.sun.jna.ptr.PointerByReference requestResult = new com.sun.jna.ptr.PointerByReference();
	private byte[] requestData;
	private int requestDataLength;
	private byte[] requestExtra;
	private int requestExtraLength;
	private int requestMode;

	/**
	 * Stores the caller's array itself, not a copy, so later changes by the caller are seen here.
	 */
	public void setData(byte[] data) {
		this.requestData = data;
	}

	/**
	 * Stored separately from the array; nothing in this class checks that it matches requestData's
	 * length.
	 */
	public void setDataLength(int length) {
		this.requestDataLength = length;
	}

	public void setExtraData(byte[] extra) {
		this.requestExtra = extra;
	}

	/**
	 * Stored separately from the extra array, with no check against its length.
	 */
	public void setExtraLength(int length) {
		this.requestExtraLength = length;
	}

	public void setMode(int mode) {
		this.requestMode = mode;
	}

	/** Clears the result slot before the call. */
	public void init() {
		requestResult.setValue(null);
	}

	/**
	 * Returns null after init until something writes a pointer into the slot.
	 */
	public com.sun.jna.Pointer getResult() {
		return requestResult.getValue();
	}

	/** Runs the request in the native library; returns its status code. */
	public int execute() throws java.io.IOException {
		// Delegates to IdpShared.call with no arguments and returns its int unchanged; an
		// IOException from it passes straight to the caller.
		return IdpShared.call();
	}
}
