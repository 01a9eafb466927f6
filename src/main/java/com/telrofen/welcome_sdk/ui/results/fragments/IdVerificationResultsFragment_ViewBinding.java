/*
 * Binds the views of an IdVerificationResultsFragment: the constructor looks up nine optional
 * views by id, stores them in the fragment's fields along with a corner radius in pixels, and
 * unbind later drops the fragment reference. Each lookup passes a description string built at run
 * time by decryptBlocks or decodeString. Both decoders keep their working state in static fields
 * of a shared helper and hold that helper's lock for the whole call. Their numeric arguments come
 * from platform calls with fixed inputs.
 */
package com.telrofen.welcome_sdk.ui.results.fragments;

import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.DimenIds;
import com.telrofen.welcome_sdk.ViewIds;

import butterknife.internal.Utils;
import util.CipherState.BlockCipher;
import util.CipherState.CharCipher;

public class IdVerificationResultsFragment_ViewBinding implements Unbinder {
    /**
     * Tables and biases read only by decodeString; tableOffset is added to each caller's offset,
     * and callers pass offsets near its negation so the sum is a small table index.
     */
    private static short[] shortTable;
    private static int[] keySchedule = {};
    private static int tableOffset = 2067291639;
    private static byte[] byteTable = {};
    private static int lengthBias = 122;
    private static int charBias = -1387861940;
    /**
     * Held until unbind; null means the bindings were already cleared.
     */
    private IdVerificationResultsFragment fragment;

    @UiThread
    public IdVerificationResultsFragment_ViewBinding(IdVerificationResultsFragment fragment, View view) {
        this.fragment = fragment;
        // Color.green(0) is 0, so the length passed here is 23. The decoded text is only the
        // description ButterKnife puts in its error messages, and intern() returns the pooled
        // copy.
        fragment.ivOverallStatus = Utils.findOptionalViewAsType(view, ViewIds.ivOverallStatus, decryptBlocks(new int[]{}, Color.green(0) + 23).intern(), ImageView.class);
        // convertQuartSecToDecDegrees(0) is 0.0, so the sign expression on the next line is 0 and
        // the mask byte becomes -118.
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // Here start is -99 and len is 42. Inside decodeString, start plus lengthBias gives 23
        // characters, and tableOffset plus offset cancels to 0, because getKeyRepeatTimeout() >>
        // 16 is 0 for any timeout under 65536 ms.
        fragment.tvOverallStatus = Utils.findOptionalViewAsType(view, ViewIds.tvOverallStatus, decodeString(-99 - Color.alpha(0), (short) (ExpandableListView.getPackedPositionGroup(0L) + 42), Color.rgb(0, 0, 0) + 1404639258, -2067291639 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), (byte) ((degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) - 118)).intern(), TextView.class);
        fragment.tvManualCheckNeeded = Utils.findOptionalViewAsType(view, ViewIds.tvManualCheckNeeded, decryptBlocks(new int[]{}, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 27).intern(), TextView.class);
        fragment.ivIdFront = Utils.findOptionalViewAsType(view, ViewIds.ivIdFront, decryptBlocks(new int[]{}, 17 - Color.green(0)).intern(), ImageView.class);
        fragment.ivIdBack = Utils.findOptionalViewAsType(view, ViewIds.ivIdBack, decryptBlocks(new int[]{}, View.resolveSize(0, 0) + 16).intern(), ImageView.class);
        fragment.tvTitlePhotoSecurityAndQuality = Utils.findOptionalViewAsType(view, ViewIds.tvTitlePhotoSecurityAndQuality, decryptBlocks(new int[]{}, 38 - Color.argb(0, 0, 0, 0)).intern(), TextView.class);
        fragment.containerPhotoSecurityAndQuality = Utils.findOptionalViewAsType(view, ViewIds.containerPhotoSecurityAndQuality, decryptBlocks(new int[]{}, 39 - MotionEvent.axisFromString("")).intern(), ViewGroup.class);
        fragment.tvTitleIdSpecific = Utils.findOptionalViewAsType(view, ViewIds.tvTitleIdSpecific, decryptBlocks(new int[]{}, TextUtils.getCapsMode("", 0, 0) + 25).intern(), TextView.class);
        // getThreadPriority(0) lies between -20 and 19, so adding 20 and shifting right by 6 gives
        // 0. The offset therefore leaves index 22 after tableOffset is added, and lastIndexOf on
        // the empty string gives -1, making start -95.
        fragment.containerIdSpecific = Utils.findOptionalViewAsType(view, ViewIds.containerIdSpecific, decodeString(TextUtils.lastIndexOf("", '0', 0, 0) - 94, (short) (-118 - (ViewConfiguration.getJumpTapTimeout() >> 16)), 1387862041 - TextUtils.lastIndexOf("", '0', 0, 0), -2067291617 - (android.os.Process.getThreadPriority(0) + 20 >> 6), (byte) (4 - (ViewConfiguration.getTapTimeout() >> 16))).intern(), ViewGroup.class);
        // Read in whole pixels; getDimensionPixelSize rounds, keeping any nonzero dimension at
        // least 1 px.
        fragment.idCornersRoundingRadius = view.getContext().getResources().getDimensionPixelSize(DimenIds.idCornersRoundingRadius);
    }

    // Decodes a string stored as pairs of ints, processed as 64-bit blocks over 16 rounds.
    private static String decryptBlocks(int[] input, int size) {
        // The block state lives in static fields, so two threads decoding at once would overwrite
        // each other's halves without this lock.
        synchronized (BlockCipher.lock) {
            char[] decoded = new char[4];
            // Each int yields two 16-bit chars; size later trims the buffer to the real length.
            char[] output = new char[(input.length << 1)];
            // The schedule is cloned so that changes made by reverseKey never touch the static
            // keySchedule; it must supply 18 entries, 16 round keys plus key[16] and key[17].
            int[] key = (int[]) keySchedule.clone();
            BlockCipher.index = 0;
            while (true) {
                int index = BlockCipher.index;
                if (index >= input.length) {
                    // Only the first size chars are returned, dropping padding from the last
                    // block.
                    return new String(output, 0, size);
                }
                // Splitting each int into high and low chars and recombining them gives back the
                // same 32 bits as the two input ints.
                decoded[0] = (char) (input[index] >> 16);
                decoded[1] = (char) input[index];
                decoded[2] = (char) (input[index + 1] >> 16);
                decoded[3] = (char) input[index + 1];
                BlockCipher.left = (decoded[0] << 16) + decoded[1];
                BlockCipher.right = (decoded[2] << 16) + decoded[3];
                BlockCipher.reverseKey(key);
                for (int round = 0; round < 16; ++round)
                {
                    // Each round XORs the round key into left, feeds it through feistel into
                    // right, then swaps the halves.
                    BlockCipher.right = BlockCipher.feistel(BlockCipher.left ^= key[round]) ^ BlockCipher.right;
                    int previousLeft = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = previousLeft;
                }
                // Undoes the swap from the sixteenth round before the final key[16] and key[17]
                // whitening.
                int previousLeft = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = previousLeft;
                BlockCipher.right = previousLeft ^ key[16];
                BlockCipher.left ^= key[17];
                decoded[0] = (char) (BlockCipher.left >>> 16);
                decoded[1] = (char) BlockCipher.left;
                decoded[2] = (char) (BlockCipher.right >>> 16);
                decoded[3] = (char) BlockCipher.right;
                BlockCipher.reverseKey(key);
                // A block starting at int index 2 fills output[4] to output[7].
                int position = BlockCipher.index;
                output[position << 1] = decoded[0];
                output[(position << 1) + 1] = decoded[1];
                output[(position << 1) + 2] = decoded[2];
                output[(position << 1) + 3] = decoded[3];
                BlockCipher.index = position + 2;
            }
        }
    }

    // Decodes a string from the byte table (or the short table when it is missing), each char relative to the previous one.
    private static String decodeString(int start, short len, int seed, int offset, byte mask) {
        String result;
        synchronized (CharCipher.lock) {
            StringBuilder sb = new StringBuilder();
            // The caller's start plus lengthBias is the length; a sum of exactly -1 means the
            // length is stored in the table at tableOffset plus offset.
            int bias = lengthBias;
            start = start + bias;
            boolean upper = start == -1;
            if (upper) {
                byte[] bytes = byteTable;
                if (bytes != null) {
                    start = (byte) (bytes[tableOffset + offset] + bias);
                } else {
                    start = (short) (shortTable[tableOffset + offset] + bias);
                }
            }
            // A length of zero or less produces an empty string.
            if (start > 0) {
                CharCipher.position = offset + start - 2 + tableOffset + (!upper ? 0 : 1);
                // The first char comes from seed plus charBias alone, with no table read.
                sb.append(CharCipher.current = (char) (seed + charBias));
                CharCipher.previous = CharCipher.current;
                CharCipher.index = 1;
                while (CharCipher.index < start) {
                    byte[] bytes = byteTable;
                    if (bytes != null) {
                        byte value = bytes[CharCipher.position--];
                        // Each char is the previous one plus the table value shifted by len, cast
                        // back to byte so it wraps, then XORed with mask.
                        CharCipher.current = (char) (CharCipher.previous + ((byte) (value + len) ^ mask));
                    } else {
                        short value = shortTable[CharCipher.position--];
                        CharCipher.current = (char) (CharCipher.previous + ((short) (value + len) ^ mask));
                    }
                    sb.append(CharCipher.current);
                    CharCipher.previous = CharCipher.current;
                    CharCipher.index++;
                }
            }
            result = sb.toString();
        }
        return result;
    }

  @Override
  public void unbind() {
    // A second unbind call throws; only the reference is dropped, and the view fields set in the
    // constructor stay on the fragment.
    if (this.fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;
  }
}
