package util.crypto;

import android.content.Context;

import com.welrotec.idp.mobile.core.IdpException;

import util.codec.Clock;
import util.credential.CredentialManager;
import util.keystore.CipherParams;
import util.keystore.KeyStoreAccess;
import util.keystore.TimedOtpGenerator;
import util.otp.OtpProvider;
import util.token.Credential;
import util.token.CredentialHandler;

/**
 * The one-time-password module: its token manager, its password generators and the removal of
 * stored keys.
 */
public final class CryptoManager {

    private final Context context;
    private final CredentialManager tokens = new CredentialManager();
    private final OtpFactory otpFactory = new OtpFactory();
    private final KeyRemover keyRemover = new KeyRemover();

    private CryptoManager(Context context) {
        this.context = context;
    }

    public static CryptoManager create(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        return new CryptoManager(context);
    }

    /** Creates, loads and lists the tokens. */
    public CredentialHandler getTokenManager() {
        return tokens;
    }

    public OtpFactory getOtpFactory() {
        return otpFactory;
    }

    public KeyRemover getPinAuthenticator() {
        return keyRemover;
    }

    /** Builds password generators for the stored tokens. */
    public static final class OtpFactory {

        /** Default settings: 8 digits, 30-second step. */
        public TimeConstants createTimeConstants() {
            return new CipherParams();
        }

        public OtpProvider create(Credential token, TimeConstants settings) throws IdpException {
            return new TimedOtpGenerator((KeyStoreAccess) token, (CipherParams) settings, new Clock());
        }
    }

    /** Removes the key of a token, and the token with it. */
    public final class KeyRemover {

        public void removeKey(String name) throws IdpException {
            tokens.remove(name);
        }
    }
}
