package com.telrofen.welcome_sdk.commons.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.telrofen.recogkitandroid.BuildConfigUtils;
import com.telrofen.recogkitandroid.Face;
import com.telrofen.recogkitandroid.RecogKitAndroid;
import com.telrofen.recogkitandroid.RecogKitIncorrectTemplateException;
import com.telrofen.recogkitandroid.RecogKitInvalidInputException;
import com.telrofen.recogkitandroid.RecogKitProcessException;
import com.telrofen.recogkitandroid.RecogKitTemplateSetFullException;
import com.telrofen.welcome_sdk.data.FaceTemplate;
import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.data.IdDocument;

import java.util.List;
import java.util.UUID;

import util.CipherState.DecodeState2;
import util.CipherState.EncodeState;
import util.logging.Logger2;

public final class FaceRecognitionHelper {
    private static long mixKey = 2077259685792365958L;
    private static int mixSeed;
    private static int stateIndex;
    private static int stateCounter = 1;
    private static char mixChar;
    private static char alphabetSize = '\u0007';
    private static char[] lookupTable = {};

    public static FaceTemplate extractTemplate(RecogKitAndroid recogKitAndroid, AutoSizeConfig.FrameInput offer) {
        int counter = stateIndex + 65;
        int next = counter % 128;
        stateCounter = next;
        if (counter % 2 != 0) {
            if (offer != null) {
                return enrollFace(recogKitAndroid, offer.bitmap, offer.face, offer.landmarkData);
            }
        } else {
            int trap = 27 / 0;
            if (offer != null) {
                return enrollFace(recogKitAndroid, offer.bitmap, offer.face, offer.landmarkData);
            }
        }
        next += 87;
        stateIndex = next % 128;
        return null;
    }

    // Decodes a string by swapping character pairs through a square lookup table.
    private static String decodeString(byte b, int i, String str) {
        char[] charArray = str != null ? str.toCharArray() : null;
        String str2;
        synchronized (DecodeState2.lock) {
            char[] table = lookupTable;
            char size = alphabetSize;
            char[] result = new char[i];
            int pairedLength;
            if (i % 2 != 0) {
                pairedLength = i - 1;
                result[pairedLength] = (char) (charArray[pairedLength] - b);
            } else {
                pairedLength = i;
            }
            if (pairedLength > 1) {
                DecodeState2.index = 0;
                while (DecodeState2.index < pairedLength) {
                    DecodeState2.firstChar = charArray[DecodeState2.index];
                    DecodeState2.secondChar = charArray[DecodeState2.index + 1];
                    if (DecodeState2.firstChar == DecodeState2.secondChar) {
                        result[DecodeState2.index] = (char) (DecodeState2.firstChar - b);
                        result[DecodeState2.index + 1] = (char) (DecodeState2.secondChar - b);
                    } else {
                        DecodeState2.firstRow = DecodeState2.firstChar / size;
                        DecodeState2.firstColumn = DecodeState2.firstChar % size;
                        DecodeState2.secondRow = DecodeState2.secondChar / size;
                        DecodeState2.secondColumn = DecodeState2.secondChar % size;
                        if (DecodeState2.firstColumn == DecodeState2.secondColumn) {
                            DecodeState2.firstRow = (DecodeState2.firstRow + size - 1) % size;
                            DecodeState2.secondRow = (DecodeState2.secondRow + size - 1) % size;
                            int firstIndex = DecodeState2.firstRow * size + DecodeState2.firstColumn;
                            int secondIndex = DecodeState2.secondRow * size + DecodeState2.secondColumn;
                            int index = DecodeState2.index;
                            result[index] = table[firstIndex];
                            result[index + 1] = table[secondIndex];
                        } else if (DecodeState2.firstRow == DecodeState2.secondRow) {
                            DecodeState2.firstColumn = (DecodeState2.firstColumn + size - 1) % size;
                            DecodeState2.secondColumn = (DecodeState2.secondColumn + size - 1) % size;
                            int firstIndex = DecodeState2.firstRow * size + DecodeState2.firstColumn;
                            int secondIndex = DecodeState2.secondRow * size + DecodeState2.secondColumn;
                            int index = DecodeState2.index;
                            result[index] = table[firstIndex];
                            result[index + 1] = table[secondIndex];
                        } else {
                            int firstIndex = DecodeState2.firstRow * size + DecodeState2.secondColumn;
                            int secondIndex = DecodeState2.secondRow * size + DecodeState2.firstColumn;
                            int index = DecodeState2.index;
                            result[index] = table[firstIndex];
                            result[index + 1] = table[secondIndex];
                        }
                    }
                    DecodeState2.index += 2;
                }
            }
            for (int k = 0; k < i; k++) {
                result[k] ^= 0x359a;
            }
            str2 = new String(result);
        }
        return str2;
    }

    // Decodes a string with a rolling key stream mixed with the class constants.
    private static String decryptString(String str, char c, String str2, String str3, int i) {
        char[] charArray = str3 != null ? str3.toCharArray() : null;
        char[] charArray2 = str2 != null ? str2.toCharArray() : null;
        char[] charArray3 = str != null ? str.toCharArray() : null;
        synchronized (EncodeState.lock) {
            char[] keyState = charArray3.clone();
            char[] mixState = charArray2.clone();
            keyState[0] = (char) (c ^ keyState[0]);
            mixState[2] += (char) i;
            int length = charArray.length;
            char[] result = new char[length];
            EncodeState.index = 0;
            while (EncodeState.index < length) {
                int index = EncodeState.index;
                int secondSlot = (index + 2) % 4;
                int thirdSlot = (index + 3) % 4;
                char current = EncodeState.current = (char) ((keyState[index % 4] * 32718 + mixState[secondSlot]) % 65535);
                mixState[thirdSlot] = (char) ((keyState[thirdSlot] * 32718 + mixState[secondSlot]) / 65535);
                keyState[thirdSlot] = current;
                result[index] = (char) (charArray[index] ^ keyState[thirdSlot] ^ mixKey ^ mixSeed ^ mixChar);
                EncodeState.index = index + 1;
            }
            return new String(result);
        }
    }

    public static boolean isRecogKitAvailable() {
        int counter = stateCounter + 49;
        stateIndex = counter % 128;
        if (counter % 2 == 0) {
            return BuildConfigUtils.isFullRecogKitAvailable();
        }
        BuildConfigUtils.isFullRecogKitAvailable();
        throw null;
    }

    public static IdDocument buildRecord(RecogKitAndroid recogKitAndroid, AutoSizeConfig.FrameInput offer) {
        int counter = stateIndex + 87;
        stateCounter = counter % 128;
        FaceTemplate extractTemplate;
        if (counter % 2 == 0) {
            extractTemplate = extractTemplate(recogKitAndroid, offer);
            int trap = 68 / 0;
            if (extractTemplate == null) {
                return null;
            }
        } else {
            extractTemplate = extractTemplate(recogKitAndroid, offer);
            if (extractTemplate == null) {
                return null;
            }
        }
        IdDocument idDocument = new IdDocument(extractTemplate.getLabel(), extractTemplate.getTemplate());
        int next = stateIndex + 19;
        stateCounter = next % 128;
        return idDocument;
    }

    public static void resetEnrollment(RecogKitAndroid recogKitAndroid, CurpRepository curpRepository) {
        int counter = stateCounter + 55;
        stateIndex = counter % 128;
        Logger2.debug(decodeString((byte) (Drawable.resolveOpacity(0, 0) + 79), View.combineMeasuredStates(0, 0) + 39, "").intern());
        try {
            recogKitAndroid.clear(decryptString("", (char) TextUtils.getOffsetAfter("", 0), "", "", (KeyEvent.getMaxKeyCode() >> 16) - 348143931).intern());
        } catch (RecogKitProcessException e) {
            Logger2.exception(e);
            trainTemplates(recogKitAndroid, curpRepository.getIdDocuments());
            return;
        }
        int next = stateCounter + 97;
        stateIndex = next % 128;
        trainTemplates(recogKitAndroid, curpRepository.getIdDocuments());
    }

    private static FaceTemplate enrollFace(RecogKitAndroid recogKitAndroid, Bitmap bitmap, Face face, AutoSizeConfig.FaceLandmarkData landmarkData) {
        int counter = stateCounter + 45;
        stateIndex = counter % 128;
        Logger2.verbose(decodeString((byte) (TextUtils.lastIndexOf("", '0') + 109), 64 - View.MeasureSpec.getSize(0), "").intern(), bitmap, recogKitAndroid, face);
        FaceTemplate createFaceTemplate = null;
        try {
            createFaceTemplate = createFaceTemplate(recogKitAndroid, bitmap, face, landmarkData, 1);
        } catch (RecogKitInvalidInputException e) {
            Logger2.error(decryptString("", (char) (TextUtils.indexOf("", '0') + 38685), "", "", ViewConfiguration.getScrollBarSize() >> 8).intern(), e);
        } catch (RecogKitProcessException e2) {
            Logger2.error(decryptString("", (char) (ImageFormat.getBitsPerPixel(0) + 38685), "", "", TextUtils.lastIndexOf("", '0') + 1).intern(), e2);
        }
        if (createFaceTemplate != null) {
            int next = stateIndex + 69;
            stateCounter = next % 128;
            createFaceTemplate.setUuid(UUID.randomUUID().toString());
            if (next % 2 == 0) {
                throw null;
            }
        }
        int last = stateIndex + 79;
        stateCounter = last % 128;
        return createFaceTemplate;
    }

    public static FaceTemplate predictTemplate(RecogKitAndroid recogKitAndroid, FaceTemplate faceTemplate) {
        int counter = stateIndex + 55;
        stateCounter = counter % 128;
        Logger2.verbose(decryptString("", (char) (android.os.Process.myPid() >> 22), "", "", TextUtils.getTrimmedLength("") - 1685202291).intern(), faceTemplate, recogKitAndroid);
        if (faceTemplate == null) {
            return null;
        }
        try {
            Logger2.debug(decodeString((byte) (1 - Color.alpha(0)), 22 - TextUtils.getOffsetBefore("", 0), "").intern());
            long currentTimeMillis = System.currentTimeMillis();
            Pair predict = recogKitAndroid.predict(faceTemplate.getTemplate(), decryptString("", (char) Color.argb(0, 0, 0, 0), "", "", TextUtils.lastIndexOf("", '0', 0) - 348143930).intern());
            long elapsedMillis = System.currentTimeMillis() - currentTimeMillis;
            if (predict != null) {
                Logger2.debug(decodeString((byte) (122 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)), (ViewConfiguration.getTapTimeout() >> 16) + 42, "").intern(), predict.first, predict.second);
                faceTemplate.setPredictedLabel((String) predict.first);
                faceTemplate.setScore(((Float) predict.second).floatValue());
                faceTemplate.setPredictionTime(elapsedMillis);
                faceTemplate.setUuid(UUID.randomUUID().toString());
            } else {
                long uptimeMillis = SystemClock.uptimeMillis();
                Logger2.warn(decodeString((byte) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 105), 33 - KeyEvent.normalizeMetaState(0), "").intern());
                int next = stateCounter + 81;
                stateIndex = next % 128;
            }
        } catch (RecogKitInvalidInputException | RecogKitProcessException | RecogKitIncorrectTemplateException e) {
            Logger2.error(decodeString((byte) (77 - (KeyEvent.getMaxKeyCode() >> 16)), (ViewConfiguration.getLongPressTimeout() >> 16) + 17, "").intern(), e);
        }
        int last = stateIndex + 37;
        stateCounter = last % 128;
        if (last % 2 == 0) {
            int trap = 77 / 0;
        }
        return faceTemplate;
    }

    private static FaceTemplate createFaceTemplate(RecogKitAndroid recogKitAndroid, Bitmap bitmap, Face face, AutoSizeConfig.FaceLandmarkData landmarkData, int i) throws RecogKitInvalidInputException, RecogKitProcessException {
        int counter = stateCounter + 45;
        stateIndex = counter % 128;
        Logger2.debug(decryptString("", (char) (AndroidCharacter.getMirror('0') + 17985), "", "", -1024346015 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern());
        boolean hasBitmap;
        if (bitmap != null) {
            int next = stateIndex + 55;
            stateCounter = next % 128;
            hasBitmap = next % 2 != 0;
        } else {
            hasBitmap = false;
        }
        boolean hasRecognizer;
        if (recogKitAndroid != null) {
            hasRecognizer = true;
        } else {
            int next = stateCounter + 23;
            stateIndex = next % 128;
            hasRecognizer = false;
        }
        if ((hasBitmap & hasRecognizer) && face != null) {
            int max = Math.max(0, (int) face.rect.x);
            int max2 = Math.max(0, (int) face.rect.y);
            int min = Math.min((int) face.rect.width, bitmap.getWidth());
            int min2 = Math.min((int) face.rect.height, bitmap.getHeight());
            Logger2.debug(decryptString("", (char) (android.os.Process.myTid() >> 22), "", "", (View.MeasureSpec.getMode(0) - 1787252505)).intern(), Integer.valueOf(min), Integer.valueOf(min2), Integer.valueOf(max), Integer.valueOf(max2), Integer.valueOf(bitmap.getWidth()), Integer.valueOf(bitmap.getHeight()));
            PointF firstEye = landmarkData.firstEye;
            float firstEyeX = firstEye.x;
            float firstEyeY = firstEye.y;
            PointF secondEye = landmarkData.secondEye;
            float secondEyeX = secondEye.x;
            float secondEyeY = secondEye.y;
            float mouthX;
            float mouthY;
            if (landmarkData.hasMouthCorners()) {
                PointF mouthRight = landmarkData.mouthRight;
                PointF mouthLeft = landmarkData.mouthLeft;
                mouthY = (mouthLeft.y + mouthRight.y) / 2.0f;
                mouthX = (mouthLeft.x + mouthRight.x) / 2.0f;
            } else {
                PointF mouthCenter = landmarkData.mouthCenter;
                mouthX = mouthCenter.x;
                mouthY = mouthCenter.y;
            }
            float minVolume = AudioTrack.getMinVolume();
            Logger2.debug(decodeString((byte) ((byte) KeyEvent.getModifierMetaStateMask() + 113), (minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1) + 39, "").intern());
            try {
                String template = recogKitAndroid.getTemplate(bitmap, firstEyeX, firstEyeY, secondEyeX, secondEyeY, mouthX, mouthY);
                Logger2.debug(decryptString("", (char) (android.os.Process.myPid() >> 22), "", "", TextUtils.getTrimmedLength("")).intern());
                Logger2.debug(decodeString((byte) (32 - KeyEvent.getDeadChar(0, 0)), 91 - TextUtils.getTrimmedLength(""), "").intern(), Float.valueOf(firstEyeX), Float.valueOf(firstEyeY), Float.valueOf(secondEyeX), Float.valueOf(secondEyeY), Float.valueOf(mouthX), Float.valueOf(mouthY));
                return new FaceTemplate(Bitmap.createBitmap(bitmap), template, firstEyeX, firstEyeY, secondEyeX, secondEyeY, mouthX, mouthY);
            } catch (RecogKitInvalidInputException | RecogKitProcessException e) {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                float minVolume2 = AudioTrack.getMinVolume();
                Logger2.error(decodeString((byte) (78 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)), (minVolume2 > 0.0f ? 1 : minVolume2 == 0.0f ? 0 : -1) + 17, "").intern(), e);
            }
        }
        Logger2.warn(decodeString((byte) (65 - KeyEvent.normalizeMetaState(0)), 33 - TextUtils.lastIndexOf("", '0', 0, 0), "").intern());
        return null;
    }

    private static void trainTemplates(RecogKitAndroid recogKitAndroid, List<IdDocument> list) {
        int counter = stateIndex + 101;
        stateCounter = counter % 128;
        float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
        Logger2.debug(decryptString("", (char) (complexToFraction > 0.0f ? 1 : (complexToFraction == 0.0f ? 0 : -1)), "", "", -1778492052 - TextUtils.indexOf("", '0', 0)).intern());
        int size = list.size();
        for (int index = 0; index < size; index++) {
            int next = stateCounter + 91;
            stateIndex = next % 128;
            IdDocument idDocument = list.get(index);
            try {
                recogKitAndroid.train(idDocument.getLabel(), idDocument.getTemplate(), decryptString("", (char) (-1 - TextUtils.indexOf("", '0')), "", "", -348143931 - Color.argb(0, 0, 0, 0)).intern());
            } catch (RecogKitInvalidInputException | RecogKitTemplateSetFullException | RecogKitProcessException | RecogKitIncorrectTemplateException e) {
                Logger2.exception(e);
            }
            int after = stateCounter + 103;
            stateIndex = after % 128;
        }
    }
}
