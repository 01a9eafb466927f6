package util.api;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import util.http.Body;
import util.http.GET;
import util.http.Header;
import util.http.POST;
import util.http.PUT;
import util.http.Path;
import util.http.Query;
import util.http.Url;
import util.za.m;

/**
 * Most requests carry the hardware id header; identifyOneToN, identifyOneToOne, startSession,
 * getRegions and putDynamicUrl send none.
 */
public interface OmniService {

    @POST("/omni/consents/submit")
    m<ResponseBody> submitConsents(
            @Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    @POST("/omni/oneToN/identify")
    m<ResponseBody> identifyOneToN(@Body RequestBody body);

    @POST("omni/videoselfie/compare-ocr/v2")
    m<ResponseBody> compareOcrVideoSelfieV2(
            @Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    @POST("omni/code/verify")
    m<ResponseBody> verifyCode(
            @Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    /**
     * Sends no body, only the caller-supplied URL and the hardware id header.
     */
    @POST
    m<ResponseBody> postDynamicUrl(
            @Url String dynamicUrl,
            @Header("X-Incode-Hardware-Id") String hardwareId);

    @POST("omni/1to1/identify")
    m<ResponseBody> identifyOneToOne(@Body RequestBody body);

    /**
     * internal_request_id travels as a request header, while type, format and title are query
     * parameters.
     */
    @POST("omni/add/document/encrypted")
    m<ResponseBody> addEncryptedDocument(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Query("type") String type, @Query("format") String format,
            @Query("title") String title, @Body RequestBody body,
            @Header("internal_request_id") int internalRequestId);

    @POST("liveness-stat")
    m<ResponseBody> addLivenessStat(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody body);

    @POST("omni/add/phone")
    m<ResponseBody> addPhone(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody body);

    @POST("omni/add/name")
    m<ResponseBody> addName(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody body);

    /**
     * statId fills the {statId} path segment, so it must identify the stat being updated.
     */
    @PUT("liveness-stat/{statId}")
    m<ResponseBody> updateLivenessStat(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Path("statId") String statId, @Body RequestBody body);

    @POST("omni/add/curp/v2")
    m<ResponseBody> addCurpV2(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody body);

    @GET("omni/get/id-summary")
    m<ResponseBody> getIdSummary(@Header("X-Incode-Hardware-Id") String hardwareId);

    @POST("omni/add/email")
    m<ResponseBody> addEmail(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                         @Body RequestBody body);

    /**
     * Differs from uploadDynamicRecord and uploadDynamicDocument by also sending
     * internal_request_id as a header.
     */
    @POST
    m<ResponseBody> uploadDynamicPayload(
            @Url String dynamicUrl,
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody recording,
            @Header("internal_request_id") int internalRequestId);

    /**
     * A GET on the caller-supplied URL, carrying only the hardware id header.
     */
    @GET
    m<ResponseBody> getDynamicUrl(@Url String dynamicUrl,
                                                              @Header("X-Incode-Hardware-Id") String hardwareId);

    /**
     * onlyFront is sent as a query parameter on the caller-supplied URL.
     */
    @POST
    m<ResponseBody> uploadDynamicWithFrontFlag(
            @Url String dynamicUrl,
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody image,
            @Query("onlyFront") boolean onlyFront,
            @Header("internal_request_id") int internalRequestId);

    /**
     * Sends the imageType query parameter and the header, with no body.
     */
    @POST("omni/process/face")
    m<ResponseBody> processFace(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                            @Query("imageType") String imageType);

    @POST("omni/add/qr-code-text")
    m<ResponseBody> addQrCodeText(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                               @Body RequestBody body);

    @POST("omni/videoselfie/compare-ocr/encrypted")
    m<ResponseBody> compareOcrEncrypted(
            @Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    @POST("omni/add/device-fingerprint")
    m<ResponseBody> addDeviceFingerprint(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                                     @Body RequestBody body);

    @POST("omni/get/report")
    m<ResponseBody> getReport(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                          @Body RequestBody body);

    @POST("omni/add/event")
    m<ResponseBody> addEvent(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                         @Body RequestBody body);

    /**
     * Same POST path as addFace; this variant adds the imageType query parameter.
     */
    @POST("omni/add/face")
    m<ResponseBody> addFaceWithImageType(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Query("imageType") String type,
            @Body RequestBody file);

    @POST("omni/add/signature")
    m<ResponseBody> addSignature(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                             @Body RequestBody body);

    /**
     * Same PUT path and parameters as updateOmniInfo, so both reach one endpoint.
     */
    @PUT("omni/update")
    m<ResponseBody> updateOmniData(
            @Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    @GET("/omni/get/payment-proof-info")
    m<ResponseBody> getPaymentProofInfo(
            @Header("X-Incode-Hardware-Id") String hardwareId);

    @POST("omni/videoselfie/compare-id/v2")
    m<ResponseBody> compareIdV2(
            @Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    @POST("omni/process/watchlist")
    m<ResponseBody> processWatchlist(@Header("X-Incode-Hardware-Id") String hardwareId);

    @POST("omni/add/curp")
    m<ResponseBody> addCurp(@Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    @GET("omni/get/medical-ocr-data")
    m<ResponseBody> getMedicalOcrData(
            @Header("X-Incode-Hardware-Id") String hardwareId);

    @POST("omni/session/attachFlow")
    m<ResponseBody> attachSessionFlow(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody body);

    @GET("omni/finish-status")
    m<ResponseBody> getFinishStatus(@Header("X-Incode-Hardware-Id") String hardwareId);

    @POST("omni/add/geolocation")
    m<ResponseBody> addGeolocation(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                               @Body RequestBody body);

    @GET("omni/get/postprocess/isfinished")
    m<ResponseBody> getPostprocessFinished(
            @Header("X-Incode-Hardware-Id") String hardwareId);

    /**
     * Takes only a body; no hardware id header is sent.
     */
    @POST("omni/start")
    m<ResponseBody> startSession(@Body RequestBody body);

    @POST("omni/process/address")
    m<ResponseBody> processAddress(@Header("X-Incode-Hardware-Id") String hardwareId);

    @POST("omni/videoselfie/compare-id/encrypted")
    m<ResponseBody> compareIdEncrypted(
            @Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    @POST("omni/process/government-validation")
    m<ResponseBody> processGovernmentValidation(
            @Header("X-Incode-Hardware-Id") String hardwareId);

    /**
     * Same shape as uploadDynamicPayload; only the parameter names differ.
     */
    @POST
    m<ResponseBody> uploadDynamicData(
            @Url String url, @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody image, @Header("internal_request_id") int internalRequestId);

    @POST("omni/process/approve")
    m<ResponseBody> approveProcess(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Query("interviewId") String interviewId);

    /**
     * Shares its path with addFaceWithImageType but sends no imageType query parameter.
     */
    @POST("omni/add/face")
    m<ResponseBody> addFace(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                        @Body RequestBody body);

    /**
     * numberOfQuestions and returnVoiceConsentQuestion go out as query parameters, not in a body.
     */
    @GET("omni/get/questionAndAnswer")
    m<ResponseBody> getQuestionsAndAnswers(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Query("numberOfQuestions") int numberOfQuestions,
            @Query("returnVoiceConsentQuestion") boolean returnVoiceConsentQuestion);

    @POST("omni/process/imss")
    m<ResponseBody> processImss(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                            @Body RequestBody body);

    /**
     * type is the only query parameter; there is no body.
     */
    @GET("omni/generateSessionRecordingUploadUrl")
    m<ResponseBody> generateRecordingUploadUrl(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Query("type") String type);


    @GET("omni/get/score")
    m<ResponseBody> getScore(@Header("X-Incode-Hardware-Id") String hardwareId);

    @GET("omni/flow/get-all")
    m<ResponseBody> getAllFlows(@Header("X-Incode-Hardware-Id") String hardwareId);

    /**
     * Sends no internal_request_id header, unlike uploadDynamicData.
     */
    @POST
    m<ResponseBody> uploadDynamicRecord(
            @Url String url, @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody image);

    @GET("omni/code/generate")
    m<ResponseBody> generateCode(@Header("X-Incode-Hardware-Id") String hardwareId);

    /**
     * regulationType, language and type are all query parameters; there is no body.
     */
    @GET("/omni/consents")
    m<ResponseBody> getConsents(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Query("regulationType") String regulationType,
            @Query("language") String language,
            @Query("type") String type);

    /**
     * id fills the {id} path segment.
     */
    @GET("omni/flow/{id}")
    m<ResponseBody> getFlow(
            @Header("X-Incode-Hardware-Id") String hardwareId, @Path("id") String id);

    @GET("omni/flow/onboarding")
    m<ResponseBody> getOnboardingFlow(
            @Header("X-Incode-Hardware-Id") String hardwareId);

    @GET("omni/generateVideoSelfieUrl")
    m<ResponseBody> generateVideoSelfieUrl(
            @Header("X-Incode-Hardware-Id") String hardwareId);

    @POST("/omni/process/payment-proof")
    m<ResponseBody> processPaymentProof(
            @Header("X-Incode-Hardware-Id") String hardwareId);

    /**
     * Returns m<Void> and sends no hardware id header, unlike the other dynamic-URL methods.
     */
    @PUT
    m<Void> putDynamicUrl(
            @Url String dynamicUrl,
            @Body RequestBody body);

    @POST("/omni/validation-archive")
    m<ResponseBody> postValidationArchive(@Header("X-Incode-Hardware-Id") String hardwareId);

    /**
     * Like addEncryptedDocument but with subtype in place of title.
     */
    @POST("omni/add/document")
    m<ResponseBody> addDocument(
            @Header("X-Incode-Hardware-Id") String hardwareId,
            @Query("type") String type, @Query("format") String format,
            @Query("subtype") String subtype, @Body RequestBody image,
            @Header("internal_request_id") int internalRequestId);

    @POST("omni/add/user-consent")
    m<ResponseBody> addUserConsent(
            @Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody body);

    /**
     * Same request shape as uploadDynamicWithFrontFlag; only parameter names differ.
     */
    @POST
    m<ResponseBody> uploadDynamicFileWithFrontFlag(
            @Url String dynamicUrl,
            @Header("X-Incode-Hardware-Id") String hardwareId, @Body RequestBody file,
            @Query("onlyFront") boolean onlyFront,
            @Header("internal_request_id") int internalRequestId);

    /**
     * Same shape as uploadDynamicRecord, with no internal_request_id header.
     */
    @POST
    m<ResponseBody> uploadDynamicDocument(
            @Url String dynamicUrl, @Header("X-Incode-Hardware-Id") String hardwareId,
            @Body RequestBody body);

    /**
     * Identical request to updateOmniData; a change to that endpoint affects both methods.
     */
    @PUT("omni/update")
    m<ResponseBody> updateOmniInfo(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                               @Body RequestBody body);

    @GET("omni/getRegions")
    m<ResponseBody> getRegions();

    /**
     * The audioOnly=true query is fixed in the path, so every call sends it.
     */
    @POST("omni/add/speech?audioOnly=true")
    m<ResponseBody> addSpeechAudio(@Header("X-Incode-Hardware-Id") String hardwareId,
                                                               @Body RequestBody body);
}
