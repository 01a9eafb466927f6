/*
 * Passes debounced taps on the mute button to the stored activity's onBtnMute, with the tapped
 * view cast to ImageButton by Butter Knife's castParam. The two names castParam reports when that
 * cast fails are built by decode, which maps each key byte through a static char table while
 * holding the ByteCipher lock.
 */
package com.telrofen.welcome_sdk.ui.video_conference;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import util.CipherState.ByteCipher;

class MuteClickListener extends DebouncingOnClickListener {
  private static int charBias = 66;
  private static boolean useChars = true;
  private static boolean useBytes = true;
  private static int flowState;
  private static int flowSeed = 1;
  private static char[] charTable = {};

  private VideoConferenceActivity activity;

  MuteClickListener(VideoConferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void doClick(View source) {
    flowState = (flowSeed + 41) % 128;
    activity.onBtnMute(Utils.castParam(source, decode(null, null, 127 - (KeyEvent.getMaxKeyCode() >> 16), "").intern(), 0,
        decode(null, null, 126 - TextUtils.indexOf("", '0', 0), "").intern(), 0, ImageButton.class));
    int next = flowSeed + 69;
    flowState = next % 128;
    if (next % 2 != 0) {
      int unused = 27 / 0;
    }
  }

  // Decodes a string by looking up its codes, read in reverse order, in the char table.
  private static String decode(String text, int[] codes, int offset, String key) {
    try {
      byte[] bytes = key != null ? key.getBytes("") : null;
      char[] chars = text != null ? text.toCharArray() : null;
      String result;
      // The lock keeps concurrent callers from interleaving on the shared ByteCipher.index and
      // ByteCipher.length counters.
      synchronized (ByteCipher.lock) {
        char[] table = charTable;
        int bias = charBias;
        // useBytes and useChars are never reassigned here, so the byte branch always runs and the
        // text and codes arguments go unread.
        if (useBytes) {
          char[] decoded = new char[ByteCipher.length = bytes.length];
          ByteCipher.index = 0;
          while (ByteCipher.index < ByteCipher.length) {
            int index = ByteCipher.index;
            // Output is filled from the last key byte backwards: for a three-byte key, decoded[0]
            // uses bytes[2]. Each byte plus offset indexes the table, and bias 66 is subtracted
            // from the entry.
            decoded[index] = (char) (table[bytes[ByteCipher.length - 1 - index] + offset] - bias);
            ByteCipher.index = index + 1;
          }
          return new String(decoded);
        }
        if (useChars) {
          char[] decoded = new char[ByteCipher.length = chars.length];
          ByteCipher.index = 0;
          while (ByteCipher.index < ByteCipher.length) {
            int index = ByteCipher.index;
            decoded[index] = (char) (table[chars[ByteCipher.length - 1 - index] - offset] - bias);
            ByteCipher.index = index + 1;
          }
          return new String(decoded);
        }
        char[] decoded = new char[ByteCipher.length = codes.length];
        ByteCipher.index = 0;
        while (ByteCipher.index < ByteCipher.length) {
          int index = ByteCipher.index;
          decoded[index] = (char) (table[codes[ByteCipher.length - 1 - index] - offset] - bias);
          ByteCipher.index = index + 1;
        }
        result = new String(decoded);
      }
      return result;
    } catch (Throwable thrown) {
      // Checked exceptions such as UnsupportedEncodingException from getBytes leave unwrapped
      // through rethrow.
      throw MuteClickListener.<RuntimeException>rethrow(thrown);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable propagates unchanged while the
    // compiler treats it as unchecked.
    throw (T) thrown;
  }
}
