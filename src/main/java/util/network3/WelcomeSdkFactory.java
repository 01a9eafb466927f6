/*
 * Loads on-device face models into a DetectorKitHolder: createSdkHandle picks a files directory,
 * extracts each bundled model resource into it, builds the matching kit with a shared thread count
 * and stores it in the holder. A kit whose model module can't be loaded is skipped after a log
 * line, and the liveness, recognition and mask kits are tried only when the recognition kit is
 * available. A kit init, processing or input exception, or a native link failure, makes the method
 * return null. createSdkAsync moves the work to a background scheduler, and two private helpers
 * compute log texts and model names under shared static locks.
 */
package util.network3;

import android.app.Application;
import android.content.SharedPreferences;

import com.telrofen.model_id_face_detection.R;
import com.telrofen.recogkitandroid.FacePadKitAndroid;
import com.telrofen.recogkitandroid.IdFaceDetectorKit;
import com.telrofen.recogkitandroid.MaskDetectorKitAndroid;
import com.telrofen.recogkitandroid.RecogKitAndroid;
import com.telrofen.recogkitandroid.RecogKitInitException;
import com.telrofen.recogkitandroid.RecogKitInvalidInputException;
import com.telrofen.recogkitandroid.RecogKitProcessException;
import com.telrofen.recogkitandroid.SelfieFaceDetectorKit;
import com.telrofen.welcome_sdk.TextResIds;
import com.telrofen.welcome_sdk.commons.utils.FaceRecognitionHelper;

import java.io.File;

import util.CipherState.BlockCipher;
import util.CipherState.XorCipher;
import util.logging.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import dagger.Lazy;

public class WelcomeSdkFactory {

    /**
     * @param context This is the application context
     * @return holder of the loaded detector kits, or null when a kit fails to initialise
     */
    com.telrofen.welcome_sdk.commons.DetectorKitHolder createSdkHandle(Application context, SharedPreferences preferences) {

        // Leaves four processors free but never drops below two: 8 cores give 4, 6 give 2, and 4
        // or fewer still give 2.
        final int numCores = Math.max(Runtime.getRuntime().availableProcessors() - 4, 2);

        Logger2.log(decryptBlocks(new int[]{},66 - '0').intern(), numCores);

        File filesDir;
        com.telrofen.welcome_sdk.commons.DetectorKitHolder sdk;
        try {
            // The storage flag chooses app-specific external storage or the internal files
            // directory as the place models are extracted to.
            if(com.telrofen.welcome_sdk.commons.utils.FileUtils.useExternalStorage()) {
                filesDir = context.getExternalFilesDir(null);
            } else{
                filesDir = context.getFilesDir();
            }

            // The holder starts empty and each kit is set only when its model file was obtained,
            // so absent models leave their kit unset.
            sdk = new com.telrofen.welcome_sdk.commons.DetectorKitHolder();

            File idDetector = null;// check if model is included
            // When the model module's resource class can't be loaded, NoClassDefFoundError is
            // logged and idDetector stays null, so the next check skips the kit and the other
            // models are still tried.
            try {
                idDetector = com.telrofen.welcome_sdk.commons.utils.FileUtils.extractRawResource(context, filesDir, decodeString("",24547).intern(),R.raw.facedetector_mobilenet_0_25_out64_160);
            }catch (NoClassDefFoundError e){
                Logger2.log(decryptBlocks(new int[]{},70+0).intern())  ;
            }

            if (idDetector != null) {
                if (idDetector.exists()) {
                    IdFaceDetectorKit idFaceDetectorKit = new IdFaceDetectorKit(idDetector.getPath());
                    idFaceDetectorKit.setNumThreads(numCores, 0);
                    sdk.setIdFaceDetectorKit(idFaceDetectorKit);
                }
            }

            // check if model is included
            try {
                // Unlike the other kits, this one is built straight from the extracted file with
                // no null or exists check, and its resource id comes from TextResIds rather than a
                // model module's R class.
                File facePatchDetector = com.telrofen.welcome_sdk.commons.utils.FileUtils.extractRawResource(context, filesDir,decryptBlocks(new int[]{},39).intern(),TextResIds.stringId);
                SelfieFaceDetectorKit selfieFaceDetectorKit = new SelfieFaceDetectorKit(facePatchDetector.getPath());
                selfieFaceDetectorKit.setNumThreads(numCores, 0);
                sdk.setSelfieFaceDetectorKit(selfieFaceDetectorKit);
            }catch (NoClassDefFoundError e){
                Logger2.log(decodeString("", 46601).intern())  ;
            }

            // Inside this branch the three models are extracted first, then each kit is built from
            // its file in turn.
            if (FaceRecognitionHelper.isRecogKitAvailable()) {

                File faceLive = null;// check if model is included
                try {
                    faceLive = com.telrofen.welcome_sdk.commons.utils.FileUtils.extractRawResource(context, filesDir, decodeString("", 54083).intern(), com.telrofen.model_liveness_detection.R.raw.pad_model_fused_200220_optimized);
                } catch (NoClassDefFoundError e) {
                    Logger2.log(decodeString("", 16921).intern());
                }

                File faceRecog = null;// check if model is included
                try {
                    faceRecog = com.telrofen.welcome_sdk.commons.utils.FileUtils.extractRawResource(context, filesDir,decryptBlocks(new int[]{},30).intern(),com.telrofen.model_face_recognition.R.raw.incode_resnet15_elu);
                }catch (NoClassDefFoundError e){
                    Logger2.log(decodeString("", 37087).intern())  ;
                }

                File face_mask = null;// check if model is included
                try {
                    face_mask = com.telrofen.welcome_sdk.commons.utils.FileUtils.extractRawResource(context, filesDir, decodeString("", 3307).intern(), com.telrofen.model_mask_detection.R.raw.mask_model_020420_q);
                } catch (NoClassDefFoundError e) {
                    Logger2.log(decodeString("", 29027).intern());
                }

                if (faceRecog != null) {
                    if (faceRecog.exists()) {
                        RecogKitAndroid recogKitAndroid = new RecogKitAndroid(faceRecog.getPath(), false);
                        // Two template sets, with second arguments 50000 and 5000, are created
                        // before the kit goes into the holder.
                        recogKitAndroid.createTemplateSet(decryptBlocks(new int[]{},11).intern(),50000);
                        recogKitAndroid.createTemplateSet(decodeString("", 8573).intern(),5000);
                        recogKitAndroid.setNumThreads(numCores, 0);
                        sdk.setRecogKit(recogKitAndroid);
                    }
                }

                // Same null-then-exists test as the nested ifs, written as one condition;
                // short-circuit evaluation keeps exists off a null file.
                boolean facePadExists = faceLive != null && faceLive.exists();
                if (facePadExists) {
                    FacePadKitAndroid facePadKitAndroid = new FacePadKitAndroid(faceLive.getPath());
                    facePadKitAndroid.setNumThreads(numCores, 0);
                    sdk.setFacePadKit(facePadKitAndroid);
                }

                if (face_mask != null) {
                    if (face_mask.exists()) {
                        MaskDetectorKitAndroid maskDetectorKitAndroid = new MaskDetectorKitAndroid(face_mask.getPath());
                        maskDetectorKitAndroid.setNumThreads(numCores, 0);
                        sdk.setMaskDetectorKit(maskDetectorKitAndroid);
                    }
                }
            }

        } catch (RecogKitInitException | RecogKitProcessException | UnsatisfiedLinkError | RecogKitInvalidInputException e) {
            // Kits already set on the holder are dropped with it; the null goes back to the
            // caller, and SdkHandleProvider's not-null check turns it into an exception.
            Logger2.error(e, decodeString("",14713).intern());
            return null;
        }
        return sdk;
    }

    // Builds the holder on a background scheduler and delivers it on the main thread.
    Observable<com.telrofen.welcome_sdk.commons.DetectorKitHolder> createSdkAsync(Lazy<com.telrofen.welcome_sdk.commons.DetectorKitHolder> supplier) {

        // supplier::get defers the Lazy until subscription, so the model loading runs on the io
        // scheduler; in RxJava 2 a null from get reaches the subscriber as an error, not as an
        // item.
        return Observable.fromCallable(supplier::get)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * The round-key table decryptBlocks clones on each call; that copy is what mixKeys receives.
     */
    private static int[] keyWords = {};
    /**
     * decodeString XORs this into every char; the char cast keeps only its low 16 bits.
     */
    private static long xorKey = 9090871592092531920L;

    /**
     * Each output char is the input char XOR (offset times its position) XOR xorKey, cut to 16
     * bits: with offset 3, position 2 uses 6 and position 0 uses only xorKey.
     */
    private static String decodeString(String str, int offset) {
        char[] data = str != null ? str.toCharArray() : null;
        // The loop index and key are XorCipher's static fields, so the lock keeps concurrent
        // callers from overwriting each other's counter mid-loop.
        synchronized (XorCipher.lock) {
            XorCipher.key = offset;
            char[] result = new char[data.length];
            for (XorCipher.index = 0; XorCipher.index < data.length; XorCipher.index++) {
                result[XorCipher.index] = (char) (data[XorCipher.index] ^ XorCipher.key * XorCipher.index ^ xorKey);
            }
            return new String(result);
        }
    }

    /**
     * Treats each pair of ints as one 64-bit block with left and right halves, runs 16 Feistel
     * rounds with keys 0 to 15, undoes the last swap, XORs keys 16 and 17 in, and emits four chars
     * per block.
     */
    private static String decryptBlocks(int[] input, int length) {
        synchronized (BlockCipher.lock) {
            char[] buffer = new char[4];
            char[] result = new char[input.length << 1];
            int[] keys = keyWords.clone();
            // The index steps by two and reads index and index + 1, so input must hold an even
            // number of ints.
            for (BlockCipher.index = 0; BlockCipher.index < input.length; BlockCipher.index += 2) {
                buffer[0] = (char) (input[BlockCipher.index] >> 16);
                buffer[1] = (char) input[BlockCipher.index];
                buffer[2] = (char) (input[BlockCipher.index + 1] >> 16);
                buffer[3] = (char) input[BlockCipher.index + 1];
                // Putting the high char back above the low char rebuilds each original int as a
                // 32-bit half.
                BlockCipher.left = (buffer[0] << 16) + buffer[1];
                BlockCipher.right = (buffer[2] << 16) + buffer[3];
                BlockCipher.mixKeys(keys);
                for (int i = 0; i < 16; i++) {
                    BlockCipher.left ^= keys[i];
                    // Each round XORs the round key into left, mixes the round function of left
                    // into right, then swaps the halves.
                    BlockCipher.right = BlockCipher.roundFunction(BlockCipher.left) ^ BlockCipher.right;
                    int t = BlockCipher.left;
                    BlockCipher.left = BlockCipher.right;
                    BlockCipher.right = t;
                }
                // Swaps back after the sixteenth round so the final key XORs hit the halves in
                // Feistel output order.
                int t = BlockCipher.left;
                BlockCipher.left = BlockCipher.right;
                BlockCipher.right = t;
                BlockCipher.right ^= keys[16];
                BlockCipher.left ^= keys[17];
                buffer[0] = (char) (BlockCipher.left >>> 16);
                buffer[1] = (char) BlockCipher.left;
                buffer[2] = (char) (BlockCipher.right >>> 16);
                buffer[3] = (char) BlockCipher.right;
                BlockCipher.mixKeys(keys);
                // The block at int index i fills chars 2i to 2i + 3: index 2 writes chars 4 to 7.
                result[BlockCipher.index << 1] = buffer[0];
                result[(BlockCipher.index << 1) + 1] = buffer[1];
                result[(BlockCipher.index << 1) + 2] = buffer[2];
                result[(BlockCipher.index << 1) + 3] = buffer[3];
            }
            // Only the first length chars become the string, so length sets the result's size
            // apart from the block count.
            return new String(result, 0, length);
        }
    }
}
