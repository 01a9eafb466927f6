package com.telrofen.welcome_sdk.ui.camera.selfie.base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.results.FaceLoginResult;
import com.telrofen.welcome_sdk.ui.camera.BaseCameraActivity;

/** Base of the selfie screens: builds the selfie logic, passes it the frames and shows its feedback. */
public abstract class BaseSelfieActivity extends BaseCameraActivity implements SelfieView {
    /** Set by the screen's component. */
    public SelfieViewModel viewModel;
    public View ivLogoTop;
    public Button btnShutter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseSelfieActivityComponent.builder()
                .setAppComponent(IncodeWelcome.getInstance().getAppComponent())
                .setModule(new SelfiePresenterHolder(this))
                .build()
                .attachActivity(this);
    }

    @Override
    public int getCameraFacing() {
        return android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public void onPreviewFrame(byte[] data) {
        super.onPreviewFrame(data);
        if (cameraManager != null) {
            viewModel.onFrame(com.telrofen.welcome_sdk.commons.utils.BitmapUtils.toBitmap(this, data,
                    cameraManager.getPreviewSize().width, cameraManager.getPreviewSize().height, 270));
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showError(String title, String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showFailure(Throwable e) {
        Toast.makeText(this, String.valueOf(e.getMessage()), Toast.LENGTH_LONG).show();
    }

    @Override
    public void setCaptureEnabled(boolean enabled) {
        if (btnShutter != null) {
            btnShutter.setEnabled(enabled);
        }
    }

    @Override
    public void showScore(double faceScore, String backId, String bestShotId) {
    }

    @Override
    public void onFaceLoginResult(boolean isDeferred, boolean isValid, Boolean faceTecPass, String title, String message,
                                  FaceLoginResult result) {
    }

    @Override
    public void showMessage(int messageRes) {
        Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSelfieCaptured(double faceScore, Boolean isLive, String fileName, String backId, int width, int height) {
        finish();
    }

    @Override
    public void onBackPressed() {
        viewModel.cancel();
        super.onBackPressed();
    }

    /** Manual capture: the current frame is taken as the selfie. */
    public void onBtnShutter() {
        requestFrame().take(1).subscribe(viewModel::capture, util.logging.Logger2::logThrowable);
    }
}
