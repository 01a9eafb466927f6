/*
 * Binds PrepareLibsActivity's three views from a source view when constructed: the progress bar,
 * the progress text (checked to be a TextView) and the retry button. Each is looked up by id along
 * with a decoded description string. The retry button also gets a RetryClickListener, so clicks
 * reach the activity's onRetryClicked. unbind does nothing, so the references set here stay on the
 * activity.
 */
package com.telrofen.welcome_sdk.ui.prepare_libs;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ViewIds;

import butterknife.internal.Utils;
import util.CipherState.DecryptState;
public class PrepareLibsActivity_ViewBinding implements Unbinder {
    /**
     * Four 16-bit key parts read by decodeString's rounds; each is added to a shifted copy of one
     * half of the pair.
     */
    private static char sKeyB = '\u20c2';
    private static char sKeyD = '\u1766';
    private static char sKeyC = '\u5538';
    private static char sKeyA = '\u8c39';
    private PrepareLibsActivity target;
    private View retryView;

    @UiThread
    public PrepareLibsActivity_ViewBinding(PrepareLibsActivity target, View source) {
        this.target = target;
        // findRequiredView throws an IllegalStateException that includes the description if the id
        // is not found under source.
        target.progressBar = Utils.findRequiredView(source, ViewIds.progressBar, decodeString("",
                (19 - Gravity.getAbsoluteGravity(0, 0))).intern());
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // findRequiredViewAsType also checks the found view's class and fails if it is not a
        // TextView.
        target.tvProgress = Utils.findRequiredViewAsType(source, ViewIds.tvProgress, decodeString("", ((19 - (zoomControlsTimeout < 0 ? -1 : (zoomControlsTimeout == 0 ? 0 : 1)))))
                .intern(), TextView.class);
        target.btnRetry = Utils.findRequiredView(source, ViewIds.btnRetry, decodeString("", (44 + TextUtils.indexOf("", "", 0)))
                .intern());
        // retryView refers to the same object as target.btnRetry.
        retryView = target.btnRetry;
        retryView.setOnClickListener(new RetryClickListener(target));
    }

    // Decodes an obfuscated string two chars at a time with a TEA-style block cipher.
    private static String decodeString(String str, int beginIndex) {
        // Each pass treats characters i and i + 1 as one block and runs 16 rounds. Each round
        // undoes the two half-updates in reverse order while sum steps down, and both results are
        // written back at the same positions. The input length must be even; otherwise reading
        // index + 1 on the last pair goes past the array.
        char[] encoded = str != null ? str.toCharArray() : null;
        // The position counter is a shared static in DecryptState, so decoding holds this lock.
        synchronized (DecryptState.lock) {
            char[] decoded = new char[encoded.length];
            DecryptState.index = 0;
            while (DecryptState.index < encoded.length) {
                char[] pair = new char[2];
                pair[0] = encoded[DecryptState.index];
                pair[1] = encoded[DecryptState.index + 1];
                int sum = 58224;
                int round = 0;
                while (round < 16) {
                    pair[1] = (char) (pair[1] - (((pair[0] << 4) + sKeyC) ^ ((pair[0] >>> 5) + sKeyD) ^ (sum + pair[0])));
                    pair[0] = (char) (pair[0] - (((pair[1] << 4) + sKeyA) ^ ((pair[1] >>> 5) + sKeyB) ^ (sum + pair[1])));
                    round++;
                    sum -= 40503;
                }
                decoded[DecryptState.index] = pair[0];
                decoded[DecryptState.index + 1] = pair[1];
                DecryptState.index += 2;
            }
            // Only the first beginIndex decoded characters are returned. beginIndex must lie
            // between 0 and the input length, or the String constructor throws
            // IndexOutOfBoundsException.
            return new String(decoded, 0, beginIndex);
        }

    }

    /**
     * Clears nothing: the target, the bound views and the retry listener all stay in place.
     */
    @Override
    public void unbind() {
    }
}
