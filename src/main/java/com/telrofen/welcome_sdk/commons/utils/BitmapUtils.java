package com.telrofen.welcome_sdk.commons.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Bitmap work of the capture screens. Copies are kept per owner tag so the owner can recycle them at once. */
public final class BitmapUtils {
    private static final Map<String, List<Bitmap>> OWNED = new HashMap<>();

    private BitmapUtils() {}

    /** A mutable copy of the bitmap, remembered under the tag until {@link #releaseBitmaps(String)}. */
    public static synchronized Bitmap copyBitmap(Bitmap bitmap, String tag) {
        if (bitmap == null) {
            return null;
        }
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        List<Bitmap> list = OWNED.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            OWNED.put(tag, list);
        }
        list.add(copy);
        return copy;
    }

    /** Recycles every copy made under the tag. */
    public static synchronized void releaseBitmaps(String tag) {
        List<Bitmap> list = OWNED.remove(tag);
        if (list != null) {
            for (Bitmap b : list) {
                if (!b.isRecycled()) {
                    b.recycle();
                }
            }
        }
    }

    /** Forgets the copies of the tag (they stay usable). */
    public static synchronized void reset(String tag) {
        OWNED.remove(tag);
    }

    /** A copy of the frame to analyse, owned by the tag. */
    public static Bitmap processBitmap(Bitmap bitmap, String tag) {
        return copyBitmap(bitmap, tag);
    }

    /** The signature on a white background (the drawing view leaves it transparent). */
    public static Bitmap processBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        return out;
    }

    /** A camera preview frame (NV21) as an upright bitmap. */
    public static Bitmap toBitmap(Context context, byte[] nv21, int width, int height, int rotation) {
        if (nv21 == null || width <= 0 || height <= 0) {
            return null;
        }
        YuvImage yuv = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, width, height), 90, out);
        byte[] jpeg = out.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        return rotation == 0 ? bitmap : rotate(bitmap, rotation);
    }

    public static Bitmap rotate(Bitmap bitmap, float degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The part of the bitmap inside rect, with rect given relative to the visible area that starts at (offsetX, offsetY). */
    public static Bitmap crop(Bitmap bitmap, Rect rect, int offsetX, int offsetY) {
        Rect r = new Rect(rect);
        r.offset(offsetX, offsetY);
        if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || r.isEmpty()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    public static void saveToFile(Bitmap bitmap, File file) throws IOException {
        saveBitmap(bitmap, file.getParentFile(), file.getName(), 90, Bitmap.CompressFormat.JPEG);
    }

    /** Writes the bitmap as a PNG named fileName in dir and returns the file. */
    public static File saveBitmap(Bitmap bitmap, File dir, String fileName) throws IOException {
        return saveBitmap(bitmap, dir, fileName, 100, Bitmap.CompressFormat.PNG);
    }

    public static File saveBitmap(Bitmap bitmap, File dir, String fileName, int quality, Bitmap.CompressFormat format)
            throws IOException {
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, quality, out)) {
                throw new IOException("cannot write " + file);
            }
        }
        return file;
    }

    public static Bitmap decodeFile(File file) {
        return file == null ? null : BitmapFactory.decodeFile(file.getPath());
    }

    public static Bitmap decodeBitmap(File file) {
        return decodeFile(file);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static byte[] readBytes(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return FileUtils.readBytes(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String toBase64(byte[] bytes) {
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
