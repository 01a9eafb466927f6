/*
 * Runs a camera capture screen for an ID front, ID back, passport or other document, from live
 * frame grading through upload to the result handlers. Frames from the view go through
 * detectFrames and detectId, which grade each frame with the capture kit for darkness, size, blur,
 * glare and an optional face-based side check, and turn the grade into a ValidationState. The
 * first accepted frame while capturing fires onDetectionReady and then stopProcessing, which
 * requests a frame that onFrame scores, saves to imageFile and emits on croppedSubject.
 * onBitmapCaptured then opens a review, starts an upload through startValidation, or finishes
 * offline, and upload errors become scan status codes and states in handleError and
 * reportScanStatus. setArguments must run before parseIntent, and configure before detection,
 * because initFromIntent reads phase and detectId reads the width bounds.
 */
package com.telrofen.welcome_sdk.ui.camera.id_validation.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.core.util.Pair;

import com.calnodor.codec.classify.model.data.ClassificationResult;
import com.telrofen.recogkitandroid.IdCaptureKitAndroid;
import com.telrofen.welcome_sdk.IdCategory;
import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.ResourceIds;
import com.telrofen.welcome_sdk.StringIds;
import com.telrofen.welcome_sdk.commons.exceptions.IncodeGenericError;
import com.telrofen.welcome_sdk.commons.exceptions.NoConnectivityException;
import com.telrofen.welcome_sdk.commons.utils.BitmapUtils;
import com.telrofen.welcome_sdk.commons.utils.CameraSizeUtils;
import com.telrofen.welcome_sdk.commons.utils.FileUtils;
import com.telrofen.welcome_sdk.commons.utils.IntentExtras;
import com.telrofen.welcome_sdk.commons.utils.RectUtils;
import com.telrofen.welcome_sdk.commons.utils.ValidationFeedback;
import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.data.Event;
import com.telrofen.welcome_sdk.data.ImageType;
import com.telrofen.welcome_sdk.data.local.DocumentKind;
import com.telrofen.welcome_sdk.data.remote.beans.ConfigBean;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseGetImages;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseMedicalDoc;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess;
import com.telrofen.welcome_sdk.modules.IdScan;
import com.telrofen.welcome_sdk.results.BaseResult;
import com.telrofen.welcome_sdk.results.DocumentValidationResult;
import com.telrofen.welcome_sdk.results.IdScanResult;
import com.telrofen.welcome_sdk.results.ResultCode;
import com.telrofen.welcome_sdk.ui.camera.CameraPresenter;
import com.telrofen.welcome_sdk.ui.camera.CameraPreviewHost;

import java.io.File;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.HttpException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import util.CipherState.CharDecoder;
import util.CipherState.StringDecoder;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import util.face.IdFaceDetector;
import util.facelogin.ProgressRequestBody;
import util.logging.Logger2;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import util.validation.ClassificationException;
import util.validation.GlareException;
import util.validation.ReadabilityException;
import util.validation.ShadowException;
import util.validation.SharpnessException;
import util.validation.ValidationException;

/**
 * Relies on CameraPresenter for the capture flag (setCapturing, isCapturing), the horizontal scale
 * scaleX, the isTooDark and isTooBlurry checks, and the session and processing hooks it overrides.
 */
public class IdValidationController extends CameraPresenter implements CameraPreviewHost {

    /**
     * Key mixed into every character by decodeTextKeyed through the XOR step; it is static and
     * shared by all instances.
     */
    private static long decodeKey = -7652872921679387251L;
    /**
     * Amount subtracted from every character in decodeTextShifted after the offset is added.
     */
    private static int charShift = 70;

    /**
     * The view typed as ValidationView, so its capture-specific calls such as cropBitmap,
     * showCaptureReview and onStateChanged can be made; the same object is also handed to the
     * superclass.
     */
    private final ValidationView view2;
    /**
     * Owner tag passed to BitmapUtils.copyBitmap for frame copies, so startSession can release
     * every copy made under it.
     */
    private final String className = IdValidationController.class.getName();
    /**
     * Second owner tag, used only for the rotated copies made in checkQuality, so those copies are
     * released as a separate group in startSession.
     */
    private final String classNameWithSuffix = IdValidationController.class.getName()
            + decodeTextKeyed("", (android.os.Process.getThreadPriority(0) + 20 >> 6) + 1).intern();
    /**
     * Holds frame processing, uploads, classifier listeners and timers; startSession and release
     * clear it, which cancels any of them still pending.
     */
    private CompositeDisposable mainSubscriptions = new CompositeDisposable();
    /**
     * Holds only the subscribers of croppedSubject and fullImageSubject; stopCaptureSubscriptions
     * rebuilds it, and resume rebuilds it when it has been emptied.
     */
    private CompositeDisposable cameraSubscriptions = new CompositeDisposable();
    /**
     * Stays null until captureKitSubject emits; while null, detectId reports NOT_READY and
     * processFrame scores every frame as 0.
     */
    private IdCaptureKitAndroid idCaptureKit;
    /**
     * Content URI taken from the activity intent; when it is present, fromUri is true and
     * SCAN_DOCUMENT loads this image instead of using the camera.
     */
    private Uri imageUri = null;
    private boolean fromUri = false;
    /**
     * Last frame that passed every check in detectId, paired with its computeQuality score;
     * processFrame compares the next captured frame against it and then resets it to (null, 0).
     */
    private Pair<Bitmap, Float> bestFrame = new Pair<>(null, 0.0F);
    /**
     * Carries the final image of a capture to onBitmapCaptured on the io scheduler.
     */
    private PublishSubject<Bitmap> croppedSubject = PublishSubject.create();
    /**
     * Carries the preview image to sendBitmapToView on the main thread.
     */
    private PublishSubject<Bitmap> fullImageSubject = PublishSubject.create();
    /**
     * True means auto-capture mode and false means manual capture; initFromIntent sets it from the
     * configured countdown, and captureFrame and resetBusy clear it.
     */
    private boolean ready = true;
    /**
     * Width bounds in pixels for the detected ID's bounding box, computed in configure; before
     * configure both are 0, so any detection with a non-zero width is reported as too large.
     */
    private int minWidth = 0;
    private int maxWidth = 0;
    /**
     * Pause between a finished upload and finishWithResult, so the completed state stays visible;
     * it is 0 in offline mode.
     */
    private long delayMs = 750L;
    /**
     * Reminder that shows the capture hint partway through the countdown; set up by resetState.
     */
    private Disposable reminderTimer;
    /**
     * Countdown that switches to manual capture when it fires; set up by startTimer, and both
     * timers are disposed by disposeValidationTimer.
     */
    private Disposable timeoutSubscription;
    /**
     * Destination of the captured or copied image inside the repository's images directory, named
     * after documentType; setupPhase sets it.
     */
    private File imageFile;
    private IdScan.IdType idType;
    private IdCategory idCategory;
    /**
     * Last state that produced a feedback message, so the same message is not logged again on
     * consecutive frames.
     */
    private ValidationState lastState;
    /**
     * Feedback messages gathered during this phase and sent along with the manual-capture event in
     * resetBusy; setupPhase replaces it with an empty list.
     */
    private ArrayList<String> messageLog;
    /**
     * Taken from the intent extras; it enables the face check that rejects a frame showing the
     * other side of the ID during the front phase.
     */
    private boolean checkFrontSide;
    /**
     * Taken from the intent extras; it enables the face check that rejects a frame showing the
     * front during the back phase.
     */
    private boolean checkBackSide;
    private ValidationPhase phase;
    private ValidationState state;
    private IdScanResult scanResult;
    private DocumentValidationResult documentResult;
    /**
     * Set by resumeScanning and cleared by setScanning; pauseCapture uses it to decide whether
     * scanning has to resume later.
     */
    private boolean scanning;
    /**
     * Set when a pause arrives while scanning, so the next startProcessing calls resumeScanning
     * once.
     */
    private boolean resumePending;
    private DocumentType documentType;
    private final IdFaceDetector imageAnalyzer;
    private final CurpRepository dataRepository;
    /**
     * Emits ClassificationResult progress for uploads; onValidationResult keeps only the events
     * whose requestId matches the logId of its own upload.
     */
    private PublishSubject<ClassificationResult> classifierSubject;
    /**
     * Read once at construction; in offline mode no upload runs and images are reported straight
     * to the result handlers.
     */
    private final boolean offlineMode;

    /**
     * Subscribes to captureKitSubject at once, so the kit can arrive at any time after
     * construction; capturing starts switched off.
     */
    public IdValidationController(CurpRepository repository,
                                  PublishSubject<ClassificationResult> classifierSubject,
                                  Observable<IdCaptureKitAndroid> captureKitSubject,
                                  IdFaceDetector imageAnalyzer,
                                  ValidationView view) {
        super(view, repository);
        this.dataRepository = repository;
        this.classifierSubject = classifierSubject;
        this.view2 = view;
        this.imageAnalyzer = imageAnalyzer;
        captureKitSubject
                .subscribe(this::setCaptureKit, IdValidationController::onCaptureKitError);
        setCapturing(false);
        this.offlineMode = IncodeWelcome.getInstance().isOfflineMode();
        // With no upload to wait for, the completion pause is dropped.
        if (offlineMode) {
            delayMs = 0L;
        }
    }

    /**
     * Reads the phase extra from the intent and falls back to SCAN_ID_FRONT when the extra is
     * absent.
     */
    public static ValidationPhase getPhaseFromIntent(Intent intent) {
        ValidationPhase phase = (ValidationPhase) intent.getSerializableExtra(decodeTextKeyed("",
                TextUtils.indexOf("", "") + 1).intern());
        if (phase != null) {
            return phase;
        }
        return ValidationPhase.SCAN_ID_FRONT;
    }

    /**
     * Asks the view for its next frame and passes it to forwardBitmap; stopProcessing and the
     * timer in onReadyTick call this after detection to take the photo.
     */
    private void subscribeToFrames() {
        Logger2.info(decodeTextShifted((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 172,
                23 - (android.os.Process.myTid() >> 22), true,
                "",
                View.combineMeasuredStates(0, 0) + 4).intern());
        // The subscription is not stored, so release and startSession do not cancel a request that
        // is already waiting for a frame.
        view2.requestFrame().subscribe(this::forwardBitmap);
    }

    /**
     * Shows preview images on the main thread, because view calls have to run there.
     */
    private void subscribeSnapshots() {
        cameraSubscriptions.add(fullImageSubject.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::sendBitmapToView, Logger2::logThrowable));
    }

    /**
     * Logs whether a bitmap actually arrived, then hands it to onFrame unchanged, null included.
     */
    private void forwardBitmap(Bitmap bitmap) {
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        String message = decodeTextShifted(Color.red(0) + 160, 14 - ExpandableListView.getPackedPositionType(0L), false,
                "",
                12 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern();
        Logger2.debug(message, bitmap != null);
        onFrame(bitmap);
    }

    /**
     * First step of startValidation; it runs on the main thread and sets the in-progress state for
     * the phase, and the returned Object only carries the chain forward.
     */
    private Object beginValidation() throws Exception {
        notifyInProgress();
        return new Object();
    }

    /**
     * Grades one frame; the checks run in the order kit present, darkness, classifier score, quad
     * present, width too small, width too large, blur, glare, side check. A null state on the
     * result means the frame is accepted. For example, with minWidth 600 and maxWidth 950, a
     * bounding width of 500 gives TOO_SMALL and 970 gives TOO_LARGE, while 800 goes on to the blur
     * test.
     */
    private DetectionResult detectId(Bitmap bitmap) throws Exception {
        DetectionResult detectionResult = new DetectionResult();
        detectionResult.bitmap = bitmap;
        if (idCaptureKit == null) {
            detectionResult.state = ValidationState.NOT_READY;
        } else if (isTooDark(bitmap, 50.0F)) {
            detectionResult.state = ValidationState.ID_PROCESSING_TOO_DARK;
        } else {
            long time = System.currentTimeMillis();
            IdCaptureKitAndroid.Result result = idCaptureKit.captureId(bitmap, Boolean.FALSE);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            Logger2.debug(decodeTextKeyed("",
                    zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1).intern(),
                    System.currentTimeMillis() - time);
            // A classifier score below 0.5 is treated as no ID in the frame; computeQuality uses
            // the same cut-off.
            if (result.cls < 0.5F) {
                detectionResult.state = ValidationState.DETECTION_EMPTY;
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                Logger2.debug(decodeTextShifted(155 - Color.green(0),
                        26 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                        false,
                        "",
                        TextUtils.indexOf("", '0', 0) + 19).intern(), result.cls);
            } else if (result.quad != null && result.quad.length != 0) {
                // Axis-aligned bounding box of the detected quad, so the size tests compare its
                // horizontal extent with the configured bounds.
                Rect rect = RectUtils.boundingRect(result);
                if (rect.width() < minWidth) {
                    detectionResult.state = ValidationState.ID_PROCESSING_TOO_SMALL_ID_DETECTED;
                    Logger2.debug(decodeTextKeyed("",
                            TextUtils.getOffsetBefore("", 0) + 1).intern());
                    return detectionResult;
                }
                if (rect.width() > maxWidth) {
                    detectionResult.state = ValidationState.ID_PROCESSING_TOO_LARGE_ID_DETECTED;
                    Logger2.debug(decodeTextShifted(View.getDefaultSize(0, 0) + 154, Color.green(0) + 10, false,
                            "",
                            android.os.Process.getGidForName("") + 11).intern());
                    return detectionResult;
                }
                // attrs[0] is the blur measure and higher means blurrier; a value above the
                // threshold from the SDK config rejects the frame.
                if (result.attrs[0] > IncodeWelcome.getInstance().getSdkConfig().getBlurThreshold()) {
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    Logger2.debug(decodeTextKeyed("",
                            currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)
                            .intern(), result.attrs[0]);
                    detectionResult.state = ValidationState.ID_PROCESSING_BLURRED;
                    return detectionResult;
                }
                // attrs[1] is the glare measure; only a value at or below the configured threshold
                // reaches the side checks and acceptance.
                if (!(result.attrs[1] > IncodeWelcome.getInstance().getSdkConfig().getGlareThreshold())) {
                    // In the front phase, if a face detector exists and no face is found in either
                    // rotation, the back of the ID is being shown.
                    if (ValidationPhase.SCAN_ID_FRONT.equals(phase) && checkFrontSide) {
                        if (imageAnalyzer.hasDetector() && !isBitmapValid(bitmap)) {
                            detectionResult.state = ValidationState.ID_FRONT_BACK_ID_DETECTED;
                            Logger2.debug(decodeTextKeyed("",
                                    1 - Color.alpha(0)).intern());
                            return detectionResult;
                        }
                    }
                    // In the back phase, a face found in a rotation means the front is being
                    // shown; without a detector isBitmapValid returns false, so this check never
                    // fires.
                    if (ValidationPhase.SCAN_ID_BACK.equals(phase) && checkBackSide && isBitmapValid(bitmap)) {
                        detectionResult.state = ValidationState.ID_BACK_FRONT_ID_DETECTED;
                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                        Logger2.debug(decodeTextShifted(163 - Color.blue(0), View.resolveSizeAndState(0, 0, 0) + 37, false,
                                "",
                                (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 2).intern());
                        return detectionResult;
                    }
                    Logger2.debug(decodeTextShifted(162 - TextUtils.lastIndexOf("", '0', 0), Color.alpha(0) + 13, true,
                            "",
                            ImageFormat.getBitsPerPixel(0) + 6).intern());
                    // The accepted frame and its score become bestFrame, for processFrame to
                    // compare later; the state stays null, which is what marks the frame as
                    // accepted.
                    bestFrame = new Pair<>(detectionResult.bitmap, computeQuality(result));
                    Logger2.debug(decodeTextShifted(169 - TextUtils.getTrimmedLength(""), 20 - KeyEvent.normalizeMetaState(0),
                            true,
                            "",
                            android.os.Process.getGidForName("") + 21).intern(), bestFrame.second);
                    return detectionResult;
                }
                Logger2.debug(decodeTextShifted(153 - KeyEvent.getDeadChar(0, 0),
                        (ViewConfiguration.getLongPressTimeout() >> 16) + 18, true,
                        "",
                        7 - TextUtils.lastIndexOf("", '0')).intern(), result.attrs[1]);
                // Glare above the threshold rejects the frame.
                detectionResult.state = ValidationState.ID_PROCESSING_GLARE;
                return detectionResult;
            } else {
                // The classifier score passed but there is no quad to measure, so the frame is
                // treated as empty.
                detectionResult.state = ValidationState.DETECTION_EMPTY;
                Logger2.debug(decodeTextKeyed("",
                        1 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), result.quad == null);
            }
        }
        return detectionResult;
    }

    /**
     * Reached only for accepted frames, because onStateDetected filters out everything else; it
     * ends the capture cycle before running the caller's callback.
     */
    private Object runAfterDetection(Runnable callback, DetectionResult result) throws Exception {
        onDetectionReady();
        callback.run();
        return result;
    }

    /**
     * Works as the filter in detectFrames: it returns true only when the state is null, meaning
     * accepted. In SCAN_DOCUMENT every frame is dropped without changing state. A non-null state
     * is shown and the callback still runs, but the frame is dropped.
     */
    private boolean onStateDetected(Runnable callback, DetectionResult result) throws Exception {
        if (phase == ValidationPhase.SCAN_DOCUMENT) {
            return false;
        }
        ValidationState detectedState = result.state;
        if (detectedState != null) {
            // A message is added only when the state changes, and lastState moves only when a
            // message exists, so a state with no message never stops the next repeat from being
            // logged.
            if (detectedState != lastState) {
                String message = ValidationFeedback.getFeedbackMessage(detectedState);
                if (message != null) {
                    lastState = result.state;
                    messageLog.add(message);
                }
            }
            setState(result.state);
            callback.run();
            return false;
        }
        return true;
    }

    /**
     * Error handler of the croppedSubject subscription; an RxJava error ends that subscription, so
     * it is subscribed again after handling, or later captures would never reach onBitmapCaptured.
     */
    private void onDetectionError(Throwable e) throws Exception {
        Logger2.error(e, decodeTextShifted(KeyEvent.keyCodeFromString("") + 167,
                (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 16, false,
                "",
                7 - TextUtils.indexOf("", '0', 0)).intern());
        handleError(e);
        subscribeCapturedImages();
    }

    /**
     * The isCapturing guard lets only the first accepted frame of a capture cycle act. It switches
     * capturing off, sets the detected state for the phase, and calls stopProcessing, which sees
     * that state and schedules the photo request.
     */
    private void onDetectionReady() {
        if (!isCapturing()) {
            return;
        }
        setCapturing(false);
        switch (phase) {
            case SCAN_ID_FRONT:
                setState(ValidationState.ID_FRONT_DETECTED);
                break;
            case SCAN_ID_BACK:
                setState(ValidationState.ID_BACK_DETECTED);
                break;
            case SCAN_PASSPORT:
                setState(ValidationState.PASSPORT_DETECTED);
                break;
            default:
                break;
        }
        stopProcessing();
    }

    private void sendBitmapToView(Bitmap bitmap) throws Exception {
        view2.showPreviewImage(bitmap);
    }

    /**
     * Moves frame work to the io scheduler and tracks it in mainSubscriptions, so release cancels
     * work that has not run yet.
     */
    @Override
    public void onFrame(Bitmap bitmap) {
        mainSubscriptions.add(Completable.fromAction(() -> processFrame(bitmap)).subscribeOn(Schedulers.io()).subscribe());
    }

    /**
     * Copies the frame under the className tag and emits a preview, cropped by the view except in
     * SCAN_DOCUMENT. It then scores the copy and keeps whichever of the copy and bestFrame scores
     * higher, keeping bestFrame on a tie. For example, bestFrame at 2.1 and a new score of 1.8
     * keeps bestFrame, while a new score of 2.5 recycles bestFrame and uses the copy.
     */
    private void processFrame(Bitmap bitmap) throws Exception {
        Bitmap frame = BitmapUtils.copyBitmap(bitmap, className);
        if (!ValidationPhase.SCAN_DOCUMENT.equals(phase)) {
            fullImageSubject.onNext(view2.cropBitmap(frame, 0));
        } else {
            fullImageSubject.onNext(frame);
        }
        long time = System.currentTimeMillis();
        IdCaptureKitAndroid.Result result = idCaptureKit == null ? null : idCaptureKit.captureId(frame, Boolean.FALSE);
        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
        Logger2.debug(decodeTextKeyed("",
                elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1).intern(),
                System.currentTimeMillis() - time);
        float quality = result == null ? 0.0F : computeQuality(result);
        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
        Logger2.debug(decodeTextShifted(168 - View.resolveSize(0, 0),
                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 20, false,
                "",
                KeyEvent.normalizeMetaState(0) + 9).intern(), quality);
        // Keep the earlier detected frame unless this one scores higher
        if (bestFrame.first != null && !(bestFrame.second.floatValue() < quality)) {
            frame = bestFrame.first;
        } else if (bestFrame.first != null) {
            bestFrame.first.recycle();
        }
        // Clears the stored best frame so the next capture cycle starts without a candidate.
        bestFrame = new Pair<>(null, 0.0F);
        // The file is written before the emit, so onBitmapCaptured and the upload that follows
        // read this frame.
        BitmapUtils.saveToFile(frame, imageFile);
        croppedSubject.onNext(frame);
    }

    /**
     * Returns 0 for any frame detectId would reject on score, blur or glare. Otherwise it returns
     * cls + 1/(blur+1) + 1/(glare+1), so lower blur and glare raise the score. For example, cls
     * 0.9, blur 1 and glare 0.25 give 0.9 + 0.5 + 0.8 = 2.2.
     */
    public static float computeQuality(IdCaptureKitAndroid.Result result) {
        if (result.cls < 0.5F) {
            return 0.0F;
        }
        if (result.attrs[0] > IncodeWelcome.getInstance().getSdkConfig().getBlurThreshold()) {
            return 0.0F;
        }
        if (result.attrs[1] > IncodeWelcome.getInstance().getSdkConfig().getGlareThreshold()) {
            return 0.0F;
        }
        float cls = result.cls;
        float[] attrs = result.attrs;
        float blurScore = 1.0F / (attrs[0] + 1.0F);
        float glareScore = 1.0F / (attrs[1] + 1.0F);
        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        String message = decodeTextKeyed("",
                (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 1).intern();
        float total = cls + blurScore + glareScore;
        Logger2.debug(message, result.cls, result.attrs[0], result.attrs[1], cls, blurScore, glareScore, total);
        return total;
    }

    /**
     * Runs on the io scheduler for each captured image. Online, it writes the file unless the
     * image came from a URI, which was already copied there, then either opens the review, if
     * configured for the current manual or auto mode, or uploads. Offline, manual non-document
     * captures use the manual review flag, and everything else uses the auto review flag before
     * finishing without an upload.
     */
    private void onBitmapCaptured(Bitmap bitmap) throws Exception {
        if (!offlineMode) {
            if (!isFromUri()) {
                BitmapUtils.saveToFile(bitmap, imageFile);
            }
            if (!isReady2()) {
                if (IncodeWelcome.getInstance().shouldShowManualCaptureReview()) {
                    view2.showCaptureReview(documentType);
                    return;
                }
                saveAndProcess();
                return;
            }
            if (IncodeWelcome.getInstance().shouldShowAutoCaptureReview()) {
                view2.showCaptureReview(documentType);
                return;
            }
            startValidation(imageFile);
            return;
        }
        if (!isReady2() && !ValidationPhase.SCAN_DOCUMENT.equals(phase)) {
            if (IncodeWelcome.getInstance().shouldShowManualCaptureReview()) {
                view2.showCaptureReview(documentType);
                return;
            }
            processAndFinish();
            return;
        }
        if (!IncodeWelcome.getInstance().shouldShowAutoCaptureReview()) {
            processAndFinish();
            return;
        }
        view2.showCaptureReview(documentType);
    }

    /**
     * Adapter that lets flatMap in startValidation build the upload for the current phase and
     * documentType.
     */
    private ObservableSource<Boolean> createValidationFlow(File imageFile, Object o) throws Exception {
        return createValidationTask(phase, documentType, imageFile);
    }

    /**
     * Runs when the one-second feedback timer in stopProcessing completes, to remove the detected
     * overlay.
     */
    private void hideProgress() throws Exception {
        view2.hideDetectedFeedback();
    }

    /**
     * Offline path: the saved image is put into the result and reported without any upload.
     */
    public void processAndFinish() {
        saveIdImage(imageFile);
        finishWithResult();
    }

    public void saveAndProcess() {
        startValidation(imageFile);
    }

    /**
     * Chain on the main thread: set the in-progress state, build and run the upload, set the
     * completed state, wait delayMs, then finish. Any failure along the way goes to
     * onValidationError instead.
     */
    private void startValidation(File file) {
        mainSubscriptions.add(Observable.fromCallable(this::beginValidation)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(o -> createValidationFlow(file, o))
                .map(this::onValidationCompleted)
                .delay(delayMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(this::onValidationSuccess, this::onValidationError));
    }

    /**
     * Sets the completed state on each upload success before the delay; the value passes through
     * unchanged.
     */
    private Boolean onValidationCompleted(Boolean success) throws Exception {
        notifyValidationCompleted();
        return success;
    }

    /**
     * The upload's Boolean is ignored; even a false from mapDocumentResult still finishes with the
     * result.
     */
    private void onValidationSuccess(Boolean success) throws Exception {
        finishWithResult();
    }

    /**
     * Logs the failure, then waits 500 ms before mapping it to a status and state on the main
     * thread.
     */
    private void onValidationError(Throwable e) throws Exception {
        float scrollFriction = ViewConfiguration.getScrollFriction();
        int offset = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 162;
        int length = 18 - Color.green(0);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Logger2.error(e,
                decodeTextShifted(offset, length, true,
                "",
                (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 4).intern());
        mainSubscriptions.add(Single.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> retryError(e, tick), Logger2::logThrowable));
    }

    /**
     * Offline mode never reaches a validated state, so no completed state is set there.
     */
    private void notifyValidationCompleted() {
        if (!offlineMode) {
            switch (phase) {
                case SCAN_ID_FRONT:
                    setState(ValidationState.ID_FRONT_VALIDATION_COMPLETED);
                    break;
                case SCAN_ID_BACK:
                    setState(ValidationState.ID_BACK_VALIDATION_COMPLETED);
                    return;
                case SCAN_DOCUMENT:
                    setState(ValidationState.DOCUMENT_VALIDATION_COMPLETED);
                    return;
                case SCAN_PASSPORT:
                    setState(ValidationState.PASSPORT_VALIDATION_COMPLETED);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the in-progress state for the phase; any other phase sets nothing.
     */
    private void notifyInProgress() {
        switch (phase) {
            case SCAN_ID_FRONT:
                setState(ValidationState.ID_FRONT_VALIDATION_IN_PROGRESS);
                return;
            case SCAN_ID_BACK:
                setState(ValidationState.ID_BACK_VALIDATION_IN_PROGRESS);
                return;
            case SCAN_DOCUMENT:
                setState(ValidationState.DOCUMENT_VALIDATION_IN_PROGRESS);
                return;
            case SCAN_PASSPORT:
                setState(ValidationState.PASSPORT_VALIDATION_IN_PROGRESS);
                break;
            default:
                break;
        }
    }

    /**
     * ID phases keep the image both as base64 and as a path in scanResult; documents keep only the
     * path. Any other phase only logs a warning.
     */
    private void saveIdImage(File imageFile) {
        switch (phase) {
            case SCAN_ID_FRONT:
            case SCAN_ID_BACK:
            case SCAN_PASSPORT:
                scanResult.idImageBase64 = BitmapUtils.toBase64(BitmapUtils.readBytes(imageFile));
                scanResult.idImagePath = imageFile.getPath();
                return;
            case SCAN_DOCUMENT:
                documentResult.documentPath = imageFile.getPath();
                return;
            default:
                Logger2.warn(decodeTextShifted(170 - TextUtils.getCapsMode("", 0, 0), 72 - AndroidCharacter.getMirror('0'), false,
                        "",
                        -16777202 - Color.rgb(0, 0, 0)).intern());
                return;
        }
    }

    /**
     * scanStatus 0 is written for every phase, document included. The ID results are saved in the
     * repository, passed to their handler, and the screen closes. A document reports SUCCESS, and
     * offline it also sends empty OCR data, since no server OCR was run.
     */
    private void finishWithResult() {
        scanResult.scanStatus = 0;
        switch (phase) {
            case SCAN_ID_FRONT:
            case SCAN_PASSPORT:
                dataRepository.saveFrontIdResult(scanResult);
                IncodeWelcome.getInstance().getIdFrontResultHandler().onResult(scanResult);
                view2.close();
                return;
            case SCAN_ID_BACK:
                dataRepository.saveBackIdResult(scanResult);
                IncodeWelcome.getInstance().getIdBackResultHandler().onResult(scanResult);
                view2.close();
                return;
            case SCAN_DOCUMENT:
                documentResult.resultCode = ResultCode.SUCCESS;
                if (offlineMode) {
                    IncodeWelcome.getInstance().getOcrDataHandler().onResult(IncodeWelcome.OCRData.createEmpty());
                }
                view2.finishWithDocumentResult(documentResult);
                break;
            default:
                break;
        }
    }

    /**
     * Switches to manual capture. It picks the event from the phase and the first or second ID
     * category (passport and document send none), reports it along with the gathered messages, and
     * then clears auto mode.
     */
    private void resetBusy() {
        Event event = null;
        switch (phase) {
            case SCAN_ID_FRONT:
                if (getIdCategory() == IdCategory.FIRST) {
                    event = Event.SWITCH_TO_MANUAL_CAPTURE_FRONT_ID;
                    break;
                }
                event = Event.SWITCH_TO_MANUAL_CAPTURE_FRONT_SECOND_ID;
                break;
            case SCAN_ID_BACK:
                if (getIdCategory() == IdCategory.FIRST) {
                    event = Event.SWITCH_TO_MANUAL_CAPTURE_BACK_ID;
                    break;
                }
                event = Event.SWITCH_TO_MANUAL_CAPTURE_BACK_SECOND_ID;
                break;
            default:
                break;
        }
        if (event != null) {
            ValidationFeedback.sendEvent(dataRepository, event, messageLog);
        }
        setReady(false);
        view2.switchToManualCapture();
    }

    /**
     * Adds one fixed message to the log before switching to manual capture, so that message
     * travels with the event.
     */
    public void addMessageAndFinish() {
        messageLog.add(decodeTextShifted(170 - (ViewConfiguration.getTouchSlop() >> 8), 8 - View.MeasureSpec.makeMeasureSpec(0, 0), false,
                "", TextUtils.lastIndexOf("", '0') + 7).intern());
        resetBusy();
    }

    /**
     * Releases both bitmap groups and clears all subscriptions before the superclass starts the
     * new session, so nothing from a previous session keeps running.
     */
    @Override
    public void startSession() {
        BitmapUtils.releaseBitmaps(className);
        BitmapUtils.releaseBitmaps(classNameWithSuffix);
        mainSubscriptions.clear();
        cameraSubscriptions.clear();
        super.startSession();
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * Resets both result objects and reads the category, the ID type, the URI and the side-check
     * flags. It sets auto or manual mode from the phase already set by setArguments, prepares the
     * phase read from the intent, rebuilds the capture subscriptions, and arms the emulator
     * timeout.
     */
    public void initFromIntent(Intent intent) {
        this.scanResult = new IdScanResult();
        this.documentResult = new DocumentValidationResult(ResultCode.ERROR);
        IdCategory category = this.idCategory = (IdCategory) intent.getSerializableExtra(decodeTextKeyed("",
                -TextUtils.lastIndexOf("", '0', 0)).intern());

        this.idType = dataRepository.getIdType(category);

        imageUri = IntentExtras.getUriExtra(view2.getActivity().getIntent());
        if (imageUri != null) {
            fromUri = true;
        }

        scanResult.chosenIdType = getIdType();
        intent.getSerializableExtra(decodeTextKeyed("",
                -TextUtils.indexOf("", '0', 0)).intern());
        this.checkBackSide = intent.getBooleanExtra(decodeTextKeyed("",
                TextUtils.getCapsMode("", 0, 0) + 1).intern(), false);
        this.checkFrontSide = intent.getBooleanExtra(decodeTextShifted(Color.red(0) + 170, TextUtils.getTrimmedLength("") + 32, true,
                "",
                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 19).intern(), false);

        // Auto capture is on only for non-document phases with a countdown above 0; for example,
        // an auto-capture timeout of 0 starts in manual mode.
        if (!ValidationPhase.SCAN_DOCUMENT.equals(phase)) {
            if (getCountdownSeconds() > 0) {
                setReady(true);
            } else {
                setReady(false);
            }
        } else {
            setReady(false);
        }

        scanResult.idCategory = idCategory;
        // The phase read from the intent here replaces whatever setArguments set, and setupPhase
        // resets the message log and picks the image file for it.
        setupPhase(getPhaseFromIntent(intent));
        stopCaptureSubscriptions();
        scheduleTimeout();
    }

    /**
     * Countdown in seconds from the SDK config; 0 or less means no auto-capture countdown.
     */
    private static int getCountdownSeconds() {
        return IncodeWelcome.getInstance().getSdkConfig().getAutoCaptureTimeout();
    }

    /**
     * Restarts the countdown; after the configured number of seconds (for example 20)
     * onTimerFinish switches to manual capture. A value of 0 or less leaves both timers disposed.
     */
    private void startTimer() {
        disposeValidationTimer();
        int seconds = getCountdownSeconds();
        if (seconds <= 0) {
            return;
        }
        timeoutSubscription = Observable
                .timer(seconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimerFinish, Logger2::logThrowable);
    }

    public void setPhase(ValidationPhase phase) {
        this.phase = phase;
    }

    public ValidationPhase getPhase() {
        return phase;
    }

    protected boolean isFromUri() {
        return fromUri;
    }

    /**
     * Sets documentType and imageFile for the phase, then the initial scanning state. A document
     * with a URI skips the scan state and loads the URI image straight away.
     */
    public void setupPhase(ValidationPhase phase) {
        this.phase = phase;
        messageLog = new ArrayList<>();
        lastState = null;
        switch (this.phase) {
            case SCAN_ID_FRONT:
                documentType = DocumentType.FRONT_ID;
                break;
            case SCAN_ID_BACK:
                documentType = DocumentType.BACK_ID;
                break;
            case SCAN_DOCUMENT:
                documentType = IntentExtras.getDocumentType(view2.getActivity().getIntent());
                break;
            case SCAN_PASSPORT:
                documentType = DocumentType.PASSPORT;
                break;
            default:
                break;
        }
        // documentType has to be set by the switch above, because its image filename names the
        // file.
        imageFile = FileUtils.getFile(dataRepository.getImagesDir(), documentType.getImageFilename());
        switch (this.phase) {
            case SCAN_ID_FRONT:
                setState(ValidationState.SCAN_ID_FRONT);
                return;
            case SCAN_ID_BACK:
                setState(ValidationState.SCAN_ID_BACK);
                return;
            case SCAN_DOCUMENT:
                if (imageUri == null) {
                    setState(ValidationState.SCAN_DOCUMENT);
                    return;
                }
                loadFromUri(imageUri);
                return;
            case SCAN_PASSPORT:
                setState(ValidationState.SCAN_PASSPORT);
                break;
            default:
                break;
        }
    }

    /**
     * The copy runs on the io scheduler and is tracked in mainSubscriptions, so release cancels
     * it.
     */
    private void loadFromUri(Uri uri) {
        mainSubscriptions.add(Completable.fromAction(() -> copyImageFromUri(uri)).subscribeOn(Schedulers.io()).subscribe());
    }

    /**
     * Copies the URI bytes into imageFile, then decodes them; if they cannot be decoded, a
     * placeholder drawable is used for display. Emitting on croppedSubject hands it to
     * onBitmapCaptured, which leaves the file alone because fromUri is true.
     */
    private void copyImageFromUri(Uri uri) throws Exception {
        FileUtils.writeBytes(FileUtils.readBytes(view2.getActivity().getContentResolver().openInputStream(uri)), imageFile);
        Bitmap bitmap = BitmapUtils.decodeFile(imageFile);
        if (bitmap == null) {
            Context context = view2.getContext();
            bitmap = BitmapUtils.decodeResource(context, ResourceIds.documentPlaceholder);
        }
        fullImageSubject.onNext(bitmap);
        croppedSubject.onNext(bitmap);
    }

    /**
     * Reached only through the emulator timeout; ID and passport results carry scanStatus 9 and
     * are not saved in the repository, while the document reports EMULATOR_DETECTED with dummy OCR
     * data.
     */
    private void finishAsSkipped() {
        switch (phase) {
            case SCAN_ID_FRONT:
                scanResult.scanStatus = 9;
                IncodeWelcome.getInstance().getIdFrontResultHandler().onResult(scanResult);
                view2.close();
                return;
            case SCAN_ID_BACK:
                scanResult.scanStatus = 9;
                IncodeWelcome.getInstance().getIdBackResultHandler().onResult(scanResult);
                view2.close();
                return;
            case SCAN_DOCUMENT:
                documentResult.resultCode = ResultCode.EMULATOR_DETECTED;
                IncodeWelcome.getInstance().getOcrDataHandler().onResult(IncodeWelcome.OCRData.createDummy());
                view2.finishWithDocumentResult(documentResult);
                break;
            case SCAN_PASSPORT:
                scanResult.scanStatus = 9;
                IncodeWelcome.getInstance().getIdFrontResultHandler().onResult(scanResult);
                view2.close();
                return;
            default:
                break;
        }
    }

    /**
     * ID and passport phases report scanResult with whatever scanStatus it last received;
     * documents report USER_CANCELLED, plus empty OCR data offline.
     */
    public void finishWithCancel() {
        switch (phase) {
            case SCAN_ID_FRONT:
            case SCAN_PASSPORT:
                dataRepository.saveFrontIdResult(scanResult);
                IncodeWelcome.getInstance().getIdFrontResultHandler().onResult(scanResult);
                view2.close();
                return;
            case SCAN_ID_BACK:
                dataRepository.saveBackIdResult(scanResult);
                IncodeWelcome.getInstance().getIdBackResultHandler().onResult(scanResult);
                view2.close();
                return;
            case SCAN_DOCUMENT:
                documentResult.resultCode = ResultCode.USER_CANCELLED;
                if (offlineMode) {
                    IncodeWelcome.getInstance().getOcrDataHandler().onResult(IncodeWelcome.OCRData.createEmpty());
                }
                view2.finishWithDocumentResult(documentResult);
                break;
            default:
                break;
        }
    }

    /**
     * Resets progress and tells the view the upload started. It draws logId as a random number
     * from 1 to 1000 (for example, Math.random 0.4567 gives 456 + 1 = 457) so classifier events
     * can be matched to this upload. It then picks the upload for the phase, and an unknown phase
     * fails the chain at once.
     */
    private Observable<Boolean> createValidationTask(ValidationPhase phase, DocumentType documentType, File imageFile) {
        view2.setProgress(0);
        view2.onValidationStarted(phase);
        ProgressRequestBody.ProgressListener progressListener = this::reportProgress;
        int logId = (int) (Math.random() * 1000.0) + 1;
        // A new classifier listener is added on every upload; each one filters on its own logId.
        mainSubscriptions.add(classifierSubject.subscribe(event -> onValidationResult(logId, event), Logger2::logThrowable));
        switch (phase) {
            case SCAN_ID_FRONT:
                return buildIdScan(imageFile, progressListener, logId, DocumentKind.ID, idCategory == IdCategory.SECOND);
            case SCAN_ID_BACK:
                return createIdScan(imageFile, progressListener, logId, idCategory == IdCategory.SECOND);
            case SCAN_DOCUMENT:
                return createDocumentScan(documentType, imageFile, progressListener, logId);
            case SCAN_PASSPORT:
                return buildIdScan(imageFile, progressListener, logId, DocumentKind.PASSPORT, idCategory == IdCategory.SECOND);
            default:
                return Observable.error(new Exception(decodeTextKeyed("",
                        -TextUtils.lastIndexOf("", '0', 0)).intern()));
        }
    }

    /**
     * Front and passport upload: it stores the image and category, uploads, records the classified
     * label, then fetches the cropped face and saves it. Network work runs on io and results are
     * observed on the main thread.
     */
    private Observable<Boolean> buildIdScan(File photo,
                                            ProgressRequestBody.ProgressListener progressListener,
                                            int logId,
                                            DocumentKind docKind,
                                            boolean secondary) {
        scanResult.idImagePath = photo.getPath();
        scanResult.idImageBase64 = BitmapUtils.toBase64(BitmapUtils.readBytes(photo));
        scanResult.idCategory = secondary ? IdCategory.SECOND : IdCategory.FIRST;
        return dataRepository.uploadId(photo, progressListener, logId, docKind, secondary)
                .map(this::setClassifiedIdType)
                .flatMap(b -> fetchCroppedImages(secondary, b))
                .map(images -> handleImages(secondary, images))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Upload bytes fill the first half of the bar; for example, 3 of 4 bytes gives round(75.0) / 2
     * = 37 by integer division.
     */
    private void reportProgress(long curr, long total) {
        int percentage = Math.round(curr * 100.0F / total) / 2;
        view2.setProgress(percentage);
    }

    /**
     * Classifier progress fills the second half; for example, progress 40 gives 40 / 2 + 50 = 70.
     * Events for other requests are ignored.
     */
    private void onValidationResult(int logId, ClassificationResult result) throws Exception {
        if (result != null && result.requestId == logId) {
            view2.setProgress(result.progress / 2 + 50);
        }
    }

    /**
     * Saves the cropped face from the server response and stores its path; the returned TRUE is
     * what the upload chain emits.
     */
    private Boolean handleImages(boolean secondary, ResponseGetImages images) throws Exception {
        scanResult.croppedFacePath = dataRepository.saveCroppedFace(images.getImage(ImageType.croppedIDFace), secondary);
        return Boolean.TRUE;
    }

    /**
     * Requests only the cropped-face image type for the first or second ID.
     */
    private ObservableSource<ResponseGetImages> fetchCroppedImages(boolean secondary, Boolean b) throws Exception {
        String[] types = {ImageType.croppedIDFace.toString()};
        return dataRepository.getImages(types, secondary);
    }

    /**
     * Back-side upload: the same result fields as buildIdScan, but with no cropped-face step.
     */
    private Observable<Boolean> createIdScan(File photo,
                                             ProgressRequestBody.ProgressListener progressListener,
                                             int logId,
                                             boolean secondary) {
        scanResult.idImagePath = photo.getPath();
        scanResult.idImageBase64 = BitmapUtils.toBase64(BitmapUtils.readBytes(photo));
        scanResult.idCategory = secondary ? IdCategory.SECOND : IdCategory.FIRST;
        return dataRepository.uploadBackId(photo, progressListener, logId, secondary)
                .map(this::setClassifiedIdTypeAsync)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Stores the server's classified label in scanResult and turns the response into TRUE for the
     * chain.
     */
    private Boolean setClassifiedIdTypeAsync(ConfigBean config) throws Exception {
        scanResult.classifiedIdType = config.getLabel();
        return Boolean.TRUE;
    }

    private Boolean setClassifiedIdType(ConfigBean config) throws Exception {
        scanResult.classifiedIdType = config.getLabel();
        return Boolean.TRUE;
    }

    /**
     * A camera capture sends a fixed MIME type, while a URI image sends the type reported by the
     * content resolver. The document path is stored before the upload starts.
     */
    private Observable<Boolean> createDocumentScan(DocumentType type, File imageFile, ProgressRequestBody.ProgressListener progressListener, int logId) {
        String mimeType = !isFromUri()
                ? decodeTextKeyed("", 1 - Color.red(0)).intern()
                : view2.getActivity().getContentResolver().getType(imageUri);
        documentResult.documentPath = imageFile.getPath();
        return dataRepository.uploadDocument(type, imageFile, mimeType, progressListener, logId)
                .observeOn(Schedulers.io())
                .flatMap(success -> mapDocumentResult(type, success))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * After the upload, address statements and medical documents are processed on the server, and
     * the medical response is stored in documentResult. Payment proof and the other listed kinds
     * succeed without a further call, and any remaining type yields FALSE.
     */
    private ObservableSource<Boolean> mapDocumentResult(DocumentType type, ResponseSuccess success) throws Exception {
        switch (type) {
            case ADDRESS_STATEMENT:
                return dataRepository.processDocument().map(ResponseSuccess::isSuccess);
            case MEDICAL_DOC:
                return dataRepository.processMedicalDoc()
                        .doOnNext(this::setMedicalResult)
                        .map(IdValidationController::mapMedicalDocResult);
            case PAYMENT_PROOF:
            case OTHER_DOCUMENT_1:
            case OTHER_DOCUMENT_2:
            case OTHER_DOCUMENT_3:
                return Observable.just(Boolean.TRUE);
            default:
                return Observable.just(Boolean.FALSE);
        }
    }

    private void setMedicalResult(ResponseMedicalDoc bean) throws Exception {
        documentResult.setResult(DocumentType.MEDICAL_DOC, bean);
    }

    private static Boolean mapMedicalDocResult(ResponseMedicalDoc bean) throws Exception {
        return Boolean.TRUE;
    }

    /**
     * Even a failed emulator timer ends the flow as skipped.
     */
    private void onTimeoutError(Throwable e) throws Exception {
        finishAsSkipped();
    }

    private void onTimeout(Long tick) throws Exception {
        finishAsSkipped();
    }

    /**
     * The timer tick only delays the call; the error is mapped the same way as any other.
     */
    private void retryError(Throwable e, Long t) throws Exception {
        handleError(e);
    }

    /**
     * Only on a detected emulator: after 2 seconds the phase finishes as skipped, with no capture
     * taking place.
     */
    private void scheduleTimeout() {
        if (IncodeWelcome.getInstance().isEmulatorDetected()) {
            mainSubscriptions.add(Observable.timer(2000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onTimeout, this::onTimeoutError));
        }
    }

    /**
     * Both the subscription and the delivery run on io, so onBitmapCaptured runs its file work off
     * the main thread.
     */
    private void subscribeCapturedImages() {
        cameraSubscriptions.add(croppedSubject.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(this::onBitmapCaptured, this::onDetectionError));
    }

    /**
     * End of the one-second detected-feedback pause: the photo frame is now requested.
     */
    private void onReadyTick(Long tick) throws Exception {
        subscribeToFrames();
    }

    private void disposeReminder() {
        if (reminderTimer != null) {
            reminderTimer.dispose();
        }
    }

    /**
     * Disposes the reminder and the countdown; calling it again is harmless, because the fields
     * are only checked for null.
     */
    public void disposeValidationTimer() {
        disposeReminder();
        if (timeoutSubscription != null) {
            timeoutSubscription.dispose();
        }
    }

    /**
     * The countdown ran out with no capture, so the screen falls back to manual capture.
     */
    private void onTimerFinish(Long t) throws Exception {
        resetBusy();
    }

    /**
     * Arms the capture hint at the countdown divided by 2.5, only for countdowns of 15 seconds or
     * more; for example, 20 gives 8 seconds, 15 gives 6, and 14 gives no hint.
     */
    private void resetState() {
        disposeReminder();
        int seconds = getCountdownSeconds();
        if (seconds < 15) {
            return;
        }
        reminderTimer = Observable.timer((int) (seconds / 2.5), TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAutoCaptureTick, Logger2::logThrowable);
    }

    private void onAutoCaptureTick(Long tick) throws Exception {
        view2.showCaptureHint();
    }

    // True when a face is found on the bitmap rotated by 90 or 270 degrees
    private boolean isBitmapValid(Bitmap bitmap) {
        if (!checkQuality(bitmap, 90)) {
            if (!checkQuality(bitmap, 270)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rotates the frame by the given angle, copies it under the suffix tag, and runs face
     * detection on it; with no detector it returns false without detecting.
     */
    private boolean checkQuality(Bitmap bitmap, int angle) {
        if (!imageAnalyzer.hasDetector()) {
            return false;
        }
        long time = System.currentTimeMillis();
        Bitmap bitmapToAnalyze = BitmapUtils.copyBitmap(BitmapUtils.rotate(bitmap, angle), classNameWithSuffix);
        long endTime = System.currentTimeMillis();
        Logger2.debug(decodeTextKeyed("",
                49 - AndroidCharacter.getMirror('0')).intern(), endTime - time);
        AbstractCollection<?> faces = imageAnalyzer.detectFaces(bitmapToAnalyze);
        Logger2.debug(decodeTextKeyed("",
                Gravity.getAbsoluteGravity(0, 0) + 1).intern(), faces.size() != 0);
        if (faces.size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * Clears the scanning flag and stops capturing, so a later pause does not schedule a resume.
     */
    public void setScanning() {
        scanning = false;
        setCapturing(false);
    }

    /**
     * Stops the timers on every pause, and remembers to resume only if scanning was active.
     */
    @Override
    public void pauseCapture() {
        super.pauseCapture();
        disposeValidationTimer();
        if (!scanning) {
            return;
        }
        resumePending = true;
    }

    /**
     * Resumes scanning at most once per remembered pause, after the superclass has restarted
     * processing.
     */
    @Override
    public void startProcessing() {
        super.startProcessing();
        if (resumePending) {
            resumePending = false;
            resumeScanning();
        }
    }

    /**
     * detectId runs on whatever thread delivers the frames; filtering and the detection callbacks
     * then run on the main thread, where state and view changes happen.
     */
    @Override
    public Observable<Object> detectFrames(Observable<Bitmap> frames, Runnable callback) {
        return frames.map(this::detectId)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(result -> onStateDetected(callback, result))
                .map(result -> runAfterDetection(callback, result));
    }

    /**
     * Clears the camera subscriptions and subscribes to both subjects again; a PublishSubject does
     * not replay, so images emitted while no one is subscribed are lost.
     */
    public void stopCaptureSubscriptions() {
        cameraSubscriptions.clear();
        subscribeCapturedImages();
        subscribeSnapshots();
    }

    /**
     * After a detected state, it shows the feedback, waits one second, hides it and requests the
     * photo frame; in any other state it requests a frame right away.
     */
    @Override
    public void stopProcessing() {
        disposeValidationTimer();
        ValidationState currentState = state;
        if (currentState != ValidationState.ID_FRONT_DETECTED && currentState != ValidationState.ID_BACK_DETECTED) {
            if (currentState != ValidationState.PASSPORT_DETECTED) {
                subscribeToFrames();
                return;
            }
        }
        view2.showDetectedFeedback();
        mainSubscriptions.add(Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(this::hideProgress)
                .subscribe(this::onReadyTick, Logger2::logThrowable));
    }

    /**
     * Switches capturing on; in auto mode it also restarts the countdown and the hint reminder.
     */
    public void resumeScanning() {
        scanning = true;
        setCapturing(true);
        if (isReady2()) {
            startTimer();
            resetState();
        }
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public IdScan.IdType getIdType() {
        return idType;
    }

    /**
     * Only a connectivity failure shows a message to the user; every error is logged.
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof NoConnectivityException) {
            Toast.makeText(view2.getContext(), StringIds.noInternetConnection, Toast.LENGTH_LONG).show();
        }
        Logger2.logThrowable(e);
    }

    @Override
    public boolean isDocumentScan() {
        return phase == ValidationPhase.SCAN_DOCUMENT;
    }

    public boolean isReady2() {
        return ready;
    }

    /**
     * 350 is the blur limit handed to the superclass check isTooBlurry.
     */
    @Override
    public boolean isBlurry(Bitmap bitmap) {
        return isTooBlurry(bitmap, 350.0F);
    }

    /**
     * The width bounds are 60% and 95% of the frame width scaled by scaleX; for example, width
     * 1000 with scaleX 1.5 gives minWidth 900 and maxWidth 1425.
     */
    @Override
    public void configure(int left, int top, int width, int height, com.telrofen.welcome_sdk.commons.utils.AspectRatioUtils.Resolution resolution, int rotation) {
        super.configure(left, top, width, height, resolution, rotation);
        float frameWidth = width;
        float scale = scaleX;
        this.minWidth = (int) (frameWidth * scale * 0.6F);
        this.maxWidth = (int) (frameWidth * scale * 0.95F);
    }

    @Override
    public Point getPreviewSize(boolean defaultSize) {
        return super.getPreviewSize(defaultSize);
    }

    public IdCategory getIdCategory() {
        return idCategory;
    }

    /**
     * Maps an upload failure to a scan status code: glare 3, sharpness 4, shadow 5, readability 8,
     * classification 1, 6 or 7 by document kind, and HTTP 400 with a matching body field 2. Any
     * other HTTP error, unknown exception or connectivity failure gives -1. ValidationException
     * sets its own status and the total-failure state directly. The checks run in this order, so a
     * type that matches two of them takes the earlier branch.
     */
    private void handleError(Throwable e) {
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        int offset = 169 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
        int length = ExpandableListView.getPackedPositionChild(0L) + 23;
        float pointLength = PointF.length(0.0F, 0.0F);
        Logger2.error(e,
                decodeTextShifted(offset, length, true,
                "",
                22 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1)).intern());
        if (!(e instanceof GlareException)) {
            if (e instanceof SharpnessException) {
                reportScanStatus(4);
                return;
            }
            if (e instanceof ShadowException) {
                reportScanStatus(5);
                return;
            }
            if (e instanceof ReadabilityException) {
                reportScanStatus(8);
                return;
            }
            if (e instanceof ClassificationException) {
                ClassificationException classificationException = (ClassificationException) e;
                if (classificationException.getDocumentKind().equals(DocumentKind.ID)) {
                    reportScanStatus(1);
                    return;
                }
                if (classificationException.getDocumentKind().equals(DocumentKind.PASSPORT)) {
                    reportScanStatus(6);
                    return;
                }
                // A classification error for any other document kind sets no status or state.
                if (classificationException.getDocumentKind().equals(DocumentKind.DOCUMENT)) {
                    reportScanStatus(7);
                }
                return;
            }
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                if (httpException.code() == 400) {
                    try {
                        // Reads the JSON error body and compares one field, lower-cased, with a
                        // fixed value; a body that cannot be read or parsed is logged and falls
                        // through to -1.
                        if (new JSONObject(httpException.response().errorBody().string())
                                .optString(decodeTextShifted(View.resolveSizeAndState(0, 0, 0) + 175,
                                (android.os.Process.getThreadPriority(0) + 20 >> 6) + 12, false,
                                "",
                                TextUtils.getTrimmedLength("") + 10).intern()).toLowerCase(Locale.US)
                                .equals(decodeTextShifted(View.MeasureSpec.getMode(0) + 166, TextUtils.indexOf("", '0') + 21, false,
                                "",
                                View.getDefaultSize(0, 0) + 17).intern())) {
                            reportScanStatus(2);
                            return;
                        }
                        reportScanStatus(-1);
                        return;
                    } catch (Exception parseError) {
                        Logger2.error(parseError,
                                decodeTextKeyed("",
                                1 - (ViewConfiguration.getTapTimeout() >> 16)).intern());
                    }
                }
                reportScanStatus(-1);
                return;
            }
            if (e instanceof ValidationException) {
                // The exception carries its own scanStatus, and the phase goes straight to total
                // failure without checking the attempts left.
                scanResult.scanStatus = ((ValidationException) e).getScanStatus();
                switch (phase) {
                    case SCAN_ID_FRONT:
                        setState(ValidationState.ID_FRONT_VALIDATION_TOTAL_FAILURE);
                        return;
                    case SCAN_ID_BACK:
                        setState(ValidationState.ID_BACK_VALIDATION_TOTAL_FAILURE);
                        return;
                    case SCAN_DOCUMENT:
                        setState(ValidationState.DOCUMENT_VALIDATION_TOTAL_FAILURE);
                        break;
                    case SCAN_PASSPORT:
                        setState(ValidationState.PASSPORT_VALIDATION_TOTAL_FAILURE);
                        return;
                    default:
                        break;
                }
                return;
            }
            if (e instanceof NoConnectivityException) {
                Toast.makeText(view2.getContext(), StringIds.noInternetConnection, Toast.LENGTH_LONG).show();
            }
            reportScanStatus(-1);
            return;
        }
        reportScanStatus(3);
    }

    /**
     * Stores the status code, then sets the state for the code and the phase. Codes with no branch
     * for the current phase, such as 1 during a passport scan, set no state. Document phases also
     * get an ERROR result with a generic error.
     */
    private void reportScanStatus(int scanStatus) {
        scanResult.scanStatus = scanStatus;
        switch (scanStatus) {
            case -1:
                switch (phase) {
                    case SCAN_ID_FRONT:
                        // When the repository reports no attempts left, the generic error becomes
                        // a total failure.
                        if (dataRepository.getIdFrontAttemptsLeft() == 0) {
                            setState(ValidationState.ID_FRONT_VALIDATION_TOTAL_FAILURE);
                            return;
                        }
                        setState(ValidationState.ID_FRONT_VALIDATION_ERROR);
                        return;
                    case SCAN_ID_BACK:
                        if (dataRepository.getIdBackAttemptsLeft() == 0) {
                            setState(ValidationState.ID_BACK_VALIDATION_TOTAL_FAILURE);
                            return;
                        }
                        setState(ValidationState.ID_BACK_VALIDATION_ERROR);
                        return;
                    case SCAN_DOCUMENT: {
                        BaseResult result = documentResult;
                        result.resultCode = ResultCode.ERROR;
                        result.error = new IncodeGenericError(decodeTextKeyed("",
                                1 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern());
                        setState(ValidationState.DOCUMENT_VALIDATION_ERROR);
                        return;
                    }
                    case SCAN_PASSPORT:
                        // Passport attempts are counted with the front-ID counter.
                        if (dataRepository.getIdFrontAttemptsLeft() != 0) {
                            setState(ValidationState.PASSPORT_VALIDATION_ERROR);
                            return;
                        }
                        setState(ValidationState.PASSPORT_VALIDATION_TOTAL_FAILURE);
                        return;
                    default:
                        return;
                }
            case 1:
                switch (phase) {
                    case SCAN_ID_FRONT:
                        setState(ValidationState.ID_FRONT_CLASSIFICATION_ERROR);
                        return;
                    case SCAN_ID_BACK:
                        setState(ValidationState.ID_BACK_CLASSIFICATION_ERROR);
                        break;
                    default:
                        break;
                }
                return;
            // Status 2 sets the front-side no-face state whatever the phase.
            case 2:
                setState(ValidationState.ID_FRONT_NO_FACES_FOUND);
                return;
            case 3:
                switch (phase) {
                    case SCAN_ID_FRONT:
                        setState(ValidationState.ID_FRONT_GLARE_ERROR);
                        return;
                    case SCAN_ID_BACK:
                        setState(ValidationState.ID_BACK_GLARE_ERROR);
                        return;
                    case SCAN_DOCUMENT: {
                        BaseResult result = documentResult;
                        result.resultCode = ResultCode.ERROR;
                        result.error = new IncodeGenericError(decodeTextKeyed("",
                                1 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern());
                        setState(ValidationState.DOCUMENT_VALIDATION_ERROR);
                        return;
                    }
                    case SCAN_PASSPORT:
                        setState(ValidationState.PASSPORT_GLARE_ERROR);
                        break;
                    default:
                        break;
                }
                return;
            case 4:
                switch (phase) {
                    case SCAN_ID_FRONT:
                        setState(ValidationState.ID_FRONT_SHARPNESS_ERROR);
                        return;
                    case SCAN_ID_BACK:
                        setState(ValidationState.ID_BACK_SHARPNESS_ERROR);
                        return;
                    case SCAN_DOCUMENT: {
                        BaseResult result = documentResult;
                        result.resultCode = ResultCode.ERROR;
                        result.error = new IncodeGenericError(decodeTextKeyed("",
                                (ViewConfiguration.getEdgeSlop() >> 16) + 1).intern());
                        setState(ValidationState.DOCUMENT_VALIDATION_ERROR);
                        return;
                    }
                    case SCAN_PASSPORT:
                        setState(ValidationState.PASSPORT_SHARPNESS_ERROR);
                        break;
                    default:
                        break;
                }
                return;
            case 5:
                switch (phase) {
                    case SCAN_ID_FRONT:
                        setState(ValidationState.ID_FRONT_SHADOW_ERROR);
                        return;
                    case SCAN_ID_BACK:
                        setState(ValidationState.ID_BACK_SHADOW_ERROR);
                        return;
                    case SCAN_DOCUMENT: {
                        BaseResult result = documentResult;
                        result.resultCode = ResultCode.ERROR;
                        result.error = new IncodeGenericError(decodeTextKeyed("",
                                1 - Drawable.resolveOpacity(0, 0)).intern());
                        setState(ValidationState.DOCUMENT_VALIDATION_ERROR);
                        return;
                    }
                    case SCAN_PASSPORT:
                        setState(ValidationState.PASSPORT_SHADOW_ERROR);
                        break;
                    default:
                        break;
                }
                return;
            case 6:
                setState(ValidationState.PASSPORT_CLASSIFICATION_ERROR);
                return;
            case 7: {
                BaseResult result = documentResult;
                result.resultCode = ResultCode.ERROR;
                result.error = new IncodeGenericError(decodeTextShifted(View.resolveSizeAndState(0, 0, 0) + 168,
                        View.resolveSize(0, 0) + 48, false,
                        "",
                        37 - TextUtils.indexOf("", '0')).intern());
                setState(ValidationState.DOCUMENT_VALIDATION_ERROR);
                return;
            }
            case 8:
                switch (phase) {
                    case SCAN_ID_FRONT:
                        setState(ValidationState.ID_FRONT_READABILITY_ERROR);
                        return;
                    case SCAN_ID_BACK:
                        setState(ValidationState.ID_BACK_READABILITY_ERROR);
                        return;
                    case SCAN_PASSPORT:
                        setState(ValidationState.PASSPORT_READABILITY_ERROR);
                        break;
                    default:
                        break;
                }
                return;
            default:
                break;
        }
    }

    /**
     * PREVIOUS turns a detected state back into its scanning state; from any other state it leaves
     * the state unchanged, but the view is still notified.
     */
    private void setState(ValidationState state) {
        if (state == ValidationState.PREVIOUS) {
            ValidationState current = this.state;
            if (current == ValidationState.ID_FRONT_DETECTED) {
                this.state = ValidationState.SCAN_ID_FRONT;
            } else if (current == ValidationState.ID_BACK_DETECTED) {
                this.state = ValidationState.SCAN_ID_BACK;
            } else if (current == ValidationState.PASSPORT_DETECTED) {
                this.state = ValidationState.SCAN_PASSPORT;
            }
        } else {
            this.state = state;
        }
        view2.onStateChanged(this.state);
    }

    /**
     * Stores the kit once it arrives; from then on detectId and processFrame use it.
     */
    private void setCaptureKit(IdCaptureKitAndroid captureKit) throws Exception {
        idCaptureKit = captureKit;
    }

    private static void onCaptureKitError(Throwable e) throws Exception {
        Logger2.logThrowable(e);
    }

    // Decodes an obfuscated string by shifting, rotating and optionally reversing its chars
    private static String decodeTextShifted(int offset, int length, boolean reverse, String encoded, int rotation) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        synchronized (CharDecoder.lock) {
            char[] decoded = new char[length];
            CharDecoder.index = 0;
            while (true) {
                int index = CharDecoder.index;
                if (index >= length) {
                    break;
                }
                CharDecoder.current = chars[index];
                decoded[CharDecoder.index] = (char) (CharDecoder.current + offset);
                int position = CharDecoder.index;
                decoded[position] -= charShift;
                CharDecoder.index = position + 1;
            }
            if (rotation > 0) {
                CharDecoder.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(decoded, 0, copy, 0, length);
                int tail = CharDecoder.rotation;
                System.arraycopy(copy, 0, decoded, length - tail, tail);
                int head = CharDecoder.rotation;
                System.arraycopy(copy, head, decoded, 0, length - head);
            }
            if (reverse) {
                char[] reversed = new char[length];
                CharDecoder.index = 0;
                while (true) {
                    int index = CharDecoder.index;
                    if (index >= length) {
                        break;
                    }
                    reversed[index] = decoded[length - index - 1];
                    index++;
                    CharDecoder.index = index;
                }
                decoded = reversed;
            }
            return new String(decoded);
        }
    }

    // Decodes an obfuscated string by XOR with the static key
    private static String decodeTextKeyed(String encoded, int key) {
        char[] chars = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
        synchronized (StringDecoder.lock) {
            char[] expanded = StringDecoder.expand(decodeKey, chars, key);
            StringDecoder.index = 4;
            while (true) {
                int index = StringDecoder.index;
                if (index >= expanded.length) {
                    return new String(expanded, 4, expanded.length - 4);
                }
                index -= 4;
                StringDecoder.offset = index;
                int current = StringDecoder.index;
                expanded[current] = (char) (int) (expanded[current] ^ expanded[current % 4] ^ StringDecoder.offset * decodeKey);
                StringDecoder.index++;
            }
        }
    }

    /**
     * Carries one frame from detectId to onStateDetected; a null state means the frame passed
     * every check.
     */
    public static class DetectionResult {
        Bitmap bitmap;
        ValidationState state;
    }

    // What the capture screen asks of its controller.

    /** The phase the screen was opened for (read before the camera starts). */
    public static ValidationPhase readArguments(Intent intent) {
        return getPhaseFromIntent(intent);
    }

    /**
     * Must be called before parseIntent, because initFromIntent reads this phase to choose auto or
     * manual mode.
     */
    public void setArguments(ValidationPhase phase) {
        setPhase(phase);
    }

    /** Reads the screen's extras and prepares the phase (see initFromIntent). */
    public void parseIntent(Intent intent) {
        initFromIntent(intent);
    }

    /** Manual capture: the current frame is taken as the photo (and goes to review when asked for). */
    public void captureFrame() {
        setReady(false);
        setCapturing(false);
        disposeValidationTimer();
        mainSubscriptions.add(view2.requestFrame().take(1).subscribe(this::onFrame, Logger2::logThrowable));
    }

    /** The customer kept the reviewed photo: it is validated (online) or stored as the result (offline). */
    public void onReviewConfirmed() {
        if (offlineMode) {
            processAndFinish();
        } else {
            saveAndProcess();
        }
    }

    /** The customer left the screen: the cancelled result is reported. */
    public void cancel() {
        // Cancels pending uploads and timers first, so none of them reports a result after the
        // cancel.
        release();
        finishWithCancel();
    }

    /** The screen is visible again: frames are analysed again. */
    public void resume() {
        if (cameraSubscriptions.size() == 0) {
            stopCaptureSubscriptions();
        }
        startProcessing();
        resumeScanning();
    }

    /**
     * Same as pauseCapture: the timers stop, and a resume is remembered if scanning was active.
     */
    public void pause() {
        pauseCapture();
    }

    /** Drops the running work (uploads, timers, frame subscriptions). */
    public void release() {
        // Subscriptions and timers are cancelled; bitmaps are not released here, only in
        // startSession.
        disposeValidationTimer();
        mainSubscriptions.clear();
        cameraSubscriptions.clear();
    }

    /** True while auto capture is on (the screen then hides the shutter). */
    public boolean isReadyToCapture() {
        return isReady2();
    }
}
