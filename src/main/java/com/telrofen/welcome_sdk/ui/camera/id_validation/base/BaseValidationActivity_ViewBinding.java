/*
 * Binds a BaseValidationActivity's views and resources from a root view, and clears them again
 * later. The constructor looks up the overlay, vignette, title and shutter views by id and stores
 * them in the activity's fields. It then resolves colours and pixel sizes from the view's context.
 * unbind nulls the same view fields. It can run only once per binding, because the stored target
 * is what lets it know it has not run yet. decodeString rebuilds the description strings passed to
 * each lookup.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation.base;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;

import com.telrofen.welcome_sdk.ColorResources;
import com.telrofen.welcome_sdk.DimenIds;
import com.telrofen.welcome_sdk.ViewIds;
import com.telrofen.welcome_sdk.commons.ui.FlashingBorderView;
import com.telrofen.welcome_sdk.commons.ui.VignetteView;
import com.telrofen.welcome_sdk.ui.camera.rect_detection.ShapeOverlayView;

import java.io.UnsupportedEncodingException;

import util.CipherState.DecodeState;
import butterknife.internal.Utils;

/**
 * Keeps a reference to the bound activity only until unbind runs.
 */
public class BaseValidationActivity_ViewBinding implements Unbinder {
    private static char[] cipherTable = {};
    private BaseValidationActivity target;

    @UiThread
    public BaseValidationActivity_ViewBinding(BaseValidationActivity baseValidationActivity, View view) throws UnsupportedEncodingException {
        this.target = baseValidationActivity;
        // Optional lookups return null when the id is absent from the layout. The description
        // string is used only in the error raised when the found view has the wrong type.
        baseValidationActivity.mShapeOverlayView = Utils.findOptionalViewAsType(view, ViewIds.shapeOverlayView, decodeString(false, "", new int[]{}).intern(), ShapeOverlayView.class);
        baseValidationActivity.mVignette = Utils.findOptionalViewAsType(view, ViewIds.vignette, decodeString(false, "", new int[]{}).intern(), VignetteView.class);
        baseValidationActivity.mVignetteFlashingBorder = Utils.findOptionalViewAsType(view, ViewIds.vignetteFlashingBorder, decodeString(true, "", new int[]{}).intern(), FlashingBorderView.class);
        // The container is read with a plain findViewById, so it may be null and is never
        // type-checked.
        baseValidationActivity.containerTitleAndCloseButton = view.findViewById(ViewIds.containerTitleAndCloseButton);
        baseValidationActivity.mIdScanTitle = Utils.findOptionalViewAsType(view, ViewIds.idScanTitle, decodeString(true, "", new int[]{}).intern(), TextView.class);
        baseValidationActivity.ivPassportOverlay = Utils.findOptionalViewAsType(view, ViewIds.ivPassportOverlay, decodeString(false, "", new int[]{}).intern(), ImageView.class);
        baseValidationActivity.ivDocumentOverlay = Utils.findOptionalViewAsType(view, ViewIds.ivDocumentOverlay, decodeString(false, "", new int[]{}).intern(), ImageView.class);
        // The shutter is the only required view: if its id is missing, the lookup throws instead
        // of leaving the field null.
        baseValidationActivity.btnShutter = Utils.findRequiredViewAsType(view, ViewIds.btnShutter, decodeString(true, "", new int[]{}).intern(), Button.class);
        Context context = view.getContext();
        Resources resources = context.getResources();
        // ContextCompat resolves each colour into a packed ARGB int, using the context's theme
        // where the platform supports it.
        baseValidationActivity.colorTransparent = ContextCompat.getColor(context, android.R.color.transparent);
        baseValidationActivity.colorWhite = ContextCompat.getColor(context, ColorResources.white);
        baseValidationActivity.colorAccent = ContextCompat.getColor(context, ColorResources.accent);
        baseValidationActivity.colorSuccess = ContextCompat.getColor(context, ColorResources.success);
        // getDimensionPixelSize converts the dimension to whole pixels for the current density,
        // rounding so that a non-zero size yields at least one pixel.
        baseValidationActivity.vignetteBorderThickness = resources.getDimensionPixelSize(DimenIds.vignetteBorderThickness);
        baseValidationActivity.vignetteCornerRadius = resources.getDimensionPixelSize(DimenIds.vignetteCornerRadius);
    }

    /**
     * Unbinding nulls only the view fields. The colours and sizes set by the constructor stay on
     * the activity.
     */
    public void unbind() {
        BaseValidationActivity baseValidationActivity = this.target;
        if (baseValidationActivity != null) {
            // Clearing target first is what makes a second unbind fall through to the
            // IllegalStateException below.
            this.target = null;
            baseValidationActivity.mShapeOverlayView = null;
            baseValidationActivity.mVignette = null;
            baseValidationActivity.mVignetteFlashingBorder = null;
            baseValidationActivity.containerTitleAndCloseButton = null;
            baseValidationActivity.mIdScanTitle = null;
            baseValidationActivity.ivPassportOverlay = null;
            baseValidationActivity.ivDocumentOverlay = null;
            baseValidationActivity.btnShutter = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    // Rebuilds a string from a slice of the shared character table: bit mask, rotation, optional reversal and shift.
    private static String decodeString(boolean reverse, String mask, int[] params) throws UnsupportedEncodingException {
        byte[] maskBytes = mask != null ? mask.getBytes("") : null;
        char[] result;
        String text;
        // The loop index lives in the shared DecodeState, so every step that touches it runs under
        // that lock.
        synchronized (DecodeState.lock) {
            // params holds, in order, the table offset, the length, the shift subtracted from each
            // char and the left rotation count.
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] table = cipherTable;
            char[] chars = new char[length];
            // The length chars are copied out of the table, starting at offset, so the later steps
            // never change the shared table.
            System.arraycopy(table, offset, chars, 0, length);
            // Where a mask is given, each char is doubled, plus one when its mask byte is 1, minus
            // the previously decoded char. For example, chars {3,5} with mask {1,0} give
            // 3*2+1-0=7, then 5*2-7=3.
            if (maskBytes != null) {
                char[] decoded = new char[length];
                char previous = 0;
                DecodeState.index = 0;
                while (DecodeState.index < length) {
                    if (maskBytes[DecodeState.index] == 1) {
                        decoded[DecodeState.index] = (char) (((chars[DecodeState.index] << 1) + 1) - previous);
                    } else {
                        decoded[DecodeState.index] = (char) ((chars[DecodeState.index] << 1) - previous);
                    }
                    previous = decoded[DecodeState.index];
                    DecodeState.index++;
                }
                chars = decoded;
            }
            // Rotates left by rotation places. For length 5 and rotation 2, "abcde" becomes
            // "cdeab": the first two chars move to the end.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                System.arraycopy(copy, 0, chars, length - rotation, rotation);
                System.arraycopy(copy, rotation, chars, 0, length - rotation);
            }
            // Reversal runs after rotation, so the rotated "cdeab" would come out as "baedc".
            if (reverse) {
                result = new char[length];
                DecodeState.index = 0;
                while (DecodeState.index < length) {
                    result[DecodeState.index] = chars[(length - DecodeState.index) - 1];
                    DecodeState.index++;
                }
            } else {
                result = chars;
            }
            // Subtracting the shift lowers every char by the same amount. For example, 'd' (100)
            // with shift 3 becomes 'a' (97).
            if (shift > 0) {
                DecodeState.index = 0;
                while (DecodeState.index < length) {
                    result[DecodeState.index] = (char) (result[DecodeState.index] - params[2]);
                    DecodeState.index++;
                }
            }
            text = new String(result);
        }
        return text;
    }
}
