/*
 * Binds the four views of a LivenessCheckResultsFragment: the constructor finds two status views
 * and two PropertyViewBold rows by id, and unbind clears the held reference. Each lookup gets a
 * description string from decryptString. That method holds StringDecoder's shared lock and has
 * StringDecoder.prepare turn the input into a char buffer. It then XORs every char after the
 * fourth with one of the first four and a multiple of cipherKey, returning the chars after the
 * fourth.
 */
package com.telrofen.welcome_sdk.ui.results.fragments;

import android.media.AudioTrack;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ViewIds;
import com.telrofen.welcome_sdk.ui.results.common.PropertyViewBold;

import butterknife.internal.Utils;
import util.CipherState.StringDecoder;

public class LivenessCheckResultsFragment_ViewBinding implements Unbinder {
    /**
     * Passed to StringDecoder.prepare and multiplied into every char after the fourth.
     */
    private static long cipherKey = 6009631670627359490L;
    private LivenessCheckResultsFragment target;

    @UiThread
    public LivenessCheckResultsFragment_ViewBinding(LivenessCheckResultsFragment livenessCheckResultsFragment, View view) {
        this.target = livenessCheckResultsFragment;
        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        // The degrees are 0.0, so this sign expression, like the ones on the following lines,
        // gives an _iv of 0.
        livenessCheckResultsFragment.ivOverallStatus = Utils.findOptionalViewAsType(view, ViewIds.ivOverallStatus, decryptString("", degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1).intern(), ImageView.class);
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        livenessCheckResultsFragment.tvOverallStatus = Utils.findOptionalViewAsType(view, ViewIds.tvOverallStatus, decryptString("", fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1).intern(), TextView.class);
        // lastIndexOf on an empty string returns -1, so the _iv is 0.
        livenessCheckResultsFragment.pvLivenessScore = Utils.findOptionalViewAsType(view, ViewIds.pvLivenessScore, decryptString("", TextUtils.lastIndexOf("", '0') + 1).intern(), PropertyViewBold.class);
        float minVolume = AudioTrack.getMinVolume();
        // AudioTrack.getMinVolume() returns 0.0, so the _iv is 0.
        livenessCheckResultsFragment.pvPhotoQuality = Utils.findOptionalViewAsType(view, ViewIds.pvPhotoQuality, decryptString("", minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1).intern(), PropertyViewBold.class);
    }

    // Decodes a string whose first four chars seed the XOR stream for the rest.
    private static String decryptString(String toDecrypt, int _iv) {
        // A null input is handed to prepare as a null array.
        char[] encryptedChars = toDecrypt != null ? toDecrypt.toCharArray() : null;
        synchronized (StringDecoder.lock) {
            char[] decryptedChars;
            decryptedChars = StringDecoder.prepare(cipherKey, encryptedChars, _iv);
            // The loop starts at index 4 because the first four chars are the keys for the rest
            // and are left unchanged.
            StringDecoder.index = 4;
            for (; StringDecoder.index < decryptedChars.length; ++StringDecoder.index) {
                StringDecoder.offset = StringDecoder.index - 4;
                // At index 6 the offset is 2, so the char is XORed with decryptedChars[2] and with
                // 2 * cipherKey. The cast to char keeps only the low 16 bits of the long.
                decryptedChars[StringDecoder.index] = (char) (decryptedChars[StringDecoder.index] ^ decryptedChars[StringDecoder.index % 4] ^ StringDecoder.offset * cipherKey);
            }
            // Skips the four leading key chars; a buffer of exactly four chars yields an empty
            // string.
            return new String(decryptedChars, 4, decryptedChars.length - 4);
        }
    }

  @Override
  public void unbind() {
    // A second unbind call throws; only the reference is dropped, and the fragment keeps its view
    // fields.
    if (this.target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
  }
}
