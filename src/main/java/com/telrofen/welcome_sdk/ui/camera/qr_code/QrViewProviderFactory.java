package com.telrofen.welcome_sdk.ui.camera.qr_code;

import util.lazy3.LazyValue;
import util.inject.Preconditions;

public final class QrViewProviderFactory implements LazyValue {

    public static QRScanView provideView(QrViewHolder qrViewHolder) {
        return Preconditions.checkNotNull(qrViewHolder.getView());
    }
}
