package com.telrofen.welcome_sdk.ui.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import util.validation.Validator;

/**
 * Shows the camera's preview and passes its frames to the capture screen. Subclasses lay the preview out
 * ({@link #onLayout(int, int)}).
 */
public abstract class CameraController extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {
    protected final CameraView cameraView;
    protected final CameraPreviewHost previewHost;
    protected final Camera camera;
    protected final Validator validator;
    protected final int cameraId;
    protected final Camera.Size previewSize;
    protected final int pictureWidth;
    protected final int pictureHeight;
    protected final boolean frontFacing;
    protected final int displayRotation;
    protected final int previewOptions;
    protected final boolean mirrored;
    protected final SurfaceView previewView;
    protected List<PreviewSizeListener> previewSizeListeners;

    public CameraController(CameraView cameraView, CameraPreviewHost previewHost, Camera camera, Validator validator,
                            int cameraId, int previewWidth, int previewHeight, int pictureWidth, int pictureHeight,
                            boolean frontFacing, int displayRotation, int orientation, boolean mirrored) {
        super(cameraView.getContext());
        this.cameraView = cameraView;
        this.previewHost = previewHost;
        this.camera = camera;
        this.validator = validator;
        this.cameraId = cameraId;
        this.previewSize = camera.new Size(previewWidth, previewHeight);
        this.pictureWidth = pictureWidth;
        this.pictureHeight = pictureHeight;
        this.frontFacing = frontFacing;
        this.displayRotation = displayRotation;
        this.previewOptions = orientation;
        this.mirrored = mirrored;
        this.previewView = new SurfaceView(cameraView.getContext());
        this.previewView.getHolder().addCallback(this);
        addView(previewView);
    }

    /** Lays the preview out in a view of the given size. */
    protected abstract void onLayout(int width, int height);

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(right - left, bottom - top);
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public void setPreviewSizeListener(PreviewSizeListener listener) {
        if (previewSizeListeners == null) {
            previewSizeListeners = new ArrayList<>();
        }
        previewSizeListeners.add(listener);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            util.logging.Logger2.error(e, "camera preview not started");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        cameraView.onPreviewFrame(data);
    }

    public void release() {
        try {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        } catch (RuntimeException ignored) {
            // already released
        }
    }
}
