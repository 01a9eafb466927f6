/*
 * Turns the user's drawn signature into a saved image file and finishes the form with a
 * SignatureFormResult. submitSignature starts the work: it stops drawing, then either only saves
 * the bitmap, or saves a processed copy and uploads it through the repository while reporting
 * progress to the view. File work runs on the RxJava io scheduler and results arrive on the
 * Android main thread. Each subscription goes into the controller's CompositeDisposable, so the
 * controller's onDestroy cancels any save or upload still running.
 */
package com.telrofen.welcome_sdk.ui.signature_form;

import android.graphics.Bitmap;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.commons.utils.BitmapUtils;
import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess;
import com.telrofen.welcome_sdk.results.ResultCode;
import com.telrofen.welcome_sdk.results.SignatureFormResult;
import com.telrofen.welcome_sdk.ui.signature_form.base.SignatureFormController;

import java.io.File;

import io.reactivex.disposables.CompositeDisposable;
import util.facelogin.ProgressRequestBody;
import util.logging.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.schedulers.Schedulers;
import util.CipherState.DecodeState;
public class SignatureFormPresenter {
    /**
     * Character table that decodeString slices: params[0] is the start and params[1] the length,
     * so both must lie inside this array.
     */
    private static char[] keyChars = {};
    /**
     * stateC and stateB are static counters shared by every presenter instance. Each update is
     * (other + k) % 128, which keeps them in 0..127, and their parity picks between branches.
     */
    private static int stateC = 1;
    private static int stateB;
    /**
     * All three fields come from the controller at construction, so the presenter and the activity
     * share one repository and one subscription container.
     */
    private final CurpRepository dataSource;
    private final CompositeDisposable subscriptions;
    private final SignatureFormView view;

    public SignatureFormPresenter(SignatureFormController controller, SignatureFormView view) {
        this.dataSource = controller.getDataManager();
        this.subscriptions = controller.getSubscriptions();
        this.view = view;
    }

    /**
     * Last step of the upload chain: wraps the uploaded file's local path in a SUCCESS result with
     * no error.
     */
    private static SignatureFormResult createResult(File file) throws Exception {
        SignatureFormResult result = new SignatureFormResult(ResultCode.SUCCESS, null, file.getPath());
        stateC = (stateB + 3) % 128;
        int i = stateC % 2;
        return result;
    }

    /**
     * Save-only path used when upload is disabled: the raw view bitmap, with no
     * BitmapUtils.processBitmap step, is written into the repository's output directory. Both
     * branches do the same work.
     */
    private File saveSignatureFile() throws Exception {
        int i = (stateB + 5) % 128;
        stateC = i;
        File file;
        Bitmap bitmap;
        String fileName;
        if (i % 2 == 0) {
            bitmap = this.view.getSignatureBitmap();
            file = this.dataSource.getOutputDirectory();
            fileName = decodeString(false, "", new int[0]);
        } else {
            bitmap = this.view.getSignatureBitmap();
            file = this.dataSource.getOutputDirectory();
            fileName = decodeString(false, "", new int[0]);
        }
        file = BitmapUtils.saveBitmap(bitmap, file, fileName.intern());
        stateB = (stateC + 77) % 128;
        int i2 = stateB % 2;
        return file;
    }

    // Rebuilds an obfuscated string from the key table using the given mask and parameters.
    private static String decodeString(boolean reverse, String mask, int[] params) {
        try {
            // A null mask skips the bit step below; otherwise each byte of the mask holds one bit
            // per output character.
            byte[] maskBytes = mask != null ? mask.getBytes("") : null;
            // DecodeState.index is a shared static loop counter, so calls must not interleave.
            synchronized (DecodeState.lock) {
                // params holds four ints: start offset, length, amount subtracted from each
                // character, and rotation count.
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] temp2 = new char[length];
                System.arraycopy(keyChars, offset, temp2, 0, length);
                char[] fnKeyCharArray;
                // Each character is doubled, the mask bit is added, and the previous result is
                // subtracted. For example, 5 with bit 1 gives 11, and then 8 with bit 0 gives 16 -
                // 11 = 5.
                if (maskBytes != null) {
                    fnKeyCharArray = new char[length];
                    DecodeState.index = 0;
                    char prevEncryptedChar = 0;
                    while (DecodeState.index < length) {
                        if (maskBytes[DecodeState.index] == 1) {
                            fnKeyCharArray[DecodeState.index] = (char) (((temp2[DecodeState.index] << 1) + 1) - prevEncryptedChar);
                        } else {
                            fnKeyCharArray[DecodeState.index] = (char) ((temp2[DecodeState.index] << 1) - prevEncryptedChar);
                        }
                        prevEncryptedChar = fnKeyCharArray[DecodeState.index];
                        ++DecodeState.index;
                    }
                    temp2 = fnKeyCharArray;
                }
                // Rotates left by rotation places: with length 5 and rotation 2, "abcde" becomes
                // "cdeab".
                if (rotation > 0) {
                    fnKeyCharArray = new char[length];
                    System.arraycopy(temp2, 0, fnKeyCharArray, 0, length);
                    int remaining = length - rotation;
                    System.arraycopy(fnKeyCharArray, 0, temp2, remaining, rotation);
                    System.arraycopy(fnKeyCharArray, rotation, temp2, 0, remaining);
                }
                if (reverse) {
                    fnKeyCharArray = new char[length];
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        fnKeyCharArray[DecodeState.index] = temp2[length - DecodeState.index - 1];
                        ++DecodeState.index;
                    }
                    temp2 = fnKeyCharArray;
                }
                // Subtracts params[2] from every character, for example 'd' with shift 3 becomes
                // 'a'.
                if (shift > 0) {
                    DecodeState.index = 0;
                    while (DecodeState.index < length) {
                        temp2[DecodeState.index] = (char) (temp2[DecodeState.index] - params[2]);
                        ++DecodeState.index;
                    }
                }
                String encodedStr = new String(temp2);
                return encodedStr;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Error handler of the upload chain: the view finishes with an ERROR result that carries the
     * throwable, and then the throwable is logged.
     */
    private void onError(Throwable throwable) throws Exception {
        this.view.finishWithResult(new SignatureFormResult(ResultCode.ERROR, throwable));
        Logger2.log(throwable);
        stateC = (stateB + 79) % 128;
        int i = stateC % 2;
        if (i == 0) {
            int trap = 84 / 0;
        }
    }

    private ObservableSource<File> uploadSignature(ProgressRequestBody.ProgressListener progress, File file) throws Exception {
        stateC = (stateB + 125) % 128;
        int i = stateC % 2;
        // Every response the upload emits is mapped back to the local file, so the final result
        // holds the saved file's path and nothing from the response.
        Observable<File> observable = this.dataSource.uploadSignatureImage(file, progress)
                .map(update -> returnFile(file, update));
        stateC = (stateB + 109) % 128;
        int i2 = stateC % 2;
        return observable;
    }

    /**
     * Upload path: the view bitmap goes through BitmapUtils.processBitmap before it is saved into
     * the repository's output directory.
     */
    private File createSignatureFile() throws Exception {
        stateC = (stateB + 99) % 128;
        int i = stateC % 2;
        File file = BitmapUtils.saveBitmap(BitmapUtils.processBitmap(view.getSignatureBitmap()), dataSource.getOutputDirectory(),
                decodeString(false, "", new int[0]).intern());
        stateB = (stateC + 105) % 128;
        int i2 = stateB % 2;
        if (i2 == 0) {
            return file;
        }
        throw null;
    }

    /**
     * Drops the server response and passes on the file it was given.
     */
    private static File returnFile(File file, ResponseSuccess response) throws Exception {
        stateC = (stateB + 1) % 128;
        int i = stateC % 2;
        stateB = (stateC + 77) % 128;
        int i2 = stateB % 2;
        if (i2 != 0) {
            int trap = 50 / 0;
        }
        return file;
    }

    /**
     * Converts the byte counts from the upload body into the integer the view shows. On the
     * percentage branch, 250 of 1000 becomes 25.
     */
    private void onProgress(long current, long max) {
        stateC = (stateB + 99) % 128;
        view.showProgress(Math.round((stateC % 2 == 0 ? 1 : 0) != 1 ? 100.0f * ((float) current) / ((float) max) :
                ((float) current) % 100.0f * ((float) max)));
    }

    /**
     * Final step of the save-only path: a SUCCESS result carrying the saved file's path.
     */
    private static SignatureFormResult toSuccessResult(File file) throws Exception {
        SignatureFormResult result = new SignatureFormResult(ResultCode.SUCCESS, null, file.getPath());
        stateB = (stateC + 37) % 128;
        int i2 = stateB % 2;
        return result;
    }

    /**
     * Error handler of the save-only path: finishes the view with an ERROR result and then logs
     * the throwable.
     */
    private void onUploadError(Throwable throwable) throws Exception {
        this.view.finishWithResult(new SignatureFormResult(ResultCode.ERROR, throwable));
        Logger2.log(throwable);
        stateC = (stateB + 59) % 128;
        int i2 = stateC % 2;
    }

    /**
     * Clears the drawn signature through the view.
     */
    public void resetSignature() {
        stateC = (stateB + 37) % 128;
        int i = stateC % 2;
        if (i != 0) {
            this.view.clearSignature();
            stateB = (stateC + 107) % 128;
            int i2 = stateB % 2;
            return;
        }
        this.view.clearSignature();
        throw null;
    }

    /**
     * Entry point when the user submits. The upload flag is read on the calling thread; the bitmap
     * read, saving and uploading run later inside fromCallable on the io scheduler.
     */
    public void submitSignature() {
        ProgressRequestBody.ProgressListener progress;
        Observable<SignatureFormResult> observable;
        int i = (stateC + 5) % 128;
        stateB = i;
        boolean uploadDisabled;
        if (i % 2 == 0) {
            // Drawing is turned off first, so the bitmap cannot change while it is read on a
            // background thread.
            view.disableDrawing();
            uploadDisabled = IncodeWelcome.getInstance().isUploadDisabled();
        } else {
            view.disableDrawing();
            uploadDisabled = IncodeWelcome.getInstance().isUploadDisabled();
            int trap = 52 / 0;
        }
        // With uploads disabled the file is only saved locally, and the result still reports
        // SUCCESS with its path.
        if (uploadDisabled) {
            observable = Observable.fromCallable(this::saveSignatureFile).map(SignatureFormPresenter::toSuccessResult);
            subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> view.finishWithResult(result),
                    error -> onUploadError(error)));
            return;
        }
        // Bridges upload progress callbacks to onProgress.
        progress = (curr, end) -> SignatureFormPresenter.this.onProgress(curr, end);
        // Chain order matters: the processed file must exist before uploadSignature can send it,
        // and createResult only sees the file after the upload emits.
        observable = Observable.fromCallable(this::createSignatureFile)
                .flatMap(file -> uploadSignature(progress, file))
                .map(SignatureFormPresenter::createResult);
        // Subscribing on io keeps file and network work off the UI thread; observing on the main
        // thread lets the view finish safely.
        subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> view.finishWithResult(result),
                error -> onError(error)));
        stateC = (stateB + 3) % 128;
        int i3 = stateC % 2;
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original throwable escapes unwrapped.
     * The RuntimeException return type lets callers write "throw sneakyThrow(...)" to satisfy the
     * compiler.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
