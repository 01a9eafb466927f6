/*
 * Runs a video-selfie capture step that cannot finish until a start delay has passed. The
 * constructor starts an RxJava timer; its tick arrives on the main thread, sets the elapsed flag
 * and pushes the tick into a BehaviorSubject. startCapture enables submit, finishes at once if the
 * tick has already come, and subscribes to the subject so that the view's onCaptureFinished runs
 * once the tick is present. Both subscriptions share one CompositeDisposable, which runSafely
 * clears before running its task, cancelling a pending timer.
 */
package util.capture;

import com.telrofen.welcome_sdk.IncodeWelcome;

import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import util.videoselfie2.VideoSelfieView;
import io.reactivex.Observable;

public class CaptureFlowPresenter extends BaseCaptureFlowPresenter<Void, Void> {

    private final VideoSelfieView view;
    private CompositeDisposable subscriptions = new CompositeDisposable();
    /**
     * A BehaviorSubject replays its latest value, so a subscriber added after the timer fired
     * still receives the tick.
     */
    private BehaviorSubject<Object> stateSubject = BehaviorSubject.create();
    private boolean delayElapsed = false;

    public CaptureFlowPresenter(VideoSelfieView view, boolean needClickSubmit, boolean autoCapture, int retryCount) {
        super(retryCount);
        // The delay is 30 seconds when a submit click is needed and zero otherwise; the SDK skip
        // flag zeroes it only when auto-capture is also on.
        int delay = needClickSubmit ? 30 : 0;
        if (IncodeWelcome.getInstance().isCaptureDelaySkipped() && autoCapture) {
            delay = 0;
        }
        this.view = view;
        this.subscriptions.add(Observable.timer(delay, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDelayElapsed, view::onError));
    }

    private void onDelayElapsed(Long elapsed) throws Exception {
        this.delayElapsed = true;
        this.stateSubject.onNext(elapsed);
    }

    @Override
    public void startCapture() {
        view.setSubmitEnabled(true);
        // Only finish right away once the start delay has emitted
        if (stateSubject.hasValue()) {
            view.finishCapture();
        }
        subscriptions.add(stateSubject
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReadyToCapture, view::onError));
    }

    private void onReadyToCapture(Object ready) throws Exception {
        view.onCaptureFinished();
    }

    @Override
    public void runSafely(Runnable r) {
        // clear disposes the current subscriptions but leaves the container usable, so a later
        // startCapture can add to it again.
        subscriptions.clear();
        r.run();
    }

    @Override
    public boolean requiresUserConfirmation() {
        return false;
    }

    /**
     * Completion and capture permission both mirror the timer flag, so they stay false until the
     * delay fires.
     */
    @Override
    public boolean isStepComplete() {
        return delayElapsed;
    }

    @Override
    public boolean isCaptureAllowed() {
        return delayElapsed;
    }

    @Override
    public void showCountdown() {
        view.showCountdown();
    }
}
