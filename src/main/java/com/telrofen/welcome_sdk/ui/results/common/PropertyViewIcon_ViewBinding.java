/*
 * Binds the index and name TextViews and the status ImageView of a PropertyViewIcon from a source
 * view, passing each required-view lookup a description decoded at run time. decryptString has
 * StringDecoder.prepare build a buffer from the class key, the input and an interval. It then XORs
 * every character from position 4 onward with one of the first four characters and with a
 * position-scaled key. unbind clears the target once.
 */
package com.telrofen.welcome_sdk.ui.results.common;

import android.graphics.Color;
import android.media.AudioTrack;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ViewIds;

import util.CipherState.StringDecoder;
import butterknife.internal.Utils;

public class PropertyViewIcon_ViewBinding implements Unbinder {
  private PropertyViewIcon target;
  /**
   * Seeds StringDecoder.prepare and is also multiplied by each position in the XOR loop, so
   * changing it changes every decoded string.
   */
  private static long key = 9152830348747526673L;

  @UiThread
  public PropertyViewIcon_ViewBinding(PropertyViewIcon target, View source) {
    this.target = target;

    target.tvIndex = Utils.findRequiredViewAsType(source, ViewIds.tvIndex, decryptString("", (int)(1 - Color.green(0))).intern(), TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, ViewIds.tvName, decryptString("", (int)(1 - (android.os.Process.myPid() >> 22))).intern(), TextView.class);
    // Its sign sets the interval below: a positive value gives 0, zero gives 1 and a negative
    // value gives 2.
    float minVolume = AudioTrack.getMinVolume();
    target.ivStatus = Utils.findRequiredViewAsType(source, ViewIds.ivStatus, decryptString("", 1 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)).intern(), ImageView.class);
  }

  // Decodes an obfuscated string literal; the first four characters of the
  // prepared buffer act as a rolling mask for the rest.
  private static String decryptString(String data, int interval) {
    // index and position are static StringDecoder fields, so the lock keeps concurrent decodes
    // from sharing them.
    synchronized (StringDecoder.lock) {
      char[] dataBuffer = data != null ? data.toCharArray() : null;
      char[] result = StringDecoder.prepare(key, dataBuffer, interval);

      StringDecoder.index = 4;
      while (StringDecoder.index < result.length) {
        StringDecoder.position = (StringDecoder.index - 4);
        // The mask character cycles with index % 4. For example, index 6 uses result[2] and
        // position 2, so 2 * key is mixed in and then cut to 16 bits by the char cast.
        result[StringDecoder.index] = (char) (result[StringDecoder.index] ^ result[StringDecoder.index % 4] ^ StringDecoder.position * key);
        StringDecoder.index++;
      }

      // The four mask characters are dropped from the returned string.
      return new String(result, 4, result.length - 4);
    }
  }

  @Override
  public void unbind() {
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
  }
}
