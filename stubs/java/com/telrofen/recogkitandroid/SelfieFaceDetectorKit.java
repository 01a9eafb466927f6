package com.telrofen.recogkitandroid;

import android.graphics.Bitmap;

import java.util.ArrayList;

/*
 * Stand-in for the identity module's on-device recognition engine (a native library that is not available here).
 * Plain stand-in that lets the code run: the engine loads, and every analysis reports that it found nothing.
 */
public class SelfieFaceDetectorKit {
    private final String modelPath;
    private int threads = 1;

    public SelfieFaceDetectorKit(String modelPath) throws RecogKitInitException {
        this.modelPath = modelPath;
    }

    public void setNumThreads(int threads, int affinity) {
        this.threads = Math.max(1, threads);
    }

    public ArrayList<Face> detect(Bitmap bitmap, float threshold) throws RecogKitInvalidInputException, RecogKitProcessException {
        if (bitmap == null) {
            throw new RecogKitInvalidInputException("no image");
        }
        return new ArrayList<>();
    }
}
