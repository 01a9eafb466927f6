/*
 * Rebuilds a sequence of strings while the class loads, from a 1004-char table and a fixed long
 * key. The static initializer first calls loadCharTable to fill cipherTable and roundKey, then
 * calls decodeString many times with a key char, a start offset and a length, each computed from
 * platform calls. Every result is interned, and only two are kept, in decodedText and
 * decodedTextAlt. Decoding shares cipherTable and the loop counter CipherState.index, so calls are
 * serialized on CipherState.lock. The initializer ends by deriving counter from inc.
 */
package com.telrofen.welcome_sdk.commons;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.nio.ByteBuffer;

import util.CipherState.CipherState;
public final class StringDecoder {
   public static String unsetLabel;
   public static String unsetCaption;
   public static String unsetText;
   /**
    * Stays null until loadCharTable runs, so any decodeString call made before that throws
    * NullPointerException. Every start offset plus length passed to decodeString must stay within
    * its 1004 entries.
    */
   private static char[] cipherTable = null;
   /**
    * Multiplied by each position in decodeString. The product is a long that is cast to char at
    * the end, so only the low 16 bits of index times roundKey affect the output.
    */
   private static long roundKey = 0L;
   /**
    * Read once, at the end of the static initializer: with its initial value 1, next becomes 8.
    */
   private static int inc = 1;
   public static String decodedText;
   public static String decodedTextAlt;
   /**
    * Assigned (inc + 7) % 128 at the end of class initialization, which is 8 with the initial inc.
    */
   private static int counter = 0;

   // Decodes a slice of the character table, xor-ing each char with its index times the round key and the given key
   private static String decodeString(char c, int i, int l) {
      // The loop counter is the shared static field CipherState.index rather than a local, so the
      // lock keeps two concurrent decodes from advancing each other's position.
      synchronized (CipherState.lock) {
         char[] resultChars = new char[l];
         // A length of zero returns an empty string without reading the table. A negative length
         // throws NegativeArraySizeException when the array is allocated.
         for (CipherState.index = 0; CipherState.index < resultChars.length; ++CipherState.index) {
            // Worked example: at position 0 the product is 0, so the char is cipherTable[i] ^ c.
            // At position 1 it is cipherTable[i + 1] ^ c ^ the low 16 bits of roundKey. The start
            // i must be at least 0 and i + l at most the table length, or
            // ArrayIndexOutOfBoundsException is thrown.
            resultChars[CipherState.index] = (char) (cipherTable[i + CipherState.index] ^ CipherState.index * roundKey ^ c);
         }
         return new String(resultChars);
      }
   }

   /**
    * Sets roundKey and cipherTable together. Both must be ready before the first decodeString
    * call, which is why the static initializer calls this method first.
    */
   static void loadCharTable() {
      try {
         roundKey = 8023437591342151691L;
         char[] k = new char[1004];
         // ISO-8859-1 turns each source char into one byte, and the wrapped buffer reads chars as
         // big-endian byte pairs, its default order. Filling 1004 chars therefore consumes 2008
         // bytes.
         ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(k, 0, 1004);
         cipherTable = k;
      } catch (Throwable e) {
         // Rethrows the caught object unchanged without declaring it. Because this runs inside
         // class initialization, a non-Error exception reaches the first user of the class wrapped
         // in ExceptionInInitializerError.
         throw sneakyThrow(e);
      }
   }

   static {
      // Must come before any decode, since decodeString reads both cipherTable and roundKey.
      loadCharTable();
      // Each call follows the same shape: a key char, a start offset, and a length, each being a
      // constant adjusted by a platform call. Here Color.alpha(0) is 0, so the key is 0 and the
      // slice starts at offset 0. The interned result is not stored.
      decodeString((char) Color.alpha(0), Color.alpha(0), 15 - (ViewConfiguration.getEdgeSlop() >> 16)).intern();
      // The base offset 15 here is the base offset 0 of the previous slice plus its base length
      // 15. This shows that consecutive slices are laid end to end through the table.
      decodeString((char) (TextUtils.getCapsMode("", 0, 0) + 58759), 15 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
              TextUtils.lastIndexOf("", '0', 0) + 12).intern();
      // The nested conditional used throughout yields the sign of a value as -1, 0 or 1, and that
      // sign is added to or subtracted from the constant.
      float length = PointF.length(0.0F, 0.0F);
      decodeString((char) (View.resolveSizeAndState(0, 0, 0) + 50792), 26 - (ViewConfiguration.getTapTimeout() >> 16),
              (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 8).intern();
      decodeString((char) (37954 - TextUtils.getOffsetAfter("", 0)), Gravity.getAbsoluteGravity(0, 0) + 34,
              10 - MotionEvent.axisFromString("")).intern();
      decodeString((char) ((byte) KeyEvent.getModifierMetaStateMask() + 11704), View.resolveSize(0, 0) + 45,
              11 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern();
      decodeString((char) (26097 - KeyEvent.getDeadChar(0, 0)), 55 - TextUtils.lastIndexOf("", '0', 0),
              10 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern();
      decodeString((char) (TextUtils.indexOf("", '0', 0) + 11776), (android.os.Process.myTid() >> 22) + 66,
              10 - TextUtils.indexOf("", '0', 0, 0)).intern();
      // The two uptime readings are taken separately; their signs shift the key and the offset of
      // the next slice by at most one each.
      long uptimeMillis = SystemClock.uptimeMillis();
      long uptimeMillis1 = SystemClock.uptimeMillis();
      decodeString((char) (12106 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
              (uptimeMillis1 < 0L ? -1 : uptimeMillis1 == 0L ? 0 : 1) + 76,
              (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 9).intern();
      decodeString((char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 39324), 86 - KeyEvent.getDeadChar(0, 0),
              13 - TextUtils.lastIndexOf("", '0')).intern();
      long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
      long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
      decodeString((char) (16032 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)),
              (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 101,
              (android.os.Process.getThreadPriority(0) + 20 >> 6) + 15).intern();
      long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
      decodeString((char) (TextUtils.lastIndexOf("", '0', 0) + 1), (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 115,
              (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 17).intern();
      float maxVolume = AudioTrack.getMaxVolume();
      long packedPositionForChild1 = ExpandableListView.getPackedPositionForChild(0, 0);
      decodeString((char) (4445 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
              133 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
              (packedPositionForChild1 < 0L ? -1 : packedPositionForChild1 == 0L ? 0 : 1) + 17).intern();
      decodeString((char) View.resolveSize(0, 0), 149 - TextUtils.getOffsetAfter("", 0), TextUtils.indexOf("", "", 0, 0) + 8)
              .intern();
      decodeString((char) (ViewConfiguration.getMinimumFlingVelocity() >> 16), (KeyEvent.getMaxKeyCode() >> 16) + 157,
              18 - TextUtils.lastIndexOf("", '0', 0, 0)).intern();
      decodeString((char) (ViewConfiguration.getFadingEdgeLength() >> 16), 176 - TextUtils.getOffsetBefore("", 0),
              10 - TextUtils.indexOf("", '0', 0)).intern();
      long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
      decodeString((char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 1),
              187 - (ViewConfiguration.getTouchSlop() >> 8), TextUtils.lastIndexOf("", '0') + 20).intern();
      decodeString((char) View.resolveSizeAndState(0, 0, 0), 206 - (ViewConfiguration.getTouchSlop() >> 8),
              10 - TextUtils.indexOf("", '0', 0)).intern();
      float maxVolume1 = AudioTrack.getMaxVolume();
      decodeString((char) (2667 - TextUtils.getCapsMode("", 0, 0)), MotionEvent.axisFromString("") + 218,
              20 - (maxVolume1 > 0.0F ? 1 : maxVolume1 == 0.0F ? 0 : -1)).intern();
      float length1 = PointF.length(0.0F, 0.0F);
      decodeString((char) (57274 - TextUtils.lastIndexOf("", '0', 0, 0)), (length1 > 0.0F ? 1 : length1 == 0.0F ? 0 : -1) + 236,
              (ViewConfiguration.getScrollBarSize() >> 8) + 11).intern();
      decodeString((char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 247,
              ImageFormat.getBitsPerPixel(0) + 20).intern();
      float length2 = PointF.length(0.0F, 0.0F);
      decodeString((char) (7829 - (byte) KeyEvent.getModifierMetaStateMask()),
              266 - (ViewConfiguration.getPressedStateDuration() >> 16),
              (length2 > 0.0F ? 1 : length2 == 0.0F ? 0 : -1) + 11).intern();
      decodeString((char) (24005 - View.MeasureSpec.getSize(0)), Color.green(0) + 277, AndroidCharacter.getMirror('0') - 27)
              .intern();
      decodeString((char) TextUtils.indexOf("", "", 0, 0), (byte) KeyEvent.getModifierMetaStateMask() + 299,
              12 - TextUtils.lastIndexOf("", '0', 0)).intern();
      long uptimeMillis2 = SystemClock.uptimeMillis();
      decodeString((char) (TextUtils.indexOf("", '0', 0) + 16864), 312 - (uptimeMillis2 < 0L ? -1 : uptimeMillis2 == 0L ? 0 : 1),
              25 - TextUtils.getTrimmedLength("")).intern();
      float minVolume = AudioTrack.getMinVolume();
      decodeString((char) (65346 - MotionEvent.axisFromString("")), 336 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
              7 - View.MeasureSpec.getSize(0)).intern();
      long elapsedCpuTime1 = android.os.Process.getElapsedCpuTime();
      decodeString((char) (45827 - TextUtils.indexOf("", '0', 0)), TextUtils.lastIndexOf("", '0') + 344,
              (elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1) + 16).intern();
      float minVolume1 = AudioTrack.getMinVolume();
      decodeString((char) (View.combineMeasuredStates(0, 0) + 51342), 360 - (minVolume1 > 0.0F ? 1 : minVolume1 == 0.0F ? 0 : -1),
              6 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)).intern();
      long zoomControlsTimeout1 = ViewConfiguration.getZoomControlsTimeout();
      decodeString((char) (Color.red(0) + 51314), 367 - (zoomControlsTimeout1 < 0L ? -1 : zoomControlsTimeout1 == 0L ? 0 : 1),
              (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 25).intern();
      decodeString((char) (ExpandableListView.getPackedPositionChild(0L) + 64638), (ViewConfiguration.getTouchSlop() >> 8) + 391,
              18 - (ViewConfiguration.getScrollBarSize() >> 8)).intern();
      decodeString((char) (ViewConfiguration.getKeyRepeatDelay() >> 16), View.MeasureSpec.getMode(0) + 409,
              63 - AndroidCharacter.getMirror('0')).intern();
      decodeString((char) (android.os.Process.myPid() >> 22), 424 - View.resolveSizeAndState(0, 0, 0),
              (ViewConfiguration.getFadingEdgeLength() >> 16) + 7).intern();
      decodeString((char) (35221 - KeyEvent.getDeadChar(0, 0)), 431 - (KeyEvent.getMaxKeyCode() >> 16),
              KeyEvent.keyCodeFromString("") + 16).intern();
      decodeString((char) (52626 - TextUtils.indexOf("", "")), 447 - View.MeasureSpec.makeMeasureSpec(0, 0),
              8 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern();
      decodeString((char) TextUtils.indexOf("", ""), TextUtils.lastIndexOf("", '0', 0, 0) + 456, 26 - Color.blue(0)).intern();
      decodeString((char) TextUtils.indexOf("", "", 0), (KeyEvent.getMaxKeyCode() >> 16) + 481,
              20 - (ViewConfiguration.getTapTimeout() >> 16)).intern();
      decodeString((char) TextUtils.indexOf("", ""), (ViewConfiguration.getJumpTapTimeout() >> 16) + 501,
              3 - TextUtils.lastIndexOf("", '0', 0, 0)).intern();
      decodeString((char) (Color.argb(0, 0, 0, 0) + 45908), 505 - (android.os.Process.myPid() >> 22),
              53 - AndroidCharacter.getMirror('0')).intern();
      long elapsedCpuTime2 = android.os.Process.getElapsedCpuTime();
      decodeString((char) (-1 - TextUtils.lastIndexOf("", '0', 0)), 510 - (ViewConfiguration.getJumpTapTimeout() >> 16),
              4 - (elapsedCpuTime2 < 0L ? -1 : elapsedCpuTime2 == 0L ? 0 : 1)).intern();
      long zoomControlsTimeout2 = ViewConfiguration.getZoomControlsTimeout();
      decodeString((char) (android.os.Process.getThreadPriority(0) + 20 >> 6), 513 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
              9 - (zoomControlsTimeout2 < 0L ? -1 : zoomControlsTimeout2 == 0L ? 0 : 1)).intern();
      float maxVolume2 = AudioTrack.getMaxVolume();
      decodeString((char) ((android.os.Process.myPid() >> 22) + 63558), (maxVolume2 > 0.0F ? 1 : maxVolume2 == 0.0F ? 0 : -1) + 520,
              267 - ImageFormat.getBitsPerPixel(0)).intern();
      long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
      // This comparison is against -1 rather than 0, so the term is 0 when the reading equals -1,
      // 1 above it and -1 below it; adding 5 gives a length of 4, 5 or 6.
      decodeString((char) (TextUtils.lastIndexOf("", '0') + 56794), KeyEvent.getDeadChar(0, 0) + 789,
              (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 5).intern();
      // Color.rgb(0, 0, 0) is opaque black, 0xFF000000, which is -16777216 as an int. The offset
      // is therefore -16776421 + 16777216 = 795, and the key is -1 minus the bits per pixel of
      // format 0, cast to char.
      decodeString((char) (-1 - ImageFormat.getBitsPerPixel(0)), -16776421 - Color.rgb(0, 0, 0), 6 - KeyEvent.getDeadChar(0, 0))
              .intern();
      long uptimeMillis3 = SystemClock.uptimeMillis();
      decodeString((char) (1 - (uptimeMillis3 < 0L ? -1 : uptimeMillis3 == 0L ? 0 : 1)), 801 - TextUtils.indexOf("", "", 0, 0),
              (ViewConfiguration.getLongPressTimeout() >> 16) + 27).intern();
      float length3 = PointF.length(0.0F, 0.0F);
      decodeString((char) (ViewConfiguration.getEdgeSlop() >> 16), 828 - Color.green(0),
              (length3 > 0.0F ? 1 : length3 == 0.0F ? 0 : -1) + 27).intern();
      decodeString((char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1), Gravity.getAbsoluteGravity(0, 0) + 855,
              28 - (android.os.Process.myPid() >> 22)).intern();
      long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
      long elapsedRealtime = SystemClock.elapsedRealtime();
      decodeString((char) (42253 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
              884 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1), 14 - MotionEvent.axisFromString(""))
              .intern();
      decodeString((char) (64900 - (android.os.Process.myPid() >> 22)), View.resolveSize(0, 0) + 898,
              (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 23).intern();
      decodeString((char) Color.green(0), Color.blue(0) + 921, View.resolveSizeAndState(0, 0, 0) + 6).intern();
      decodeString((char) (android.os.Process.myTid() >> 22), 921 - (android.os.Process.myPid() >> 22),
              (android.os.Process.myPid() >> 22) + 6).intern();
      // Using the same black value, the length is -16777216 + 16777227 = 11.
      decodeString((char) (TextUtils.lastIndexOf("", '0') + 10414), 927 - View.getDefaultSize(0, 0),
              Color.rgb(0, 0, 0) + 16777227).intern();
      decodeString((char) Color.green(0), TextUtils.indexOf("", '0', 0, 0) + 939, 11 - TextUtils.getCapsMode("", 0, 0)).intern();
      // One of only two decoded results kept; it is stored in a public static field, so it is
      // readable once the class has initialized.
      decodedText = decodeString((char) (23445 - (ViewConfiguration.getKeyRepeatDelay() >> 16)), 948 - TextUtils.indexOf("", '0', 0, 0),
              3 - TextUtils.indexOf("", "")).intern();
      float scrollFriction = ViewConfiguration.getScrollFriction();
      // The second kept result. Its offset is 953 minus the sign of the scroll friction, and its
      // length is 17 minus a TextUtils.indexOf result.
      decodedTextAlt = decodeString((char) (KeyEvent.getDeadChar(0, 0) + 6138),
              953 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
              17 - TextUtils.indexOf("", '0', 0, 0)).intern();
      long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
      decodeString((char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
              (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 970,
              4 - TextUtils.indexOf("", '0')).intern();
      double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
      decodeString((char) (49052 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)),
              975 - Color.argb(0, 0, 0, 0), TextUtils.lastIndexOf("", '0') + 10).intern();
      float complexToFloat = TypedValue.complexToFloat(0);
      float maxVolume3 = AudioTrack.getMaxVolume();
      decodeString((char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
              (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 984,
              4 - (maxVolume3 > 0.0F ? 1 : maxVolume3 == 0.0F ? 0 : -1)).intern();
      long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
      decodeString((char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
              988 - (currentThreadTimeMillis1 < -1L ? -1 : currentThreadTimeMillis1 == -1L ? 0 : 1),
              Color.green(0) + 17).intern();
      // Worked example: inc starts at 1, so next is 8 and counter becomes 8 % 128 = 8.
      int next = inc + 7;
      counter = next % 128;
      // With next equal to 8, next % 2 is 0, so throw null, which raises NullPointerException, is
      // not reached for the initial inc.
      if (next % 2 != 0) {
         throw null;
      }
   }

   /**
    * Lets a caller write throw sneakyThrow(e) for any Throwable. The RuntimeException return type
    * satisfies the compiler's flow analysis at the call site, but the method never actually
    * returns.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(
           final Throwable e) throws T {

      // T is erased, so this cast performs no check at run time, and e propagates as its own type,
      // checked or not.
      throw (T) e;

   }

}
