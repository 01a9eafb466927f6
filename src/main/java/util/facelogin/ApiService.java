package util.facelogin;

import com.telrofen.welcome_sdk.commons.utils.AutoSizeConfig;
import com.telrofen.welcome_sdk.data.EventContext;
import com.telrofen.welcome_sdk.data.local.DocumentKind;
import com.telrofen.welcome_sdk.data.remote.beans.AuthResponse;
import com.telrofen.welcome_sdk.data.remote.beans.CaptureSettings;
import com.telrofen.welcome_sdk.data.remote.beans.ConfigBean;
import com.telrofen.welcome_sdk.data.remote.beans.ContactInfo2;
import com.telrofen.welcome_sdk.data.remote.beans.CurpData;
import com.telrofen.welcome_sdk.data.remote.beans.CurpLookupResponse;
import com.telrofen.welcome_sdk.data.remote.beans.CurpStatusResponse;
import com.telrofen.welcome_sdk.data.remote.beans.CurpValidation;
import com.telrofen.welcome_sdk.data.remote.beans.CustomerResponse;
import com.telrofen.welcome_sdk.data.remote.beans.DeviceConfig;
import com.telrofen.welcome_sdk.data.remote.beans.DocumentAnalysis;
import com.telrofen.welcome_sdk.data.remote.beans.Flow;
import com.telrofen.welcome_sdk.data.remote.beans.FlowListResponse;
import com.telrofen.welcome_sdk.data.remote.beans.GeolocationResponse;
import com.telrofen.welcome_sdk.data.remote.beans.IdentityMatchResult;
import com.telrofen.welcome_sdk.data.remote.beans.IdentityResponse;
import com.telrofen.welcome_sdk.data.remote.beans.OcrResults;
import com.telrofen.welcome_sdk.data.remote.beans.RecordResponse;
import com.telrofen.welcome_sdk.data.remote.beans.RemoteSessionBean;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseAddCurp;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseAddCurpV2;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseAttachFlow;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseFaceLogin;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseGetImages;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseMedicalDoc;
import com.telrofen.welcome_sdk.data.remote.beans.ResponseSuccess;
import com.telrofen.welcome_sdk.data.remote.beans.SessionToken;
import com.telrofen.welcome_sdk.data.remote.beans.SettingsResponse;
import com.telrofen.welcome_sdk.data.remote.beans.SignatureResponse;
import com.telrofen.welcome_sdk.data.remote.beans.StepResult;
import com.telrofen.welcome_sdk.data.remote.beans.StepsResponse;
import com.telrofen.welcome_sdk.data.remote.beans.TemplateResponse;
import com.telrofen.welcome_sdk.data.remote.beans.UserInfo;
import com.telrofen.welcome_sdk.data.remote.beans.ValidationResponse;
import com.telrofen.welcome_sdk.data.remote.beans.VerificationResponse;
import com.telrofen.welcome_sdk.data.remote.beans.VersionResponse;
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import util.reactive.Observable2;

/**
 * Each call yields an Observable2 for one remote operation. All calls take the session token first
 * except downloadFile, getConfig, getDetails, startSessionWithFields and validateCurp.
 */
public interface ApiService {

    Observable2<ResponseSuccess> startSession(String sessionToken);

    Observable2<IdentityResponse> getIdentity(String sessionToken, String identityId);

    Observable2<ResponseSuccess> updateStatus(String sessionToken, String body);

    Observable2<CaptureSettings> getCaptureSettings(String sessionToken);

    Observable2<IdentityMatchResult> getDeviceState(String sessionToken, boolean body);

    Observable2<IdentityMatchResult> getFlowState(String sessionToken, boolean body);

    Observable2<ResponseSuccess> sendValue(String sessionToken, String value);

    Observable2<GeolocationResponse> submitGeolocation(String sessionToken,
                                            double latitude,
                                            double longitude,
                                            String street,
                                            String number,
                                            String colony,
                                            String city,
                                            String state,
                                            String postalCode,
                                            String otherLocation,
                                            String address,
                                            String country);

    Observable2<ResponseSuccess> updateRecord(String sessionToken,
                                        String clientUserId,
                                        String flowId,
                                        boolean updateRecord);

    Observable2<VerificationResponse> getFaceRecord(String sessionToken,
                                                           boolean defaultValue);

    Observable2<ResponseMedicalDoc> getMedicalDoc(String sessionToken);

    /**
     * The raw ResponseBody is returned, so a caller can wrap it in ProgressResponseBody to track
     * the download.
     */
    Observable2<ResponseBody> downloadFile(String fileUrl);

    Observable2<FlowListResponse> getOcrResult(String sessionToken);

    Observable2<OcrResults> fetchOcrResults(String sessionToken);

    Observable2<SettingsResponse> getSettings(String sessionToken);

    Observable2<SessionToken> getValidation(String sessionToken);

    Observable2<ValidationResponse> fetchValidation(String sessionToken, boolean defaultValue);

    Observable2<DeviceConfig> getConfig();

    Observable2<ResponseAttachFlow> attachFlow(String sessionToken, List<String> flowIds);

    Observable2<ResponseSuccess> disableFlow(String sessionToken, boolean defaultValue);

    Observable2<ResponseSuccess> cancelFlow(String sessionToken, String defaultValue);

    Observable2<Flow> getFlow(String sessionToken, String flowId);

    Observable2<ResponseSuccess> submitForm(String sessionToken, String flowId, boolean defaultValue);

    Observable2<StepResult> getStepResult(String sessionToken, String stepId);

    Observable2<StepsResponse> getSteps(String sessionToken, int index, boolean defaultValue);

    Observable2<RemoteSessionBean> refreshToken(String sessionToken, String flowId);

    Observable2<AuthResponse> getDetails(String flowId);

    Observable2<RemoteSessionBean> startSessionWithFields(String sessionType,
                                                                  String signature,
                                                                  String expires,
                                                                  Map<String, String> body,
                                                                  String onboardingMessageUrl);

    /**
     * Upload calls take a ProgressRequestBody listener, which receives bytes written and the total
     * length, or -1 when the length is unknown.
     */
    Observable2<ConfigBean> uploadImage(String sessionToken,
                                                File image,
                                                ProgressRequestBody.ProgressListener listener,
                                                int device,
                                                boolean flag);

    Observable2<ConfigBean> uploadPhotoStreamed(String sessionToken,
                                                        File image,
                                                        ProgressRequestBody.ProgressListener listener,
                                                        int device,
                                                        DocumentKind kind,
                                                        boolean flag);

    Observable2<ResponseSuccess> uploadVideo(String sessionToken,
                                                File video,
                                                ProgressRequestBody.ProgressListener listener);

    /**
     * Declared with a raw Observable2, so the element type is not checked and callers must cast
     * what they receive.
     */
    Observable2 uploadPhoto(String sessionToken,
                                              File document);

    Observable2<ResponseSuccess> uploadFile(String sessionToken,
                                       File document);

    Observable2<ResponseSuccess> uploadDocument(String sessionToken,
                                               DocumentType contentType,
                                               File documentData,
                                               String pageIndex,
                                               ProgressRequestBody.ProgressListener listener,
                                               int device);

    Observable2<ResponseSuccess> setLanguage(String sessionToken,
                                            String language);

    Observable2<ResponseSuccess> deleteItem(String sessionToken,
                                       String recordId);

    Observable2<DocumentAnalysis> analyzeDocument(String sessionToken,
                                                  String documentName,
                                                  boolean documentBase64,
                                                  Map<String, Float> body);

    Observable2<DocumentAnalysis> analyzeDocumentFields(String sessionToken,
                                                 String documentName,
                                                 Map<String, Float> body);

    Observable2<ResponseFaceLogin> faceLogin(String sessionToken,
                                                         String id,
                                                         AutoSizeConfig.FrameInput pose,
                                                         boolean defaultValue);

    Observable2<TemplateResponse> getTemplate(String sessionToken);

    Observable2<ResponseFaceLogin> verifyIdentity(String sessionToken,
                                           String id,
                                           String secondIdentityId,
                                           boolean defaultValue);

    Observable2<ResponseSuccess> confirmRequest(String sessionToken,
                                           String id);

    Observable2<VersionResponse> getVersion(String sessionToken);

    Observable2<RecordResponse> fetchRecord(String sessionToken,
                                                  String recordId);

    Observable2<ResponseSuccess> submitFeedback(String sessionToken,
                                                    String id,
                                                    String flowId,
                                                    String reportedFor,
                                                    String reason);

    Observable2<ResponseSuccess> deleteAccount(String sessionToken);

    Observable2<ResponseSuccess> deleteSession(String sessionToken);

    Observable2<SignatureResponse> uploadSignature(String sessionToken,
                                            String id,
                                                   File signatureFile);

    Observable2<UserInfo> getUserInfo(String sessionToken);

    Observable2<ResponseSuccess> setPin(String sessionToken,
                                           String recordId);

    Observable2<ResponseSuccess> reportError(String sessionToken,
                                           boolean withPiiData,
                                           String params);

    Observable2<CustomerResponse> getCustomer(String sessionToken);

    Observable2<ContactInfo2> getDocumentInfo(String sessionToken);

    Observable2<CurpLookupResponse> lookupCurp(String sessionToken, String id);

    Observable2<CurpStatusResponse> getCurpStatus(String sessionToken, String curp);

    Observable2<CurpData> getCurpData(String sessionToken, String curp);

    Observable2<CurpValidation> validateCurp(String curp,
                                        String firstName,
                                        String lastName1,
                                        String lastName2);

    Observable2<ResponseAddCurp> addCurp(String sessionToken,
                                                    String curp);

    Observable2<ResponseAddCurpV2> addCurpV2(String sessionToken,
                                            String curp,
                                            String licenseNumber,
                                            String selectedFlowId,
                                            String validDriverLicense,
                                            String amaiToken,
                                            String amaiTransactionId);

    Observable2<ResponseSuccess> sendEvent(String sessionToken,
                              String id,
                              Map<String, Object> body,
                              EventContext position);

    Observable2<ResponseSuccess> sendFaceFrame(String sessionToken,
                                             String id,
                                             float ratio,
                                             float pose,
                                             AutoSizeConfig.FrameInput payload,
                                             String timestamp,
                                             boolean smile,
                                             float faceConfidence);

    Observable2<ResponseSuccess> submitFaceCapture(String sessionToken,
                                             float centerX,
                                             float centerY,
                                             float smile,
                                             float blink,
                                             AutoSizeConfig.FrameInput faceFrame,
                                             String faceFrameData,
                                             String frameSha);

    Observable2<ResponseGetImages> getImages(String sessionToken, String[] imageTypes, boolean defaultValue);

    Observable2<ResponseSuccess> setFlag(String sessionToken, boolean value);

}
