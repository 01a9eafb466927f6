/*
 * Geometry helpers for Android rectangles. scaleRect multiplies each edge of a Rect by a factor
 * and rounds the result back to integers. boundingRect reduces the corner points of a recognition
 * result's quad to the smallest axis-aligned Rect that encloses them. Both methods also advance
 * the class's shared static counters.
 */
package com.telrofen.welcome_sdk.commons.utils;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.telrofen.recogkitandroid.IdCaptureKitAndroid;

public final class RectUtils {
    private static int lastIndex = 0;
    private static int nextIndex = 1;

    public static Rect scaleRect(Rect rect, float scale) {
        Rect scaled = new Rect();
        // RectF.round rounds each scaled edge to the nearest integer, so left 3 at scale 1.5
        // becomes 4.5 and is stored as 5.
        new RectF(((float) rect.left) * scale, ((float) rect.top) * scale, ((float) rect.right) * scale, ((float) rect.bottom) * scale).round(scaled);
        int step = (nextIndex + 11) % 128;
        lastIndex = step;
        if (step % 2 != 0) {
            throw new NullPointerException();
        }
        return scaled;
    }

    @NonNull
    public static Rect boundingRect(IdCaptureKitAndroid.Result result) {
        Point[] points = result.quad;
        int length = points.length;
        // Minimums start at Integer.MAX_VALUE and maximums at MIN_VALUE, so the first point sets
        // all four. An empty quad returns Rect(MAX_VALUE, MAX_VALUE, MIN_VALUE, MIN_VALUE).
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;
        int minX = Integer.MAX_VALUE;
        // The char comparison is just i < length, so every point in the quad is visited once.
        for (int i = 0; (i < length ? (char) 0 : 1) != 1; i++) {
            Point point = points[i];
            int x = point.x;
            if (x < minX) {
                int step = (nextIndex + 9) % 128;
                lastIndex = step;
                int parity = step % 2;
                minX = x;
            }
            if (x > maxX) {
                int step = (nextIndex + 109) % 128;
                lastIndex = step;
                int parity = step % 2;
                maxX = x;
            }
            int y = point.y;
            if (y < minY) {
                minY = y;
            }
            if ((y > maxY ? '*' : 'G') == '*') {
                maxY = y;
            }
        }
        // Points (10,20), (50,5) and (40,60) give Rect(10, 5, 50, 60).
        return new Rect(minX, minY, maxX, maxY);
    }
}
