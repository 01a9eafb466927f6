/*
 * Manages six groups of JNA native memory blocks that are passed together to one native function
 * in readInt. Each group starts with a padded data block. Most groups add a long-sized block that
 * holds a pointer into the data at a fixed offset. Each group ends with a long-sized block holding
 * an address transformed either by XOR with a constant or by a byte-wise salted scramble. Each
 * public allocate or write method rebuilds one group, disposing its earlier blocks first; readInt
 * needs the groups ending in blockW, blockA, blockC, blockG and blockI before it builds its own
 * result group. The static counters state and tick are shared by every method, and releaseAll and
 * finalize dispose all six groups.
 */
package util.nativemem2;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * Holds the native memory blocks exchanged with the native library.
 */
public class NativeBuffer {
	
	/**
	 * Group built by releaseHeaders: blockU is the padded data block, blockV stores a pointer to
	 * blockU plus vOffset, and blockW stores blockV's address XORed in newKeyedBlock; blockW is a
	 * native-call argument in readInt.
	 */
	private NativeBlock blockU = null;
	private NativeBlock blockV = null;
	private NativeBlock blockW = null;
	
	/**
	 * Byte count last passed to allocateOutput.
	 */
	private int length = 0;
	/**
	 * Group built by allocateOutput: blockY holds size plus yMask bytes, blockZ points to blockY
	 * plus zOffset where writeBytes places its data, and blockA holds blockZ's address scrambled
	 * by newByteBlock.
	 */
	private NativeBlock blockY = null;
	private NativeBlock blockZ = null;
	private NativeBlock blockA = null;
	/**
	 * Group built by writeSecondaryInt: blockB holds an int at cOffset, and blockC stores that
	 * int's own address XORed with a constant, with no pointer block in between.
	 */
	private NativeBlock blockB = null;
	private NativeBlock blockC = null;
	
	/**
	 * Element count last passed to allocateHeaders.
	 */
	private int count = 0;
	/**
	 * Group built by allocateHeaders: blockE holds size shorts plus headerSize padding, blockF
	 * points to blockE plus pointerOffset, and blockG holds blockF's address scrambled by
	 * newLongBlock.
	 */
	private NativeBlock blockE = null;
	private NativeBlock blockF = null;
	private NativeBlock blockG = null;
	private NativeBlock blockH = null;
	/**
	 * Group built by writeHeaderInt: blockH holds an int at iOffset, and blockI stores that int's
	 * address XORed with a constant.
	 */
	private NativeBlock blockI = null;
	/**
	 * Result group rebuilt on each readInt: the native call's int is read from blockJ at
	 * intOffset, blockK points there, and blockL holds blockK's address scrambled by
	 * newMaskedBlock.
	 */
	private NativeBlock blockJ = null;
	private NativeBlock blockK = null;
	private NativeBlock blockL = null;
	
	/**
	 * Each pair gives one group's extra bytes and the offset of its payload, set in the static
	 * initializer: uMask/vOffset, yMask/zOffset, bMask/cOffset, headerSize/pointerOffset,
	 * hOffset/iOffset and lSalt/intOffset.
	 */
	private static int uMask;
	private static int vOffset;
	private static int yMask;
	private static int zOffset;
	private static int bMask;
	private static int cOffset;
	private static int headerSize;
	private static int pointerOffset;
	private static int hOffset;
	private static int iOffset;
	private static int lSalt;
	private static int intOffset;

	// Scrambling counters; for some parities the methods below throw.
	private static int state = 0;
	private static int tick = 1;
	static {
		// initTables must run first, because decodeString reads byteData, shift, baseIndex and
		// charBase, which stay unset until it fills them.
		initTables();
		tag = new String(decodeString((short) 0, (byte) -8, -49, -1536544296, 1779362522).intern());
		// Every payload fits inside its padded block. For example, blockB is 4 + 85 = 89 bytes and
		// its int at 66 ends at 70. blockJ is 4 + 139 = 143 bytes and its int at 100 ends at 104.
		uMask = 111;
		vOffset = 70;
		yMask = 117;
		zOffset = 88;
		bMask = 85;
		cOffset = 66;
		headerSize = 139;
		pointerOffset = 92;
		hOffset = 107;
		iOffset = 70;
		lSalt = 139;
		intOffset = 100;
		tick = (state + 17) % 128;
		if (tick % 2 == 0) {
			int ignored = 19 / 0;
		}
	}

	/**
	 * Stores value in a fresh long-sized block after scrambling its bytes with a running salt;
	 * allocateHeaders uses this for blockG.
	 */
	private NativeBlock newLongBlock(long value) {
		try {
			int salt = 397244601;
			NativeBlock block = new NativeBlock(Native.getNativeSize(long.class) * 1);
			// Splits value into bytes, least significant first; for example, 0x1122334455667788
			// gives tmp[0] = 0x88 and tmp[1] = 0x77.
			byte[] tmp = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
			tick = (state + 105) % 128;
			for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
				state = (tick + 119) % 128;
				tmp[i] = (byte) (int) ((255L << i * 8 & value) >> i * 8);
				state = (tick + 61) % 128;
			}
			tick = (state + 113) % 128;
			// Each byte is XORed with the low byte of salt. For i = 0 that low byte is 0xB9, from
			// 397244601.
			for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
				state = (tick + 1) % 128;
				// The complement is taken from the byte before the XOR, so the next salt depends
				// on the original byte value.
				int inverted = ~(tmp[i] & 0xff);
				tmp[i] ^= (byte) (salt & 0xff);
				int bits = Native.getNativeSize(int.class) * 8;
				// The new salt combines a left shift by i, an unsigned right shift by 31 - i and
				// the complemented byte. Each later mask therefore depends on every earlier
				// original byte.
				salt = ((salt << (i % bits)) | (salt >>> (bits - 1 - i % bits))) * inverted;
				tick = (state + 59) % 128;
			}
			state = (tick + 23) % 128;
			long result = 0L;
			// Reassembles the scrambled bytes in the same little-endian order they were split in.
			for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
				tick = (state + 23) % 128;
				result |= (long) (tmp[i] & 0xff) << i * 8;
				state = (tick + 99) % 128;
			}
			try {
				// setLong runs through reflection; the cause of the wrapping exception is rethrown
				// so callers see the exception from setLong itself.
				NativeBlock.class.getMethod("setLong", long.class, long.class).invoke(block, 0L, result);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			tick = (state + 95) % 128;
			return block;
		} catch (Throwable thrown) {
			// rethrowUnchecked lets checked exceptions escape from a method that does not declare
			// them.
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Stores value XORed with 0x440b2bc2 in a fresh long-sized block; the constant has no bits
	 * above bit 31, so the high half of value is kept. releaseHeaders uses it for blockW.
	 */
	private NativeBlock newKeyedBlock(long value) {
		try {
			NativeBlock block = new NativeBlock(Native.getNativeSize(long.class) * 1);
			long masked = value ^ 0x440b2bc2L;
			try {
				NativeBlock.class.getMethod("setLong", long.class, long.class).invoke(block, 0L, masked);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			state = (tick + 81) % 128;
			return block;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Stores value XORed with 0x3d5ca075 in a fresh long-sized block; writeSecondaryInt uses it
	 * for blockC, passing the address of blockB's int.
	 */
	private NativeBlock newOffsetBlock(long value) {
		try {
			NativeBlock block = new NativeBlock(Native.getNativeSize(long.class) * 1);
			long masked = value ^ 0x3d5ca075L;
			try {
				NativeBlock.class.getMethod("setLong", long.class, long.class).invoke(block, 0L, masked);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			tick = (state + 27) % 128;
			return block;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Same byte scramble as newLongBlock with starting salt 11789852, whose low byte 0x1C masks
	 * the first byte; allocateOutput uses it for blockA.
	 */
	private NativeBlock newByteBlock(long value) {
		try {
			int salt = 11789852;
			NativeBlock block = new NativeBlock(Native.getNativeSize(long.class) * 1);
			byte[] tmp = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
			tick = (state + 97) % 128;
			for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
				tick = (state + 83) % 128;
				tmp[i] = (byte) (int) ((255L << i * 8 & value) >> i * 8);
				tick = (state + 55) % 128;
			}
			state = (tick + 35) % 128;
			for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
				state = (tick + 85) % 128;
				int inverted = ~(tmp[i] & 0xff);
				tmp[i] ^= (byte) (salt & 0xff);
				int bits = Native.getNativeSize(int.class) * 8;
				salt = ((salt << (i % bits)) | (salt >>> (bits - 1 - i % bits))) * inverted;
				state = (tick + 39) % 128;
			}
			state = (tick + 103) % 128;
			long result = 0L;
			int i = 0;
			// When tick is odd, each pass reassembles one byte little-endian, as in newLongBlock.
			while (i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)) {
				tick = (state + 51) % 128;
				if (tick % 2 == 0) {
					result += (long) (tmp[i] & 0x144) << i % 81;
					i += 106;
					continue;
				}
				result |= (long) (tmp[i] & 0xff) << i * 8;
				i++;
			}
			try {
				NativeBlock.class.getMethod("setLong", long.class, long.class).invoke(block, 0L, result);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			state = (tick + 67) % 128;
			if (state % 2 != 0) {
				int ignored = 98 / 0;
			}
			return block;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Decodes a string from the shared encoded table.
	 */
	private static String decodeString(short salt, byte mask, int origOffset, int offset, int index) {
		// The first character is offset + charBase, and each later one adds (table entry + salt)
		// XOR mask to the previous character.
		StringBuilder sb = new StringBuilder();
		int base = shift;
		int size = origOffset + base;
		int extra = 0;
		// An origOffset + shift of exactly -1 means the length is stored in the table at baseIndex
		// + index instead of being passed in.
		boolean lengthStored = size == -1;
		if (lengthStored) {
			state = (tick + 125) % 128;
			if (byteData != null) {
				// initTables fills byteData and leaves shortData null, so this branch is the one
				// taken.
				size = (byte) (byteData[baseIndex + index] + base);
			} else {
				size = (short) (shortData[baseIndex + index] + base);
			}
		}
		// A zero or negative length yields an empty string.
		if (size > 0) {
			// The walk runs backward over size - 1 entries. When the length is stored, the extra 1
			// makes it stop at baseIndex + index + 1, skipping the length entry itself.
			int position = index + size - 2 + baseIndex;
			if (lengthStored) {
				state = (tick + 105) % 128;
				extra = 1;
			}
			position += extra;
			char decodedChar = (char) (offset + charBase);
			sb.append(decodedChar);
			for (int j = 1; j < size; j++) {
				short delta;
				if (byteData != null) {
					tick = (state + 89) % 128;
					delta = (byte) (byteData[position] + salt);
				} else {
					delta = (short) (shortData[position] + salt);
				}
				position--;
				decodedChar += delta ^ mask;
				sb.append(decodedChar);
			}
		}
		return sb.toString();
	}

	/**
	 * Stores value XORed with 0x54563312 in a fresh long-sized block; writeHeaderInt uses it for
	 * blockI with the address of blockH's int.
	 */
	private NativeBlock newPaddedBlock(long value) {
		try {
			NativeBlock block = new NativeBlock(Native.getNativeSize(long.class) * 1);
			long masked = value ^ 0x54563312L;
			try {
				NativeBlock.class.getMethod("setLong", long.class, long.class).invoke(block, 0L, masked);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			tick = (state + 33) % 128;
			if (tick % 2 != 0) {
				return block;
			}
			throw null;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Same byte scramble as newLongBlock with starting salt 123892073, whose low byte 0x69 masks
	 * the first byte; readInt uses it for blockL.
	 */
	private NativeBlock newMaskedBlock(long value) {
		try {
			int salt = 123892073;
			NativeBlock block = new NativeBlock(Native.getNativeSize(long.class) * 1);
			byte[] tmp = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];
			state = (tick + 97) % 128;
			for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
				tick = (state + 15) % 128;
				tmp[i] = (byte) (int) ((255L << i * 8 & value) >> i * 8);
				tick = (state + 13) % 128;
			}
			tick = (state + 95) % 128;
			for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
				tick = (state + 101) % 128;
				int inverted = ~(tmp[i] & 0xff);
				tmp[i] ^= (byte) (salt & 0xff);
				int bits = Native.getNativeSize(int.class) * 8;
				// The OR operands are in swapped order compared with newLongBlock, which gives the
				// same value.
				salt = ((salt >>> (bits - 1 - i % bits)) | (salt << (i % bits))) * inverted;
				state = (tick + 5) % 128;
			}
			state = (tick + 109) % 128;
			long result = 0L;
			for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
				state = (tick + 91) % 128;
				result |= (long) (tmp[i] & 0xff) << i * 8;
				tick = (state + 45) % 128;
			}
			try {
				NativeBlock.class.getMethod("setLong", long.class, long.class).invoke(block, 0L, result);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			tick = (state + 31) % 128;
			if (tick % 2 != 0) {
				return block;
			}
			throw null;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Disposes readInt's result group; each finally nulls the field even if dispose throws.
	 */
	protected void releaseScratch() {
		state = (tick + 33) % 128;
		try { blockJ.dispose(); } finally { blockJ = null; }
		tick = (state + 25) % 128;
		try { blockK.dispose(); } finally { blockK = null; }
		state = (tick + 21) % 128;
		try { blockL.dispose(); } finally { blockL = null; }
		state = (tick + 105) % 128;
		state = (tick + 119) % 128;
	}

	/**
	 * Disposes the group built by writeHeaderInt.
	 */
	protected void releaseHeaderIndex() {
		state = (tick + 87) % 128;
		try { blockH.dispose(); } finally { blockH = null; }
		if (state % 2 != 0) {
			int ignored = 36 / 0;
		}
		state = (tick + 15) % 128;
		try { blockI.dispose(); } finally { blockI = null; }
		if (state % 2 != 0) throw null;
		tick = (state + 95) % 128;
		state = (tick + 57) % 128;
	}

	/**
	 * Disposes the six groups in the order U/V/W, Y/Z/A, B/C, E/F/G, H/I, J/K/L. Each release
	 * method calls dispose on its fields without a null check, so every group must have been built
	 * beforehand.
	 */
	public void releaseAll() {
		tick = (state + 77) % 128;
		releasePrimary();
		releaseOutput();
		releaseSecondary();
		releaseHeaderIndexHelper();
		releaseHeaderIndex();
		releaseScratch();
		tick = (state + 101) % 128;
	}

	/**
	 * Disposes the group built by allocateOutput.
	 */
	protected void releaseOutput() {
		tick = (state + 11) % 128;
		try { blockY.dispose(); } finally { blockY = null; }
		state = (tick + 3) % 128;
		state = (tick + 61) % 128;
		try { blockZ.dispose(); } finally { blockZ = null; }
		if (state % 2 != 0) {
			int ignored = 51 / 0;
		}
		tick = (state + 13) % 128;
		try { blockA.dispose(); } finally { blockA = null; }
		state = (tick + 87) % 128;
		tick = (state + 47) % 128;
	}

	/**
	 * Needs the groups from releaseHeaders, allocateOutput, writeSecondaryInt, allocateHeaders and
	 * writeHeaderInt. It rebuilds the result group, calls the native function and returns the int
	 * found in blockJ at intOffset. If any input group is missing it throws IOException.
	 */
	public int readInt() throws IOException {
		try {
			state = (tick + 81) % 128;
			if (blockW != null) {
				tick = (state + 23) % 128;
				if (tick % 2 == 0) {
					int ignored = 71 / 0;
				}
				if (blockA != null && blockC != null) {
					tick = (state + 95) % 128;
					if (tick % 2 == 0) {
						int ignored = 25 / 0;
					}
					if (blockG != null) {
						state = (tick + 57) % 128;
						if (blockI != null) {
							tick = (state + 107) % 128;
							state = (tick + 105) % 128;
							if (state % 2 != 0) {
								int ignored = 64 / 0;
							}
							if (blockJ != null) {
								try { blockJ.dispose(); } finally { blockJ = null; }
								state = (tick + 11) % 128;
							}
							// 4 + 139 = 143 bytes, so the result int at offset 100 fits.
							blockJ = new NativeBlock(Native.getNativeSize(int.class) * 1 + lSalt);
							if (blockK != null) {
								state = (tick + 117) % 128;
								try { blockK.dispose(); } finally { blockK = null; }
								tick = (state + 53) % 128;
							}
							blockK = new NativeBlock(Native.getNativeSize(long.class) * 1);
							long tmpLong;
							try {
								// Pointer.nativeValue gives blockJ's raw address; adding intOffset
								// makes blockK point at the result int.
								tmpLong = (Long) Class.forName("com.sun.jna.Pointer").getMethod("nativeValue", Class.forName("com.sun.jna.Pointer"))
										.invoke(null, blockJ);
							} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
							long pointer = tmpLong + intOffset;
							Object ptr;
							try {
								ptr = Class.forName("com.sun.jna.Pointer").getDeclaredConstructor(long.class).newInstance(pointer);
							} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
							try {
								NativeBlock.class.getMethod("setPointer", long.class, Class.forName("com.sun.jna.Pointer"))
										.invoke(blockK, 0L, ptr);
							} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
							if (blockL != null) {
								tick = (state + 41) % 128;
								try { blockL.dispose(); } finally { blockL = null; }
								if (tick % 2 == 0) throw null;
								tick = (state + 119) % 128;
							}
							try {
								tmpLong = (Long) Class.forName("com.sun.jna.Pointer")
										.getMethod("nativeValue", Class.forName("com.sun.jna.Pointer"))
										.invoke(null, blockK);
							} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
							// blockL needs blockK's address, so it is built only after blockK
							// holds its pointer.
							blockL = newMaskedBlock(tmpLong);
							// Arguments are the result group's blockL followed by the last block
							// of the five input groups, in the order they are checked above.
							IdpLibraryG.INSTANCE._HQ38T9VjVMign41bXsnpZnWVU9L2mB7T1(blockL, blockW, blockA, blockC,
									blockG, blockI);
							int returnedInt;
							try {
								// Reads from the same offset that blockK points to, so the int is
								// whatever sits there after the native call.
								returnedInt = (Integer) NativeBlock.class.getMethod("getInt", long.class).invoke(blockJ, (long) intOffset);
							} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
							state = (tick + 121) % 128;
							return returnedInt;
						}
					}
				}
			}
			// Reached when any of blockW, blockA, blockC, blockG or blockI is null.
			throw new IOException(decodeString((short) 0, (byte) 97, -33, -1536544282, 1779362473).intern());
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Disposes every group through releaseAll when the buffer is collected.
	 */
	@Override
	protected void finalize() {
		tick = (state + 63) % 128;
		int parity = tick % 2;
		releaseAll();
		if (parity != 0) {
			state = (tick + 73) % 128;
			if (state % 2 == 0) {
				return;
			}
			throw null;
		}
		throw null;
	}

	/**
	 * Disposes the group built by releaseHeaders.
	 */
	protected void releasePrimary() {
		tick = (state + 63) % 128;
		try { blockU.dispose(); } finally { blockU = null; }
		if (tick % 2 == 0) throw null;
		state = (tick + 13) % 128;
		try { blockV.dispose(); } finally { blockV = null; }
		if (state % 2 != 0) throw null;
		tick = (state + 115) % 128;
		tick = (state + 109) % 128;
		try { blockW.dispose(); } finally { blockW = null; }
		if (tick % 2 == 0) throw null;
		state = (tick + 101) % 128;
	}

	/**
	 * Records size in count and rebuilds the E/F/G group. For example, size 10 gives blockE 2 * 10
	 * + 139 = 159 bytes, with the shorts at 92 through 111.
	 */
	public void allocateHeaders(int size) {
		try {
			tick = (state + 47) % 128;
			count = size;
			if (blockE != null) {
				tick = (state + 33) % 128;
				try { blockE.dispose(); } finally { blockE = null; }
				if (tick % 2 == 0) throw null;
			}
			blockE = new NativeBlock(Native.getNativeSize(short.class) * size + headerSize);
			if (blockF != null) {
				state = (tick + 115) % 128;
				try { blockF.dispose(); } finally { blockF = null; }
				if (state % 2 != 0) throw null;
			}
			blockF = new NativeBlock(Native.getNativeSize(long.class) * 1);
			long tmpLong;
			try {
				tmpLong = (Long) Class.forName("com.sun.jna.Pointer").getMethod("nativeValue", Class.forName("com.sun.jna.Pointer"))
						.invoke(null, blockE);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			// The pointer stored in blockF aims at pointerOffset, the offset where writeShorts
			// copies its data.
			long pointer = tmpLong + pointerOffset;
			Object ptr;
			try {
				ptr = Class.forName("com.sun.jna.Pointer")
						.getDeclaredConstructor(long.class).newInstance(pointer);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			try {
				NativeBlock.class
						.getMethod("setPointer", long.class, Class.forName("com.sun.jna.Pointer"))
						.invoke(blockF, 0L, ptr);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			if (blockG != null) {
				tick = (state + 89) % 128;
				try { blockG.dispose(); } finally { blockG = null; }
				tick = (state + 23) % 128;
			}
			try {
				tmpLong = (Long) Class.forName("com.sun.jna.Pointer")
						.getMethod("nativeValue", Class.forName("com.sun.jna.Pointer"))
						.invoke(null, blockF);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			// blockG carries blockF's address, not blockE's, so it is one extra level of
			// indirection away from the shorts.
			blockG = newLongBlock(tmpLong);
			state = (tick + 107) % 128;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Rebuilds the output group sized to data and then copies data into blockY.
	 */
	public void writeBytes(byte[] data) throws IOException {
		try {
			tick = (state + 29) % 128;
			if (tick % 2 != 0) {
				allocateOutput(data.length);
				try {
					// zOffset >>> 0 is 88, the offset blockZ points to; 4 bytes of data land at 88
					// through 91 of a 121-byte block.
					NativeBlock.class.getMethod("write", long.class, byte[].class, int.class, int.class).invoke(blockY, (long) (zOffset >>> 0), data, 0, data.length);
				} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			} else {
				allocateOutput(data.length);
				try {
					NativeBlock.class.getMethod("write", long.class, byte[].class, int.class, int.class)
							.invoke(blockY, (long) (0 >>> zOffset), data, 0, data.length);
				} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			}
			tick = (state + 101) % 128;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Rebuilds the header group for data.length shorts, then copies them to pointerOffset, where
	 * blockF points.
	 */
	public void writeShorts(short[] data) throws IOException {
		try {
			state = (tick + 41) % 128;
			allocateHeaders(data.length);
			try {
				NativeBlock.class.getMethod("write", long.class, short[].class, int.class, int.class)
						.invoke(blockE, (long) pointerOffset, data, 0, data.length);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			state = (tick + 103) % 128;
			if (state % 2 == 0) {
				return;
			}
			throw null;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Rebuilds the U/V/W group. blockU gets POINTER_SIZE + 111 bytes, blockV points 70 bytes into
	 * it, and blockW holds blockV's address XORed in newKeyedBlock. getPointer later reads from
	 * that same offset.
	 */
	public void releaseHeaders() {
		try {
			tick = (state + 63) % 128;
			if (blockU != null) {
				state = (tick + 57) % 128;
				try { blockU.dispose(); } finally { blockU = null; }
				state = (tick + 89) % 128;
			}
			blockU = new NativeBlock((Native.POINTER_SIZE * 1) + uMask);
			if (blockV != null) {
				tick = (state + 83) % 128;
				try { blockV.dispose(); } finally { blockV = null; }
				if (tick % 2 == 0) {
					int ignored = 97 / 0;
				}
			}
			blockV = new NativeBlock(Native.getNativeSize(long.class) * 1);
			long tmpLong;
			try {
				tmpLong = (Long) Class.forName("com.sun.jna.Pointer")
						.getMethod("nativeValue", Class.forName("com.sun.jna.Pointer"))
						.invoke(null, blockU);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			long pointer = tmpLong + vOffset;
			Object ptr;
			try {
				ptr = Class.forName("com.sun.jna.Pointer").getDeclaredConstructor(long.class).newInstance(pointer);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			try {
				NativeBlock.class.getMethod("setPointer", long.class, Class.forName("com.sun.jna.Pointer"))
						.invoke(blockV, 0L, ptr);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			if (blockW != null) {
				state = (tick + 57) % 128;
				try { blockW.dispose(); } finally { blockW = null; }
				state = (tick + 43) % 128;
			}
			try {
				tmpLong = (Long) Class.forName("com.sun.jna.Pointer")
						.getMethod("nativeValue", Class.forName("com.sun.jna.Pointer"))
						.invoke(null, blockV);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			blockW = newKeyedBlock(tmpLong);
			tick = (state + 21) % 128;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Rebuilds the H/I group. blockH gets 4 + 107 = 111 bytes with value at offset 70, and blockI
	 * stores that int's address in masked form.
	 */
	public void writeHeaderInt(int value) {
		try {
			tick = (state + 25) % 128;
			if (blockH != null) {
				tick = (state + 75) % 128;
				try { blockH.dispose(); } finally { blockH = null; }
				if (tick % 2 == 0) throw null;
				tick = (state + 49) % 128;
			}
			blockH = new NativeBlock(Native.getNativeSize(int.class) * 1 + hOffset);
			long offset = iOffset;
			try {
				NativeBlock.class.getMethod("setInt", long.class, int.class).invoke(blockH, offset, value);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			if (blockI != null) {
				tick = (state + 23) % 128;
				try { blockI.dispose(); } finally { blockI = null; }
				if (tick % 2 == 0) throw null;
			}
			long tmpLong;
			try {
				tmpLong = (Long) Class.forName("com.sun.jna.Pointer")
						.getMethod("nativeValue", Class.forName("com.sun.jna.Pointer"))
						.invoke(null, blockH);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			// The address passed already includes iOffset, so the masked value locates the int
			// itself.
			blockI = newPaddedBlock(tmpLong + iOffset);
			state = (tick + 43) % 128;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Builds the U/V/W group when blockU is null, then returns the pointer stored in blockU at
	 * vOffset, the spot blockV points to.
	 */
	public Pointer getPointer() {
		try {
			state = (tick + 61) % 128;
			if (state % 2 == 0) {
				if (blockU == null) {
					releaseHeaders();
					state = (tick + 101) % 128;
				}
				long offset = vOffset;
				Pointer pointer;
				try {
					pointer = (Pointer) NativeBlock.class.getMethod("getPointer", long.class).invoke(blockU, offset);
				} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
				state = (tick + 19) % 128;
				return pointer;
			}
			throw null;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Records size in length and rebuilds the Y/Z/A group; blockY gets size + 117 bytes and blockZ
	 * points 88 bytes into it.
	 */
	public void allocateOutput(int size) {
		try {
			tick = (state + 103) % 128;
			length = size;
			if (tick % 2 == 0) {
				int ignored = 53 / 0;
			}
			if (blockY != null) {
				state = (tick + 107) % 128;
				try { blockY.dispose(); } finally { blockY = null; }
				state = (tick + 29) % 128;
			}
			blockY = new NativeBlock(Native.getNativeSize(byte.class) * size + yMask);
			if (blockZ != null) {
				state = (tick + 19) % 128;
				try { blockZ.dispose(); } finally { blockZ = null; }
				if (state % 2 != 0) {
					int ignored = 24 / 0;
				}
			}
			blockZ = new NativeBlock(Native.getNativeSize(long.class) * 1);
			long tmpLong;
			try {
				tmpLong = (Long) Class.forName("com.sun.jna.Pointer")
						.getMethod("nativeValue", Class.forName("com.sun.jna.Pointer"))
						.invoke(null, blockY);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			long pointer = tmpLong + zOffset;
			Object ptr;
			try {
				ptr = Class.forName("com.sun.jna.Pointer")
						.getDeclaredConstructor(long.class).newInstance(pointer);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			try {
				NativeBlock.class.getMethod("setPointer", long.class, Class.forName("com.sun.jna.Pointer"))
						.invoke(blockZ, 0L, ptr);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			if (blockA != null) {
				tick = (state + 75) % 128;
				try { blockA.dispose(); } finally { blockA = null; }
				tick = (state + 83) % 128;
			}
			try {
				tmpLong = (Long) Class.forName("com.sun.jna.Pointer")
						.getMethod("nativeValue", Class.forName("com.sun.jna.Pointer"))
						.invoke(null, blockZ);
			} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
			// blockA carries blockZ's address scrambled by newByteBlock; readInt passes it to the
			// native call.
			blockA = newByteBlock(tmpLong);
			state = (tick + 3) % 128;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Disposes the group built by writeSecondaryInt.
	 */
	protected void releaseSecondary() {
		state = (tick + 61) % 128;
		try { blockB.dispose(); } finally { blockB = null; }
		tick = (state + 9) % 128;
		try { blockC.dispose(); } finally { blockC = null; }
		tick = (state + 23) % 128;
		state = (tick + 13) % 128;
		if (state % 2 == 0) {
			return;
		}
		throw null;
	}

	/**
	 * Rebuilds the B/C group. blockB gets 4 + 85 = 89 bytes with value at offset 66, and blockC
	 * stores that int's address XORed in newOffsetBlock.
	 */
	public void writeSecondaryInt(int value) {
		try {
			state = (tick + 37) % 128;
			if (state % 2 == 0) {
				if (blockB != null) {
					state = (tick + 63) % 128;
					try { blockB.dispose(); } finally { blockB = null; }
					tick = (state + 57) % 128;
				}
				blockB = new NativeBlock(Native.getNativeSize(int.class) * 1 + bMask);
				long offset = cOffset;
				try {
					NativeBlock.class.getMethod("setInt", long.class, int.class).invoke(blockB, offset, value);
				} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
				if (blockC != null) {
					state = (tick + 121) % 128;
					try { blockC.dispose(); } finally { blockC = null; }
					state = (tick + 67) % 128;
				}
				long tmpLong;
				try {
					tmpLong = (Long) Class.forName("com.sun.jna.Pointer")
							.getMethod("nativeValue", Class.forName("com.sun.jna.Pointer"))
							.invoke(null, blockB);
				} catch (Throwable e) { if (e.getCause() != null) { throw e.getCause(); } throw e; }
				blockC = newOffsetBlock(tmpLong + cOffset);
				state = (tick + 7) % 128;
				if (state % 2 == 0) {
					return;
				}
				throw null;
			}
			throw null;
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	/**
	 * Disposes the group built by allocateHeaders.
	 */
	protected void releaseHeaderIndexHelper() {
		state = (tick + 13) % 128;
		try { blockE.dispose(); } finally { blockE = null; }
		if (state % 2 != 0) throw null;
		tick = (state + 9) % 128;
		try { blockF.dispose(); } finally { blockF = null; }
		state = (tick + 123) % 128;
		try { blockG.dispose(); } finally { blockG = null; }
		state = (tick + 103) % 128;
		tick = (state + 91) % 128;
		if (tick % 2 != 0) {
			return;
		}
		throw null;
	}

	/**
	 * Fills the table and constants used by decodeString; the static initializer calls it before
	 * tag is decoded.
	 */
	static void initTables() {
		byteData = new byte[] { 96, 96, 104, 98, 39, -52, 110, -108, 102,
				-107, 110, -103, 44, -45, -98, 103, -108, 114, -114, 112, -108,
				104, -97, 96, 37, -52, 96, 108, -112, 110, -103, 109, -114, 112,
				-112, 49, -43, 97, 106, 32, -43, 97, 106, -97, 34, -51, 96, -97,
				105, 37, -27, 13, 45, -61, 30, -21, 28, 7, 7, 17, -20, 18, -6,
				3, -29, 14, -55, 5, 62, -1, 6, -28, 15, 20, -20, -27, 29, -28,
				-3, 26, -15, 17, 0, 0 };
		shift = 83;
		baseIndex = -1779362473;
		charBase = 1536544391;
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// Erasure makes the cast unchecked, so the original throwable propagates unchanged. The
		// method never returns, and its RuntimeException return type lets callers write throw.
		throw (T) thrown;
	}

	/**
	 * Table state read by decodeString; filled once by initTables.
	 */
	private static int shift;
	private static byte[] byteData;
	private static short[] shortData;
	private static int baseIndex;
	private static int charBase;
	/**
	 * Decoded once in the static initializer.
	 */
	public static String tag;

	/**
	 * JNA Memory subclass, so each block is allocated by Memory(size) and freed by dispose; as an
	 * inner class, each instance belongs to one NativeBuffer.
	 */
	class NativeBlock extends Memory {
		
		private static int state = 0;
		private static int tick = 1;

		public NativeBlock(long size) {
			super(size);
		}

		@Override
		public void dispose() {
			tick = (state + 95) % 128;
			// Frees the native memory; callers null their field in a finally block so it does not
			// keep a freed block.
			super.dispose();
			state = (tick + 35) % 128;
			if (state % 2 == 0) {
				return;
			}
			throw null;
		}

	}

	/** Allocates the output block for a single result. */
	public void allocatePrimary() {
		// Equivalent to allocateOutput(1): blockY gets 1 + 117 = 118 bytes, with the single byte
		// at offset 88.
		allocateOutput(1);
	}
}
