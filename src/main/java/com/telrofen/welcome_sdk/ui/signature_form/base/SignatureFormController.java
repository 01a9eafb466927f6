/*
 * Owns what the signature form shares: the repository, the listener and one CompositeDisposable
 * created with the controller. The presenter takes the repository and subscriptions from here. The
 * activity forwards drawing events through onSignatureChanged and onSignatureCleared, and calls
 * onDestroy when it is destroyed.
 */
package com.telrofen.welcome_sdk.ui.signature_form.base;

import com.telrofen.welcome_sdk.data.CurpRepository;

import io.reactivex.disposables.CompositeDisposable;

public class SignatureFormController {
    private static char[] keyChars = {};
    /**
     * stateD and keyChars2 are shared static counters kept in 0..127 by their % 128 updates.
     */
    private static int stateD = 1;
    private static int keyChars2;
    private static char xorKeyChar = 4;
    private CurpRepository dataManager;
    private SignatureFormListener listener;
    private CompositeDisposable subscriptions;

    public SignatureFormController(CurpRepository dataManager, SignatureFormListener listener) {
        super();
        this.dataManager = dataManager;
        this.listener = listener;
        this.subscriptions = new CompositeDisposable();
    }

    /**
     * Every controller keeps the one container made in its constructor, so disposing it cancels
     * all work the presenter added.
     */
    public CompositeDisposable getSubscriptions() {
        keyChars2 = (stateD + 63) % 128;
        int i2 = keyChars2 % 2;
        CompositeDisposable subscriptions = this.subscriptions;
        stateD = (keyChars2 + 103) % 128;
        int i = stateD % 2;
        return subscriptions;
    }

    /**
     * The repository the presenter uses to get the output directory and upload the signature
     * image.
     */
    public CurpRepository getDataManager() {
        int val = stateD;
        keyChars2 = (val + 11) % 128;
        int i2 = keyChars2 % 2;
        CurpRepository dataManager = this.dataManager;
        keyChars2 = (val + 77) % 128;
        int i = keyChars2 % 2;
        return dataManager;
    }

    /**
     * After dispose, RxJava's CompositeDisposable disposes anything added later right away, so a
     * late submit cannot deliver to a destroyed screen.
     */
    public void onDestroy() {
        keyChars2 = (stateD + 7) % 128;
        int i2 = keyChars2 % 2;
        subscriptions.dispose();
        stateD = (keyChars2 + 119) % 128;
        int i3 = stateD % 2;
        if (i3 != 0) {
            return;
        }
        throw null;
    }

    /**
     * Passes whether a signature is present to the listener.
     */
    public void onSignatureChanged(boolean exists) {
        keyChars2 = (stateD + 77) % 128;
        int i2 = keyChars2 % 2;
        if (i2 == 0) {
            listener.onSignatureChanged(exists);
            return;
        }
        listener.onSignatureChanged(exists);
        throw null;
    }

    /**
     * Passes a cleared drawing on to the listener.
     */
    public void onSignatureCleared() {
        stateD = (keyChars2 + 121) % 128;
        int i2 = stateD % 2;
        this.listener.onSignatureCleared();
        keyChars2 = (stateD + 65) % 128;
        int i3 = keyChars2 % 2;
    }
}
