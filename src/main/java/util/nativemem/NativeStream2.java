/*
 * Keeps four groups of native memory, named prefix, index, data and body, each made of a padded
 * data block, an argument block holding the address of an offset inside that data block, and an
 * eight-byte block holding the argument block's address in transformed form. writePrefixed and
 * writeIndexed copy a string's bytes plus a zero terminator into the prefix or index group, and
 * writeBytes copies raw bytes into the data group. readInt needs the prefix, index and data groups
 * to be allocated first; it rebuilds the body group and passes the four transformed blocks to a
 * native library call. Padding, offsets and decoder tables are static and are set once in the
 * static initializer, and release frees every group, also from finalize.
 */
package util.nativemem;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Keeps strings and byte arrays in native memory blocks. Each block gets an
 * argument block holding a pointer into it and an encoded pointer block
 * derived from the address of that argument block.
 */
public class NativeStream2 {
    // tables for the string decoder, filled by initTables()
    private static int tableBase;
    private static int tableShift;
    private static int charBase;
    private static byte[] byteTable;
    private static short[] shortTable;

    /**
     * Assigned once by the static initializer from a decode result.
     */
    public static String label;

    // extra bytes allocated and offsets used inside the native blocks
    private static int prefixPadding;
    /**
     * Each offset is below its padding, so a request of size bytes written from the offset stays
     * inside the block; for prefix, 92 + size is at most size + 123, which leaves 31 spare bytes.
     */
    private static int prefixOffset;
    private static int indexPadding;
    private static int indexOffset;
    private static int dataPadding;
    private static int dataOffset;
    private static int bodyPadding;
    private static int bodyOffset;

    /**
     * Size passed to the last allocPrefix call; len and capa do the same for allocIndex and
     * allocData, and readBytes uses capa as its read length.
     */
    private int count = 0;
    /**
     * Each group's three blocks are replaced together by its alloc method and nulled together by
     * its release method.
     */
    private NativeBlock prefixBlock = null;
    private NativeBlock prefixArgs = null;
    private NativeBlock prefixPointer = null;
    private int len = 0;
    private NativeBlock indexBlock = null;
    private NativeBlock indexArgs = null;
    private NativeBlock indexPointer = null;
    private int capa = 0;
    private NativeBlock dataBlock = null;
    private NativeBlock dataArgs = null;
    private NativeBlock dataPointer = null;
    private NativeBlock bodyBlock = null;
    private NativeBlock bodyArgs = null;
    private NativeBlock bodyPointer = null;

    static {
        // Must run before the decode call below, because decode reads tableShift, tableBase,
        // charBase and byteTable.
        initTables();
        // Wrapping the interned result in new String gives label its own String instance.
        label = new String(decode(1877682537, (short) 64, -702737740, (byte) -61, -105).intern());
        prefixPadding = 123;
        prefixOffset = 92;
        indexPadding = 123;
        indexOffset = 100;
        dataPadding = 109;
        dataOffset = 78;
        bodyPadding = 133;
        bodyOffset = 98;
    }

    /**
     * Builds a string of length characters: the first is first + charBase, and each later one adds
     * a table value (shifted by step, cut to byte or short range, then XORed with mask) to the
     * previous character. An empty string comes back when length is zero or negative.
     */
    private static String decode(int index, short step, int first, byte mask, int lengthOffset) {
        StringBuilder builder = new StringBuilder();
        int length = lengthOffset + tableShift;
        // A sum of exactly -1 marks that the real length is stored in the table at tableBase +
        // index.
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            if (byteTable != null) {
                length = (byte) (byteTable[tableBase + index] + tableShift);
            } else {
                length = (short) (shortTable[tableBase + index] + tableShift);
            }
        }
        if (length > 0) {
            // The character deltas fill the length - 1 slots after the length slot and are read
            // backwards; with the +1, the start is tableBase + index + length - 1, and the last
            // read is tableBase + index + 1.
            int position = index + length - 2 + tableBase + (lengthFromTable ? 1 : 0);
            char current = (char) (first + charBase);
            builder.append(current);
            for (int n = 1; n < length; n++) {
                int delta;
                if (byteTable != null) {
                    delta = (byte) (byteTable[position] + step);
                } else {
                    delta = (short) (shortTable[position] + step);
                }
                position--;
                // The compound assignment casts back to char, so the sum wraps modulo 65536.
                current += delta ^ mask;
                builder.append(current);
            }
        }
        return builder.toString();
    }

    // Stores the scrambled form of the given address in a new block
    private NativeBlock newBlockFromLong(long address) {
        int key = 2097268233;
        NativeBlock memory = new NativeBlock(Native.getNativeSize(long.class) * 1);
        byte[] bytes = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];

        for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
            // The shift binds tighter than the &, so the mask is 255 moved to byte i; the
            // sign-extending >> does not matter because the cast keeps only the low eight bits.
            bytes[i] = (byte) ((address & 255L << i * 8) >> i * 8);
        }

        for (int j = 0; j < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); j++) {
            // Taken from the byte before it is XORed, so each key step depends on the unscrambled
            // address.
            int factor = ~(bytes[j] & 0xff);
            bytes[j] = (byte) (bytes[j] ^ (byte) (key & 0xff));
            int bits = Native.getNativeSize(int.class) * 8;
            // The key is the OR of an unsigned right shift by 31 - j and a left shift by j, times
            // factor; for j = 0 this is key>>>31 | key, and for j = 1 it is key>>>30 | key<<1.
            key = (key >>> (bits - 1 - j % bits) | key << (j % bits)) * factor;
        }

        long pointer = 0L;
        for (int l = 0; l < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); l++) {
            pointer |= (long) (bytes[l] & 0xff) << l * 8;
        }
        memory.setLong(0L, pointer);
        return memory;
    }

    /**
     * Used for the data group; XORing the stored value again with the same constant gives back the
     * argument block's address.
     */
    private NativeBlock newXorBlock(long address) {
        NativeBlock memory = new NativeBlock(Native.getNativeSize(long.class) * 1);
        long pointer = address ^ 0x170d0d4fL;
        memory.setLong(0L, pointer);
        return memory;
    }

    // Same scrambling as newBlockFromLong with another starting key
    private NativeBlock newBlockFromLongBytes(long address) {
        int key = 530201681;
        NativeBlock memory = new NativeBlock(Native.getNativeSize(long.class) * 1);
        byte[] bytes = new byte[Native.getNativeSize(long.class) / Native.getNativeSize(byte.class)];

        for (int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++) {
            bytes[i] = (byte) ((255L << i * 8 & address) >> i * 8);
        }

        for (int j = 0; j < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); j++) {
            int factor = ~(bytes[j] & 0xff);
            bytes[j] = (byte) (bytes[j] ^ (byte) (key & 0xff));
            int bits = Native.getNativeSize(int.class) * 8;
            key = (key >>> (bits - 1 - j % bits) | key << (j % bits)) * factor;
        }

        long pointer = 0L;
        for (int l = 0; l < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); l++) {
            pointer |= (long) (bytes[l] & 0xff) << l * 8;
        }
        memory.setLong(0L, pointer);
        return memory;
    }

    /**
     * Used for the body group, which readInt rebuilds on every call.
     */
    private NativeBlock newOffsetBlock(long address) {
        NativeBlock memory = new NativeBlock(Native.getNativeSize(long.class) * 1);
        long pointer = address ^ 0x58ef50cL;
        memory.setLong(0L, pointer);
        return memory;
    }

    /**
     * Each release method nulls its fields, so calling this twice, for example explicitly and then
     * from finalize, does not dispose a block twice.
     */
    public void release() {
        releasePrefix();
        releaseIndex();
        releaseData();
        releaseBody();
    }

    public int readInt() throws IOException {
        // The body group is not checked because it is rebuilt below.
        if (prefixPointer == null || indexPointer == null || dataPointer == null) {
            throw new IOException(decode(1877682487, (short) -48, -702737726, (byte) 114, -105).intern());
        }
        // The finally clears the field even if dispose throws, so no disposed block stays
        // referenced.
        if (bodyBlock != null) {
            try {
                bodyBlock.dispose();
            } finally {
                bodyBlock = null;
            }
        }
        // Space for one int plus padding; the native call is expected to write the result where
        // bodyArgs points.
        bodyBlock = new NativeBlock(Native.getNativeSize(int.class) * 1 + bodyPadding);
        if (bodyArgs != null) {
            try {
                bodyArgs.dispose();
            } finally {
                bodyArgs = null;
            }
        }
        bodyArgs = new NativeBlock(Native.getNativeSize(long.class) * 1);
        bodyArgs.setPointer(0L, new Pointer(Pointer.nativeValue(bodyBlock) + bodyOffset));
        if (bodyPointer != null) {
            try {
                bodyPointer.dispose();
            } finally {
                bodyPointer = null;
            }
        }
        // The order matters: this block encodes bodyArgs's address, so bodyArgs must already hold
        // the pointer into bodyBlock.
        bodyPointer = newOffsetBlock(Pointer.nativeValue(bodyArgs));
        // Arguments go in the order body, prefix, index, data, each as the transformed-address
        // block and not the raw data block.
        IdpNativeN0.library._EwD2zn8sX5VRF2qrTPV4srBbAsH7JdCAX7khczMUPXYw(bodyPointer, prefixPointer, indexPointer,
                dataPointer);
        // Reads from bodyOffset, the same address stored in bodyArgs.
        return bodyBlock.getInt(bodyOffset);
    }

    /**
     * Each field is nulled even when its dispose throws, but such an exception skips the blocks
     * that follow it.
     */
    protected void releaseData() {
        try {
            if (dataBlock != null) {
                dataBlock.dispose();
            }
        } finally {
            dataBlock = null;
        }
        try {
            if (dataArgs != null) {
                dataArgs.dispose();
            }
        } finally {
            dataArgs = null;
        }
        try {
            if (dataPointer != null) {
                dataPointer.dispose();
            }
        } finally {
            dataPointer = null;
        }
    }

    /**
     * Frees any earlier prefix blocks before creating new ones; the request is size bytes plus
     * prefixPadding.
     */
    public void allocPrefix(int size) {
        this.count = size;
        if (prefixBlock != null) {
            try {
                prefixBlock.dispose();
            } finally {
                prefixBlock = null;
            }
        }
        prefixBlock = new NativeBlock(Native.getNativeSize(byte.class) * size + prefixPadding);
        if (prefixArgs != null) {
            try {
                prefixArgs.dispose();
            } finally {
                prefixArgs = null;
            }
        }
        prefixArgs = new NativeBlock(Native.getNativeSize(long.class) * 1);
        prefixArgs.setPointer(0L, new Pointer(Pointer.nativeValue(prefixBlock) + prefixOffset));
        if (prefixPointer != null) {
            try {
                prefixPointer.dispose();
            } finally {
                prefixPointer = null;
            }
        }
        // Built last because it encodes the address of prefixArgs, not of prefixBlock.
        prefixPointer = newBlockFromLongBytes(Pointer.nativeValue(prefixArgs));
    }

    @Override
    protected void finalize() {
        // Runs release when the object is garbage-collected, as a fallback if the caller never
        // released it.
        release();
    }

    protected void writeIndexed(String str, Charset charset) throws IOException {
        byte[] bytes = str.getBytes(charset);
        // One extra byte for the terminator; "abc" in UTF-8 gives 3 bytes, so allocIndex(4) runs
        // and the zero goes to indexOffset + 3. An empty string still gets a one-byte block
        // holding only the zero.
        allocIndex(bytes.length + 1);
        indexBlock.write(indexOffset, bytes, 0, bytes.length);
        // terminating zero byte
        indexBlock.setByte(bytes.length + indexOffset, (byte) 0);
    }

    public byte[] readBytes() throws IOException {
        // Only the data block is checked; readBytes works after allocData or writeBytes alone.
        if (dataBlock == null) {
            throw new IOException(decode(1877682447, (short) 90, -702737726, (byte) 64, -105).intern());
        }
        byte[] bytes = new byte[capa];
        // Copies capa bytes from dataOffset, which returns the bytes stored by writeBytes or any
        // change the native call made in that range.
        dataBlock.read(dataOffset, bytes, 0, capa);
        return bytes;
    }

    protected void releaseIndex() {
        try {
            if (indexBlock != null) {
                indexBlock.dispose();
            }
        } finally {
            indexBlock = null;
        }
        try {
            if (indexArgs != null) {
                indexArgs.dispose();
            }
        } finally {
            indexArgs = null;
        }
        try {
            if (indexPointer != null) {
                indexPointer.dispose();
            }
        } finally {
            indexPointer = null;
        }
    }

    public void writeDefault(String buffer) throws IOException {
        // Despite its name, writes into the prefix group using the platform default charset.
        writePrefixed(buffer, Charset.defaultCharset());
    }

    protected void releaseBody() {
        try {
            if (bodyBlock != null) {
                bodyBlock.dispose();
            }
        } finally {
            bodyBlock = null;
        }
        try {
            if (bodyArgs != null) {
                bodyArgs.dispose();
            }
        } finally {
            bodyArgs = null;
        }
        try {
            if (bodyPointer != null) {
                bodyPointer.dispose();
            }
        } finally {
            bodyPointer = null;
        }
    }

    public void allocIndex(int size) {
        this.len = size;
        if (indexBlock != null) {
            try {
                indexBlock.dispose();
            } finally {
                indexBlock = null;
            }
        }
        indexBlock = new NativeBlock(Native.getNativeSize(byte.class) * size + indexPadding);
        if (indexArgs != null) {
            try {
                indexArgs.dispose();
            } finally {
                indexArgs = null;
            }
        }
        indexArgs = new NativeBlock(Native.getNativeSize(long.class) * 1);
        indexArgs.setPointer(0L, new Pointer(Pointer.nativeValue(indexBlock) + indexOffset));
        if (indexPointer != null) {
            try {
                indexPointer.dispose();
            } finally {
                indexPointer = null;
            }
        }
        // The index group's pointer block uses the key-based transform that starts from the first
        // key.
        indexPointer = newBlockFromLong(Pointer.nativeValue(indexArgs));
    }

    protected void releasePrefix() {
        try {
            if (prefixBlock != null) {
                prefixBlock.dispose();
            }
        } finally {
            prefixBlock = null;
        }
        try {
            if (prefixArgs != null) {
                prefixArgs.dispose();
            }
        } finally {
            prefixArgs = null;
        }
        try {
            if (prefixPointer != null) {
                prefixPointer.dispose();
            }
        } finally {
            prefixPointer = null;
        }
    }

    public void allocData(int size) {
        this.capa = size;
        if (dataBlock != null) {
            try {
                dataBlock.dispose();
            } finally {
                dataBlock = null;
            }
        }
        // No terminator space is added, unlike the prefix and index groups.
        dataBlock = new NativeBlock(Native.getNativeSize(byte.class) * size + dataPadding);
        if (dataArgs != null) {
            try {
                dataArgs.dispose();
            } finally {
                dataArgs = null;
            }
        }
        dataArgs = new NativeBlock(Native.getNativeSize(long.class) * 1);
        dataArgs.setPointer(0L, new Pointer(Pointer.nativeValue(dataBlock) + dataOffset));
        if (dataPointer != null) {
            try {
                dataPointer.dispose();
            } finally {
                dataPointer = null;
            }
        }
        // The data group's pointer block uses the XOR transform.
        dataPointer = newXorBlock(Pointer.nativeValue(dataArgs));
    }

    public void writeIndexedDefault(String buffer) throws IOException {
        // Fills the index group using the platform default charset.
        writeIndexed(buffer, Charset.defaultCharset());
    }

    protected void writePrefixed(String str, Charset charset) throws IOException {
        byte[] bytes = str.getBytes(charset);
        allocPrefix(bytes.length + 1);
        prefixBlock.write(prefixOffset, bytes, 0, bytes.length);
        // terminating zero byte
        prefixBlock.setByte(bytes.length + prefixOffset, (byte) 0);
    }

    public void writeBytes(byte[] bytes) throws IOException {
        // An empty array sets capa to 0, so a later readBytes returns an empty array.
        allocData(bytes.length);
        dataBlock.write(dataOffset, bytes, 0, bytes.length);
    }

    /**
     * Only byteTable is assigned here, so decode reads its lengths and deltas from byteTable.
     */
    static void initTables() {
        byteTable = new byte[]{-64, -25, -25, -17, -23, -84, -95, 81, -9, -4, 71, -13, 101, -26, 87, 25, 67, 87, 97,
                29, 67, 86, -17, -15, -15, 76, 16, 56, -11, 88, -71, -102, -26, -15, 100, -87, -110, -25, 100, -18, -54,
                -93, -93, -85, -95, 100, 15, -83, -73, -91, -74, -83, -70, 111, -16, -67, -92, -73, -111, -51, -109,
                -73, -85, -68, -93, 102, 15, -93, -81, -77, -83, -70, -82, -51, -109, -77, 82, -10, -94, -87, 99, -10,
                -94, -87, -68, 97, 14, -93, -68, -86, -59, -99, -126, -117, -8, -117, -48, -108, -8, -2, -73, -36,
                -108, -3, -36, -103, -112, -20, -42, -79, -36, -93, -45, -4, -68, -35, -123, -1, -31, -126, -68, -17,
                -9, -1, -94, -34, -26, -72, -55, -9, 75, -19, -50, -79, -27};
        tableShift = 104;
        // A negative base, added to the large index values passed to decode, gives positions
        // inside byteTable.
        tableBase = -1877682447;
        charBase = 702737835;
    }

    /**
     * Native memory block whose dispose is declared public, so the outer class can free its blocks
     * directly.
     */
    class NativeBlock extends Memory {
        public NativeBlock(long size) {
            super(size);
        }

        @Override
        public void dispose() {
            super.dispose();
        }
    }
}
