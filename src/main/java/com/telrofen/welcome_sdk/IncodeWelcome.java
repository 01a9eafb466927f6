package com.telrofen.welcome_sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telrofen.welcome_sdk.commons.RequestHeaders;
import com.telrofen.welcome_sdk.data.CurpRepository;
import com.telrofen.welcome_sdk.data.Event;
import com.telrofen.welcome_sdk.listeners.FinishOnboardingListener;
import com.telrofen.welcome_sdk.listeners.GetUserScoreListener;
import com.telrofen.welcome_sdk.listeners.IdProcessListener;
import com.telrofen.welcome_sdk.listeners.OnboardingSessionListener;
import com.telrofen.welcome_sdk.modules.IdScan;
import com.telrofen.welcome_sdk.modules.Module;
import com.telrofen.welcome_sdk.modules.SelfieScan;
import com.telrofen.welcome_sdk.modules.exceptions.ModuleConfigurationException;
import com.telrofen.welcome_sdk.results.ApproveResult;
import com.telrofen.welcome_sdk.results.BaseResult;
import com.telrofen.welcome_sdk.results.CaptchaResult;
import com.telrofen.welcome_sdk.results.CurpValidationResult;
import com.telrofen.welcome_sdk.results.CustomWatchlistResult;
import com.telrofen.welcome_sdk.results.DocumentValidationResult;
import com.telrofen.welcome_sdk.results.EmailAddressResult;
import com.telrofen.welcome_sdk.results.FaceMatchResult;
import com.telrofen.welcome_sdk.results.GeolocationResult;
import com.telrofen.welcome_sdk.results.GovernmentValidationResult;
import com.telrofen.welcome_sdk.results.IdProcessResult;
import com.telrofen.welcome_sdk.results.IdResults;
import com.telrofen.welcome_sdk.results.IdScanResult;
import com.telrofen.welcome_sdk.results.IdValidationResult;
import com.telrofen.welcome_sdk.results.PhoneNumberResult;
import com.telrofen.welcome_sdk.results.QRScanResult;
import com.telrofen.welcome_sdk.results.ResultCode;
import com.telrofen.welcome_sdk.results.SelfieScanResult;
import com.telrofen.welcome_sdk.results.SignatureFormResult;
import com.telrofen.welcome_sdk.results.UserScoreResult;
import com.telrofen.welcome_sdk.results.VideoConferenceResult;
import com.telrofen.welcome_sdk.results.VideoSelfieResult;
import com.telrofen.welcome_sdk.ui.camera.id_validation.ValidationActivity;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType;
import com.telrofen.welcome_sdk.ui.camera.selfie.SelfieActivity;
import com.telrofen.welcome_sdk.ui.custom_watchlist.CustomWatchlistActivity;
import com.telrofen.welcome_sdk.ui.geolocation.GeolocationState;
import com.telrofen.welcome_sdk.ui.signature_form.SignatureFormActivity;
import com.telrofen.welcome_sdk.ui.tutorial.TutorialFrontActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;
import okhttp3.ConnectionSpec;
import util.di.ScanComponent;
import util.di.ScanComponentImpl;
import util.di.WelcomeComponent;
import util.di.WelcomeComponentImpl;
import util.network3.ApplicationModule2;
import util.network3.NetworkFactory;
import util.network3.WelcomeModule;

/**
 * Entry point of the identity-check module. The host app initialises it with the server's URL and key
 * ({@link Builder}), opens an onboarding session ({@link #setupOnboardingSession}), runs sections of modules
 * ({@link #startOnboardingSection}) whose screens report back through the result sinks below, asks the
 * server to read the ID ({@link #processId}) and for the interview's score ({@link #getUserScore}), and
 * closes the interview ({@link #finishOnboarding}).
 */
public final class IncodeWelcome {
    private static volatile IncodeWelcome current;

    private final Application application;
    private final String apiUrl;
    private final String apiKey;
    private final boolean testMode;
    private final SslConfig sslConfig;

    private WelcomeComponent welcomeComponent;
    private ScanComponent appComponent;

    private CommonConfig commonConfig = new CommonConfig.Builder().build();
    private SessionConfig sessionConfig = new SessionConfig.Builder().build();
    private final Session session = new Session();
    private final SdkConfig sdkConfig = new SdkConfig();
    private final Config config = new Config();
    private final TutorialSettings tutorialSettings = new TutorialSettings();
    private final RepositoryComponent repositoryComponent = new RepositoryComponent();

    private final Subject<DocumentValidationResult> documentValidationResults = PublishSubject.create();
    private final Subject<OCRData> ocrData = BehaviorSubject.create();
    private final Subject<VideoSelfieResult> videoSelfieResults = PublishSubject.create();
    private final BehaviorSubject<GeolocationState> geolocationState = BehaviorSubject.create();
    private final WelcomeStore store = new WelcomeStore();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /** The section being run, or null. */
    private Section section;

    private IncodeWelcome(Application application, String apiUrl, String apiKey, boolean testMode, SslConfig sslConfig) {
        this.application = application;
        this.apiUrl = apiUrl;
        this.apiKey = apiKey;
        this.testMode = testMode;
        this.sslConfig = sslConfig;
        RequestHeaders.apiKey = apiKey;
        RequestHeaders.sessionToken = null;
    }

    /** The module, once initialised; it must have been initialised. */
    public static IncodeWelcome getInstance() {
        IncodeWelcome welcome = current;
        if (welcome == null) {
            throw new IllegalStateException("the identity module is not initialised");
        }
        return welcome;
    }

    /** The module, or null while it has not been initialised. */
    @Nullable
    public static IncodeWelcome getInstanceOrNull() {
        return current;
    }

    /** Same as {@link #getInstance()}. */
    public static IncodeWelcome instance() {
        return getInstance();
    }

    /** Builder that initialises the module (a new initialisation replaces the previous one). */
    public static final class Builder {
        private final Application application;
        private final String apiUrl;
        private final String apiKey;
        private boolean testMode;
        private SslConfig sslConfig;

        public Builder(Application application, String apiUrl, String apiKey) {
            this.application = application;
            this.apiUrl = apiUrl;
            this.apiKey = apiKey;
        }

        /** Test mode: logs the traffic and keeps the debug captures. */
        public Builder setTestModeEnabled(boolean testMode) {
            this.testMode = testMode;
            return this;
        }

        public Builder setSslConfig(SslConfig sslConfig) {
            this.sslConfig = sslConfig;
            return this;
        }

        /** Initialises the module; the server URL and key are required. */
        public IncodeWelcome build() {
            if (application == null) {
                throw new IllegalArgumentException("no application");
            }
            if (apiUrl == null || apiUrl.trim().isEmpty() || apiKey == null || apiKey.trim().isEmpty()) {
                throw new IllegalArgumentException("the server URL and key are required");
            }
            String url = apiUrl.endsWith("/") ? apiUrl : apiUrl + "/";
            IncodeWelcome previous = current;
            if (previous != null) {
                previous.disposables.clear();
            }
            current = new IncodeWelcome(application, url, apiKey, testMode, sslConfig);
            return current;
        }
    }

    // ----------------------------------------------------------------------------------------------
    // Components
    // ----------------------------------------------------------------------------------------------

    /** The module's object graph (network, storage, repository), built on first use. */
    public synchronized ScanComponent getAppComponent() {
        if (appComponent == null) {
            welcomeComponent = WelcomeComponentImpl.builder()
                    .setAppModule(new ApplicationModule2(application))
                    .setStorageModule(new NetworkFactory(sslConfig, testMode))
                    .build();
            appComponent = ScanComponentImpl.builder()
                    .setComponent(welcomeComponent)
                    .setDataModule(new WelcomeModule(false))
                    .build();
        }
        return appComponent;
    }

    /** The object graph, as the screens that build their own components ask for it. */
    public ScanComponent getSdkComponent() {
        return getAppComponent();
    }

    public RepositoryComponent getRepositoryComponent() {
        return repositoryComponent;
    }

    public Application getApplication() {
        return application;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void checkInitialized() {
        getInstance();
    }

    public boolean isDebug() {
        return testMode;
    }

    /** Without a server URL the module would run offline; it always has one here. */
    public boolean isOfflineMode() {
        return false;
    }

    /** Whether a section is running. */
    public boolean isFlowEnabled() {
        return section != null;
    }

    public boolean isUploadDisabled() {
        return isOfflineMode();
    }

    public boolean shouldShowManualCaptureReview() {
        return currentIdScan() == null || currentIdScan().isShowRetakeScreen();
    }

    public boolean shouldShowAutoCaptureReview() {
        return currentIdScan() != null && currentIdScan().isShowRetakeScreen();
    }

    public boolean isCaptureDelaySkipped() {
        return testMode;
    }

    public boolean isRotationLocked() {
        return true;
    }

    /** A device whose build says it is an emulator image. */
    public boolean isEmulatorDetected() {
        String fp = String.valueOf(Build.FINGERPRINT);
        return fp.startsWith("generic") || fp.contains("emulator") || String.valueOf(Build.MODEL).contains("Emulator");
    }

    public SdkConfig getSdkConfig() {
        return sdkConfig;
    }

    private util.t7.LibraryPreparer libraryPreparer;

    /** Readies the recognition libraries (the PrepareLibs screen runs it). */
    public synchronized util.t7.LibraryPreparer getLibraryPreparer() {
        if (libraryPreparer == null) {
            libraryPreparer = new util.t7.LibraryPreparer(application);
        }
        return libraryPreparer;
    }

    /** Same as getSdkConfig (the capture presenters' name). */
    public SdkConfig getSettings() {
        return sdkConfig;
    }

    public Config getConfig() {
        return config;
    }

    public TutorialSettings getTutorialSettings() {
        return tutorialSettings;
    }

    public Session getSession() {
        return session;
    }

    public CommonConfig getCommonConfig() {
        return commonConfig;
    }

    public void setCommonConfig(CommonConfig commonConfig) {
        this.commonConfig = commonConfig == null ? new CommonConfig.Builder().build() : commonConfig;
    }

    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    private CurpRepository repository() {
        return getAppComponent().getTokenStore();
    }

    // ----------------------------------------------------------------------------------------------
    // Session, sections and server calls
    // ----------------------------------------------------------------------------------------------

    /** Opens the interview on the server; the listener hears its token and id. */
    public void setupOnboardingSession(SessionConfig sessionConfig, OnboardingSessionListener listener) {
        this.sessionConfig = sessionConfig == null ? new SessionConfig.Builder().build() : sessionConfig;
        disposables.add(Observable.defer(() -> repository().startSession(this.sessionConfig))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    session.set(s.getToken(), s.getInterviewId(), s.getRegion());
                    RequestHeaders.sessionToken = s.getToken();
                    listener.onOnboardingSessionCreated(s.getToken(), s.getInterviewId(), s.getRegion());
                }, listener::onError));
    }

    /**
     * Runs the section's modules one after the other; the listener hears each module's result, and
     * onOnboardingSectionCompleted with the section's tag at the end (or onUserCancelled / onError).
     */
    public void startOnboardingSection(Context context, FlowConfig flowConfig, OnboardingListener listener)
            throws ModuleConfigurationException {
        if (flowConfig == null || flowConfig.getModules().isEmpty()) {
            throw new com.telrofen.welcome_sdk.modules.exceptions.MissingModuleException("no modules to run");
        }
        section = new Section(context, flowConfig, listener);
        section.next();
    }

    /** Asks the server to read the scanned ID of the interview. */
    public void processId(String interviewId, IdCategory idCategory, IdProcessListener listener) {
        disposables.add(Observable.defer(() -> repository().processId(interviewId, idCategory))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    ocrData.onNext(result.ocrData);
                    listener.onIdProcessed(result);
                }, listener::onError));
    }

    /** Fetches the interview's score. */
    public void getUserScore(ScoreMode mode, String interviewId, GetUserScoreListener listener) {
        disposables.add(Observable.defer(() -> repository().fetchScore(interviewId))
                .subscribeOn(Schedulers.io())
                .subscribe(listener::onUserScoreFetched, listener::onError));
    }

    /** Closes the interview on the server and forgets the session. */
    public void finishOnboarding(Context context, @Nullable FinishOnboardingListener listener) {
        disposables.add(Observable.defer(() -> repository().finishOnboarding())
                .subscribeOn(Schedulers.io())
                .subscribe(ok -> {
                    session.set(null, null, null);
                    RequestHeaders.sessionToken = null;
                    if (listener != null) {
                        listener.onOnboardingFinished();
                    }
                }, e -> {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }));
    }

    /** How the score is fetched: e waits for the server's final verdict. */
    public enum ScoreMode {
        e
    }

    // ----------------------------------------------------------------------------------------------
    // Result sinks the screens publish to
    // ----------------------------------------------------------------------------------------------

    private final ResultSink idFront = new ResultSink(Channel.ID_FRONT);
    private final ResultSink idBack = new ResultSink(Channel.ID_BACK);
    private final ResultSink idScan = new ResultSink(Channel.ID_SCAN);
    private final ResultSink ocrSink = new ResultSink(Channel.OCR);
    private final ResultSink documentSink = new ResultSink(Channel.DOCUMENT);
    private final ResultSink results = new ResultSink(Channel.RESULT);
    private final ResultSink tutorials = new ResultSink(Channel.TUTORIAL);

    public ResultSink getIdFrontResultHandler() {
        return idFront;
    }

    public ResultSink getIdFrontCallback() {
        return idFront;
    }

    public ResultSink getIdBackResultHandler() {
        return idBack;
    }

    public ResultSink getIdBackCallback() {
        return idBack;
    }

    public ResultSink getIdScanCallback() {
        return idScan;
    }

    public ResultSink frontTutorialResults() {
        return idScan;
    }

    public ResultSink backTutorialResults() {
        return idScan;
    }

    public ResultSink getOcrDataHandler() {
        return ocrSink;
    }

    public ResultSink getOcrDataCallback() {
        return ocrSink;
    }

    public ResultSink getDocumentValidationCallback() {
        return documentSink;
    }

    public ResultSink getSelfieTutorialCallback() {
        return tutorials;
    }

    public ResultSink getVideoSelfieTutorialCallback() {
        return tutorials;
    }

    public ResultSink getResultListener() {
        return results;
    }

    public ResultSink getResultCallback() {
        return results;
    }

    public ResultSink getResultHandler() {
        return results;
    }

    public ResultSink getResultPublisher() {
        return results;
    }

    public ResultSink getResultEmitter() {
        return results;
    }

    public ResultSink getResultsBus() {
        return results;
    }

    public ResultSink getCurpValidationCallback() {
        return results;
    }

    public ResultSink getQrScanResultListener() {
        return results;
    }

    public ResultSink getQrScanResultEmitter() {
        return results;
    }

    public ResultSink getIdProcessCallback() {
        return results;
    }

    public ResultSink getGeolocationResultPublisher() {
        return results;
    }

    public ResultSink consentResults() {
        return results;
    }

    public Subject<DocumentValidationResult> getDocumentValidationSubject() {
        return documentValidationResults;
    }

    public Subject<DocumentValidationResult> documentValidationResultSubject() {
        return documentValidationResults;
    }

    public Subject<OCRData> getOcrDataSubject() {
        return ocrData;
    }

    public Subject<OCRData> ocrDataSubject() {
        return ocrData;
    }

    public Subject<VideoSelfieResult> getVideoSelfieResults() {
        return videoSelfieResults;
    }

    public WelcomeStore welcomeStore() {
        return store;
    }

    public Observable<GeolocationState> observeGeolocationState() {
        return geolocationState;
    }

    /** Which sink a result came through. */
    enum Channel {
        ID_FRONT, ID_BACK, ID_SCAN, OCR, DOCUMENT, RESULT, TUTORIAL
    }

    /** Where a screen hands its result to the running section (the method names are the screens'). */
    public final class ResultSink {
        private final Channel channel;

        ResultSink(Channel channel) {
            this.channel = channel;
        }

        public void onResult(Object result) {
            deliver(channel, result);
        }

        public void publish(Object result) {
            deliver(channel, result);
        }

        public void emit(Object result) {
            deliver(channel, result);
        }

        public void post(Object result) {
            deliver(channel, result);
        }

        public void onNameResult(Object result) {
            deliver(channel, result);
        }

        public void onCustomWatchlistResult(Object result) {
            deliver(channel, result);
        }

        public void onIdScanResult(Object result) {
            deliver(channel, result);
        }

        public void onTutorialFinished(Object result) {
            deliver(channel, result);
        }
    }

    /** The geolocation screens keep their state here. */
    public final class WelcomeStore {
        public void dispatch(GeolocationState state) {
            geolocationState.onNext(state);
        }
    }

    /** Routes a screen's result to the running section's listener and moves the section on. */
    void deliver(Channel channel, Object result) {
        Section s = section;
        if (result instanceof OCRData) {
            ocrData.onNext((OCRData) result);
            return;
        }
        if (result instanceof DocumentValidationResult) {
            documentValidationResults.onNext((DocumentValidationResult) result);
        }
        if (s == null) {
            return;
        }
        s.onResult(channel, result);
    }

    /** A running onboarding section: its modules, the one on screen, and whom to tell. */
    final class Section {
        private final Context context;
        private final FlowConfig flow;
        private final OnboardingListener listener;
        private int index = -1;
        private boolean backPending;

        Section(Context context, FlowConfig flow, OnboardingListener listener) {
            this.context = context;
            this.flow = flow;
            this.listener = listener;
        }

        Module current() {
            return index >= 0 && index < flow.getModules().size() ? flow.getModules().get(index) : null;
        }

        /** Starts the next module, or ends the section. */
        void next() {
            index++;
            Module m = current();
            if (m == null) {
                section = null;
                listener.onOnboardingSectionCompleted(flow.getFlowTag());
                return;
            }
            switch (m.getKind()) {
                case ID_SCAN:
                    IdScan scan = (IdScan) m;
                    backPending = scan.getScanStep() == IdScan.ScanStep.BOTH;
                    listener.onEvent(Event.START_ID_CAPTURE, new HashMap<>());
                    launch(scan.isShowIdTutorials() ? TutorialFrontActivity.class : ValidationActivity.class,
                            scan.getScanStep() == IdScan.ScanStep.BACK ? Step.BACK : Step.FRONT);
                    break;
                case SELFIE_SCAN:
                    launch(SelfieActivity.class, Step.SELFIE);
                    break;
                case SIGNATURE:
                    launch(SignatureFormActivity.class, Step.SIGNATURE);
                    break;
                case CUSTOM_WATCHLIST:
                    launch(CustomWatchlistActivity.class, Step.WATCHLIST);
                    break;
                case FACE_MATCH:
                    disposables.add(Observable.defer(() -> repository().matchFace())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(r -> onResult(Channel.RESULT, r), this::fail));
                    break;
                default:
                    next();
            }
        }

        private void launch(Class<? extends Activity> screen, Step step) {
            Intent intent = new Intent(context, screen).putExtra(Step.EXTRA, step);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        void fail(Throwable e) {
            section = null;
            listener.onError(e);
        }

        void cancel() {
            section = null;
            listener.onUserCancelled();
        }

        void onResult(Channel channel, Object result) {
            if (result instanceof IdScanResult) {
                IdScanResult r = (IdScanResult) result;
                if (r.scanStatus == IdResults.RESULT_USER_CANCELLED) {
                    cancel();
                    return;
                }
                if (channel == Channel.ID_BACK) {
                    listener.onIdBackCompleted(r);
                    next();
                } else if (channel == Channel.ID_FRONT) {
                    listener.onIdFrontCompleted(r);
                    if (backPending && r.chosenIdType != IdScan.IdType.PASSPORT) {
                        backPending = false;
                        launch(ValidationActivity.class, Step.BACK);
                    } else {
                        next();
                    }
                }
                return;
            }
            if (result instanceof ResultCode) {
                if (result == ResultCode.USER_CANCELLED) {
                    cancel();
                }
                return;
            }
            if (!(result instanceof BaseResult)) {
                return;
            }
            BaseResult r = (BaseResult) result;
            if (r.resultCode == ResultCode.USER_CANCELLED) {
                cancel();
                return;
            }
            if (r.resultCode == ResultCode.ERROR || r.resultCode == ResultCode.EMULATOR_DETECTED) {
                fail(r.error != null ? r.error : new IllegalStateException(r.resultCode + " in " + current()));
                return;
            }
            dispatch(r);
            Module m = current();
            if (m != null && finishes(m.getKind(), r)) {
                next();
            }
        }

        private boolean finishes(Module.Kind kind, BaseResult r) {
            switch (kind) {
                case SELFIE_SCAN:
                    return r instanceof SelfieScanResult;
                case FACE_MATCH:
                    return r instanceof FaceMatchResult;
                case CUSTOM_WATCHLIST:
                    return r instanceof CustomWatchlistResult;
                case SIGNATURE:
                    return r instanceof SignatureFormResult;
                default:
                    return false;
            }
        }

        private void dispatch(BaseResult r) {
            if (r instanceof SelfieScanResult) {
                listener.onSelfieScanCompleted((SelfieScanResult) r);
            } else if (r instanceof FaceMatchResult) {
                listener.onFaceMatchCompleted((FaceMatchResult) r);
            } else if (r instanceof SignatureFormResult) {
                listener.onSignatureCollected((SignatureFormResult) r);
            } else if (r instanceof IdProcessResult) {
                listener.onIdProcessed((IdProcessResult) r);
            } else if (r instanceof DocumentValidationResult) {
                DocumentValidationResult d = (DocumentValidationResult) r;
                listener.onDocumentValidationCompleted(d.getDocumentType(), d);
            } else if (r instanceof CaptchaResult) {
                listener.onCaptchaCollected((CaptchaResult) r);
            } else if (r instanceof EmailAddressResult) {
                listener.onAddEmailCompleted((EmailAddressResult) r);
            } else if (r instanceof PhoneNumberResult) {
                listener.onAddPhoneCompleted((PhoneNumberResult) r);
            } else if (r instanceof CurpValidationResult) {
                listener.onCurpValidationCompleted((CurpValidationResult) r);
            } else if (r instanceof GeolocationResult) {
                listener.onGeolocationFetched((GeolocationResult) r);
            } else if (r instanceof GovernmentValidationResult) {
                listener.onGovernmentValidationCompleted(((GovernmentValidationResult) r).isSuccess);
            } else if (r instanceof QRScanResult) {
                listener.onQRScanCompleted((QRScanResult) r);
            } else if (r instanceof VideoConferenceResult) {
                listener.onConferenceEnded();
            } else if (r instanceof VideoSelfieResult) {
                videoSelfieResults.onNext((VideoSelfieResult) r);
                listener.onVideoRecorded((VideoSelfieResult) r);
            } else if (r instanceof IdValidationResult) {
                listener.onIdValidationCompleted((IdValidationResult) r);
            } else if (r instanceof ApproveResult) {
                listener.onApproveCompleted((ApproveResult) r);
            } else if (r instanceof UserScoreResult) {
                listener.onResultsShown((UserScoreResult) r);
            }
        }
    }

    /** Which capture a flow screen was opened for (the flow's own intent extra). */
    public enum Step {
        FRONT, BACK, SELFIE, SIGNATURE, WATCHLIST;

        public static final String EXTRA = "welcome.flow.step";

        @Nullable
        public static Step of(Intent intent) {
            Object s = intent == null ? null : intent.getSerializableExtra(EXTRA);
            return s instanceof Step ? (Step) s : null;
        }
    }

    @Nullable
    private IdScan currentIdScan() {
        Section s = section;
        Module m = s == null ? null : s.current();
        return m instanceof IdScan ? (IdScan) m : null;
    }

    @Nullable
    public SelfieScan currentSelfieScan() {
        Section s = section;
        Module m = s == null ? null : s.current();
        return m instanceof SelfieScan ? (SelfieScan) m : null;
    }

    // ----------------------------------------------------------------------------------------------
    // Helpers the forwarding listeners use
    // ----------------------------------------------------------------------------------------------

    private static void dispose(CompositeDisposable[] handlers) {
        if (handlers != null) {
            for (CompositeDisposable d : handlers) {
                if (d != null) {
                    d.clear();
                }
            }
        }
    }

    static void onSuccess(CompositeDisposable[] handlers, OnboardingCallbacks listener) {
        dispose(handlers);
        listener.onSuccess();
    }

    static void onOnboardingSectionCompleted(CompositeDisposable[] handlers, OnboardingCallbacks listener, String name) {
        dispose(handlers);
        listener.onOnboardingSectionCompleted(name);
    }

    static void dispatchEvent(OnboardingCallbacks listener, Event event, HashMap<String, Object> attributes) {
        listener.onEvent(event, attributes);
    }

    void onUserCancelledOrError(CompositeDisposable[] handlers, OnboardingCallbacks listener) {
        dispose(handlers);
        section = null;
        listener.onUserCancelled();
    }

    void dispatchError(CompositeDisposable[] handlers, OnboardingCallbacks listener, Throwable throwable) {
        dispose(handlers);
        section = null;
        listener.onError(throwable);
    }

    // ----------------------------------------------------------------------------------------------
    // Listener types
    // ----------------------------------------------------------------------------------------------

    /** Everything a running flow reports; each callback does nothing unless overridden. */
    public abstract static class OnboardingCallbacks {
        public void onUserAcceptedVideoSelfie() {}

        public void onSuccess() {}

        public void onUserCancelled() {}

        public void onEvent(@NonNull Event event, @Nullable HashMap<String, Object> attributes) {}

        public void onOnboardingSectionCompleted(String sectionName) {}

        public void onError(Throwable throwable) {}

        public void onOnboardingSessionCreated(String token, String interviewId, String region) {}

        public void onConferenceEnded() {}

        public void onVideoRecorded(@NonNull VideoSelfieResult videoSelfieResult) {}

        public void onEstimatedWaitingTime(int minutes) {}

        public void onQueuePositionChanged(int position) {}

        public void onQRScanCompleted(QRScanResult result) {}

        public void onUserConsentCompleted() {}

        public void onIntroCompleted() {}

        public void onIdFrontCompleted(IdScanResult result) {}

        public void onIdBackCompleted(IdScanResult result) {}

        public void onSelfieScanCompleted(SelfieScanResult result) {}

        public void onIdProcessed(IdProcessResult result) {}

        public void onFaceMatchCompleted(FaceMatchResult result) {}

        public void onAddEmailCompleted(EmailAddressResult result) {}

        public void onAddPhoneCompleted(PhoneNumberResult result) {}

        public void onCaptchaCollected(CaptchaResult result) {}

        public void onApproveCompleted(ApproveResult result) {}

        public void onSignatureCollected(SignatureFormResult result) {}

        public void onResultsShown(UserScoreResult result) {}

        public void onDocumentValidationCompleted(DocumentType documentType, DocumentValidationResult result) {}

        public void onIdValidationCompleted(IdValidationResult result) {}

        public void onGeolocationFetched(GeolocationResult result) {}

        public void onGeolocationUnavailable(Throwable throwable) {}

        public void onGovernmentValidationCompleted(boolean isMatch) {}

        public void onCurpValidationCompleted(CurpValidationResult result) {}
    }

    /** The listener a host app passes to {@link #startOnboardingSection}. */
    public abstract static class OnboardingListener extends OnboardingCallbacks {
    }

    /** A section listener that only collects a signature (same callbacks). */
    public abstract static class SignatureSectionListener extends OnboardingListener {
    }

    /** Told whether the server accepted what a screen sent. */
    public interface ConsentCallback {
        void onSuccess();

        void onError(Throwable error);
    }

    // ----------------------------------------------------------------------------------------------
    // Data and settings
    // ----------------------------------------------------------------------------------------------

    /** The interview the module is working on. */
    public static final class Session {
        private String token;
        private String id;
        private String region;

        synchronized void set(String token, String id, String region) {
            this.token = token;
            this.id = id;
            this.region = region;
        }

        public synchronized String getToken() {
            return token;
        }

        public synchronized String getId() {
            return id;
        }

        public synchronized String getRegion() {
            return region;
        }
    }

    /** The module's own TLS settings, when the host app gives them. */
    public static final class SslConfig {
        private final SSLSocketFactory sslSocketFactory;
        private final X509TrustManager trustManager;
        private final List<ConnectionSpec> connectionSpecs;

        public SslConfig(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager, List<ConnectionSpec> connectionSpecs) {
            this.sslSocketFactory = sslSocketFactory;
            this.trustManager = trustManager;
            this.connectionSpecs = connectionSpecs == null ? Collections.singletonList(ConnectionSpec.MODERN_TLS) : connectionSpecs;
        }

        public SSLSocketFactory getSslSocketFactory() {
            return sslSocketFactory;
        }

        public X509TrustManager getTrustManager() {
            return trustManager;
        }

        public List<ConnectionSpec> getConnectionSpecs() {
            return connectionSpecs;
        }
    }

    /** Thresholds of the capture screens. */
    public static final class SdkConfig {
        private float blurThreshold = 0.7f;
        private float glareThreshold = 0.7f;
        private float maskThreshold = 0.5f;
        private int autoCaptureTimeout = 16;

        public float getBlurThreshold() {
            return blurThreshold;
        }

        public float getGlareThreshold() {
            return glareThreshold;
        }

        public float getMaskThreshold() {
            return maskThreshold;
        }

        /** Seconds before a capture screen offers manual capture. */
        public int getAutoCaptureTimeout() {
            return autoCaptureTimeout;
        }
    }

    /** Look and behaviour options of the screens. */
    public static final class Config {
        private final ThemeConfiguration themeConfiguration = new ThemeConfiguration();
        private boolean curpSkipAllowed;

        public ThemeConfiguration getThemeConfiguration() {
            return themeConfiguration;
        }

        public boolean isCurpSkipAllowed() {
            return curpSkipAllowed;
        }

        /** The document tutorials show their continue button only after a moment. */
        public boolean isContinueButtonDelayed() {
            return true;
        }
    }

    /** Style resource the host app gives each styled view kind; -1 keeps the module's own. */
    public static final class ThemeConfiguration {
        public int headline1Style = -1;
        public int headline2Style = -1;
        public int headline3Style = -1;
        public int headline4Style = -1;
        public int bodyBigStyle = -1;
        public int bodyLeadStyle = -1;
        public int bodyLongTextStyle = -1;
        public int bodyQuoteStyle = -1;
        public int bottomSheetItemStyle = -1;
        public int buttonNeedHelpStyle = -1;
        public int buttonNeedHelpManualCaptureStyle = -1;
        public int buttonPrimaryBigStyle = -1;
        public int buttonPrimaryMediumStyle = -1;
        public int buttonPrimarySmallStyle = -1;
        public int buttonSecondaryBigStyle = -1;
        public int buttonSecondaryMediumStyle = -1;
        public int buttonSecondarySmallStyle = -1;
        public int buttonTextBigStyle = -1;
        public int buttonTextMediumStyle = -1;
        public int buttonTextSmallStyle = -1;
        public int dividerStyle = -1;
        public int inputBigStyle = -1;
        public int inputSmallStyle = -1;
        public int inputSpecialStyle = -1;
        public int inputEditTextStyle = -1;
        public int inputEditTextErrorStyle = -1;
        public int inputSpinnerStyle = -1;
        public int spinnerStyle = -1;
        public int labelBigStyle = -1;
        public int labelSmallStyle = -1;
        public int manualCaptureInstructionsTextStyle = -1;
        public int scanFeedbackTextStyle = -1;
    }

    /** Whether the host app's theme applies to the styled views. */
    public static final class RepositoryComponent {
        private final PrefRepository prefRepository = new PrefRepository();

        public PrefRepository getPrefRepository() {
            return prefRepository;
        }
    }

    public static final class PrefRepository {
        private boolean themeEnabled;

        public boolean isThemeEnabled() {
            return themeEnabled;
        }

        public void setThemeEnabled(boolean themeEnabled) {
            this.themeEnabled = themeEnabled;
        }
    }

    /** Animations of the tutorial screens. */
    public static final class TutorialSettings {
        public boolean isSelfieAnimationEnabled() {
            return true;
        }

        public boolean isVideoSelfieAnimationEnabled() {
            return true;
        }
    }

    /** Address read from the ID or from the device's location. */
    public static final class AddressFields {
        private final String street;
        private final String colony;
        private final String postalCode;
        private final String city;
        private final String state;
        private final String countryName;

        public AddressFields(String street, String colony, String postalCode, String city, String state, String countryName) {
            this.street = street;
            this.colony = colony;
            this.postalCode = postalCode;
            this.city = city;
            this.state = state;
            this.countryName = countryName;
        }

        public String getStreet() {
            return street;
        }

        public String getColony() {
            return colony;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public String getCity() {
            return city;
        }

        public String getState() {
            return state;
        }

        public String getCountryName() {
            return countryName;
        }

        @Override
        public String toString() {
            return "AddressFields{" + street + ", " + colony + ", " + postalCode + ", " + city + ", " + state + ", "
                    + countryName + '}';
        }
    }

    /** What the server read from the customer's ID. */
    public static final class OCRData {
        private final String firstName;
        private final String lastName;
        private final String middleName;
        private final String curp;
        private final String gender;
        private final String birthDate;
        private final AddressFields addressFields;
        private final String ocr;
        private final Map<String, Object> extendedOcrJsonData;

        public OCRData(String firstName, String lastName, String middleName, String curp, String gender, String birthDate,
                       AddressFields addressFields, String ocr, Map<String, Object> extendedOcrJsonData) {
            this.firstName = firstName;
            this.lastName = lastName;
            this.middleName = middleName;
            this.curp = curp;
            this.gender = gender;
            this.birthDate = birthDate;
            this.addressFields = addressFields;
            this.ocr = ocr == null ? "" : ocr;
            this.extendedOcrJsonData = extendedOcrJsonData == null ? Collections.emptyMap() : extendedOcrJsonData;
        }

        /** Nothing read (the document has no data to read, or the read failed). */
        public static OCRData createEmpty() {
            return new OCRData("", "", "", "", "", "", new AddressFields("", "", "", "", "", ""), "", null);
        }

        /** Placeholder data used when the capture ran without a real ID (emulator, tests). */
        public static OCRData createDummy() {
            return new OCRData("TEST", "TEST", "TEST", "", "", "0", new AddressFields("", "", "", "", "", ""), "TEST", null);
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMiddleName() {
            return middleName;
        }

        /** Given names followed by the surnames, without blanks in between. */
        public String getFullName() {
            StringBuilder sb = new StringBuilder();
            for (String p : new String[]{firstName, lastName, middleName}) {
                if (p != null && !p.trim().isEmpty()) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(p.trim());
                }
            }
            return sb.toString();
        }

        public String getCurp() {
            return curp;
        }

        public String getGender() {
            return gender;
        }

        /** Birth date in milliseconds since 1970, as text. */
        public String getBirthDate() {
            return birthDate;
        }

        public AddressFields getAddressFields() {
            return addressFields;
        }

        public String getOcr() {
            return ocr;
        }

        public Map<String, Object> getExtendedOcrJsonData() {
            return extendedOcrJsonData;
        }

        @Override
        public String toString() {
            return "OCRData{name=" + getFullName() + ", curp=" + curp + ", gender=" + gender + ", birthDate=" + birthDate
                    + ", address=" + addressFields + '}';
        }
    }
}
