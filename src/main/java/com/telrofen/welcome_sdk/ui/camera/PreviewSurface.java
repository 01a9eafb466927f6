package com.telrofen.welcome_sdk.ui.camera;

import android.graphics.Rect;

/** Where the camera image currently lies on screen (the overlays align to it). */
public final class PreviewSurface {
    private static final Rect RECT = new Rect();

    private PreviewSurface() {}

    public static synchronized void updatePreviewRect(int left, int top, int width, int height) {
        RECT.set(left, top, left + width, top + height);
    }

    public static synchronized Rect getPreviewRect() {
        return new Rect(RECT);
    }
}
