package com.telrofen.recogkitandroid;

import android.graphics.Bitmap;
import android.graphics.Point;

import android.graphics.Bitmap;

import java.util.ArrayList;
public class IdCaptureKitAndroid {
    /** What the engine saw in a frame: cls is the chance that an ID fills it, attrs its blur and glare, quad its corners. */
    public static class Result {
        public float cls;
        public float[] attrs = new float[2];
        public Point[] quad = new Point[0];
    }

    public IdCaptureKitAndroid(String modelPath) throws RecogKitInitException {
    }

    public void setNumThreads(int threads, int affinity) {
    }

    /** The stand-in finds no document in any frame. */
    public Result captureId(Bitmap bitmap, Boolean fast) throws RecogKitInvalidInputException, RecogKitProcessException {
        return new Result();
    }
}
