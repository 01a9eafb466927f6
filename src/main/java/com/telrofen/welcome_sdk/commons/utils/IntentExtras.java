/*
 * Reads the two extras the SDK passes between screens out of an Intent: a Uri and a DocumentType.
 * Neither key is a literal. Each is built at call time by decodeChars from a shift byte, a length
 * and a source string, then interned. decodeChars uses the static DecodeState2 fields as scratch
 * space under their shared lock, so decodes from any thread run one at a time.
 */
package com.telrofen.welcome_sdk.commons.utils;

import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType;

import util.CipherState.DecodeState2;
public final class IntentExtras {
    private static int lastTick = 1;
    private static int tickCount;
    /**
     * Width of the square grid that decodeChars reads, so a grid cell maps to table index row ×
     * width + column.
     */
    private static char decodeOffset = 4;
    /**
     * The grid that decodeChars looks pairs up in; it must contain every index the pair rules can
     * compute.
     */
    private static char[] decodeTable = {};

    @Nullable
    public static Uri getUriExtra(Intent intent) {
        int i = tickCount + 49;
        lastTick = i % 128;
        int i2 = i % 2;
        // The key is decoded on every call, and a missing extra comes back as null, which is why
        // the method is marked @Nullable.
        Uri parcelableExtra = (Uri) intent.getParcelableExtra(decodeChars((byte) (95 - (ViewConfiguration.getScrollDefaultDelay() >> 16)), 16 - ExpandableListView.getPackedPositionType(0L), "").intern());
        int i3 = tickCount + 41;
        lastTick = i3 % 128;
        int i4 = i3 % 2;
        return parcelableExtra;
    }

    @NonNull
    public static DocumentType getDocumentTypeExtra(Intent intent) {
        int i = lastTick + 45;
        tickCount = i % 128;
        DocumentType serializableExtra;
        if (i % 2 != 0) {
            serializableExtra = (DocumentType) intent.getSerializableExtra(decodeChars((byte) (45 >>> Gravity.getAbsoluteGravity(0, 1)), 75 >>> KeyEvent.keyCodeFromString(""), "").intern());
            // A missing extra maps to DocumentType.NONE, which is how the method keeps its
            // @NonNull contract.
            if (serializableExtra == null) {
                return DocumentType.NONE;
            }
        } else {
            serializableExtra = (DocumentType) intent.getSerializableExtra(decodeChars((byte) (114 - Gravity.getAbsoluteGravity(0, 0)), 17 - KeyEvent.keyCodeFromString(""), "").intern());
            if (serializableExtra == null) {
                return DocumentType.NONE;
            }
        }
        int i2 = lastTick + 81;
        tickCount = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 94 / 0;
        }
        return serializableExtra;
    }

    // Decodes character pairs through the table grid, then XORs every character with a fixed mask.
    private static String decodeChars(byte b, int i, String str) {
        char[] cArr2 = str != null ? str.toCharArray() : null;
        String result;
        // The lock spans the whole decode because the DecodeState2 scratch fields are static and
        // shared with other callers.
        synchronized (DecodeState2.lock) {
            char[] cArr = decodeTable;
            char c = decodeOffset;
            char[] cArr3 = new char[i];
            int pairLength;
            // With an odd length the last character has no partner, so it is only shifted down by
            // b; the source must hold at least i characters.
            if (i % 2 != 0) {
                pairLength = i - 1;
                cArr3[pairLength] = (char) (cArr2[pairLength] - b);
            } else {
                pairLength = i;
            }
            if (pairLength > 1) {
                DecodeState2.index = 0;
                while (DecodeState2.index < pairLength) {
                    DecodeState2.first = cArr2[DecodeState2.index];
                    DecodeState2.second = cArr2[DecodeState2.index + 1];
                    // A doubled character pair is not looked up in the grid; b is subtracted from
                    // both characters instead.
                    if (DecodeState2.first == DecodeState2.second) {
                        cArr3[DecodeState2.index] = (char) (DecodeState2.first - b);
                        cArr3[DecodeState2.index + 1] = (char) (DecodeState2.second - b);
                    } else {
                        DecodeState2.firstRow = DecodeState2.first / c;
                        DecodeState2.firstColumn = DecodeState2.first % c;
                        DecodeState2.secondRow = DecodeState2.second / c;
                        DecodeState2.secondColumn = DecodeState2.second % c;
                        // When both characters share a column, each moves up one row with
                        // wrap-around. With width 4, the characters 5 and 9 (column 1, rows 1 and
                        // 2) read table indices 1 and 5.
                        if (DecodeState2.firstColumn == DecodeState2.secondColumn) {
                            DecodeState2.firstRow = ((DecodeState2.firstRow + c) - 1) % c;
                            DecodeState2.secondRow = ((DecodeState2.secondRow + c) - 1) % c;
                            int i10 = (DecodeState2.firstRow * c) + DecodeState2.firstColumn;
                            int i11 = (DecodeState2.secondRow * c) + DecodeState2.secondColumn;
                            int i12 = DecodeState2.index;
                            cArr3[i12] = cArr[i10];
                            cArr3[i12 + 1] = cArr[i11];
                        } else if (DecodeState2.firstRow == DecodeState2.secondRow) {
                            DecodeState2.firstColumn = ((DecodeState2.firstColumn + c) - 1) % c;
                            DecodeState2.secondColumn = ((DecodeState2.secondColumn + c) - 1) % c;
                            int i13 = (DecodeState2.firstRow * c) + DecodeState2.firstColumn;
                            int i14 = (DecodeState2.secondRow * c) + DecodeState2.secondColumn;
                            int i15 = DecodeState2.index;
                            cArr3[i15] = cArr[i13];
                            cArr3[i15 + 1] = cArr[i14];
                        } else {
                            int i16 = (DecodeState2.firstRow * c) + DecodeState2.secondColumn;
                            int i17 = (DecodeState2.secondRow * c) + DecodeState2.firstColumn;
                            int i18 = DecodeState2.index;
                            cArr3[i18] = cArr[i16];
                            cArr3[i18 + 1] = cArr[i17];
                        }
                    }
                    DecodeState2.index += 2;
                }
            }
            // The mask is applied to all i characters, including the odd trailing one and the
            // doubled pairs.
            for (int i19 = 0; i19 < i; i19++) {
                cArr3[i19] ^= 0x359a;
            }
            result = new String(cArr3);
        }
        return result;
    }

    /** Same as getDocumentTypeExtra. */
    @NonNull
    public static DocumentType getDocumentType(Intent intent) {
        return getDocumentTypeExtra(intent);
    }
}
