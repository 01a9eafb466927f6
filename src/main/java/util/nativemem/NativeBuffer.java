/*
 * Keeps three byte regions (payload, header, record) and one int counter in native memory. Each
 * region has three linked blocks: a data block, a pointer-sized block holding the data block's
 * address plus a fixed offset, and a handle block holding that pointer block's address after one
 * of four encodings. The write methods copy a Java array into the data block at that same offset,
 * and the read methods copy it back out. readCounter needs all three handles, builds a fresh
 * counter set, passes the four handles to a native routine and reads an int back. The offsets and
 * the message table are static and set once at class load.
 */
package util.nativemem;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.io.IOException;

/**
 * A buffer that stores bytes in native memory (not managed heap).
 *
 */
public class NativeBuffer
{
    /**
     * Index base that decodeString adds to its off argument before indexing the table.
     */
    private static int tableOffset;
    private static int lengthBias;
    private static int charBias;
    /**
     * Table read by decodeString; when it is null, encodedShorts is used instead.
     */
    private static byte[] encodedBytes;
    private static short[] encodedShorts;
    /**
     * Built in the static initializer after initTables, because decodeString reads the table and
     * biases.
     */
    public static String label;
    /**
     * Each SizeOffset is extra padding added to a data block's size, and each PointerOffset (or
     * cSizeBase) is where data starts inside it. For example, payload data starts at 68 in a block
     * of n + 119 bytes, so n bytes always fit.
     */
    private static int rSizeOffset, cSizeBase, vSizeOffset, wPointerOffset, zSizeOffset, aPointerOffset, counterSizeOffset, counterPointerOffset;

    private int rLength = 0;
    /**
     * Payload set: payload holds the bytes, payloadPointer holds payload's address plus cSizeBase,
     * and payloadHandle holds payloadPointer's address encoded by wrapLongPermuted.
     */
    private MemoryBlock payload = null;
    private MemoryBlock payloadPointer = null;
    private MemoryBlock payloadHandle = null;
    /** the length of the data stored here */
    private int vLength = 0;
    private MemoryBlock header = null;
    private MemoryBlock headerPointer = null;
    private MemoryBlock headerHandle = null;
    private int zLength = 0;
    private MemoryBlock zBuffer = null;
    private MemoryBlock recordPointer = null;
    private MemoryBlock recordHandle = null;
    private MemoryBlock counter = null;
    private MemoryBlock counterPointer = null;
    private MemoryBlock counterHandle = null;

    /**
     * Runs the native routine over the payload, header and record handles.
     *
     * @return the int read from the counter buffer after the native call
     */
    public int readCounter() throws IOException
    {
        // Precondition: allocate or write must have been called for payload, header and record, or
        // there are no handles to pass.
        if(payloadHandle == null || headerHandle == null || recordHandle == null)
        {
            throw new IOException(decodeString(-1780609728, (short)0, 1015418154, (byte)-28, -68).intern());
        }
        if(counter != null)
        {
            try
            {
                counter.dispose();
            }
            finally
            {
                counter = null;
            }
        }
        // 4 + 107 = 111 bytes, so the int at offset 94 ends at 98, inside the block.
        counter = new MemoryBlock(Native.getNativeSize(int.class) * 1 + counterSizeOffset);
        if(counterPointer != null)
        {
            try
            {
                counterPointer.dispose();
            }
            finally
            {
                counterPointer = null;
            }
        }
        counterPointer = new MemoryBlock(Native.getNativeSize(long.class) * 1);
        // The pointer names the same spot the result is later read from, so whatever the native
        // routine writes through it is what gets returned.
        final long address = Pointer.nativeValue(counter) + counterPointerOffset;
        final Pointer p = new Pointer(address);
        counterPointer.setPointer(0, p);
        if(counterHandle != null)
        {
            try
            {
                counterHandle.dispose();
            }
            finally
            {
                counterHandle = null;
            }
        }
        // The handle stores counterPointer's address XORed with a constant, not the raw address.
        counterHandle = wrapLong(Pointer.nativeValue(counterPointer));
        // The arguments go in a fixed order: counter, payload, header, record. The counter set was
        // just rebuilt, so the native side never sees a stale counter address.
        IdpNativeG.library._PEdRoFk3HUP4D8rZTuNkCC(counterHandle, payloadHandle, headerHandle, recordHandle);
        // This read happens after the native call, so it returns the value left at offset 94 once
        // the routine finishes.
        return counter.getInt(counterPointerOffset);
    }

    /** Allocate nbytes for this buffer replacing anything that was stored before */
    public void allocateHeader(int nbytes)
    {
        this.vLength = nbytes;
        if(header != null)
        {
            try
            {
                header.dispose();
            }
            finally
            {
                header = null;
            }
        }
        // An empty array still works: nbytes 0 gives a 155-byte block, and data would start at
        // offset 100.
        header = new MemoryBlock(Native.getNativeSize(byte.class) * nbytes + vSizeOffset);
        // Each older block is disposed, and its field nulled in finally, before the replacement is
        // made. The field is cleared even if dispose throws, so a later release never disposes the
        // block twice.
        if(headerPointer != null)
        {
            try
            {
                headerPointer.dispose();
            }
            finally
            {
                headerPointer = null;
            }
        }
        headerPointer = new MemoryBlock(Native.getNativeSize(long.class) * 1);
        final long address = Pointer.nativeValue(header) + wPointerOffset;
        final Pointer pt = new Pointer(address);
        headerPointer.setPointer(0, pt);
        if(headerHandle != null)
        {
            try
            {
                headerHandle.dispose();
            }
            finally
            {
                headerHandle = null;
            }
        }
        // The header handle uses wrapLongBytes, so it is encoded differently from the payload,
        // record and counter handles.
        headerHandle = wrapLongBytes(Pointer.nativeValue(headerPointer));
    }

    /** Allocate nbytes for this buffer replacing anything that was stored before */
    public void allocateRecord(int nbytes)
    {
        this.zLength = nbytes;
        if(zBuffer != null)
        {
            try
            {
                zBuffer.dispose();
            }
            finally
            {
                zBuffer = null;
            }
        }
        // Record data starts at offset 86 in a block of nbytes + 119 bytes.
        zBuffer = new MemoryBlock(Native.getNativeSize(byte.class) * nbytes + zSizeOffset);
        if(recordPointer != null)
        {
            try
            {
                recordPointer.dispose();
            }
            finally
            {
                recordPointer = null;
            }
        }
        recordPointer = new MemoryBlock(Native.getNativeSize(long.class) * 1);
        final long address = Pointer.nativeValue(zBuffer) + aPointerOffset;
        final Pointer pt = new Pointer(address);
        recordPointer.setPointer(0, pt);
        if(recordHandle != null)
        {
            try
            {
                recordHandle.dispose();
            }
            finally
            {
                recordHandle = null;
            }
        }
        // The record handle is the pointer block's address XORed with a constant that differs from
        // the one in wrapLong.
        recordHandle = wrapLongXored(Pointer.nativeValue(recordPointer));
    }

    /** an explicit dispose() for the buffer */
    public void releaseAll()
    {
        // Every release method checks for null and clears its fields, so a second call does
        // nothing.
        releasePayload(); releaseHeader(); releaseRecord(); releaseCounter();
    }

    /**
     * When the buffer is collected, all remaining blocks are freed even if releaseAll was never
     * called.
     */
    @Override
    protected void finalize()
    {
        releaseAll();
    }

    /** Allocates nbytes for this buffer replacing anything that was stored before */
    public void allocatePayload(int nbytes)
    {
        rLength = nbytes;
        if(payload != null)
        {
            try
            {
                payload.dispose();
            }
            finally
            {
                payload = null;
            }
        }
        // Payload data starts at offset 68 (cSizeBase) in a block of nbytes + 119 bytes.
        payload = new MemoryBlock(Native.getNativeSize(byte.class) * nbytes + rSizeOffset);
        if(payloadPointer != null)
        {
            try
            {
                payloadPointer.dispose();
            }
            finally
            {
                payloadPointer = null;
            }
        }
        payloadPointer = new MemoryBlock(Native.getNativeSize(long.class) * 1);
        final long address = Pointer.nativeValue(payload) + cSizeBase;
        final Pointer pt = new Pointer(address);
        payloadPointer.setPointer(0, pt);
        if(payloadHandle != null)
        {
            try
            {
                payloadHandle.dispose();
            }
            finally
            {
                payloadHandle = null;
            }
        }
        payloadHandle = wrapLongPermuted(Pointer.nativeValue(payloadPointer));
    }

    /**
     * Writes the data in data to this buffer.
     *
     * @param data the data to write into the buffer
     * @throws java.io.IOException
     */
    public void writePayload(byte[] data) throws IOException
    {
        // The block is sized to exactly data.length, so earlier contents are dropped and
        // payloadHandle gets a new address.
        allocatePayload(data.length);
        // The write goes to the same offset that payloadPointer names, so the native side sees
        // these bytes.
        payload.write(cSizeBase, data, 0, data.length);
    }

    /**
     * Writes the bytes from data to this record.
     *
     * @param data the bytes to be stored in this record
     */
    public void writeRecord(byte[] data) throws IOException
    {
        // Reallocating also replaces recordHandle, so a record written after the handles were
        // passed to the native routine is reached only through the new handle.
        allocateRecord(data.length);
        zBuffer.write(aPointerOffset, data, 0, data.length);
    }

    /**
     * Writes the bytes from data to this header.
     *
     * @param data the bytes to be stored in this header
     */
    public void writeHeader(byte[] data) throws IOException
    {
        allocateHeader(data.length);
        header.write(wPointerOffset, data, 0, data.length);
    }

    /**
     * Frees the counter set in order: data block, then pointer block, then handle block.
     */
    protected void releaseCounter()
    {
        if(counter != null)
        {
            try
            {
                counter.dispose();
            }
            finally
            {
                counter = null;
            }
        }
        if(counterPointer != null)
        {
            try
            {
                counterPointer.dispose();
            }
            finally
            {
                counterPointer = null;
            }
        }
        if(counterHandle != null)
        {
            try
            {
                counterHandle.dispose();
            }
            finally
            {
                counterHandle = null;
            }
        }
    }

    protected void releasePayload()
    {
        if(payload != null)
        {
            try
            {
                payload.dispose();
            }
            finally
            {
                payload = null;
            }
        }
        if(payloadPointer != null)
        {
            try
            {
                payloadPointer.dispose();
            }
            finally
            {
                payloadPointer = null;
            }
        }
        if(payloadHandle != null)
        {
            try
            {
                payloadHandle.dispose();
            }
            finally
            {
                payloadHandle = null;
            }
        }
    }

    protected void releaseHeader()
    {
        if(header != null)
        {
            try
            {
                header.dispose();
            }
            finally
            {
                header = null;
            }
        }
        if(headerPointer != null)
        {
            try
            {
                headerPointer.dispose();
            }
            finally
            {
                headerPointer = null;
            }
        }
        if(headerHandle != null)
        {
            try
            {
                headerHandle.dispose();
            }
            finally
            {
                headerHandle = null;
            }
        }
    }

    protected void releaseRecord()
    {
        if(zBuffer != null)
        {
            try
            {
                zBuffer.dispose();
            }
            finally
            {
                zBuffer = null;
            }
        }
        if(recordPointer != null)
        {
            try
            {
                recordPointer.dispose();
            }
            finally
            {
                recordPointer = null;
            }
        }
        if(recordHandle != null)
        {
            try
            {
                recordHandle.dispose();
            }
            finally
            {
                recordHandle = null;
            }
        }
    }

    /**
     * Reads all the bytes in the buffer.
     *
     * @param data the data to read in
     * @throws java.io.IOException
     */
    public void readPayload(byte[] data) throws IOException
    {
        if(payload == null)
        {
            throw new IOException(decodeString(-1780609843, (short)0, 1015418154, (byte)-16, -77).intern());
        }
        // Copies data.length bytes starting at cSizeBase; the caller picks the length, which
        // should match what was written.
        payload.read(cSizeBase, data, 0, data.length);
    }

    /**
     * Reads the bytes stored in this record.
     *
     * @param data the array to read the record into
     */
    public void readRecord(byte[] data) throws IOException
    {
        if(zBuffer == null)
        {
            throw new IOException(decodeString(-1780609764, (short)0, 1015418154, (byte)-52, -81).intern());
        }
        // Reads from offset 86, the same place writeRecord stores data and recordPointer names.
        zBuffer.read(aPointerOffset, data, 0, data.length);
    }

    /**
     * Reads the bytes stored in this header.
     *
     * @param data the array to read the header into
     */
    public void readHeader(byte[] data) throws IOException
    {
        if(header == null)
        {
            throw new IOException(decodeString(-1780609803, (short)0, 1015418154, (byte)92, -78).intern());
        }
        // Reads from offset 100, the same place writeHeader stores data and headerPointer names.
        header.read(wPointerOffset, data, 0, data.length);
    }

    private MemoryBlock wrapLong(long val)
    {
        MemoryBlock buf = new MemoryBlock(Native.getNativeSize(long.class) * 1);
        // The 64-bit address is XORed with a 32-bit constant, so only the low 32 bits change.
        buf.setLong(0, val ^ 0x2DFF6170L);
        return buf;
    }

    /** Stores val byte by byte, each byte xored with a rolling key. */
    private MemoryBlock wrapLongPermuted(long val)
    {
        MemoryBlock buf = new MemoryBlock(Native.getNativeSize(long.class) * 1);
        // 8 / 1 gives 8 byte slots, and getNativeSize(long.class) is 8 for the Java long type.
        int size = Native.getNativeSize(long.class) / Native.getNativeSize(byte.class);
        byte[] bits = new byte[size];
        for(int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++)
        {
            // Byte i holds bits 8i to 8i+7, so byte 0 is the lowest. For i = 7 the arithmetic
            // shift's sign copies are dropped by the byte cast.
            bits[i] = (byte)(((255L << (8 * i)) & val) >> (8 * i));
        }
        int key = 699976175;
        for(int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++)
        {
            // The complement comes from the original byte, taken before the XOR on the next line,
            // so each later key value depends on the unencoded byte.
            final int inverted = ~(bits[i] & 0xff);
            bits[i] = (byte)(bits[i] ^ (byte)(key & 0xff));
            final int intBits = Native.getNativeSize(int.class) * 8;
            // The key is shifted left by i and ORed with the key shifted right, unsigned, by 31 −
            // i, then multiplied by the complement. At i = 0 the shifted term is the key itself,
            // and key >>> 31 adds only its top bit.
            key = ((key << (i % intBits)) | (key >>> (intBits - 1 - i % intBits))) * inverted;
        }
        long x = 0;
        for(int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++)
        {
            // The encoded bytes are put back in the same little-endian order they were split out
            // in.
            x |= (long)(bits[i] & 0xff) << (i * 8);
        }
        buf.setLong(0, x);
        return buf;
    }

    /** Stores val byte by byte, each byte xored with a rolling key. */
    private MemoryBlock wrapLongBytes(long val)
    {
        MemoryBlock buf = new MemoryBlock(Native.getNativeSize(long.class) * 1);
        int size = Native.getNativeSize(long.class) / Native.getNativeSize(byte.class);
        byte[] bits = new byte[size];
        for(int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++)
        {
            bits[i] = (byte)(((255L << (8 * i)) & val) >> (8 * i));
        }
        // This works exactly like wrapLongPermuted, but with a different starting key, so the same
        // address gives a different stored value.
        int key = 2045301477;
        for(int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++)
        {
            final int inverted = ~(bits[i] & 0xff);
            bits[i] = (byte)(bits[i] ^ (byte)(key & 0xff));
            final int intBits = Native.getNativeSize(int.class) * 8;
            key = ((key << (i % intBits)) | (key >>> (intBits - 1 - i % intBits))) * inverted;
        }
        long x = 0;
        for(int i = 0; i < Native.getNativeSize(long.class) / Native.getNativeSize(byte.class); i++)
        {
            x |= (long)(bits[i] & 0xff) << (i * 8);
        }
        buf.setLong(0, x);
        return buf;
    }

    private MemoryBlock wrapLongXored(long val)
    {
        MemoryBlock buf = new MemoryBlock(Native.getNativeSize(long.class) * 1);
        buf.setLong(0, val ^ 0x75A23B64L);
        return buf;
    }

    /**
     * initTables must run before decodeString builds label, because decoding reads the table and
     * both biases.
     */
    static
    {
        initTables();
        label = new String(decodeString(-1780609679, (short)0, 1015418140, (byte)36, -95).intern());
        // The padding and start offsets pair up so every region fits: payload 68 < 119, header 100
        // < 155, record 86 < 119, counter 94 + 4 ≤ 107 + 4.
        rSizeOffset = 119;
        cSizeBase = 68;
        vSizeOffset = 155;
        wPointerOffset = 100;
        zSizeOffset = 119;
        aPointerOffset = 86;
        counterSizeOffset = 107;
        counterPointerOffset = 94;
    }

    /** Decodes a string from the encoded table. */
    private static String decodeString(int off, short r, int k1, byte shft, int k0)
    {
        StringBuilder buf = new StringBuilder();
        // The length is k0 plus lengthBias. If that sum is exactly −1, the real length comes from
        // the table entry at off plus the bias, and reading starts one slot later.
        int key = lengthBias;
        int pos = k0 + key;
        // a length of -1 means the real length is stored in the table
        boolean lengthFromTable = pos == -1;
        if(lengthFromTable)
        {
            byte[] enc = encodedBytes;
            if(enc != null)
            {
                // The cast to byte (or short) wraps the sum, so a stored length stays in the
                // element type's range.
                pos = (byte)(enc[tableOffset + off] + key);
            }
            else
            {
                pos = (short)(encodedShorts[tableOffset + off] + key);
            }
        }
        // A length of zero or less returns the empty string.
        if(pos > 0)
        {
            // Reading starts at the last entry of this string's range and moves backward,
            // decreasing offset once per character.
            int offset = off + pos - 2 + tableOffset + (lengthFromTable ? 1 : 0);
            // The first character comes only from k1 and charBias; only later characters use the
            // table.
            char charVal = (char)(k1 + charBias);
            buf.append(charVal);
            for(int idx = 1; idx < pos; idx++)
            {
                byte[] enc = encodedBytes;
                short delta;
                if(enc != null)
                {
                    delta = (byte)(enc[offset] + r);
                }
                else
                {
                    delta = (short)(encodedShorts[offset] + r);
                }
                offset--;
                // Each next character is the previous one plus (entry + r) XOR shft. Compound
                // assignment narrows to char, so the sum wraps modulo 65536.
                charVal += delta ^ shft;
                buf.append(charVal);
            }
        }
        return buf.toString();
    }

    static void initTables()
    {
        encodedBytes = new byte[] {-15, -15, -7, -13, -74, 75, 27, -31, -26, 17, -3, 15, -16, 1, -61, 45, 1, 11, -57, 17, 29, -29,
                13, -11, 27, 15, -42, 43, -1, 2, -93, 68, -16, -5, 14, -77, 92, -15, 14, -8, 93, 93, 85, 95, 26, -25,
                -73, 77, 74, -67, 81, -93, 92, -83, 111, -127, -83, -89, 107, -109, 88, -93, 77, -73, -93, 122, -121,
                83, -82, 15, -24, 92, 87, -94, 31, -16, 93, -94, 84, -51, -51, -59, -49, -118, 119, 39, -35, -38, 45,
                -63, 51, -52, 61, -1, 17, 61, 55, -5, 2, -51, -58, -47, 20, -61, 62, -97, 120, -52, -57, 50, -113, 96,
                -51, 50, -60, -27, -27, -19, -25, -94, 73, -21, 17, -29, 16, -21, 28, -87, 86, 27, -30, 17, -9, 11, -11,
                17, -19, 26, -27, -96, 73, -27, -23, 21, -21, 28, -24, 11, -11, 21, -76, 80, -28, -17, -91, 80, -28,
                -17, 26, -89, 72, -27, 26, -20, 36, -4, 57, -3, 5, -34, -52, 30, -48, 52, -64, -33, 41, 49, -20, 1, -13,
                57, -54, 59, -47, -43, 0, 0, 0, 0, 0};
        // These three values must be set here, together with the table, because every decodeString
        // call reads them.
        lengthBias = 118;
        tableOffset = 1780609843;
        charBias = -1015418045;
    }

    /** Native memory block whose dispose() is callable from the enclosing buffer. */
    class MemoryBlock extends Memory
    {
        /**
         * MemoryBlock is an inner class, so each block keeps a reference to its enclosing buffer;
         * size is the byte count passed to Memory.
         */
        public MemoryBlock(long size)
        {
            super(size);
        }

        @Override
        public void dispose()
        {
            // Making dispose public lets the buffer free a block at once instead of waiting for
            // the block itself to be collected.
            super.dispose();
        }
    }
}
