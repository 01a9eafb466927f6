/*
 * Binds the video conference screen's views into fields of the activity and attaches the mute,
 * chat and hang-up click listeners; unbind reverses both. The constructor looks up each view by
 * its ViewIds id. The description string that Butter Knife puts in its error message for each
 * lookup is produced at run time by decryptChars or decryptString, which read static tables under
 * shared CipherState locks. unbind must follow construction and may succeed only once.
 */
package com.telrofen.welcome_sdk.ui.video_conference;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ViewIds;

import java.io.UnsupportedEncodingException;

import butterknife.internal.Utils;
import util.CipherState.CharCipher;
import util.CipherState.DecodeState;

public class VideoConferenceActivity_ViewBinding implements Unbinder {
  private static short[] shortTable;
  private static char[] charTable = {};
  /**
   * Added to each tableIndex argument to give the real table slot, so callers pass indexes offset
   * by its negation.
   */
  private static int tableOffset = -1216716466;
  /**
   * decryptString reads lengths and deltas from byteTable whenever it is non-null and falls back
   * to shortTable only otherwise; the empty array it starts as counts as non-null.
   */
  private static byte[] byteTable = {};
  /**
   * Added to decryptString's lengthOffset; a sum of exactly -1 means the length is stored in the
   * table instead.
   */
  private static int lengthBias = 80;
  /**
   * Added to firstChar to produce the first decoded character.
   */
  private static int charBase = 811831963;

  private VideoConferenceActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View muteView;

  private View chatView;

  private View hangUpView;

  @UiThread
  public VideoConferenceActivity_ViewBinding(VideoConferenceActivity target,
      View source) throws UnsupportedEncodingException {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and quotes
    // the decoded description in its message.
    view = Utils.findRequiredViewAsType(source, ViewIds.loadingLayout, decryptChars(true, "", new int[] {}).intern(), ViewGroup.class);
    target.loadingLayout = (ViewGroup) view;
    view = Utils.findRequiredViewAsType(source, ViewIds.loaderView, decryptChars(false, "", new int[] {}).intern(), ImageView.class);
    target.loaderView = (ImageView) view;
    view = Utils.findRequiredView(source, ViewIds.btnMute, decryptChars(false, "", new int[] {}).intern());
    // Color.argb(0, 0, 0, 0) is 0, so muteLength is -65, and adding lengthBias 80 gives a
    // 15-character result.
    int muteLength = -65 - Color.argb(0, 0, 0, 0);
    float scrollFriction = ViewConfiguration.getScrollFriction();
    long uptimeMillis = SystemClock.uptimeMillis();
    target.btnMute = Utils.castView(view, ViewIds.btnMute, decryptString(muteLength, (short) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1), -811831860 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1), ImageFormat.getBitsPerPixel(0) + 1216716467, (byte) (-1 - MotionEvent.axisFromString(""))).intern(), ImageButton.class);
    muteView = view;
    // Each listener holds the activity, so the activity stays reachable from the view until unbind
    // clears the listener.
    view.setOnClickListener(new MuteClickListener(target));
    view = Utils.findRequiredViewAsType(source, ViewIds.myContainer, decryptChars(false, "", new int[] {}).intern(), ViewGroup.class);
    target.mMyContainer = (ViewGroup) view;
    view = Utils.findRequiredViewAsType(source, ViewIds.interviewerContainer, decryptChars(true, "", new int[] {}).intern(), ViewGroup.class);
    target.mInterviewerContainer = (ViewGroup) view;
    view = Utils.findRequiredView(source, ViewIds.chatBtn, decryptChars(true, "", new int[] {}).intern());
    // MeasureSpec.getSize(0) is 0, so chatLength is -65 and the result has 15 characters.
    // PointF.length(0, 0) is 0, which gives mask 0.
    int chatLength = View.MeasureSpec.getSize(0) - 65;
    short chatShift = (short) TextUtils.indexOf("", "", 0);
    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
    int chatFirstChar = -811831860 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
    int chatTableIndex = 1216716479 - TextUtils.lastIndexOf("", '0', 0, 0);
    float pointLength = PointF.length(0.0F, 0.0F);
    target.chatBtn = Utils.castView(view, ViewIds.chatBtn, decryptString(chatLength, chatShift, chatFirstChar, chatTableIndex, (byte) (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)).intern(), ImageButton.class);
    chatView = view;
    view.setOnClickListener(new ChatClickListener(target));
    view = Utils.findRequiredViewAsType(source, ViewIds.txtInterviewName, decryptChars(false, "", new int[] {}).intern(), TextView.class);
    target.txtInterviewName = (TextView) view;
    view = Utils.findRequiredViewAsType(source, ViewIds.txtUnreadChatMessagesNumber, decryptChars(false, "", new int[] {}).intern(), TextView.class);
    target.txtUnreadChatMessagesNumber = (TextView) view;
    long elapsedRealtime = SystemClock.elapsedRealtime();
    // elapsedRealtime is positive once the device is running, so hangUpLength is -60 and the
    // decoded length is 20.
    int hangUpLength = -59 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
    short hangUpShift = (short) Color.argb(0, 0, 0, 0);
    int hangUpFirstChar = -811831854 - Color.argb(0, 0, 0, 0);
    float hangUpScrollFriction = ViewConfiguration.getScrollFriction();
    // The hang-up view is not stored on the activity; this class keeps it only to manage its
    // listener.
    view = Utils.findRequiredView(source, ViewIds.btnHangUp, decryptString(hangUpLength, hangUpShift, hangUpFirstChar, 1216716495 - (hangUpScrollFriction > 0.0F ? 1 : hangUpScrollFriction == 0.0F ? 0 : -1), (byte) View.combineMeasuredStates(0, 0)).intern());
    hangUpView = view;
    view.setOnClickListener(new HangUpClickListener(target));
  }

  // Decodes a string from a slice of the char table, optionally undoing a
  // byte-driven difference coding, a rotation, a reversal and a shift.
  private static String decryptChars(boolean reverse, String key, int[] params)
      throws UnsupportedEncodingException {
    byte[] bytes = key != null ? key.getBytes("") : null;
    String result;
    synchronized (CharCipher.lock) {
      // params must hold at least four values (table start, length, shift and rotation), and start
      // plus length must lie within charTable.
      int start = params[0];
      int length = params[1];
      int shift = params[2];
      int rotation = params[3];
      char[] table = charTable;
      char[] chars = new char[length];
      System.arraycopy(table, start, chars, 0, length);
      // Each char becomes twice its input minus the previous output, plus 1 where the key byte is
      // 1. For inputs 3 and 4 with key bytes 1 and 0, the outputs are 7, then 8 - 7 = 1. The key
      // needs at least length bytes.
      if (bytes != null) {
        char[] decoded = new char[length];
        CharCipher.index = 0;
        char previous = '\0';
        while (true) {
          int index = CharCipher.index;
          if (index >= length) {
            break;
          }
          if (bytes[index] == 1) {
            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
          } else {
            decoded[index] = (char) ((chars[index] << 1) - previous);
          }
          previous = decoded[index];
          index++;
          CharCipher.index = index;
        }
        chars = decoded;
      }
      // Moves the first rotation chars to the end, so length 5 with rotation 2 turns abcde into
      // cdeab; rotation must not exceed length.
      if (rotation > 0) {
        char[] copy = new char[length];
        System.arraycopy(chars, 0, copy, 0, length);
        int split = length - rotation;
        System.arraycopy(copy, 0, chars, split, rotation);
        System.arraycopy(copy, rotation, chars, 0, split);
      }
      // The steps run in a fixed order (difference coding, rotation, reversal, shift), and
      // swapping any two of them changes the result.
      if (reverse) {
        char[] reversed = new char[length];
        CharCipher.index = 0;
        while (true) {
          int index = CharCipher.index;
          if (index >= length) {
            break;
          }
          reversed[index] = chars[length - index - 1];
          index++;
          CharCipher.index = index;
        }
        chars = reversed;
      }
      if (shift > 0) {
        CharCipher.index = 0;
        while (true) {
          int index = CharCipher.index;
          if (index >= length) {
            break;
          }
          // params[2] holds the same value as shift and is subtracted from every char.
          chars[index] -= params[2];
          index++;
          CharCipher.index = index;
        }
      }
      result = new String(chars);
    }
    return result;
  }

  // Decodes a string by accumulating masked deltas read backwards from the byte or short table.
  private static String decryptString(int lengthOffset, short shift, int firstChar, int tableIndex, byte mask) {
    String result;
    synchronized (DecodeState.lock) {
      StringBuilder builder = new StringBuilder();
      int bias = lengthBias;
      int length = lengthOffset + bias;
      // A stored length is read from slot tableOffset + tableIndex, in byteTable if it is non-null
      // and otherwise in shortTable.
      boolean lengthFromTable = length == -1;
      if (lengthFromTable) {
        byte[] bytes = byteTable;
        if (bytes != null) {
          length = (byte) (bytes[tableOffset + tableIndex] + bias);
        } else {
          length = (short) (shortTable[tableOffset + tableIndex] + bias);
        }
      }
      // A length of zero or less yields an empty string.
      if (length > 0) {
        // Deltas are read backwards. With slot 14 and length 15 passed in, reading runs from 27
        // down to 14. A stored length occupies slot 14 itself, so the +1 moves the reads to 28
        // down to 15.
        DecodeState.position = tableIndex + length - 2 + tableOffset + (lengthFromTable ? 1 : 0);
        builder.append(DecodeState.current = (char) (firstChar + charBase));
        DecodeState.previous = DecodeState.current;
        DecodeState.count = 1;
        while (DecodeState.count < length) {
          byte[] bytes = byteTable;
          if (bytes != null) {
            byte value = bytes[DecodeState.position--];
            // Each char is the previous one plus (delta + shift) narrowed to a byte and XORed with
            // mask; char arithmetic wraps at 16 bits.
            DecodeState.current = (char) (DecodeState.previous + ((byte) (value + shift) ^ mask));
          } else {
            short value = shortTable[DecodeState.position--];
            DecodeState.current = (char) (DecodeState.previous + ((short) (value + shift) ^ mask));
          }
          builder.append(DecodeState.current);
          DecodeState.previous = DecodeState.current;
          DecodeState.count++;
        }
      }
      result = builder.toString();
    }
    return result;
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoConferenceActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingLayout = null;
    target.loaderView = null;
    target.btnMute = null;
    target.mMyContainer = null;
    target.mInterviewerContainer = null;
    target.chatBtn = null;
    target.txtInterviewName = null;
    target.txtUnreadChatMessagesNumber = null;

    // Detaching the listeners means these views no longer reach the activity through them.
    muteView.setOnClickListener(null);
    muteView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    hangUpView.setOnClickListener(null);
    hangUpView = null;
  }
}
