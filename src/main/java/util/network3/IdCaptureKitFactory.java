/*
 * Creates the IdCaptureKitAndroid recognition kit from a model file in the app's files directory,
 * and offers it as an Observable that builds it off the main thread. createKit sizes the thread
 * count from the CPU count, locates the model via FileUtils, and returns null when the file is
 * missing or construction fails with RecogKitInitException. observeKit wraps a Lazy supplier so
 * the build runs on the IO scheduler and the result arrives on the Android main thread. Log tags
 * and file names come from decode, which rebuilds strings from the static encodedChars table under
 * DecodeState.lock.
 */
package util.network3;

import android.app.Application;

import com.telrofen.recogkitandroid.IdCaptureKitAndroid;
import com.telrofen.recogkitandroid.RecogKitInitException;
import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.commons.utils.FileUtils;

import java.io.File;

import util.CipherState.DecodeState;
import util.logging.Logger2;
import util.models.ModelAssets;
import dagger.Lazy;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class IdCaptureKitFactory {
    // State of the opaque predicates used by the methods below
    private static int counter;
    private static int seed = 1;
    private static char[] encodedChars = {};

    // Decodes a string from encodedChars using offset, length, shift and rotation from params
    private static String decode(boolean reverse, String str, int[] params) {
        // Everything runs inside try so that any exception, checked or not, is passed on unchanged
        // through rethrow.
        try {
            byte[] bytes = str != null ? str.getBytes("") : null;
            // DecodeState.index is a shared static loop index, so every loop that uses it runs
            // under DecodeState.lock; without the lock two threads decoding at once would disturb
            // each other's position.
            synchronized (DecodeState.lock) {
                // params holds offset, length, shift and rotation in that order; length chars are
                // copied from encodedChars starting at offset, so offset + length must fit within
                // the table.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] chars = new char[length];
                System.arraycopy(encodedChars, offset, chars, 0, length);
                // With a key string, each char becomes twice the stored char, plus one where the
                // key byte at that index is 1, minus the char decoded just before; each step
                // depends on the previous one, so the loop runs in order from index 0 and the key
                // needs at least length bytes.
                if (bytes != null) {
                    char[] decoded = new char[length];
                    DecodeState.index = 0;
                    char previous = 0;
                    while (true) {
                        int index = DecodeState.index;
                        if (!(index < length)) {
                            break;
                        }
                        if (bytes[index] == 1) {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        DecodeState.index++;
                    }
                    chars = decoded;
                }
                // Rotates left by rotation places, which must not exceed length: with length 5 and
                // rotation 2, positions holding a,b,c,d,e end up as c,d,e,a,b.
                if (rotation > 0) {
                    char[] rotated = new char[length];
                    System.arraycopy(chars, 0, rotated, 0, length);
                    System.arraycopy(rotated, 0, chars, length - rotation, rotation);
                    System.arraycopy(rotated, rotation, chars, 0, length - rotation);
                }
                // Reversal happens after the key step and the rotation, so the order of these
                // stages decides the result.
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState.index = 0;
                    while (true) {
                        int index = DecodeState.index;
                        if (!(index < length)) {
                            break;
                        }
                        reversed[index] = chars[(length - index) - 1];
                        DecodeState.index++;
                    }
                    chars = reversed;
                }
                // The shift is subtracted last from each char; the char cast wraps any result
                // below zero round to the top of the char range.
                if (shift > 0) {
                    DecodeState.index = 0;
                    while (true) {
                        int index = DecodeState.index;
                        if (!(index < length)) {
                            break;
                        }
                        chars[index] = (char) (chars[index] - params[2]);
                        DecodeState.index++;
                    }
                }
                return new String(chars);
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is unchecked and erased at run time, so the original throwable is thrown
        // as is and the declared RuntimeException is never returned; callers write throw
        // rethrow(th) only to satisfy the compiler.
        throw (T) th;
    }

    /**
     * Returns the kit, or null when the model file is absent or the constructor throws
     * RecogKitInitException; the null check in IdCaptureKitProvider turns that null into a failure
     * at injection.
     */
    IdCaptureKitAndroid createKit(Application application) {
        File filesDir;
        // Leaves four cores free but never uses fewer than two threads: 8 processors give 4, while
        // 4 or 5 processors give max(0 or 1, 2) = 2.
        int max = Math.max(Runtime.getRuntime().availableProcessors() - 4, 2);
        IdCaptureKitAndroid idCaptureKitAndroid = null;
        Logger2.logCount(decode(true, null, new int[]{}).intern(), max);
        // The chosen directory, internal or the one from getExternalFilesDir(null), is used both
        // to find the model and, in debug mode, to verify it.
        if (!FileUtils.useExternalFilesDir()) {
            filesDir = application.getFilesDir();
        } else {
            int next = seed + 73;
            counter = next % 128;
            int parity = next % 2;
            filesDir = application.getExternalFilesDir(null);
        }
        File modelFile = FileUtils.getModelFile(application, filesDir, decode(false, "", new int[]{}).intern(), ModelAssets.DEFAULT);
        if (modelFile.exists()) {
            try {
                idCaptureKitAndroid = new IdCaptureKitAndroid(modelFile.getPath());
                // The same thread count logged above is applied to the kit, with 0 passed as the
                // second argument.
                idCaptureKitAndroid.setNumThreads(max, 0);
                // Only when the SDK instance reports debug mode is the model file checked with
                // FileUtils.verifyFile and the result logged; the check does not change what is
                // returned.
                if (IncodeWelcome.getInstance().isDebug()) {
                    int next = counter + 73;
                    seed = next % 128;
                    int parity = next % 2;
                    boolean verified = FileUtils.verifyFile(filesDir, decode(false, "", new int[]{}).intern());
                    Logger2.logFlag(decode(false, "", new int[]{}).intern(), verified);
                    int after = seed + 1;
                    counter = after % 128;
                    int afterParity = after % 2;
                }
                int next = counter + 73;
                seed = next % 128;
                int parity = next % 2;
                return idCaptureKitAndroid;
            } catch (RecogKitInitException e) {
                Logger2.logError(e, decode(false, "", new int[]{}).intern());
            }
        }
        int next = counter + 73;
        seed = next % 128;
        int parity = next % 2;
        return idCaptureKitAndroid;
    }

    /**
     * fromCallable defers supplier.get() until subscription; subscribeOn(Schedulers.io()) runs
     * that build, including any model loading, on an IO thread, and observeOn hands the kit to
     * subscribers on the Android main thread. As the supplier is a dagger Lazy, later
     * subscriptions reuse the kit it created first.
     */
    Observable<IdCaptureKitAndroid> observeKit(Lazy<IdCaptureKitAndroid> supplier) {
        int next = counter + 1;
        seed = next % 128;
        int parity = next % 2;
        Observable<IdCaptureKitAndroid> observable = Observable.fromCallable(() -> {
            int step = counter + 41;
            seed = step % 128;
            boolean even = step % 2 == 0;
            IdCaptureKitAndroid idCaptureKitAndroid = supplier.get();
            if (!even) {
                int again = counter + 41;
                seed = again % 128;
                if (again % 2 == 0) {
                    int fault = 72 / 0;
                    return idCaptureKitAndroid;
                }
                return idCaptureKitAndroid;
            }
            throw null;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        int after = counter + 71;
        seed = after % 128;
        int afterParity = after % 2;
        return observable;
    }
}
