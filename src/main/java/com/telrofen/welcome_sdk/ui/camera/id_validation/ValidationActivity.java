package com.telrofen.welcome_sdk.ui.camera.id_validation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.telrofen.welcome_sdk.ui.camera.CameraPreviewType;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.BaseValidationActivity;

/** The ID, passport and document capture screen; its views are bound by ValidationActivity_ViewBinding. */
public class ValidationActivity extends BaseValidationActivity {
    public ShimmerFrameLayout shimmer;
    public ViewGroup root;
    public ViewGroup containerCameraFeedbackAndPhotoReview;
    public ProgressBar feedbackProgress;
    public TextView manualCaptureInstructions;
    public FrameLayout overlayContainer;
    public FrameLayout overlay;
    public FrameLayout previewContainer;
    public TextView txtUploadDesc;
    public ImageView preview;
    public LinearLayout uploadProgressContainer;
    public ProgressBar uploadProgress;
    public ViewGroup modalScreensContainer;
    public ViewGroup idCaptureError;
    public ViewGroup passportCaptureError;
    public ViewGroup idCaptureHelp;
    public ViewGroup idCaptureHelpVertical;
    public ViewGroup documentScanHelp;
    public Button btnNeedHelp;
    public Button btnHelpManualCapture;
    public Button btnHelpManualCaptureVertical;
    public android.view.View layoutTitleContainer;
    public TextView txtUploadFailedDesc;
    public ImageView ivTitleIcon;
    public Button btnTryAgain;
    public TextView tvAttemptsRemaining;
    public FrameLayout feedbackContainer;
    public android.view.View feedbackView;
    public TextView feedbackViewMessage;
    public TextView tvIssueSubtext1;
    public TextView tvDocumentIssueSubtext1;
    public TextView tvIssueSubtext2;
    public TextView tvDocumentIssueSubtext2;
    public TextView tvIssueSubtext3;
    public TextView tvDocumentIssueSubtext3;
    public TextView tvDocumentIssueSubtext4;
    public int previewMarginHorizontal;
    public int previewFrameThickness;
    public int roundedRectangleRadius;

    /** Capture settings a screen may change in onCreate (document scans use their own). */
    private boolean showManualCapture = true;
    private int captureTimeoutMs;
    private int captureDelayMs;
    private boolean autoCaptureEnabled = true;

    @Override
    public CameraPreviewType getPreviewType() {
        return CameraPreviewType.FIXED_WIDTH;
    }

    @Override
    public int getLayoutResId() {
        return com.telrofen.welcome_sdk.Layouts.documentValidation;
    }

    /** The name the screen's events carry. */
    public String getLabel() {
        return getScreenName();
    }

    @Override
    public void onCameraReady() {
        super.onCameraReady();
        adjustShutterMargin();
    }

    /** Places the shutter button once the screen size is known; the default layout needs nothing. */
    public void adjustShutterMargin() {
    }

    public void setShowManualCapture(boolean show) {
        this.showManualCapture = show;
    }

    public boolean isShowManualCapture() {
        return showManualCapture;
    }

    public void setCaptureTimeoutMs(int ms) {
        this.captureTimeoutMs = ms;
    }

    public int getCaptureTimeoutMs() {
        return captureTimeoutMs;
    }

    public void setCaptureDelayMs(int ms) {
        this.captureDelayMs = ms;
    }

    public int getCaptureDelayMs() {
        return captureDelayMs;
    }

    public void setAutoCaptureEnabled(boolean enabled) {
        this.autoCaptureEnabled = enabled;
    }

    public boolean isAutoCaptureEnabled() {
        return autoCaptureEnabled;
    }

    public void onBtnShutter() {
        onManualCapture();
    }

    /** Opens the capture help. */
    public void onBtnNeedHelp() {
        show(getPhaseHelp());
    }

    /** From the help, back to capturing by hand. */
    public void onBtnHelpManualCapture() {
        hide(idCaptureHelp);
        hide(idCaptureHelpVertical);
        onManualCapture();
    }

    public void onBtnHelpIdCaptureContinue() {
        hide(idCaptureHelp);
        hide(idCaptureHelpVertical);
    }

    public void onBtnHelpDocumentScanContinue() {
        hide(documentScanHelp);
    }

    private ViewGroup getPhaseHelp() {
        return getPhase() == com.telrofen.welcome_sdk.ui.camera.id_validation.base.ValidationPhase.SCAN_DOCUMENT
                ? documentScanHelp : idCaptureHelp;
    }

    private static void show(View v) {
        if (v != null) {
            v.setVisibility(View.VISIBLE);
        }
    }

    private static void hide(View v) {
        if (v != null) {
            v.setVisibility(View.GONE);
        }
    }
}
