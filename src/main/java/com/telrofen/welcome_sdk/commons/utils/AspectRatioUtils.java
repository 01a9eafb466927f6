package com.telrofen.welcome_sdk.commons.utils;

import android.graphics.Point;

import androidx.core.util.Pair;

/** Geometry between the camera frame and the view that shows it. */
public final class AspectRatioUtils {
    private AspectRatioUtils() {}

    /** How the frame is fitted: inside the view (FIT), or filling it by matching its width or its height. */
    public enum Resolution {
        FIT,
        WIDTH,
        HEIGHT
    }

    /** The side to match so that the frame fills the view: the frame wider than the view matches the height. */
    public static Resolution computeResolution(int frameWidth, int frameHeight, int viewWidth, int viewHeight) {
        if (viewWidth <= 0 || viewHeight <= 0 || frameHeight <= 0) {
            return Resolution.FIT;
        }
        float frameRatio = (float) frameWidth / frameHeight;
        float viewRatio = (float) viewWidth / viewHeight;
        return frameRatio > viewRatio ? Resolution.HEIGHT : Resolution.WIDTH;
    }

    /** Frame pixels per view pixel along x and y under the given fitting. */
    public static Pair<Float, Float> computeScale(int frameWidth, int frameHeight, int viewWidth, int viewHeight,
                                                  Resolution resolution) {
        if (viewWidth <= 0 || viewHeight <= 0) {
            return new Pair<>(1f, 1f);
        }
        float sx = (float) frameWidth / viewWidth;
        float sy = (float) frameHeight / viewHeight;
        float s;
        switch (resolution) {
            case WIDTH:
                s = sx;
                break;
            case HEIGHT:
                s = sy;
                break;
            default:
                s = Math.max(sx, sy);
                break;
        }
        return new Pair<>(s, s);
    }

    /** Frame pixels per view pixel when the frame fills the view and is cut to it. */
    public static float calculateScale(int bitmapWidth, int bitmapHeight, int viewWidth, int viewHeight) {
        if (viewWidth <= 0 || viewHeight <= 0) {
            return 1f;
        }
        return Math.min((float) bitmapWidth / viewWidth, (float) bitmapHeight / viewHeight);
    }

    /** Where the preview's top-left corner goes so that it is centred in the view. */
    public static Point getPreviewOffset(int previewWidth, int previewHeight, int viewWidth, int viewHeight,
                                         Resolution resolution) {
        return new Point((viewWidth - previewWidth) / 2, (viewHeight - previewHeight) / 2);
    }
}
