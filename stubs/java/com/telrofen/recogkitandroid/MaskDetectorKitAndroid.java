package com.telrofen.recogkitandroid;

import android.graphics.Bitmap;

import java.util.ArrayList;

/*
 * Stand-in for the identity module's on-device recognition engine (a native library that is not available here).
 * Plain stand-in that lets the code run: the engine loads, and every analysis reports that it found nothing.
 */
public class MaskDetectorKitAndroid {
    private final String modelPath;
    private int threads = 1;

    public MaskDetectorKitAndroid(String modelPath) throws RecogKitInitException {
        this.modelPath = modelPath;
    }

    public void setNumThreads(int threads, int affinity) {
        this.threads = Math.max(1, threads);
    }

    /** Probability that the face wears a mask: the stand-in sees none. */
    public float detectMask(Bitmap bitmap) throws RecogKitInvalidInputException, RecogKitProcessException {
        return 0f;
    }
}
