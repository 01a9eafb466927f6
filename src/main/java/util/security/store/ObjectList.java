/*
 * A growable, synchronized list of object references. add calls checkCapacity, which asks
 * checkIndex for a capacity rounded up to a multiple of ten and has grow move the live elements
 * into an array that large through copyElements. get validates the index against size in
 * checkIndex2 before elementAt reads the slot. copy takes an exact-length snapshot and hands it to
 * a private constructor that builds a list whose readOnly flag makes add and clear reject changes
 * with UnsupportedOperationException. The four static int fields are scratch counters shared by
 * every instance: nearly every method rewrites them with sums reduced modulo 128 and branches on
 * their parity, while the list work lies in the lines that touch elements, size and readOnly.
 */
package util.security.store;

/**
 * A synchronized list of objects backed by a growable array. The static
 * counters are scratch state that every method updates as it runs.
 */
public class ObjectList<E> {

    /**
     * Per-position multiplier for decodeString: character i is XORed with the low 16 bits of i *
     * cipherKey, so each position in a decoded run uses a different key value.
     */
    private static long cipherKey = -4677637183809405641L;

    /**
     * Shared scratch counter that is not tied to changes of the list. Most assignments reduce it
     * modulo 128, keeping it within -127..127, but a few store other sums unreduced or reduced by
     * another modulus.
     */
    private static int modCount;

    /**
     * Second shared scratch counter, starting at 1. Methods read it to pick a branch by parity and
     * write back sums reduced modulo 128; checkCapacity, grow, copyElements, checkIndex and copy
     * all write it.
     */
    private static int opCounter = 1;

    /**
     * Shared scratch value paired with stateB. Most methods read one of the two, add a constant
     * through bitwise forms of addition, store the result modulo 128 in the other, and repeat.
     */
    private static int stateA;

    /**
     * Source table for decodeString; the callers address fixed, adjacent slices of it by offset
     * and length: 0..17, 18..24 and 25..32.
     */
    private static char[] cipherChars;

    /**
     * Starts at 1, but the first static initializer overwrites it with 75 before any method can
     * run.
     */
    private static int stateB = 1;

    /**
     * Set only by the private copying constructor; when true, add and clear refuse to change the
     * list.
     */
    private boolean readOnly;

    /**
     * Backing array whose length is the capacity. Slots 0..size-1 hold the elements. In the shown
     * code the slots above size are null, since new arrays start empty and clear nulls every slot
     * it removes.
     */
    private Object[] elements;

    /**
     * Number of live elements, which is also the next free slot used by add; it is zero for a new
     * list.
     */
    private int size;

    static {
        // Traces to a fixed start value: x becomes (0|0x4c)<<1 = 152, then 152 - 76 = 76, then 75.
        // stateB is set to 75, and because 75 is odd x becomes 87, so the following block is not
        // entered.
        int x = 0;
        x = (x | 0x4c) << 1;
        x -= 0 ^ 0x4c;
        x--;
        stateB = x % 128;
        x = (x % 2 == 0) ? 95 : 87;
        if (x == 95) {
            int dummy = 88 / 0;
        }
    }

    static {
        cipherChars = new char[] {};
    }

    /**
     * Constructor.
     */
    public ObjectList() {
        // The default capacity is ten; checkIndex(10) returns 10 because its rounding loop stops
        // as soon as 10 is not below the request.
        this(10);
    }

    /**
     * Rebuilds a string of length chars from cipherChars[offset..offset+length-1], XORing each
     * char with the low 16 bits of i * cipherKey and with mask. The long block before the loop
     * only cycles the scratch fields. The shown callers use the result for the exception texts in
     * checkIndex and indexMessage.
     */
    private static String decodeString(int offset, int length, char mask) {
        int state = stateA;
        // This expression and the similar ones below are two's-complement forms of plain addition.
        // With s = state, (s^13 | s&13)<<1 is 2(s|13), y is -(s^13), and 2(s|13) - (s^13) = s +
        // 13. For example, s = 2 gives 30 - 15 = 15.
        int x = (state ^ 0xd | state & 0xd) << 1;
        int y = -(0xd & ~state | state & ~0xd);
        int z = ((x | y) << 1) - (y ^ x);
        int w;
        int parity;
        stateB = z % 128;
        parity = z % 2;
        x = (state | 0x35) << 1;
        y = -(state & ~0x35 | ~state & 0x35);
        z = ((x | y) << 1) - (x ^ y);
        stateB = z % 128;
        parity = z % 2;
        z = ((state ^ 9 | state & 9) << 1) - (9 & ~state | state & ~9);
        stateB = z % 128;
        parity = z % 2;
        x = (state ^ 4) + ((state & 4) << 1);
        z = ~x + ((x & ~0) << 1);
        stateB = z % 128;
        parity = z % 2;
        int counter = opCounter;
        x = counter & 0x2b;
        y = (counter | 0x2b) & ~x;
        z = x << 1;
        w = (y & z) + (y | z);
        // The parity of this reduced sum chooses which of the two scratch updates below runs;
        // neither arm touches the result buffer.
        modCount = w % 128;
        if (w % 2 != 0) {
            x = state ^ 0x2f;
            y = -(-((state & 0x2f) << 1));
            z = (x ^ y) + ((y & x) << 1);
            stateB = z % 128;
            parity = z % 2;
        } else {
            z = (state ^ 0x48) + ((state & 0x48) << 1) - 0 - 1;
            stateB = z % 128;
            parity = z % 2;
        }
        // One output char per requested position; a length of zero skips the loop body entirely.
        char[] result = new char[length];
        z = stateB + 10 - 1;
        stateA = z % 128;
        parity = z % 2;
        int i = 0;
        while (true) {
            int done;
            // Loop test. done marks the exit, and both arms only advance the scratch fields.
            if (i < length) {
                x = stateA + 62;
                y = ((x | 0xffffffff) << 1) - ~x;
                z = y % 128;
                stateB = z;
                parity = y % 2;
                x = ((z | 0x78) << 1) - (z ^ 0x78);
                y = ((x | 0xffffffff) << 1) - ~x;
                z = stateA = y % 128;
                parity = y % 2;
                x = z + 120;
                y = (x & ~0) + (x | 0xffffffff);
                stateB = y % 128;
                parity = y % 2;
                done = 0;
            } else {
                x = stateA;
                y = ((x | 0x65) << 1) - (x ^ 0x65);
                z = y % 128;
                stateB = z;
                parity = y % 2;
                y = (z & 0x58) + (z | 0x58) - 1;
                z = y % 128;
                stateA = z;
                parity = y % 2;
                y = ((z | 0x2d) << 1) - (z ^ 0x2d);
                stateB = y % 128;
                parity = y % 2;
                done = 1;
            }
            if (done != 1) {
                int currentCounter = opCounter;
                x = (currentCounter & 0x63) + (currentCounter | 0x63);
                modCount = x % 128;
                if (x % 2 != 0) {
                    y = stateB;
                    z = ((y | 0x4d) << 1) - (y ^ 0x4d);
                    stateA = z % 128;
                    parity = z % 2;
                } else {
                    y = stateA;
                    z = ((y | 0xa) << 1) - (y ^ 0xa);
                    z = (z & ~0) + (z | 0xffffffff);
                    stateB = z % 128;
                    parity = z % 2;
                }
                char[] chars = cipherChars;
                x = -(-i);
                // The table index ((offset|i)<<1) - (i^offset) equals offset + i, so offset 18
                // with i = 3 reads slot 21. The long value produced by the XORs is narrowed to a
                // char, which keeps its low 16 bits.
                result[i] = (char) (chars[((offset | x) << 1) - (x ^ offset)] ^ i * cipherKey ^ mask);
                // Increments i. With b = i&1, (i|1)&~b is i^1, and (i^1) + 2b is i + 1. For
                // example, i = 5 gives 4 + 2 = 6.
                x = i & 1;
                y = (i | 1) & ~x;
                z = -(-(x << 1));
                i = (y | z) + (y & z);
                int previous = stateB;
                x = previous & ~0x27 | ~previous & 0x27;
                y = -(-((previous & 0x27) << 1));
                z = (x ^ y) + ((x & y) << 1);
                stateA = z % 128;
                parity = z % 2;
                x = (previous ^ 0x39 | previous & 0x39) << 1;
                y = -(0x39 & ~previous | previous & ~0x39);
                z = (x & y) + (y | x);
                stateA = z % 128;
                parity = z % 2;
                x = currentCounter & 3;
                z = ((currentCounter ^ 3 | x) << 1) - ((currentCounter | 3) & ~x);
                modCount = z % 128;
                int branch;
                if (z % 2 != 0) {
                    previous += 104;
                    x = previous - 0 - 1;
                    y = x % 128;
                    stateA = y;
                    parity = x % 2;
                    x = y & 0x5f;
                    z = (y | 0x5f) & ~x;
                    x = x << 1;
                    y = ((z | x) << 1) - (x ^ z);
                    stateB = y % 128;
                    parity = y % 2;
                    branch = 79;
                } else {
                    x = previous & 0x59;
                    y = (previous ^ 0x59 | x) << 1;
                    z = -(~x & (previous | 0x59));
                    w = ((y | z) << 1) - (y ^ z);
                    stateA = w % 128;
                    parity = w % 2;
                    w = (previous & 0x59) + (previous | 0x59);
                    stateA = w % 128;
                    parity = w % 2;
                    branch = 91;
                    y = (previous | 0x1d) << 1;
                    z = -(~previous & 0x1d | previous & ~0x1d);
                    w = ((y | z) << 1) - (z ^ y);
                    stateA = w % 128;
                    parity = w % 2;
                }
                if (branch != 79) {
                    x = stateB;
                    y = x & 0x31;
                    z = y - ~(x ^ 0x31 | y) - 1;
                    stateA = z % 128;
                } else {
                    x = stateA;
                    z = (x ^ 0xb) + ((x & 0xb) << 1);
                    stateB = z % 128;
                }
                parity = z % 2;
                continue;
            }
            // The decoded chars become a new String, which is returned when the final scratch sum
            // w is odd.
            String decoded = new String(result);
            x = stateB;
            y = ((x | 0x76) << 1) - (x ^ 0x76);
            z = ~y + ((y & ~0) << 1);
            w = z % 128;
            stateA = w;
            parity = z % 2;
            x = w ^ 0x2d;
            y = (w & 0x2d | x) << 1;
            z = -x;
            w = (y & z) + (z | y);
            stateB = w % 128;
            if ((w % 2 != 0 ? 0 : 1) == 0) {
                return decoded;
            }
            throw null;
        }
    }

    /** Builds the message for an index that is out of range. */
    private String indexMessage(int index) {
        // Builds the text for the IndexOutOfBoundsException in checkIndex2: decoded slice 18..24,
        // then the index, then decoded slice 25..32, then the current size. The single
        // concatenation is the only line here that reads instance state; the rest cycles the
        // scratch fields.
        int x = stateB + 121;
        int current = x % 128;
        stateA = current;
        int parity = x % 2;
        int y = 0x3d & ~current | current & ~0x3d;
        int z = -(-((current & 0x3d) << 1));
        int w = (y ^ z) + ((y & z) << 1);
        stateB = w % 128;
        parity = w % 2;
        x = current + 9;
        stateB = x % 128;
        parity = x % 2;
        // intern() maps each freshly decoded fragment to the JVM's canonical copy of that text
        // before it is joined with the numbers.
        String result = decodeString(18, 7, (char) 0).intern() + index + decodeString(25, 8, (char) 0).intern() + size;
        x = stateA;
        y = ((x ^ 0x19 | x & 0x19) << 1) - (~x & 0x19 | x & ~0x19);
        current = y % 128;
        stateB = current;
        parity = y % 2;
        x = opCounter;
        z = (x ^ 0x29) + ((x & 0x29) << 1);
        modCount = z % 128;
        if (z % 2 != 0) {
            w = (0x6f & ~current | current & ~0x6f) + ((current & 0x6f) << 1);
            stateA = w % 128;
            parity = w % 2;
            current += 59;
            stateA = current % 128;
            parity = current % 2;
        }
        else {
            w = current & 0x29;
            y = w + (current ^ 0x29 | w);
            stateA = y % 128;
            parity = y % 2;
        }
        x = stateA;
        y = x | 0x39;
        z = y << 1;
        w = -(~(x & 0x39) & y);
        y = (z ^ w) + ((w & z) << 1);
        stateB = y % 128;
        if ((y % 2 == 0 ? 4 : 42) != 42) {
            int dummy = 92 / 0;
            return result;
        }
        return result;
    }

    /**
     * Replaces elements with a new array of newLength slots and copies the first currentLength
     * slots into it. checkCapacity is the caller and passes the rounded capacity and the old array
     * length. newLength must be at least currentLength, or copyElements writes past the new array
     * and throws ArrayIndexOutOfBoundsException.
     */
    private void grow(int newLength, int currentLength) {
        int x = stateA;
        int y = (x & 0x1b) - ~(x | 0x1b) - 1;
        int current = y % 128;
        stateB = current;
        int parity = y % 2;
        int z = current & 0x43;
        int w = ~z & (current | 0x43);
        z = z << 1;
        y = (w & z) + (z | w);
        stateA = y % 128;
        parity = y % 2;
        z = current & ~0x2f | ~current & 0x2f;
        w = (current & 0x2f) << 1;
        y = (z ^ w) + ((z & w) << 1);
        int next = y % 128;
        stateA = next;
        parity = y % 2;
        y = next + 82 - 1;
        int last = y % 128;
        stateB = last;
        // These labelled blocks choose between two scratch updates by parity; no path through them
        // reads or writes the list.
        done: {
            skip: {
                if ((y % 2 == 0 ? 0 : 1) != 1) {
                    x = opCounter;
                    z = (x & 0x12) + (x | 0x12);
                    modCount = (z ^ 0x50c5) + ((z & 0x50c5) << 1);
                    if (z >>> 2 == 0) {
                        break skip;
                    }
                } else {
                    x = opCounter + 15 - 1;
                    z = ~x + ((x & ~0) << 1);
                    modCount = z % 128;
                    if (z % 2 == 0) {
                        break skip;
                    }
                }
                next += 15;
                x = next % 128;
                stateB = x;
                parity = next % 2;
                z = x & ~0x37 | ~x & 0x37;
                w = (0x37 & x) << 1;
                y = (z & w) + (w | z);
                stateA = y % 128;
                parity = y % 2;
                break done;
            }
            x = last & 0x67;
            z = last ^ 0x67 | x;
            y = (x & z) + (x | z);
            stateA = y % 128;
            parity = y % 2;
        }
        // Slots beyond currentLength start as null, which keeps the rule that slots above size are
        // null.
        Object[] newElements = new Object[newLength];
        copyElements(elements, 0, newElements, 0, currentLength);
        // The swap happens only after the copy completes, so an exception inside copyElements
        // leaves the old array in place.
        elements = newElements;
        int previous = stateB;
        x = previous & 0x4d;
        z = previous ^ 0x4d | x;
        y = ((x | z) << 1) - (x ^ z);
        stateA = y % 128;
        parity = y % 2;
        y = previous + 94 - 1;
        stateA = y % 128;
        parity = y % 2;
        x = modCount;
        z = ((x | 0x74) << 1) - (x ^ 0x74);
        y = ((z | 0xffffffff) << 1) - ~z;
        opCounter = y % 128;
        if (y % 2 == 0) {
            x = previous & 0x4d;
            z = ((previous ^ 0x4d | x) << 1) - (~x & (previous | 0x4d));
            stateA = z % 128;
            parity = z % 2;
            z = (previous & 0x1f) + (previous | 0x1f);
            stateA = z % 128;
            parity = z % 2;
        }
        else {
            previous += 115;
            stateA = previous % 128;
            parity = previous % 2;
        }
        x = stateA + 7 - 1;
        y = ~x + ((x & ~0) << 1);
        stateB = y % 128;
        parity = y % 2;
    }

    /** Copies {@code length} elements from one object array to another. */
    private void copyElements(Object src, int srcPos, Object dest, int destPos, int length) {
        // Copies length references from src starting at srcPos to dest starting at destPos, one at
        // a time in ascending index order. Both arguments are cast to Object[], so any other array
        // type raises ClassCastException, and a length of zero or less copies nothing. Every
        // caller passes a freshly allocated destination, so source and destination never overlap.
        int x = stateA;
        int y = x & ~0x3f | ~x & 0x3f;
        int z = -(-((x & 0x3f) << 1));
        int w = (y ^ z) + ((y & z) << 1);
        stateB = w % 128;
        int parity = w % 2;
        w = ((x | 0x68) << 1) - (x ^ 0x68) - 1;
        stateB = w % 128;
        parity = w % 2;
        y = x & 0x15;
        z = x ^ 0x15 | y;
        w = ((y | z) << 1) - (z ^ y);
        int current = w % 128;
        stateB = current;
        parity = w % 2;
        x = opCounter;
        y = (x ^ 0x74) + ((x & 0x74) << 1);
        z = ~y + ((y & ~0) << 1);
        int counter = z % 128;
        modCount = counter;
        if (z % 2 != 0) {
            x = current ^ 0x35;
            y = (current & 0x35) << 1;
            z = ((x | y) << 1) - (y ^ x);
            w = z % 128;
            stateA = w;
            parity = z % 2;
            x = w & 0xb;
            y = (w ^ 0xb | x) << 1;
            z = -((w | 0xb) & ~x);
            w = (y ^ z) + ((z & y) << 1);
            stateB = w % 128;
        }
        else {
            x = current & 0x5d;
            y = (current ^ 0x5d | x) << 1;
            z = -((current | 0x5d) & ~x);
            w = ((y | z) << 1) - (z ^ y);
            stateA = w % 128;
        }
        parity = w % 2;
        Object[] sources = (Object[]) src;
        Object[] dests = (Object[]) dest;
        x = stateA;
        y = x & 0x6d;
        z = y - ~(x ^ 0x6d | y) - 1;
        current = z % 128;
        stateB = current;
        parity = z % 2;
        x = current & ~0x43 | ~current & 0x43;
        y = (current & 0x43) << 1;
        z = ((x | y) << 1) - (x ^ y);
        int latest = z % 128;
        stateA = latest;
        int tmp;
        // The labelled blocks and the tmp flag only steer which scratch update runs before the
        // copy loop begins.
        done: {
            skip: {
                if ((z % 2 != 0 ? 0 : 1) != 0) {
                    w = (counter ^ 0x3f) + ((counter & 0x3f) << 1);
                    opCounter = w % 128;
                    if (w % 2 != 0) {
                        break skip;
                    }
                } else {
                    w = (counter & ~0x3d | ~counter & 0x3d) + ((counter & 0x3d) << 1);
                    opCounter = w % 31187;
                    if (w >> 4 != 0) {
                        break skip;
                    }
                }
                x = current & 0x69;
                y = ~x & (current | 0x69);
                z = -(-(x << 1));
                w = (y ^ z) + ((z & y) << 1);
                stateA = w % 128;
                parity = w % 2;
                w = (current & 0x33) + (current | 0x33);
                stateA = w % 128;
                parity = w % 2;
                tmp = 1;
                break done;
            }
            x = latest + 62;
            y = ((x | 0xffffffff) << 1) - ~x;
            stateB = y % 128;
            parity = y % 2;
            y = (latest ^ 0x4f) + ((latest & 0x4f) << 1);
            x = y % 128;
            stateB = x;
            parity = y % 2;
            y = x & 0x2d;
            z = (x | 0x2d) & ~y;
            w = -(-(y << 1));
            y = (z ^ w) + ((w & z) << 1);
            stateA = y % 128;
            parity = y % 2;
            tmp = 0;
        }
        if (tmp != 0) {
            x = stateA;
            y = (x ^ 0x45 | x & 0x45) << 1;
            z = -(~x & 0x45 | x & ~0x45);
            w = ((y | z) << 1) - (z ^ y);
            stateB = w % 128;
            parity = w % 2;
        }
        else {
            x = stateB;
            y = (x ^ 0x3d | x & 0x3d) << 1;
            z = -(~x & 0x3d | x & ~0x3d);
            w = ((y | z) << 1) - (z ^ y);
            stateA = w % 128;
            parity = w % 2;
        }
        // Loop index. The more flag computed next repeats the i < length test while it updates the
        // scratch fields.
        int i = 0;
        while (true) {
            int more;
            if (i < length) {
                x = stateB;
                y = (x ^ 0x77) - ~-(-((x & 0x77) << 1)) - 1;
                z = y % 128;
                stateA = z;
                parity = y % 2;
                x = z & 0x57;
                y = z ^ 0x57 | x;
                w = (x & y) + (y | x);
                z = stateB = w % 128;
                parity = w % 2;
                y = z + 72 - 1;
                stateA = y % 128;
                parity = y % 2;
                more = 1;
            } else {
                x = stateA;
                y = (x ^ 6) + ((x & 6) << 1) - 0 - 1;
                z = y % 128;
                stateB = z;
                parity = y % 2;
                x = z & 7;
                w = -(-(z ^ 7 | x));
                y = (x & w) + (w | x);
                z = y % 128;
                stateA = z;
                parity = y % 2;
                y = (z & 4) + (z | 4);
                w = ~y + ((y & ~0) << 1);
                stateB = w % 128;
                parity = w % 2;
                more = 0;
            }
            if (more == 0) {
                break;
            }
            x = -(-i);
            y = destPos & x;
            z = -(-(x | destPos));
            // Both index expressions reduce to sums. ((y|z)<<1) - (z^y), with y = destPos&i and z
            // = destPos|i, equals destPos + i, and (srcPos^i) + ((srcPos&i)<<1) equals srcPos + i.
            // For example, srcPos 0, destPos 0 and i = 4 copy slot 4 to slot 4.
            dests[((y | z) << 1) - (z ^ y)] = sources[(srcPos ^ i) + ((srcPos & i) << 1)];
            i++;
            x = stateA;
            y = (x ^ 0x14) + ((x & 0x14) << 1);
            z = ~y + ((y & ~0) << 1);
            stateB = z % 128;
            parity = z % 2;
        }
        x = stateB;
        y = (x & 0x4f) + (x | 0x4f);
        stateA = y % 128;
        parity = y % 2;
    }

    /**
     * Makes sure elements can hold minCapacity entries; add calls it with size + 1 before storing.
     * When minCapacity exceeds the current length, the array grows to checkIndex(minCapacity), the
     * next multiple of ten at or above the request. For example, length 10 and minCapacity 11 lead
     * to grow(20, 10). A request that already fits leaves the array unchanged.
     */
    private void checkCapacity(int minCapacity) {
        int x = stateA;
        int y = x ^ 0x4b;
        int z = (x & 0x4b) << 1;
        int w = (y & z) + (z | y);
        int current = w % 128;
        stateB = current;
        int parity = w % 2;
        x = current & 0x3b;
        y = -(-(current ^ 0x3b | x));
        z = (x & y) + (y | x);
        int latest = z % 128;
        stateA = latest;
        parity = z % 2;
        x = latest + 32 - 1;
        int last = x % 128;
        stateB = last;
        parity = x % 2;
        // The parity of this scratch sum decides which of the two equivalent capacity tests runs
        // below.
        x = modCount + 60;
        y = (x & ~0) + (x | 0xffffffff);
        int counter = y % 128;
        opCounter = counter;
        int branch = y % 2;
        done: {
            if (branch == 0) {
                x = last + 73;
                y = x % 128;
                stateA = y;
                parity = x % 2;
                z = -elements.length;
                w = (minCapacity ^ z | minCapacity & z) << 1;
                x = -(z & ~minCapacity | ~z & minCapacity);
                // This sum reduces to minCapacity - elements.length. w is 2(minCapacity |
                // -length), x is -(minCapacity ^ -length), and together they add to minCapacity +
                // (-length). A result of zero or less means the array is already large enough, so
                // the grow path is skipped.
                if (((w | x) << 1) - (x ^ w) <= 0) {
                    last += 15;
                    stateA = last % 128;
                    parity = last % 2;
                    break done;
                }
                z = y & 0x25;
                w = ((y ^ 0x25 | z) << 1) - ~-(~z & (y | 0x25)) - 1;
                stateB = w % 128;
                parity = w % 2;
            }
            else {
                x = (latest & ~0x13 | ~latest & 0x13) + ((latest & 0x13) << 1);
                stateB = x % 128;
                parity = x % 2;
                x = (latest ^ 0x51) + ((latest & 0x51) << 1);
                y = x % 128;
                stateB = y;
                parity = x % 2;
                z = -elements.length;
                // The same test in its other form: (m ^ z) + ((m & z) << 1) is m + z with z =
                // -elements.length. For length 20 and minCapacity 15 the result is -5, so nothing
                // grows.
                if ((minCapacity ^ z) + ((z & minCapacity) << 1) <= 0) {
                    x = latest ^ 0x6d;
                    z = (latest & 0x6d) << 1;
                    w = (x ^ z) + ((x & z) << 1);
                    stateB = w % 128;
                    parity = w % 2;
                    break done;
                }
                x = y & 5;
                z = -(-(y | 5));
                w = (x & z) + (x | z);
                stateA = w % 128;
                parity = w % 2;
            }
            x = counter & 0x15;
            y = ((counter | 0x15) & ~x) + (x << 1);
            modCount = y % 128;
            int path;
            if (y % 2 != 0) {
                x = stateA;
                y = (x & 0x47) + (x | 0x47);
                stateB = y % 128;
                parity = y % 2;
                y = x & ~0x5b | ~x & 0x5b;
                z = (x & 0x5b) << 1;
                w = ((y | z) << 1) - (z ^ y);
                z = w % 128;
                stateB = z;
                parity = w % 2;
                w = (z & 0x35) + (z | 0x35);
                stateA = w % 128;
                parity = w % 2;
                path = 0;
            }
            else {
                x = stateB;
                y = x + 34 - 1;
                stateA = y % 128;
                parity = y % 2;
                y = x & 0x3d;
                z = y + (x ^ 0x3d | y);
                stateA = z % 128;
                if ((z % 2 != 0 ? 1 : 0) != 1) {
                    path = 1;
                } else {
                    path = 0;
                }
            }
            if (path == 1) {
                // The current length, not size, is passed as the copy count. The slots between
                // size and the length are null, so copying them only carries nulls into the new
                // array.
                grow(checkIndex(minCapacity), elements.length);
                x = stateA + 113;
                stateB = x % 128;
                parity = x % 2;
            }
            else {
                grow(checkIndex(minCapacity), elements.length);
                int rr = 97 / 0;
                x = stateA;
                y = x ^ 0x65;
                z = (x & 0x65 | y) << 1;
                w = -y;
                y = ((z | w) << 1) - (z ^ w);
                stateB = y % 128;
                parity = y % 2;
            }
        }
        // After any growth, the remaining steps only cycle the scratch fields before returning.
        x = stateA;
        y = (x & 0x55) + (x | 0x55);
        stateB = y % 128;
        parity = y % 2;
        y = ((x | 0x63) << 1) - (x ^ 0x63);
        current = y % 128;
        stateB = current;
        int outcome;
        finish: {
            skip: {
                if ((y % 2 == 0 ? 1 : 0) != 1) {
                    z = opCounter;
                    w = (z ^ 0x4f | z & 0x4f) << 1;
                    z = -(~z & 0x4f | z & ~0x4f);
                    w = ((w | z) << 1) - (z ^ w);
                    modCount = w % 128;
                    if (w % 2 == 0) {
                        break skip;
                    }
                } else {
                    z = opCounter << 62;
                    modCount = z % 9853;
                    w = ~z + ((z & ~0) << 1);
                    if ((w & ~0) + (w | 0xffffffff) == 0) {
                        break skip;
                    }
                }
                z = (x & 0x57) + (x | 0x57);
                w = z % 128;
                stateB = w;
                parity = z % 2;
                z = ((w ^ 0x39 | w & 0x39) << 1) - (~w & 0x39 | w & ~0x39);
                stateA = z % 128;
                parity = z % 2;
                outcome = 46;
                break finish;
            }
            z = current & 0x1f;
            w = ((current ^ 0x1f | z) << 1) - ~-(~z & (current | 0x1f)) - 1;
            stateA = w % 128;
            parity = w % 2;
            w = (current & 0x63) + (current | 0x63);
            stateA = w % 128;
            parity = w % 2;
            outcome = 84;
            w = ((current ^ 0x3f | current & 0x3f) << 1) - (~current & 0x3f | current & ~0x3f);
            stateA = w % 128;
            parity = w % 2;
        }
        if (outcome != 46) {
            x = stateA + 25;
            stateB = x % 128;
            parity = x % 2;
            return;
        }
        throw null;
    }

    /**
     * Rounds the requested capacity up to a multiple of ten, at least ten.
     * Throws <code>IllegalArgumentException</code> for negative values.
     */
    private int checkIndex(int index) {
        // Computes a capacity rather than validating an index. Starting from 10, it adds 10 while
        // the value is below index, so 0..10 yield 10, 11 yields 20 and 23 yields 30. A negative
        // argument raises IllegalArgumentException whose message is decoded slice 0..17 followed
        // by the value. Both public constructors and checkCapacity rely on it for array sizes.
        int x = stateB;
        int y = x & 0x53;
        int z = y + (x ^ 0x53 | y);
        stateA = z % 128;
        int parity = z % 2;
        z = x + 5 - 1 - 1;
        int current = z % 128;
        stateA = current;
        parity = z % 2;
        y = current + 105 - 1;
        z = (y & ~0) + (y | 0xffffffff);
        stateB = z % 128;
        parity = z % 2;
        z = (current & 0x41) + (current | 0x41);
        int latest = z % 128;
        stateB = latest;
        int outcome;
        int w;
        // The labelled blocks select the outcome value by parity; only the path that sets outcome
        // to 14 reaches the rounding code.
        done: {
            skip: {
                if ((z % 2 == 0 ? 70 : 78) != 78) {
                    x = opCounter * 20;
                    y = x & ~0x4e43;
                    z = (x ^ 0xffffb1bc | y) << 1;
                    w = -(~y & (x | 0xffffb1bc));
                    modCount = ((z | w) << 1) - (z ^ w);
                    if (x * 4 == 0) {
                        break skip;
                    }
                } else {
                    x = opCounter;
                    y = x ^ 0x6d;
                    z = -(-((x & 0x6d) << 1));
                    w = (y ^ z) + ((z & y) << 1);
                    modCount = w % 128;
                    if (w % 2 == 0) {
                        break skip;
                    }
                }
                x = (0x59 & ~current | current & ~0x59) + ((current & 0x59) << 1);
                stateB = x % 128;
                parity = x % 2;
                x = (current ^ 0x1a) + ((current & 0x1a) << 1);
                y = ~x + ((x & ~0) << 1);
                stateB = y % 128;
                parity = y % 2;
                outcome = 96;
                x = current & 0x15;
                y = current ^ 0x15 | x;
                z = (x & y) + (y | x);
                stateB = z % 128;
                parity = z % 2;
                break done;
            }
            x = (latest & 0x41) - ~(latest | 0x41) - 1;
            stateA = x % 128;
            parity = x % 2;
            x = latest & 3;
            y = -(-(latest ^ 3 | x));
            z = (x ^ y) + ((x & y) << 1);
            w = stateA = z % 128;
            parity = z % 2;
            x = w + 87;
            stateB = x % 128;
            parity = x % 2;
            outcome = 14;
        }
        if (outcome == 14) {
            // Negative requests are rejected before the loop, so zero is accepted and rounds to
            // 10.
            if (index < 0) {
                x = stateB;
                y = x & 0x67;
                z = x ^ 0x67 | y;
                w = (y ^ z) + ((z & y) << 1);
                stateA = w % 128;
                parity = w % 2;
                throw new IllegalArgumentException(decodeString(0, 18, (char) 0).intern() + index);
            }
            x = stateB;
            y = x & 0xb;
            z = -(-(x ^ 0xb | y));
            w = ((y | z) << 1) - (y ^ z);
            stateA = w % 128;
            parity = w % 2;
            w = (x & 0x5d) + (x | 0x5d);
            stateA = w % 128;
            parity = w % 2;
            // Rounding starts at ten, so the smallest capacity this method returns is 10.
            int capacity = 10;
            while (true) {
                int more;
                // For a request above 2147483640, the next addition wraps capacity to a negative
                // int, which is still below the request, so the loop keeps going past that point.
                if (capacity < index) {
                    x = stateA;
                    y = x & 0x47;
                    z = y + (x ^ 0x47 | y);
                    w = stateB = z % 128;
                    parity = z % 2;
                    x = w + 111;
                    stateA = x % 128;
                    parity = x % 2;
                    more = 1;
                } else {
                    x = stateA + 94;
                    y = ((x | 0xffffffff) << 1) - ~x;
                    z = y % 128;
                    stateB = z;
                    parity = y % 2;
                    x = z ^ 0x2d;
                    w = ((z & 0x2d | x) << 1) - ~-x - 1;
                    stateA = w % 128;
                    parity = w % 2;
                    more = 0;
                }
                if (more != 1) {
                    x = stateA + 15;
                    stateB = x % 128;
                    if ((x % 2 == 0 ? 67 : 17) != 67) {
                        // The returned capacity is the first value in 10, 20, 30 and so on that is
                        // not below index.
                        return capacity;
                    }
                    throw null;
                }
                x = modCount;
                y = x & 0x43;
                z = y - ~(x ^ 0x43 | y) - 1;
                opCounter = z % 128;
                if (z % 2 == 0) {
                    x = stateA;
                    y = (x & ~0x33 | ~x & 0x33) + ((x & 0x33) << 1);
                    z = y % 128;
                    stateB = z;
                    parity = y % 2;
                    w = (z ^ 0x2f) + ((z & 0x2f) << 1);
                    stateA = w % 128;
                    parity = w % 2;
                } else {
                    x = stateB;
                    y = x ^ 0x4d;
                    z = (x & 0x4d) << 1;
                    w = (y & z) + (z | y);
                    stateA = w % 128;
                    parity = w % 2;
                }
                // capacity += 10
                x = capacity & 0xa;
                y = (capacity ^ 0xa | x) << 1;
                z = -((capacity | 0xa) & ~x);
                capacity = ((z & y) << 1) + (y ^ z);
                x = stateA;
                y = x & 0x29;
                z = ((x | 0x29) & ~y) + (y << 1);
                w = z % 128;
                stateB = w;
                parity = z % 2;
                x = w & 0x1f;
                y = -(-(w | 0x1f));
                z = ((x | y) << 1) - (x ^ y);
                stateA = z % 128;
                parity = z % 2;
                x = w & 0x65;
                y = (w | 0x65) & ~x;
                z = -(-(x << 1));
                y = (y ^ z) + ((z & y) << 1);
                stateA = y % 128;
                parity = y % 2;
            }
        }
        throw null;
    }

    /**
     * Throws <code>IndexOutOfBoundsException</code> unless the index is below
     * the current size.
     */
    private void checkIndex2(int index) {
        // Bounds check used by get. An index below size passes; any other index throws
        // IndexOutOfBoundsException with the text from indexMessage. Testing against size rather
        // than elements.length keeps reads away from the null slots above size. A negative index
        // passes this test and is left to the array read in elementAt, which throws
        // ArrayIndexOutOfBoundsException.
        int x = stateA;
        int y = x & ~0x43 | ~x & 0x43;
        int z = -(-((x & 0x43) << 1));
        int w = (y ^ z) + ((z & y) << 1);
        int current = w % 128;
        stateB = current;
        int parity = w % 2;
        y = (current ^ 0x6e) + ((current & 0x6e) << 1);
        z = ~y + ((y & ~0) << 1);
        stateA = z % 128;
        parity = z % 2;
        y = current | 0x39;
        z = y << 1;
        w = -(y & ~(current & 0x39));
        y = (z ^ w) + ((w & z) << 1);
        stateA = y % 128;
        parity = y % 2;
        x = opCounter + 54;
        y = ((x | 0xffffffff) << 1) - ~x;
        int counter = y % 128;
        modCount = counter;
        int checked;
        if (y % 2 != 0) {
            x = (current ^ 0x38) + ((current & 0x38) << 1) - 1;
            y = stateA = x % 128;
            parity = x % 2;
            x = y + 12 - 1;
            y = x % 128;
            stateB = y;
            checked = (x % 2 == 0 ? 26 : 17) != 17 ? 1 : 0;
            x = y ^ 0x53;
            z = -(-((y & 0x53) << 1));
            w = (x ^ z) + ((z & x) << 1);
            stateA = w % 128;
            parity = w % 2;
        }
        else {
            x = current ^ 0x19;
            y = (current & 0x19) << 1;
            z = ((x | y) << 1) - (x ^ y);
            stateA = z % 128;
            parity = z % 2;
            x = current & 0x13;
            y = (current ^ 0x13 | x) << 1;
            z = -((current | 0x13) & ~x);
            w = (y ^ z) + ((z & y) << 1);
            stateA = w % 128;
            parity = w % 2;
            checked = 1;
        }
        int first;
        int second;
        inRange: {
            if (checked != 0) {
                // Only the upper bound is tested. For example, with size 3, index 2 passes while
                // index 3 falls through to the throw.
                if (index < size) {
                    x = stateA;
                    y = x & 0x15;
                    z = x ^ 0x15 | y;
                    first = y & z;
                    second = z | y;
                    break inRange;
                }
                x = stateA;
                y = ((x | 0x5d) << 1) - (x ^ 0x5d);
                stateB = y % 128;
                parity = y % 2;
            }
            else {
                int currentSize = size;
                int dummy = 88 / 0;
                if (index < currentSize) {
                    x = stateA;
                    y = x & 0x57;
                    z = x | 0x57;
                    first = y ^ z;
                    second = (z & y) << 1;
                    break inRange;
                }
                x = stateA;
                y = x ^ 0x41;
                z = (x & 0x41 | y) << 1;
                w = -y;
                y = (z ^ w) + ((z & w) << 1);
                stateB = y % 128;
                parity = y % 2;
            }
            // Reached from either arm whenever the index is not below size.
            throw new IndexOutOfBoundsException(indexMessage(index));
        }
        x = first + second;
        stateB = x % 128;
        parity = x % 2;
        x = stateA;
        y = x & 0x4d;
        z = -(-(x ^ 0x4d | y));
        w = ((y | z) << 1) - (y ^ z);
        stateB = w % 128;
        parity = w % 2;
        y = x ^ 0x59;
        z = (x & 0x59 | y) << 1;
        w = -y;
        y = (z & w) + (z | w);
        current = y % 128;
        stateB = current;
        parity = y % 2;
        counter += 54;
        x = counter - 1;
        opCounter = x % 128;
        int outcome;
        if (x % 2 == 0) {
            current += 126;
            x = ~current + ((current & ~0) << 1);
            y = x % 128;
            stateA = y;
            parity = x % 2;
            z = (y ^ 0x1f) + ((y & 0x1f) << 1);
            stateB = z % 128;
            parity = z % 2;
            z = y ^ 0x29;
            w = (y & 0x29) << 1;
            x = (z ^ w) + ((w & z) << 1);
            stateB = x % 128;
            parity = x % 2;
            outcome = 1;
        }
        else {
            x = current + 109 - 1;
            y = (x & ~0) + (x | 0xffffffff);
            stateA = y % 128;
            parity = y % 2;
            x = current & 0xf;
            y = -(-(current | 0xf));
            z = ((x | y) << 1) - (x ^ y);
            stateA = z % 128;
            parity = z % 2;
            z = ((current ^ 0x2b | current & 0x2b) << 1) - ~-(~current & 0x2b | current & ~0x2b) - 1;
            stateA = z % 128;
            parity = z % 2;
            outcome = 0;
        }
        if (outcome == 0) {
            x = stateA;
            y = (x | 0x69) << 1;
            z = -(x ^ 0x69);
            w = ((y | z) << 1) - (z ^ y);
            stateB = w % 128;
            if ((w % 2 == 0 ? 0 : 1) != 0) {
                return;
            }
            int rr = 64 / 0;
            return;
        }
        throw null;
    }

    /**
     * Gets a value specified by an index. If <code>index</code> is not below
     * the size, <code>IndexOutOfBoundsException</code> is thrown.
     *
     * @param index An integer used for indexing the list (0..size-1).
     *
     * @return Value that matches given index.
     */
    public synchronized E get(int index) {
        // Synchronized on this list, so the check and the read see one consistent size and array.
        // checkIndex2 validates the index before elementAt reads the slot; the scratch sums around
        // them only choose which arm runs.
        int x = opCounter + 75;
        modCount = x % 128;
        E key;
        if ((x % 2 != 0 ? 37 : 30) != 37) {
            checkIndex2(index);
            key = elementAt(index);
        }
        else {
            checkIndex2(index);
            key = elementAt(index);
            int dd = 89 / 0;
        }
        int a = opCounter + 3;
        modCount = a % 128;
        a = a % 2;

        return key;
    }

    /**
     * Clones this object including all elements. Notice that references of
     * the objects are cloned but not the objects themselves. The copy is
     * read-only.
     * 
     * @return The new copy of this object.
     */
    public ObjectList<E> copy() {
        int x = stateB;
        int y = x & 0x33;
        int z = x | 0x33;
        int w = (y & z) + (y | z);
        stateA = w % 128;
        int parity = w % 2;
        w = (x & 0x41) + (x | 0x41);
        int current = w % 128;
        stateA = current;
        parity = w % 2;
        y = current & 0xd;
        z = current ^ 0xd | y;
        w = (y ^ z) + ((z & y) << 1);
        stateB = w % 128;
        parity = w % 2;
        // The snapshot takes only the live elements, so the clone's array length equals size. For
        // example, a list with 20 slots and 3 elements yields a 3-slot array.
        int count = size;
        Object[] copied = new Object[count];
        // References are copied, not the objects they point to, so the clone and this list share
        // their element objects.
        copyElements(elements, 0, copied, 0, count);
        // The private constructor copies the snapshot once more into its own array and marks the
        // new list read-only.
        ObjectList<E> clone = new ObjectList<E>(true, copied);
        x = stateA;
        w = ((x | 0x6b) << 1) - (x & ~0x6b | ~x & 0x6b);
        stateB = w % 128;
        parity = w % 2;
        y = x & 3;
        z = x ^ 3 | y;
        w = (y & z) + (z | y);
        current = w % 128;
        stateB = current;
        int outcome;
        // The labelled blocks only update the scratch fields and choose the outcome value; the
        // clone is already complete at this point.
        done: {
            skip: {
                if ((w % 2 == 0 ? 27 : 77) != 27) {
                    x = modCount;
                    y = x & 0x47;
                    z = (x | 0x47) & ~y;
                    y = y << 1;
                    w = (z ^ y) + ((z & y) << 1);
                    opCounter = w % 128;
                    if (w % 2 != 0) {
                        break skip;
                    }
                } else {
                    x = modCount * 16;
                    opCounter = x * 7001;
                    if (x % 3 != 0) {
                        break skip;
                    }
                }
                y = ((current | 0x4b) << 1) - (current ^ 0x4b);
                stateA = y % 128;
                parity = y % 2;
                current += 68;
                y = current - 1;
                stateA = y % 128;
                parity = y % 2;
                outcome = 24;
                break done;
            }
            current += 58;
            y = ~current + ((current & ~0) << 1);
            z = y % 128;
            stateA = z;
            parity = y % 2;
            x = z & 7;
            y = -(-(z ^ 7 | x));
            w = (x & y) + (x | y);
            stateB = w % 128;
            parity = w % 2;
            outcome = 53;
            w = (z & 0x78) + (z | 0x78) - 1;
            stateB = w % 128;
            parity = w % 2;
        }
        if (outcome != 24) {
            x = stateA + 2 - 1;
            stateB = x % 128;
            if ((x % 2 == 0 ? 11 : 21) != 11) {
                return clone;
            }
            int rr = 87 / 0;
            return clone;
        }
        throw null;
    }

    /**
     * Appends an object to the end of the list.
     *
     * @param key The element to be added.
     *
     * @return <code>true</code>; a read-only list throws
     *         <code>UnsupportedOperationException</code> instead.
     */
    public synchronized boolean add(E key) {
        // Synchronized so that the capacity check, the store and the size increment happen as one
        // step. Null and duplicate keys are stored like any other value, because nothing here
        // inspects key.
        int x = modCount + 71;
        opCounter = x % 128;
        rejected: {
            if ((x % 2 == 0 ? 1 : 0) != 1) {
                // A read-only list, such as one made by copy, leaves the labelled block for the
                // UnsupportedOperationException below without touching elements.
                if (readOnly) {
                    break rejected;
                }
            }
            else {
                boolean locked = readOnly;
                int dummy = 79 / 0;
                if (locked) {
                    break rejected;
                }
            }

            // Must run before the store because it grows elements when size + 1 exceeds the
            // length. For example, the eleventh add on a new list grows the array from 10 to 20
            // slots.
            checkCapacity(size + 1);
            // The post-increment stores at the old size and then counts the new element, so the
            // list stays packed from slot 0.
            elements[size++] = key;
            int t = opCounter + 31;
            modCount = t % 128;
            t = t % 2;

            return true;
        }
        throw new UnsupportedOperationException();
    }

    /** Unchecked indexing. Note: synchronization needed outside! */
    @SuppressWarnings("unchecked")
    E elementAt(int index) {
        // Reads elements[index] with no bounds check or locking of its own; get provides both by
        // holding the monitor and calling checkIndex2 first. An index outside the array throws
        // ArrayIndexOutOfBoundsException from the read itself. The cast to E is unchecked, so an
        // element of the wrong type only surfaces where the caller uses the value.
        int x = stateB;
        int y = x & 0x13;
        int z = ((x ^ 0x13 | y) << 1) - ((x | 0x13) & ~y);
        int current = z % 128;
        stateA = current;
        int parity = z % 2;
        y = (current ^ 0x44) + ((current & 0x44) << 1);
        z = (y & ~0) + (y | 0xffffffff);
        int w = stateB = z % 128;
        parity = z % 2;
        y = w + 96;
        z = ~y + ((y & ~0) << 1);
        current = z % 128;
        stateA = current;
        parity = z % 2;
        z = ((current | 0x53) << 1) - (current ^ 0x53);
        stateB = z % 128;
        int settled;
        done: {
            if ((z % 2 == 0 ? 47 : 87) != 87) {
                x = opCounter;
                y = x | 0x18;
                z = (y << 1) - (~(x & 0x18) & y);
                w = z & ~0x7f8;
                modCount = (~w & (z | 0xfffff807)) + (w << 1);
                if (z >> 5 == 0) {
                    w = current & 0x45;
                    settled = ((current | 0x45) & ~w) + (w << 1);
                    stateB = settled % 128;
                    break done;
                }
            }
            else {
                x = opCounter;
                y = ((x | 0x68) << 1) - (x ^ 0x68);
                z = ~y + ((y & ~0) << 1);
                modCount = z % 128;
                if (z % 2 == 0) {
                    w = current & 0x45;
                    settled = ((current | 0x45) & ~w) + (w << 1);
                    stateB = settled % 128;
                    break done;
                }
            }
            y = (current ^ 0x50) + ((current & 0x50) << 1);
            z = ~y + ((y & ~0) << 1);
            w = z % 128;
            stateB = w;
            parity = z % 2;
            settled = (w & 0x3d) + (w | 0x3d);
            stateA = settled % 128;
        }
        parity = settled % 2;
        // The only line in this method that reads list state; the code around it cycles the
        // scratch fields.
        Object key = elements[index];
        x = stateA;
        y = x & 0x65;
        z = -(-(x ^ 0x65 | y));
        w = ((y | z) << 1) - (y ^ z);
        stateB = w % 128;
        parity = w % 2;
        y = x & 0x43;
        z = -(-(x ^ 0x43 | y));
        w = (y ^ z) + ((y & z) << 1);
        current = w % 128;
        stateB = current;
        parity = w % 2;
        y = opCounter + 38;
        z = ((y | 0xffffffff) << 1) - ~y;
        modCount = z % 128;
        if (z % 2 != 0) {
            y = (current ^ 0x5f) + ((current & 0x5f) << 1);
            z = stateA = y % 128;
            parity = y % 2;
            y = z + 82 - 1;
            stateB = y % 128;
            parity = y % 2;
        }
        else {
            y = x ^ 0x4f;
            z = -(-((x & 0x4f) << 1));
            w = ((y | z) << 1) - (z ^ y);
            stateB = w % 128;
            parity = w % 2;
        }
        y = stateB + 22;
        z = (y & ~0) + (y | 0xffffffff);
        stateA = z % 128;
        parity = z % 2;

        return (E) key;
    }

    /**
     * Empties the list. After this the list is of size zero.
     */
    public synchronized void clear() {
        // Read-only lists reject clearing before anything is changed.
        if (readOnly) {
            throw new UnsupportedOperationException();
        }

        // Nulls each live slot so the array drops its references, then resets size. The capacity
        // is kept, so a list that grew to 30 slots still has 30 after clear.
        int i = 0;
        while (true) {
            if ((i < size ? 0 : 1) != 0) {
                // Set only after the nulling loop finishes; the slots at or above the old size
                // were already null.
                size = 0;
                int aa = modCount + 83;
                opCounter = aa % 128;
                if ((aa % 2 == 0 ? 28 : 73) != 28) {
                    return;
                }
                throw null;
            }
            int aa = (opCounter + 29);
            modCount = aa % 128;
            int rr = aa % 2;

            // Each slot below the old size is released in ascending order.
            this.elements[i] = null;
            i++;
        }
    }

    /**
     * Gets the current size of the list.
     *
     * @return The size of the list.
     */
    public synchronized int size() {
        // Returns the field as read under this list's monitor; the surrounding sums only refresh
        // the scratch counters.
        int x = opCounter;
        int y = x + 105;
        modCount = y % 128;
        int z = y % 2;
        int currentSize = size;
        y = x + 29;
        modCount = y % 128;
        z = y % 2;

        return currentSize;
    }

    /**
     * Constructs this object with given initial capacity.
     *
     * @param initialCapacity The initial capacity.
     */
    public ObjectList(int initialCapacity) {
        // The requested capacity is rounded by checkIndex: 25 gives 30, 0 gives 10, and a negative
        // value throws IllegalArgumentException before any array exists.
        this.elements = new Object[checkIndex(initialCapacity)];
    }

    /** Constructor for copying */
    private ObjectList(boolean t, Object[] sourceElements) {
        // A null source is rejected before readOnly or size are set.
        if (sourceElements == null) {
            throw new IllegalArgumentException();
        }
        // The flag t becomes readOnly; copy passes true.
        readOnly = t;
        // size and capacity are both the source length, so a snapshot list starts full, with no
        // spare slots.
        elements = new Object[size = sourceElements.length];
        // Copies the source into the new array, so later writes to the caller's array do not reach
        // this list.
        copyElements(sourceElements, 0, elements, 0, elements.length);
    }
}
