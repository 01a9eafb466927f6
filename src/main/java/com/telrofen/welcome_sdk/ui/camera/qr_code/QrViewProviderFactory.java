/*
 * Supplies the QRScanView held by a QrViewHolder; Dagger's Preconditions.checkNotNull throws if
 * that view is null.
 */
package com.telrofen.welcome_sdk.ui.camera.qr_code;

import javax.inject.Provider;
import dagger.internal.Preconditions;

public final class QrViewProviderFactory {

    public static QRScanView provideView(QrViewHolder qrViewHolder) {
        return Preconditions.checkNotNull(qrViewHolder.getView());
    }
}
