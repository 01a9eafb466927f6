/*
 * Holds one value together with an on-screen Rect and a tag of a second type. Three static
 * factories fill all of the public fields, none of them, or only the tag, and each one steps the
 * shared counters. Fields left unset stay null.
 */
package com.telrofen.welcome_sdk.ui.camera.video_selfie;

import android.graphics.Rect;

public class SelfieFrameSlot<T, S> {

    // Control-flow counters stepped by every factory method.
    private static int counterA;
    private static int counterB = 1;

    public T value;
    public Rect bounds;
    public S tag;

    /**
     * Returns a raw-typed slot whose value, bounds and tag all stay null.
     */
    public static SelfieFrameSlot empty() {
        int i = counterA + 31;
        counterB = i % 128;
        int i1 = i % 2;
        return new SelfieFrameSlot();
    }

    public static <T, S> SelfieFrameSlot<T, S> of(T value, Rect bounds, S tag) {
        SelfieFrameSlot<T, S> frameSlot = new SelfieFrameSlot<>();
        frameSlot.value = value;
        frameSlot.bounds = bounds;
        frameSlot.tag = tag;
        int i = counterA + 107;
        counterB = i % 128;
        int i1 = i % 2;
        return frameSlot;
    }

    /**
     * Only the tag is set here; value and bounds stay null.
     */
    public static <T, S> SelfieFrameSlot<T, S> ofTag(S tag) {
        SelfieFrameSlot<T, S> frameSlot = new SelfieFrameSlot<>();
        frameSlot.tag = tag;
        int i = counterB + 15;
        counterA = i % 128;
        int i1 = i % 2;
        return frameSlot;
    }
}
