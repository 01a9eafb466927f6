package com.telrofen.recogkitandroid;

import android.graphics.PointF;

/*
 * Stand-in for the identity module's on-device recognition engine (a native library that is not available here).
 * Plain stand-in that lets the code run: the engine loads, and every analysis reports that it found nothing.
 */
public class Face {
    /** Box of a detected face, in bitmap pixels. */
    public static class Rect {
        public float x;
        public float y;
        public float width;
        public float height;
    }

    public Rect rect = new Rect();
    public float confidence;
    public PointF leftEye;
    public PointF rightEye;
    public PointF noseTip;
    public PointF leftMouthCorner;
    public PointF rightMouthCorner;
    public PointF leftLens;
    public PointF rightLens;
}
