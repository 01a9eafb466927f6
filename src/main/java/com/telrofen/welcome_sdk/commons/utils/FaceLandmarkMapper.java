/*
 * Copies the landmark points present on a recognizer Face into a new FaceLandmarkData, counts how
 * many were found and flags each eye and mouth corner as present, with both scale factors fixed at
 * 1. The result is the FaceLandmarkData type that FaceCropper's constructor reads the two eyes
 * from. The count is logged with text built by decode, which reads a char table under
 * ByteCipher.lock and passes any failure unchanged through rethrow.
 */
package com.telrofen.welcome_sdk.commons.utils;

import android.view.View;

import com.telrofen.recogkitandroid.Face;
import com.telrofen.welcome_sdk.commons.utils.FaceValidation.FaceLandmarkData;

import util.CipherState.ByteCipher;
import util.ut.Logger2;

public final class FaceLandmarkMapper {

    public static FaceLandmarkData map(Face face) {
        FaceLandmarkData data = new FaceLandmarkData();

        // Each non-null point is copied by reference and adds one to landmarkCount, so the count
        // ends between 0 and 5.
        if (face.rightEye != null) {
            {data.rightEye = face.rightEye;}

            data.landmarkCount++;
            data.hasRightEye = true;
        }
        if (face.leftEye != null) {
            {data.leftEye = face.leftEye;}

            data.landmarkCount++;
            data.hasLeftEye = true;
        }
        if (face.rightMouthCorner != null) {
            {data.rightMouthCorner = face.rightMouthCorner;}

            data.landmarkCount++;
            data.hasRightMouthCorner = true;
        }
        if (face.leftMouthCorner != null) {
            {data.leftMouthCorner = face.leftMouthCorner;}

            data.landmarkCount++;
            data.hasLeftMouthCorner = true;
        }
        // The nose tip adds to landmarkCount but, unlike the other four points, sets no presence
        // flag.
        if (face.noseTip != null) {
            {data.noseTip = face.noseTip;}

            data.landmarkCount++;
        }

        data.scaleX = 1f;
        data.scaleY = 1f;

        int defaultSize = View.getDefaultSize(0, 0);
        String loggerMessage = decode(null, null, 127 - defaultSize, "").intern();
        Logger2.log(loggerMessage, data.landmarkCount);
        return data;
    }
    private static int offset = 283;
    private static final char[] table = {};
    private static boolean useBytes = true;
    private static boolean useChars = true;

    // Decodes an obfuscated string by reversed table lookup.
    private static String decode(String str, int[] chars, int dec, String passedKey) {
        try {
            byte[] bytes = passedKey != null ? passedKey.getBytes("ISO-8859-1") : null;

            char[] strChars = str != null ? str.toCharArray() : null;
            synchronized (ByteCipher.lock) {
                char[] data = table;
                int off = offset;
                // Both flags start true and no code in this class assigns them, so this byte
                // branch runs: output position p reads input byte length − 1 − p, which reverses
                // the order, and that byte plus dec indexes the table before off is subtracted.
                if(useBytes) {
                    char[] dest;
                    dest = new char[ByteCipher.length = bytes.length];
                    ByteCipher.position = 0;
                    while (ByteCipher.position < ByteCipher.length) {
                        dest[ByteCipher.position] = (char)(data[bytes[ByteCipher.length - 1 - ByteCipher.position] + dec] - off);++ByteCipher.position;
                    }
                    return new String(dest);
                }
                else if(useChars) {
                    char[] source;
                    source = new char[ByteCipher.length = strChars.length];
                    ByteCipher.position = 0;
                    while(ByteCipher.position < ByteCipher.length) {
                        source[ByteCipher.position] = (char)(data[strChars[ByteCipher.length - 1 - ByteCipher.position] - dec] - off);++ByteCipher.position;
                    }
                    return new String(source);
                }
                char[] result = new char[ByteCipher.length = chars.length];
                ByteCipher.position = 0;
                while(ByteCipher.position < ByteCipher.length) {
                    result[ByteCipher.position] = (char)(data[chars[ByteCipher.length - 1 - ByteCipher.position] - dec] - off);++ByteCipher.position;
                }
                return new String(result);
            }
        } catch (Throwable thrown) {
            // Any failure, including the checked exception getBytes declares for an unknown
            // charset, leaves through rethrow as the same throwable.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, is thrown
        // without wrapping; the RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
