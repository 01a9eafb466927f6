/*
 * Holds cipher and key settings. The constructor copies static defaults into the fields and sets
 * fixed numbers, the setters check their input before storing it, and the getters return the
 * fields. A static initializer loads a character table first; decodeTableString later builds error
 * messages from that table. Two static counters are shared by every instance and rewritten on each
 * call, and several branches test their parity.
 */
package util.keystore;

import java.nio.ByteBuffer;

import util.crypto.TimeConstants;

public class CipherParams implements TimeConstants {
	// opaque counters driving the branch checks below
	private static int stateCounter;
	private static int phaseCounter = 1;
	/**
	 * These are assigned in the static block only after loadDecodeTable has run, and each new
	 * instance copies them.
	 */
	private static final Scheme DEFAULT_PADDING;
	private static final Strength DEFAULT_DIGEST;
	private static final Digest DEFAULT_INPUT_MODE;
	private static final CheckMode DEFAULT_PRIMARY_MODE;
	protected Strength digest;
	protected Scheme padding;
	protected Digest inputMode;
	protected CheckMode primaryMode;
	protected int blockSize;
	protected CheckMode secondaryMode;
	protected Digest outputMode;
	protected CheckMode tertiaryMode;
	protected long inputKey_Seed;
	protected int keyIterations;
	protected int key_Alignment;
	protected int key_Length;
	protected int key_Index;
	protected int key_BlockSize;
	protected long offset;
	protected boolean verbose;
	protected int alignment = 8;
	private static char[] decodeTable;
	private static long nonce;

	public CipherParams() {
		super();
		digest = DEFAULT_DIGEST;
		padding = DEFAULT_PADDING;
		inputMode = DEFAULT_INPUT_MODE;
		primaryMode = DEFAULT_PRIMARY_MODE;
		blockSize = 8;
		// The secondary and tertiary modes start out equal to the primary mode, and outputMode
		// starts equal to inputMode.
		secondaryMode = primaryMode;
		offset = 0l;
		outputMode = inputMode;
		keyIterations = 30;
		key_Length = 30;
		key_Alignment = 8;
		tertiaryMode = primaryMode;
		inputKey_Seed = 0l;
		verbose = false;
		key_Index = -1;
		key_BlockSize = 8;
	}

	// Decodes an entry of the packed string table.
	private static String decodeTableString(int offset, int length, char xorKey) {
		// phaseCounter is set before the loop because each loop step reads it to choose the
		// branch.
		phaseCounter = (stateCounter + 105) % 128;
		char[] result = new char[length];
		int m = 0;
		while (m < length) {
			int step = phaseCounter + 53;
			stateCounter = step % 128;
			if (step % 2 != 0) {
				result[m] = (char) ((decodeTable[offset >> m] & (m + nonce)) / xorKey);
				m += 103;
				continue;
			}
			// Each output char is the table char at offset+m, XORed with m*nonce and with xorKey;
			// the cast to char keeps only the low 16 bits.
			result[m] = (char) (decodeTable[offset + m] ^ m * nonce ^ xorKey);
			m++;
		}
		String rc = new String(result);

		return rc;
	}

	@Override
	public void setBlockSize(final int blockSize) {
		int step = stateCounter + 93;
		phaseCounter = step % 128;
		// The step's parity picks the lower bound, and the check below adds an upper bound of 10.
		// On an odd step, 8 passes, while 12 or 5 reaches the throw.
		boolean expr = step % 2 == 0 ? blockSize >= 100 : blockSize >= 6;
		if (expr) {
			int next = phaseCounter + 53;
			stateCounter = next % 128;
			if (blockSize <= 10) {
				this.blockSize = blockSize;
				phaseCounter = (stateCounter + 81) % 128;
				return;
			}
		}
		// The message comes from the 18 table chars that start at index 0.
		throw new IllegalArgumentException(decodeTableString(0, 18, '\u08b1').intern());
	}

	@Override
	public void setKeyIterations(final int numIterations) {
		int counter = stateCounter;
		phaseCounter = (counter + 99) % 128;
		// Zero and negative counts are rejected, and the value is stored before the parity check
		// that follows.
		if (numIterations <= 0)
			throw new IllegalArgumentException(decodeTableString(58, 25, '\ube2b').intern());
		else this.keyIterations = numIterations;
		int step = counter + 97;
		phaseCounter = step % 128;
		if (step % 2 != 0) {
			return;
		}
		throw new NullPointerException();
	}

	public Digest getOutputMode() {
		stateCounter = (phaseCounter + 111) % 128;
		Digest rc = outputMode;
		phaseCounter = (stateCounter + 89) % 128;
		return rc;
	}

	public int getKeyIterations() {
		phaseCounter = (stateCounter + 123) % 128;
		int rc = keyIterations;
		stateCounter = (phaseCounter + 113) % 128;
		return rc;
	}

	public int getBlockSize() {
		stateCounter = (phaseCounter + 119) % 128;
		int rc = blockSize;
		stateCounter = (phaseCounter + 71) % 128;
		return rc;
	}

	public CheckMode getSecondaryMode() {
		int step = phaseCounter + 89;
		stateCounter = step % 128;
		if (step % 2 != 0) {
			throw new NullPointerException();
		}
		return secondaryMode;
	}

	public long getOffset() {
		int step = phaseCounter + 31;
		stateCounter = step % 128;
		if (step % 2 != 0) {
			throw new NullPointerException();
		}
		return offset;
	}

	static {
		// This must run before anything calls decodeTableString, since that method indexes
		// decodeTable.
		loadDecodeTable();
		DEFAULT_PADDING = Scheme.DEFAULT;
		DEFAULT_DIGEST = Strength.DEFAULT;
		DEFAULT_INPUT_MODE = Digest.DEFAULT;
		DEFAULT_PRIMARY_MODE = CheckMode.DEFAULT;
		int step = phaseCounter + 59;
		stateCounter = step % 128;
		if (step % 2 != 0) {
			throw new NullPointerException();
		}
	}

	static void loadDecodeTable() {
		try {
			nonce = 3737910941869723089l;
			char[] chars
					= new char[536];
			// The bytes are viewed as big-endian two-byte chars, so filling 536 chars needs at
			// least 1072 bytes, or get throws BufferUnderflowException.
			ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(
					chars, 0, 536);
			decodeTable = chars;
		} catch (Throwable e) {
			throw getRTE(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable>RuntimeException getRTE(Throwable e) throws T{
		throw (T) e;
	}

}
