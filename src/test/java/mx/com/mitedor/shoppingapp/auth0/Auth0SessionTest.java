package mx.com.mitedor.shoppingapp.auth0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import androidx.test.core.app.ApplicationProvider;

import com.auth0.android.provider.AuthenticationActivity;
import com.auth0.android.provider.WebAuthProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowPackageManager;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import auth0server.LocalAuth0Server;
import backend.BackendServer;
import start.StartApp;
import util.profile.AccountTab;

/**
 * The stored-token rules of Auth0Manager2 after a login through the Auth0 page (the login itself:
 * util.profile.AccountHubTest): an expired access token is renewed with the
 * refresh token and the backend session reopened; a refresh token the tenant refuses signs the user out.
 * The app classes are reached by name, so this compiles while they are left out of the build (then it is skipped).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class Auth0SessionTest {

    private static final String LOGIN = "mx.com.mitedor.shoppingapp.myaccount.login.view.LoginActivity";
    private static final String MANAGER = "mx.com.mitedor.shoppingapp.auth0.Auth0Manager2";

    @Before
    public void setUp() {
        assumeTrue(inBuild(LOGIN) && inBuild(MANAGER));
        BackendServer.ensureStarted();
        // A browser on the device, where the library opens the login page.
        Application app = ApplicationProvider.getApplicationContext();
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("http");
        filter.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, filter);
    }

    @Test
    public void anExpiredAccessTokenIsRenewedAndTheSessionReopened() throws Exception {
        signIn("ana.lopez@correo.example", "Prueba123!");
        String expired = expiredToken();
        invoke(sessionManager(), "setAuth0AccessToken", expired);
        String renewed = validateSession();
        assertFalse(renewed.isEmpty());
        assertNotEquals(expired, renewed);
        assertTrue((Boolean) invoke(manager(), "hasStoredTokens"));
    }

    @Test
    public void aRefusedRefreshTokenSignsTheUserOut() throws Exception {
        signIn("ana.lopez@correo.example", "Prueba123!");
        invoke(sessionManager(), "setAuth0AccessToken", expiredToken());
        invoke(sessionManager(), "setAuth0RefreshAccessToken", "revocado");
        assertEquals("", validateSession());
        // The Auth0 logout page opens; the browser comes back to the app.
        Uri logout = nextPage().getParcelableExtra(AuthenticationActivity.EXTRA_AUTHORIZE_URI);
        WebAuthProvider.resume(new Intent().setData(Uri.parse(logout.getQueryParameter("returnTo"))));
        waitFor(() -> {
            try {
                return !(Boolean) invoke(manager(), "hasStoredTokens");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    // ---- the app's own flow ----

    /** Logs in the way a user does: "Mi cuenta", "Iniciar sesión", the Auth0 login page. */
    private void signIn(String email, String password) throws Exception {
        StartApp.Landing app = AccountTab.open();
        AccountTab.logIn(app, email, password);
    }

    /** The next Auth0 page the library opened in the browser. */
    private static Intent nextPage() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent page = shadowOf(app).getNextStartedActivity();
        while (page != null && (page.getComponent() == null
                || !AuthenticationActivity.class.getName().equals(page.getComponent().getClassName()))) {
            page = shadowOf(app).getNextStartedActivity();
        }
        assertTrue("no Auth0 page was opened", page != null);
        return page;
    }

    private String validateSession() throws Exception {
        Class<?> callbackType = Class.forName(MANAGER + "$TokenCallback");
        AtomicReference<String> token = new AtomicReference<>();
        Object callback = Proxy.newProxyInstance(callbackType.getClassLoader(), new Class[]{callbackType},
                (proxy, method, args) -> {
                    if ("onTokenReceived".equals(method.getName())) {
                        token.set((String) args[0]);
                    }
                    return null;
                });
        manager().getClass().getMethod("validateSession", callbackType, boolean.class).invoke(manager(), callback, true);
        waitFor(() -> token.get() != null);
        return token.get();
    }

    private static String expiredToken() {
        long past = System.currentTimeMillis() / 1000 - 3600;
        return b64("{\"alg\":\"none\"}") + "." + b64("{\"sub\":\"auth0|u100\",\"email\":\"ana.lopez@correo.example\",\"exp\":" + past + "}") + ".x";
    }

    private static String b64(String json) {
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private static Object manager() throws Exception {
        return call(MANAGER, null, "getInstance");
    }

    private static Object sessionManager() throws Exception {
        return call("util.navigation2.SessionManager", null, "getInstance");
    }

    private static boolean inBuild(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static Object call(String type, Object target, String name, Object... args) throws Exception {
        for (java.lang.reflect.Method m : Class.forName(type).getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(type + "." + name);
    }

    private static Object invoke(Object target, String name, Object... args) throws Exception {
        return call(target.getClass().getName(), target, name, args);
    }
}
