/*
 * Declares, on top of CameraView, the UI operations that other code can call on a video selfie
 * screen. These cover capture and record controls, visibility toggles for preview, progress, help
 * and loading, messages and dialogs, navigation back, and display of ID scan, ID validation and
 * selfie steps. No behaviour is defined here, so each implementation decides how a call shows up.
 */
package util.videoselfie2;

import com.telrofen.welcome_sdk.modules.IdScan;
import com.telrofen.welcome_sdk.results.VideoSelfieResult;
import com.telrofen.welcome_sdk.ui.camera.CameraView;
import com.telrofen.welcome_sdk.ui.camera.id_validation.IdValidationStep;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.GiftRegistryStep2Fragment;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.Transport;

public interface VideoSelfieView extends CameraView
{

    void showSelfieTips();

    void showTitle(String s);

    void setCaptureState(boolean isEnabled, int delayMillis);

    void setRecordButtonEnabled(boolean isEnabled);

    void showHint(String s);

    void setLoading(boolean isLoading);

    void finishCapture();

    void navigateBack();

    void showRetryDialog();

    void onCaptureFinished();

    void setPreviewVisible(boolean isVisible);

    void setProgressVisible(boolean isVisible);

    void setFlashEnabled(boolean isEnabled);

    void setSubmitEnabled(boolean isEnabled);

    void startRecording();

    void onError(Throwable t);

    void onRecordingStopped();

    void showSuccess();

    void showMessage(String s);

    void confirmExit(boolean hasRecording, Runnable onConfirm);

    void showCountdown();

    void showIdScanResult(IdScan.IdType idType, Transport videoSelfieType, int id);

    void showResult(VideoSelfieResult videoSelfieType);

    void showPermissionRationale();

    void showIdValidationStep(IdValidationStep step, int id);

    void showVideoSelfieStep(Transport step, int id);

    void setHelpVisible(boolean isVisible);

    void updateIdScanState(IdScan.IdType idType, boolean depth, int id);

    /**
     * This is the one method that returns a concrete UI class, a GiftRegistryStep2Fragment, rather
     * than taking display arguments.
     */
    GiftRegistryStep2Fragment getVideoSelfieCamera();
}
