/*
 * Binds the views of a ResultsActivity layout to the activity's fields and attaches click
 * listeners to its back and report buttons. Each lookup goes through ButterKnife's Utils, which
 * pairs the view id with a description string that decryptChars or decryptBlocks builds at runtime
 * and then interns. The two decoders read static tables set in the static initializer. They also
 * use shared state in the CipherState helpers, and each decoder holds that helper's lock while it
 * runs. unbind only clears the activity reference and refuses a second call.
 */
package com.telrofen.welcome_sdk.ui.results;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.telrofen.welcome_sdk.ViewIds;
import com.telrofen.welcome_sdk.ui.results.common.PersistentIconsTabLayout;
import com.telrofen.welcome_sdk.ui.results.common.TextViewName;

import butterknife.internal.Utils;
import util.CipherState.BlockCipher;
import util.CipherState.CharCipher;
/**
 * One instance is made per binding, from the activity and the root view of its layout.
 */
public class ResultsActivity_ViewBinding implements Unbinder {
    /**
     * Stays non-null until unbind, which uses it to detect a repeated call.
     */
    private ResultsActivity activity;

    /**
     * The view found for ViewIds.btnBack, which gets the back listener.
     */
    private View backButton;

    /**
     * The view found for ViewIds.btnReport, which gets the report listener.
     */
    private View reportButton;

    /**
     * Utils throws when a required view is absent or has the wrong type, so binding stops at that
     * field and the fields after it stay unset.
     */
    @UiThread
    public ResultsActivity_ViewBinding(ResultsActivity resultsActivity, View view) {
        activity = resultsActivity;
        // The decryptChars arguments come from platform calls on zero or empty input, combined
        // with fixed offsets; ButterKnife uses the resulting string only in its error message.
        activity.appBarLayout = Utils.findRequiredViewAsType(view, ViewIds.appBarLayout, decryptChars(ExpandableListView.getPackedPositionGroup(0L) - 123, (short) (ViewConfiguration.getKeyRepeatDelay() >> 16), (ViewConfiguration.getFadingEdgeLength() >> 16) - 1502319336, -254650209 - KeyEvent.normalizeMetaState(0), (byte) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 74)).intern(), AppBarLayout.class);
        int id = ViewIds.containerAvatar;
        int i = -(TextUtils.lastIndexOf("", '0') + 124);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // The elapsed time is reduced to its sign (-1, 0 or 1) before it becomes the offset;
        // later, maxVolume is reduced the same way to build the mask.
        short s = (short) ((elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1)) - 1);
        int gidForName = android.os.Process.getGidForName("") - 1502319335;
        int argb = (Color.argb(0, 0, 0, 0) - 1) - 254650188;
        float maxVolume = AudioTrack.getMaxVolume();
        resultsActivity.containerAvatar = Utils.findRequiredViewAsType(view, id, decryptChars(i, s, gidForName, argb, (byte) ((maxVolume > 0.0f ? 1 : (maxVolume == 0.0f ? 0 : -1)) + 41)).intern(), FrameLayout.class);
        // decryptBlocks gets an empty array here, so len alone sets how many characters are
        // requested.
        resultsActivity.ivAvatar = Utils.findRequiredViewAsType(view, ViewIds.ivAvatar, decryptBlocks(new int[]{}, 16 - TextUtils.getOffsetAfter("", 0)).intern(), ImageView.class);
        int id2 = ViewIds.ivAvatarStatus;
        int[] iArr = new int[0];
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // The sign of the nanosecond clock, from -1 to 1, is added to 21 to form the requested
        // length.
        resultsActivity.ivAvatarStatus = Utils.findRequiredViewAsType(view, id2, decryptBlocks(iArr, (elapsedRealtimeNanos < 0 ? -1 : (elapsedRealtimeNanos == 0 ? 0 : 1)) + 21).intern(), ImageView.class);
        resultsActivity.tvName = Utils.findRequiredViewAsType(view, ViewIds.tvName, decryptChars(-(ViewConfiguration.getTouchSlop() >> 8) - 123, (short) ExpandableListView.getPackedPositionGroup(0), View.MeasureSpec.getMode(0) - 1502319336, ((android.os.Process.getThreadPriority(0) + 20) >> 6) - 254650166, (byte) (ExpandableListView.getPackedPositionType(0) + 46)).intern(), TextViewName.class);
        resultsActivity.tvScore = Utils.findRequiredViewAsType(view, ViewIds.tvScore, decryptChars(-(ViewConfiguration.getPressedStateDuration() >> 16) - 123, (short) TextUtils.getOffsetBefore("", 0), -1502319336 - Color.red(0), -254650152 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), (byte) (89 - (ViewConfiguration.getKeyRepeatDelay() >> 16))).intern(), TextView.class);
        resultsActivity.tabLayout = Utils.findRequiredViewAsType(view, ViewIds.tabLayout, decryptChars(-TextUtils.getOffsetAfter("", 0) - 123, (short) View.resolveSize(0, 0), TextUtils.lastIndexOf("", '0') - 1502319335, -254650137 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), (byte) (35 - TextUtils.getOffsetAfter("", 0))).intern(), PersistentIconsTabLayout.class);
        int id3 = ViewIds.viewPager;
        int i2 = -(android.os.Process.getGidForName("") + 124);
        long elapsedRealtime2 = SystemClock.elapsedRealtime();
        short s2 = (short) (1 - (elapsedRealtime2 < 0L ? -1 : (elapsedRealtime2 == 0L ? 0 : 1)));
        int makeMeasureSpec = -1502319336 - View.MeasureSpec.makeMeasureSpec(0, 0);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        float maxVolume2 = AudioTrack.getMaxVolume();
        resultsActivity.viewPager = Utils.findRequiredViewAsType(view, id3, decryptChars(i2, s2, makeMeasureSpec, (globalActionKeyTimeout < 0 ? -1 : (globalActionKeyTimeout == 0 ? 0 : 1)) - 254650121, (byte) (19 - (maxVolume2 > 0.0f ? 1 : (maxVolume2 == 0.0f ? 0 : -1)))).intern(), ViewPager.class);
        // progressContainer and coordinatorLayout are bound as plain Views, with no type check.
        resultsActivity.progressContainer = Utils.findRequiredView(view, ViewIds.progressContainer, decryptBlocks(new int[]{}, 25 - Color.blue(0)).intern());
        resultsActivity.coordinatorLayout = Utils.findRequiredView(view, ViewIds.coordinatorLayout, decryptChars(View.resolveSizeAndState(0, 0, 0) - 123, (short) (ViewConfiguration.getFadingEdgeLength() >> 16), TextUtils.lastIndexOf("", '0') - 1502319335, -254650103 - TextUtils.getOffsetAfter("", 0), (byte) (ImageFormat.getBitsPerPixel(0) + 34)).intern());
        backButton = Utils.findRequiredView(view, ViewIds.btnBack, decryptBlocks(new int[]{}, 20 - ExpandableListView.getPackedPositionType(0)).intern());
        // The listener keeps its own reference to the activity; unbind does not remove it.
        backButton.setOnClickListener(new ResultsActivity_ViewBinding$BackClickListener(resultsActivity));
        int id4 = ViewIds.btnReport;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        long uptimeMillis = SystemClock.uptimeMillis();
        reportButton = Utils.findRequiredView(view, id4, decryptChars((convertQuartSecToDecDegrees > 0.0d ? 1 : (convertQuartSecToDecDegrees == 0.0d ? 0 : -1)) - 123, (short) (1 - (uptimeMillis < 0 ? -1 : (uptimeMillis == 0 ? 0 : 1))), -1502319329 - TextUtils.indexOf("", ""), ExpandableListView.getPackedPositionChild(0) - 254650077, (byte) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 69)).intern());
        reportButton.setOnClickListener(new ResultsActivity_ViewBinding$ReportClickListener(resultsActivity));
    }

    /**
     * Added to every index into byteData or shortData.
     */
    private static int dataOffset;
    /**
     * Added to subKey to give the string length; a sum of -1 means the length comes from the table
     * instead.
     */
    private static int keyBase;
    /**
     * Added to firstChar to give the first character of each decoded string.
     */
    private static int charBase;
    private static byte[] byteData;
    /**
     * Not assigned in the static block, so decryptChars takes the byte path while byteData is
     * non-null.
     */
    private static short[] shortData;

    static {
        dataOffset = 254650209;
        keyBase = 122;
        charBase = 1502319438;
        // A non-null array, so decryptChars reads deltas as bytes.
        byteData = new byte[0];
        // used for decrypting strings
        intKeys = new int[0];
    }

    /**
     * decryptBlocks works on a clone, so whatever expandKey does to its argument leaves this array
     * unchanged.
     */
    private static int[] intKeys;

    // Decrypts pairs of packed ints with a 16-round Feistel cipher keyed by intKeys
    private static String decryptBlocks(int[] key, int len) {

        // BlockCipher.index, left and right are static, so the lock stops concurrent calls from
        // mixing their state.
        synchronized (BlockCipher.lock) {
            char[] c = new char[2 * 2];
            char[] str = new char[key.length * 2];
            int[] k = intKeys.clone();
            BlockCipher.index = 0;

            while (BlockCipher.index < key.length) {
                int index = BlockCipher.index;
                c[0] = (char) (key[index] >> 16);
                c[1] = (char) key[index];
                c[2] = (char) (key[index + 1] >> 16);
                c[3] = (char) key[index + 1];

                // Rebuilds each original int, because every char holds 16 unsigned bits.
                BlockCipher.left = (c[0] << 16) + c[1];
                BlockCipher.right = (c[2] << 16) + c[3];

                // expandKey runs on k before the rounds of every block and again after them.
                BlockCipher.expandKey(k);

                for (int i = 0; i < 16; i++) {
                    // Each round xors the left half with round key i, folds mix(left) into the
                    // right half, then swaps the halves.
                    BlockCipher.left ^= k[i];
                    BlockCipher.right = BlockCipher.mix(BlockCipher.left) ^ BlockCipher.right;
                    //swap left and right
                    int temp = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = temp;
                }

                //swap back
                int temp = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = temp;

                //final output whitening
                BlockCipher.right ^= k[16];
                BlockCipher.left ^= k[17];

                // Splits the two halves back into four chars, high half first.
                c[0] = (char) (BlockCipher.left >>> 16);
                c[1] = (char) BlockCipher.left;
                c[2] = (char) (BlockCipher.right >>> 16);
                c[3] = (char) BlockCipher.right;
                BlockCipher.expandKey(k);
                str[index << 1] = c[0];
                str[(index << 1) + 1] = c[1];

                str[(index << 1) + 2] = c[2];
                str[(index << 1) + 3] = c[3];
                BlockCipher.index = index + 2;
            }

            // Keeps the first len characters; any later characters of the last block are dropped.
            return new String(str, 0, len);

        }
    }

    // Decodes a string as a running sum of masked byte or short deltas
    private static String decryptChars(int subKey, short offset, int firstChar, int startIndex, byte mask) {
        synchronized (CharCipher.lock) {
            boolean isBytesArray = byteData != null;
            StringBuilder str = new StringBuilder();
            int i = subKey + keyBase;
            // -1 marks that the length is stored in the table at dataOffset + startIndex.
            boolean fromData = i == -1;
            if (fromData) {
                if (isBytesArray) {
                    // The cast wraps the length into -128..127, so any value of 0 or less yields
                    // an empty result.
                    i = (byte) (keyBase + byteData[dataOffset + startIndex]);
                } else {
                    i = (short) (keyBase + shortData[dataOffset + startIndex]);
                }

            }

            if (i > 0) {
                // The extra 1 skips the entry that held the length, so the i - 1 deltas sit just
                // above it.
                CharCipher.pos = startIndex + i - 2 + dataOffset + (fromData ? 1 : 0);

                CharCipher.ch = (char) (firstChar + charBase);
                str.append(CharCipher.ch);
                CharCipher.prev = CharCipher.ch;
                CharCipher.count = 1;

                while (CharCipher.count < i) {

                    if (isBytesArray) {
                        // The byte cast wraps entry + offset before the xor, and the char cast
                        // wraps the running sum modulo 65536.
                        CharCipher.ch = (char) (CharCipher.prev + ((byte) (byteData[CharCipher.pos--] + offset) ^ mask));
                    } else {
                        CharCipher.ch = (char) (CharCipher.prev + ((short) (shortData[CharCipher.pos--] + offset) ^ mask));
                    }

                    str.append(CharCipher.ch);
                    CharCipher.prev = CharCipher.ch;
                    CharCipher.count++;
                }
            }
            return str.toString();
        }
    }

  /**
   * Clears only the activity reference; the bound fields and both click listeners remain in place.
   */
  @Override
  public void unbind() {
    if (this.activity == null) {
      // A second call finds the reference already null and fails here.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
  }
}
