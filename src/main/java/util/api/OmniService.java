/*
 * Retrofit declarations for the session endpoints of one server; each method returns an RxJava
 * Observable whose HTTP call runs only when it is subscribed, and all but putDynamicUrl hand back
 * the raw ResponseBody for the caller to parse. Nearly every call identifies the device through
 * the hardware-id header. The methods declared without a fixed path take their full target address
 * through @Url, so one declaration can reach addresses obtained elsewhere. Request bodies arrive
 * prebuilt, so their content type and encoding are set by the caller.
 */
package util.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;
import io.reactivex.Observable;

/**
 * Two pairs of methods share an endpoint: addFace and addFaceWithImageType both post to
 * omni/add/face, and updateOmniData and updateOmniInfo both PUT omni/update.
 */
public interface OmniService {

    /**
     * A leading slash makes Retrofit resolve the path from the host root, dropping any path
     * segment of the base URL; the same holds for every other slash-prefixed path here.
     */
    @POST("/omni/consents/submit")
    Observable<ResponseBody> submitConsents(
            @Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    /**
     * Sends no hardware-id header, so everything the request carries is in the body.
     */
    @POST("/omni/oneToN/identify")
    Observable<ResponseBody> identifyOneToN(@Body RequestBody body);

    /**
     * The encrypted comparison further down takes the same parameters but uses a different path.
     */
    @POST("omni/videoselfie/compare-ocr/v2")
    Observable<ResponseBody> compareOcrVideoSelfieV2(
            @Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    @POST("omni/code/verify")
    Observable<ResponseBody> verifyCode(
            @Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    /**
     * No body is declared, so Retrofit sends the POST with an empty body to whatever address is
     * passed.
     */
    @POST
    Observable<ResponseBody> postDynamicUrl(
            @Url String dynamicUrl,
            @Header("X-Incode-Hardware-Id") String hardwareId);

    /**
     * Like identifyOneToN, sends no device header.
     */
    @POST("omni/1to1/identify")
    Observable<ResponseBody> identifyOneToOne(@Body RequestBody body);

    /**
     * The int request id goes out as decimal text in the internal_request_id header, so 42 becomes
     * the string 42; type, format and title become query parameters.
     */
    @POST("omni/add/document/encrypted")
    Observable<ResponseBody> addEncryptedDocument(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Query("type") String type, @Query("format") String format,
            @Query("title") String title, @Body RequestBody body,
            @Header("internal_request_id") int internalRequestId);

    /**
     * updateLivenessStat addresses a single record by an id substituted into its path.
     */
    @POST("liveness-stat")
    Observable<ResponseBody> addLivenessStat(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody body);

    @POST("omni/add/phone")
    Observable<ResponseBody> addPhone(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody body);

    @POST("omni/add/name")
    Observable<ResponseBody> addName(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody body);

    /**
     * statId is URL-encoded before replacing {statId}, so an id like a/b becomes a%2Fb.
     */
    @PUT("liveness-stat/{statId}")
    Observable<ResponseBody> updateLivenessStat(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Path("statId") String statId, @Body RequestBody body);

    /**
     * Second version of the addCurp endpoint; both take the header and a body.
     */
    @POST("omni/add/curp/v2")
    Observable<ResponseBody> addCurpV2(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody body);

    /**
     * No query or body: the header is the only input.
     */
    @GET("omni/get/id-summary")
    Observable<ResponseBody> getIdSummary(@Header("X-Incode-Hardware-Id") String hardwareId);

    @POST("omni/add/email")
    Observable<ResponseBody> addEmail(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                         @Body RequestBody body);

    /**
     * The target address comes entirely from the caller; the body and request-id header are
     * forwarded as given.
     */
    @POST
    Observable<ResponseBody> uploadDynamicPayload(
            @Url String dynamicUrl,
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody recording,
            @Header("internal_request_id") int internalRequestId);

    @GET
    Observable<ResponseBody> getDynamicUrl(@Url String dynamicUrl,
                                                              @Header("X-Incode-Hardware-Id") String hardwareId);

    /**
     * onlyFront is appended as the query text true or false, added to any query already present in
     * dynamicUrl.
     */
    @POST
    Observable<ResponseBody> uploadDynamicWithFrontFlag(
            @Url String dynamicUrl,
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody image,
            @Query("onlyFront") boolean onlyFront,
            @Header("internal_request_id") int internalRequestId);

    /**
     * Sends no body, so Retrofit posts an empty one; only imageType varies.
     */
    @POST("omni/process/face")
    Observable<ResponseBody> processFace(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                            @Query("imageType") String imageType);

    @POST("omni/add/qr-code-text")
    Observable<ResponseBody> addQrCodeText(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                               @Body RequestBody body);

    @POST("omni/videoselfie/compare-ocr/encrypted")
    Observable<ResponseBody> compareOcrEncrypted(
            @Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    @POST("omni/add/device-fingerprint")
    Observable<ResponseBody> addDeviceFingerprint(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                                     @Body RequestBody body);

    /**
     * Uses POST with a body even though it returns a report.
     */
    @POST("omni/get/report")
    Observable<ResponseBody> getReport(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                          @Body RequestBody body);

    @POST("omni/add/event")
    Observable<ResponseBody> addEvent(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                         @Body RequestBody body);

    /**
     * If type is null, Retrofit omits the imageType parameter and the request matches addFace.
     */
    @POST("omni/add/face")
    Observable<ResponseBody> addFaceWithImageType(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Query("imageType") String type,
            @Body RequestBody file);

    @POST("omni/add/signature")
    Observable<ResponseBody> addSignature(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                             @Body RequestBody body);

    /**
     * Same endpoint as updateOmniInfo below.
     */
    @PUT("omni/update")
    Observable<ResponseBody> updateOmniData(
            @Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    @GET("/omni/get/payment-proof-info")
    Observable<ResponseBody> getPaymentProofInfo(
            @Header("X-Incode-Hardware-Id") String hardwareId);

    @POST("omni/videoselfie/compare-id/v2")
    Observable<ResponseBody> compareIdV2(
            @Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    /**
     * Posts an empty body; the header is the only input.
     */
    @POST("omni/process/watchlist")
    Observable<ResponseBody> processWatchlist(@Header("X-Incode-Hardware-Id") String hardwareId);

    @POST("omni/add/curp")
    Observable<ResponseBody> addCurp(@Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    @GET("omni/get/medical-ocr-data")
    Observable<ResponseBody> getMedicalOcrData(
            @Header("X-Incode-Hardware-Id") String hardwareId);

    @POST("omni/session/attachFlow")
    Observable<ResponseBody> attachSessionFlow(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody body);

    @GET("omni/finish-status")
    Observable<ResponseBody> getFinishStatus(@Header("X-Incode-Hardware-Id") String hardwareId);

    @POST("omni/add/geolocation")
    Observable<ResponseBody> addGeolocation(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                               @Body RequestBody body);

    @GET("omni/get/postprocess/isfinished")
    Observable<ResponseBody> getPostprocessFinished(
            @Header("X-Incode-Hardware-Id") String hardwareId);

    /**
     * Carries no hardware-id header; everything it needs must be in the body.
     */
    @POST("omni/start")
    Observable<ResponseBody> startSession(@Body RequestBody body);

    @POST("omni/process/address")
    Observable<ResponseBody> processAddress(@Header("X-Incode-Hardware-Id") String hardwareId);

    @POST("omni/videoselfie/compare-id/encrypted")
    Observable<ResponseBody> compareIdEncrypted(
            @Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    @POST("omni/process/government-validation")
    Observable<ResponseBody> processGovernmentValidation(
            @Header("X-Incode-Hardware-Id") String hardwareId);

    /**
     * Differs from uploadDynamicRecord only by the extra request-id header.
     */
    @POST
    Observable<ResponseBody> uploadDynamicData(
            @Url String url, @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody image, @Header("internal_request_id") int internalRequestId);

    /**
     * interviewId is a query parameter; a null value drops it from the URL.
     */
    @POST("omni/process/approve")
    Observable<ResponseBody> approveProcess(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Query("interviewId") String interviewId);

    @POST("omni/add/face")
    Observable<ResponseBody> addFace(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                        @Body RequestBody body);

    /**
     * Both values become query text, for example
     * numberOfQuestions=3&returnVoiceConsentQuestion=false.
     */
    @GET("omni/get/questionAndAnswer")
    Observable<ResponseBody> getQuestionsAndAnswers(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Query("numberOfQuestions") int numberOfQuestions,
            @Query("returnVoiceConsentQuestion") boolean returnVoiceConsentQuestion);

    @POST("omni/process/imss")
    Observable<ResponseBody> processImss(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                            @Body RequestBody body);

    /**
     * type is sent as a query parameter, and the response comes back raw.
     */
    @GET("omni/generateSessionRecordingUploadUrl")
    Observable<ResponseBody> generateRecordingUploadUrl(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Query("type") String type);


    @GET("omni/get/score")
    Observable<ResponseBody> getScore(@Header("X-Incode-Hardware-Id") String hardwareId);

    @GET("omni/flow/get-all")
    Observable<ResponseBody> getAllFlows(@Header("X-Incode-Hardware-Id") String hardwareId);

    @POST
    Observable<ResponseBody> uploadDynamicRecord(
            @Url String url, @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody image);

    @GET("omni/code/generate")
    Observable<ResponseBody> generateCode(@Header("X-Incode-Hardware-Id") String hardwareId);

    /**
     * Three query parameters; any passed as null is left out of the URL.
     */
    @GET("/omni/consents")
    Observable<ResponseBody> getConsents(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Query("regulationType") String regulationType,
            @Query("language") String language,
            @Query("type") String type);

    /**
     * id fills the {id} path segment after URL encoding.
     */
    @GET("omni/flow/{id}")
    Observable<ResponseBody> getFlow(
            @Header("X-Incode-Hardware-Id") String hardwareId, @Path("id") String id);

    @GET("omni/flow/onboarding")
    Observable<ResponseBody> getOnboardingFlow(
            @Header("X-Incode-Hardware-Id") String hardwareId);

    @GET("omni/generateVideoSelfieUrl")
    Observable<ResponseBody> generateVideoSelfieUrl(
            @Header("X-Incode-Hardware-Id") String hardwareId);

    @POST("/omni/process/payment-proof")
    Observable<ResponseBody> processPaymentProof(
            @Header("X-Incode-Hardware-Id") String hardwareId);

    /**
     * Declared with Void, so Retrofit's built-in converter discards the response body; unlike the
     * other dynamic-URL calls, no device header is sent.
     */
    @PUT
    Observable<Void> putDynamicUrl(
            @Url String dynamicUrl,
            @Body RequestBody body);

    /**
     * Posts an empty body with only the device header, under a host-root path.
     */
    @POST("/omni/validation-archive")
    Observable<ResponseBody> postValidationArchive(@Header("X-Incode-Hardware-Id") String hardwareId);

    /**
     * type, format and subtype go out as query parameters, and the request id as a header.
     */
    @POST("omni/add/document")
    Observable<ResponseBody> addDocument(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Query("type") String type, @Query("format") String format,
            @Query("subtype") String subtype, @Body RequestBody image,
            @Header("internal_request_id") int internalRequestId);

    @POST("omni/add/user-consent")
    Observable<ResponseBody> addUserConsent(
            @Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    /**
     * Same parameters as uploadDynamicWithFrontFlag, in the same order.
     */
    @POST
    Observable<ResponseBody> uploadDynamicFileWithFrontFlag(
            @Url String dynamicUrl,
            @Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody file,
            @Query("onlyFront") boolean onlyFront,
            @Header("internal_request_id") int internalRequestId);

    @POST
    Observable<ResponseBody> uploadDynamicDocument(
            @Url String dynamicUrl, @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody body);

    /**
     * Identical request to updateOmniData: same verb, path, header and body.
     */
    @PUT("omni/update")
    Observable<ResponseBody> updateOmniInfo(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                               @Body RequestBody body);

    /**
     * The only call with no parameters at all: no header, query or body.
     */
    @GET("omni/getRegions")
    Observable<ResponseBody> getRegions();

    /**
     * audioOnly=true is fixed in the path string, so every call carries it.
     */
    @POST("omni/add/speech?audioOnly=true")
    Observable<ResponseBody> addSpeechAudio(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                               @Body RequestBody body);

    /** The interviewee's name as the server knows it (ML-consent screen). */
    @GET("omni/get/user-info")
    Observable<ResponseBody> getInterviewerInfo(@Header("X-Incode-Hardware-Id") String hardwareId);
}
