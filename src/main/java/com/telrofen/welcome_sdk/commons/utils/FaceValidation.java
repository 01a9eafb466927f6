package com.telrofen.welcome_sdk.commons.utils;

import android.graphics.PointF;

/** Types of the selfie face checks: where the landmarks of a detected face lie, and whether it can be cropped. */
public final class FaceValidation {
    private FaceValidation() {}

    /** Whether a face can be cut out of the frame. */
    public enum CropStatus {
        FACE_OK,
        FACE_TOO_SMALL,
        FACE_OUT_OF_BOUNDS
    }

    /** Landmarks of one face, in bitmap pixels once scaled by scaleX / scaleY. */
    public static class FaceLandmarkData {
        public PointF leftEye;
        public PointF rightEye;
        public PointF noseTip;
        public PointF leftMouthCorner;
        public PointF rightMouthCorner;
        public boolean hasLeftEye;
        public boolean hasRightEye;
        public boolean hasLeftMouthCorner;
        public boolean hasRightMouthCorner;
        public int landmarkCount;
        public float scaleX = 1f;
        public float scaleY = 1f;
    }
}
