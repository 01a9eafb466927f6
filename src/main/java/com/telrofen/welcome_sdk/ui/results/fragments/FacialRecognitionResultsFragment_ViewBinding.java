/*
 * Assigns each @BindView field of FacialRecognitionResultsFragment from the inflated root view and
 * clears them again in unbind. Every lookup goes through Utils.findRequiredViewAsType with a view
 * id, an expected class and a description string that decryptString builds at runtime. The
 * arguments to decryptString are built from platform calls on constant inputs. The constructor is
 * marked for the UI thread, and a second unbind throws.
 */
package com.telrofen.welcome_sdk.ui.results.fragments;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ViewIds;
import com.telrofen.welcome_sdk.commons.ui.RoundedCornersFixedWidthSquareImage;
import com.telrofen.welcome_sdk.ui.results.common.PropertyViewBold;

import util.CipherState.StringDecodeState;
import butterknife.internal.Utils;

public class FacialRecognitionResultsFragment_ViewBinding implements Unbinder {
    /**
     * Multiplied by the character index and XORed into each character; the char cast keeps only
     * the low 16 bits of the result.
     */
    private static long xorKey = -5346028860906506283L;
    /**
     * Every description is read from this table as a slice that starts at a call's charOffset and
     * is size characters long.
     */
    private static char[] stringLiterals = {};
    /**
     * Set by the constructor and nulled by unbind; null marks a binder whose bindings have already
     * been cleared.
     */
    private FacialRecognitionResultsFragment target;

    @UiThread
    public FacialRecognitionResultsFragment_ViewBinding(FacialRecognitionResultsFragment target,
            View source) {
      this.target = target;

        // The description passed to findRequiredViewAsType appears in ButterKnife's exception
        // message when the view is missing or of the wrong type; intern returns the canonical
        // String instance.
        target.ivOverallStatus = Utils.findRequiredViewAsType(source, ViewIds.iv_overall_status,
                decryptString(22 - TextUtils.lastIndexOf("", '0', 0), (char) (47659 - TextUtils.lastIndexOf("", '0')),
                -1 - ImageFormat.getBitsPerPixel(0)).intern(), ImageView.class);
        target.tvOverallStatus = Utils.findRequiredViewAsType(source, ViewIds.tv_overall_status,
                decryptString(Color.blue(0) + 23, (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                TextUtils.indexOf("", '0', 0, 0) + 24).intern(), TextView.class);
        target.ivSelfie = Utils.findRequiredViewAsType(source, ViewIds.iv_selfie,
                decryptString(16 - Color.red(0), (char) (51147 - KeyEvent.getDeadChar(0, 0)),
                (ViewConfiguration.getLongPressTimeout() >> 16) + 46).intern(),
                RoundedCornersFixedWidthSquareImage.class);
        target.ivIdPhoto = Utils.findRequiredViewAsType(source, ViewIds.iv_id_photo,
                decryptString(17 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                (char) (65379 - android.os.Process.getGidForName("")), (ViewConfiguration.getTapTimeout() >> 16) + 62)
                .intern(), RoundedCornersFixedWidthSquareImage.class);
        // Read into locals so the nested ternary below can reduce each value to its sign, -1, 0 or
        // 1.
        float minVolume = AudioTrack.getMinVolume();
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        target.tvLabelMatchingResults = Utils.findRequiredViewAsType(source, ViewIds.tv_label_matching_results,
                decryptString(30 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)),
                78 - TextUtils.lastIndexOf("", '0')).intern(), TextView.class);
        float length = PointF.length(0.0F, 0.0F);
        target.pvUserAlreadyInDatabase = Utils.findRequiredViewAsType(source, ViewIds.pv_user_already_in_database,
                decryptString(31 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), (char) (-16777216 - Color.rgb(0, 0, 0)),
                108 - TextUtils.indexOf("", '0')).intern(), PropertyViewBold.class);
    }

    // Rebuilds a view description from the character table with a position-dependent XOR key.
    private static String decryptString(int size, char charKey, int charOffset) {
        // The loop counter is a static field in StringDecodeState, so this shared lock keeps
        // concurrent calls from overwriting each other's index.
        synchronized (StringDecodeState.lock) {
            // A negative size throws NegativeArraySizeException, and a slice that runs past the
            // table end throws ArrayIndexOutOfBoundsException.
            char[] chars = new char[size];
            for (StringDecodeState.index = 0; StringDecodeState.index < size; StringDecodeState.index++) {
                // At index 0 the xorKey term is zero, so the first character is just the table
                // entry XOR charKey; later characters also mix in index times xorKey.
                chars[StringDecodeState.index] = (char) (stringLiterals[charOffset + StringDecodeState.index] ^ (StringDecodeState.index * xorKey) ^ charKey);
            }
            return new String(chars);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        FacialRecognitionResultsFragment target = this.target;
        // Unbinding is allowed once; a second call fails because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference so the fragment no longer holds views after unbinding.
        target.ivOverallStatus = null;
        target.tvOverallStatus = null;
        target.ivSelfie = null;
        target.ivIdPhoto = null;
        target.tvLabelMatchingResults = null;
        target.pvUserAlreadyInDatabase = null;
    }
}
