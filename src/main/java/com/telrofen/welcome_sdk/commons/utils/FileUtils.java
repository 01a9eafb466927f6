package com.telrofen.welcome_sdk.commons.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import util.models.ModelAssets;

/** Files of the identity module: captured images and the model files unpacked from the app's resources. */
public final class FileUtils {
    private FileUtils() {}

    /** Models and captures stay in the app's private storage. */
    public static boolean useExternalStorage() {
        return false;
    }

    public static boolean useExternalFilesDir() {
        return useExternalStorage();
    }

    public static File getFile(File dir, String name) {
        return new File(dir, name);
    }

    public static File resolve(File dir, String name) {
        return new File(dir, name);
    }

    public static File resolveFile(File dir, String name) {
        return new File(dir, name);
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public static void writeBytes(byte[] bytes, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    /** Copies the raw resource to dir/name unless it is there already, and returns the file. */
    public static File extractRawResource(Context context, File dir, String name, int rawResId) {
        File file = new File(dir, name);
        if (file.exists() && file.length() > 0) {
            return file;
        }
        try {
            writeBytes(readBytes(context.getResources().openRawResource(rawResId)), file);
        } catch (IOException | RuntimeException e) {
            util.logging.Logger2.error(e, "cannot unpack model %s", name);
        }
        return file;
    }

    /** The model file of the asset; an asset this build does not pack gives a file that does not exist. */
    public static File getModelFile(Context context, File dir, String name, ModelAssets asset) {
        if (asset.rawResId == 0) {
            return new File(dir, name);
        }
        return extractRawResource(context, dir, name, asset.rawResId);
    }

    public static boolean verifyFile(File dir, String name) {
        File file = new File(dir, name);
        return file.isFile() && file.length() > 0;
    }
}
