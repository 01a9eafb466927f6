package util.securepin;

import android.content.Context;

import com.welrotec.idp.mobile.core.d;
import com.welrotec.idp.mobile.core.e;
import com.welrotec.idp.mobile.core.passwordmanager.PasswordManagerException;

import mx.com.mitedor.shoppingapp.application.ShoppingAppApplication;

import util.cardstorage.CardRepository;
import util.crypto.CryptoManager;
import util.secureconfig.KeyConfig;
import util.secureconfig.SecureContext;
import util.secureinput.InputHost;
import util.token.Buffer2;

public class SecureManager {
    private static SecureManager instance;

    public static SecureManager getInstance() {
        if (instance == null) {
            instance = new SecureManager();
        }
        return instance;
    }

    private d mobileCore;
    private byte[] keyBytes = null;
    private com.welrotec.idp.mobile.ui.secureinput.d secureInput;
    private CardRepository deviceInfo;
    private CryptoManager cryptoManager;
    private com.welrotec.idp.mobile.authentication.mode.pin.b pinAuthenticator;

    private SecureManager(){
        initSdk();
    }

    private void initSdk() {
        final Context ctx = ShoppingAppApplication.getInstance();

        System.setProperty("java.io.tmpdir", ctx.getDir("files", Context.MODE_PRIVATE).getPath());
        com.welrotec.idp.mobile.core.a.b(ctx.getApplicationContext());
        d.h();
        e.b(Boolean.FALSE);
        e.c(new com.welrotec.idp.mobile.core.b() {
            @Override
            public boolean a() {
                return false;
            }
        });
        e.a();

        if (!d.g()) {
            KeyConfig keyConfig =
                    new KeyConfig.Builder()
                            .setStatus(KeyConfig.Status2.DEFAULT)
                            .build();
            mobileCore = d.a(keyBytes, keyConfig);
        } else {
            mobileCore = d.b();
        }
        mobileCore.d().a();
        com.welrotec.idp.mobile.core.root.a.a_2 rootConfig = com.welrotec.idp.mobile.core.root.a.a_2.e;

        try {
            com.welrotec.idp.mobile.core.passwordmanager.a passwordManager = mobileCore.c();
            if (!passwordManager.c()) {
                passwordManager.b();
            }
        } catch (PasswordManagerException e) {
            String msg = e.getMessage() + "\n";
        }

        pinAuthenticator = com.welrotec.idp.mobile.authentication.mode.pin.b.a(com.welrotec.idp.mobile.authentication.c.a());
        cryptoManager = CryptoManager.create(SecureContext.getContext());
        secureInput = com.welrotec.idp.mobile.ui.secureinput.d.a(InputHost.getHost());
        deviceInfo = new CardRepository(this);

    }

    public CryptoManager getCryptoManager(){
        return cryptoManager;
    }

    public com.welrotec.idp.mobile.authentication.mode.pin.b getPinAuthenticator(){
        return pinAuthenticator;
    }

    public  CardRepository getDeviceInfo() {
        return  deviceInfo;
    }

    public synchronized Buffer2 getToken( final String pin ) {
        return mobileCore.e().a(pin);
    }

}
