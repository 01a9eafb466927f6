/*
 * Runs token provisioning on a background thread and writes progress lines to a TextView.
 * doInBackground sets the label and calls provisionToken. That method builds a provisioning
 * request from the supplied secret buffer and a fixed endpoint URL, builds a fingerprint config
 * from DeviceIntegrityChecker data, and hands both to the token manager under tokenId. Each
 * publishProgress batch is rendered on the UI thread as a colored label header followed by
 * tab-indented lines. The secret buffer is cleared after the attempt on both success and failure
 * paths.
 */
package mx.com.mitedor.shoppingapp.credit.wallet.fake;

import android.os.AsyncTask;
import android.text.Html;
import android.widget.TextView;

import java.net.MalformedURLException;
import java.net.URL;

import util.connection.ClientConfig;
import util.crypto.CryptoManager;
import util.config.FingerprintConfig;
import util.secure.Buffer2;

public class ProvisionTask extends AsyncTask<Void, CharSequence, Void> {

    /* Access to UI elements */
    private TextView logView;

    /* Token Management */
    private String tokenId;
    private CryptoManager tokenManager;
    /**
     * Secret passed in as pin. It goes into the provisioning request, and provisionToken calls
     * clear() on it on every path, so callers should not expect to reuse it after the task runs.
     */
    private Buffer2 listener = null;

    /**
     * Set in doInBackground before any publishProgress call, so every header drawn by
     * onProgressUpdate carries it.
     */
    private String label;

    public ProvisionTask(CryptoManager tk, String tokenId, Buffer2 pin, TextView textView) {
        this.tokenManager = tk;
        this.tokenId = tokenId;
        this.listener = pin;
        this.logView = textView;
    }

    private void provisionToken() {
        // stays true until the secret has been wiped after a successful provisioning
        boolean buf = true;
        try {
            com.welrotec.idp.mobile.core.passwordmanager.a pm = com.welrotec.idp.mobile.core.IdpProvider.getInstance().getPasswordManager();

            if (!pm.c()) {
                pm.b();
            }

            // Build Provisioning Request
            com.welrotec.idp.mobile.otp.provisioning.c pr = buildProvisioningRequest();

            FingerprintConfig fingerprint = buildDeviceFingerprint();

            publishProgress("Creating Token: " + this.tokenId);

            this.tokenManager.getTokenManager().provisionCredential(this.tokenId, pr, fingerprint);

            this.listener.clear();
            // Marks the secret as already cleared so the finally block does not clear it a second
            // time.
            buf = false;

            publishProgress("Token created: " + this.tokenId);

        } catch (Exception e) {
            // Each vararg becomes its own tab-indented line under a single label header.
            publishProgress("Exception: " + e.getMessage(), "---", "* Verify the URL is correct", "* Try generating a new PIN and registration code in the EPS", "* Is the URL insecure?  Then configure the TlsConfiguration to permit insecure connections");
            e.printStackTrace();
        } finally {
            // Reached after an exception, while the flag is still true; the null check covers a
            // task built with a null buffer.
            if (buf && this.listener != null) {
                this.listener.clear();
            }

        }

    }

    private com.welrotec.idp.mobile.otp.provisioning.c buildProvisioningRequest() throws MalformedURLException {
        URL url = new URL("https://eps.example/provisioner/api/provisioning/pp");
        ClientConfig config = new ClientConfig(1000);

        return new com.welrotec.idp.mobile.otp.provisioning.a(this.listener, url,
                com.welrotec.idp.mobile.otp.provisioning.b.f, DeviceIntegrityChecker.getKeyId(),
                DeviceIntegrityChecker.getKeyExponent(), DeviceIntegrityChecker.getKeyModulus()).b(config).a();

    }

    private FingerprintConfig buildDeviceFingerprint() {

        // TotpTask reads the same DeviceIntegrityChecker data as the seed when it loads this
        // credential.
        byte[] keyEncapsulationSeedValue = DeviceIntegrityChecker.getFingerprintData();
        com.welrotec.idp.mobile.core.devicefingerprint.a encapSeed =
                new com.welrotec.idp.mobile.core.devicefingerprint.a(keyEncapsulationSeedValue,
                        com.welrotec.idp.mobile.core.devicefingerprint.a.a_2.d,
                        com.welrotec.idp.mobile.core.devicefingerprint.a.a_2.e);
        FingerprintConfig fingerprint = new FingerprintConfig(true, encapSeed);

        return fingerprint;

    }

    @Override
    protected Void doInBackground(Void... params) {
        this.label = "Provision";
        provisionToken();

        return null;
    }

    @Override
    protected void onProgressUpdate(CharSequence... values) {

        // fromHtml turns the markup into a bold colored span, so the label stands out from the
        // plain lines appended below it.
        this.logView.append(Html.fromHtml("<b><font color=\"#00FFFF\">" + this.label + ": </font></b>"));
        this.logView.append("\n");
        for (CharSequence line: values) {
            this.logView.append("\t" + line + "\n");
        }
    }

}
