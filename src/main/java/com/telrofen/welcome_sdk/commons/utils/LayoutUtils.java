package com.telrofen.welcome_sdk.commons.utils;

import android.view.View;

/** Small layout adjustments of the capture and tutorial screens. */
public final class LayoutUtils {
    private LayoutUtils() {}

    /** Pads the view equally on both sides so that it spans the given width. */
    public static void addPaddingToMatchWidth(View view, int width) {
        if (view == null) {
            return;
        }
        int extra = Math.max(0, (width - view.getWidth()) / 2);
        view.setPadding(extra, view.getPaddingTop(), extra, view.getPaddingBottom());
    }

    /** Gives every view the width of the widest, once they are laid out. */
    public static void equalizeWidths(View... views) {
        for (View v : views) {
            if (v == null) {
                return;
            }
        }
        views[0].post(() -> {
            int max = 0;
            for (View v : views) {
                max = Math.max(max, v.getWidth());
            }
            for (View v : views) {
                v.setMinimumWidth(max);
            }
        });
    }
}
