/*
 * Contract for the SDK's locally held session state: identifiers and tokens, user profile fields,
 * region and locale, ID scan results and documents, configuration objects and capture flags.
 * Several values are write-only in this interface, such as capture mode, app version, signature,
 * remote URL and document number, which have setters but no getters.
 */
package com.telrofen.welcome_sdk.data.local;

import com.telrofen.welcome_sdk.CommonConfig;
import com.telrofen.welcome_sdk.IdCategory;
import com.telrofen.welcome_sdk.SessionConfig;
import com.telrofen.welcome_sdk.data.IdDocument;
import com.telrofen.welcome_sdk.data.remote.beans.RemoteSessionBean;
import com.telrofen.welcome_sdk.modules.IdScan;
import com.telrofen.welcome_sdk.results.IdScanResult;

import java.io.File;
import java.util.List;

/**
 * Local data source.
 */
public interface LocalDataSource {
    void setCommonConfig(CommonConfig commonConfig);

    String getSessionId();

    void setSessionId(String sessionId);

    String getUserId();

    void setUserId(String userId);

    void setCaptureMode(String captureMode);

    void setRegion(Region region);

    void setIdScanResult(IdScanResult idScanResult);

    void setRemoteSession(RemoteSessionBean remoteSessionBean);

    String getLocale();

    /**
     * setLocale and setLanguage both take a language string, but only getLocale reads one back.
     */
    void setLocale(String language);

    void setAccessToken(String accessToken);

    String getAccessToken();

    void clearSession();

    Region getRegion();

    void setRemoteUrl(String remoteUrl);

    @Deprecated void setLegacyToken(String legacyToken);

    String getPhoneNumber();

    void setPhoneNumber(String phoneNumber);

    void resetCapture();

    void setLanguage(String language);

    void setCountryCode(String countryCode);

    /**
     * ID types are keyed by IdCategory, so each category holds its own IdType. setIdType takes the
     * type first and the category second.
     */
    IdScan.IdType getIdType(IdCategory idCategory);

    void setIdType(IdScan.IdType idType, IdCategory idCategory);

    void setAppVersion(String appVersion);

    void setBirthDate(String birthDate);

    void setEmail(String email);

    void setOffline(boolean isOffline);

    void setBirthPlace(String birthPlace);

    void setSignature(String signature);

    void setExternalId(String externalId);

    void setDocumentNumber(String documentNumber);

    /**
     * setIdScanResult and saveIdScanResult both accept a result, and getIdScanResult and
     * getLastScanResult both return one. The interface does not tie either getter to either
     * setter.
     */
    void saveIdScanResult(IdScanResult idScanResult);

    void setSessionConfig(SessionConfig config);

    SessionConfig getSessionConfig();

    void addDocument(IdDocument idDocument);

    void setCaptured(boolean value);

    void setReady(boolean value);

    boolean isCaptured();

    boolean isReady();

    RemoteSessionBean getRemoteSession();

    CommonConfig getCommonConfig();

    String getExternalId();

    String getFirstName();

    void setFirstName(String firstName);

    String getLastName();

    void setLastName(String lastName);

    String getBirthDate();

    String getCountryCode();

    String getMiddleName();

    void setMiddleName(String middleName);

    /**
     * The image path is set as a String, but getImageFile returns a File.
     */
    void setImagePath(String imagePath);

    File getCacheFile();

    File getImageFile();

    /**
     * A single getDocument sits beside the list from getDocuments. The interface does not say
     * which element getDocument returns.
     */
    IdDocument getDocument();

    boolean hasDocument();

    IdScanResult getLastScanResult();

    IdScanResult getIdScanResult();

    List<IdDocument> getDocuments();

    void setInterviewId(String interviewId);

    String getInterviewId();

    String getEmail();
}
