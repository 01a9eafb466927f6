package com.telrofen.welcome_sdk.ui.camera.video_selfie;

import android.graphics.Rect;

/** The area of the camera frame a video selfie step looks at (the ID's frame on the screen, in frame pixels). */
public final class FrameBounds {
    private final Rect rect;

    public FrameBounds(Rect rect) {
        this.rect = new Rect(rect);
    }

    public int left() {
        return rect.left;
    }

    public int top() {
        return rect.top;
    }

    public int right() {
        return rect.right;
    }

    public int bottom() {
        return rect.bottom;
    }

    /** A copy of the area, which the caller may widen. */
    public Rect rect() {
        return new Rect(rect);
    }
}
