/*
 * Saves a captured document bitmap as a PNG on an RxJava io thread, and lets another thread block
 * until that save ends. It does this through a one-count CountDownLatch that both the success and
 * the failure paths open. saveDocumentAsync creates the latch before it schedules the write.
 * awaitReady waits on the latch for up to ten seconds and then clears it, so the next save gets a
 * new one. It also routes the review screen's result to the ValidationView: retake resets the
 * scan, and confirm advances by scan phase. Log messages and the intent extra key are rebuilt at
 * run time by decode from a static byte table.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.telrofen.welcome_sdk.commons.utils.BitmapUtils;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType;
import com.telrofen.welcome_sdk.ui.camera.review_photo.ReviewPhotoAction;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import util.CipherState.CharCipher;
import util.logging.Logger;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.CompositeDisposable;

public class DocumentImageSaver {

    /**
     * Added to every position passed to decode to get an index into encoded; for example, a
     * position of -1880543650 maps to index 0.
     */
    private static int keyOffset = 1880543650;
    private static short[] encodedShorts;
    private static byte[] encoded = {-60, -60, -75, -54, -66, -39, -87, -79, -57, -59, -44, -109, -38, -80, -71, -37, -39,
            -69, -99, -82, -80, -39, -54, -74, -111, -124, -78, -66, -5, 73, -122, -68, -113, -124, -65, -120, -21, 66,
            -106, -80, -105, -22, 89, -8, 68, -77, -123, -114, -65, -39, -62, 81, -6, -1, 77, 73, -124, -62, 1, 71, -8,
            -1, 72, 3, -108, -62, 1, -15, 91, -16};
    /**
     * Added to the length argument in decode; a sum of -1 means the string's length is stored in
     * the table instead.
     */
    private static int lengthBias = 82;
    /**
     * Added to charOffset in decode to give the first character of each decoded string.
     */
    private static int charBase = 145443055;

    private final ValidationView view;

    /**
     * Volatile so the unsynchronized first check in ensureLatch and reads from other threads see
     * the latest latch; it is null between an awaitReady and the next save.
     */
    private volatile CountDownLatch readyLatch;
    /**
     * Holds each pending save so dispose can cancel it; once disposed, RxJava disposes any save
     * added afterwards at once.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();
    private Object lock = new Object();

    public DocumentImageSaver(ValidationView view) {
        this.view = view;
    }

    /**
     * Double-checked locking lets only the first caller after a reset create the latch, so a save
     * and a waiter started in either order share one latch.
     */
    private void ensureLatch() {
        if (readyLatch == null) {
            synchronized (lock) {
                if (readyLatch == null) {
                    readyLatch = new CountDownLatch(1);
                }
            }
        }
    }

    /**
     * Failure path of the save. It only logs; the subscriber opens the latch before calling it.
     */
    private static void logError(Throwable e) throws Exception {
        // When the repeat delay shifted right by 16 is 0, length is -83 and its sum with
        // lengthBias is -1, so decode reads the message length from the table.
        int length = -83 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
        short shift = (short) (94 - Color.blue(0));
        int charOffset = (ViewConfiguration.getTouchSlop() >> 8) - 145442988;
        // A complex value of 0 gives a fraction of 0, so the sign term below is 0, the position is
        // -1880543628 and the table index is 22.
        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
        Logger.error(e, decode(length, shift, charOffset,
                -1880543628 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1),
                (byte) (27 - TextUtils.indexOf("", "")))
                .intern());
    }

    /**
     * Success callback of the save; it opens the latch first so a waiting thread resumes even if
     * the log call throws.
     */
    private void releaseReady() throws Exception {
        openLatch();
        Logger.log(decode(TextUtils.getCapsMode("", 0, 0) - 83,
                (short) (-36 - View.MeasureSpec.makeMeasureSpec(0, 0)),
                TextUtils.indexOf("", "") - 145442940,
                -1880543600 - (ViewConfiguration.getPressedStateDuration() >> 16),
                (byte) (34 - TextUtils.indexOf("", "", 0)))
                .intern());
    }

    /** Lets a thread blocked in awaitReady go on, whether the save succeeded or failed. */
    private void openLatch() {
        CountDownLatch latch = readyLatch;
        if (latch != null) {
            latch.countDown();
        }
    }

    // Rebuilds a string from the encoded table
    private static String decode(int length, short shift, int charOffset, int position, byte mask) {
        String result;
        // CharCipher's index, current, previous and count are shared static fields, so the whole
        // decode runs under its lock to keep concurrent calls from mixing them.
        synchronized (CharCipher.lock) {
            StringBuilder builder = new StringBuilder();
            int bias = lengthBias;
            int count = length + bias;
            int lengthFromTable;
            if (count == -1) {
                lengthFromTable = 1;
            } else {
                lengthFromTable = 0;
            }
            if (lengthFromTable != 0) {
                byte[] table = encoded;
                if (table != null) {
                    count = (byte) (table[keyOffset + position] + bias);
                } else {
                    count = (short) (encodedShorts[keyOffset + position] + bias);
                }
            }
            // A count of zero or less yields an empty string.
            if (count > 0) {
                // Table bytes are read backward starting from the string's last byte; the extra 1
                // skips the byte that held the length.
                CharCipher.index = position + count - 2 + keyOffset + (lengthFromTable != 0 ? 1 : 0);
                // The first character is not read from the table; it is charOffset plus charBase.
                builder.append(CharCipher.current = (char) (charOffset + charBase));
                CharCipher.previous = CharCipher.current;
                CharCipher.count = 1;
                while (CharCipher.count < count) {
                    byte[] table = encoded;
                    if (table != null) {
                        byte value = table[CharCipher.index--];
                        // Each later character is the previous one plus the table byte, after
                        // adding shift and XORing with mask, so one wrong byte changes every
                        // character after it.
                        CharCipher.current = (char) (CharCipher.previous + ((byte) (value + shift) ^ mask));
                    } else {
                        short value = encodedShorts[CharCipher.index--];
                        CharCipher.current = (char) (CharCipher.previous + ((short) (value + shift) ^ mask));
                    }
                    builder.append(CharCipher.current);
                    CharCipher.previous = CharCipher.current;
                    CharCipher.count++;
                }
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * Runs on the io scheduler; any exception it throws reaches the error callback in
     * saveDocumentAsync.
     */
    private static void saveImage(Bitmap bitmap, File file, DocumentType documentType) throws Exception {
        BitmapUtils.saveBitmap(
                bitmap,
                file,
                documentType.getRoundedImageFilename(),
                100,
                Bitmap.CompressFormat.PNG);
    }

    public void handleActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only results for request 18087 that came back OK with data are handled; anything else is
        // ignored.
        if (requestCode == 18087 && resultCode == Activity.RESULT_OK && data != null) {
            long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            long keyTimeoutAgain = ViewConfiguration.getGlobalActionKeyTimeout();
            // With a positive global action key timeout, length is -83, so the key's length is
            // also read from the table; a double-tap timeout below 65536 puts its position at
            // index 0.
            ReviewPhotoAction reviewAction = (ReviewPhotoAction) data.getSerializableExtra(decode(
                    -82 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1),
                    (short) (68 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                    (keyTimeoutAgain < 0L ? -1 : keyTimeoutAgain == 0L ? 0 : 1) - 145442955,
                    (ViewConfiguration.getDoubleTapTimeout() >> 16) - 1880543650,
                    (byte) (15 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).intern());
            // Only RETAKE and CONFIRM are acted on; any other action leaves the view as it is.
            switch (reviewAction) {
                case RETAKE:
                    view.resetScan();
                    break;
                case CONFIRM:
                    // A confirmed front side only hides progress, while the back side, passport
                    // and document phases each report completion; other phases do nothing.
                    switch (view.getPhase()) {
                        case SCAN_ID_FRONT:
                            view.hideProgress();
                            break;
                        case SCAN_ID_BACK:
                            view.onScanCompleted();
                            break;
                        case SCAN_PASSPORT:
                            view.onPassportScanCompleted();
                            break;
                        case SCAN_DOCUMENT:
                            view.onDocumentScanCompleted();
                            break;
                    }
                    break;
            }
        }
    }

    public void dispose() {
        subscriptions.dispose();
    }

    /**
     * The latch must exist before the save is scheduled, because a save that finished first would
     * find no latch to open and the waiter would sit out the full timeout.
     */
    public void saveDocumentAsync(File outputDir, DocumentType docType, Bitmap bitmap) {
        ensureLatch();
        subscriptions.add(
                Completable.fromAction(
                        () -> saveImage(bitmap, outputDir, docType))
                        .subscribeOn(Schedulers.io())
                        .subscribe(this::releaseReady, e -> {
                            // Opened before logging so the waiter is released even if logging
                            // throws.
                            openLatch();
                            logError(e);
                        })
        );
    }

    public void awaitReady() {
        // With no save pending, this creates a fresh latch, so the call waits until a later save
        // ends or the ten seconds pass.
        ensureLatch();
        try {
            // The boolean from await is ignored, so a timeout continues just like a finished save.
            readyLatch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
        // A counted-down latch cannot be reused, so clearing it makes the next saveDocumentAsync
        // or awaitReady create a new one.
        readyLatch = null;
    }
}
