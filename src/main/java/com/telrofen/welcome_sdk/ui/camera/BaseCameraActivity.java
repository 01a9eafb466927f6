package com.telrofen.welcome_sdk.ui.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.ViewGroup;

import com.telrofen.welcome_sdk.commons.utils.AutoSizeConfig;
import com.telrofen.welcome_sdk.commons.utils.AspectRatioUtils;

import com.telrofen.welcome_sdk.commons.utils.BitmapUtils;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import util.ui2.BaseActivity2;

/**
 * Base of the capture screens: opens the camera, shows its preview and passes the frames on. Without a
 * camera (no device, or no permission) the screen stays without preview and receives no frames.
 */
public abstract class BaseCameraActivity extends BaseActivity2 implements CameraView, CameraPreviewHost {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Extra data sent with the capture screen's events. */
    protected final Map<String, Object> eventExtras = new HashMap<>();
    /** The camera's preview, or null without a camera. */
    protected CameraController cameraManager;
    private int displayRotation;
    private boolean ready;
    /** The presenter that receives the camera frames (see setupActivity). */
    protected CameraPresenter cameraPresenter;
    /** The last preview frame (NV21), for requestFrame. */
    private volatile byte[] lastFrame;
    /** Tells the screen when the camera preview is laid out. */
    protected final PreviewLayout cameraView = new PreviewLayout();

    /** Listener of the preview's layout: new and old size. */
    public interface OnLayoutListener {
        void onLayout(int width, int height, int oldWidth, int oldHeight);
    }

    /** Holds the screen's preview-layout listener; the preview reports its size changes here. */
    public static final class PreviewLayout {
        private OnLayoutListener listener;

        public void setOnLayoutListener(OnLayoutListener listener) {
            this.listener = listener;
        }

        void dispatch(int width, int height, int oldWidth, int oldHeight) {
            if (listener != null && (width != oldWidth || height != oldHeight)) {
                listener.onLayout(width, height, oldWidth, oldHeight);
            }
        }
    }

    /**
     * Creates the screen (in place of super.onCreate) and connects it to its presenter: the camera
     * frames go to the presenter, which also learns the preview size.
     */
    protected void setupActivity(Bundle savedInstanceState, CameraPresenter presenter) {
        super.onCreate(savedInstanceState);
        this.cameraPresenter = presenter;
        int layout = getLayoutResId();
        if (layout != 0) {
            setContentView(layout);
        }
    }

    /** The screen's layout, set by setupActivity (0: the screen sets its own). */
    public int getLayoutResId() {
        return 0;
    }

    /** Same as setupActivity. */
    protected void initialize(Bundle savedInstanceState, CameraPresenter presenter) {
        setupActivity(savedInstanceState, presenter);
    }

    /** The last preview frame as a bitmap; empty before the first frame or without a camera. */
    public Observable<Bitmap> requestFrame() {
        byte[] frame = lastFrame;
        CameraController camera = cameraManager;
        if (frame == null || camera == null) {
            return Observable.empty();
        }
        Camera.Size size = camera.getPreviewSize();
        int rotation = getOrientation();
        return Observable.fromCallable(() -> BitmapUtils.toBitmap(this, frame, size.width, size.height, rotation))
                .subscribeOn(Schedulers.computation());
    }

    /** How the screen shows the camera. */
    public abstract CameraPreviewType getPreviewType();

    public int getPreviewMode() {
        return 0;
    }

    public int getRequestCode() {
        return 0;
    }

    public int getRequestId() {
        return 0;
    }

    /** The camera the screen uses (the back one unless overridden). */
    protected int getCameraFacing() {
        return Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    protected float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    /** Called once the preview runs. */
    public void onCameraReady() {
    }

    public void onReady() {
        onCameraReady();
    }

    public boolean isFlashAvailable() {
        return cameraManager != null && getPackageManager().hasSystemFeature("android.hardware.camera.flash");
    }

    public void setTorchEnabled(boolean enabled) {
        if (cameraManager == null) {
            return;
        }
        Camera.Parameters p = cameraManager.camera.getParameters();
        p.setFlashMode(enabled ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        cameraManager.camera.setParameters(p);
    }

    @Override
    public CameraController getCameraController() {
        return cameraManager;
    }

    @Override
    public int getOrientation() {
        return displayRotation;
    }

    @Override
    public void setDisplayRotation(int rotation) {
        this.displayRotation = rotation;
    }

    @Override
    public void onPreviewFrame(byte[] data) {
        lastFrame = data;
        if (cameraPresenter != null) {
            cameraPresenter.submitFrame(data);
        }
    }

    @Override
    public void startPreview() {
        if (cameraManager != null) {
            return;
        }
        int id = findCamera(getCameraFacing());
        if (id < 0) {
            util.logging.Logger2.warn("no camera: %s shows no preview", getScreenName());
            return;
        }
        try {
            Camera camera = Camera.open(id);
            Camera.Size size = camera.getParameters().getPreviewSize();
            @SuppressWarnings("deprecation")
            int rotation = getWindowManager().getDefaultDisplay().getRotation() == Surface.ROTATION_0 ? 0 : 90;
            cameraManager = new FixedAspectPreview(this, this, camera, null, id, size.width, size.height, size.width,
                    size.height, getCameraFacing() == Camera.CameraInfo.CAMERA_FACING_FRONT, rotation, 0, false);
            ((ViewGroup) findViewById(android.R.id.content)).addView(cameraManager, 0);
            cameraManager.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) ->
                    cameraView.dispatch(r - l, b - t, or - ol, ob - ot));
        } catch (RuntimeException e) {
            util.logging.Logger2.error(e, "camera not available");
            cameraManager = null;
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void stopPreview() {
        releaseCamera();
    }

    @Override
    public void releaseCamera() {
        if (cameraManager != null) {
            cameraManager.release();
            ((ViewGroup) cameraManager.getParent()).removeView(cameraManager);
            cameraManager = null;
        }
        ready = false;
    }

    @Override
    public void resetZoom() {
    }

    @Override
    public void runAfterDelay(int delayMillis, Runnable action) {
        handler.postDelayed(action, delayMillis);
    }

    @Override
    public void setCaptureCallback(AutoSizeConfig.AutoSizeType autoSizeType) {
    }

    @Override
    public void setFocusPoint(float x, float y) {
    }

    @Override
    public void setMeteringPoint(float x, float y) {
    }

    @Override
    public void setPreviewBounds(int left, int top, int right, int bottom) {
        PreviewSurface.updatePreviewRect(left, top, right - left, bottom - top);
    }

    @Override
    public void configure(int previewWidth, int previewHeight, int viewWidth, int viewHeight,
                          AspectRatioUtils.Resolution resolution, int rotation) {
        if (cameraPresenter != null) {
            cameraPresenter.configure(previewWidth, previewHeight, viewWidth, viewHeight, resolution, rotation);
        }
        if (!ready) {
            ready = true;
            onReady();
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onConfirmed() {
        finish();
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
