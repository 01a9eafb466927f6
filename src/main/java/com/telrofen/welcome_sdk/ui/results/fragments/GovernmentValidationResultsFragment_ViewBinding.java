/*
 * Binds the view fields of GovernmentValidationResultsFragment from an inflated root view and
 * clears them in unbind, in the same way as the other generated binders. Each lookup passes
 * ViewIds, the expected view class and a description string produced by one of two routines.
 * decryptFromTables rebuilds a string from byte or short deltas. decryptXorString XORs a string's
 * characters with keys. Both routines keep their loop state in static fields of shared helper
 * classes. They therefore hold that class's lock while decoding, which keeps concurrent decodes
 * from interleaving.
 */
package com.telrofen.welcome_sdk.ui.results.fragments;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ViewIds;
import com.telrofen.welcome_sdk.commons.ui.RoundedCornersFixedWidthSquareImage;
import com.telrofen.welcome_sdk.ui.results.common.PropertyViewBold;

import util.CipherState.CharCipher;
import util.CipherState.CipherState;
import butterknife.internal.Utils;

public class GovernmentValidationResultsFragment_ViewBinding implements Unbinder {
    /**
     * Added to i2 in decryptFromTables to give the first character of the result.
     */
    private static int offset = -339483833;
    /**
     * XORed into every character by decryptXorString; only its low 16 bits survive the char cast.
     */
    private static long xorKey = -1122599336253342720L;
    /**
     * Read only when byteLiterals is null; it plays the same role as the byte table, with wider
     * deltas.
     */
    private static short[] shortLiterals;
    private static byte[] byteLiterals = {};
    /**
     * Added to i3 to give the base position of a string's slice in the table.
     */
    private static int byteIndex = -643207162;
    /**
     * Added to i1 to give the string length; a sum of -1 means the length is stored in the table
     * instead.
     */
    private static int byteOffset = 43;
    /**
     * Non-null while bound; unbind nulls it and uses null to detect a second call.
     */
    private GovernmentValidationResultsFragment target;

    @UiThread
    public GovernmentValidationResultsFragment_ViewBinding(GovernmentValidationResultsFragment target,
            View source) {
      this.target = target;

        // decryptFromTables takes five arguments: a length term, a value added to each table
        // entry, the first-character term, the slice base term and an XOR mask.
        target.ivOverallStatus = Utils.findRequiredViewAsType(source, ViewIds.iv_overall_status,
                decryptFromTables((ViewConfiguration.getMaximumFlingVelocity() >> 16) - 20, (short) TextUtils.indexOf("", ""),
                339483935 - (ViewConfiguration.getKeyRepeatDelay() >> 16), View.MeasureSpec.getMode(0) + 643207162,
                (byte) (-1 - TextUtils.indexOf("", '0'))).intern(), ImageView.class);
        // Takes the XOR route instead of the table route; the int argument becomes CharCipher.key
        // for this call.
        target.tvOverallStatus = Utils.findRequiredViewAsType(source, ViewIds.tv_overall_status,
                decryptXorString("", TextUtils.getTrimmedLength("") + 18341).intern(), TextView.class);
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        target.ivSelfie = Utils.findRequiredViewAsType(source, ViewIds.iv_selfie,
                decryptFromTables(TextUtils.indexOf("", "", 0, 0) - 27, (short) (ViewConfiguration.getScrollBarSize() >> 8),
                TextUtils.indexOf("", '0', 0, 0) + 339483936, 643207184 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                (byte) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1)).intern(),
                RoundedCornersFixedWidthSquareImage.class);
        long uptimeMillis = SystemClock.uptimeMillis();
        target.tvLabelMatchingResults = Utils.findRequiredViewAsType(source, ViewIds.tv_label_matching_results,
                decryptFromTables(-13 - View.MeasureSpec.getSize(0), (short) (ViewConfiguration.getEdgeSlop() >> 16),
                339483935 - (ViewConfiguration.getPressedStateDuration() >> 16),
                643207200 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                (byte) TextUtils.getOffsetAfter("", 0)).intern(), TextView.class);
        target.pvRecognitionConfidence = Utils.findRequiredViewAsType(source, ViewIds.pv_recognition_confidence,
                decryptFromTables(-12 - View.resolveSizeAndState(0, 0, 0), (short) Drawable.resolveOpacity(0, 0),
                339483935 - Color.green(0), 643207228 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                (byte) View.combineMeasuredStates(0, 0)).intern(), PropertyViewBold.class);
        target.tvTitleOcrValidation = Utils.findRequiredViewAsType(source, ViewIds.tv_title_ocr_validation,
                decryptXorString("", 55217 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(), TextView.class);
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        target.containerOcrValidation = Utils.findRequiredViewAsType(source, ViewIds.container_ocr_validation,
                decryptFromTables(ExpandableListView.getPackedPositionGroup(0L) - 13,
                (short) (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                (ViewConfiguration.getTapTimeout() >> 16) + 339483935,
                643207259 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                (byte) (AndroidCharacter.getMirror('0') - 48)).intern(), ViewGroup.class);
        target.containerData = Utils.findRequiredViewAsType(source, ViewIds.container_data,
                decryptFromTables(-22 - TextUtils.indexOf("", "", 0, 0), (short) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                Color.red(0) + 339483935, 643207287 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                (byte) (ViewConfiguration.getTapTimeout() >> 16)).intern(), ViewGroup.class);
        target.tvError = Utils.findRequiredViewAsType(source, ViewIds.tv_error,
                decryptXorString("", (ViewConfiguration.getTouchSlop() >> 8) + 31663).intern(), TextView.class);
    }

    // Rebuilds a view description from the byte (or short) table; each char is the previous one plus a keyed delta.
    private static String decryptFromTables(int i1, short s1, int i2, int i3, byte b1) {
        // Position, current and previous characters, and the index all live in CipherState
        // statics, so the whole decode has to run under this one lock.
        synchronized (CipherState.lock) {
            StringBuilder stringBuilder = new StringBuilder("");
            // When i1 + byteOffset equals -1, the true length comes from the table entry at
            // byteIndex + i3, and that entry is then skipped as data.
            int length = i1 + byteOffset;
            boolean lengthFromTable = length == -1;
            if (lengthFromTable) {
                if (byteLiterals != null) {
                    length = (byte) (byteLiterals[byteIndex + i3] + byteOffset);
                } else {
                    length = (short) (shortLiterals[byteIndex + i3] + byteOffset);
                }
            }
            // A length of zero or less yields an empty string without reading the table.
            if (length > 0) {
                // The read position starts at the slice's last entry and walks backwards. For
                // example, a length of 3 taken from the table at base b reads entry b+2, then b+1,
                // leaving b, which held the length. A length of 3 that does not come from the
                // table reads b+1, then b.
                CipherState.position = i3 + length - 2 + byteIndex + (lengthFromTable ? 1 : 0);
                // The first character comes from i2 and offset, not from the table, so the table
                // holds only length - 1 deltas.
                CipherState.current = (char) (i2 + offset);
                stringBuilder.append(CipherState.current);
                CipherState.previous = CipherState.current;
                CipherState.index = 1;
                while (CipherState.index < length) {
                    if (byteLiterals != null) {
                        // Each character is the previous one plus a delta. The delta is the entry
                        // plus s1, cut to a byte, then XORed with b1. For example, a previous 'a'
                        // with a delta of 1 gives 'b'.
                        CipherState.current = (char) (CipherState.previous + ((byte) (byteLiterals[CipherState.position--] + s1) ^ b1));
                    } else {
                        CipherState.current = (char) (CipherState.previous + ((short) (shortLiterals[CipherState.position--] + s1) ^ b1));
                    }
                    stringBuilder.append(CipherState.current);
                    CipherState.previous = CipherState.current;
                    CipherState.index++;
                }
            }
            return stringBuilder.toString();
        }
    }

    // XORs each char with a position-scaled key and the class-wide long key.
    private static String decryptXorString(String str, int key) {
        // Copies the characters so the key can be applied to each without altering the input
        // string.
        char[] chars = str != null ? str.toCharArray() : null;
        synchronized (CharCipher.lock) {
            // The key is kept in CharCipher's shared static state, which is why the loop below
            // runs under its lock.
            CharCipher.key = key;
            char[] cc = new char[chars.length];
            for (CharCipher.index = 0; CharCipher.index < chars.length; CharCipher.index++) {
                // Since XOR binds looser than multiplication, each character is XORed with
                // key*index and then with xorKey. At index 0 only xorKey applies.
                cc[CharCipher.index] = (char) (chars[CharCipher.index] ^ CharCipher.key * CharCipher.index ^ xorKey);
            }
            return new String(cc);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        GovernmentValidationResultsFragment target = this.target;
        // A second unbind throws, because the first call nulled target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound view so the fragment drops its references to the old view hierarchy.
        target.ivOverallStatus = null;
        target.tvOverallStatus = null;
        target.ivSelfie = null;
        target.tvLabelMatchingResults = null;
        target.pvRecognitionConfidence = null;
        target.tvTitleOcrValidation = null;
        target.containerOcrValidation = null;
        target.containerData = null;
        target.tvError = null;
    }
}
