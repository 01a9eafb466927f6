/*
 * Runs camera frames through detection one at a time. submitFrame pushes raw bytes into a
 * BehaviorSubject, but only while capturing and when no other frame is in flight. startProcessing
 * subscribes a chain on a single worker thread that turns the bytes into a Bitmap, using the size
 * and rotation stored by configure. The chain then hands the shared bitmap stream to
 * createPipeline, whose per-frame callback clears the busy flag so the next frame can enter.
 * Results are dropped on the main thread, and errors go to the subclass onError. The helper checks
 * record their latest measurements in volatile fields and report states to the view.
 */
package com.telrofen.welcome_sdk.ui.camera;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.util.Pair;

import com.telrofen.recogkitandroid.ImageProcessingKit;
import com.telrofen.recogkitandroid.ImageProcessingKitInvalidInputException;
import com.telrofen.recogkitandroid.ImageProcessingKitProcessException;
import com.telrofen.recogkitandroid.RecogKitInvalidInputException;
import com.telrofen.recogkitandroid.RecogKitProcessException;
import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.commons.DetectorKitHolder;
import com.telrofen.welcome_sdk.commons.utils.AspectRatioUtils;
import com.telrofen.welcome_sdk.commons.utils.AutoSizeConfig;
import com.telrofen.welcome_sdk.commons.utils.BitmapUtils;
import com.telrofen.welcome_sdk.commons.utils.FaceRecognitionHelper;
import com.telrofen.welcome_sdk.data.CurpRepository;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.disposables.CompositeDisposable;
import util.CipherState.DecryptState;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;

public abstract class CameraPresenter implements CameraPreviewHost {

    private static char key0 = '\u8004';
    private static char key1 = '\u0710';
    private static char key2 = '\u263c';
    private static char key3 = '\u8cc5';

    /**
     * Latest values measured by isTooDark and isTooBlurry, or -1 when that measurement failed;
     * volatile so a read on another thread sees the latest write.
     */
    protected volatile float centerBrightness;
    protected volatile float blurriness;

    /**
     * Returns false when RecogKit is unavailable or detection throws; otherwise true only for a
     * strictly higher probability than the settings threshold, so 0.6 against 0.5 is masked and
     * 0.5 against 0.5 is not.
     */
    protected boolean isMasked(DetectorKitHolder manager, Bitmap bitmap) {
        if (!FaceRecognitionHelper.isRecogKitAvailable()) {
            return false;
        }
        try {
            float maskProbability = manager.getMaskDetectorKit().detectMask(bitmap);
            float maskValue = IncodeWelcome.getInstance().getSettings().getMaskThreshold();
            float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            util.ut.WelcomeLogger.debug(decrypt("", (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 19).intern(), maskProbability);
            return maskProbability > maskValue;
        } catch (RecogKitInvalidInputException e) {
            e.printStackTrace();
        } catch (RecogKitProcessException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A dark frame shows TOO_DARK, zeroes attemptCount and frees busy so the next frame is
     * accepted, then returns false; otherwise only IDLE moves to SEARCHING and other states are
     * left alone.
     */
    protected boolean checkBrightness(Bitmap bitmap, float exposureThreshold) {
        if (isTooDark(bitmap, exposureThreshold)) {
            resetToDefault();
            this.busy.set(false);
            return false;
        }

        if (this.cameraState == AutoSizeConfig.AutoSizeType.IDLE) {
            setCameraState(AutoSizeConfig.AutoSizeType.SEARCHING);
        }

        return true;
    }

    protected abstract void onError(Throwable t);

    /**
     * Default pipeline; the Runnable is passed to detectFrames, which runs it once per processed
     * frame rather than only at termination.
     */
    protected Observable<Object> createPipeline(Observable<Bitmap> sharedRx, Runnable doAfterTerminate) {
        return detectFrames(sharedRx, doAfterTerminate);
    }

    private final String logTag;
    private final CameraView view;
    private final CurpRepository config;
    /**
     * Holds the startProcessing subscription; clearing it disposes the chain.
     */
    private CompositeDisposable pipeline;
    /**
     * A BehaviorSubject also hands its most recent frame to a new subscriber, so after a restart
     * the last frame submitted can be processed again.
     */
    private io.reactivex.subjects.BehaviorSubject<byte[]> frameSubject;
    /**
     * capturing gates submitFrame; busy allows at most one frame in flight and is cleared by the
     * per-frame callback, checkBrightness, handleError and resetState.
     */
    private AtomicBoolean capturing;
    private boolean wasCapturing;
    private AtomicBoolean busy;
    /**
     * A single-thread executor backs scheduler, so decoding and detection of frames never overlap.
     */
    private Executor executor;
    protected Scheduler scheduler;
    protected float scaleX;
    private float scaleY;
    protected AutoSizeConfig.AutoSizeType cameraState = AutoSizeConfig.AutoSizeType.IDLE;
    /**
     * Until real values are assigned, any finite measurement compares below these thresholds.
     */
    protected volatile float exposureThreshold = Float.MAX_VALUE;
    protected volatile float blurThreshold = Float.MAX_VALUE;
    /**
     * Set by configure and read by decodeFrame, so configure must run before frames arrive.
     */
    private int frameWidth;
    private int frameHeight;
    private int frameRotation;
    private float scaleFactor;
    private AtomicInteger attemptCount;

    /**
     * All flags start false, scales at 1 and cameraState at IDLE until configure supplies real
     * values.
     */
    public CameraPresenter(CameraView view, CurpRepository config) {
        logTag = CameraPresenter.class.getName();
        capturing = new AtomicBoolean();
        wasCapturing = false;
        busy = new AtomicBoolean();
        executor = Executors.newSingleThreadExecutor();
        scheduler = Schedulers.from(executor);
        scaleFactor = 1.0F;
        scaleX = 1.0F;
        scaleY = 1.0F;
        this.view = view;
        this.config = config;
        new CompositeDisposable();
        pipeline = new CompositeDisposable();
        frameSubject = io.reactivex.subjects.BehaviorSubject.create();
        attemptCount = new AtomicInteger(0);
    }

    private void resetBusy() {
        this.busy.set(false);
    }

    /**
     * Passes resetBusy as the per-frame callback, which is what reopens submitFrame after each
     * frame.
     */
    private ObservableSource<Object> runPipeline(Observable<Bitmap> sharedRx) {
        return createPipeline(sharedRx, () -> CameraPresenter.this.resetBusy());
    }

    private Bitmap transformBitmap(Bitmap bitmap) throws Exception {
        return BitmapUtils.processBitmap(bitmap, this.logTag);
    }

    private Bitmap decodeFrame(byte[] bytes) throws Exception {
        return BitmapUtils.toBitmap(this.view.getContext(), bytes, this.frameWidth, this.frameHeight, this.frameRotation);
    }

    // Decodes an obfuscated string constant.
    private static String decrypt(String encrypted, int length) {
        // Characters are decoded two at a time, each pair going through 16 shift-and-add rounds
        // with the four key constants and a running sum; the output is cut to length, and the lock
        // guards the shared static DecryptState.index.
        char[] chars = encrypted != null ? encrypted.toCharArray() : null;
        synchronized (DecryptState.lock) {
            char[] result = new char[chars.length];
            DecryptState.index = 0;
            char[] block = new char[2];
            while (DecryptState.index < chars.length) {
                block[0] = chars[DecryptState.index];
                block[1] = chars[DecryptState.index + 1];
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    block[1] -= block[0] + sum ^ (block[0] << 4) + key2 ^ (block[0] >>> 5) + key3;
                    block[0] -= block[1] + sum ^ (block[1] << 4) + key0 ^ (block[1] >>> 5) + key1;
                    sum -= 40503;
                }
                result[DecryptState.index] = block[0];
                result[DecryptState.index + 1] = block[1];
                DecryptState.index += 2;
            }
            return new String(result, 0, length);
        }
    }

    /**
     * Runs from doFinally on completion, error or disposal, so clearing the pipeline also stops
     * capture.
     */
    private void resetState() throws Exception {
        this.capturing.set(false);
        this.busy.set(false);
    }

    /**
     * Clears BitmapUtils state kept under this presenter's logTag.
     */
    public void startSession() {
        BitmapUtils.reset(this.logTag);
    }

    public void pauseCapture() {
        // Must be read before clear(), because disposal triggers resetState, which sets capturing
        // to false.
        this.wasCapturing = this.capturing.get();
        this.pipeline.clear();
    }

    /**
     * Restores capture that pauseCapture saw active, then subscribes anew; publish shares one
     * decoded stream among every subscriber inside the pipeline, so each frame is decoded once.
     */
    public void startProcessing() {
        if (this.wasCapturing) {
            this.capturing.set(true);
        }

        this.pipeline.add(this.frameSubject.subscribeOn(this.scheduler).observeOn(this.scheduler).map((bytes) -> {
            return CameraPresenter.this.decodeFrame(bytes);
        }).map((bitmap) -> {
            return CameraPresenter.this.transformBitmap(bitmap);
        }).publish((bitmaps) -> {
            return CameraPresenter.this.runPipeline(bitmaps);
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doFinally(() -> {
            CameraPresenter.this.resetState();
        }).subscribe(CameraPresenter::ignore, this::onError));
    }

    /**
     * compareAndSet lets exactly one caller claim the slot; frames arriving while a frame is in
     * flight are dropped, not queued, and an isBusy veto gives the slot back.
     */
    public final void submitFrame(byte[] frame) {
        if (this.capturing.get()) {
            if (this.busy.compareAndSet(false, true)) {
                if (this.isBusy()) {
                    this.busy.set(false);
                    return;
                }

                this.frameSubject.onNext(frame);
            }
        }
    }

    private static void ignore(Object values) throws Exception {
    }

    /**
     * Logs on every call but does nothing when the state is unchanged; from a locked state a
     * PENDING request shows FALLBACK on the view while cameraState still records PENDING.
     */
    protected void setCameraState(AutoSizeConfig.AutoSizeType newState) {
        util.ut.WelcomeLogger.debug(decrypt("", 44 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern(), newState);
        if (this.cameraState != newState) {
            if (AutoSizeConfig.isLocked(this.cameraState) && newState == AutoSizeConfig.AutoSizeType.PENDING) {
                util.ut.WelcomeLogger.debug(decrypt("", 38 - (KeyEvent.getMaxKeyCode() >> 16)).intern(), AutoSizeConfig.AutoSizeType.FALLBACK);
                this.view.setCaptureCallback(AutoSizeConfig.AutoSizeType.FALLBACK);
            } else {
                util.ut.WelcomeLogger.debug(decrypt("", 38 - View.getDefaultSize(0, 0)).intern(), newState);
                this.view.setCaptureCallback(newState);
            }

            this.cameraState = newState;
        }
    }

    // Hook for subclasses to drop incoming frames.
    protected boolean isBusy() {
        return false;
    }

    @Override
    public boolean isReady() {
        return this.capturing.get();
    }

    @Override
    public void configure(int width, int height, int screenWidth, int zoom, AspectRatioUtils.Resolution resolution, int rotation) {
        this.frameRotation = rotation;
        this.frameWidth = width;
        this.frameHeight = height;
        AspectRatioUtils.Resolution zoomRatio;
        if (resolution != null) {
            zoomRatio = resolution;
        } else {
            zoomRatio = AspectRatioUtils.computeResolution(screenWidth, zoom, this.view.getScreenWidth(), this.view.getScreenHeight());
        }

        switch (zoomRatio) {
            case HEIGHT:
                this.scaleFactor = (float) zoom / this.view.getScreenHeight();
                break;
            case WIDTH:
                this.scaleFactor = (float) screenWidth / this.view.getScreenWidth();
                break;
            default:
                break;
        }

        Pair<Float, Float> scale = AspectRatioUtils.computeScale(screenWidth, zoom, this.view.getScreenWidth(), this.view.getScreenHeight(), zoomRatio);
        this.scaleX = scale.first;
        this.scaleY = scale.second;
        BitmapUtils.reset(this.logTag);
        util.ut.WelcomeLogger.debug(decrypt("", 89 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(),
                width, height, screenWidth, zoom, this.scaleFactor, this.scaleX, this.scaleY, rotation);
    }

    /**
     * Unlike setCameraState this records the state without telling the view, and it zeroes
     * attemptCount.
     */
    protected void updateState(AutoSizeConfig.AutoSizeType newState) {
        this.attemptCount.set(0);
        this.cameraState = newState;
    }

    /**
     * Frees the frame slot and returns to SEARCHING so detection restarts on the next frame.
     */
    protected void handleError() {
        util.ut.WelcomeLogger.debug(decrypt("", View.resolveSizeAndState(0, 0, 0) + 30).intern());
        this.busy.set(false);
        this.updateState(AutoSizeConfig.AutoSizeType.SEARCHING);
    }

    /**
     * Ignored while rotation is locked; otherwise the level goes to the view as a display
     * rotation.
     */
    public void setZoomLevel(int level) {
        if (IncodeWelcome.getInstance().isRotationLocked()) {
            return;
        }

        this.view.setDisplayRotation(level);
    }

    /**
     * Returns false when RecogKit is unavailable or either exception is thrown; the left and right
     * lens points come from the face landmarks.
     */
    protected boolean detectLensPresence(Bitmap bitmap, AutoSizeConfig.FaceLandmarkData face) {
        if (!FaceRecognitionHelper.isRecogKitAvailable()) {
            return false;
        }

        try {
            return ImageProcessingKit.detectLenses(bitmap, face.leftLens.x, face.leftLens.y, face.rightLens.x, face.rightLens.y);
        } catch (ImageProcessingKitInvalidInputException e) {
            util.ut.WelcomeLogger.exception(e);
            return false;
        } catch (ImageProcessingKitProcessException e) {
            util.ut.WelcomeLogger.exception(e);
            return false;
        }
    }

    /**
     * Shows TOO_DARK on the view and records it, which also zeroes attemptCount.
     */
    protected void resetToDefault() {
        this.view.setCaptureCallback(AutoSizeConfig.AutoSizeType.TOO_DARK);
        this.updateState(AutoSizeConfig.AutoSizeType.TOO_DARK);
    }

    public boolean isCapturing() {
        return this.capturing.get();
    }

    public void setCapturing(boolean capturing) {
        this.capturing.set(capturing);
    }

    /**
     * Brightness is preset to -1, so a failed measurement counts as too dark for any threshold
     * above -1, and focusAt is skipped. Brightness 40 against threshold 50 is too dark.
     */
    public boolean isTooDark(Bitmap bitmap, float exposureThreshold) {
        if (!FaceRecognitionHelper.isRecogKitAvailable()) {
            return false;
        } else {
            this.centerBrightness = -1.0F;
            try {
                this.centerBrightness = ImageProcessingKit.getCenterBrightnessLevel(bitmap);
                this.view.focusAt(this.centerBrightness, exposureThreshold);
            } catch (ImageProcessingKitInvalidInputException e) {
                util.ut.WelcomeLogger.exception(e);
            } catch (ImageProcessingKitProcessException e) {
                util.ut.WelcomeLogger.exception(e);
            }

            return this.centerBrightness < exposureThreshold;
        }
    }

    /**
     * Uses a fixed threshold of 50.
     */
    public boolean isBlurry(Bitmap bitmap) {
        return this.isTooBlurry(bitmap, 50.0F);
    }

    /**
     * Same pattern as isTooDark: a level below the threshold means blurry, and a failed
     * measurement stays at -1 and counts as blurry.
     */
    protected boolean isTooBlurry(Bitmap bitmap, float blurThreshold) {
        if (!FaceRecognitionHelper.isRecogKitAvailable()) {
            return false;
        } else {
            this.blurriness = -1.0F;

            try {
                this.blurriness = ImageProcessingKit.getBlurrinessLevel(bitmap);
                this.view.scaleAt(this.blurriness, blurThreshold);
            } catch (ImageProcessingKitInvalidInputException e) {
                util.ut.WelcomeLogger.exception(e);
            } catch (ImageProcessingKitProcessException e) {
                util.ut.WelcomeLogger.exception(e);
            }

            return this.blurriness < blurThreshold;
        }
    }

    public CurpRepository getConfig() {
        return this.config;
    }

    /**
     * Width is always 720; height is 960 for the small resolution, otherwise 1280.
     */
    public Point getPreviewSize(boolean shouldBeSmallResolution) {
        return new Point(720, shouldBeSmallResolution ? 960 : 1280);
    }

    public void onBitmapReady(Bitmap bitmap) {
    }

    public void onStop() {
    }


    /**
     * The detection pipeline over the decoded frames; [callback] runs after each frame is done
     * (it frees the presenter for the next one). By default every frame goes to onFrame.
     */
    public Observable<Object> detectFrames(Observable<Bitmap> frames, Runnable callback) {
        // The callback runs only after onFrame returns; if onFrame throws, the stream ends through
        // onError and resetState clears busy instead.
        return frames.map(bitmap -> {
            onFrame(bitmap);
            return (Object) bitmap;
        }).doOnNext(o -> callback.run());
    }

    /** One decoded frame (or a frame the screen handed over). */
    public void onFrame(Bitmap bitmap) {
    }

    /** Stops looking at frames for now. */
    public void stopProcessing() {
        // The subscription stays alive; later frames are dropped in submitFrame until capture is
        // set true again.
        setCapturing(false);
    }

    /** True when the presenter scans a document rather than an ID. */
    public boolean isDocumentScan() {
        return false;
    }
}
