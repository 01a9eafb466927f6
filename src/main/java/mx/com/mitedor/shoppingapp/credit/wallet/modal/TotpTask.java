/*
 * Generates one OTP off the UI thread for a stored token and hands its string to a callback.
 * generateOtp loads the credential using fingerprint bytes from DeviceIntegrityChecker as the
 * seed. It then configures time constants, builds an OtpProvider from them and generates the OTP
 * with the PIN authenticator. onPostExecute delivers the result on the UI thread and then clears
 * the buffer. An IdpException leaves otp null, so the callback is not called.
 */
package mx.com.mitedor.shoppingapp.credit.wallet.modal;

import android.os.AsyncTask;

import com.welrotec.idp.mobile.core.IdpException;

import mx.com.mitedor.shoppingapp.credit.wallet.fake.DeviceIntegrityChecker;
import util.crypto.CryptoManager;
import util.otp.OtpProvider;
import util.secure.Buffer2;
import util.crypto.TimeConstants;
import util.keystore.KeyStoreAccess;

public class TotpTask extends AsyncTask<Void, CharSequence, Void> {

    private CryptoManager tokenStore;
    private ResultCallback callback;

    /**
     * Carries the result from the background thread to onPostExecute; null means generation
     * failed.
     */
    private Buffer2 otp = null;
    private String tokenId;

    private com.welrotec.idp.mobile.authentication.mode.pin.PinAuthenticator pinAuth;

    public TotpTask(CryptoManager tk, String tokenId, com.welrotec.idp.mobile.authentication.mode.pin.PinAuthenticator pinAuth,
                    ResultCallback callback) {
        super();
        this.tokenStore = tk;
        this.tokenId = tokenId;
        this.pinAuth = pinAuth;
        this.callback = callback;
    }

    private void generateOtp() {
        // Reset first so a failed run cannot hand over a value from an earlier run.
        this.otp = null;
        try {

            com.welrotec.idp.mobile.core.passwordmanager.a pm = com.welrotec.idp.mobile.core.IdpProvider.getInstance().getPasswordManager();

            if (!pm.c()) {
                pm.b();
            }

            // Must come from the same source that ProvisionTask used when it created the
            // credential.
            byte[] keyEncapsulationSeedValue = DeviceIntegrityChecker.getFingerprintData();
            // Get the token from the token store
            KeyStoreAccess token = (KeyStoreAccess) this.tokenStore.getTokenManager().loadCredentialWithKey(this.tokenId,
                    keyEncapsulationSeedValue);
            // Need TimeConstants
            TimeConstants timeConstants = this.tokenStore.getOtpFactory().createTimeConstants();
            timeConstants.setBlockSize(8);
            timeConstants.setKeyIterations(30);
            // Create a code generator
            OtpProvider otpProvider = this.tokenStore.getOtpFactory().create(token, timeConstants);

            // The PIN authenticator built from the card alias is applied here, at generation time.
            this.otp = otpProvider.generateOtp(this.pinAuth);

            getClass().getSimpleName();
            String info = "Current token used:" + this.tokenId + "\n\t" +
                    "TOTP=" + this.otp + "\n\t" +
                    "TOTP Str = " + this.otp.toString() + "\n\t" +
                    "TOTP life" + otpProvider.getRemainingSeconds() +
                    "Last token is taken from the database. Please modify the code if you wish to select " +
                    "among different tokens.\n\t";

        } catch (IdpException e) {
            publishProgress("Exception: " + e.getMessage());

            e.printStackTrace();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        generateOtp();

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The string is taken before clear(), so the callback receives the value even though the
        // buffer is wiped right after.
        if (callback != null && otp != null) {
            callback.onResult(otp.toString());
        }
        if (otp != null) {
            otp.clear();
        }
    }

    /**
     * Called on the UI thread, and only when an OTP was produced.
     */
    public interface ResultCallback {
        void onResult(String otp);
    }

}
