package com.telrofen.recogkitandroid;

import android.graphics.Bitmap;
import android.graphics.Color;

/*
 * Stand-in for the image checks of the identity module's on-device engine (a native library that is not
 * available here): brightness and sharpness are measured on the bitmap itself; glasses are never detected.
 */
public final class ImageProcessingKit {
    private ImageProcessingKit() {}

    /** Mean luminance (0-255) of the middle third of the image. */
    public static float getCenterBrightnessLevel(Bitmap bitmap) throws ImageProcessingKitInvalidInputException,
            ImageProcessingKitProcessException {
        check(bitmap);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        long sum = 0;
        int n = 0;
        for (int y = h / 3; y < Math.max(h / 3 + 1, 2 * h / 3); y++) {
            for (int x = w / 3; x < Math.max(w / 3 + 1, 2 * w / 3); x++) {
                sum += luminance(bitmap.getPixel(x, y));
                n++;
            }
        }
        return n == 0 ? 0f : (float) sum / n;
    }

    /** Blurriness from 0 (sharp) to 1 (flat): the less the luminance changes between neighbours, the blurrier. */
    public static float getBlurrinessLevel(Bitmap bitmap) throws ImageProcessingKitInvalidInputException,
            ImageProcessingKitProcessException {
        check(bitmap);
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        double diff = 0;
        int n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 1; x < w; x++) {
                diff += Math.abs(luminance(bitmap.getPixel(x, y)) - luminance(bitmap.getPixel(x - 1, y)));
                n++;
            }
        }
        double mean = n == 0 ? 0 : diff / n;
        return (float) Math.max(0, 1 - mean / 32.0);
    }

    public static boolean detectLenses(Bitmap bitmap, float leftX, float leftY, float rightX, float rightY)
            throws ImageProcessingKitInvalidInputException, ImageProcessingKitProcessException {
        check(bitmap);
        return false;
    }

    private static void check(Bitmap bitmap) throws ImageProcessingKitInvalidInputException {
        if (bitmap == null || bitmap.isRecycled()) {
            throw new ImageProcessingKitInvalidInputException("no image");
        }
    }

    private static int luminance(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }
}
