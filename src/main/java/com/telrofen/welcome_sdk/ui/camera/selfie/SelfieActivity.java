package com.telrofen.welcome_sdk.ui.camera.selfie;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telrofen.welcome_sdk.LayoutIds;
import com.telrofen.welcome_sdk.commons.ui.OverlayWithHoleImageView;
import com.telrofen.welcome_sdk.ui.camera.CameraPreviewType;
import com.telrofen.welcome_sdk.ui.camera.selfie.base.BaseSelfieActivity;

/** The selfie capture screen; its views are bound by SelfieActivity_ViewBinding. */
public class SelfieActivity extends BaseSelfieActivity {
    public ConstraintLayout cameraContainer;
    public ImageView ivOvalFaceFrame;
    public OverlayWithHoleImageView circularCameraOverlay;
    public ImageView circleMainAnchor;
    public ImageView ivGrayCircleCameraOutline;
    public ImageView ivBaseGrayCircleCameraOutline;
    public ImageView ivFailCircleCameraOutline;
    public ImageView ivDetectingCameraOutline;
    public ImageView ivGetReadyCameraOutline;
    public ImageView ivSuccessCameraOutline;
    public ImageView ivFailCameraOutline;
    public TextView txtTopMessage;
    public ViewGroup bottomContainer;
    public TextView feedbackTxt;
    public TextView txtSpoofWarning;
    public android.view.View bgSpoofWarning;
    public TextView txtCameraLid;
    public TextView manualCaptureInstructions;
    public int circleCameraDiameter;
    public int ivOvalFaceFrameBigPadding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.selfieCapture);
        butterknife.ButterKnife.bind(this);
        startPreview();
    }

    @Override
    public CameraPreviewType getPreviewType() {
        return CameraPreviewType.FULLSCREEN;
    }
}
