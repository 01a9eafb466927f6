/*
 * Provides the shared base for capture-flow presenters. Subclasses must implement running a task,
 * starting capture, the confirmation and completion checks, and the countdown, while the remaining
 * hooks return fixed defaults or do nothing until overridden. The only state is the retry limit,
 * fixed at construction and read back through a final getter.
 */
package util.capture;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.CaptureState;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.FrameBounds;
import com.telrofen.welcome_sdk.ui.camera.video_selfie.SelfieFrameSlot;

public abstract class BaseCaptureFlowPresenter<T, S> {

    /**
     * Assigned only by the protected constructor and never changed afterwards; subclasses can read
     * it only through getRetryLimit.
     */
    private int retryLimit;

    /**
     * Being private, this no-argument constructor forces every subclass to pass a retry count.
     */
    private BaseCaptureFlowPresenter() {
    }

    protected BaseCaptureFlowPresenter(int retries) {
        retryLimit = retries;
    }

    public abstract void runSafely(Runnable r);

    public abstract void startCapture();

    public abstract boolean requiresUserConfirmation();

    public abstract boolean isStepComplete();

    public abstract void showCountdown();

    /**
     * Portrait gives 1080x1920; landscape keeps the width at 1080 and only lowers the height to
     * 1440, so the axes are not swapped.
     */
    public Point getPreviewSize(boolean landscape) {
        Point p = new Point(1080, 1920);
        if (landscape) {
            p.y = 1440;
        }
        return p;
    }

    /**
     * Denies capture by default; CaptureFlowPresenter overrides this to follow its start delay.
     */
    public boolean isCaptureAllowed() {
        return false;
    }

    public void onStepComplete(S s) {

    }

    /**
     * A null or empty rect is never inside, and missing frame bounds accept any non-empty rect.
     * The edge comparisons are inclusive, so a rect touching a frame edge still counts as inside.
     */
    public boolean isInsideBounds(Rect bounds, FrameBounds frameBounds) {
        if (bounds == null || bounds.isEmpty()) return false;
        if (frameBounds == null) return true;

        return (bounds.left >= frameBounds.left()
                && bounds.right <= frameBounds.right()
                && bounds.top >= frameBounds.top()
                && bounds.bottom <= frameBounds.bottom());
    }

    public @NonNull
    SelfieFrameSlot<T, S> createResult(Bitmap bitmap,
                                       FrameBounds bounds) {
        return SelfieFrameSlot.empty();
    }

    public @NonNull
    CaptureState getInitialState(T t) {
        return CaptureState.DEFAULT;
    }

    public void onSessionResult(CurpRepository instance) {
    }

    public void startPipeline() {
    }

    public void onResume() {
    }


    public final int getRetryLimit() {
        return retryLimit;
    }
}
