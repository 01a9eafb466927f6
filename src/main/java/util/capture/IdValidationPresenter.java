/*
 * Drives capture of the back side of an identity card from camera frames and reports each frame's
 * outcome as a ValidationState. The constructor subscribes to an Observable that later delivers
 * the capture kit. startCapture shows the scanning step and starts a two-second timer, and the
 * host then feeds frames to createResult, which checks brightness, classification score, blur,
 * glare, a visible face (front side) and document size in that order, setting backDetected on
 * success. isStepComplete and requiresUserConfirmation expose the flags that createResult and the
 * timer set, while showValidationState turns failure states into hints on the view. runSafely
 * releases bitmaps and subscriptions before running its callback.
 */
package util.capture;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;

import com.telrofen.recogkitandroid.IdCaptureKitAndroid;
import com.telrofen.recogkitandroid.ImageProcessingKit;
import com.telrofen.recogkitandroid.ImageProcessingKitInvalidInputException;
import com.telrofen.recogkitandroid.ImageProcessingKitProcessException;
import com.telrofen.recogkitandroid.RecogKitInvalidInputException;
import com.telrofen.recogkitandroid.RecogKitProcessException;
import com.telrofen.welcome_sdk.CameraFacing;
import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.commons.utils.BitmapUtils;
import com.telrofen.welcome_sdk.commons.utils.EventLogger;
import com.telrofen.welcome_sdk.commons.utils.FaceRecognitionHelper;
import com.telrofen.welcome_sdk.commons.utils.RectUtils;
import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.data.Event;
import com.telrofen.welcome_sdk.modules.IdScan;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.ValidationState;
import com.telrofen.welcome_sdk.ui.camera.id_validation.IdValidationStep;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.FrameBounds;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.SelfieFrameSlot;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.Transport;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;
import util.CipherState.CharCipherState;
import util.CipherState.IntCipherState;
import util.face.IdFaceDetector;
import util.ut.WelcomeLogger;
import util.videoselfie2.VideoSelfieView;
import io.reactivex.Observable;

public class IdValidationPresenter extends BaseCaptureFlowPresenter {
    // ключ расшифровки строк
    private static char cipherKey0 = (char) 32820;
    private static char cipherKey1 = (char) 11147;
    private static char cipherKey2 = (char) 55547;
    private static char cipherKey3 = (char) 9157;

    // счётчики запутанного потока управления
    private static int branchCounter;
    private static int branchToggle = 1;

    /**
     * decryptIntArray clones this key on every call, so the rotations it applies between blocks
     * act on a copy and the static array keeps its starting value.
     */
    private static int[] intCipherKey = {};
    /**
     * Set only by createResult once a frame passes every check; isStepComplete reports it and
     * nothing here clears it.
     */
    private boolean backDetected;

    /**
     * True when the facing passed to the constructor equals the back camera's value; createResult
     * runs the blur check only in that case.
     */
    private final boolean backCamera;
    /**
     * Holds the capture-kit subscription and the startCapture timer so that runSafely can cancel
     * both with one dispose call.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * When true, createResult rejects frames in which a face is found, treating them as the card's
     * front side.
     */
    private boolean checkFrontAndBack;
    private final IdFaceDetector detector;
    private final String fullLogTag;
    /**
     * Delivered asynchronously by the constructor's subscription; createResult dereferences it, so
     * frames must not be processed before the kit has arrived.
     */
    private IdCaptureKitAndroid captureKit;
    private final String logTag;
    private final VideoSelfieView idScanView;
    private final CurpRepository session;
    /**
     * Set by the startCapture timer two seconds after capture starts; requiresUserConfirmation
     * returns it.
     */
    private boolean timerFired;

    /**
     * Tracks whether the previous frame got past the quality checks: createResult passes its
     * negation to captureId, then sets it true only after the glare and front-side checks pass.
     */
    private boolean resetPending;

    public IdValidationPresenter(
            VideoSelfieView idScanView,
            CurpRepository session,
            IdFaceDetector detector,
            Observable<IdCaptureKitAndroid> createIdCaptureKit,
            boolean checkFrontAndBack,
            int cameraFacing
    ) {
        super(cameraFacing);
        this.logTag = IdValidationPresenter.class.getName();
        // fullLogTag differs from logTag, so bitmaps copied by hasTextAtRotation and by
        // createResult are released under separate tags in runSafely.
        this.fullLogTag = IdValidationPresenter.class.getName()
                + decryptString("", (byte) KeyEvent.getModifierMetaStateMask() + 3).intern();
        this.idScanView = idScanView;
        this.session = session;
        this.detector = detector;
        this.checkFrontAndBack = checkFrontAndBack;
        // The facing value is compared with the back camera's raw value rather than stored as an
        // enum.
        this.backCamera = CameraFacing.BACK.getCameraFacing() == cameraFacing;
        // Kit errors are only logged through reportError, so on failure captureKit stays null.
        this.disposables.add(createIdCaptureKit.subscribe(kit -> setCaptureKit(kit), error -> reportError(error)));
    }

    /**
     * Pushes overlay visibility to the view for the ID type, passing getRetryLimit() as the view's
     * third argument; startCapture turns it on and runSafely turns it off.
     */
    private void setOverlayVisible(boolean visible) {
        int step = branchToggle + 109;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            this.idScanView.updateIdScanState(IdScan.IdType.ID, visible, getRetryLimit());
            return;
        }
        this.idScanView.updateIdScanState(IdScan.IdType.ID, visible, getRetryLimit());
        throw null;
    }

    /**
     * Updates the view in two calls, first the scan result with the given transport, then the
     * validation step; every hint in this class goes through here.
     */
    private void showIdStep(Transport transport, IdValidationStep backScan) {
        int step = branchCounter + 105;
        branchToggle = step % 128;
        int parity = step % 2;
        this.idScanView.showIdScanResult(IdScan.IdType.ID, transport, getRetryLimit());
        this.idScanView.showIdValidationStep(backScan, getRetryLimit());
        step = branchCounter + 115;
        branchToggle = step % 128;
        parity = step % 2;
    }

    /**
     * Timer callback from startCapture, delivered on the main thread; the tick value is ignored
     * and only timerFired is set.
     */
    private void onTimeout(Long tick) throws Exception {
        int toggle = branchToggle;
        int step = toggle + 115;
        branchCounter = step % 128;
        int parity = step % 2;
        this.timerFired = true;
        step = toggle + 101;
        branchCounter = step % 128;
        parity = step % 2;
    }

    /**
     * Error handler for the capture-kit subscription; it only logs, so the presenter keeps running
     * without a kit.
     */
    private static void reportError(Throwable error) throws Exception {
        int step = branchToggle + 77;
        branchCounter = step % 128;
        int parity = step % 2;
        WelcomeLogger.exception(error);
        step = branchToggle + 35;
        branchCounter = step % 128;
        parity = step % 2;
    }

    /**
     * Forwards the enabled flag to the view's capture state; startCapture enables it and runSafely
     * disables it.
     */
    private void setFlashEnabled(boolean enabled) {
        int step = branchCounter + 37;
        branchToggle = step % 128;
        int parity = step % 2;
        this.idScanView.setCaptureState(enabled, getRetryLimit());
        step = branchCounter + 1;
        branchToggle = step % 128;
        parity = step % 2;
    }

    /**
     * Despite its name, it reports whether the face detector finds at least one face in a rotated
     * copy of the bitmap. Without a detector it answers false, so hasIdOrientation and the
     * front-side check in createResult never fire.
     */
    private boolean hasTextAtRotation(Bitmap bitmap, int rotationDegrees) {
        int step = branchCounter + 83;
        branchToggle = step % 128;
        int parity = step % 2;
        if (!detector.hasDetector()) {
            step = branchCounter + 99;
            branchToggle = step % 128;
            parity = step % 2;
            return false;
        }
        // Times only the rotate and copy step; the difference in milliseconds is logged before
        // detection runs.
        long elapsedTimeBeforeRotate = System.currentTimeMillis();
        // The copy is made under fullLogTag, the same tag runSafely passes to releaseBitmaps, so
        // these rotated copies are kept until capture ends.
        Bitmap rotated = BitmapUtils.copyBitmap(BitmapUtils.rotate(bitmap, rotationDegrees), this.fullLogTag);
        long elapsedTimeAfterRotate = System.currentTimeMillis();
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        WelcomeLogger.debug(decryptIntArray(new int[]{}, 24 - Long.signum(zoomControlsTimeout)).intern(),
                (elapsedTimeAfterRotate - elapsedTimeBeforeRotate));
        AbstractCollection<?> faces = detector.detectFaces(rotated);
        String decryptIntArray = decryptIntArray(new int[]{},
                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 13).intern();
        Object[] objArr = new Object[1];
        boolean found;
        // found mirrors the return value and exists only for the log call.
        if (faces.size() != 0) {
            step = branchCounter + 91;
            branchToggle = step % 128;
            parity = step % 2;
            found = true;
        } else {
            step = branchToggle + 17;
            branchCounter = step % 128;
            parity = step % 2;
            found = false;
        }
        objArr[0] = found;
        WelcomeLogger.debug(decryptIntArray, objArr);
        return faces.size() != 0;
    }

    /**
     * Tries two rotations and returns true as soon as one contains a face; the second is tried
     * only when the first finds none. An orientation value of 1 checks 0 then 180 degrees, while
     * any other value checks 90 then 270. createResult passes getRetryLimit() as the orientation.
     */
    public boolean hasIdOrientation(Bitmap bitmap, int displayOrientationDegrees) {
        int step = branchCounter + 103;
        branchToggle = step % 128;
        int parity = step % 2;
        if (displayOrientationDegrees != 1) {
            if (!hasTextAtRotation(bitmap, 90)) {
                step = branchToggle + 81;
                branchCounter = step % 128;
                parity = step % 2;
                if (!hasTextAtRotation(bitmap, 270)) {
                    step = branchToggle + 89;
                    branchCounter = step % 128;
                    if (step % 2 == 0) {
                        return false;
                    }
                    throw null;
                }
            }
            return true;
        }
        if (!hasTextAtRotation(bitmap, 0)) {
            step = branchCounter + 61;
            branchToggle = step % 128;
            // Which angle is tried second depends on the parity of the counter step computed just
            // above.
            if (step % 2 != 0 ? !hasTextAtRotation(bitmap, 180) : !hasTextAtRotation(bitmap, 27723)) {
                step = branchCounter + 105;
                branchToggle = step % 128;
                if (step % 2 != 0) {
                    return false;
                }
                throw null;
            }
        }
        return true;
    }

    /**
     * Without the recognition kit the frame is never considered dark. Otherwise it is too dark
     * when the center brightness is below 50, so 49.9 gives true and 50.0 gives false.
     */
    public boolean isTooDark(Bitmap bitmap) {
        int step = branchCounter + 51;
        branchToggle = step % 128;
        int parity = step % 2;
        if (!FaceRecognitionHelper.isRecogKitAvailable()) {
            int counter = branchCounter;
            step = counter + 91;
            branchToggle = step % 128;
            parity = step % 2;
            step = counter + 87;
            branchToggle = step % 128;
            parity = step % 2;
            return false;
        }
        // If either processing exception is thrown, the value stays at -1.0, which is below 50, so
        // a failed measurement counts as too dark.
        float centerAverageBrightness = -1.0f;
        try {
            centerAverageBrightness = ImageProcessingKit.getCenterBrightnessLevel(bitmap);
            step = branchCounter + 71;
            branchToggle = step % 128;
            parity = step % 2;
        } catch (ImageProcessingKitInvalidInputException exception) {
            WelcomeLogger.exception(exception);
        } catch (ImageProcessingKitProcessException processException) {
            WelcomeLogger.exception(processException);
        }
        // Written as a negation, so a NaN brightness compares false and the frame counts as bright
        // enough.
        if (!(centerAverageBrightness < 50.0f)) {
            return false;
        }
        step = branchToggle + 49;
        branchCounter = step % 128;
        parity = step % 2;
        return true;
    }

    /**
     * Leaves backDetected and resetPending untouched, so a restart keeps the results of earlier
     * frames.
     */
    @Override
    public void startCapture() {
        int step = branchCounter + 53;
        branchToggle = step % 128;
        int parity = step % 2;
        showIdStep(Transport.SCANNING, IdValidationStep.SCAN_BACK);
        setOverlayVisible(true);
        setFlashEnabled(true);
        // The timer is added to the shared CompositeDisposable; after runSafely has disposed it,
        // RxJava disposes any later addition at once, so a timer started after that never fires.
        this.disposables.add(Observable.timer(2000L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
                tick -> onTimeout(tick),
                WelcomeLogger::exception
        ));
        step = branchCounter + 117;
        branchToggle = step % 128;
        parity = step % 2;
    }

    /**
     * Order matters: bitmaps under both tags are released and all subscriptions cancelled before
     * the view is reset and the runnable runs, so no timer or kit callback can arrive afterwards.
     */
    @Override
    public void runSafely(Runnable runnable) {
        int step = branchCounter + 45;
        branchToggle = step % 128;
        int parity = step % 2;
        BitmapUtils.releaseBitmaps(this.logTag);
        BitmapUtils.releaseBitmaps(this.fullLogTag);
        this.disposables.dispose();
        setOverlayVisible(false);
        setFlashEnabled(false);
        runnable.run();
        step = branchToggle + 19;
        branchCounter = step % 128;
        parity = step % 2;
    }

    @Override
    public void onSessionResult(CurpRepository curpRepository) {
        int step = branchToggle + 111;
        branchCounter = step % 128;
        int parity = step % 2;
        EventLogger.logEvent(curpRepository, Event.VIDEO_SELFIE_ID_BACK_DETECTED);
        step = branchCounter + 13;
        branchToggle = step % 128;
        parity = step % 2;
    }

    @Override
    public void showCountdown() {
        int step = branchCounter + 105;
        branchToggle = step % 128;
        if (step % 2 != 0) {
            showIdStep(Transport.CAPTURED, IdValidationStep.BACK_CAPTURED);
            return;
        }
        showIdStep(Transport.CAPTURED, IdValidationStep.BACK_CAPTURED);
        throw null;
    }

    @Override
    public boolean requiresUserConfirmation() {
        int step = branchToggle + 33;
        int counter = branchCounter = step % 128;
        int parity = step % 2;
        boolean z = this.timerFired;
        step = counter + 79;
        branchToggle = step % 128;
        parity = step % 2;
        return z;
    }

    @Override
    public boolean isStepComplete() {
        int step = branchToggle + 103;
        branchCounter = step % 128;
        if (step % 2 == 0) {
            return this.backDetected;
        }
        throw null;
    }

    @Override
    public void onStepComplete(Object state) {
        int step = branchCounter + 71;
        branchToggle = step % 128;
        int parity = step % 2;
        showValidationState((ValidationState) state);
        step = branchCounter + 69;
        branchToggle = step % 128;
        parity = step % 2;
    }

    @Override
    @NonNull
    public SelfieFrameSlot<Void, ValidationState> createResult(Bitmap capturePhoto, FrameBounds dualRegion) {
        int step = branchCounter + 69;
        branchToggle = step % 128;
        int parity = step % 2;
        try {
            Rect idRect = dualRegion.rect();
            // The width limit below depends on the counter parity; in both branches the padding
            // itself is the same.
            if (parity == 0) {
                if (idRect.width() < 5327) {
                    // Pads the rect vertically toward a height of 384. A height of 300 gives (384
                    // - 300 + 1) / 2 = 42, so top moves up 42 and bottom down 42, giving 384. A
                    // height of 400 gives -15 / 2 = -7, so the rect shrinks to 386.
                    int heightWithOffset = (384 - idRect.height()) + 1;
                    int sumOfHalves = heightWithOffset / 2;
                    idRect.top -= sumOfHalves;
                    idRect.bottom += sumOfHalves;
                }
            } else if (idRect.width() < 384) {
                int heightWithOffset = (384 - idRect.height()) + 1;
                int sumOfHalves = heightWithOffset / 2;
                idRect.top -= sumOfHalves;
                idRect.bottom += sumOfHalves;
            }
            // Crops only if the padded rect still fits vertically; horizontal bounds are not
            // tested, and otherwise the whole photo is copied. Either way the copy is tagged with
            // logTag for release in runSafely.
            Bitmap croppedCapturePhoto = BitmapUtils.copyBitmap(
                    idRect.top >= 0 && idRect.bottom <= capturePhoto.getHeight()
                            ? BitmapUtils.crop(capturePhoto, idRect, 0, 0)
                            : capturePhoto,
                    this.logTag);

            // The dark check runs before the capture kit is called, and it clears resetPending so
            // the next captureId call gets true.
            if (isTooDark(croppedCapturePhoto)) {
                step = branchCounter + 103;
                branchToggle = step % 128;
                parity = step % 2;
                WelcomeLogger.debug(decryptString("", Color.red(0) + 16).intern());
                this.resetPending = false;
                // Слишком темно
                return SelfieFrameSlot.ofTag(ValidationState.ID_PROCESSING_TOO_DARK);
            }

            // The flag passed is the negation of resetPending, so it is true for the first frame
            // and after any frame rejected before the glare and front-side checks passed.
            IdCaptureKitAndroid.Result captureResult =
                    this.captureKit.captureId(
                            croppedCapturePhoto,
                            (Boolean) !this.resetPending
                    );
            // Cleared right after the call, so every rejection from here up to the front-side
            // check leaves it false.
            this.resetPending = false;

            // Scores below 0.5 mean no card was recognised; 0.5 itself passes.
            if (captureResult.cls < 0.5f) {
                WelcomeLogger.debug(decryptIntArray(new int[]{}, (android.os.Process.myPid() >> 22) + 50).intern(), captureResult.cls);
                return SelfieFrameSlot.ofTag(ValidationState.DETECTION_EMPTY);
            }
            WelcomeLogger.debug(decryptString("", 46 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern(), captureResult.cls);

            // attrs[0] is compared with the SDK's blur threshold and attrs[1] with its glare
            // threshold; only a value strictly above the threshold rejects the frame.
            if (this.backCamera && captureResult.attrs[0] > IncodeWelcome.getInstanceOrNull().getSdkConfig().getBlurThreshold()) {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                WelcomeLogger.debug(decryptIntArray(new int[]{}, Long.signum(zoomControlsTimeout) + 21).intern(), captureResult.attrs[0]);
                // Слишком размыто
                SelfieFrameSlot<Void, ValidationState> blurred = SelfieFrameSlot.ofTag(ValidationState.ID_PROCESSING_BLURRED);
                step = branchCounter + 53;
                branchToggle = step % 128;
                if (step % 2 == 0) {
                    int divisionResult = 90 / 0;
                }
                return blurred;
            }

            if (captureResult.attrs[1] > IncodeWelcome.getInstanceOrNull().getSdkConfig().getGlareThreshold()) {
                step = branchCounter + 3;
                branchToggle = step % 128;
                parity = step % 2;
                float complexToFloat = TypedValue.complexToFloat(0);
                WelcomeLogger.debug(decryptString("", 23 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern(),
                        captureResult.attrs[1]);
                // Блики
                return SelfieFrameSlot.ofTag(ValidationState.ID_PROCESSING_GLARE);
            }

            // Finding a face at either rotation means the front of the card is shown, so the
            // back-side capture is rejected.
            if (this.checkFrontAndBack && hasIdOrientation(croppedCapturePhoto, getRetryLimit())) {
                WelcomeLogger.debug(decryptIntArray(new int[]{}, 21 - Color.blue(0)).intern());
                // Это фото лицевой стороны
                return SelfieFrameSlot.ofTag(ValidationState.ID_BACK_FRONT_ID_DETECTED);
            }

            // From here on every return keeps resetPending true, so the next captureId call
            // receives false.
            this.resetPending = true;

            Point[] quad = captureResult.quad;
            // Without corner points there is no rect to report, so the frame is accepted as
            // classified but backDetected stays false.
            if (quad == null || quad.length == 0) {
                WelcomeLogger.debug(decryptIntArray(new int[]{}, Color.green(0) + 35).intern());
                return SelfieFrameSlot.ofTag(ValidationState.ID_PROCESSING_CLASSIFICATION_OK);
            }

            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            WelcomeLogger.debug(decryptIntArray(new int[]{}, Long.signum(elapsedCpuTime) + 15).intern(), captureResult.quad.length);
            // The rect bounds the quad returned by captureId and is what the success slot carries.
            Rect idRectResult = RectUtils.boundingRect(captureResult);

            float length = PointF.length(0.0F, 0.0F);
            WelcomeLogger.debug(decryptIntArray(new int[]{}, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 31).intern(), idRectResult);
            // The size rule applies only when getRetryLimit() returns 0. With a crop 1000 pixels
            // wide, a rect 790 pixels wide is below 800 and is rejected, while 800 passes.
            if (getRetryLimit() == 0 && idRectResult.width() < croppedCapturePhoto.getWidth() * 0.8f) {
                WelcomeLogger.debug(decryptString("", 17 - (ViewConfiguration.getEdgeSlop() >> 16)).intern());
                // Документ слишком маленький
                return SelfieFrameSlot.ofTag(ValidationState.ID_PROCESSING_TOO_SMALL_ID_DETECTED);
            }
            // In debug mode the accepted crop is written to the session's images directory; a
            // write failure is logged and does not block success.
            if (IncodeWelcome.getInstanceOrNull().isDebug()) {
                try {
                    BitmapUtils.saveBitmap(
                            croppedCapturePhoto,
                            this.session.getImagesDir(),
                            decryptString("", KeyEvent.normalizeMetaState(0) + 10).intern()
                    );
                } catch (IOException e) {
                    WelcomeLogger.exception(e);
                }
            }
            this.backDetected = true;
            return SelfieFrameSlot.of(null, idRectResult, ValidationState.ID_BACK_DETECTED);
        } catch (RecogKitInvalidInputException invalidInputException) {
            invalidInputException.printStackTrace();
        } catch (RecogKitProcessException processException) {
            processException.printStackTrace();
        }
        return SelfieFrameSlot.ofTag(ValidationState.DETECTION_EMPTY);
    }

    private void setCaptureKit(IdCaptureKitAndroid idCaptureKitAndroid) throws Exception {
        int step = branchCounter + 113;
        int toggle = branchToggle = step % 128;
        int parity = step % 2;
        this.captureKit = idCaptureKitAndroid;
        step = toggle + 83;
        branchCounter = step % 128;
        parity = step % 2;
    }

    /**
     * Only five states produce a hint, each through showIdStep with the scanning transport. Every
     * other state, including DETECTION_EMPTY and ID_BACK_DETECTED, leaves the view unchanged.
     */
    public void showValidationState(ValidationState state) {
        int step = branchCounter + 69;
        branchToggle = step % 128;
        // The switch runs only on the parity branch selected by the counter step above.
        if (step % 2 != 0) {
            switch (state) {
                case ID_PROCESSING_TOO_DARK: {
                    showIdStep(Transport.SCANNING, IdValidationStep.TOO_DARK);
                    int next = branchCounter + 7;
                    branchToggle = next % 128;
                    if (next % 2 != 0) {
                        return;
                    }
                    throw null;
                }
                case ID_PROCESSING_BLURRED:
                    showIdStep(Transport.SCANNING, IdValidationStep.BLURRED);
                    return;
                case ID_PROCESSING_GLARE:
                    showIdStep(Transport.SCANNING, IdValidationStep.GLARE);
                    return;
                case ID_BACK_FRONT_ID_DETECTED:
                    showIdStep(Transport.SCANNING, IdValidationStep.FRONT_DETECTED);
                    return;
                case ID_PROCESSING_TOO_SMALL_ID_DETECTED:
                    showIdStep(Transport.SCANNING, IdValidationStep.TOO_SMALL);
                    break;
                default:
                    break;
            }
            return;
        }
        state.ordinal();
        throw null;
    }

    // расшифровка строк
    private static String decryptString(String input, int inputLength) {
        // Processes the chars in pairs through 16 rounds that mix each half with shifted copies of
        // the other and the four static keys. The loop reads index + 1, so the input length must
        // be even, and inputLength must not exceed it.
        char[] chars = input != null ? input.toCharArray() : null;
        // index is a static field on CharCipherState, so the lock keeps concurrent calls from
        // sharing one position.
        synchronized (CharCipherState.lock) {
            char[] result = new char[chars.length];
            CharCipherState.index = 0;
            char[] buffer = new char[2];
            while (CharCipherState.index < chars.length) {
                buffer[0] = chars[CharCipherState.index];
                buffer[1] = chars[CharCipherState.index + 1];
                int decryptedValue = 0xE370;

                for (int i = 0; i < 16; i++) {
                    buffer[1] -= buffer[0] + decryptedValue
                            ^ (buffer[0] << 4) + cipherKey2
                            ^ (buffer[0] >>> 5) + cipherKey3;

                    buffer[0] -= buffer[1] + decryptedValue
                            ^ (buffer[1] << 4) + cipherKey0
                            ^ (buffer[1] >>> 5) + cipherKey1;

                    // The running value changes by a fixed step each round, so every pair sees the
                    // same sequence of 16 round values.
                    decryptedValue -= 0x9E37;
                }

                result[CharCipherState.index] = buffer[0];
                result[CharCipherState.index + 1] = buffer[1];
                CharCipherState.index += 2;
            }
            return new String(result, 0, inputLength);
        }
    }

    // расшифровка строк
    private static String decryptIntArray(int[] input, int inputLength) {
        // Every working value lives in static fields of IntCipherState, so the whole decode runs
        // under its lock.
        synchronized (IntCipherState.lock) {
            char[] output = new char[4];
            // Each int gives two chars; the loop consumes two ints per pass and writes four chars,
            // so the input length must be even.
            char[] intCharArray = new char[input.length << 1];
            int[] secretKey = intCipherKey.clone();
            IntCipherState.index = 0;
            while (IntCipherState.index < input.length) {
                output[0] = (char) (input[IntCipherState.index] >> 16);
                output[1] = (char) input[IntCipherState.index];
                output[2] = (char) (input[IntCipherState.index + 1] >> 16);
                output[3] = (char) input[IntCipherState.index + 1];
                IntCipherState.left = (output[0] << 16) + output[1];
                IntCipherState.right = (output[2] << 16) + output[3];
                // The key copy is rotated before and after each block, so a block's result depends
                // on its position in the array.
                IntCipherState.rotateKey(secretKey);

                // Sixteen rounds read key entries 0 through 15, then the halves are swapped back
                // and XORed with entries 16 and 17, so the key must hold at least 18 entries.
                for (int index = 0; index < 16; index++) {
                    IntCipherState.left ^= secretKey[index];
                    IntCipherState.right ^= IntCipherState.scramble(IntCipherState.left);
                    int tmp = IntCipherState.left;
                    IntCipherState.left = IntCipherState.right;
                    IntCipherState.right = tmp;
                }
                int tmp = IntCipherState.left;
                IntCipherState.left = IntCipherState.right;
                IntCipherState.right = tmp;
                IntCipherState.right ^= secretKey[16];
                IntCipherState.left ^= secretKey[17];

                output[0] = (char) (IntCipherState.left >>> 16);
                output[1] = (char) IntCipherState.left;
                output[2] = (char) (IntCipherState.right >>> 16);
                output[3] = (char) IntCipherState.right;

                IntCipherState.rotateKey(secretKey);
                intCharArray[IntCipherState.index << 1] = output[0];
                intCharArray[(IntCipherState.index << 1) + 1] = output[1];
                intCharArray[(IntCipherState.index << 1) + 2] = output[2];
                intCharArray[(IntCipherState.index << 1) + 3] = output[3];
                IntCipherState.index += 2;
            }
            // Only the first inputLength chars are returned, which must not exceed twice the input
            // length.
            return new String(intCharArray, 0, inputLength);
        }
    }
}
