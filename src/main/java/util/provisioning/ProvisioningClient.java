/*
 * Runs one OTP provisioning exchange and hands back its result. executeRequest picks a Provisioner
 * for the request's state and builds a credential. It sends the credential payload to the request
 * URL and turns the reply into a Token, then lets the provisioner finish. On success and on
 * failure alike it wipes the credential, response and token. getResult wraps that call, turns a
 * VaultException into an IdpRuntimeException, and releases KeyMaterial on every path. The static
 * decode helpers rebuild message text from packed data held in the class.
 */
package util.provisioning;

import com.welrotec.idp.mobile.core.IdpNetworkException;
import com.welrotec.idp.mobile.core.IdpRuntimeException;
import com.welrotec.idp.mobile.otp.provisioning.IdpProvisioningException;
import util.CipherState.BlockCipher;
import util.codec.ArrayCodec;
import util.codec.DecodedString;
import util.crypto7.OtpProvisioner;
import util.crypto8.SecureRandomHelper;
import util.http.HttpConnection;
import util.a.y.error.VaultException;
import util.sdk.core.errors.FormattedException;
import util.a.y.session.KeyException;
import util.a.y.session.KeyMaterial;
import util.a.y.session.PasswordVault;

import java.net.URL;

public class ProvisioningClient implements ResultStep {

    /**
     * The provisioning request; it supplies state, URL, endpoint, key info, label, public key and
     * modulus.
     */
    private ProvisioningRequest connection = null;
    private HttpConnection httpClient = null;
    private SecureRandomHelper secureStore = null;
    private String activationId = null;
    private static int[] keyTable;
    private static int seed;
    private static byte[] keyBytes = null;

    static {
        initKeys();
        // initKeys runs first, so keyBytes and seed are set before keyTable is assigned its empty
        // table.
        keyTable = new int[]{};
    }

    public ProvisioningClient(ProvisioningRequest c, HttpConnection httpConn, SecureRandomHelper g, String actId) {
        ArrayCodec.requireNonNullAll(c);
        ArrayCodec.requireNonNullAll(httpConn);
        ArrayCodec.requireNonNullAll(g);
        this.connection = c;
        this.httpClient = httpConn;
        this.secureStore = g;
        // actId is the only argument not passed through requireNonNullAll.
        this.activationId = actId;
    }

    /**
     * Sends the provisioning request to the provisioning endpoint and returns the
     * provisioning result.
     *
     * @param httpClient the HTTP client
     *
     * @return the provisioning result
     *
     * @throws IdpProvisioningException if provisioning failed
     */
    private ProvisionResult executeRequest(HttpConnection httpClient, SecureRandomHelper g) throws VaultException, IdpNetworkException, IdpProvisioningException, KeyException {
        ProvisionResult otpProvResult;
        DecodedString response = null;
        Credential cred = null;
        Provisioner provisioner;
        Token otpProvToken = null;

        // Provisioning refuses to start while a debugger is attached, before any credential
        // exists.
        if (PasswordVault.getDataHolder().isDebuggerAttached()) {
            throw new FormattedException(decodeString(new int[]{}, 17).intern());
        }

        try {
            provisioner = ProvisionerFactory.createProvisionerFor(connection.getState(), httpClient, activationId);

            cred = provisioner.createCredential(connection.getKeyInfo(),
                    connection.getLabel(), connection.getPublicKey(),
                    connection.getModulus(), g);

            connection.getKeyInfo();
            URL url = connection.getUrl();

            // If the state differs from g.a(), the payload is wrapped by buildMessage and the
            // reply parsed; otherwise the raw payload is sent and the reply data wrapped in a
            // Token built here.
            if (com.welrotec.idp.mobile.otp.provisioning.b.g.a() != connection.getState()) {
                response = httpClient.sendMessage(url,
                        OtpProvisioner.buildMessage(connection.getState(), connection.getEndpoint(), cred.getPayload()));
                otpProvToken = OtpProvisioner.parseProvisioning(response.toString());
            } else {
                response = httpClient.send(url, cred.getPayload());
                otpProvToken = new Token(200, null, response.getData(), connection.getState());
            }

            // The token's getLength value must equal the request state, or provision is never
            // called.
            if (otpProvToken.getLength() != connection.getState()) {
                throw new IdpRuntimeException(decodeString(new int[]{}, 94).intern());
            }

            otpProvResult = provisioner.provision(cred, otpProvToken);
        } catch (Throwable e) {
            // wipe whatever was created before the failure
            if (cred != null) {
                cred.release();
            }
            if (response != null) {
                response.clear();
            }
            if (otpProvToken != null) {
                otpProvToken.clear();
            }
            connection.getKeyInfo();
            throw e;
        }

        if (cred != null) {
            cred.release();
        }
        // response and token were assigned on both branches to reach this point, so they are
        // cleared without null checks.
        response.clear();
        otpProvToken.clear();
        connection.getKeyInfo();
        return otpProvResult;
    }

    @Override
    public ProvisionResult getResult() throws IdpNetworkException, IdpProvisioningException, KeyException {
        try {
            return executeRequest(httpClient, secureStore);
        } catch (VaultException e) {
            String returnString;
            try {
                // the message accessor is looked up by its encoded name
                byte zero = (byte) 0;
                // With all three arguments zero, decodeName starts its key index at 4, builds 10
                // bytes and begins with the value 103.
                String methodName = decodeName(zero, zero, zero);
                returnString = (String) VaultException.class.getMethod(methodName, (Class<?>[]) null).invoke(e, (Object[]) null);
            } catch (Throwable localizedMessageThrowable) {
                // A failing reflective call reports the target's exception as the cause, so that
                // cause is rethrown in preference to the wrapper.
                Throwable cause = localizedMessageThrowable.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(localizedMessageThrowable);
            }
            throw new IdpRuntimeException(e, returnString, new Object[0]);
        } finally {
            // Runs whether executeRequest returns, throws or is converted above.
            KeyMaterial.release();
        }
    }

    // Decodes packed char pairs with the block cipher and keeps the first length chars
    private static String decodeString(int[] data, int length) {
        // Each int holds two chars, high 16 bits then low, so two ints fill one 4-char block; two
        // ints yield 4 output chars.
        char[] block = new char[4];
        char[] out = new char[data.length << 1];
        // decipher gets a copy, so whatever it writes into the key never reaches the static
        // keyTable.
        int[] key = keyTable.clone();
        for (int i = 0; i < data.length; i += 2) {
            block[0] = (char) (data[i] >> 16);
            block[1] = (char) data[i];
            block[2] = (char) (data[i + 1] >> 16);
            block[3] = (char) data[i + 1];
            BlockCipher.decipher(block, key, false);
            int pos = i << 1;
            out[pos] = block[0];
            out[pos + 1] = block[1];
            out[pos + 2] = block[2];
            out[pos + 3] = block[3];
        }
        return new String(out, 0, length);
    }

    private static void initKeys() {
        keyBytes = new byte[]{};
        seed = 65;
    }

    // Each next byte is derived from the previous one and the next key byte
    private static String decodeName(int minusArg, int keySize, byte i) {
        // keyTableSize is the read position in keyBytes, byteSize the output length, ySize the
        // running value.
        int keyTableSize = 4 + i * 2;

        int byteSize = 10 - keySize * 4;

        int ySize = 103 + minusArg * 2;

        byte[] key = keyBytes;
        byte[] y = new byte[byteSize];
        int n = byteSize - 1;
        if (key == null) {
            ySize = n - keyTableSize - 7;
            keyTableSize++;
        }
        for (int index = 0;; index++) {
            // Each byte becomes one char with a zero high byte through the String(byte[], int)
            // constructor.
            y[index] = (byte) (ySize);
            if (index == n) {
                break;
            }
            ySize = ySize - key[keyTableSize++] - 7;
        }
        return new String(y, 0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
