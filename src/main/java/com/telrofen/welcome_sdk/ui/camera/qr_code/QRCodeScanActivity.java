/*
 * Runs a full-screen QR scanning screen: the activity draws a square scan window over the camera
 * preview and turns the QRScanState values pushed by its injected presenter into text, colours and
 * buttons. Start-up runs through onCreate, which injects the presenter, binds views and computes
 * the window; onReady then hands the launch intent to the presenter, and startPreview fits the
 * overlay views to the vignette's hole. Success and total failure close the activity after a short
 * RxJava timer, while a plain validation error offers a try-again button that restores the idle
 * look. Back closes the help panel if it is showing, otherwise asks to confirm exit and reports
 * the cancellation to the SDK's QR result listener.
 */
package com.telrofen.welcome_sdk.ui.camera.qr_code;
import com.telrofen.welcome_sdk.ViewIds;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.transition.TransitionManager;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.commons.ui.FlashingBorderView;
import com.telrofen.welcome_sdk.commons.ui.VignetteView;
import com.telrofen.welcome_sdk.commons.utils.AutoSizeConfig;
import com.telrofen.welcome_sdk.commons.utils.DisplayUtils;
import com.telrofen.welcome_sdk.ColorResources;
import com.telrofen.welcome_sdk.DrawableResources;
import com.telrofen.welcome_sdk.results.QRScanResult;
import com.telrofen.welcome_sdk.results.ResultCode;
import com.telrofen.welcome_sdk.LayoutIds;
import com.telrofen.welcome_sdk.ui.camera.CameraPreviewType;
import com.telrofen.welcome_sdk.ui.camera.BaseCameraActivity;
import com.telrofen.welcome_sdk.StringResources;
import util.CipherState.DecodeState;
import util.logging.Logger;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class QRCodeScanActivity extends BaseCameraActivity implements QRScanView {

    /**
     * Shared character table read by decode; each call copies a slice of it chosen by its params.
     */
    private static char[] encodedChars = {};

    /**
     * Both vignette views are marked nullable, but setupScanWindow, startPreview and the state
     * handlers use them without a check, so the layout must provide them.
     */
    @BindView(ViewIds.vignette) @Nullable VignetteView mVignette;
    @BindView(ViewIds.vignetteFlashingBorder) @Nullable FlashingBorderView mVignetteFlashingBorder;
    @BindView(ViewIds.btnNeedHelp) Button btnNeedHelp;
    @BindView(ViewIds.btnTryAgain) Button btnTryAgain;
    @BindView(ViewIds.scanWindowOverlay) View scanWindowOverlay;
    @BindView(ViewIds.scanWindowBackground) View scanWindowBackground;
    @BindView(ViewIds.qrScanHelp) ViewGroup qrScanHelp;
    @BindView(ViewIds.modalScreensContainer) ViewGroup modalScreensContainer;
    @BindView(ViewIds.tvFeedbackTopMessage) TextView tvFeedbackTopMessage;
    @BindView(ViewIds.tvStatus) TextView tvStatus;
    @BindColor(ColorResources.accent) int colorAccent;
    @BindColor(ColorResources.white) int colorWhite;
    @BindColor(ColorResources.success) int colorSuccess;
    @BindColor(ColorResources.fail) int colorFail;
    /**
     * Square window in screen pixels, built by setupScanWindow and handed to both vignette views.
     */
    private Rect scanWindowRect;

    /**
     * Set by the Dagger component in onCreate before initialize receives it; it is null until
     * then.
     */
    QrCodeScanPresenter presenter;

    @Override
    public CameraPreviewType getPreviewType() {
        return CameraPreviewType.FULLSCREEN;
    }

    @Override
    public String getScreenName() {
        // Runs the string through decode and interns it, so equal names share one instance.
        return decode(false, "", new int[]{}).intern();
    }

    @Override
    public int getRequestCode() {
        return 200;
    }

    @Override
    public int getRequestId() {
        return LayoutIds.qrCodeScan;
    }

    @Override
    public int getPreviewMode() {
        return 0;
    }

    /**
     * Left empty; this screen needs no auto-size capture callback.
     */
    @Override
    public void setCaptureCallback(AutoSizeConfig.AutoSizeType autoSizeType) {
    }

    @Override
    public void onReady() {
        // The base class finishes its own readiness first; only then does the presenter see the
        // launch intent.
        super.onReady();
        processIntent();
    }

    @Override
    public boolean isFlashAvailable() {
        return false;
    }

    @Override
    public void setTorchEnabled(boolean enabled) {
        // Animates the help panel's change; 0 and 8 are View.VISIBLE and View.GONE.
        TransitionManager.beginDelayedTransition(modalScreensContainer);
        qrScanHelp.setVisibility(enabled ? 0 : 8);
    }

    @Override
    public void setBorderFlashing(boolean enabled) {
        // The need-help button is enabled and shown together, and disabled and removed (GONE)
        // together.
        this.btnNeedHelp.setEnabled(enabled);
        this.btnNeedHelp.setVisibility(enabled ? 0 : 8);
    }

    @Override
    public void showScanState(QRScanState state) {
        // Every state except NOT_OPERATIONAL first restores the normal instructions;
        // NOT_OPERATIONAL puts its own error text in the same view.
        if (state != QRScanState.NOT_OPERATIONAL) {
            showFeedbackTopMessage();
        }
        switch (state) {
            case PROCESSING_TOO_DARK:
                Logger.debug(decode(true, "", new int[]{}).intern());
                return;
            case PROCESSING_BLURRED:
                Logger.debug(decode(false, "", new int[]{}).intern());
                return;
            case QR_DETECTED:
                Logger.debug(decode(false, "", new int[]{}).intern());
                // A detected code tints the vignette with the highlight colour and the border with
                // the accent colour, before any validation result.
                mVignette.setPaintColor(ContextCompat.getColor(this, ColorResources.highlight));
                mVignetteFlashingBorder.setColor(this.colorAccent);
                return;
            case QR_VALIDATION_IN_PROGRESS:
                showValidationInProgress();
                return;
            case QR_VALIDATION_COMPLETED:
                // Success shows the validated message and green border now, then finishes after
                // 500 ms.
                runAfterSuccessDelay(getCompletionRunnable());
                return;
            case QR_VALIDATION_ERROR:
                // A recoverable error shows the failure look and the try-again button.
                showValidationFailure(true);
                return;
            case QR_VALIDATION_TOTAL_FAILURE:
                // Total failure shows the failure look without try-again, then finishes after 1500
                // ms.
                runAfterFailureDelay(getTotalFailureRunnable());
                return;
            case NOT_OPERATIONAL:
                showNotOperationalMessage();
                return;
            default:
                return;
        }
    }

    @NonNull
    private Runnable getCompletionRunnable() {
        return this::finishActivity;
    }

    /**
     * Shape matches DialogInterface.OnClickListener; the listener is told of the cancel before
     * finish closes the screen.
     */
    private void onExitConfirmed(DialogInterface dialogInterface, int which) {
        reportUserCancelled();
        finish();
    }

    @Override
    public void reportUserCancelled() {
        // Sends a USER_CANCELLED result through the listener held by the IncodeWelcome singleton.
        IncodeWelcome.getInstance().getQrScanResultListener().onResult(new QRScanResult(ResultCode.USER_CANCELLED));
    }

    private void processIntent() {
        presenter.handleIntent(this.getIntent());
    }

    @NonNull
    private Runnable getTotalFailureRunnable() {
        return this::finishActivity;
    }

    private void runAfterFailureDelay(Runnable runnable) {
        showValidationFailure(false);
        // The timer ticks once; observeOn brings the callback back to the main thread, which the
        // finish call in the runnable needs.
        Observable.timer(1500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> runDelayedActionAfterFailure(runnable, tick));
    }

    /**
     * The tick value is ignored; the wrapper only gives the lambda a static target.
     */
    private static void runDelayedAction(Runnable runnable, Long tick) throws Exception {
        runnable.run();
    }

    private static void runDelayedActionAfterFailure(Runnable runnable, Long tick) throws Exception {
        runnable.run();
    }

    /**
     * Uses the error text colour so this message differs from the scan instructions sharing the
     * view.
     */
    private void showNotOperationalMessage() {
        this.tvFeedbackTopMessage.setText(StringResources.notOperational);
        this.tvFeedbackTopMessage.setTextColor(ContextCompat.getColor(this, ColorResources.errorText));
        this.tvFeedbackTopMessage.setVisibility(View.VISIBLE);
    }

    private void showFeedbackTopMessage() {
        this.tvFeedbackTopMessage.setText(StringResources.scanInstructions);
        this.tvFeedbackTopMessage.setTextColor(ContextCompat.getColor(this, ColorResources.feedbackText));
        this.tvFeedbackTopMessage.setVisibility(View.VISIBLE);
    }

    private void showValidationInProgress() {
        showStatusMessage(StringResources.validatingQrCode);
    }

    /**
     * Reuses showStatusMessage for the active window look, then overrides its status colour with
     * the error colour.
     */
    private void showValidationFailure(boolean showTryAgain) {
        showStatusMessage(StringResources.scanError);
        this.tvStatus.setTextColor(ContextCompat.getColor(this, ColorResources.errorText));
        mVignetteFlashingBorder.setColor(this.colorFail);
        if (showTryAgain) {
            this.btnTryAgain.setVisibility(View.VISIBLE);
        }
    }

    private void runAfterSuccessDelay(Runnable runnable) {
        showStatusMessage(StringResources.qrCodeValidated);
        mVignetteFlashingBorder.setColor(this.colorSuccess);
        // Shorter than the failure delay: 500 ms against 1500 ms.
        Observable.timer(500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> runDelayedAction(runnable, tick));
    }

    /**
     * Also turns the scan window to its active drawable and highlight background, so every status
     * message marks the window as busy.
     */
    private void showStatusMessage(int messageRes) {
        tvStatus.setText(messageRes);
        tvStatus.setTextColor(ContextCompat.getColor(this, ColorResources.statusText));
        tvStatus.setVisibility(View.VISIBLE);
        scanWindowOverlay.setBackgroundResource(DrawableResources.scanWindowActive);
        scanWindowBackground.setBackgroundResource(ColorResources.highlight);
    }

    /**
     * Returns the vignette, border and window to the colours set in setupScanWindow, then lets the
     * presenter restart scanning.
     */
    private void resetScanner() {
        mVignette.setPaintColor(ContextCompat.getColor(this, ColorResources.vignetteBackground));
        mVignetteFlashingBorder.setColor(this.colorWhite);
        resetScanWindow();
        presenter.resetView();
    }

    private void resetScanWindow() {
        this.tvStatus.setVisibility(View.INVISIBLE);
        this.scanWindowOverlay.setBackgroundResource(DrawableResources.scanWindowIdle);
        // Resource id 0 clears the background instead of choosing one.
        this.scanWindowBackground.setBackgroundResource(0);
    }

    /**
     * Called on each camera view layout; stretches both vignette views over the new size and puts
     * the window back in its idle look.
     */
    private void onScanLayout(int width, int height, int oldWidth, int oldHeight) {
        if (mVignette != null) {
            mVignette.layout(0, 0, width, height);
        }
        if (mVignetteFlashingBorder != null) {
            mVignetteFlashingBorder.layout(0, 0, width, height);
        }
        this.mVignetteFlashingBorder.setColor(this.colorWhite);
        this.scanWindowOverlay.setBackgroundResource(DrawableResources.scanWindowIdle);
        this.scanWindowBackground.setBackgroundResource(0);
    }

    @Override
    public void startPreview() {
        super.startPreview();
        // The hole geometry comes from setHoleWithInset in setupScanWindow, so that must run
        // first; overlay and background share one params object, both sized and placed like the
        // hole.
        ViewGroup.MarginLayoutParams layoutParams = new FrameLayout.LayoutParams(this.mVignette.getHoleWidth(), this.mVignette.getHoleHeight());
        layoutParams.setMargins(this.mVignette.getHoleLeft(), this.mVignette.getHoleTop(), 0, 0);
        this.scanWindowOverlay.setLayoutParams(layoutParams);
        this.scanWindowBackground.setLayoutParams(layoutParams);
        // Later layout changes of the camera view resize the vignette through onScanLayout.
        cameraView.setOnLayoutListener((width, height, oldWidth, oldHeight) -> onScanLayout(width, height, oldWidth, oldHeight));
    }

    @CallSuper
    public void setupScanWindow() {
        // Side inset is 15% of the width and the window is square; at 1000 px wide the inset is
        // 150 and the side 700.
        int inset = (int) (getScreenWidth() * 0.15);
        int windowSize = getScreenWidth() - inset * 2;
        int screenHeight = getScreenHeight();
        // From API 29 the system bar height is added, so the window is centred on the full display
        // height.
        if (Build.VERSION.SDK_INT >= 29) {
            screenHeight += DisplayUtils.getSystemBarHeight(getContext());
        }
        // Centres vertically, clamped at 0; height 2000 and side 700 give top 650 and rect (150,
        // 650, 850, 1350).
        int max = Math.max((screenHeight - windowSize) / 2, 0);
        this.scanWindowRect = new Rect(inset, max, getScreenWidth() - inset, windowSize + max);
        this.mVignette.setPaintColor(ContextCompat.getColor(this, ColorResources.vignetteBackground));
        // Insets are dp turned into pixels; at density 2 they are 31 and 18, truncated by the int
        // cast.
        this.mVignette.setHoleWithInset(this.scanWindowRect, (int) (getDensity() * 15.5f), (int) (getDensity() * 9.0f));
        // The border frame uses 20 dp and 4 dp, 40 and 8 px at density 2, and starts white.
        this.mVignetteFlashingBorder.setFrame(this.scanWindowRect, (int) (getDensity() * 20.0f), (int) (getDensity() * 4.0f), this.colorWhite);
    }

    // Rebuilds an obfuscated string from the shared character table.
    private static String decode(boolean reverse, String encoded, int[] params) {
        // params holds offset, length, shift and rotation in that order; length chars are copied
        // from the table starting at offset.
        try {
            byte[] bytes = encoded != null ? encoded.getBytes("") : null;
            String result;
            // The loops keep their counter in the shared DecodeState.index, so the lock keeps
            // concurrent calls from mixing counters.
            synchronized (DecodeState.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] source = QRCodeScanActivity.encodedChars;
                char[] chars = new char[length];
                System.arraycopy(source, offset, chars, 0, length);
                // Each output char is twice the input plus the matching byte when it is 1, minus
                // the previous output; input 10, byte 1, previous 5 gives 16.
                if (bytes != null) {
                    char[] decoded = new char[length];
                    DecodeState.index = 0;
                    char previous = '\0';
                    while (true) {
                        int index = DecodeState.index;
                        if (index >= length) {
                            break;
                        }
                        if (bytes[index] == 1) {
                            decoded[index] = (char) ((chars[index] << 1) + 1 - previous);
                        } else {
                            decoded[index] = (char) ((chars[index] << 1) - previous);
                        }
                        previous = decoded[index];
                        index++;
                        DecodeState.index = index;
                    }
                    chars = decoded;
                }
                // Moves the first rotation chars to the end: "abcde" with rotation 2 becomes
                // "cdeab".
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                // Reversal runs after rotation, so the order of these steps matters for the
                // result.
                if (reverse) {
                    char[] reversed = new char[length];
                    DecodeState.index = 0;
                    while (true) {
                        int index = DecodeState.index;
                        if (index >= length) {
                            break;
                        }
                        reversed[index] = chars[length - index - 1];
                        index++;
                        DecodeState.index = index;
                    }
                    chars = reversed;
                }
                // Subtracts shift from every char as the last step.
                if (shift > 0) {
                    DecodeState.index = 0;
                    while (true) {
                        int index = DecodeState.index;
                        if (index >= length) {
                            break;
                        }
                        chars[index] -= params[2];
                        index++;
                        DecodeState.index = index;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable throwable) {
            // Rethrows any failure, checked ones included, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave without a throws clause; the
     * RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onBackPressed() {
        // An open help panel is closed through the presenter first, so back does not offer exit
        // then.
        if (qrScanHelp.getVisibility() == 0) {
            onBtnHelpContinue();
            return;
        }
        showExitConfirmation((dialogInterface, which) -> onExitConfirmed(dialogInterface, which));
    }

    @OnClick
    public void onBtnTryAgainClicked() {
        // INVISIBLE keeps the button's space in the layout, unlike the GONE used for need-help.
        this.btnTryAgain.setVisibility(View.INVISIBLE);
        resetScanner();
    }

    @OnClick
    public void onBtnHelpContinue() {
        presenter.closeNeedHelp();
    }

    @OnClick
    public void onBtnNeedHelp() {
        presenter.showNeedHelp();
    }

    /**
     * Order matters: injection fills presenter before initialize uses it, and ButterKnife must
     * bind views before setupScanWindow reads mVignette.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        // The component draws its dependencies from the SDK's app component; QrViewHolder wraps
        // this activity as the view module.
        QRCodeScanComponent.builder()
                .dependencies(IncodeWelcome.getInstance().getAppComponent())
                .module(new QrViewHolder(this))
                .build()
                .inject(this);
        super.initialize(bundle, this.presenter);
        ButterKnife.bind(this);
        setupScanWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Both completion runnables point here, so success and total failure close the screen the same
     * way.
     */
    public void finishActivity() {
        finish();
    }

    @Override
    public int getLayoutResId() {
        return com.telrofen.welcome_sdk.R.layout.qr_code_scan;
    }
}
