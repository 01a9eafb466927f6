package util.c6

import android.graphics.Bitmap

/**
 * The input image of the text-recognition stand-in (the app calls it as `InputImage.fromBitmap(bitmap, rotation)`,
 * the shape of an ML Kit `InputImage.fromBitmap`). It only carries the bitmap and its rotation.
 */
class InputImage private constructor(val bitmap: Bitmap, val rotationDegrees: Int, @Suppress("UNUSED_PARAMETER") checked: Boolean) {
    companion object {
        /** Wraps [bitmap]; [rotationDegrees] must be 0, 90, 180 or 270. */
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
            require(rotationDegrees % 90 == 0) { "rotation must be a multiple of 90: $rotationDegrees" }
            return InputImage(bitmap, rotationDegrees, true)
        }
    }
}
