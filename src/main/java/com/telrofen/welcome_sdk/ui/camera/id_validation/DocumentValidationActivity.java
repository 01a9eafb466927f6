/*
 * Sets up the camera validation screen for a single document: a fixed-width preview, a label, a
 * layout resource and auto-capture timing, with the shutter button placed below the preview area.
 * Each method advances the static counters flowState and flowCounter modulo 128. In onCreate,
 * getLabel and getLayoutResId the parity of the advanced value picks the branch, so the outcome
 * depends on how many calls came before.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.telrofen.welcome_sdk.Layouts;
import com.telrofen.welcome_sdk.ui.camera.CameraPreviewType;

import util.CipherState.StringDecoder;
public class DocumentValidationActivity extends ValidationActivity {
    private static int flowState = 1;
    private static int flowCounter;
    private static long serialVersionUID = -6498640772526041377L;

    // Decodes an obfuscated string, using serialVersionUID as the key.
    private static String decodeString(String str, int i) {
        char[] charArray;
        if (str != null) {
            charArray = str.toCharArray();
        } else {
            charArray = null;
        }
        // The lock is held for the whole loop because index and offset are shared static fields of
        // StringDecoder.
        synchronized (StringDecoder.lock) {
            char[] decoded = StringDecoder.decode(serialVersionUID, charArray, i);
            StringDecoder.index = 4;
            while (StringDecoder.index < decoded.length) {
                StringDecoder.offset = StringDecoder.index - 4;
                decoded[StringDecoder.index] = (char) (((decoded[StringDecoder.index] ^ decoded[StringDecoder.index % 4]) ^ (StringDecoder.offset * serialVersionUID)));
                StringDecoder.index++;
            }
            // The first four decoded chars only act as the XOR key for the rest, so they are
            // dropped from the result.
            String str2 = new String(decoded, 4, decoded.length - 4);
            return str2;
        }
    }

    @Override
    public void adjustShutterMargin() {
        int i = flowCounter + 73;
        flowState = i % 128;
        int i1 = i % 2;
        // The height a 720x1280 portrait frame would have at the current screen width; for a
        // 1080-px-wide screen this is 1080 / 720 * 1280 = 1920.
        int screenWidth = (int) ((((float) getScreenWidth()) / 720.0f) * 1280.0f);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.btnShutter.getLayoutParams();
        // Centres the button in the strip left below that frame: with height 2340 and a 150-px
        // button, ((2340 - 1920) / 2 - 150) / 2 = 30; a negative result, when the frame leaves too
        // little room, is clamped to 0.
        layoutParams.bottomMargin = Math.max((((getScreenHeight() - screenWidth) / 2) - layoutParams.height) / 2, 0);
        this.btnShutter.setLayoutParams(layoutParams);
        int i2 = flowState + 19;
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
    }

    @Override
    public CameraPreviewType getPreviewType() {
        int i = flowState + 71;
        flowCounter = i % 128;
        int i1 = i % 2;
        CameraPreviewType g = CameraPreviewType.FIXED_WIDTH;
        int i2 = flowState + 37;
        flowCounter = i2 % 128;
        int i3 = i2 % 2;
        return g;
    }

    @Override
    public String getLabel() {
        int i = flowState + 13;
        flowCounter = i % 128;
        int i2 = i % 2;
        String intern = decodeString("", 1 - ExpandableListView.getPackedPositionType(0L)).intern();
        int i3 = flowState + 101;
        flowCounter = i3 % 128;
        if (i3 % 2 != 0) {
            try {
                int i4 = 14 / 0;
            } catch (Exception e) {
                throw e;
            }
        }
        return intern;
    }

    @Override
    public void onCreate(Bundle bundle) {
        int i = flowState + 37;
        flowCounter = i % 128;
        int i2 = i % 2;
        // An even counter value turns auto-capture on with a 3000 ms timeout and a 2000 ms delay;
        // otherwise auto-capture stays off.
        if (i2 == 0) {
            super.onCreate(bundle);
            setShowManualCapture(false);
            setCaptureTimeoutMs(3000);
            setCaptureDelayMs(2000);
            setAutoCaptureEnabled(true);
            return;
        }
        super.onCreate(bundle);
        setShowManualCapture(false);
        setCaptureTimeoutMs(5276);
        setCaptureDelayMs(22020);
        setAutoCaptureEnabled(false);
    }

    @Override
    public int getLayoutResId() {
        int i = flowCounter + 77;
        flowState = i % 128;
        if ((i % 2 == 0 ? '4' : '\r') == '\r') {
            return Layouts.documentValidation;
        }
        try {
            throw null;
        } catch (Exception e) {
            throw e;
        }
    }
}
