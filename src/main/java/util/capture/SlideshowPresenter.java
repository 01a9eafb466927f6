/*
 * Steps through a list of hint texts one at a time on a VideoSelfieView and logs a slide event for
 * each. In offline mode the texts come from Card objects given to the first constructor. Otherwise
 * startCapture subscribes to a BehaviorSubject and stores its latest list. onResume alternates
 * between showing the slide at index and hiding it. The hide path schedules a timer chain through
 * advance and tick, which calls onResume again until the index passes the end and finished is set.
 */
package util.capture;

import com.telrofen.welcome_sdk.IncodeWelcome;
import com.telrofen.welcome_sdk.commons.utils.EventLogger;
import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.data.local.Card;
import com.telrofen.welcome_sdk.data.remote.beans.ResultDetails;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;
import util.ut.WelcomeLogger;
import util.videoselfie2.VideoSelfieView;
import io.reactivex.Observable;

public class SlideshowPresenter extends BaseCaptureFlowPresenter<Void, Void> {

    private final VideoSelfieView view;
    private final CurpRepository session;

    private List<Card> cards;
    /**
     * Filled by onItemsLoaded from source; onResume and tick read it in online mode, so it must be
     * loaded before the first online onResume call.
     */
    private List<ResultDetails> items;
    private io.reactivex.subjects.BehaviorSubject<List<ResultDetails>> source;

    private final CompositeDisposable subscriptions = new CompositeDisposable();

    private int index = 0;
    private boolean showing = false;
    private boolean finished = false;

    public SlideshowPresenter(VideoSelfieView view, CurpRepository session, List<Card> items, int captureTimeout) {
        super(captureTimeout);
        IncodeWelcome.getInstance().isOfflineMode();

        this.view = view;
        this.session = session;
        this.cards = items;
    }

    public SlideshowPresenter(VideoSelfieView view, CurpRepository session, io.reactivex.subjects.BehaviorSubject<List<ResultDetails>> source, int captureTimeout) {
        super(captureTimeout);
        IncodeWelcome.getInstance().isOfflineMode();

        this.view = view;
        this.session = session;
        this.source = source;
    }

    private void onItemsLoaded(List<ResultDetails> items) throws Exception {
        this.items = items;

        view.onCaptureFinished();
        view.setRecordButtonEnabled(true);
    }

    @Override
    public void onSessionResult(CurpRepository session) {
        
    }

    private void sendEvent(int i) {
        EventLogger.logSlide(session, i);

        
    }

    @Override
    public void runSafely(Runnable action) {
        view.setSubmitEnabled(false);

        // Disposing the container cancels a pending slide timer, and RxJava disposes at once
        // anything added to it afterwards, so the slideshow cannot resume on this presenter.
        subscriptions.dispose();
        action.run();

        
    }

    @Override
    public void startCapture() {
        view.setSubmitEnabled(true);

        if (IncodeWelcome.getInstance().isOfflineMode()) {
            view.setRecordButtonEnabled(true);
            return;
        }

        if (!source.hasValue()) {
            view.finishCapture();
        }

        // Each list emitted by source replaces items and re-enables recording; errors go to the
        // view.
        subscriptions.add(source.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onItemsLoaded, view::onError));

        
    }

    @Override
    public boolean isStepComplete() {
        return finished;
    }

    @Override
    public boolean requiresUserConfirmation() {
        
        return false;
    }

    @Override
    public void onResume() {
        view.setRecordButtonEnabled(false);

        // One call shows the current slide, the next one hides it and schedules the following slide.
        if (showing == false) {
            if (IncodeWelcome.getInstance().isOfflineMode()) {
                Card card = cards.get(index);
                view.showHint(card.getText());
            } else {
                ResultDetails resultDetails = items.get(index);
                view.showHint(resultDetails.getPrimaryValue());
            }

            showing = true;
            return;
        }

        
        // The hiding path moves to the next index before scheduling, so in a three-slide list
        // index 2 becomes 3, which tick then treats as the end.
        showing = false;
        view.finishCapture();
        index++;

        // After 500 ms advance runs on the main thread, and 1000 ms later tick runs; the second
        // observeOn is needed because delay emits on RxJava's computation scheduler by default.
        subscriptions.add(Observable.timer(500L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(this::advance)
                .delay(1000L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::tick, WelcomeLogger::exception));

        
    }

    @Override
    public void showCountdown() {
        view.showSuccess();

        
    }

    private void tick(Long tick) throws Exception {
        // Logs the already incremented index, so the first event logged is 1, not 0.
        sendEvent(index);

        // The offline test short-circuits, so items is never read in offline mode; there the cards
        // size is checked instead.
        if (IncodeWelcome.getInstance().isOfflineMode() || index >= items.size()) {
            if (IncodeWelcome.getInstance().isOfflineMode()) {
                if (index >= cards.size()) {
                    finished = true;

                    
                    return;
                }
            } else {
                finished = true;

                
                return;
            }
        }

        // With slides left, onResume runs with showing false and shows the slide at the new index.
        onResume();
    }

    private void advance(Long tick) throws Exception {
        view.onCaptureFinished();
        view.showSuccess();

        
    }
}
