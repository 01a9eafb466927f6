package com.telrofen.welcome_sdk.ui.camera.selfie.base;

import android.graphics.Bitmap;

import com.telrofen.recogkitandroid.Face;
import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.commons.DetectorKitHolder;
import com.telrofen.welcome_sdk.commons.utils.BitmapUtils;
import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.results.ResultCode;
import com.telrofen.welcome_sdk.results.SelfieScanResult;

import java.io.File;
import java.io.IOException;
import java.util.List;

import util.face.SelfieFaceDetector;

/**
 * The selfie screen's logic: looks for one face in each frame and, when it finds it, keeps the photo and reports
 * the selfie. With the recognition engine's stand-in no face is ever found, so capture stays manual.
 */
public class SelfieViewModel {
    private final CurpRepository repository;
    private final DetectorKitHolder kits;
    private final SelfieFaceDetector detector;
    private final SelfieView view;
    private boolean done;

    public SelfieViewModel(CurpRepository repository, DetectorKitHolder kits, SelfieFaceDetector detector, SelfieView view) {
        this.repository = repository;
        this.kits = kits;
        this.detector = detector;
        this.view = view;
    }

    /** One camera frame: exactly one face makes the capture. */
    public void onFrame(Bitmap frame) {
        if (done || frame == null) {
            return;
        }
        List<Face> faces = detector.detectFaces(frame);
        if (faces.size() == 1) {
            capture(frame);
        } else if (faces.size() > 1) {
            view.showMessage(com.telrofen.welcome_sdk.R.string.selfieOneFace);
        }
    }

    /** Keeps the photo and reports the selfie to the running flow. */
    public void capture(Bitmap frame) {
        if (done) {
            return;
        }
        done = true;
        view.setCaptureEnabled(false);
        try {
            File file = BitmapUtils.saveBitmap(frame, repository.getImagesDir(), "selfie.png");
            view.onSelfieCaptured(0.0, null, file.getPath(), "", frame.getWidth(), frame.getHeight());
            IncodeWelcome.getInstance().getResultHandler().publish(
                    new SelfieScanResult(ResultCode.SUCCESS, null, file.getPath(), file.getPath(), null));
        } catch (IOException e) {
            done = false;
            view.showFailure(e);
        }
    }

    public void cancel() {
        done = true;
        IncodeWelcome.getInstance().getResultHandler().publish(new SelfieScanResult(ResultCode.USER_CANCELLED));
    }
}
