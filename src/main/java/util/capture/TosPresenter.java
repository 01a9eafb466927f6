/*
 * Shows a terms-of-service message on a VideoSelfieView, built from the videoSelfieTosMessage
 * resource with a text argument. In offline mode the text given to the second constructor is shown
 * directly. Otherwise startCapture subscribes to a BehaviorSubject, and showMessage displays each
 * string it emits. onSessionResult logs the acceptance event, and runSafely hides the help and
 * cancels the subscription before running the given action.
 */
package util.capture;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.ResourceIds;
import com.telrofen.welcome_sdk.commons.utils.EventLogger;
import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.data.Event;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import util.videoselfie2.VideoSelfieView;

public class TosPresenter extends BaseCaptureFlowPresenter<Void, Void> {

    private final VideoSelfieView view;
    /**
     * Read once at construction, so a later change of offline mode does not switch the branch
     * taken in startCapture.
     */
    private final boolean enabled = IncodeWelcome.getInstance().isOfflineMode();

    private String message;
    private io.reactivex.subjects.BehaviorSubject<String> source;
    /**
     * Shared by startCapture and runSafely; once runSafely disposes it, anything added later is
     * disposed immediately.
     */
    private CompositeDisposable subscriptions;
    private String text;

    public TosPresenter(VideoSelfieView view, io.reactivex.subjects.BehaviorSubject<String> source, int captureTimeout) {
        super(captureTimeout);
        IncodeWelcome.getInstance().checkInitialized();

        this.view = view;
        this.subscriptions = new CompositeDisposable();
        this.source = source;
    }

    /**
     * Sets text only, which startCapture reads when enabled was true at construction.
     */
    public TosPresenter(VideoSelfieView view, String text, int captureTimeout) {
        super(captureTimeout);
        IncodeWelcome.getInstance().checkInitialized();

        this.view = view;
        this.subscriptions = new CompositeDisposable();
        this.text = text;
    }

    /**
     * Runs on the main thread for each string that source emits, storing the latest one and
     * formatting it into the resource text.
     */
    private void showMessage(String message) throws Exception {
        this.message = message;

        view.onCaptureFinished();
        view.setHelpVisible(true);
        view.setLoading(false);
        view.setFlashEnabled(true);
        view.showMessage(view.getContext().getString(ResourceIds.videoSelfieTosMessage, message));

        
    }

    @Override
    public void onSessionResult(CurpRepository session) {
        EventLogger.logEvent(session, Event.VIDEO_SELFIE_TOS_ACCEPTED);

        
    }

    @Override
    public void runSafely(Runnable action) {
        view.setHelpVisible(false);

        subscriptions.dispose();
        action.run();

        
    }

    @Override
    public void startCapture() {
        view.setSubmitEnabled(true);

        // In offline mode the text passed to the constructor is shown instead of loading it.
        if (enabled) {
            view.setHelpVisible(true);
            view.setLoading(false);
            view.setFlashEnabled(true);
            view.showMessage(view.getContext().getString(ResourceIds.videoSelfieTosMessage, text));

            
            return;
        }

        // With no value yet, the capture ends at once and nothing is subscribed, so a later
        // emission is not shown.
        if (!source.hasValue()) {
            view.finishCapture();
            return;
        }

        subscriptions.add(source.observeOn(AndroidSchedulers.mainThread()).subscribe(this::showMessage, view::onError));

        
    }

    @Override
    public boolean isStepComplete() {
        
        // Always false, so this presenter never reports the step as complete.
        return false;
    }

    @Override
    public boolean requiresUserConfirmation() {
        
        return false;
    }

    @Override
    public void showCountdown() {
        // Only turns the loading indicator on; the other setLoading calls turn it off when a
        // message appears.
        view.setLoading(true);

        
    }
}
