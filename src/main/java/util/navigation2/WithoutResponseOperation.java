package util.navigation2;

import java.util.HashMap;
import java.util.Map;

import mx.com.mitedor.atgadapterclient.dto.otp.OtpConfigRootDto;
import util.network.ApiClient;
import util.network.AtgAdapterClient;

/**
 * Answers that need no request because the app already has them: the OTP configuration of a card flow (by its
 * functionality key) once it has been loaded in this session.
 */
public final class WithoutResponseOperation {

    private static final Map<String, OtpConfigRootDto> OTP_CONFIGS = new HashMap<>();

    private WithoutResponseOperation() {
    }

    /** Keeps the OTP configuration the backend sent for the functionality key. */
    public static synchronized void storeOtpConfig(String functionalityKey, OtpConfigRootDto config) {
        if (functionalityKey != null && config != null) {
            OTP_CONFIGS.put(functionalityKey, config);
        }
    }

    /**
     * Gives the listener the stored OTP configuration of the functionality key (as the OtpConfig endpoint's success)
     * and returns true; returns false, without calling the listener, when none is stored (the caller then asks the
     * backend).
     */
    public static synchronized boolean doOtpConfig(String functionalityKey, AtgAdapterClient.ResponseListener listener) {
        OtpConfigRootDto config = OTP_CONFIGS.get(functionalityKey);
        if (config == null || listener == null) {
            return false;
        }
        listener.onSuccessResponse(ApiClient.Endpoint.OtpConfig, config);
        return true;
    }

    /** Forgets every stored answer (a new session). */
    public static synchronized void clear() {
        OTP_CONFIGS.clear();
    }
}
