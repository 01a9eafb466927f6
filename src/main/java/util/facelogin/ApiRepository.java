package util.facelogin;

import com.telrofen.welcome_sdk.commons.RequestHeaders;
import com.telrofen.welcome_sdk.commons.utils.AutoSizeConfig;
import com.telrofen.welcome_sdk.data.EventContext;
import com.telrofen.welcome_sdk.data.local.DocumentKind;
import com.telrofen.welcome_sdk.data.remote.beans.*;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType;

import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import util.api.ConferenceQueueService;
import util.api.DownloadService;
import util.api.OmniService;

/**
 * The module's server calls: each {@link ApiService} call goes to the identity server's endpoint of
 * {@link OmniService} that serves it and its answer is parsed into the module's bean. Calls the server's
 * interface does not offer end with an error.
 */
public class ApiRepository implements ApiService {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType JPEG = MediaType.parse("image/jpeg");
    /** Identifies this installation to the server for the life of the process. */
    private static final String HARDWARE_ID = UUID.randomUUID().toString();

    private final OmniService omni;
    private final ConferenceQueueService conferenceQueueService;
    private final DownloadService downloadService;
    private final boolean faceLoginDisabled;

    public ApiRepository(OmniService omni, ConferenceQueueService conferenceQueueService, DownloadService downloadService,
                         boolean faceLoginDisabled) {
        this.omni = omni;
        this.conferenceQueueService = conferenceQueueService;
        this.downloadService = downloadService;
        this.faceLoginDisabled = faceLoginDisabled;
    }

    private static String hw() {
        return HARDWARE_ID;
    }

    /** A JSON body from key/value pairs (null values are left out). */
    static RequestBody json(Object... keyValues) {
        JSONObject json = new JSONObject();
        try {
            for (int k = 0; k + 1 < keyValues.length; k += 2) {
                if (keyValues[k + 1] != null) {
                    json.put(String.valueOf(keyValues[k]), keyValues[k + 1]);
                }
            }
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return RequestBody.create(JSON, json.toString());
    }

    private static RequestBody image(File file, ProgressRequestBody.ProgressListener listener) {
        RequestBody body = file == null ? RequestBody.create(JPEG, new byte[0]) : RequestBody.create(JPEG, file);
        return listener == null ? body : new ProgressRequestBody(body, listener, false);
    }

    /** Parses the answer of a call, on the thread the call runs on. */
    private static <T> Observable<T> call(Observable<ResponseBody> response, Parser<T> parser) {
        return response.map(parser::parse);
    }

    private static <T> Observable<T> unsupported(String name) {
        return Observable.error(new UnsupportedOperationException(name + " is not offered by the identity server"));
    }

    interface Parser<T> {
        T parse(ResponseBody body) throws Exception;
    }

    @Override
    public Observable<ResponseSuccess> startSession(String sessionToken) {
        return call(omni.startSession(json("sessionToken", sessionToken)), ResponseSuccess::parse);
    }

    @Override
    public Observable<IdentityResponse> getIdentity(String sessionToken, String identityId) {
        return unsupported("getIdentity");
    }

    @Override
    public Observable<ResponseSuccess> updateStatus(String sessionToken, String body) {
        return call(omni.updateOmniData(hw(), json("status", body)), ResponseSuccess::parse);
    }

    @Override
    public Observable<CaptureSettings> getCaptureSettings(String sessionToken) {
        return call(omni.getDynamicUrl("omni/get/capture-settings", hw()), CaptureSettings::parse);
    }

    @Override
    public Observable<IdentityMatchResult> getDeviceState(String sessionToken, boolean body) {
        return unsupported("getDeviceState");
    }

    @Override
    public Observable<IdentityMatchResult> getFlowState(String sessionToken, boolean body) {
        return call(omni.processFace(hw(), null), IdentityMatchResult::parse);
    }

    @Override
    public Observable<ResponseSuccess> sendValue(String sessionToken, String value) {
        return call(omni.addQrCodeText(hw(), json("text", value)), ResponseSuccess::parse);
    }

    @Override
    public Observable<GeolocationResponse> submitGeolocation(String sessionToken, double latitude, double longitude, String street, String number, String colony, String city, String state, String postalCode, String otherLocation, String address, String country) {
        return call(omni.addGeolocation(hw(), json("latitude", latitude, "longitude", longitude, "street", street,
                "number", number, "colony", colony, "city", city, "state", state, "postalCode", postalCode,
                "otherLocation", otherLocation, "address", address, "country", country)), GeolocationResponse::parse);
    }

    @Override
    public Observable<ResponseSuccess> updateRecord(String sessionToken, String clientUserId, String flowId, boolean updateRecord) {
        return unsupported("updateRecord");
    }

    @Override
    public Observable<VerificationResponse> getFaceRecord(String sessionToken, boolean defaultValue) {
        return call(omni.getScore(hw()), VerificationResponse::parse);
    }

    @Override
    public Observable<ResponseMedicalDoc> getMedicalDoc(String sessionToken) {
        return call(omni.getMedicalOcrData(hw()), ResponseMedicalDoc::parse);
    }

    @Override
    public Observable<ResponseBody> downloadFile(String fileUrl) {
        return downloadService.getFileByUrl(fileUrl);
    }

    @Override
    public Observable<FlowListResponse> getOcrResult(String sessionToken) {
        return call(omni.getIdSummary(hw()), FlowListResponse::parse);
    }

    @Override
    public Observable<OcrResults> fetchOcrResults(String sessionToken) {
        return call(omni.getIdSummary(hw()), OcrResults::parse);
    }

    @Override
    public Observable<SettingsResponse> getSettings(String sessionToken) {
        return call(omni.getOnboardingFlow(hw()), SettingsResponse::parse);
    }

    @Override
    public Observable<SessionToken> getValidation(String sessionToken) {
        return call(omni.generateCode(hw()), SessionToken::fromBody);
    }

    @Override
    public Observable<ValidationResponse> fetchValidation(String sessionToken, boolean defaultValue) {
        return call(omni.processGovernmentValidation(hw()), ValidationResponse::parse);
    }

    @Override
    public Observable<DeviceConfig> getConfig() {
        return unsupported("getConfig");
    }

    @Override
    public Observable<ResponseAttachFlow> attachFlow(String sessionToken, List<String> flowIds) {
        return call(omni.attachSessionFlow(hw(), json("flowIds", new org.json.JSONArray(flowIds))), ResponseAttachFlow::parse);
    }

    @Override
    public Observable<ResponseSuccess> disableFlow(String sessionToken, boolean defaultValue) {
        return unsupported("disableFlow");
    }

    @Override
    public Observable<ResponseSuccess> cancelFlow(String sessionToken, String defaultValue) {
        return unsupported("cancelFlow");
    }

    @Override
    public Observable<Flow> getFlow(String sessionToken, String flowId) {
        return call(omni.getFlow(hw(), flowId), Flow::parse);
    }

    @Override
    public Observable<ResponseSuccess> submitForm(String sessionToken, String flowId, boolean defaultValue) {
        return unsupported("submitForm");
    }

    @Override
    public Observable<StepResult> getStepResult(String sessionToken, String stepId) {
        return unsupported("getStepResult");
    }

    @Override
    public Observable<StepsResponse> getSteps(String sessionToken, int index, boolean defaultValue) {
        return unsupported("getSteps");
    }

    @Override
    public Observable<RemoteSessionBean> refreshToken(String sessionToken, String flowId) {
        return unsupported("refreshToken");
    }

    @Override
    public Observable<AuthResponse> getDetails(String flowId) {
        return unsupported("getDetails");
    }

    @Override
    public Observable<RemoteSessionBean> startSessionWithFields(String sessionType, String signature, String expires, Map<String, String> body, String onboardingMessageUrl) {
        org.json.JSONObject json = new org.json.JSONObject(body == null ? new java.util.HashMap<>() : body);
        return call(omni.startSession(RequestBody.create(JSON, json.toString())), RemoteSessionBean::parse);
    }

    @Override
    public Observable<ConfigBean> uploadImage(String sessionToken, File image, ProgressRequestBody.ProgressListener listener, int device, boolean flag) {
        return call(omni.uploadDynamicWithFrontFlag(device == 0 ? "omni/add/front-id" : "omni/add/back-id", hw(), image(image, listener), flag, device), ConfigBean::fromBody);
    }

    @Override
    public Observable<ConfigBean> uploadPhotoStreamed(String sessionToken, File image, ProgressRequestBody.ProgressListener listener, int device, DocumentKind kind, boolean flag) {
        return call(omni.uploadDynamicPayload("omni/add/front-id", hw(), image(image, listener), device), ConfigBean::fromBody);
    }

    @Override
    public Observable<ResponseSuccess> uploadVideo(String sessionToken, File video, ProgressRequestBody.ProgressListener listener) {
        RequestBody body = RequestBody.create(MediaType.parse("video/mp4"), video);
        return call(omni.uploadDynamicRecord("omni/add/video-selfie", hw(), listener == null ? body : new ProgressRequestBody(body, listener, false)), ResponseSuccess::parse);
    }

    @Override
    public Observable<VideoSelfieLink> generateVideoSelfieUrl(String sessionToken) {
        return call(omni.generateVideoSelfieUrl(hw()), VideoSelfieLink::parse);
    }

    @Override
    public Observable<ResponseSuccess> uploadVideoSelfie(String url, File video) {
        return omni.putDynamicUrl(url, RequestBody.create(MediaType.parse("video/mp4"), video)).map(done -> new ResponseSuccess(true));
    }

    @Override
    public Observable uploadPhoto(String sessionToken, File document) {
        return unsupported("uploadPhoto");
    }

    @Override
    public Observable<ResponseSuccess> uploadFile(String sessionToken, File document) {
        return unsupported("uploadFile");
    }

    @Override
    public Observable<ResponseSuccess> uploadDocument(String sessionToken, DocumentType contentType, File documentData, String pageIndex, ProgressRequestBody.ProgressListener listener, int device) {
        return call(omni.addEncryptedDocument(hw(), contentType.name(), "jpeg", pageIndex, image(documentData, listener), device), ResponseSuccess::parse);
    }

    @Override
    public Observable<ResponseSuccess> setLanguage(String sessionToken, String language) {
        return unsupported("setLanguage");
    }

    @Override
    public Observable<ResponseSuccess> deleteItem(String sessionToken, String recordId) {
        return unsupported("deleteItem");
    }

    @Override
    public Observable<DocumentAnalysis> analyzeDocument(String sessionToken, String documentName, boolean documentBase64, Map<String, Float> body) {
        return unsupported("analyzeDocument");
    }

    @Override
    public Observable<DocumentAnalysis> analyzeDocumentFields(String sessionToken, String documentName, Map<String, Float> body) {
        return unsupported("analyzeDocumentFields");
    }

    @Override
    public Observable<ResponseFaceLogin> faceLogin(String sessionToken, String id, AutoSizeConfig.FrameInput pose, boolean defaultValue) {
        if (faceLoginDisabled) {
            return Observable.error(new IllegalStateException("Face login is disabled"));
        }
        return call(omni.identifyOneToN(json("id", id)), FaceLoginParser::parseFaceLogin);
    }

    @Override
    public Observable<TemplateResponse> getTemplate(String sessionToken) {
        return call(omni.getDynamicUrl("omni/get/template", hw()), TemplateResponse::parse);
    }

    @Override
    public Observable<ResponseFaceLogin> verifyIdentity(String sessionToken, String id, String secondIdentityId, boolean defaultValue) {
        return call(omni.identifyOneToOne(json("id", id, "secondId", secondIdentityId)), FaceLoginParser::parseFaceLogin);
    }

    @Override
    public Observable<ResponseSuccess> confirmRequest(String sessionToken, String id) {
        return call(omni.verifyCode(hw(), json("code", id)), ResponseSuccess::parse);
    }

    @Override
    public Observable<VersionResponse> getVersion(String sessionToken) {
        return unsupported("getVersion");
    }

    @Override
    public Observable<RecordResponse> fetchRecord(String sessionToken, String recordId) {
        return unsupported("fetchRecord");
    }

    @Override
    public Observable<ResponseSuccess> submitFeedback(String sessionToken, String id, String flowId, String reportedFor, String reason) {
        return call(omni.addEvent(hw(), json("id", id, "flowId", flowId, "reportedFor", reportedFor, "reason", reason)), ResponseSuccess::parse);
    }

    @Override
    public Observable<ResponseSuccess> deleteAccount(String sessionToken) {
        return unsupported("deleteAccount");
    }

    @Override
    public Observable<ResponseSuccess> deleteSession(String sessionToken) {
        return call(omni.getFinishStatus(hw()), ResponseSuccess::parse);
    }

    @Override
    public Observable<SignatureResponse> uploadSignature(String sessionToken, String id, File signatureFile) {
        return call(omni.addSignature(hw(), image(signatureFile, null)), SignatureResponse::parse);
    }

    @Override
    public Observable<UserInfo> getUserInfo(String sessionToken) {
        return call(omni.getInterviewerInfo(hw()), UserInfo::parse);
    }

    @Override
    public Observable<ResponseSuccess> setPin(String sessionToken, String recordId) {
        return unsupported("setPin");
    }

    @Override
    public Observable<ResponseSuccess> reportError(String sessionToken, boolean withPiiData, String params) {
        return call(omni.addEvent(hw(), json("error", params, "withPii", withPiiData)), ResponseSuccess::parse);
    }

    @Override
    public Observable<CustomerResponse> getCustomer(String sessionToken) {
        return call(omni.approveProcess(hw(), null), CustomerResponse::parse);
    }

    @Override
    public Observable<ContactInfo2> getDocumentInfo(String sessionToken) {
        return call(omni.getPaymentProofInfo(hw()), ContactInfo2::fromBody);
    }

    @Override
    public Observable<CurpLookupResponse> lookupCurp(String sessionToken, String id) {
        return unsupported("lookupCurp");
    }

    @Override
    public Observable<CurpStatusResponse> getCurpStatus(String sessionToken, String curp) {
        return unsupported("getCurpStatus");
    }

    @Override
    public Observable<CurpData> getCurpData(String sessionToken, String curp) {
        return unsupported("getCurpData");
    }

    @Override
    public Observable<CurpValidation> validateCurp(String curp, String firstName, String lastName1, String lastName2) {
        return unsupported("validateCurp");
    }

    @Override
    public Observable<ResponseAddCurp> addCurp(String sessionToken, String curp) {
        return call(omni.addCurp(hw(), json("curp", curp)), ResponseAddCurp::parse);
    }

    @Override
    public Observable<ResponseAddCurpV2> addCurpV2(String sessionToken, String curp, String licenseNumber, String selectedFlowId, String validDriverLicense, String amaiToken, String amaiTransactionId) {
        return call(omni.addCurpV2(hw(), json("curp", curp, "licenseNumber", licenseNumber, "flowId", selectedFlowId,
                "validDriverLicense", validDriverLicense, "amaiToken", amaiToken, "amaiTransactionId", amaiTransactionId)), ResponseAddCurpV2::parse);
    }

    @Override
    public Observable<ResponseSuccess> sendEvent(String sessionToken, String id, Map<String, Object> body, EventContext position) {
        return call(omni.addEvent(hw(), json("code", id, "payload", new org.json.JSONObject(body == null ? new java.util.HashMap<>() : body), "screen", position == null ? null : position.getScreen())), ResponseSuccess::parse);
    }

    @Override
    public Observable<ResponseSuccess> sendFaceFrame(String sessionToken, String id, float ratio, float pose, AutoSizeConfig.FrameInput payload, String timestamp, boolean smile, float faceConfidence) {
        return unsupported("sendFaceFrame");
    }

    @Override
    public Observable<ResponseSuccess> submitFaceCapture(String sessionToken, float centerX, float centerY, float smile, float blink, AutoSizeConfig.FrameInput faceFrame, String faceFrameData, String frameSha) {
        return call(omni.addFace(hw(), image(null, null)), ResponseSuccess::parse);
    }

    @Override
    public Observable<ResponseGetImages> getImages(String sessionToken, String[] imageTypes, boolean defaultValue) {
        return call(omni.getReport(hw(), json("images", new org.json.JSONArray(java.util.Arrays.asList(imageTypes)))), ResponseGetImages::parse);
    }

    @Override
    public Observable<ResponseSuccess> setFlag(String sessionToken, boolean value) {
        return call(omni.processWatchlist(hw()), ResponseSuccess::parse);
    }
}
