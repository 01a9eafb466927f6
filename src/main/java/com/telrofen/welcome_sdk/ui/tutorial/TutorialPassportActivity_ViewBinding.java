/*
 * Binds TutorialPassportActivity's views from a root view. The pager is looked up as optional and
 * cast to ViewPager. The skip and continue buttons are required, are cast to Button, and get click
 * listeners that call back into the activity. Each lookup passes a description string that decode
 * builds at run time from static tables and from arguments computed with Android helper calls.
 * unbind clears no fields and removes no listeners.
 */
package com.telrofen.welcome_sdk.ui.tutorial;

import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ExpandableListView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ViewIds;

import util.CipherState.CharCipher;
import butterknife.internal.Utils;

public class TutorialPassportActivity_ViewBinding implements Unbinder {
    /**
     * tableOffset is added to every table index in decode, so the start arguments only mean
     * something together with it.
     */
    private static int tableOffset = -15616014;
    /**
     * decode reads shortTable only when byteTable is null.
     */
    private static short[] shortTable;
    private static byte[] byteTable = {-75, 13, -2, 6, 17, -39, 18, -4, -13, 79, 7, -68, -8, 7, -4, 3, -61, -1, -6, 8, -6, -3,
            41, -45, 7, -2, 24, -27, -6, 18, 59, 7, -68, -11, 7, -12, 15, -8, 77, -68, -10, 13, 65, -7, -73, 7, -2, 24,
            -27, -6, 18, 59, 7, -68, -8, 7, -4, 3, -73, 7, -2, 24, -27, -6, 18, 59, 7, -68, -8, 7, -4, 3, -61, -1, -6,
            8, -6, -3, 41, -34, -16, 7, 5, -11, 6, -1, 44, -43, -6, 18, 59, 7, -68, -11, 7, -12, 15, -8, 77, -68, -10,
            13, 65, -7, -62, -16, 7, 5, -11, 6, -1, 44, -43, -6, 18, 59, 7, -68, -8, 7, -4, 3, -62, -16, 7, 5, -11, 6,
            -1, 44, -43, -6, 18, 59, 7, -68, -8, 7, -4, 3, -54, -1, -13, 17, -4, -7, 9, 67, -89, 21, 3, -4, -13, 6, 11,
            65, -83, 12, -7, 5, 5, -10, 5, 39, 0, 0, 0, 0, 0, 0};
    /**
     * decode adds lengthBias to its lengthBase argument to get the character count. A sum of -1
     * means the count is read from the table instead.
     */
    private static int lengthBias = 64;
    /**
     * charBase is added to the firstChar argument to form the first character of each decoded
     * string.
     */
    private static int charBase = -1322044712;

    private TutorialPassportActivity target;

    /**
     * viewSkip and viewContinue keep the views that received listeners, apart from the cast Button
     * fields.
     */
    private View viewSkip;

    private View viewContinue;

    @UiThread
    public TutorialPassportActivity_ViewBinding(TutorialPassportActivity target,
            View source) {
        this.target = target;

        View view;
        int viewPagerId = ViewIds.viewPager;
        int viewPagerLength = TextUtils.getOffsetBefore("", 0) - 47;
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // findOptionalViewAsType leaves viewPager null when no view has this id, so code using the
        // pager must allow for null.
        target.viewPager = Utils.findOptionalViewAsType(source, viewPagerId,
                decode(viewPagerLength, (short) (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                View.getDefaultSize(0, 0) + 1322044814, TextUtils.getCapsMode("", 0, 0) + 15616014,
                (byte) (TextUtils.lastIndexOf("", '0', 0) + 1)).intern(), ViewPager.class);
        int btnSkipId = ViewIds.btnSkip;
        // findRequiredView throws if the id is not found, with the decoded text in its message, so
        // the layout must contain this button.
        view = Utils.findRequiredView(source, btnSkipId,
                decode(TextUtils.lastIndexOf("", '0', 0) - 20, (short) View.MeasureSpec.makeMeasureSpec(0, 0),
                1322044814 - TextUtils.getTrimmedLength(""), 15616030 - TextUtils.indexOf("", "", 0, 0),
                (byte) (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern());
        // castView throws if the found view is not a Button.
        target.btnSkip = Utils.castView(view, btnSkipId,
                decode(Color.red(0) - 49, (short) (Color.rgb(0, 0, 0) + 16777216),
                1322044813 - TextUtils.indexOf("", '0', 0, 0), 15616072 - View.resolveSize(0, 0),
                (byte) TextUtils.getOffsetAfter("", 0)).intern(), Button.class);
        viewSkip = view;
        // The listener goes on the same view object that btnSkip now holds.
        view.setOnClickListener(new SkipClickListener(target));
        int btnContinueId = ViewIds.btnContinue;
        int continueLength = -13 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        // The shift argument is the sign of elapsedRealtimeNanos minus one. The other arguments
        // add helper-call results to large constants that offset charBase and tableOffset.
        view = Utils.findRequiredView(source, btnContinueId,
                decode(continueLength, (short) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1),
                TextUtils.indexOf("", "", 0, 0) + 1322044814, TextUtils.lastIndexOf("", '0') + 15616087,
                (byte) Color.green(0)).intern());
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        target.btnContinue = Utils.castView(view, btnContinueId,
                decode((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 44,
                (short) (ViewConfiguration.getScrollDefaultDelay() >> 16), Color.argb(0, 0, 0, 0) + 1322044814,
                15616136 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                (byte) (TextUtils.indexOf("", '0', 0, 0) + 1)).intern(), Button.class);
        viewContinue = view;
        // As with skip, the listener is set on the view that btnContinue holds.
        view.setOnClickListener(new ContinueClickListener(target));
    }

    @Override
    public void unbind() {
    }

    // Rebuilds an obfuscated view description from the byte or short table.
    private static String decode(int lengthBase, short shift, int firstChar, int start, byte mask) {
        String result;
        // The lock serializes use of CharCipher's static index, current, previous and count, which
        // every decode call overwrites. Without it, two threads could mix their characters.
        synchronized (CharCipher.lock) {
            StringBuilder builder = new StringBuilder();
            int bias = TutorialPassportActivity_ViewBinding.lengthBias;
            int length = lengthBase + bias;
            int zero = 0;
            int fromTable;
            if (length == -1) {
                fromTable = 1;
            } else {
                fromTable = 0;
            }
            if (fromTable != 0) {
                byte[] bytes = TutorialPassportActivity_ViewBinding.byteTable;
                if (bytes != null) {
                    // The sum is cast back to byte or short, so it wraps into that type's range
                    // before it is used as the count.
                    length = (byte) (bytes[tableOffset + start] + bias);
                } else {
                    length = (short) (shortTable[tableOffset + start] + bias);
                }
            }
            // A zero or negative count skips the loop and returns an empty string.
            if (length > 0) {
                // Reading starts at the far end of the run and moves downward. It begins one step
                // higher when the count itself was taken from the table.
                CharCipher.index = start + length - 2 + tableOffset + (fromTable != 0 ? 1 : zero);
                // The first character is not read from a table; it is firstChar plus charBase,
                // narrowed to a char.
                builder.append(CharCipher.current = (char) (firstChar + charBase));
                CharCipher.previous = CharCipher.current;
                CharCipher.count = 1;
                // Each later character is the previous one plus the table value after adding shift
                // and XOR with mask. Because each character depends on the ones before it, the run
                // must be read in this order.
                while (CharCipher.count < length) {
                    byte[] bytes = TutorialPassportActivity_ViewBinding.byteTable;
                    if (bytes != null) {
                        byte value = bytes[CharCipher.index--];
                        CharCipher.current = (char) (CharCipher.previous + ((byte) (value + shift) ^ mask));
                    } else {
                        short value = shortTable[CharCipher.index--];
                        CharCipher.current = (char) (CharCipher.previous + ((short) (value + shift) ^ mask));
                    }
                    builder.append(CharCipher.current);
                    CharCipher.previous = CharCipher.current;
                    CharCipher.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }
}
