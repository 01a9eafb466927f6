/*
 * Builds a square face crop box from two eye positions, can cut that box out of a source bitmap,
 * and grades the result. The constructor computes the box once from the eye distance and keeps
 * both float and integer forms. getStatus checks the float box against the source size recorded at
 * construction. getCropped returns the bitmap made then, which is null when cropping was off, no
 * image was given, or the box left the image. Log text is built by decode under a shared lock, and
 * release recycles the cropped bitmap, so it belongs after the last getCropped use.
 */
package com.telrofen.welcome_sdk.commons.utils;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.telrofen.welcome_sdk.commons.utils.FaceValidation.CropStatus;
import com.telrofen.welcome_sdk.commons.utils.FaceValidation.FaceLandmarkData;

import java.util.Arrays;

import util.CipherState.DecodeState2;
import util.ut.Logger2;

public final class FaceCropper {

    private Rect cropRect;
    private Bitmap cropped;
    private float dx;
    private float dy;
    private float dist;
    private float size;
    private float side;
    private float left;
    private float top;
    private float width;
    private float height;
    private float cropX;
    private float cropY;
    private boolean cropEnabled;
    private boolean hasSource;
    private int sourceWidth;
    private int sourceHeight;
    private float leftX;
    private float leftY;
    private float centerX;
    private float centerY;

    public FaceCropper(final FaceLandmarkData landmarks, final Bitmap image) {
        this(landmarks, image, false);
    }

    public FaceCropper(FaceLandmarkData landmarks, Bitmap image, boolean enableCropping) {
        centerX = landmarks.rightEye.x;
        centerY = landmarks.rightEye.y;
        leftX = landmarks.leftEye.x;
        leftY = landmarks.leftEye.y;

        // crop box derived from the distance between the eyes
        dx = centerX - leftX;
        dy = centerY - leftY;
        // The eye distance is taken to span 0.3849 of the square side; for a right eye at (200,
        // 150) and a left eye at (100, 150), dx = 100, dy = 0, dist = 100 and size ≈ 259.8.
        dist = (float) Math.sqrt((dx * dx) + (dy * dy));
        size = dist / 0.3849f;

        side = size;// square crop

        // The right eye sits 0.3075 of the side from the box's left edge and 0.397 from its top;
        // in the example left ≈ 120.1 and top ≈ 46.9.
        left = centerX - (0.3075f * side);
        top = centerY - (0.397f * side);
        // extra padding on all sides:
        width = 1.2f * side;
        height = 1.2f * side;
        // Growing by 1.2 adds 0.1 of the side to each edge, so the box keeps its center; in the
        // example width ≈ 311.8, cropX ≈ 94.1 and cropY ≈ 20.9.
        cropX = left - ((width - side) / 2f);
        cropY = top - ((height - side) / 2f);

        // The casts truncate toward zero, so the example gives Rect(94, 20, 405, 332); right and
        // bottom come from the float sums, not from cropX plus a truncated width.
        cropRect = new Rect((int) cropX, (int) cropY, (int) (cropX + width),
                (int) (cropY + height));
        cropEnabled = enableCropping;
        // With a null image, hasSource stays false and both source sizes stay 0, which getStatus
        // then reports as out of bounds.
        if (image != null) {
            hasSource = true;
            sourceWidth = image.getWidth();
            sourceHeight = image.getHeight();
            if (cropEnabled) {
                // Made only when cropping was requested, and crop returns null for a box outside
                // the image, so cropped can still be null after this.
                cropped = crop(image, (int) cropX, (int) cropY, (int) width, (int) height);
            }
        }
    }

    /**
     * Copies the width-by-height region at (x, y) into a new bitmap with the source's config, or
     * logs and returns null when any edge of that region lies outside the source.
     */
    private static Bitmap crop(final Bitmap source, final int x, final int y, final int width,
            final int height) {

        if (x < 0 || y < 0 || (x + width) > source.getWidth() || (y + height) > source
                .getHeight()) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            Logger2.log(decode((byte) (96 - Long.signum(elapsedRealtime)),
                    15 - View.MeasureSpec.getSize(0), "")
                    .intern());

            return null;
        }

        final Bitmap cropped = Bitmap.createBitmap(width, height, source.getConfig());

        // nonNullLeft is the destination column where copying starts, and the two sizes trim the
        // region at the source's right and bottom edges.
        final int nonNullLeft = Math.abs(Math.min(0, x));
        final int nonNullWidth = width - Math.abs(Math.min(0, source.getWidth() - (x + width)));
        final int nonNullHeight = height - Math
                .abs(Math.min(0, source.getHeight() - (y + height)));

        if (nonNullWidth <= 0 || nonNullHeight <= 0) {
            return cropped;
        }

        // Every destination pixel first gets the fill value, so any area not copied from the
        // source keeps it; getPixels writes rows using the destination width as stride.
        final int[] pixels = new int[cropped.getWidth() * cropped.getHeight()];
        Arrays.fill(pixels, -0x7fffffff);
        source.getPixels(pixels, nonNullLeft, cropped.getWidth(), x, y, nonNullWidth, nonNullHeight);
        cropped.setPixels(pixels, 0, cropped.getWidth(), 0, 0, cropped.getWidth(),
                cropped.getHeight());
        return cropped;
    }

    private static char[] table = {};

    // Decodes an obfuscated string pairwise against a square table, then applies an XOR mask.
    private static String decode(byte key, int maskValue, String passedKey) {
        // Works on character pairs of passedKey, and keeps its scratch values in DecodeState2
        // fields, so the whole pass holds DecodeState2.lock to stop concurrent calls from mixing
        // them; maskValue sets the output length.
        char[] chars = passedKey != null ? passedKey.toCharArray() : null;

        synchronized (DecodeState2.lock) {
            char[] table = FaceCropper.table;
            char mask = FaceCropper.key;
            int length = maskValue;
            char[] result = new char[length];
            int limit;
            // With an odd length the last character has no partner, so it is only shifted down by
            // key and the pair loop stops one short of it.
            if (length % 2 != 0) {
                limit = length - 1;
                result[limit] = (char) (chars[limit] - key);
            } else {
                limit = length;
            }

            if (limit > 1) {
                DecodeState2.index = 0;
                while (DecodeState2.index < limit) {
                    DecodeState2.charA = chars[DecodeState2.index];
                    DecodeState2.charB = chars[DecodeState2.index + 1];

                    // A pair of equal characters is just shifted down by key.
                    if (DecodeState2.charA == DecodeState2.charB) {
                        result[DecodeState2.index] = (char) (DecodeState2.charA - key);
                        result[DecodeState2.index + 1] = (char) (DecodeState2.charB - key);
                    } else {
                        // Other pairs are placed in a grid of mask columns, where mask is the
                        // static field key (6), not the byte parameter of the same name: a shared
                        // column moves both up one row, a shared row moves both left one column,
                        // with wraparound, and otherwise the two swap columns.
                        DecodeState2.rowA = DecodeState2.charA / mask;
                        DecodeState2.colA = DecodeState2.charA % mask;
                        DecodeState2.rowB = DecodeState2.charB / mask;
                        DecodeState2.colB = DecodeState2.charB % mask;

                        if (DecodeState2.colA == DecodeState2.colB) {
                            DecodeState2.rowA = (DecodeState2.rowA + mask - 1) % mask;
                            DecodeState2.rowB = (DecodeState2.rowB + mask - 1) % mask;
                            result[DecodeState2.index] = table[DecodeState2.rowA * mask + DecodeState2.colA];
                            result[DecodeState2.index + 1] = table[DecodeState2.rowB * mask + DecodeState2.colB];
                        } else if (DecodeState2.rowA == DecodeState2.rowB) {
                            DecodeState2.colA = (DecodeState2.colA + mask - 1) % mask;
                            DecodeState2.colB = (DecodeState2.colB + mask - 1) % mask;
                            result[DecodeState2.index] = table[DecodeState2.rowA * mask + DecodeState2.colA];
                            result[DecodeState2.index + 1] = table[DecodeState2.rowB * mask + DecodeState2.colB];
                        } else {
                            result[DecodeState2.index] = table[DecodeState2.rowA * mask + DecodeState2.colB];
                            result[DecodeState2.index + 1] = table[DecodeState2.rowB * mask + DecodeState2.colA];
                        }
                    }
                    DecodeState2.index += 2;
                }
            }

            // Every output character, including those only shifted, is then XORed with the same
            // constant.
            int pos = 0;
            while (pos < length) {
                result[pos] = (char) (result[pos] ^ 0x359a);
                pos++;
            }

            return new String(result);
        }
    }

    public final CropStatus getStatus() {
        // Without a source this call only reports and goes on; both source sizes are then 0, so
        // the bounds test below fails for any box of positive width and the result is
        // FACE_OUT_OF_BOUNDS.
        if (!hasSource) {
            String loggerMessage
                    = decode((byte) ((ViewConfiguration.getKeyRepeatTimeout() >> 16) + 58),
                    63 - (ViewConfiguration.getDoubleTapTimeout() >> 16), "").intern();
            Logger2.report(loggerMessage);
        }
        // the crop box must lie fully inside the source image
        if (cropX < 0 || cropY < 0 || cropX + width > sourceWidth || cropY + height > sourceHeight) {
            long threadTimeMillis = SystemClock.currentThreadTimeMillis();
            String loggerMessage = decode((byte)
                    (17 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                    Long.compare(threadTimeMillis, -1L) + 8,
                    "").intern();

            Logger2.log(loggerMessage);

            return CropStatus.FACE_OUT_OF_BOUNDS;
        }
        // A width under 270 means an eye distance below about 86.6 (270 × 0.3849 / 1.2) and gives
        // FACE_TOO_SMALL; the example's width of about 311.8 gives FACE_OK.
        return (width < 270f) ? CropStatus.FACE_TOO_SMALL : CropStatus.FACE_OK;
    }

    public final void release() {
        // Recycles the bitmap but leaves the field set, so a later getCropped returns the recycled
        // bitmap; the isRecycled check makes repeat calls do nothing.
        if (cropped != null && !cropped.isRecycled()) {
            cropped.recycle();
        }
    }

    private static char key = 6;

    public final Rect getCropRect() {
        return cropRect;
    }

    public final Bitmap getCropped() {

        // cropped is returned on every path; these branches only report the two cases where it is
        // certain to be null, cropping disabled or no image given.
        if (!cropEnabled) {
            int capMode = TextUtils.getCapsMode("", 0, 0);
            String loggerMessage = decode((byte) ((android.os.Process.myTid() >> 22) + 80),
                    70 - (capMode), "")
                    .intern();
            Logger2.report(loggerMessage);
        } else if (!hasSource) {
            float complexToFloat = TypedValue.complexToFloat(0);
            String loggerMessage = decode((byte)
                    (76 - (ViewConfiguration.getTouchSlop() >> 8)),
                    55 - (complexToFloat > 0.0f ? 1 : complexToFloat == 0.0f ? 0 : -1),
                    "").intern();

            Logger2.report(loggerMessage);
        }

        return cropped;
    }
}
