/*
 * A lazily created singleton that sets up the IDP mobile SDK once. It then hands out the SDK's
 * crypto manager, the PIN policy, the card repository and tokens derived from a PIN. The private
 * constructor runs initSdk, so the first getInstance call does all native loading and setup on the
 * calling thread. getToken is synchronized on the singleton, so token requests run one at a time.
 */
package util.securepin;

import android.content.Context;

import com.welrotec.idp.mobile.core.IdpProvider;
import com.welrotec.idp.mobile.core.IdpController;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;

import util.cardstorage.CardRepository;
import util.crypto.CryptoManager;
import util.secureconfig.KeyConfig;
import util.secure.Buffer2;

public class SecureManager {
    private static SecureManager instance;

    public static SecureManager getInstance() {
        // Created on first use; later calls return the same object.
        if (instance == null) {
            instance = new SecureManager();
        }
        return instance;
    }

    private IdpProvider mobileCore;
    private byte[] keyBytes = null;
    private com.welrotec.idp.mobile.ui.secureinput.d secureInput;
    private CardRepository deviceInfo;
    private CryptoManager cryptoManager;
    private com.welrotec.idp.mobile.authentication.mode.pin.PinPolicy pinAuthenticator;

    private SecureManager(){
        initSdk();
    }

    private void initSdk() {
        final Context ctx = ShoppingAppApplication.getInstance();

        // Points the JVM temp directory at the app-private files directory before the SDK loads.
        // Java temp-file calls read this property.
        System.setProperty("java.io.tmpdir", ctx.getDir("files", Context.MODE_PRIVATE).getPath());
        // Native code is loaded with the application context before any other SDK call.
        com.welrotec.idp.mobile.core.NativeLoader.initialize(ctx.getApplicationContext());
        IdpProvider.clearState();
        IdpController.setEnabled(Boolean.FALSE);
        IdpController.registerCallback(new com.welrotec.idp.mobile.core.Readiness() {
            @Override
            public boolean isReady() {
                return false;
            }
        });
        // initialize runs only after the state is cleared, the enabled flag is set and the
        // callback is registered.
        IdpController.initialize();

        // When the provider reports no support, a new one is created with a DEFAULT key
        // configuration; otherwise the existing instance is reused.
        if (!IdpProvider.isSupported()) {
            KeyConfig keyConfig =
                    new KeyConfig.Builder()
                            .setStatus(KeyConfig.Status2.DEFAULT)
                            .build();
            mobileCore = IdpProvider.create(keyBytes, keyConfig);
        } else {
            mobileCore = IdpProvider.getInstance();
        }
        mobileCore.getRootManager().a();
        com.welrotec.idp.mobile.core.root.a.a_2 rootConfig = com.welrotec.idp.mobile.core.root.a.a_2.e;

        // Password-manager errors are caught, so the rest of the SDK setup still runs.
        try {
            com.welrotec.idp.mobile.core.passwordmanager.a passwordManager = mobileCore.getPasswordManager();
            if (!passwordManager.c()) {
                passwordManager.b();
            }
        } catch (PasswordManagerException e) {
            String msg = e.getMessage() + "\n";
        }

        // Built only after mobileCore exists; this and the objects below are exposed through the
        // getters.
        pinAuthenticator = com.welrotec.idp.mobile.authentication.mode.pin.PinPolicy.create(com.welrotec.idp.mobile.authentication.AuthFactory.create());
        cryptoManager = CryptoManager.create(com.welrotec.idp.mobile.core.NativeLoader.getContext());
        secureInput = com.welrotec.idp.mobile.ui.secureinput.d.a(com.welrotec.idp.mobile.core.NativeLoader.getContext());
        // The card repository receives this manager while the constructor is still running.
        deviceInfo = new CardRepository(this);

    }

    public CryptoManager getCryptoManager(){
        return cryptoManager;
    }

    public com.welrotec.idp.mobile.authentication.mode.pin.PinPolicy getPinAuthenticator(){
        return pinAuthenticator;
    }

    public  CardRepository getDeviceInfo() {
        return  deviceInfo;
    }

    public synchronized Buffer2 getToken( final String pin ) {
        // Each call asks the provider's crypto component to build a Buffer2 from the pin.
        return mobileCore.getCryptoProvider().create(pin);
    }

}
