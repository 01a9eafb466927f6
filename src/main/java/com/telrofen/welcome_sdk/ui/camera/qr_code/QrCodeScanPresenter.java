/*
 * Scans camera frames for a single QR code, uploads its value for validation, and reports the
 * outcome to the view and to the SDK's QR scan result emitter. createPipeline chains the steps.
 * detectQrCode runs on the source's thread, handleScanState updates the view on the main thread
 * and drops frames without a detected code, and startValidation uploads on the io scheduler and
 * handles the reply back on the main thread. These steps share the qrValue, scanState and
 * failureCount fields. The help, reset and intent methods switch capturing, border flashing and
 * the torch around the pipeline.
 */
package com.telrofen.welcome_sdk.ui.camera.qr_code;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.Toast;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.commons.exceptions.NoConnectivityException;
import com.telrofen.welcome_sdk.commons.exceptions.QRCodeUploadException;
import com.telrofen.welcome_sdk.commons.utils.EventLogger;
import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.data.Event;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess;
import com.telrofen.welcome_sdk.results.QRScanResult;
import com.telrofen.welcome_sdk.results.ResultCode;
import com.telrofen.welcome_sdk.ui.camera.CameraPreviewHost;
import com.telrofen.welcome_sdk.ui.camera.CameraPresenter;
import com.telrofen.welcome_sdk.ResourceIds;

import io.reactivex.exceptions.Exceptions;
import io.reactivex.disposables.CompositeDisposable;
import util.CipherState.StringDecoder;
import util.logging.Logger2;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class QrCodeScanPresenter extends CameraPresenter implements CameraPreviewHost {

    private static long decodeKey = 2038496820854586317L;

    private final CurpRepository repository;
    private final QRScanView scanView;
    private final BarcodeDetector detector;
    /**
     * Raw value of the last frame that held exactly one code; startValidation uploads it and a
     * success result carries it.
     */
    private String qrValue;
    private CompositeDisposable disposables;
    /**
     * detectQrCode sets this, onValidationError puts it back to NO_QR_DETECTED, and frames with
     * zero or several codes leave it unchanged.
     */
    private QRScanState scanState = QRScanState.NO_QR_DETECTED;
    /**
     * Only incremented, so it counts failed uploads over the presenter's lifetime.
     */
    private int failureCount;

    public QrCodeScanPresenter(CurpRepository repository,
                               BarcodeDetector detector, QRScanView view) {
        super(view, repository);
        this.repository = repository;
        this.scanView = view;
        this.detector = detector;
        this.disposables = new CompositeDisposable();
    }

    // Decodes an obfuscated string constant.
    private static String decodeString(String str, int i) {
        char[] charArray = str != null ? str.toCharArray() : null;
        synchronized (StringDecoder.LOCK) {
            char[] decoded = StringDecoder.decode(decodeKey, charArray, i);
            StringDecoder.index = 4;
            while (true) {
                int i2 = StringDecoder.index;
                if (i2 >= decoded.length) {
                    return new String(decoded, 4, decoded.length - 4);
                } else {
                    StringDecoder.step = i2 - 4;
                    decoded[StringDecoder.index] = (char) (decoded[StringDecoder.index] ^ decoded[StringDecoder.index % 4] ^ (StringDecoder.step * decodeKey));
                    StringDecoder.index++;
                }
            }
        }
    }

    private QRScanState detectQrCode(Bitmap bitmap) throws Exception {
        SparseArray<Barcode> qrCodes;

        Frame frame = new Frame.Builder().setBitmap(bitmap).build();

        // NOT_OPERATIONAL makes handleScanState run onComplete and drop the frame.
        if (!this.detector.isOperational()) {
            return this.scanState = QRScanState.NOT_OPERATIONAL;
        }

        qrCodes = this.detector.detect(frame);
        // Zero or several codes return the previous state, so qrValue changes only on a frame with
        // exactly one code.
        if (qrCodes.size() != 1) {
            return this.scanState;
        }

        // keyAt(0) is used because SparseArray keys are detector ids, not positions.
        this.qrValue = qrCodes.get(qrCodes.keyAt(0)).rawValue;
        this.scanState = QRScanState.QR_DETECTED;
        return this.scanState;
    }

    /**
     * A reply whose isSuccess is false makes onUploadSuccess throw, so onErrorResumeNext sends it
     * to onValidationError like a network error. The filter then drops the false ResponseSuccess
     * that onValidationError returns.
     */
    private ObservableSource<ResponseSuccess> startValidation(Runnable onComplete,
                                                               QRScanState state) throws Exception {
        return this.repository.uploadQrCode(this.qrValue)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(success -> this.onUploadSuccess(success))
                .onErrorResumeNext((io.reactivex.functions.Function<Throwable, ObservableSource<ResponseSuccess>>) e -> this.onValidationError(onComplete, e))
                .filter(ResponseSuccess::isSuccess);
    }

    /**
     * Serves as the pipeline filter. Any state but QR_DETECTED runs onComplete and returns false.
     * A detected code stops the border flashing and shows validation in progress before the upload
     * starts.
     */
    private boolean handleScanState(Runnable onComplete, QRScanState state) throws Exception {
        this.scanView.showScanState(this.scanState);

        if (this.scanState != QRScanState.QR_DETECTED) {
            onComplete.run();
            return false;
        }

        this.scanView.setBorderFlashing(false);
        this.scanView.showScanState(QRScanState.QR_VALIDATION_IN_PROGRESS);
        return true;
    }

    /**
     * Exceptions.propagate returns the exception as an unchecked one, so the throw leaves doOnNext
     * and reaches onErrorResumeNext.
     */
    private void onUploadSuccess(ResponseSuccess success) throws Exception {
        if (!success.isSuccess()) {
            throw Exceptions.propagate(new QRCodeUploadException());
        }

        this.scanView.showScanState(QRScanState.QR_VALIDATION_COMPLETED);
        IncodeWelcome.getInstance().getQrScanResultEmitter().emit(new QRScanResult(ResultCode.SUCCESS, qrValue));
    }

    private ObservableSource<ResponseSuccess> onValidationError(Runnable onComplete,
                                                                 Throwable e) throws Exception {
        Logger2.e(e, decodeString("", -TextUtils.indexOf("", '0')).intern());
        // Resetting scanState means a frame must detect a code again before another upload.
        this.failureCount++;
        this.scanState = QRScanState.NO_QR_DETECTED;

        // From the third failed upload on, the scan ends with an error result.
        if (this.failureCount < 3) {
            scanView.showScanState(QRScanState.QR_VALIDATION_ERROR);
        } else {
            scanView.showScanState(QRScanState.QR_VALIDATION_TOTAL_FAILURE);
            IncodeWelcome.getInstance().getQrScanResultEmitter().emit(new QRScanResult(ResultCode.ERROR));
        }

        onComplete.run();
        // resetView, closeNeedHelp or handleIntent turn capturing back on.
        this.setCapturing(false);

        return Observable.just(new ResponseSuccess(false));
    }

    @Override
    public void startSession() {
        this.disposables.dispose();
    }

    @Override
    public void onError(Throwable throwable) {
        if (throwable instanceof NoConnectivityException) {
            Toast.makeText(this.scanView.getContext(), ResourceIds.noConnectivityMessage, Toast.LENGTH_LONG).show();
        }

        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        Logger2.e(throwable, decodeString("",
                currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1).intern());
    }

    @Override
    public Observable<Object> createPipeline(Observable<Bitmap> source, Runnable onComplete) {
        // The observeOn calls keep view work on the main thread and uploads on io; flatMap starts
        // one upload per frame that passes the filter.
        Observable<Object> pipeline = source.map(this::detectQrCode)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(state -> this.handleScanState(onComplete, state))
                .observeOn(Schedulers.io())
                .flatMap(state -> this.startValidation(onComplete, state))
                .map(QrCodeScanPresenter::passThroughSuccess);

        return pipeline;
    }

    /**
     * Widens ResponseSuccess to Object to match the Observable<Object> return type.
     */
    private static Object passThroughSuccess(ResponseSuccess success) throws Exception {
        return success;
    }

    /**
     * Pauses scanning and lights the torch while help is shown; closeNeedHelp reverses these
     * steps.
     */
    public void showNeedHelp() {
        this.setCapturing(false);
        this.scanView.setBorderFlashing(false);
        this.scanView.setTorchEnabled(true);

        EventLogger.logEvent(this.getConfig(), Event.NEED_HELP_QR_SCAN);
    }

    public void closeNeedHelp() {
        this.setCapturing(true);
        this.scanView.setTorchEnabled(false);

        this.scanView.setBorderFlashing(true);
        EventLogger.logEvent(this.getConfig(), Event.CLOSE_NEED_HELP_QR_SCAN);
    }

    public void resetView() {
        this.scanView.setBorderFlashing(true);
        this.setCapturing(true);
    }

    /**
     * The intent is not read; the call only restarts capturing and border flashing.
     */
    public void handleIntent(Intent intent) {
        this.setCapturing(true);
        this.scanView.setBorderFlashing(true);
    }
}
