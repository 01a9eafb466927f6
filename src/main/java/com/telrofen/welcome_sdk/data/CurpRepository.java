package com.telrofen.welcome_sdk.data;

import android.util.Base64;

import com.telrofen.welcome_sdk.IdCategory;
import com.telrofen.welcome_sdk.SessionConfig;
import com.telrofen.welcome_sdk.data.local.DocumentKind;
import com.telrofen.welcome_sdk.data.local.LocalDataSource;
import com.telrofen.welcome_sdk.data.remote.beans.AuthResponse;
import com.telrofen.welcome_sdk.data.remote.beans.BottomSheetListener;
import com.telrofen.welcome_sdk.data.remote.beans.ConfigBean;
import com.telrofen.welcome_sdk.data.remote.beans.RemoteSessionBean;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseAddCurpV2;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseGetImages;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseMedicalDoc;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess;
import com.telrofen.welcome_sdk.data.remote.beans.SessionToken;
import com.telrofen.welcome_sdk.data.remote.beans.SignatureResponse;
import com.telrofen.welcome_sdk.data.remote.beans.UserSession;
import com.telrofen.welcome_sdk.data.remote.beans.ValidationResponse;
import com.telrofen.welcome_sdk.data.remote.beans.VerificationResponse;
import com.telrofen.welcome_sdk.modules.IdScan;
import com.telrofen.welcome_sdk.results.FaceMatchResult;
import com.telrofen.welcome_sdk.results.IdProcessResult;
import com.telrofen.welcome_sdk.results.IdScanResult;
import com.telrofen.welcome_sdk.results.ResultCode;
import com.telrofen.welcome_sdk.results.UserScoreResult;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import androidx.core.util.Pair;
import util.facelogin.ApiService;
import util.facelogin.ProgressRequestBody;

/**
 * The module's data for the screens: the session and captures kept on the device ({@link LocalDataSource}) and
 * the server's answers ({@link ApiService}). Each ID side may be captured {@link #MAX_ID_ATTEMPTS} times.
 */
public class CurpRepository {
    /** Tries each ID side gets before the capture gives up. */
    public static final int MAX_ID_ATTEMPTS = 3;
    /** Face-match confidence from which the selfie counts as the ID's owner. */
    public static final double FACE_MATCH_THRESHOLD = 0.7;

    private final LocalDataSource local;
    private final ApiService api;
    private int frontAttempts;
    private int backAttempts;
    private String captchaToken;

    public CurpRepository(LocalDataSource local, ApiService api) {
        this.local = local;
        this.api = api;
    }

    private String token() {
        return local.getAccessToken();
    }

    // ---------------------------------------------------------------- session and server verdicts

    public Observable<RemoteSessionBean> startSession(SessionConfig config) {
        Map<String, String> body = new HashMap<>();
        body.put("configurationId", config.getConfigurationId());
        body.put("interviewId", config.getInterviewId());
        body.put("externalId", config.getExternalId());
        local.setSessionConfig(config);
        return api.startSessionWithFields("onboarding", null, null, body, null).doOnNext(session -> {
            local.clearSession();
            local.setRemoteSession(session);
            frontAttempts = 0;
            backAttempts = 0;
        });
    }

    public Observable<IdProcessResult> processId(String interviewId, IdCategory category) {
        return api.fetchOcrResults(token()).map(ocr -> new IdProcessResult(ResultCode.SUCCESS, ocr.getOcrData()));
    }

    public Observable<UserScoreResult> fetchScore(String interviewId) {
        return api.getFaceRecord(token(), true).map(CurpRepository::toScore);
    }

    static UserScoreResult toScore(VerificationResponse r) {
        return new UserScoreResult(ResultCode.SUCCESS, null, r.getStatus(), r.getIdVerificationResults(),
                r.getLivenessCheckResults(), r.getFacialRecognitionResults(), r.getGovernmentValidationResults(),
                r.getRawData());
    }

    public Observable<Boolean> finishOnboarding() {
        return api.deleteSession(token()).map(ResponseSuccess::isSuccess).doOnNext(ok -> local.clearSession());
    }

    /** Compares the selfie with the ID photo; the face matches from {@link #FACE_MATCH_THRESHOLD} on. */
    public Observable<FaceMatchResult> matchFace() {
        return api.getFlowState(token(), true).map(m -> new FaceMatchResult(ResultCode.SUCCESS, null,
                m.getConfidence() >= FACE_MATCH_THRESHOLD, m.isNameMatched(), m.isExistingUser()));
    }

    public Observable<ResponseSuccess> runCustomWatchlist() {
        return api.setFlag(token(), true);
    }

    public Observable<ValidationResponse> observeGovernmentValidation() {
        return api.fetchValidation(token(), true);
    }

    /** Reports a flow event to the server; a failed report is only logged. */
    public void sendEvent(Event event, Map<String, ?> extras) {
        Map<String, Object> body = new HashMap<>();
        if (extras != null) {
            body.putAll(extras);
        }
        api.sendEvent(token(), event.getValue(), body, null)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(ok -> { }, e -> util.logging.Logger2.warn("event %s not sent: %s", event, e));
    }

    // ---------------------------------------------------------------- what the customer enters

    public Observable<ResponseSuccess> addName(String name) {
        local.setFirstName(name);
        return api.updateStatus(token(), name);
    }

    public Observable<ResponseSuccess> addEmail(String email) {
        local.setEmail(email);
        return api.submitForm(token(), email, true);
    }

    public Observable<ResponseAddCurpV2> addCurpV2(String firstName, String paternalSurname, String maternalSurname,
                                                   String birthState, String birthDate, String gender) {
        local.setFirstName(firstName);
        local.setLastName(paternalSurname);
        local.setMiddleName(maternalSurname);
        local.setBirthDate(birthDate);
        return api.addCurpV2(token(), null, null, null, null, null, null);
    }

    public Observable<com.telrofen.welcome_sdk.data.remote.beans.ResponseAddCurp> addCurp(String curp) {
        return api.addCurp(token(), curp);
    }

    public Observable<BottomSheetListener> getMachineLearningConsent(String regulation, String language, String type) {
        return api.getUserInfo(token()).map(u -> new BottomSheetListener(u.getName(), token()));
    }

    public Observable<ResponseSuccess> setMachineLearningConsent(boolean accepted, String consentToken) {
        return api.updateRecord(consentToken, local.getUserId(), "machineLearning", accepted);
    }

    public Observable<ResponseSuccess> fetchConsent(String curp, String consentToken, boolean checked) {
        return api.updateRecord(consentToken, curp, "userConsent", checked);
    }

    public Observable<UserSession> sendGeolocation(double latitude, double longitude, String country, String adminArea,
                                                   String subAdminArea, String locality, String subLocality,
                                                   String thoroughfare, String subThoroughfare, String postalCode,
                                                   String featureName) {
        return api.submitGeolocation(token(), latitude, longitude, thoroughfare, subThoroughfare, subLocality, locality,
                adminArea, postalCode, subAdminArea, featureName, country).map(r -> new UserSession(local.getInterviewId()));
    }

    public void reportGeolocationError(String message) {
        util.logging.Logger2.warn("geolocation: %s", message);
    }

    /** Where the video selfie goes: the server's upload link for the recording. */
    public Observable<com.telrofen.welcome_sdk.data.remote.beans.VideoSelfieLink> generateVideoSelfieUrl() {
        return api.generateVideoSelfieUrl(token());
    }

    /** Uploads the recorded video selfie to the link the server gave. */
    public Observable<ResponseSuccess> uploadVideoSelfie(String url, File video) {
        return api.uploadVideoSelfie(url, video);
    }

    public Observable<ResponseSuccess> uploadQrCode(String qrValue) {
        return api.sendValue(token(), qrValue);
    }

    public Observable<SignatureResponse> uploadSignatureImage(File file, ProgressRequestBody.ProgressListener listener) {
        local.setSignature(file.getPath());
        return api.uploadSignature(token(), local.getInterviewId(), file);
    }

    /** The captcha token received last, or null. */
    public String getStoredCaptcha() {
        return captchaToken;
    }

    public Observable<SessionToken> getCaptcha() {
        return api.getValidation(token()).doOnNext(t -> captchaToken = t.getValue());
    }

    public Observable<ResponseSuccess> verifyCaptcha(String otp) {
        return api.confirmRequest(token(), otp);
    }

    // ---------------------------------------------------------------- ID and document capture

    public void startScan(IdScan.IdType type, IdCategory category) {
        local.setIdType(type, category);
        local.resetCapture();
    }

    public IdScan.IdType getIdType(IdCategory category) {
        IdScan.IdType type = local.getIdType(category);
        return type == null ? IdScan.IdType.ID : type;
    }

    public Observable<ConfigBean> uploadId(File photo, ProgressRequestBody.ProgressListener listener, int logId,
                                           DocumentKind kind, boolean secondary) {
        frontAttempts++;
        return api.uploadPhotoStreamed(token(), photo, listener, logId, kind, secondary);
    }

    public Observable<ConfigBean> uploadBackId(File photo, ProgressRequestBody.ProgressListener listener, int logId,
                                               boolean secondary) {
        backAttempts++;
        return api.uploadImage(token(), photo, listener, 1, secondary);
    }

    public int getIdFrontAttemptsLeft() {
        return Math.max(0, MAX_ID_ATTEMPTS - frontAttempts);
    }

    public int getIdBackAttemptsLeft() {
        return Math.max(0, MAX_ID_ATTEMPTS - backAttempts);
    }

    public Observable<ResponseGetImages> getImages(String[] types, boolean secondary) {
        return api.getImages(token(), types, secondary);
    }

    /** Writes the face cropped from the ID (base64 JPEG) next to the captures and returns its path. */
    public String saveCroppedFace(String base64, boolean secondary) {
        if (base64 == null) {
            return null;
        }
        File file = new File(getImagesDir(), secondary ? "croppedFace2.jpg" : "croppedFace.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
            return file.getPath();
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    public Observable<ResponseSuccess> uploadDocument(DocumentType type, File file, String mimeType,
                                                      ProgressRequestBody.ProgressListener listener, int logId) {
        return api.uploadDocument(token(), type, file, "0", listener, logId);
    }

    public Observable<ResponseSuccess> processDocument() {
        return api.confirmRequest(token(), "document");
    }

    public Observable<ResponseMedicalDoc> processMedicalDoc() {
        return api.getMedicalDoc(token());
    }

    public void saveFrontIdResult(IdScanResult result) {
        local.saveIdScanResult(result);
    }

    /** Same as saveFrontIdResult. */
    public void setFrontIdResult(IdScanResult result) {
        saveFrontIdResult(result);
    }

    /** Same as saveBackIdResult. */
    public void setBackIdResult(IdScanResult result) {
        saveBackIdResult(result);
    }

    public void saveBackIdResult(IdScanResult result) {
        local.saveIdScanResult(result);
    }

    public void saveFrontScanResult(IdScanResult result) {
        local.saveIdScanResult(result);
    }

    public void saveBackScanResult(IdScanResult result) {
        local.saveIdScanResult(result);
    }

    public void saveResult(IdScanResult result) {
        local.saveIdScanResult(result);
    }

    /** The scan of the side captured last. */
    public IdScanResult getIdResult() {
        return local.getIdScanResult();
    }

    /** The scan of the side captured before it (the front, once the back is done). */
    public IdScanResult getLastIdResult() {
        return local.getLastScanResult();
    }

    /** Reads the ID on the server, and the identity data the server keeps for it. */
    public Observable<Pair<IdProcessResult, AuthResponse>> fetchIdInfo(boolean firstIdScan) {
        return processId(local.getInterviewId(), firstIdScan ? IdCategory.FIRST : IdCategory.SECOND)
                .zipWith(api.getDetails(local.getInterviewId()), Pair::new);
    }

    public File getImagesDir() {
        return local.getImageFile();
    }

    public File getDirectory() {
        return local.getImageFile();
    }

    public File getStorageDir() {
        return local.getImageFile();
    }

    public File getOutputDirectory() {
        return local.getImageFile();
    }

    public List<IdDocument> getIdDocuments() {
        return local.getDocuments();
    }
}
