package com.telrofen.welcome_sdk.commons.utils;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.telrofen.recogkitandroid.Face;

/** State of the automatic capture and what one analysed camera frame carries. */
public final class AutoSizeConfig {
    private AutoSizeConfig() {}

    /** Where the automatic capture stands. */
    public enum AutoSizeType {
        IDLE,
        SEARCHING,
        PENDING,
        TOO_DARK,
        FALLBACK
    }

    /** A capture that has gone past searching keeps its state until it is reset. */
    public static boolean isLocked(AutoSizeType type) {
        return type == AutoSizeType.PENDING || type == AutoSizeType.FALLBACK;
    }

    /** Eye, mouth and lens points the face template is built from. */
    public static class FaceLandmarkData {
        public PointF firstEye;
        public PointF secondEye;
        public PointF mouthLeft;
        public PointF mouthRight;
        public PointF mouthCenter;
        public PointF leftLens;
        public PointF rightLens;

        public boolean hasMouthCorners() {
            return mouthLeft != null && mouthRight != null;
        }
    }

    /** A frame with the face found in it. */
    public static class FrameInput {
        public final Bitmap bitmap;
        public final Face face;
        public final FaceLandmarkData landmarkData;

        public FrameInput(Bitmap bitmap, Face face, FaceLandmarkData landmarkData) {
            this.bitmap = bitmap;
            this.face = face;
            this.landmarkData = landmarkData;
        }
    }
}
