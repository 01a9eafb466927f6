/*
 * Abstract activity hosting the signature form, with the layout supplied by subclasses through
 * getLayoutId. onCreate builds the injection component from the SDK component and a ListenerHolder
 * wrapping this activity, which sets controller, then binds signatureView and forwards its drawing
 * events to the controller. Results go to the SDK's result callback before the activity finishes:
 * on back press a confirmation dialog reports USER_CANCELLED. onDestroy tells the controller to
 * dispose its subscriptions. A static initializer sets the key fields used by decryptString before
 * running it.
 */
package com.telrofen.welcome_sdk.ui.signature_form.base;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.ViewIds;
import com.telrofen.welcome_sdk.commons.ui.SignatureView;
import com.telrofen.welcome_sdk.results.ResultCode;
import com.telrofen.welcome_sdk.results.SignatureFormResult;

import util.CipherState.EncodeState;
import util.ui2.BaseActivity2;

public abstract class BaseSignatureFormActivity extends BaseActivity2 implements SignatureFormListener {
    /**
     * stateV and stateW are shared static counters kept in 0..127 by their % 128 updates.
     */
    private static int stateV;
    /**
     * Key fields combined into every character decryptString produces; initKeys sets them.
     */
    private static long xorKeyLong;
    private static int xorKeyInt;
    private static char xorKeyChar;
    private static int stateW = 1;
    @BindView(ViewIds.signatureView) protected SignatureView signatureView;
    /**
     * Assigned during injection in onCreate; the signature callbacks and onDestroy depend on it
     * being set.
     */
    protected SignatureFormController controller;

    protected abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        final BaseSignatureFormActivity activity = this;
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, because both binding steps look up signatureView
        // in the inflated views.
        setContentView(getLayoutId());
        // Injection comes before the listener is registered, so controller is set before any
        // signature event can reach it.
        SignatureFormComponentImpl.builder()
                .sdkComponent(IncodeWelcome.getInstance().getSdkComponent())
                .listenerHolder(new ListenerHolder(this))
                .build()
                .injectActivity(this);
        ButterKnife.bind(this);
        // Looks up signatureView in the window's decor view and assigns the field directly.
        new BaseSignatureFormActivity_ViewBinding(this);
        signatureView.setOnSignatureUpdatedListener(new SignatureView.OnSignatureUpdatedListener() {
            private static int stateB = 1;
            private static int stateA;

            @Override
            public void onSignatureUpdated(boolean has) {
                stateA = (stateB + 21) % 128;
                int i = stateA % 2;
                activity.controller.onSignatureChanged(has);

                stateB = (stateA + 35) % 128;
                if (stateB % 2 != 0) {
                    return;
                }
                throw null;
            }

            @Override
            public void onSignatureReset() {
                stateA = (stateB + 105) % 128;
                int i = stateA % 2;
                BaseSignatureFormActivity.this.controller.onSignatureCleared();
                if (i != 0) {
                    int trap = 81 / 0;
                }

                stateA = (stateB + 117) % 128;
                int i2 = stateA % 2;
            }
        });
        stateW = (stateV + 83) % 128;
        int i2 = stateW % 2;
    }

    @Override
    protected void onDestroy() {
        stateV = (stateW + 29) % 128;
        int i2 = stateV % 2;
        super.onDestroy();
        // Cancels any save or upload the presenter added to the controller's subscriptions.
        controller.onDestroy();
        if (i2 != 0) {
            int trap = 57 / 0;
        }
        stateW = (stateV + 55) % 128;
        int i3 = stateW % 2;
        if (i3 == 0) {
            int trap = 63 / 0;
        }
    }

    @Override
    public void onBackPressed() {
        stateW = (stateV + 107) % 128;
        int i2 = stateW % 2;
        showCancelConfirmationDialog(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                BaseSignatureFormActivity.this.onCancelDialog(dialog, which);
            }
        });
        stateV = (stateW + 85) % 128;
        int i = stateV % 2;
    }

    /**
     * Hands the result to the SDK-wide callback and then closes the activity.
     */
    public void finishWithResult2(SignatureFormResult result) {
        stateV = (stateW + 87) % 128;
        int i2 = stateV % 2;
        IncodeWelcome.getInstance().getResultCallback().onResult(result);
        finish();
        if (i2 != 0) {
            throw null;
        }
    }

    /** Name the form is reported under. */
    public String getFormName() {
        return getScreenName();
    }

    /**
     * Clears the drawing on the signature view.
     */
    public void clearSignature() {
        stateW = (stateV + 75) % 128;
        int i2 = stateW % 2;
        if (i2 != 0) {
            signatureView.clear();
            return;
        }
        signatureView.clear();
        throw null;
    }

    /**
     * Returns the signature view's current bitmap.
     */
    public Bitmap getSignatureBitmap() {
        stateV = (stateW + 103) % 128;
        int i = stateV % 2;
        Bitmap bitmap = signatureView.getBitmap();
        stateV = (stateW + 85) % 128;
        int i3 = stateV % 2;
        return bitmap;
    }

    /**
     * Freezes the signature view so no new strokes are drawn.
     */
    public void disableDrawing() {
        stateV = (stateW + 97) % 128;
        int i2 = stateV % 2;
        signatureView.setDrawingEnabled(false);
        stateV = (stateW + 13) % 128;
        int i = stateV % 2;
    }

    /**
     * Runs when cancelling is confirmed: reports USER_CANCELLED with no file, then finishes.
     */
    private void onCancelDialog(DialogInterface dialog, int which) {
        IncodeWelcome.getInstance().getResultCallback().onResult(new SignatureFormResult(ResultCode.USER_CANCELLED));
        finish();
        stateV = (stateW + 51) % 128;
        int i = stateV % 2;
    }
    /**
     * Must run before decryptString, which reads these fields for every character.
     */
    static void initKeys() {
        xorKeyInt = 0;
        xorKeyLong = -4147549102197664041L;
        xorKeyChar = '\0';
    }
    static {
        // Keys are set first because the decryptString calls below read them.
        initKeys();
        char pidChar = (char) (android.os.Process.myPid() >> 22);
        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
        // The sign of the timeout, -1, 0 or 1, is added to the constant to form the offset
        // argument.
        decryptString("", pidChar, "", "",
                (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 1827996845).intern();
        decryptString("", (char) (TextUtils.indexOf("", '0', 0, 0) + 2998), "", "",
                2084309822 - KeyEvent.keyCodeFromString("")).intern();
        stateV = (stateW + 71) % 128;
        int i2 = stateV % 2;
        if (i2 != 0) {
            throw null;
        }
    }

    // Decodes an obfuscated string with a seeded key stream.
    private static String decryptString(String keySeed, char keyChar, String stateSeed, String data, int offset) {
        char[] dataChars = data != null ? data.toCharArray() : null;
        char[] stateChars = stateSeed != null ? stateSeed.toCharArray() : null;
        char[] keySeedChars = keySeed != null ? keySeed.toCharArray() : null;
        // EncodeState.index and EncodeState.value are shared statics, so the whole loop runs under
        // their lock.
        synchronized (EncodeState.lock) {
            char[] key = keySeedChars.clone();
            char[] state = stateChars.clone();
            key[0] = (char) (keyChar ^ key[0]);
            state[2] += (char) offset;
            int length = dataChars.length;
            char[] text = new char[length];
            EncodeState.index = 0;
            while (EncodeState.index < length) {
                int seedSlot = (EncodeState.index + 2) % 4;
                int slot = (EncodeState.index + 3) % 4;
                char next = EncodeState.value = (char) ((key[EncodeState.index % 4] * 32718 + state[seedSlot]) % 65535);
                state[slot] = (char) ((key[slot] * 32718 + state[seedSlot]) / 65535);
                key[slot] = next;
                // Only the low 16 bits of the combined XOR survive the cast to char.
                text[EncodeState.index] = (char) (dataChars[EncodeState.index] ^ key[slot] ^ BaseSignatureFormActivity.xorKeyLong
                        ^ BaseSignatureFormActivity.xorKeyInt ^ BaseSignatureFormActivity.xorKeyChar);
                ++EncodeState.index;
            }
            return new String(text);
        }
    }
}
