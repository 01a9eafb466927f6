/*
 * Looks for one run-time-decoded keyword in a piece of text and returns a decoded marker string.
 * findKeyword lowercases the text and decodes the keyword from two ints. If the text contains the
 * keyword, it returns a string decoded from those same ints. Null or non-matching text falls
 * through to a second decode. decodeBlocks holds the shared BlockCipher lock because its index and
 * its left and right halves are static fields.
 */
package com.telrofen.welcome_sdk.commons.utils;

import android.util.TypedValue;
import android.view.ViewConfiguration;

import util.CipherState.BlockCipher;
public final class KeywordMatcher {
    private static int lastTick = 1;
    private static int tickCount;
    private static int[] keyTable = {};

    public static String findKeyword(String text) {
        if (text != null) {
            int i = lastTick + 7;
            tickCount = i % 128;
            int i1 = i % 2;
            // The keyword is matched against lowercased text, so it can only ever match if the
            // keyword itself is lowercase.
            String lowerCase = text.toLowerCase();
            int[] iArr = new int[]{1931417678, 195984509};
            // Shifting the timeout right by 16 gives 0 for any timeout under 65536 ms, which
            // leaves a length of 3.
            int i2 = 3 - (ViewConfiguration.getLongPressTimeout() >> 16);
            if (lowerCase.contains(decodeBlocks(iArr, i2).intern())) {
                int i3 = tickCount + 117;
                lastTick = i3 % 128;
                int i4 = i3 % 2;
                return decodeBlocks(new int[]{1931417678, 195984509}, (ViewConfiguration.getKeyRepeatDelay() >> 16) + 3).intern();
            }
        }
        int[] emptyBlocks = {};
        float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        String decodeBlocks = decodeBlocks(emptyBlocks, 5 - (complexToFraction > 0.0f ? 1 : complexToFraction == 0.0f ? 0 : -1)).intern();
        int i8 = tickCount + 115;
        lastTick = i8 % 128;
        if (i8 % 2 != 0) {
            return decodeBlocks;
        }
        throw null;
    }

    // Runs each pair of ints through 16 Feistel rounds keyed by keyTable.
    private static String decodeBlocks(int[] iArr, int i) {
        synchronized (BlockCipher.lock) {
            char[] cArr = new char[4];
            // Each int produces two chars, so the output is twice the input length; i then trims
            // the result and must not be more than that length.
            char[] cArr2 = new char[(iArr.length << 1)];
            // The rounds work on a clone, so the reverseKeys calls below never reorder keyTable
            // itself.
            int[] iArr2 = keyTable.clone();
            BlockCipher.index = 0;
            // The loop takes ints two at a time as one 64-bit block, so iArr needs an even length.
            while (BlockCipher.index < iArr.length) {
                int index = BlockCipher.index;
                cArr[0] = (char) (iArr[index] >> 16);
                cArr[1] = (char) iArr[index];
                cArr[2] = (char) (iArr[index + 1] >> 16);
                cArr[3] = (char) iArr[index + 1];
                BlockCipher.left = (cArr[0] << 16) + cArr[1];
                BlockCipher.right = (cArr[2] << 16) + cArr[3];
                BlockCipher.reverseKeys(iArr2);
                // Each of the 16 rounds XORs left with round key i, mixes left through
                // roundFunction into right, and then swaps the two halves.
                for (int i4 = 0; i4 < 16; i4++) {
                    BlockCipher.left ^= iArr2[i4];
                    BlockCipher.right = BlockCipher.roundFunction(BlockCipher.left) ^ BlockCipher.right;
                    int i5 = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = i5;
                }
                // This undoes the last round's swap, then XORs key 16 into right and key 17 into
                // left, so the key table needs at least 18 entries.
                int i6 = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = i6;
                BlockCipher.right = i6 ^ iArr2[16];
                BlockCipher.left ^= iArr2[17];
                // The halves are written back as four 16-bit chars, high half first, the same
                // order in which they were read.
                cArr[0] = (char) (BlockCipher.left >>> 16);
                cArr[1] = (char) BlockCipher.left;
                cArr[2] = (char) (BlockCipher.right >>> 16);
                cArr[3] = (char) BlockCipher.right;
                BlockCipher.reverseKeys(iArr2);
                int outIndex = BlockCipher.index;
                cArr2[outIndex << 1] = cArr[0];
                cArr2[(outIndex << 1) + 1] = cArr[1];
                cArr2[(outIndex << 1) + 2] = cArr[2];
                cArr2[(outIndex << 1) + 3] = cArr[3];
                // The index moves forward two ints per block, and index << 1 stays aligned with
                // the output because each int gives two chars.
                BlockCipher.index = outIndex + 2;
            }
            return new String(cArr2, 0, i);
        }
    }
}
