package com.telrofen.welcome_sdk.data.local;

import android.app.Application;
import android.content.SharedPreferences;

import com.telrofen.welcome_sdk.CommonConfig;
import com.telrofen.welcome_sdk.IdCategory;
import com.telrofen.welcome_sdk.SessionConfig;
import com.telrofen.welcome_sdk.data.IdDocument;
import com.telrofen.welcome_sdk.data.local.db.WelcomeDatabase;
import com.telrofen.welcome_sdk.data.remote.beans.RemoteSessionBean;
import com.telrofen.welcome_sdk.modules.IdScan;
import com.telrofen.welcome_sdk.results.IdScanResult;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The module's data on the device: the customer's details and the session in the module's preferences, the
 * captures of the running session in memory, and enrolled face templates in the module's database.
 */
public class LocalDataSourceImpl implements LocalDataSource {
    private final Application application;
    private final SharedPreferences preferences;
    private final WelcomeDatabase database;
    private final Map<IdCategory, IdScan.IdType> idTypes = new EnumMap<>(IdCategory.class);
    private CommonConfig commonConfig;
    private SessionConfig sessionConfig;
    private RemoteSessionBean remoteSession;
    private Region region;
    private IdScanResult idScanResult;
    private IdScanResult lastScanResult;
    private boolean captured;
    private boolean ready;
    private boolean offline;

    public LocalDataSourceImpl(Application application, SharedPreferences preferences, WelcomeDatabase database) {
        this.application = application;
        this.preferences = preferences;
        this.database = database;
    }

    private String get(String key) {
        return preferences.getString(key, null);
    }

    private void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    @Override
    public String getSessionId() {
        return get("sessionId");
    }

    @Override
    public void setSessionId(String value) {
        put("sessionId", value);
    }

    @Override
    public String getUserId() {
        return get("userId");
    }

    @Override
    public void setUserId(String value) {
        put("userId", value);
    }

    @Override
    public String getLocale() {
        return get("locale");
    }

    @Override
    public void setLocale(String value) {
        put("locale", value);
    }

    @Override
    public String getAccessToken() {
        return get("accessToken");
    }

    @Override
    public void setAccessToken(String value) {
        put("accessToken", value);
    }

    @Override
    public String getPhoneNumber() {
        return get("phoneNumber");
    }

    @Override
    public void setPhoneNumber(String value) {
        put("phoneNumber", value);
    }

    @Override
    public String getExternalId() {
        return get("externalId");
    }

    @Override
    public void setExternalId(String value) {
        put("externalId", value);
    }

    @Override
    public String getFirstName() {
        return get("firstName");
    }

    @Override
    public void setFirstName(String value) {
        put("firstName", value);
    }

    @Override
    public String getLastName() {
        return get("lastName");
    }

    @Override
    public void setLastName(String value) {
        put("lastName", value);
    }

    @Override
    public String getBirthDate() {
        return get("birthDate");
    }

    @Override
    public void setBirthDate(String value) {
        put("birthDate", value);
    }

    @Override
    public String getCountryCode() {
        return get("countryCode");
    }

    @Override
    public void setCountryCode(String value) {
        put("countryCode", value);
    }

    @Override
    public String getMiddleName() {
        return get("middleName");
    }

    @Override
    public void setMiddleName(String value) {
        put("middleName", value);
    }

    @Override
    public String getInterviewId() {
        return get("interviewId");
    }

    @Override
    public void setInterviewId(String value) {
        put("interviewId", value);
    }

    @Override
    public String getEmail() {
        return get("email");
    }

    @Override
    public void setEmail(String value) {
        put("email", value);
    }

    @Override
    public void setCaptureMode(String value) {
        put("captureMode", value);
    }

    @Override
    public void setRemoteUrl(String value) {
        put("remoteUrl", value);
    }

    @Override
    public void setLegacyToken(String value) {
        put("legacyToken", value);
    }

    @Override
    public void setLanguage(String value) {
        put("language", value);
    }

    @Override
    public void setAppVersion(String value) {
        put("appVersion", value);
    }

    @Override
    public void setBirthPlace(String value) {
        put("birthPlace", value);
    }

    @Override
    public void setSignature(String value) {
        put("signature", value);
    }

    @Override
    public void setDocumentNumber(String value) {
        put("documentNumber", value);
    }

    @Override
    public void setImagePath(String value) {
        put("imagePath", value);
    }

    @Override
    public void setCommonConfig(CommonConfig commonConfig) {
        this.commonConfig = commonConfig;
    }

    @Override
    public CommonConfig getCommonConfig() {
        return commonConfig;
    }

    @Override
    public void setSessionConfig(SessionConfig config) {
        this.sessionConfig = config;
    }

    @Override
    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    @Override
    public void setRegion(Region region) {
        this.region = region;
    }

    @Override
    public Region getRegion() {
        return region;
    }

    @Override
    public void setRemoteSession(RemoteSessionBean remoteSessionBean) {
        this.remoteSession = remoteSessionBean;
        if (remoteSessionBean != null) {
            setAccessToken(remoteSessionBean.getToken());
            setInterviewId(remoteSessionBean.getInterviewId());
        }
    }

    @Override
    public RemoteSessionBean getRemoteSession() {
        return remoteSession;
    }

    /** The scan of the current side; the previous side's scan becomes the last one. */
    @Override
    public void setIdScanResult(IdScanResult result) {
        if (this.idScanResult != null && this.idScanResult != result) {
            this.lastScanResult = this.idScanResult;
        }
        this.idScanResult = result;
    }

    @Override
    public void saveIdScanResult(IdScanResult result) {
        setIdScanResult(result);
    }

    @Override
    public IdScanResult getIdScanResult() {
        return idScanResult;
    }

    @Override
    public IdScanResult getLastScanResult() {
        return lastScanResult;
    }

    @Override
    public IdScan.IdType getIdType(IdCategory idCategory) {
        return idTypes.get(idCategory);
    }

    @Override
    public void setIdType(IdScan.IdType idType, IdCategory idCategory) {
        idTypes.put(idCategory, idType);
    }

    @Override
    public void resetCapture() {
        idScanResult = null;
        lastScanResult = null;
        captured = false;
        ready = false;
    }

    /** Forgets the session and everything captured in it (the enrolled templates stay). */
    @Override
    public void clearSession() {
        resetCapture();
        remoteSession = null;
        sessionConfig = null;
        preferences.edit().remove("accessToken").remove("interviewId").remove("sessionId").apply();
    }

    @Override
    public void setOffline(boolean isOffline) {
        this.offline = isOffline;
    }

    @Override
    public void setCaptured(boolean value) {
        this.captured = value;
    }

    @Override
    public void setReady(boolean value) {
        this.ready = value;
    }

    @Override
    public boolean isCaptured() {
        return captured;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void addDocument(IdDocument idDocument) {
        database.getWelcomeDao().insert(idDocument);
    }

    @Override
    public List<IdDocument> getDocuments() {
        return new ArrayList<>(database.getWelcomeDao().getAll());
    }

    @Override
    public IdDocument getDocument() {
        List<IdDocument> all = getDocuments();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    @Override
    public boolean hasDocument() {
        return getDocument() != null;
    }

    @Override
    public File getCacheFile() {
        return new File(application.getCacheDir(), "welcome");
    }

    /** Folder of the session's captures. */
    @Override
    public File getImageFile() {
        File dir = new File(application.getFilesDir(), "welcome");
        dir.mkdirs();
        return dir;
    }
}
