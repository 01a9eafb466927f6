/*
 * Exposes three public string constants whose text decodeString rebuilds at class load from a
 * small numeric table, then interns. The static initializer first calls initTables to fill the
 * table and offsets that decodeString reads, then decodes each string in turn. decodeString keeps
 * its working values in shared static fields of CipherState.CharCipher, so each call runs while
 * holding that class's lock.
 */
package com.telrofen.welcome_sdk.commons;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Keep;
import util.CipherState;

@Keep
public class PublicConstants {
    public static final String DEFAULT_REGION_EMOJI;
    public static final String DEFAULT_REGION_ISO_CODE;
    public static final String DEFAULT_REGION_LABEL;
    private static int keyOffset;
    private static int keyBase;
    private static short[] shortTable;
    private static int valueOffset;
    private static byte[] byteTable;
    private static int recognitionCounter = 1;
    private static int glareCounter;

    static {
        // Must run before any decodeString call, because decoding reads keyOffset, valueOffset,
        // keyBase and shortTable, which stay zero or null until set here.
        initTables();
        byte key = (byte) (-22 - TextUtils.getCapsMode("", 0, 0));
        int base = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 837748861;
        short offset = (short) (-105 - TextUtils.indexOf("", "", 0));
        double quarterSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        float maxVolume = AudioTrack.getMaxVolume();
        // Each expression of the form x > 0 ? 1 : x == 0 ? 0 : -1 yields -1, 0 or 1, and that
        // result is combined with a constant to form one argument.
        DEFAULT_REGION_EMOJI = decodeString(key, base,
                -590684199 - (quarterSec > 0.0 ? 1 : quarterSec == 0.0 ? 0 : -1),
                (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 13571, offset).intern();

        float labelVolume = AudioTrack.getMaxVolume();
        DEFAULT_REGION_LABEL = decodeString(
                (byte) (60 - (labelVolume > 0.0F ? 1 : labelVolume == 0.0F ? 0 : -1)),
                MotionEvent.axisFromString("") + 837693577,
                (ViewConfiguration.getDoubleTapTimeout() >> 16) - 590684197,
                -13570 - (ViewConfiguration.getFadingEdgeLength() >> 16),
                (short) (-71 - (ViewConfiguration.getJumpTapTimeout() >> 16))
        ).intern();
        // Shifting right by 16 drops the low 16 bits, so any configuration value below 65536
        // contributes 0 here.
        byte rate = (byte) (-126 - (ViewConfiguration.getEdgeSlop() >> 16));
        int gravity = Color.rgb(0, 0, 0) + 854470786;
        int layer = Drawable.resolveOpacity(0, 0) - 590684191;
        int count = (ViewConfiguration.getMinimumFlingVelocity() >> 16) - 13570;
        long threadTime = SystemClock.currentThreadTimeMillis();
        short key15 = (short) (-20 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1));
        DEFAULT_REGION_ISO_CODE = decodeString(rate, gravity, layer, count, key15).intern();
        // glareCounter starts at 0, so next is 121 and recognitionCounter becomes 121 % 128 = 121;
        // 121 is odd, the ternary picks 13, and the throw is skipped.
        int next = glareCounter + 121;
        recognitionCounter = next % 128;
        if ((next % 2 == 0 ? 19 : 13) != 13) {
            throw null;
        }
    }

    // Decodes a string from the lookup table, walking it backwards and chaining each char on the previous one.
    private static String decodeString(byte key, int base, int offset, int count, short shift) {
        // Holds the CipherState.CharCipher lock for the whole decode because position, current,
        // previous and state are shared static fields that another call would otherwise move
        // partway through.
        synchronized (CipherState.CharCipher.lock) {
            StringBuilder stringBuilder = new StringBuilder();
            // After valueOffset is added, a count of -1 means the length is read from the table
            // entry at keyOffset + offset, and that case also moves the start position up by one.
            boolean bl = (count += PublicConstants.valueOffset) == -1;
            if (bl) {
                byte[] byArray = PublicConstants.byteTable;
                if (byArray != null) {
                    count = (byte) (byArray[PublicConstants.keyOffset + offset] + PublicConstants.valueOffset);
                } else {
                    count = (short) (shortTable[PublicConstants.keyOffset + offset] + PublicConstants.valueOffset);
                }
            }
            // A count of zero or less returns an empty string. Otherwise the first char is base +
            // keyBase cast to char. Each of the remaining count - 1 chars adds the previous char
            // to a table entry plus shift, cast and XORed with key, and position walks downward,
            // so a count of 3 reads entries p and then p - 1.
            if (0 < count) {
                CipherState.CharCipher.position = offset + count - 2 + PublicConstants.keyOffset + (bl ? 1 : 0);
                stringBuilder.append(CipherState.CharCipher.current = (char) (base + PublicConstants.keyBase));
                CipherState.CharCipher.previous = CipherState.CharCipher.current;
                CipherState.CharCipher.state = 1;
                while (CipherState.CharCipher.state < count) {
                    byte[] byArray = PublicConstants.byteTable;
                    if (byArray != null) {
                        CipherState.CharCipher.current = (char) (CipherState.CharCipher.previous + ((byte) (byArray[CipherState.CharCipher.position--] + shift) ^ key));
                    } else {
                        CipherState.CharCipher.current = (char) (CipherState.CharCipher.previous + ((short) (shortTable[CipherState.CharCipher.position--] + shift) ^ key));
                    }
                    stringBuilder.append(CipherState.CharCipher.current);
                    CipherState.CharCipher.previous = CipherState.CharCipher.current;
                    CipherState.CharCipher.state++;
                }
            }
            // The caller interns the returned string, so equal decoded values share one pooled
            // instance.
            return stringBuilder.toString();
        }
    }

    static void initTables() {
        PublicConstants.keyOffset = 590684199;
        PublicConstants.shortTable = new short[]{-13567, -1625, -13563, 119, 11, 15, 127, 101, -13566, -105, -98};
        PublicConstants.valueOffset = 13569;
        PublicConstants.keyBase = -837693505;
    }
}
