/*
 * Provisions a token on a background thread through AsyncTask. doInBackground calls
 * provisionToken, which builds a provisioning config around a fixed URL and key data from
 * DeviceIntegrityChecker, builds a fingerprint config, and passes both with the token to the
 * CryptoManager's token manager. On success the buffer is cleared and onTokenCreated is called.
 * Any exception is logged and reported through onTokenError with a string resource, and the
 * finally block clears the buffer if that has not happened yet.
 */
package util.enrollment3;

import android.os.AsyncTask;

import androidx.annotation.StringRes;

import java.net.MalformedURLException;
import java.net.URL;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.credit.wallet.fake.DeviceIntegrityChecker;

import util.secure.Buffer2;
import util.connection.ClientConfig;
import util.logging.Logger2;
import util.crypto.CryptoManager;
import util.config.FingerprintConfig;

public class TokenRegistrationTask extends AsyncTask<Void, Void, Void> {
    private final CryptoManager provisioningClient;
    private final String token;
    private final TokenCallback callback;
    /**
     * Passed into the provisioning config, and cleared once after the attempt, whether it succeeds
     * or fails.
     */
    private Buffer2 finishListener = null;

    public TokenRegistrationTask(CryptoManager provisioningClient, String token,
                                 Buffer2 finishListener, TokenCallback callback) {
        this.provisioningClient = provisioningClient;
        this.token = token;
        this.finishListener = finishListener;
        this.callback = callback;
    }

    @StringRes
    private int resolveErrorRes(String excClassName) {
        switch (excClassName) {
            default:
                return R.string.text_error_invalid_registration_code;
        }
    }

    private void provisionToken() {
        // set once the buffer has been cleared after the token was created
        boolean clearPending = true;
        try {
            com.welrotec.idp.mobile.core.passwordmanager.a pm = com.welrotec.idp.mobile.core.IdpProvider.getInstance().getPasswordManager();
            // b() runs only when c() returns false, and it runs before any config is built.
            if (!pm.c()) {
                pm.b();
            }

            com.welrotec.idp.mobile.otp.provisioning.c provisioningCfg = createProvisioningConfig();
            FingerprintConfig deviceFingerprint = createDeviceFingerprint();

            Logger2.log("Creating Token");
            // If this throws, the lines below are skipped and clearPending stays true, so the
            // finally block does the clearing.
            provisioningClient
                    .getTokenManager()
                    .provisionCredential(token, provisioningCfg, deviceFingerprint);
            finishListener.clear();
            // Set to false so that the finally block does not clear the buffer a second time.
            clearPending = false;
            Logger2.log("Token created");
            if (callback != null) {
                callback.onTokenCreated(token);
            }
        } catch (Exception e) {
            Logger2.log("Exception: " + e.getMessage()
                    + "---" + "* Verify the URL is correct"
                    + "* Try generating a new PIN and registration code in the EPS"
                    + "* Is the URL insecure?  Then configure the TlsConfiguration to permit insecure connections");
            e.printStackTrace();
            if (callback != null) {
                // The callback receives both the exception's localized message and a string
                // resource id for the UI.
                callback.onTokenError(e.getLocalizedMessage(), resolveErrorRes(e.getClass().getSimpleName()));
            }
        } finally {
            if (clearPending && finishListener != null) finishListener.clear();
        }
    }

    private com.welrotec.idp.mobile.otp.provisioning.c createProvisioningConfig() throws MalformedURLException {
        // A malformed URL throws MalformedURLException, which provisionToken catches and reports
        // like any other failure.
        URL url = new URL("https://epsp.acme.example/provisioner/api/provisioning/pp");

        ClientConfig clientConfig = new ClientConfig(1000);

        // The builder gets the buffer, the URL, a fixed constant and the key id, exponent and
        // modulus; b(clientConfig) and then a() return the finished config.
        return new com.welrotec.idp.mobile.otp.provisioning.a(finishListener,
                url,
                com.welrotec.idp.mobile.otp.provisioning.b.f,
                DeviceIntegrityChecker.getKeyId(),
                DeviceIntegrityChecker.getKeyExponent(),
                DeviceIntegrityChecker.getKeyModulus())
                .b(clientConfig)
                .a();
    }

    private FingerprintConfig createDeviceFingerprint() {
        // The raw fingerprint bytes are wrapped together with two fixed constants, and the first
        // FingerprintConfig argument is true.
        final byte[] fingerprint = DeviceIntegrityChecker.getFingerprintData();
        return new FingerprintConfig(true,
                new com.welrotec.idp.mobile.core.devicefingerprint.a(fingerprint,
                        com.welrotec.idp.mobile.core.devicefingerprint.a.a_2.d,
                        com.welrotec.idp.mobile.core.devicefingerprint.a.a_2.e));
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // There is no onPostExecute, so both callback methods run on this worker thread; a
        // callback that touches views has to switch to the UI thread.
        provisionToken();
        return null;
    }

    public interface TokenCallback {
        /**
         * tokenId is the same token string that was given to the constructor.
         */
        void onTokenCreated(final String tokenId);
        void onTokenError(final String errorMsg, @StringRes int resError);
    }
}
