/*
 * Declares the remote operations as one interface, each returning an RxJava Observable of a
 * response bean, or of a raw OkHttp ResponseBody for downloads, so callers compose and subscribe
 * to results rather than receive values directly. Request data goes in as plain parameters:
 * Strings for ids, floats and doubles for measurements, Files for uploads, and maps for free-form
 * bodies. Several upload methods accept a ProgressRequestBody.ProgressListener so a caller can
 * follow the bytes written. Many unrelated calls resolve to the shared ResponseSuccess type, so
 * the method chosen, not the result type, tells outcomes apart.
 */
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

import io.reactivex.Observable;

/**
 * Each call yields an Observable for one remote operation. All calls take the session token first
 * except downloadFile, getConfig, getDetails, startSessionWithFields and validateCurp.
 */
public interface ApiService {

    /**
     * Takes only the session token and resolves to ResponseSuccess, the result type shared by many
     * calls here.
     */
    Observable<ResponseSuccess> startSession(String sessionToken);

    /**
     * Both parameters are Strings, token then identity id, so swapping them still compiles; the
     * order must match the declaration.
     */
    Observable<IdentityResponse> getIdentity(String sessionToken, String identityId);

    /**
     * The body travels as a single String, so any structure inside it is up to the caller.
     */
    Observable<ResponseSuccess> updateStatus(String sessionToken, String body);

    Observable<CaptureSettings> getCaptureSettings(String sessionToken);

    /**
     * Same parameters and IdentityMatchResult result as getFlowState below, so only the method
     * name selects which state is requested.
     */
    Observable<IdentityMatchResult> getDeviceState(String sessionToken, boolean body);

    Observable<IdentityMatchResult> getFlowState(String sessionToken, boolean body);

    Observable<ResponseSuccess> sendValue(String sessionToken, String value);

    /**
     * Coordinates are doubles; the nine address parts after them are all Strings bound by position
     * (street, number, colony, city, state, postalCode, otherLocation, address, country), so a
     * misordered argument compiles without error.
     */
    Observable<GeolocationResponse> submitGeolocation(String sessionToken,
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

    /**
     * Takes two String ids, client user id then flow id, followed by a boolean flag.
     */
    Observable<ResponseSuccess> updateRecord(String sessionToken,
                                        String clientUserId,
                                        String flowId,
                                        boolean updateRecord);

    Observable<VerificationResponse> getFaceRecord(String sessionToken,
                                                           boolean defaultValue);

    Observable<ResponseMedicalDoc> getMedicalDoc(String sessionToken);

    /**
     * Resolves to the raw OkHttp ResponseBody rather than a parsed bean; the caller must read and
     * close it, and can wrap it in ProgressResponseBody to follow bytes read.
     */
    Observable<ResponseBody> downloadFile(String fileUrl);

    /**
     * Despite the similar names, this resolves to FlowListResponse while fetchOcrResults resolves
     * to OcrResults.
     */
    Observable<FlowListResponse> getOcrResult(String sessionToken);

    Observable<OcrResults> fetchOcrResults(String sessionToken);

    Observable<SettingsResponse> getSettings(String sessionToken);

    /**
     * Resolves to a SessionToken bean, whereas fetchValidation below takes an extra boolean and
     * resolves to ValidationResponse.
     */
    Observable<SessionToken> getValidation(String sessionToken);

    Observable<ValidationResponse> fetchValidation(String sessionToken, boolean defaultValue);

    Observable<DeviceConfig> getConfig();

    /**
     * Takes several flow ids as one List in a single call.
     */
    Observable<ResponseAttachFlow> attachFlow(String sessionToken, List<String> flowIds);

    /**
     * Takes a boolean, while cancelFlow below takes a String as its second argument.
     */
    Observable<ResponseSuccess> disableFlow(String sessionToken, boolean defaultValue);

    Observable<ResponseSuccess> cancelFlow(String sessionToken, String defaultValue);

    Observable<Flow> getFlow(String sessionToken, String flowId);

    Observable<ResponseSuccess> submitForm(String sessionToken, String flowId, boolean defaultValue);

    Observable<StepResult> getStepResult(String sessionToken, String stepId);

    /**
     * The step index is an int passed before the boolean flag.
     */
    Observable<StepsResponse> getSteps(String sessionToken, int index, boolean defaultValue);

    /**
     * Resolves to RemoteSessionBean, the same type startSessionWithFields yields.
     */
    Observable<RemoteSessionBean> refreshToken(String sessionToken, String flowId);

    Observable<AuthResponse> getDetails(String flowId);

    /**
     * Extra fields go as a String-to-String map placed between the expiry and the message url; the
     * other four values are Strings in fixed positional order.
     */
    Observable<RemoteSessionBean> startSessionWithFields(String sessionType,
                                                                  String signature,
                                                                  String expires,
                                                                  Map<String, String> body,
                                                                  String onboardingMessageUrl);

    /**
     * The listener receives bytes written and the total as the File is sent; device is an int code
     * passed before the boolean flag.
     */
    Observable<ConfigBean> uploadImage(String sessionToken,
                                                File image,
                                                ProgressRequestBody.ProgressListener listener,
                                                int device,
                                                boolean flag);

    /**
     * Same parameters as uploadImage with a DocumentKind inserted before the flag; both resolve to
     * ConfigBean.
     */
    Observable<ConfigBean> uploadPhotoStreamed(String sessionToken,
                                                        File image,
                                                        ProgressRequestBody.ProgressListener listener,
                                                        int device,
                                                        DocumentKind kind,
                                                        boolean flag);

    Observable<com.telrofen.welcome_sdk.data.remote.beans.VideoSelfieLink> generateVideoSelfieUrl(String sessionToken);

    /**
     * Takes a url String and the video File, with no listener, so no upload progress reaches the
     * caller.
     */
    Observable<ResponseSuccess> uploadVideoSelfie(String url, File video);

    /**
     * Unlike uploadVideoSelfie, takes a listener, so upload progress can be reported.
     */
    Observable<ResponseSuccess> uploadVideo(String sessionToken,
                                                File video,
                                                ProgressRequestBody.ProgressListener listener);

    /**
     * Declared with a raw Observable, so the element type is not checked and callers must cast
     * what they receive.
     */
    Observable uploadPhoto(String sessionToken,
                                              File document);

    /**
     * Same parameters as uploadPhoto but declared with a typed ResponseSuccess result.
     */
    Observable<ResponseSuccess> uploadFile(String sessionToken,
                                       File document);

    /**
     * The page index is a String, not an int; listener and int device come last.
     */
    Observable<ResponseSuccess> uploadDocument(String sessionToken,
                                               DocumentType contentType,
                                               File documentData,
                                               String pageIndex,
                                               ProgressRequestBody.ProgressListener listener,
                                               int device);

    Observable<ResponseSuccess> setLanguage(String sessionToken,
                                            String language);

    Observable<ResponseSuccess> deleteItem(String sessionToken,
                                       String recordId);

    /**
     * Same as analyzeDocumentFields plus a boolean placed before the Float-valued map.
     */
    Observable<DocumentAnalysis> analyzeDocument(String sessionToken,
                                                  String documentName,
                                                  boolean documentBase64,
                                                  Map<String, Float> body);

    Observable<DocumentAnalysis> analyzeDocumentFields(String sessionToken,
                                                 String documentName,
                                                 Map<String, Float> body);

    /**
     * Resolves to ResponseFaceLogin, the same type as verifyIdentity, which takes a second
     * identity id where this takes a frame input.
     */
    Observable<ResponseFaceLogin> faceLogin(String sessionToken,
                                                         String id,
                                                         AutoSizeConfig.FrameInput pose,
                                                         boolean defaultValue);

    Observable<TemplateResponse> getTemplate(String sessionToken);

    Observable<ResponseFaceLogin> verifyIdentity(String sessionToken,
                                           String id,
                                           String secondIdentityId,
                                           boolean defaultValue);

    Observable<ResponseSuccess> confirmRequest(String sessionToken,
                                           String id);

    Observable<VersionResponse> getVersion(String sessionToken);

    /**
     * Takes the same String record id as deleteItem and setPin.
     */
    Observable<RecordResponse> fetchRecord(String sessionToken,
                                                  String recordId);

    /**
     * Four Strings follow the token (id, flowId, reportedFor, reason), so their positions must
     * match.
     */
    Observable<ResponseSuccess> submitFeedback(String sessionToken,
                                                    String id,
                                                    String flowId,
                                                    String reportedFor,
                                                    String reason);

    Observable<ResponseSuccess> deleteAccount(String sessionToken);

    Observable<ResponseSuccess> deleteSession(String sessionToken);

    /**
     * Takes a String id and the signature as a File, resolving to SignatureResponse.
     */
    Observable<SignatureResponse> uploadSignature(String sessionToken,
                                            String id,
                                                   File signatureFile);

    Observable<UserInfo> getUserInfo(String sessionToken);

    Observable<ResponseSuccess> setPin(String sessionToken,
                                           String recordId);

    /**
     * The boolean withPiiData comes before the params String.
     */
    Observable<ResponseSuccess> reportError(String sessionToken,
                                           boolean withPiiData,
                                           String params);

    Observable<CustomerResponse> getCustomer(String sessionToken);

    Observable<ContactInfo2> getDocumentInfo(String sessionToken);

    /**
     * Takes an id, while getCurpStatus and getCurpData below take the CURP itself; each resolves
     * to its own bean type.
     */
    Observable<CurpLookupResponse> lookupCurp(String sessionToken, String id);

    Observable<CurpStatusResponse> getCurpStatus(String sessionToken, String curp);

    Observable<CurpData> getCurpData(String sessionToken, String curp);

    /**
     * Four positional Strings: the CURP, the first name, then two last names.
     */
    Observable<CurpValidation> validateCurp(String curp,
                                        String firstName,
                                        String lastName1,
                                        String lastName2);

    Observable<ResponseAddCurp> addCurp(String sessionToken,
                                                    String curp);

    /**
     * Six Strings follow the token, so argument order is not checked by the compiler.
     */
    Observable<ResponseAddCurpV2> addCurpV2(String sessionToken,
                                            String curp,
                                            String licenseNumber,
                                            String selectedFlowId,
                                            String validDriverLicense,
                                            String amaiToken,
                                            String amaiTransactionId);

    /**
     * The body map holds Object values, so its entries carry no compile-time type checks.
     */
    Observable<ResponseSuccess> sendEvent(String sessionToken,
                              String id,
                              Map<String, Object> body,
                              EventContext position);

    /**
     * Four floats and a boolean mixed with Strings; the timestamp is passed as a String.
     */
    Observable<ResponseSuccess> sendFaceFrame(String sessionToken,
                                             String id,
                                             float ratio,
                                             float pose,
                                             AutoSizeConfig.FrameInput payload,
                                             String timestamp,
                                             boolean smile,
                                             float faceConfidence);

    /**
     * The four leading floats are centerX, centerY, smile and blink, all the same type, so their
     * order is unchecked.
     */
    Observable<ResponseSuccess> submitFaceCapture(String sessionToken,
                                             float centerX,
                                             float centerY,
                                             float smile,
                                             float blink,
                                             AutoSizeConfig.FrameInput faceFrame,
                                             String faceFrameData,
                                             String frameSha);

    /**
     * The image types go as a String array.
     */
    Observable<ResponseGetImages> getImages(String sessionToken, String[] imageTypes, boolean defaultValue);

    Observable<ResponseSuccess> setFlag(String sessionToken, boolean value);

}
